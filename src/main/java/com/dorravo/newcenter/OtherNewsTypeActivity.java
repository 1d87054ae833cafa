/*
 * Loads new_detail_url into an X5Webview that initViews creates and adds to llOtherNewsType, under
 * new_detail_title or 外链文章 when that is empty. initData needs initViews to have run first, as it
 * uses the web view made there. The back arrow finishes the screen through AppManager, and
 * onDestroy detaches the web view and then destroys it.
 */
package com.dorravo.newcenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5Webview;

/**
 * 外链文章 (news type 6, and unlisted types when logged in): the page of new_detail_url under the
 * title the caller passes.
 */
public class OtherNewsTypeActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.ll_other_news_type)
    LinearLayout llOtherNewsType;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    private X5Webview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_other_news_type;
    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra("new_detail_title");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so either
        // falls back to 外链文章.
        tvBaseToolTitle.setText(TextUtils.isEmpty(title) ? "外链文章" : title);
    }

    @Override
    protected void initViews() {
        // Built in code with this activity as its context rather than inflated, which is why
        // onDestroy must remove and destroy it itself.
        webView = new X5Webview(this);
        llOtherNewsType.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("new_detail_url"));
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached from the layout first, then destroyed, mirroring the addView in initViews.
        llOtherNewsType.removeView(webView);
        webView.destroy();
    }
}
