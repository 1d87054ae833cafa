/*
 * Declares one callback that receives a single tag string.
 */
package com.dorravo.view.widget.webview.utils;

/**
 * 供 JS 调用的回调接口。
 */
public interface WebViewJavaScriptFunction {
        public void onJsFunctionCalled(String tag);
}
