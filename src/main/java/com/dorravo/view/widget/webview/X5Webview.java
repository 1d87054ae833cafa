package com.dorravo.view.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 WebView with JavaScript and DOM storage on, as the app's pages need.
 */
public class X5Webview extends WebView {
    public X5Webview(Context context) {
        super(context);
        initSettings();
    }

    public X5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    /**
     * Both constructors apply these settings, so views inflated from XML and views made in code
     * behave the same.
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
