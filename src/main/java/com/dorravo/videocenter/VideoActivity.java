/*
 * Plays a content page in an X5 WebView and lets the user collect, comment on and share what it
 * shows. initViews loads the intent's URL, and each page start takes a numeric content id from the
 * URL and uses it to query the collect status. Every later request resolves contentId from that
 * id, or from the intent's share bean while none has been seen. The comment bar and soft keyboard
 * open and close through onFocusChange, which the write and cancel buttons, the back key, taps
 * outside the focused layout and sending all call. ShowCollectNewsStatus and onCheckedChanged
 * share isNormalCollectState so that a checkbox change made by the status query posts no collect
 * request.
 */
package com.dorravo.videocenter;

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
import android.view.inputmethod.InputMethodManager;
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
import com.dorravo.PalmNewsApplication;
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
import com.dorravo.newcenter.NewsCommentActivity;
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

public class VideoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnLayoutChangeListener,TextWatcher {

    /**
     * Last URL passed to onPageStarted and sent to the share dialog; null until a page has
     * started.
     */
    private String shareUrl;
    /**
     * Digits-only id from the most recent page start whose last path segment was numeric; while
     * null or empty, every handler falls back to shareBean's content id.
     */
    private String newContentId;
    /**
     * Read from the intent in initViews; showShareDialog replaces it with a new bean holding at
     * most the page title, so later fallbacks read that bean's id instead.
     */
    private NewsListBean.BodyEntity.DataEntity shareBean;
    /**
     * Latest page title from onReceivedTitle, copied into the share bean only when not empty.
     */
    private String shareTitle;
    /**
     * Recomputed from newContentId or shareBean right before each request or jump that sends it.
     */
    private int contentId;
    /**
     * Read once in initViews and sent with every collect-status, collect and comment request.
     */
    private String token;
    /**
     * Read once in initViews and checked only by the write-comment button; the collect paths
     * re-read the stored flag on each event.
     */
    private boolean login;
    /**
     * Window height, used for the content height and, at one third, as the keyboard threshold in
     * onLayoutChange.
     */
    private int screenHeight;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;

    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;

    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;

    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;

