/*
 * Loads new_detail_url into an X5Webview made in initViews and placed in llVoteContent, titled
 * with new_detail_title or 投票详情 when that is empty. initData relies on initViews having run first.
 * The back arrow finishes the screen through AppManager, and onDestroy takes the view out of the
 * layout and destroys it.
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
 * 投票详情 (news type 8): the vote page of new_detail_url.
 */
public class VoteActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.ll_vote_content)
    LinearLayout llVoteContent;
    private X5Webview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_vote;
    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra("new_detail_title");
        tvBaseToolTitle.setText(TextUtils.isEmpty(title) ? "投票详情" : title);
    }

    @Override
    protected void initViews() {
        // Created in code with this activity as its context, filling the container, so this class
        // owns it and must release it in onDestroy.
        webView = new X5Webview(this);
        llVoteContent.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        // Removed before destroy, so the layout never holds a destroyed view.
        llVoteContent.removeView(webView);
        webView.destroy();
    }
}
