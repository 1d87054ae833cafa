/*
 * Lists the user's saved items, loaded with the stored token, and lets a row open its detail
 * screen or be deleted. Each resume rebuilds the layout manager and starts a refresh. onRefresh
 * fetches the list, the shared mycallBack turns the result into a new CollectionAdapter, and
 * overRefresh stops the spinner. Tapping a row routes through NewHelpUtils for the target
 * activity, title and URL, which are passed on in a Bundle. Deleting calls the server and removes
 * the row by position only after success.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.DeleteCollection;
import com.dorravo.bean.NewsListBean;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.usercenter.adapter.CollectionAdapter;
import com.dorravo.usercenter.bean.UserCollectionBean;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.recyclerview.RecyclerViewLinearDivider;
import com.dorravo.view.widget.refresh.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements CollectionAdapter.IonSlidingViewClickListener,
        OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    private CollectionAdapter collectionAdapter;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    /**
     * Read once in initData and reused by every request and every detail URL built here.
     */
    private String token;
    private FullyLinearLayoutManager linearLayoutManager;
    /**
     * Holds a copy of the latest non-empty refresh result. The adapter is built from the results
     * list passed in, not from this copy.
     */
    List<UserCollectionBean.BodyEntity> list;


    @Override
    protected int initRootView() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initTitle() {

        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_collection));
    }

    @Override
    protected void initViews() {
        // Kept out of initAutoRefresh, which runs on every resume, because each addItemDecoration
        // call adds another divider.
        recyclerview.addItemDecoration(new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL, 1));
    }

    /**
     * Setup runs on every resume, so each return triggers a fresh refresh; the divider is added
     * once, in initViews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAutoRefresh();
    }

    private void initAutoRefresh() {
        // The listener is set before setRefreshing(true), so the refresh started below has this
        // activity to call back.
        swipeToLoadLayout.setOnRefreshListener(this);
        linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        swipeToLoadLayout.setRefreshing(true);
        // Only pull-to-refresh is enabled: every fetch here passes isFresh true, and there is no
        // paging.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    protected void initData() {
        token = SPUtils.getStringType(this, "user_login_token");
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

    /**
     * 获取收藏列表
     */

    private void getCollectionList(final boolean isFresh, final MyCallBack mycallBack) {
        RetrofitManager.createService(UserApiService.class).getCollection(token)
                .compose(TransformUtils.<UserCollectionBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<UserCollectionBean>() {
                    @Override
                    public void onNext(UserCollectionBean collectionList) {
                        // A non-success status only stops the spinner and keeps whatever adapter
                        // is already shown.
                        if (collectionList.getStatus().equals("0000")) {
                            // A null or empty body is turned into an empty list, so the callback
                            // always receives a list and can show the empty state.
                            if (collectionList.getBody() != null && collectionList.getBody().size() != 0) {
                                mycallBack.onSuccessList(isFresh, collectionList.getBody());
                            } else {
                                List<UserCollectionBean.BodyEntity> list = new ArrayList<>();
                                LoggerUtil.error("已经没有数据了");
                                mycallBack.onSuccessList(isFresh, list);
                            }

                        } else {
                            overRefresh();
                        }
                    }
                });
    }

    /**
     * 删除收藏
     */

    private void DeleteCollection(int contentId, final int position) {
        // position is the index captured at tap time. The row is removed only on success, so a
        // failed call leaves the list as it was.
        RetrofitManager.createService(NewApiService.class)
                .deleteCollect(token, contentId)
                .compose(TransformUtils.<DeleteCollection>defaultSchedulers())
                .subscribe(new SimpleSubscriber<DeleteCollection>() {
                    @Override
                    public void onNext(DeleteCollection deleteCollection) {
                        if (deleteCollection.getStatus().equals("0000")) {
                            collectionAdapter.removeData(position);
                            Toast.makeText(CollectionActivity.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CollectionActivity.this, "删除收藏访问失败", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Copies the fields the detail screens need into a NewsListBean DataEntity, which travels
        // serialized in the Bundle under new_detail_share_bean.
        UserCollectionBean.BodyEntity dataEntity = collectionAdapter.getItem(position);
        NewsListBean.BodyEntity.DataEntity shareBean = new NewsListBean.BodyEntity.DataEntity();
        shareBean.setTitle(dataEntity.getTitle());
        shareBean.setContentId(dataEntity.getContentId());
        shareBean.setContent(dataEntity.getContent());
        shareBean.setNewType(dataEntity.getNewType());
        shareBean.setThumbPath(dataEntity.getThumbPath());
        shareBean.setShowType(dataEntity.getShowType());

        Bundle bundle = new Bundle();
        // For an unlisted type this call may show a login toast and return LoginActivity. The
        // Bundle is still built and passed to whichever class comes back.
        Class<? extends Activity> activity = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), this);
        String newsTitle = NewHelpUtils.getNewsTitleByNewsType(dataEntity.getNewType());
        // Example: a type 4 item gets GalleryActivity, the gallery title, and BASE_HOST +
        // party-api/m/news/detail/<id>.html with token, fontSize and channelId.
        String newsUrl = NewHelpUtils.getNewsUrlByNewsType(this, dataEntity.getNewType(),
                dataEntity.getContentId(), token);

        bundle.putString("new_detail_url", newsUrl);
        // The jump URL is passed for every type, not only for advertisements.
        bundle.putString("new_detail_ad_url", dataEntity.getJumpUrl());
        bundle.putString("new_detail_title", newsTitle);
        bundle.putSerializable("new_detail_share_bean", shareBean);
        AppManager.getInstance().jumpActivity(this, activity, bundle);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // Reads the content id from the row shown at this position, so it matches the row removed.
        DeleteCollection(collectionAdapter.getItem(position).getContentId(), position);
    }

    @Override
    public void onRefresh() {
        getCollectionList(true, mycallBack);
    }

    /**
     * Stops whichever spinner is active, and does nothing when swipeToLoadLayout is null.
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
     * Shared by every fetch. onSuccess and onFail are empty, so only onSuccessList reacts.
     */
    MyCallBack mycallBack = new MyCallBack() {

        @Override
        public void onSuccess(int what, Object result) {

        }

        @Override
        public void onSuccessList(boolean isFresh, List results) {
            // A call with isFresh false is ignored entirely, so no load-more merge exists.
            if (isFresh) {//首次获取数据
                if (results.size() != 0) {
                    // The list field is created lazily on the first non-empty result and then
                    // reused.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Each refresh replaces the local list, as it does the adapter.
                    list.clear();
                    list.addAll(results);
                    initAdapter(results);
                    overRefresh();
                } else {
                    // The empty branch posts to the UI thread and still builds an adapter from the
                    // empty list, so old rows disappear before the toast.
                    runOnUiThread(() -> {
                        initAdapter(results);
                        Toast.makeText(CollectionActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        overRefresh();
                    });
                }

            }
        }

        @Override
        public void onFail(int what, String result) {

        }
    };


    /**
     * Replaces the adapter on every call instead of updating it, which also discards the old click
     * listener. A null list only shows a toast and keeps the current adapter.
     */
    final void initAdapter(List<UserCollectionBean.BodyEntity> publicList) {
        if (publicList == null) {
            Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
        } else {
            collectionAdapter = new CollectionAdapter(this, publicList);
            recyclerview.setAdapter(collectionAdapter);
            // This listener repeats the steps of onItemClick above and also logs the content id.
            // Both paths open the same screen with the same Bundle.
            collectionAdapter.setIntemClickListener(new CollectionAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UserCollectionBean.BodyEntity dataEntity = collectionAdapter.getItem(position);
                    NewsListBean.BodyEntity.DataEntity shareBean = new NewsListBean.BodyEntity.DataEntity();
                    shareBean.setTitle(dataEntity.getTitle());
                    shareBean.setContentId(dataEntity.getContentId());
                    shareBean.setContent(dataEntity.getContent());
                    shareBean.setNewType(dataEntity.getNewType());
                    shareBean.setThumbPath(dataEntity.getThumbPath());
                    shareBean.setShowType(dataEntity.getShowType());
                    LoggerUtil.error("当前文章的id=" + dataEntity.getContentId());
                    Bundle bundle = new Bundle();
                    Class<? extends Activity> activity = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), CollectionActivity.this);
                    String newsTitle = NewHelpUtils.getNewsTitleByNewsType(dataEntity.getNewType());
                    String newsUrl = NewHelpUtils.getNewsUrlByNewsType(CollectionActivity.this, dataEntity.getNewType(),
                            dataEntity.getContentId(), token);

                    bundle.putString("new_detail_url", newsUrl);
                    bundle.putString("new_detail_ad_url", dataEntity.getJumpUrl());
                    bundle.putString("new_detail_title", newsTitle);
                    bundle.putSerializable("new_detail_share_bean", shareBean);
                    AppManager.getInstance().jumpActivity(CollectionActivity.this, activity, bundle);
                }
            });

        }

    }
}
