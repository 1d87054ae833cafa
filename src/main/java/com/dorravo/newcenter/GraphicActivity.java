/*
 * Shows a news article in an X5 web view that is created at runtime, with toolbar actions for
 * going back, opening the comments, collecting and sharing, and a bottom panel for writing a
 * comment. The article id starts as the one in the intent's share bean. Each page whose file name
 * is a number replaces it, and the comment list, comment posting and collecting all read that same
 * id. The collect state is fetched from the server for each such page and applied to the check
 * box, and isNormalCollectState stops that programmatic change from sending an add or delete
 * request. The comment panel opens and closes through onFocusChange, which also shows or hides the
 * soft keyboard. The panel also closes on back, on a touch outside it, or when the content frame
 * grows by more than a third of the screen.
 */
package com.dorravo.newcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.bean.CollectionBeen;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.DensityUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.view.customview.NoTouchLinearLayout;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.dorravo.view.widget.webview.X5Webview;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class GraphicActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnLayoutChangeListener, TextWatcher {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
    @BindView(R.id.iv_collect)
    CheckBox ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.news_webview)
    LinearLayout newsWebview;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.rl_base_tool)
    RelativeLayout rlBaseTool;
    @BindView(R.id.ll_comment)
    NoTouchLinearLayout llComment;
    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;
    @BindView(R.id.ed_edit_comment)
    EditText edEditComment;
    @BindView(R.id.tv_comment_cancle)
    TextView tvCommentCancle;
    @BindView(R.id.fl_graphic_content)
    FrameLayout flGraphicContent;
    @BindView(R.id.ll_graphic_content)
    LinearLayout llGraphicContent;
    /**
     * Read once in initTitle from shared preferences. The collect handlers instead read the login
     * status afresh on every check or click.
     */
    private String token;
    private boolean login;
    private String url;
    /**
     * Article bean from the intent. Its content id is the fallback whenever newContentId is empty,
     * and showShareDialog overwrites its title with the page title.
     */
    private NewsListBean.BodyEntity.DataEntity shareBean;
    /**
     * Scratch value recomputed just before each use from newContentId or, when that is empty, from
     * the share bean.
     */
    private int contentId;
    private X5Webview webView;
    /**
     * Digits from the file name of the last article page that started loading. It is null until
     * such a page starts.
     */
    private String newContentId;
    /**
     * Window height in pixels, set in initViews. onLayoutChange uses a third of it as the keyboard
     * threshold.
     */
    private int screenHeight;
    private String shareUrl;
    /**
     * Latest title reported by the page, copied into shareBean when the share dialog opens.
     */
    private String shareTitle;
    /**
     * True while a server-driven change to the collect box is pending, so that onCheckedChanged
     * skips the network call for that one change and then clears the flag.
     */
    private boolean isNormalCollectState;

    @Override
    protected int initRootView() {
        return R.layout.activity_graphic;
    }

    @Override
    protected void initTitle() {
        // The comment controls stay usable only when the comment module is enabled. Otherwise the
        // write-comment text is hidden but keeps its space, and it is also disabled.
        if (MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COMMENT)) {
            tvBaseToolRight.setTextColor(ResourceUtils.getColor(this, R.color.p_255_255_255));
            int padding = DensityUtils.dip2px(5);
            tvBaseToolRight.setPadding(padding, padding, padding, padding);
            tvBaseToolRight.setBackgroundColor(ResourceUtils.getColor(this, R.color.appthemecolor));
            tvBaseToolRight.setText(ResourceUtils.getString(this, R.string.lable_look_comment));
            tvWriteComment.setEnabled(true);
        } else {
            tvBaseToolRight.setVisibility(View.GONE);
            tvWriteComment.setVisibility(View.INVISIBLE);
            tvWriteComment.setEnabled(false);
        }
        // Share is disabled and made invisible, keeping its space, when the share module is off.
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE)) {
            ivShare.setVisibility(View.INVISIBLE);
            ivShare.setEnabled(false);
        } else {
            ivShare.setEnabled(true);
        }
        tvBaseToolTitle.setText(ResourceUtils.getString(this,R.string.activity_new_detail));
        token = SPUtils.getStringType(this, "user_login_token");
        login = SPUtils.getBooleanType(this, "user_login_status");
        url = getIntent().getStringExtra("new_detail_url");
        shareBean = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");
    }

    /**
     * Sizes the content area to the window height minus the status bar, for example 1920 − 60 =
     * 1860 px. This fixes the area's height instead of letting it follow the window.
     */
    @Override
    protected void initViews() {
        ViewGroup.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view is built in code and added to newsWebview at full size. onDestroy is where
        // it is detached and destroyed.
        webView = new X5Webview(this);
        webView.setLayoutParams(layoutParams);
        newsWebview.addView(webView);

        screenHeight = ScreenUtils.getWindowHeight(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);


        ViewGroup.LayoutParams contentLayoutParams = llGraphicContent.getLayoutParams();
        contentLayoutParams.height = screenHeight - statusBarHeight;
        llGraphicContent.setLayoutParams(contentLayoutParams);
    }

    @Override
    protected void initData() {
        // Registered before loadUrl so that the first page's script can already call sendInfo
        // through the name android.
        webView.addJavascriptInterface(jsCallJavaMethod, "android");
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Kept for sharing. Only the most recent title is retained.
                shareTitle = title;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                shareUrl = url;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The content id is read from the last path segment before its first dot, so
                // "…/1234.html" gives "1234". A page whose last segment is not digits and a dot,
                // such as about:blank or another site's page, keeps the last article's id and status.
                String[] split = s.split("/");

                // String.split drops trailing empty strings, so for a URL ending in a slash the
                // segment before that slash is tested.
                String newId = split[split.length - 1];
                // Allowing only 1 to 9 digits keeps the later Integer.parseInt within int range:
                // 999999999 fits, while ten digits could overflow.
                if (!newId.matches("\\d{1,9}\\..*")) {
                    return;
                }
                // Every matching page replaces the id, so after in-page navigation the comment,
                // send and collect actions target the article now shown.
                newContentId = newId.substring(0, newId.indexOf("."));
                LoggerUtil.error("最新的content=" + newContentId);
                //获取当前新闻的收藏状态，是否是已经收藏
                if (MoudleControlUtils.isNeedView(GraphicActivity.this,AppConfig.MODEL_COLLECT)){
                    // The collect state is queried again each time a new article page starts, even
                    // for a logged-out user.
                    showNewsCollectStatus(Integer.parseInt(newContentId));
                } else {
                    // Reached only for article pages, so the box stays visible until the first one
                    // loads with the collect module off.
                    ivCollect.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The activity handles every click here, plus the collect box's checks, layout changes of
        // the content frame, and edits to the comment field.
        ivBaseToolLeft.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCollect.setOnCheckedChangeListener(this);
        // The collect box has both listeners. Its check change runs first and reverts the box for
        // a logged-out user, and the click then only shows a reminder.
        ivCollect.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);
        tvCommentCancle.setOnClickListener(this);
        tvCommentSend.setOnClickListener(this);
        flGraphicContent.addOnLayoutChangeListener(this);
        edEditComment.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_write_comment:
                // Uses the login flag read in initTitle, not a fresh read from preferences.
                if (login) {
                    onFocusChange(true);
                } else {
                    Toast.makeText(GraphicActivity.this, "还未登录无法评论,请先去登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_base_tool_left:
                // The toolbar back arrow walks back through the web history first and finishes the
                // activity only when no earlier page remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.tv_base_tool_right:
                Bundle bundle = new Bundle();
                bundle.putSerializable("new_detail_share_bean", shareBean);
                // Falls back to the intent's article id when no article page has been parsed yet.
                if (TextUtils.isEmpty(newContentId)) {
                    contentId = shareBean.getContentId();
                } else {
                    contentId = Integer.parseInt(newContentId);
                }
                LoggerUtil.error("当前文章id=" + contentId);
                bundle.putInt("new_contentid", contentId);
                AppManager.getInstance().jumpActivity(this, NewsCommentActivity.class, bundle);
                break;
            case R.id.tv_comment_cancle:
                onFocusChange(false);
                break;
            case R.id.tv_comment_send:
                sendComment();
                break;
            case R.id.iv_collect:
                // The box itself was already unchecked by onCheckedChanged, which runs before this
                // click handler.
                if (!SPUtils.getBooleanType(this, "user_login_status")) {
                    Toast.makeText(this, "请先去登录保证永久收藏", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
        }
    }

    /**
     * Asks for storage write permission, puts the page title into the share bean once one has
     * arrived, and hands the bean to the share dialog. Because the bean is changed in place, a
     * comment screen opened afterwards also receives that title.
     */
    private void showShareDialog() {
        //提前获取权限
        RxPermission.writeSDCard(this);
        if (!TextUtils.isEmpty(shareTitle)) {
            shareBean.setTitle(shareTitle);
        }
        ShareDialogFragment shareDialog = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("new_detail_share_bean", shareBean);
        shareDialog.setArguments(args);
        shareDialog.show(getSupportFragmentManager(),
                "shareDialogFragment");
    }

    /**
     * Posts the field's text for the current article id with the stored token. A response of any
     * status closes the panel and clears the field, while a failed request never reaches onNext
     * and leaves the panel open.
     */
    private void sendComment() {
        String comment = edEditComment.getText().toString();
        // Only an empty string is refused here, so text made only of spaces is still sent.
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(GraphicActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(newContentId)) {
                contentId = shareBean.getContentId();
            } else {
                contentId = Integer.parseInt(newContentId);
            }
            RetrofitManager.createService(NewApiService.class)
                    .postNewComment(token, contentId, comment, AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // "0000" is the success status. Any other status shows the failure
                            // toast.
                            if (response.getStatus().equals("0000")) {
                                Toast.makeText(GraphicActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GraphicActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                            }
                            // Closes the panel and empties the field whether or not the post
                            // succeeded.
                            onFocusChange(false);
                        }
                    });
        }
    }

    /**
     * Back first closes an open comment panel, then steps back in the web history when an earlier
     * entry exists. Only after both does it fall to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (llComment.getVisibility() == View.VISIBLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onFocusChange(false);
                return true;
            }
        }
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            // An index above 0 confirms an earlier entry in the copied history before goBack is
            // called.
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge that the page's script reaches under the name android. It receives the tapped image's
     * index and all image addresses, and opens the gallery with them.
     */
    NewGallerys jsCallJavaMethod = new NewGallerys() {
        @JavascriptInterface
        @Override
        public void sendInfo(int index, String[] imgInfos) {
            Bundle bundle = new Bundle();
            ArrayList<String> imgpaths = new ArrayList<>();
            // putStringArrayList takes an ArrayList, so the array is copied into one element by
            // element.
            for (int i = 0; i < imgInfos.length; i++) {
                imgpaths.add(imgInfos[i]);
            }
            bundle.putStringArrayList("new_images_path", imgpaths);
            bundle.putInt("new_images_index", index);
            AppManager.getInstance().jumpActivity(GraphicActivity.this, NewsGalleryActivity.class, bundle);
        }
    };

    /**
     * Detaches the web view from its parent before tearing it down. It then blanks the page, stops
     * loading and drops both clients before destroy. Clearing the field makes the null check skip
     * a second teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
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

    /**
     * Runs for both taps and setChecked calls. When logged out, it forces the box back to
     * unchecked, which re-enters this method with false and changes nothing further. When logged
     * in, a user change sends an add or a delete for the current article id.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!SPUtils.getBooleanType(this, "user_login_status")) {
            ivCollect.setChecked(false);
        } else {
            if (TextUtils.isEmpty(newContentId)) {
                contentId = shareBean.getContentId();
            } else {
                contentId = Integer.parseInt(newContentId);
            }
            // For example, if the box is unchecked and the server reports 1, the flag becomes
            // true, and setChecked(true) lands here, skips the request and clears the flag. If the
            // box was already checked, the flag stays false and no callback runs.
            if (!isNormalCollectState) {
                if (isChecked)
                    addNewsCollection(contentId);
                else
                    deleteCollection(contentId);
            }
            isNormalCollectState = false;
        }
    }

    /**
     * Queries the collect state of the given id with the stored token and mirrors it onto the box.
     * A status other than "0000" leaves the box as it was.
     */
    private void showNewsCollectStatus(int contentId) {
        RetrofitManager.createService(NewApiService.class).showCollectStatus(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            // A body of 0 means not collected and 1 means collected. Any other
                            // value leaves the box unchanged. The flag is set only when the box
                            // changes, as only then does onCheckedChanged run and clear it.
                            if (collectionBeen.getBody() == 0) {
                                //标示被取消收藏
                                isNormalCollectState = ivCollect.isChecked();
                                ivCollect.setChecked(false);
                            } else if (collectionBeen.getBody() == 1) {
                                //标识已经被收藏
                                isNormalCollectState = !ivCollect.isChecked();
                                ivCollect.setChecked(true);
                            }
                        }
                    }
                });
    }

    /**
     * Adds the article to the user's collection and reports the outcome by toast. A failed add
     * leaves the box checked.
     */
    private void addNewsCollection(int contentId) {
        RetrofitManager.createService(NewApiService.class).addCollection(token, contentId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {
                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            Toast.makeText(GraphicActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GraphicActivity.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Removes the article from the collection and reports the outcome by toast. A failed removal
     * leaves the box unchecked.
     */
    private void deleteCollection(int contentId) {
        RetrofitManager.createService(NewApiService.class).deleteCollect(token, contentId)
                .compose(TransformUtils.<DeleteCollection>defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        if (deleteCollection.getStatus().equals("0000")) {
                            Toast.makeText(GraphicActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GraphicActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Applies the change after a 100 ms delay through a new Handler on the calling thread's
     * looper. Opening shows the panel, moves focus through the field and both buttons, and toggles
     * the keyboard. Closing hides the keyboard and the panel, then drops focus and empties the
     * field.
     */
    private void onFocusChange(boolean isFocus) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        edEditComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    llComment.setVisibility(View.VISIBLE);
                    edEditComment.requestFocus();
                    tvCommentSend.requestFocus();
                    tvCommentCancle.requestFocus();
                    // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if
                    // the keyboard is hidden at that moment.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    //焦点不在这个 EditText 上
                    inputManager.hideSoftInputFromWindow(edEditComment.getWindowToken(), 0);
                    llComment.setVisibility(View.GONE);
                    edEditComment.clearFocus();
                    // Emptying the field fires onTextChanged, which disables the send button and
                    // greys it out.
                    edEditComment.setText("");
                }
            }
        }, 100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only ACTION_DOWN can close the panel, and only while its text field has focus. Other
            // events bypass the activity's normal dispatch and go straight to the window, then to
            // onTouchEvent.
            if (v == edEditComment && isShouldHideInput(llComment, ev)) {
                onFocusChange(false);
            }
            // The down event is still dispatched normally, so the touch that closes the panel also
            // reaches the view under it.
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the touch falls outside the panel's window area widened by 50 px on the
     * left and top, 70 px on the right and 250 px below. For example, a 1080×200 panel at (0,
     * 1600) keeps x strictly between -50 and 1150 and y strictly between 1550 and 2050.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a LinearLayout (the comment panel) is tested; any other view never hides the input.
        if (v != null && (v instanceof LinearLayout)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            // At activity level, event coordinates are relative to the window, which matches the
            // position from getLocationInWindow.
            if ((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom)) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 布局高度变化超过屏幕三分之一时视为软键盘弹起或关闭
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > screenHeight / 3)) {
            llComment.setVisibility(View.VISIBLE);
            Log.e("TAG", "监听到软件盘弹起");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > screenHeight / 3)) {
            llComment.setVisibility(View.GONE);
            Log.e("TAG", "监听到软件盘关闭");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send is enabled and shown in the theme colour only while the field holds any text.
        if (TextUtils.isEmpty(s)) {
            tvCommentSend.setEnabled(false);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.p_153_153_153));
        } else {
            tvCommentSend.setEnabled(true);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.appthemecolor));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the panel is hidden afterwards if it is still
        // visible.
        super.onBackPressed();
        if (llComment.getVisibility() == View.VISIBLE) {
            llComment.setVisibility(View.GONE);
        }
    }
}
