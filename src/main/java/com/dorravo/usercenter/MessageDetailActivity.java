/*
 * Shows one message as a web page, with the title and URL passed in as intent extras. Both the
 * toolbar back icon and the device back key step back through the page's own history before
 * leaving the screen. The web view is stopped and destroyed before the activity itself is torn
 * down.
 */
package com.dorravo.usercenter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.Constants;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.view.widget.webview.X5Webview;

/**
 * 消息详情: 加载 new_detail_url 的网页, 返回时先退回网页的上一页
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.message_detail_webview)
    X5Webview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra(Constants.NEW_DETAIL_TITLE);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty one, so either falls
        // back to the default title string.
        tvBaseToolTitle.setText(TextUtils.isEmpty(title) ? ResourceUtils.getString(this, R.string.activity_message_detail) : title);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra(Constants.NEW_DETAIL_URL));
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open; the default handling runs
        // only when there is no page to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops any load in progress, then releases the web view, both before the activity's own
        // teardown.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
