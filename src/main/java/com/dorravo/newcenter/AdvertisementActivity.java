/*
 * Shows a web page in an X5Webview built in code and added to llAdvertiseContent, titled with
 * new_detail_title or 广告详情 when that is empty or absent. Whether the intent carries a "URL" extra
 * decides both the address and the exit. With it, that address loads and back opens MainActivity
 * before this screen finishes. Without it, new_detail_url loads and back only finishes. initData
 * needs initViews to have run first, since it uses the web view made there.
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
import com.dorravo.MainActivity;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5Webview;

/**
 * 广告详情: the splash ad's page ("URL") or a type 99 news item's page (new_detail_url). The splash
 * screen closes itself when it opens this screen, so leaving an ad opened from it goes on to the main
 * screen.
 */
public class AdvertisementActivity extends BaseActivity {
    @BindView(R.id.ll_advertise_content)
    LinearLayout llAdvertiseContent;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    private X5Webview webView;
    private boolean fromSplash;

    @Override
    protected int initRootView() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra("new_detail_title");
        tvBaseToolTitle.setText(TextUtils.isEmpty(title) ? "广告详情" : title);
    }

    @Override
    protected void initViews() {
        webView = new X5Webview(this);
        llAdvertiseContent.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        // Only the key's presence counts: a "URL" extra holding null still takes this branch and
        // new_detail_url is ignored.
        fromSplash = getIntent().hasExtra("URL");
        webView.loadUrl(fromSplash ? getIntent().getStringExtra("URL") : getIntent().getStringExtra("new_detail_url"));
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                // The back arrow goes through onBackPressed, so it and the system back key take
                // the same path to MainActivity.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (fromSplash) {
            AppManager.getInstance().jumpActivity(this, MainActivity.class, null);
        }
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Taken out of the layout before destroy, undoing the addView in initViews.
        llAdvertiseContent.removeView(webView);
        webView.destroy();
    }
}
