/*
 * Loads new_detail_url into an X5Webview made in initViews and added to llGalleryContent, titled
 * with new_detail_title or 图集 when that is empty. Before loading, initData registers
 * jsCallJavaMethod under the name "android" so the page's script can call sendInfo. sendInfo
 * copies the image addresses into a list and opens NewsGalleryActivity with that list and the
 * tapped index. The back arrow finishes the screen through AppManager, and onDestroy detaches the
 * web view and destroys it.
 */
package com.dorravo.newcenter.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.view.widget.webview.X5Webview;

import java.util.ArrayList;

/**
 * 图集 (news type 4): the album's page of new_detail_url; a tap on one of its images opens them in
 * NewsGalleryActivity through the page's "android" bridge.
 */
public class GalleryActivity extends BaseActivity {
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.ll_gallery_content)
    LinearLayout llGalleryContent;
    private X5Webview webView;

    @Override
    protected int initRootView() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra("new_detail_title");
        tvBaseToolTitle.setText(TextUtils.isEmpty(title) ? "图集" : title);
    }

    @Override
    protected void initViews() {
        webView = new X5Webview(this);
        llGalleryContent.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        // Registered before loadUrl so the bridge is already present when the page first loads.
        webView.addJavascriptInterface(jsCallJavaMethod, "android");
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

    /**
     * A field initializer, so this object exists from construction, before initData registers it.
     */
    NewGallerys jsCallJavaMethod = new NewGallerys() {
        @JavascriptInterface
        @Override
        public void sendInfo(int index, String[] imgInfos) {
            Bundle bundle = new Bundle();
            ArrayList<String> imgpaths = new ArrayList<>();
            // Copies the addresses in order. For example, index 2 with three addresses selects the
            // third image in NewsGalleryActivity, and an empty array yields an empty list.
            for (int i = 0; i < imgInfos.length; i++) {
                imgpaths.add(imgInfos[i]);
            }
            bundle.putStringArrayList("new_images_path", imgpaths);
            bundle.putInt("new_images_index", index);
            AppManager.getInstance().jumpActivity(GalleryActivity.this, NewsGalleryActivity.class, bundle);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        llGalleryContent.removeView(webView);
        webView.destroy();
    }
}
