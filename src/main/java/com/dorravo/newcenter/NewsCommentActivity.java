/*
 * Shows the comments on one article, whose id comes from the "new_contentid" intent extra, and
 * lets a user with a stored login flag post a new comment. Pull-to-refresh and load-more both call
 * getNewsCommentList, which requests one page and passes it to mycallBack. The callback merges the
 * page into bodyEntities, moves pageNo on, hands a list to initAdapter and stops the spinner
 * through overRefresh. A bottom input bar, llComment, is opened by the write-comment tap and by
 * keyboard detection in onLayoutChange. It is closed by cancel, send, a touch outside it, back, or
 * the keyboard closing.
 */
package com.dorravo.newcenter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.adapter.NewsCommentAdapter;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.view.customview.NoTouchLinearLayout;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.recyclerview.RecyclerViewLinearDivider;
import com.dorravo.view.widget.refresh.MyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The two swipe listeners drive paging, the layout-change listener on flReview detects the soft
 * keyboard, and the TextWatcher on the comment field enables or disables the send button.
 */
public class NewsCommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnLayoutChangeListener, TextWatcher {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    private NewsCommentAdapter newsCommentAdapter;
    /**
     * Holds the comments of every page loaded so far. It stays null until the first non-empty
     * refresh or the first load-more, and it is cleared rather than replaced on later refreshes.
     */
    private List<NewsListBean.BodyEntity.DataEntity> bodyEntities;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    /**
     * pageNo is the next page that load-more asks for. A refresh that returns data sets it to 2,
     * an empty one to 1, and each load-more that returns comments moves it on by one.
     */
    private int pageNo = 1;
    /**
     * Sent with every list request, and also used as the upper bound on a load-more page that gets
     * appended.
     */
    private int pageSize = AppConfig.NEW_PAGE_SIZE;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private FullyLinearLayoutManager linearLayoutManager;
    @BindView(R.id.rl_base_tool)
    RelativeLayout rlBaseTool;
    @BindView(R.id.tv_write_comment)
    TextView tvWriteComment;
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
    @BindView(R.id.fl_review)
    FrameLayout flReview;
    /**
     * Is 0 when the intent carries no "new_contentid" extra, and goes into both the list request
     * and the comment post.
     */
    private int contentId;
    private String token;
    /**
     * Used twice: to size llContent, and as the base of the one-third threshold in onLayoutChange.
     */
    private int screenHeight;
    /**
     * Read only in initViews, and checked only when the write-comment view is tapped.
     */
    private boolean login;


