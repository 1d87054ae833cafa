/*
 * Shows the signed-in user's comments as a paged list: pulling down reloads page 1 and pulling up
 * appends the next page. Each request uses the stored login token and the app's page size. Its
 * result goes through one callback, which replaces or extends the shared comments list, updates
 * the next page number, tells the adapter and stops the running indicator. The adapter reads the
 * same list to show each comment with the article title and time.
 */
package com.dorravo.usercenter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.recyclerview.RecyclerViewLinearDivider;
import com.dorravo.view.widget.refresh.MyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论: 下拉刷新第一页, 上拉加载下一页
 */
public class MyCommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Holds the page to fetch next, not the last one loaded. A refresh sets it to 2 and each
     * non-empty extra page adds 1, while an empty page leaves it unchanged, so the same page is
     * asked for again.
     */
    private int pageNo = 1; // 加载更多时请求的页码
    /**
     * Read once in initViews and reused for every page request.
     */
    private String token;
    /**
     * Final and shared with the adapter, which reads it by position. It is only changed in place,
     * and notifyDataSetChanged is called afterwards.
     */
    private final List<NewsListBean.BodyEntity.DataEntity> comments = new ArrayList<>();
    private MyCommentAdapter myCommentAdapter;

    @Override
    protected int initRootView() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_my_comment));
    }

    @Override
    protected void initViews() {
        token = SPUtils.getStringType(this, "user_login_token");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerview.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL, 1));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        myCommentAdapter = new MyCommentAdapter();
        recyclerview.setAdapter(myCommentAdapter);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1, whatever pageNo holds.
        getMyComments(1, true);
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh pageNo is 2, so the first pull-up asks for page 2; if that page
        // returns rows, pageNo becomes 3.
        getMyComments(pageNo, false);
    }

    private void getMyComments(int page, final boolean isFresh) {
        RetrofitManager.createService(UserApiService.class)
                .getMyComments(token, page, AppConfig.NEW_PAGE_SIZE)
                .compose(TransformUtils.<NewsListBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<NewsListBean>() {
                    @Override
                    public void onNext(NewsListBean newsListBean) {
                        // A missing body or data list is passed on as an empty list, so the
                        // callback still runs and the spinner is stopped.
                        if (newsListBean.getBody() == null || newsListBean.getBody().getData() == null) {
                            mycallBack.onSuccessList(isFresh, new ArrayList<NewsListBean.BodyEntity.DataEntity>());
                        } else {
                            mycallBack.onSuccessList(isFresh, newsListBean.getBody().getData());
                        }
                    }
                });
    }

    /**
     * Only onSuccessList is used here; its flag is isFresh from getMyComments.
     */
    MyCallBack mycallBack = new MyCallBack() {
        @Override
        public void onSuccess(int what, Object result) {

        }

        @Override
        public void onSuccessList(boolean what, List results) {
            if (what) { // 刷新: 替换为第一页
                comments.clear();
                comments.addAll(results);
                // Page 1 is now loaded, so the next load-more starts from 2.
                pageNo = 2;
                // An empty first page still clears the old rows, leaving the list empty with a
                // notice.
                if (results.size() == 0) {
                    Toast.makeText(MyCommentActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else if (results.size() != 0) { // 加载更多: 追加
                comments.addAll(results);
                pageNo++;
            } else {
                // An empty further page changes neither the list nor pageNo; only a notice is
                // shown.
                Toast.makeText(MyCommentActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
            // The whole list is redrawn in every case, since rows may have been replaced rather
            // than just appended.
            myCommentAdapter.notifyDataSetChanged();
            overRefresh();
        }

        @Override
        public void onFail(int what, String result) {

        }
    };

    /**
     * Stops whichever indicator is active; both are checked because one callback ends both refresh
     * and load-more.
     */
    public void overRefresh() {
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    /**
     * 每行: 评论内容、所评文章标题、评论时间
     */
    class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MyCommentActivity.this).inflate(R.layout.item_my_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions match the comments list one to one, as getItemCount returns its size.
            NewsListBean.BodyEntity.DataEntity comment = comments.get(position);
            holder.tvMyCommentContent.setText(comment.getUserComment());
            holder.tvMyCommentTitle.setText(comment.getTitle());
            holder.tvMyCommentTime.setText(comment.getCreateTime());
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvMyCommentContent;
            TextView tvMyCommentTitle;
            TextView tvMyCommentTime;

            /**
             * Looks up the three text views once per holder, so binding only has to set text.
             */
            ViewHolder(View itemView) {
                super(itemView);
                tvMyCommentContent = (TextView) itemView.findViewById(R.id.tv_my_comment_content);
                tvMyCommentTitle = (TextView) itemView.findViewById(R.id.tv_my_comment_title);
                tvMyCommentTime = (TextView) itemView.findViewById(R.id.tv_my_comment_time);
            }
        }
    }
}
