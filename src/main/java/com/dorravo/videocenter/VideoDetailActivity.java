/*
 * Shows one web page in an X5 WebView under a title bar. The title and the URL come from the
 * launching intent's extras. Both the toolbar back icon and the hardware back key check canGoBack,
 * so they share one rule. The WebView's own onResume and onPause follow the activity's.
 */
package com.dorravo.videocenter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5Webview;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Older video screen: loads new_detail_url under the title new_detail_title. Back walks the web
 * history before closing; the close icon closes at once.
 */
public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.iv_close_left_icon)
    ImageView ivCloseLeftIcon;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.video_webview)
    X5Webview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initTitle() {
        // A missing extra gives null, which TextView shows as empty text.
        tvBaseToolTitle.setText(getIntent().getStringExtra("new_detail_title"));
    }

    @Override
    protected void initViews() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Links stay in this WebView, so they join its history.
                webView.loadUrl(s);
                // Returning true tells the WebView that the load was handled here, so it does not
                // load the URL a second time.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("new_detail_url"));
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so BaseActivity must implement
        // View.OnClickListener. onClick below dispatches on the view id.
        ivBaseToolLeft.setOnClickListener(this);
        ivCloseLeftIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                // Steps back through the page history first, as onKeyDown does, and closes the
                // screen only when no page is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.iv_close_left_icon:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key only when there is history. Otherwise the key goes to the superclass
        // handling unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the activity lifecycle lets the WebView pause what it can while the screen is
        // hidden and pick it up again on return.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }
}
