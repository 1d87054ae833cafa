/*
 * Shows one news item in an X5 web view, with a bottom bar for praise, collection and sharing.
 * getIntentValue, called from initViews, reads the item's id, type and praise count from the
 * intent. initData relies on those fields, so initViews must run first. initData builds the page
 * URL, records its host, installs the web clients, loads the page and asks the server whether the
 * item is collected. The page script reaches Java through the "android" bridge, which opens the
 * image gallery only while the loaded page is on the article's host. The praise state is kept in a
 * comma-separated id list in SharedPreferences, and collection toggles reach the server through
 * onCheckedChanged.
 */
package com.dorravo.newcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.CollectionBeen;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.PraiseBeen;
import com.dorravo.bean.PushBeen;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.newcenter.helper.NewHelper;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.PerfectClickListener;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.popuwindow.SharePopuWindow;
import com.dorravo.view.widget.webview.X5Webview;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class NewDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.iv_close_left_icon)
    ImageView ivCloseLeftIcon;
    @BindView(R.id.iv_message_detail_thumb)
    CheckBox ivMessageDetailThumb;
    @BindView(R.id.tv_message_detail_thumb)
    TextView tvMessageDetailThumb;
    @BindView(R.id.iv_message_detail_collect)
    CheckBox ivMessageDetailCollect;
    @BindView(R.id.iv_message_detail_share)
    ImageView ivMessageDetailShare;
    @BindView(R.id.rl_message_detail_function)
    RelativeLayout rlMessageDetailFunction;
    @BindView(R.id.activity_new_detail)
    LinearLayout activityNewDetail;
    @BindView(R.id.news_webview)
    X5Webview webView;
    // Holds the callback from the older file chooser path until onActivityResult answers request
    // code 1, then it is cleared.
    public ValueCallback<Uri> mUploadMessage;
    // Holds the callback from onShowFileChooser until onActivityResult answers request code 2 with
    // a Uri array, then it is cleared.
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    // Both come from intent extras and default to 0 when the extra is absent.
    private int contentId, newType;
    // Praise count from the intent; after a successful praise the label shows this value plus one,
    // while the field itself is not changed.
    private long priseNum;
    private PushBeen dataEntity;
    // True only while the next check change of the collect box comes from ShowCollectNewsStatus
    // rather than from the user; onCheckedChanged reads it and resets it.
    private boolean isNormalCollectState;
    private String token;
    private boolean firstPrise;
    // Created on the first share and reused; onPause and onDestroy dismiss it and set it back to
    // null.
    SharePopuWindow sharePopuWindow;
    private WebSettings settings;
    // Written on the UI thread in initData and onPageStarted, and read by the JavaScript bridge,
    // which may run on another thread; hence volatile.
    private volatile String articleHost;
    private volatile String currentPageUrl;

    // Registered under the name "android" in initViews, so page script calls
    // android.sendInfo(index, paths).
    NewGallerys jsCallJavaMethod = new NewGallerys() {
        /**
         * @param index 当前点击的是推文中第几张图片
         * @param imgInfos 整篇推文中所有图片路径。
         */
        @Override
        @JavascriptInterface
        public void sendInfo(int index, String[] imgInfos) {
            // Ignores calls when the current page is not on the article host, which can happen
            // after a link leads elsewhere, and also when no paths are given.
            if (!isArticlePage() || imgInfos == null || imgInfos.length == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            LoggerUtil.error("当前图片的路径=" + imgInfos[0]);
            ArrayList<String> imgpaths = new ArrayList<>();
            // Copies the array into an ArrayList because Bundle only stores string lists in that
            // form; the index is passed on unchanged.
            for (int i = 0; i < imgInfos.length; i++) {
                imgpaths.add(imgInfos[i]);
            }
            bundle.putStringArrayList("new_images_path", imgpaths);
            bundle.putInt("new_images_index", index);
            AppManager.getInstance().jumpActivity(NewDetailActivity.this, NewsGalleryActivity.class, bundle);
        }
    };

    PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_base_tool_left:
                    // Goes back in the web history when there is one, and shows the close icon so
                    // the user can leave the screen in one tap.
                    if (webView.canGoBack()) {
                        ivCloseLeftIcon.setVisibility(View.VISIBLE);
                        webView.goBack(); // goBack()表示返回WebView的上一页面
                    } else {
                        AppManager.getInstance().finishActivity(NewDetailActivity.this);
                    }
                    break;
                case R.id.iv_close_left_icon:
                    AppManager.getInstance().finishActivity(NewDetailActivity.this);
                    break;
                case R.id.iv_message_detail_thumb:
                    // A click toggles the box first, and onCheckedChanged forces it back to
                    // checked, so this test holds after a click; firstPrise stops a second request
                    // for an item already praised.
                    if (ivMessageDetailThumb.isChecked()) {
                        if (!firstPrise) {
                            setNewsPraise(contentId);
                        } else {
                            Toast.makeText(NewDetailActivity.this, "已经赞过", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.iv_message_detail_collect:
                    // Only warns when logged out; the actual add or delete is done in
                    // onCheckedChanged.
                    if (!SPUtils.getBooleanType(NewDetailActivity.this, "user_login_status")) {
                        Toast.makeText(NewDetailActivity.this, "请先去登录保证永久收藏", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_message_detail_share:
                    // Asks for the storage permission and opens the share popup straight away,
                    // without waiting for the answer.
                    RxPermission.writeSDCard(NewDetailActivity.this);
                    shareNews();
                    break;
            }
        }
    };

    // Compares the host of the current page with the article host, ignoring case; it returns false
    // before the first onPageStarted or when the article URL was null.
    private boolean isArticlePage() {
        String page = currentPageUrl;
        String host = articleHost;
        if (page == null || host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(page).getHost());
    }

    @Override
    protected int initRootView() {
        return R.layout.activity_new_detail;
    }

    @Override
    protected void initTitle() {
        PalmNewsApplication.getInstance().initTencentX5();
        ivBaseToolLeft.setBackgroundResource(R.mipmap.icon_goback);
        ivCloseLeftIcon.setImageResource(R.mipmap.close_btn);
    }

    @Override
    protected void initViews() {
        // JavaScript must be enabled for the page script to reach the bridge object.
        settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(jsCallJavaMethod, "android");

        getIntentValue();
    }

    private void getIntentValue() {
        contentId = getIntent().getIntExtra("new_contentid", 0);
        newType = getIntent().getIntExtra("new_content_new_type", 0);
        priseNum = getIntent().getLongExtra("new_prise_num", 0);
        token = SPUtils.getStringType(this, "user_login_token");
        dataEntity = (PushBeen) getIntent().getSerializableExtra("new_serializable");
        // Types 8, 7 and 5 each pick their own title string; any other value, including the
        // default 0, gets the generic title.
        switch (newType) {
            case 8:
                tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_vote_detail));
                break;
            case 7:
                tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_singup_detail));
                break;
            case 5:
                tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_special_detail));
                break;
            default:
                tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_new_detail));
                break;
        }
    }

    @Override
    protected void initData() {
        // The URL may be null; articleHost is then null, so isArticlePage stays false and the
        // gallery bridge does nothing.
        String newUrl = NewHelper.getNewUrlByNewType(newType, contentId, token, this, rlMessageDetailFunction);
        LoggerUtil.error("文章详情地址=" + newUrl);
        articleHost = newUrl == null ? null : Uri.parse(newUrl).getHost();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setTitle("xxx提示").setMessage(s1).setPositiveButton("确定", null);
                builder.setCancelable(false);
                builder.setIcon(R.mipmap.ic_launcher);

                AlertDialog dialog = builder.create();
                dialog.show();
                jsResult.confirm();

                return true;
            }

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Older entry point; the callback is kept until onActivityResult gets request code
                // 1.
                openFileChooserImpl(valueCallback);
            }

            //@此方法为5.0以上系统使用。
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true claims the request, so filePathCallback must later be answered in
                // onActivityResult with request code 2.
                onenFileChooseImpleForAndroid(filePathCallback);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded in this same web view, which is why pages from other hosts
                // can appear and why the bridge checks the host.
                webView.loadUrl(s);
                return true;
            }

            //@表示页面加载结束后做的事件
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            //@表示页面开始加载做的事件
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The URL is recorded when loading starts, so bridge calls are checked against the
                // page now loading, not the one before.
                currentPageUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }
        });
        webView.loadUrl(newUrl);

        // Runs asynchronously; its result may change the collect box after the page has begun
        // loading.
        ShowCollectNewsStatus(contentId);//@查看收藏状态，并根据收藏表示改变显示状态
        // A comma is put in front of the stored list so every id is matched between commas: a
        // stored "12,34," becomes ",12,34,", which contains ",34," but not ",4,".
        if (("," + SPUtils.getStringType(this, "new_already_prised")).contains("," + contentId + ",")) {
            ivMessageDetailThumb.setChecked(true);
            firstPrise = true;
        } else {
            firstPrise = false;
            ivMessageDetailThumb.setPressed(false);
        }
        // Shows the count from the intent as text.
        tvMessageDetailThumb.setText(priseNum + "");
    }

    @Override
    protected void initListener() {
        ivCloseLeftIcon.setOnClickListener(perfectClickListener);
        ivBaseToolLeft.setOnClickListener(perfectClickListener);
        ivMessageDetailShare.setOnClickListener(perfectClickListener);
        // The collect and thumb boxes get both listeners: clicks go to perfectClickListener, check
        // changes to onCheckedChanged.
        ivMessageDetailCollect.setOnCheckedChangeListener(this);
        ivMessageDetailCollect.setOnClickListener(perfectClickListener);
        ivMessageDetailThumb.setOnClickListener(perfectClickListener);
        ivMessageDetailThumb.setOnCheckedChangeListener(this);
    }

    private void shareNews() {
        if (null == sharePopuWindow) {
            sharePopuWindow = new SharePopuWindow(this, dataEntity);
        }
        // A new background drawable is set on each share, then the popup is shown anchored to the
        // share icon.
        sharePopuWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        sharePopuWindow.showPopupWindow(ivMessageDetailShare);

        // Dismissing the popup in any way brings the window back to full opacity.
        sharePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                recoveryAlpha();
            }
        });

        // The window is dimmed to alpha 0.4 only when the popup really is showing.
        if (sharePopuWindow.isShowing()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
    }

    private void recoveryAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Restores full opacity; FLAG_DIM_BEHIND stays set.
        lp.alpha = 1.0f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

    }

    // Sends the praise request; status "0000" counts as success, and any other status puts the box
    // and firstPrise back so the user can try again.
    private void setNewsPraise(int id) {
        RetrofitManager.createService(NewApiService.class)
                .setPraise(id)
                .compose(TransformUtils.<PraiseBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<PraiseBeen>() {
                    @Override
                    public void onNext(PraiseBeen praiseBean) {
                        if (praiseBean.getStatus().equals("0000")) {
                            ivMessageDetailThumb.setPressed(true);
                            tvMessageDetailThumb.setText((priseNum + 1) + "");
                            String alreadyPrised = SPUtils.getStringType(NewDetailActivity.this, "new_already_prised");
                            // The same comma test as in initData keeps an id from being stored
                            // twice.
                            if (!("," + alreadyPrised).contains("," + id + ",")) {
                                // Each id is appended with a trailing comma, so the list always
                                // ends in one: "" becomes "12,", then "12,34,".
                                SPUtils.putStringType(NewDetailActivity.this, "new_already_prised", alreadyPrised + id + ",");
                            }
                            firstPrise = true;
                            Toast.makeText(NewDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        } else {
                            ivMessageDetailThumb.setPressed(false);
                            // The checked listener would re-check the box, so it is unhooked while unchecking.
                            ivMessageDetailThumb.setOnCheckedChangeListener(null);
                            ivMessageDetailThumb.setChecked(false);
                            ivMessageDetailThumb.setOnCheckedChangeListener(NewDetailActivity.this);
                            firstPrise = false;
                            // Stores false under a separate preference key; this class does not
                            // read that key.
                            SPUtils.putBooleanType(NewDetailActivity.this, "new_detail_prise_state", false);
                            Toast.makeText(NewDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 添加收藏
     *
     * @param contentId 收藏内容id
     */
    private void addNewsCollection(int contentId) {
        // Uses the stored login token; the result is only reported by toast, and the box is not
        // reverted on failure.
        RetrofitManager.createService(NewApiService.class)
                .addCollection(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            Toast.makeText(NewDetailActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewDetailActivity.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void deleteCollection(int contentId) {
        // Same pattern as addNewsCollection, reporting the server result by toast only.
        RetrofitManager.createService(NewApiService.class)
                .deleteCollect(token, contentId)
                .compose(TransformUtils.<DeleteCollection>defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        if (deleteCollection.getStatus().equals("0000")) {
                            Toast.makeText(NewDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 显示当前是否已经收藏
     */
    private void ShowCollectNewsStatus(int contentId) {
        // Example: the box is unchecked and the body is 1, so the flag becomes true,
        // setChecked(true) fires onCheckedChanged, which skips addNewsCollection and clears the
        // flag. If the box was already checked, the flag becomes false and no listener call
        // follows.
        RetrofitManager.createService(NewApiService.class)
                .showCollectStatus(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            // Body is 0 for not collected, 1 for collected; other values leave the
                            // box unchanged. The flag is set only when the box changes, as only
                            // then does onCheckedChanged run and clear it.
                            if (collectionBeen.getBody() == 0) {
                                //@表示没收藏(body返回的是int类型的0和1，是否收藏)
                                isNormalCollectState = ivMessageDetailCollect.isChecked();
                                ivMessageDetailCollect.setChecked(false);
                            } else if (collectionBeen.getBody() == 1) {
                                //@表示收藏了
                                isNormalCollectState = !ivMessageDetailCollect.isChecked();
                                ivMessageDetailCollect.setChecked(true);
                            }
                        }
                    }
                });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.iv_message_detail_thumb:
                // Any change to the thumb box is turned back into checked, so a user click can
                // never clear it.
                ivMessageDetailThumb.setChecked(true);
                break;
            case R.id.iv_message_detail_collect:
                if (!SPUtils.getBooleanType(NewDetailActivity.this, "user_login_status")) {
                    // Unchecking re-enters this method with isChecked false; the box is then
                    // already unchecked, so the nested setChecked(false) changes nothing and the
                    // recursion stops.
                    ivMessageDetailCollect.setChecked(false);
                } else {
                    // A change made by ShowCollectNewsStatus is swallowed here; every toggle of
                    // the user calls the server.
                    if (!isNormalCollectState) {
                        if (isChecked) {
                            //@收藏
                            addNewsCollection(contentId);
                        } else {
                            //@取消
                            deleteCollection(contentId);
                        }
                    }
                    // Reset so the next change is treated as the user's.
                    isNormalCollectState = false;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the web view with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        // Dismissing here also runs the dismiss listener, so the window alpha goes back to 1.0
        // before the activity is hidden.
        if (sharePopuWindow != null) {
            sharePopuWindow.dismiss();
            sharePopuWindow = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is first passed to the UMeng share API, then matched against the two file
        // chooser request codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Uri result;
        Log.d("result", "onActivityResult");
        if (requestCode == 1) {
            if (null != mUploadMessage) {
                // A cancelled pick or empty data gives null to the callback.
                result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == 2) {
            if (null != mUploadMessageForAndroid5) {
                result = data == null || resultCode != RESULT_OK ? null : data.getData();
                // The newer callback always receives an array: one Uri on success, an empty array
                // on cancel.
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware Back steps back in the web history while the current index is above 0;
        // otherwise the default handling runs.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                ivCloseLeftIcon.setVisibility(View.VISIBLE);
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 1 ties this chooser to mUploadMessage in onActivityResult.
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    public void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        // Request code 2 ties this chooser to mUploadMessageForAndroid5 in onActivityResult.
        startActivityForResult(chooserIntent, 2);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is destroyed.
        if (sharePopuWindow != null) {
            sharePopuWindow.dismiss();
            sharePopuWindow = null;
        }
        super.onDestroy();
        if (webView != null) {
            // The web view is taken out of its parent, emptied, given a blank page, stripped of
            // its clients and destroyed, and the field is then set to null.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }
}
