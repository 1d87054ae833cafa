/*
 * Shows the text of a scanned QR code that is passed in the Intent under "qrcode_result". If the
 * text contains "http" anywhere, it is logged and loaded in the WebView. Otherwise it is shown in
 * a TextView after a fixed prefix. Only the view for the chosen branch is made visible, and the
 * toolbar's left icon closes the screen through AppManager.
 */
package com.dorravo.newcenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;

public class QRCodeResultActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_rq_code_result)
    TextView tvRqCodeResult;
    @BindView(R.id.rq_code_webView)
    WebView rQCodeWebView;



   @Override
    protected int initRootView() {
        return R.layout.rq_code_result_activity;
    }

   @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_rq_code_result));


    }

   @Override
    protected void initViews() {
        String result= getIntent().getStringExtra("qrcode_result");
        // The test is a plain substring match: text such as "no http here" is loaded as a URL,
        // while an address without those four letters is shown as text.
        if(result.contains("http")){
            rQCodeWebView.setVisibility(View.VISIBLE);
            LoggerUtil.error("二维码解析结果="+result);
           rQCodeWebView.loadUrl(result);
        }else{
            tvRqCodeResult.setVisibility(View.VISIBLE);
            tvRqCodeResult.setText("文本内容："+result);
        }
    }

   @Override
    protected void initData() {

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
}