    @BindView(R.id.iv_collect)
    CheckBox ivCollect;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.rl_function)
    LinearLayout rlFunction;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_comment_cancle)
    TextView tvCommentCancle;

    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;

    @BindView(R.id.ed_edit_comment)
    EditText edEditComment;

    @BindView(R.id.ll_comment)
    NoTouchLinearLayout llComment;

    @BindView(R.id.rl_base_tool)
    RelativeLayout rlBaseTool;

    @BindView(R.id.fl_video)
    FrameLayout flVideo;

    /**
     * Built in code and added to llVideo rather than bound; null once onDestroy has torn it down.
     */
    private X5Webview videoWebview;

    /**
     * While true, the next checked change is taken as one made by ShowCollectNewsStatus and sends
     * no request; onCheckedChanged clears it. It starts true, so the first checked change after
     * launch also sends none.
     */
    private boolean isNormalCollectState = true;


    @Override
    protected int initRootView() {
        return R.layout.activity_video;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_video));

        PalmNewsApplication.getInstance();
        //初始化X5展示信息
        PalmNewsApplication.initTencentX5();

        /**
         *  评论模块 是否需要展示
         */
        if (MoudleControlUtils.isNeedView(this, AppConfig.MODEL_COMMENT)) {
            tvBaseToolRight.setTextColor(ResourceUtils.getColor(this, R.color.p_255_255_255));
            int padding = DensityUtils.dip2px(5);
            tvBaseToolRight.setPadding(padding, padding, padding, padding);
            tvBaseToolRight.setBackgroundColor(ResourceUtils.getColor(this, R.color.appthemecolor));
            tvBaseToolRight.setText(ResourceUtils.getString(this, R.string.lable_look_comment));
        } else {
            // With the comment module off, both the view-comments button and the write-comment
            // entry are hidden, so onClick never reaches onFocusChange(true).
            tvBaseToolRight.setVisibility(View.GONE);
            tvWriteComment.setVisibility(View.GONE);
        }

        // llContent is sized to the window minus the status bar, e.g. a 1920 px window with a 72
        // px status bar gives 1848 px.
        screenHeight = ScreenUtils.getWindowHeight(this);
        int h = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams para1 = llContent.getLayoutParams();
        para1.height = screenHeight-h;
        llContent.setLayoutParams(para1);

        /**
         * 分享模块 是否需要展示
         */
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SHARE))
            ivShare.setVisibility(View.GONE);
        else
            ivShare.setVisibility(View.VISIBLE);


    }

    /**
     * Back first closes an open comment bar, then steps back through web history, and only then
     * falls to the default handling; other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((llComment.getVisibility()==View.VISIBLE) && event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            onFocusChange(false);
            return true;
        }

        if (videoWebview.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            WebBackForwardList mWebBackForwardList = videoWebview.copyBackForwardList();
            // Both canGoBack and a history index above 0 are required; at index 0 the key falls
            // through to super.
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                videoWebview.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
            return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("new_detail_url");
        LoggerUtil.error("视频链接="+url);
        token = SPUtils.getStringType(this, "user_login_token");
        login = SPUtils.getBooleanType(this, "user_login_status");

        shareBean = (NewsListBean.BodyEntity.DataEntity) getIntent().getSerializableExtra("new_detail_share_bean");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        videoWebview = new X5Webview(this);
        videoWebview.setLayoutParams(params);
        llVideo.addView(videoWebview);
        videoWebview.loadUrl(url);
        videoWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Each received title overwrites the last, so sharing uses the title of the latest
                // page.
                shareTitle = s;
            }
        });
        videoWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The id is taken from the last path segment up to its first dot, e.g.
                // ".../video/12345.html" gives "12345". This string is later parsed as an int for
                // every collect, comment and comment-list request, so a page whose segment is not a
                // number keeps the id and collect status of the page before it.
                shareUrl = s;
                String[] splitUrl = s.split("/");
                String subUrl = splitUrl[splitUrl.length - 1];
                //文章资讯的id
                String id = subUrl.indexOf(".") < 0 ? subUrl : subUrl.substring(0, subUrl.indexOf("."));
                if (!id.matches("\\d+")) {
                    return;
                }
                newContentId = id;
                LoggerUtil.error("最新的content=" + newContentId);
                // 检测收藏的状态
                if (MoudleControlUtils.isNeedView(VideoActivity.this, AppConfig.MODEL_COLLECT)) {
                    // The digits check admits runs beyond the int range, which Integer.parseInt
                    // rejects with NumberFormatException.
                    ShowCollectNewsStatus(Integer.parseInt(newContentId));

                } else {
                    // With the collect module off, the checkbox is hidden on each numeric page
                    // start instead of being queried.
                    ivCollect.setVisibility(View.GONE);
                }


            }
        });


    }

    @Override
    protected void initData() {
        // Uses the page id once one has been seen, else the intent bean's id; onClick, sendComment
        // and onCheckedChanged repeat the same fallback.
        if (TextUtils.isEmpty(newContentId)){
            contentId = shareBean.getContentId();
        }else
        contentId = Integer.parseInt(newContentId);


    }

    /**
     * Runs on every numeric page start, so navigating inside the WebView re-syncs the checkbox
     * with the new page's collect state.
     */
    private void ShowCollectNewsStatus(int detailId) {
        NewApiService apiService = RetrofitManager.createService(NewApiService.class);
        apiService.showCollectStatus(token, detailId)
                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {

                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        // Only status "0000" updates the checkbox. Body 0 means not collected and
                        // 1 means collected; any other body leaves it unchanged.
                        // isNormalCollectState is set only when setChecked changes the box, so
                        // only the listener call that setChecked triggers is skipped.
                        if (collectionBeen.getStatus().equals("0000")) {
                            if (collectionBeen.getBody()==0){
                                // E.g. box checked and body 0: the flag becomes true,
                                // setChecked(false) runs onCheckedChanged, which clears the flag
                                // and sends no delete; box already unchecked: the flag is false
                                // and no callback fires.
                                isNormalCollectState = ivCollect.isChecked();
                                ivCollect.setChecked(false);
                            }else if (collectionBeen.getBody()==1){
                                isNormalCollectState = !ivCollect.isChecked();
                                ivCollect.setChecked(true);
                            }

                        }
                    }

                });

    }

    @Override
    protected void initListener() {
        // The activity itself handles every click, the checkbox change, flVideo's layout changes
        // and the comment text.
        ivBaseToolLeft.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCollect.setOnCheckedChangeListener(this);

        // ivCollect has both a click and a checked-change listener: the click only warns a
        // logged-out user, while the request logic runs in onCheckedChanged. The repeated
        // registrations replace earlier ones with the same listener.
        ivCollect.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);
        tvCommentCancle.setOnClickListener(this);
        tvCommentSend.setOnClickListener(this);

        // onLayoutChange compares flVideo's old and new bottom to decide whether the keyboard rose
        // or fell.
        flVideo.addOnLayoutChangeListener(this);
        // Drives the send button's enabled state from the comment text.
        edEditComment.addTextChangedListener(this);


    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.tv_write_comment:
                // login was read in initViews, so this check reflects the state when the screen
                // opened.
                if (login) {
                    onFocusChange(true);
                } else {
                    Toast.makeText(this, "还未登录无法评论,请先去登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_base_tool_right:
                bundle = new Bundle();
                // Recomputed here because a page start may have changed newContentId since
                // initData ran.
                if (TextUtils.isEmpty(newContentId)){
                    contentId = shareBean.getContentId();
                }else
                    contentId = Integer.parseInt(newContentId);

                LoggerUtil.error("当前文章id="+contentId);
                // NewsCommentActivity receives the id under the key "new_contentid".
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
                // The stored flag is re-read on each click; CompoundButton toggles before calling
                // click listeners, so onCheckedChanged has already unchecked the box for a
                // logged-out user.
                if (!SPUtils.getBooleanType(this, "user_login_status"))
                    Toast.makeText(this, "请先去登录保证永久收藏", Toast.LENGTH_SHORT).show();
                break;

            case R.id.iv_share:
                showShareDialog();
                break;
        }


    }

    private void sendComment() {
        String comment = edEditComment.getText().toString();
        // An empty comment is rejected locally with a toast and nothing is sent.
        if (TextUtils.isEmpty(comment)){
            Toast.makeText(this,"评论不能为空", Toast.LENGTH_SHORT).show();
        }else {
            if (TextUtils.isEmpty(newContentId)){
                contentId = shareBean.getContentId();
            }else
            contentId = Integer.parseInt(newContentId);
            NewApiService apiService = RetrofitManager.createService(NewApiService.class);
            // Posts the text with the token, the resolved id and the app's client channel id.
            apiService.postNewComment(token, contentId, comment, AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse newsComment) {
                            if (newsComment.getStatus().equals("0000")) {
                                Toast.makeText(VideoActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(VideoActivity.this, "评论失败", Toast.LENGTH_SHORT).show();

                            }
                            // Runs after either status, so the bar closes and the typed text is
                            // cleared even when posting failed.
                            onFocusChange(false);
                        }
                    });

        }
    }

    private void showShareDialog() {
        RxPermission.writeSDCard(this);
        // Replaces the intent's bean: the dialog gets a new bean carrying only the page title, and
        // that bean stays as shareBean afterwards.
        shareBean = new NewsListBean.BodyEntity.DataEntity();
        if (!TextUtils.isEmpty(shareTitle)) {
            shareBean.setTitle(shareTitle);
        }
        ShareDialogFragment shareDialog = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("new_detail_share_bean", shareBean);
        // Null if no page has started yet.
        bundle.putString("new_detail_share_url", shareUrl);
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), "shareDialogFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from llVideo, blanked, stopped and stripped of both clients
        // before destroy, dropping the anonymous clients that write this activity's fields;
        // nulling the field makes a second pass skip this block.
        if (videoWebview != null) {
            ViewGroup parent = (ViewGroup) videoWebview.getParent();
            if (parent != null) {
                parent.removeView(videoWebview);
            }
            videoWebview.removeAllViews();//移除所有视图
            videoWebview.loadUrl("about:blank");
            videoWebview.stopLoading();
            videoWebview.setWebChromeClient(null);
            videoWebview.setWebViewClient(null);
            videoWebview.destroy();
            videoWebview = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Logged out: the box is forced back to unchecked; that setChecked re-enters this method,
        // where the box is already unchecked, so no further callback follows.
        if (SPUtils.getBooleanType(this, "user_login_status")) {
            /**
             *   1.判断当前状态是否正常，正常直接跳过
             * */
            if (TextUtils.isEmpty(newContentId)){
                contentId = shareBean.getContentId();
            }else
            contentId = Integer.parseInt(newContentId);
            LoggerUtil.error("当前的contentID="+contentId);
            // A set flag means ShowCollectNewsStatus made this change, so it is consumed without a
            // request; otherwise the new checked state picks add or delete.
            if (isNormalCollectState) {
                isNormalCollectState = false;
            } else {
                if (isChecked) {
                    addNewsCollection(contentId);
                } else {
                    deleteCollection(contentId);
                }
                isNormalCollectState = false;
            }

        }else {
            ivCollect.setChecked(false);
        }

    }

    /**
     * Only a toast reports the result; the checkbox keeps the state the user gave it either way.
     */
    private void addNewsCollection(int contentId) {
        NewApiService apiService = RetrofitManager.createService(NewApiService.class);
        apiService.addCollection(token, contentId)

                .compose(TransformUtils.<CollectionBeen>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<CollectionBeen>() {

                    @Override
                    public void onNext(CollectionBeen collectionBeen) {
                        if (collectionBeen.getStatus().equals("0000")) {
                            Toast.makeText(VideoActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(VideoActivity.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Same shape as addNewsCollection, with status "0000" counted as success.
     */
    private void deleteCollection(int detailId) {
        NewApiService apiService = RetrofitManager.createService(NewApiService.class);
        apiService.deleteCollect(token, detailId)
                .compose(TransformUtils.<DeleteCollection>defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {

                    @Override
                    public void onNext(DeleteCollection deleteCollection) {

                        if (deleteCollection.getStatus().equals("0000")) {
                            Toast.makeText(VideoActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(VideoActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    private void onFocusChange(final boolean isFocus) {
        // Each call posts a runnable 100 ms later on the current thread's looper; calls made close
        // together run in posting order, so the last one decides whether the bar ends open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edEditComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    llComment.setVisibility(View.VISIBLE);
                    edEditComment.requestFocus();
                    tvCommentSend.requestFocus();
                    tvCommentCancle.requestFocus();
                    // toggleSoftInput flips the keyboard, so calling this while it is already up
                    // would hide it.
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(edEditComment.getWindowToken(),  InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    llComment.setVisibility(View.GONE);
                    edEditComment.clearFocus();
                    // Clearing the text fires onTextChanged with empty text, which disables the
                    // send button for the next opening.
                    edEditComment.setText("");
                }

            }
        }, 100);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // On a press outside the focused layout's widened box the comment bar closes, then normal
        // dispatch continues so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                onFocusChange(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip the activity's own dispatch: the window gets them first, and
        // onTouchEvent only when the window did not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is a LinearLayout and the touch lies outside its box
     * widened by 50 px left and up, 70 px right and 250 px down; any other focused view, such as
     * the EditText, gives false. E.g. a 1080x200 view at (0,1500): box x -50..1150, y 1450..1950,
     * so a tap at y 1400 returns true.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof LinearLayout)) {
            int[] leftop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftop);
            int left = leftop[0]-50;
            int top = leftop[1]-50;
            int bottom = top + v.getHeight()+300;
            int right = left + v.getWidth()+120;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //底部布局bottom小于oldBottom 说明弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (screenHeight / 3)) {
            llComment.setVisibility(View.VISIBLE);
            Log.e("TAG", "监听到软件盘弹起");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > (screenHeight / 3)) {

            llComment.setVisibility(View.GONE);
            Log.e("TAG", "监听到软件盘关闭");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The send button is enabled and in the theme colour only while the comment has text;
        // empty text greys it out.
        if (TextUtils.isEmpty(s)) {
            tvCommentSend.setEnabled(false);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this,R.color.p_153_153_153));
        } else {
            tvCommentSend.setEnabled(true);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this,R.color.appthemecolor));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then an open comment bar is hidden.
        super.onBackPressed();
        if (llComment.getVisibility() == View.VISIBLE){
            llComment.setVisibility(View.GONE);
        }

    }
}