    @Override
    protected int initRootView() {
        return R.layout.activity_news_comment;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_comments));
    }

    @Override
    protected void initViews() {
        contentId = getIntent().getIntExtra("new_contentid", 0);
        LoggerUtil.error("当前文章id=" + contentId);
        token = SPUtils.getStringType(this, "user_login_token");
        login = SPUtils.getBooleanType(this, "user_login_status");
        screenHeight = ScreenUtils.getWindowHeight(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = llContent.getLayoutParams();
        // Pins the content height to the screen height less the status bar, for example 1920 - 60
        // = 1860 px.
        params.height = screenHeight-statusBarHeight;
        llContent.setLayoutParams(params);
        initAutoRefresh();
    }

    private void initAutoRefresh() {
//刷新和加载更多设置
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // A vertical list that is not reversed.
        linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.addItemDecoration(new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL, 1));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // The screen opens in the refreshing state, and overRefresh clears it once a reply
        // arrives.
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        // onClick overrides an inherited method, so this activity acts as the click listener for
        // all four clickable views.
        ivBaseToolLeft.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);
        // The keyboard is never queried directly; its opening and closing are inferred from
        // flReview's bottom edge moving.
        flReview.addOnLayoutChangeListener(this);
        edEditComment.addTextChangedListener(this);
        tvCommentCancle.setOnClickListener(this);
        tvCommentSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_write_comment:
                // Only the stored login flag gates writing a comment; the token is not checked
                // here.
                if(login) {
                    onFocusChange(true);
                }else{
                    Toast.makeText(this, "还未登录无法评论,请先去登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_comment_cancle:
                onFocusChange(false);
                break;
            case R.id.tv_comment_send:
                // The bar is hidden before sending, but onFocusChange only clears the text after
                // 100 ms. sendComment therefore still reads the typed text at this point.
                onFocusChange(false);
                sendComment();
                break;
        }
    }

    @Override
    public void onRefresh() {
        LoggerUtil.error("下拉刷新");
        // A refresh always asks for page 1, whatever pageNo currently holds.
        getNewsCommentList(1,true,mycallBack);
    }

    @Override
    public void onLoadMore() {
        LoggerUtil.error("上啦加载");
        // Load-more asks for the page held in the field. The field only moves on inside
        // mycallBack, so a second load-more before a reply asks for the same page again.
        getNewsCommentList(pageNo,false,mycallBack);

    }

    /**
     * The parameter pageNo shadows the field of the same name, so this method never changes the
     * paging state itself.
     */
    private void getNewsCommentList(int pageNo, boolean isFresh, MyCallBack mycallBack) {
        // A null or empty stored token is sent as an empty string.
        String mToken="";
        if(!TextUtils.isEmpty(token)){
            mToken=token;
        }
        RetrofitManager.createService(NewApiService.class).getNewCommentList(contentId, mToken,pageNo, pageSize).compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<NewsListBean>() {
                    @Override
                    public void onNext(NewsListBean newsComment) {
                        // A null data list is turned into an empty list, so the callback can call
                        // size() without a null check. A failed request only ends the spinner.
                        if(!newsComment.getStatus().equals("0000")){
                            overRefresh();
                        }else if(newsComment.getBody().getData() == null){
                            List<NewsListBean.BodyEntity.DataEntity> list=new ArrayList<>();
                            mycallBack.onSuccessList(isFresh,list);
                        }else{
                            mycallBack.onSuccessList(isFresh, newsComment.getBody().getData());
                        }
                    }

                });
    }

    /**
     * 获取评论数据
     */
    MyCallBack mycallBack = new MyCallBack(){
        // getNewsCommentList only ever calls onSuccessList, so this method and onFail do nothing
        // on this screen.
        @Override
        public void onSuccess(int what, Object result) {

        }

        // A true flag means a refresh and false means a load-more. For example, a refresh
        // returning 10 comments leaves bodyEntities with those 10 and pageNo at 2. A following
        // load-more returning 4 comments grows bodyEntities to 14 and sets pageNo to 3.
        @Override
        public void onSuccessList(boolean what, List results) {
            if (what) {
                // An empty refresh empties bodyEntities and sets pageNo back to 1. The adapter
                // gets the empty list, which keeps the rows of an adapter that exists.
                if (results.size() != 0) {
                    if (bodyEntities == null) {
                        bodyEntities = new ArrayList<>();
                    } else {
                        // 如果不为空则需要清空
                        bodyEntities.clear();
                    }
                    bodyEntities.addAll(results);
                    // Setting 1 and then incrementing always yields 2, whatever value pageNo held
                    // before.
                    pageNo = 1;
                    pageNo++;
                }else{
                    if (bodyEntities != null) {
                        bodyEntities.clear();
                    }
                    pageNo = 1;
                    Toast.makeText(NewsCommentActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                }
                // On a refresh the adapter gets the page just received, not bodyEntities; both
                // hold the same comments only when the page was non-empty.
                initAdapter(results);
                overRefresh();
            } else {
                if (bodyEntities == null) {
                    bodyEntities = new ArrayList<>();
                }
                // A page of 1 to pageSize (10) comments is added, a short last page too; an empty
                // one gives a "no more data" toast, and pageNo stays put.
                if (results.size() > 0 && results.size() <= pageSize) {
                    bodyEntities.addAll(results);
                    pageNo++;
                }else{
                    Toast.makeText(NewsCommentActivity.this,"暂无更多数据",Toast.LENGTH_SHORT).show();
                }
                // The whole accumulated list is passed on even when nothing was added, so the
                // adapter is refreshed on an empty load-more too.
                initAdapter(bodyEntities);
                overRefresh();
            }
        }

        @Override
        public void onFail(int what, String result) {

        }
    };

    /**
     * 设置适配器
     */
    private void initAdapter(List<NewsListBean.BodyEntity.DataEntity> publicList) {
        if(publicList==null){
            Toast.makeText(NewsCommentActivity.this,"暂无更多数据",Toast.LENGTH_SHORT).show();
            return;
        }
        if (newsCommentAdapter == null) {
            newsCommentAdapter = new NewsCommentAdapter(this, publicList);
            recyclerview.setAdapter(newsCommentAdapter);
        } else {
            newsCommentAdapter.updateDatas(publicList);
        }
    }

    /**
     * 结束刷新和加载更多状态
     */
    public void overRefresh() {
        // swipeToLoadLayout is set to null when the bindings are cleared, so a reply that arrives
        // after that is ignored here rather than failing.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bar is shown when flReview's bottom rises by more than a third of screenHeight. For
        // example, with screenHeight 1920 the threshold is 640, and a bottom moving from 1860 to
        // 1100 (a drop of 760) counts as the keyboard opening. The zero checks skip the first
        // layout pass, where the old bottom is 0.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > screenHeight/3) {
            llComment.setVisibility(View.VISIBLE);
            Log.e("TAG", "监听到软件盘弹起");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > screenHeight/3) {
            llComment.setVisibility(View.GONE);
            Log.e("TAG", "监听到软件盘关闭");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        // On a finger-down, the input bar is closed when its text field has focus and the touch
        // falls outside the bar's widened bounds. The event is then still dispatched as normal.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前获得焦点的View
            View v = getCurrentFocus();
            if (v == edEditComment && isShouldHideInput(llComment, ev)) {
                onFocusChange(false);
            }
            ret =super.dispatchTouchEvent(ev);
        } else {
            //获取windowlayout的dispatchTouchEvent 处理
            ret = getWindow().superDispatchTouchEvent(ev);
            if (ret) {// getWindow().superDispatchTouchEvent(ev) 消费掉了该事件

            } else { //getWindow().superDispatchTouchEvent(ev) 的返回值为false时
                ret = onTouchEvent(ev);
            }
        }
        return ret;
    }

    // 判断点击位置是否在输入栏的扩展区域之外
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Any other kind of view, or none at all, never closes the input bar from here.
        if (v != null && (v instanceof LinearLayout)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // The view's window bounds are widened by 50 px to the left and top, and its
            // width and height grow by 120 px and 300 px. For a 600×100 view at (0, 1000), touches
            // with x between -50 and 670 and y between 950 and 1350 count as inside.
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是LinearLayout则忽略
        return false;
    }

    /**
     * The work runs 100 ms later through a Handler on the calling thread's looper, so calls made
     * in quick succession take effect in the order they were made.
     */
    private void onFocusChange(boolean isFocus) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The input method service is reached through the comment field's context.
                InputMethodManager imm = (InputMethodManager) edEditComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    llComment.setVisibility(View.VISIBLE);
                    edEditComment.requestFocus();
                    tvCommentSend.requestFocus();
                    tvCommentCancle.requestFocus();
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open, so the outcome depends on whether the keyboard is already showing.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    // Closing hides the keyboard, hides the bar, drops focus and empties the
                    // field. Emptying the field also greys out the send button through
                    // onTextChanged.
                    imm.hideSoftInputFromWindow(edEditComment.getWindowToken(), 0);
                    llComment.setVisibility(View.GONE);
                    edEditComment.clearFocus();
                    edEditComment.setText("");
                }
            }

        }, 100L);
    }

    /**
     * Empty text only shows a toast and sends nothing. Otherwise the stored token is posted as it
     * is, and the result is reported by a toast without reloading the list.
     */
    private void sendComment() {
        String comment = edEditComment.getText().toString();
        if(TextUtils.isEmpty(comment)){
            Toast.makeText(this,"评论不能为空",Toast.LENGTH_SHORT).show();
        }else{
            RetrofitManager.createService(NewApiService.class).postNewComment(token,contentId,comment, AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    if(response.getStatus().equals("0000")){
                        Toast.makeText(NewsCommentActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(NewsCommentActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Posts a like for the given comment id and reports the outcome by a toast.
     */
    private void sendFabulous(int id){
        RetrofitManager.createService(NewApiService.class).postFabulous(id)
                .compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if(response.getStatus().equals("0000")){
                    Toast.makeText(NewsCommentActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(NewsCommentActivity.this,"点赞失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The bar is hidden after the default back handling has run.
        if (llComment.getVisibility() == View.VISIBLE) {
            llComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
//        s  变化前的字符串
//        start 变化字符的起点
//        count 变化字符的个数
//        after 代表变化之后新输入的字符数量
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text disables the send button and greys it; any text enables it in the theme
        // colour.
        if(TextUtils.isEmpty(s)){
            tvCommentSend.setEnabled(false);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.p_153_153_153));
        }else{
            tvCommentSend.setEnabled(true);
            tvCommentSend.setTextColor(ResourceUtils.getColor(this, R.color.appthemecolor));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
