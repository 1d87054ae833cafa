/*
 * Shows an outside link in an X5 web view; initView reads the URL from SharedPreferences under
 * "special_out_link", initData loads it, and the web view is paused and resumed with the fragment.
 */
package com.dorravo.newcenter;

import android.os.Bundle;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.webview.X5Webview;

public class SpecialFragment extends BaseFragment {
    String url;

    @BindView(R.id.special_web_view)
    X5Webview webView;

    @Override
    protected int initRootView() {
        return R.layout.fragement_special;
    }

    @Override
    protected void initArguments(Bundle argument) {

    }

    @Override
    protected void initView() {
        // Read once when the view is set up; initData relies on it being set first.
        url = SPUtils.getStringType(mActivity, "special_out_link");

    }

    @Override
    public void initData() {
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }
}
