/*
 * Shows a paged list of videos for one section in a RecyclerView inside a SwipeToLoadLayout.
 * Pull-to-refresh requests page 1, and load-more requests the page held in pageNo. getVideoList
 * calls NewApiService and hands a successful reply to mycallBack.onSuccessList, which updates
 * videoList and pageNo. initAdapter then creates or refills the VideoListAdapter, and overRefresh
 * ends the swipe indicators. Tapping a row opens VideoActivity with a detail URL and the row's
 * entity.
 */
package com.dorravo.videocenter;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.NewsListBean;
import com.dorravo.bean.NewsListBean.BodyEntity.DataEntity;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.recyclerview.RecyclerViewLinearDivider;
import com.dorravo.view.widget.refresh.MyCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表Fragment
 * use SwipeToLoadLayout
 */

public class VideoListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Read from the "video_platedid" argument, 0 when absent, and sent with every list request.
     */
    private int platedId;
    private String token;
    @Override
    protected int initRootView() {
        return R.layout.fragment_video_list;
    }


    @Override
    protected void initArguments(Bundle arguments) {

        platedId = arguments.getInt("video_platedid", 0);

        // Read once here; the detail URL built on a row click uses this value.
        token = SPUtils.getStringType(mActivity, "user_login_token");

    }


    @Override
    protected void initView() {

        initAutoRefresh();

    }

    private FullyLinearLayoutManager linearLayoutManager;

    private void initAutoRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        linearLayoutManager = new FullyLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.addItemDecoration(new RecyclerViewLinearDivider(mActivity, LinearLayoutManager.VERTICAL, 20));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Puts the layout in its refreshing state before any rows exist; overRefresh switches it
        // off when a reply arrives.
        swipeToLoadLayout.setRefreshing(true);

        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    @Override
    public void initData() {
    }


    @Override
    protected void initListener() {
    }


    private VideoListAdapter mVideoAdapter;
    /**
     * The page number the next load-more asks for, 1-based. A refresh with data sets it to 2, and
     * each accepted load-more page adds 1.
     */
    private int pageNo = 1;
    private int pageSize = AppConfig.NEW_PAGE_SIZE;
    MyCallBack mycallBack = new MyCallBack() {
        @Override
        public void onSuccess(int what, Object result) {

        }

        // what 为 true 表示下拉刷新，false 表示加载更多
        @Override
        public void onSuccessList(boolean what, List results) {
            if (what) {
                if (results.size() != 0) {

                    if (videoList == null) {
                        videoList = new ArrayList<>();
                    }
                    // A refresh replaces the list, so a later load-more appends to the fresh page 1.
                    videoList.clear();
                    videoList.addAll(results);
                    // Page 1 is now shown, so pageNo ends at 2 and the next load-more asks for
                    // page 2.
                    pageNo=1;
                    pageNo++;
                } else {
                    // The pages loaded before are dropped too, so a load-more starts again at page 1.
                    if (videoList != null) {
                        videoList.clear();
                    }
                    pageNo = 1;
                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                }

                // The fresh results go to the adapter, not videoList. When the adapter already
                // exists, updateDatas copies them into the adapter's own list, and an empty result
                // leaves the old rows on screen.
                initAdapter(results);
                overRefresh();
            } else {
                if (videoList == null) {
                    videoList = new ArrayList<>();
                }
                // A load-more page counts only if it holds between one and pageSize items. An
                // empty or oversized page shows the no-more-data toast and leaves videoList and
                // pageNo unchanged. Example: after a refresh pageNo is 2, and two accepted pages
                // take it to 4.
                if (results.size() <= pageSize && results.size() > 0) {
                    videoList.addAll(results);
                    pageNo++;
                } else {
                    Toast.makeText(mActivity, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }

                // Runs in both cases, so the adapter is built here if no refresh created it first.
                initAdapter(videoList);
                overRefresh();
            }
        }

        @Override
        public void onFail(int what, String result) {

        }
    };

    List<DataEntity> videoList;

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, whatever pageNo holds.
        getVideoList(1,true,mycallBack);
    }

    @Override
    public void onLoadMore() {
        getVideoList(pageNo,false,mycallBack);
    }

    public void overRefresh() {
        // Guarded because the field can be null. Each indicator is switched off only while it is
        // active, so one method ends both refresh and load-more.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    private void initAdapter(final List<DataEntity> publicList) {

        // A null list only shows the toast; the adapter is neither created nor changed.
        if (publicList == null) {
            Toast.makeText(mActivity, "暂无更多数据", Toast.LENGTH_SHORT).show();
        } else {
            if (mVideoAdapter == null) {
                mVideoAdapter = new VideoListAdapter(mActivity, publicList);
                recyclerview.setAdapter(mVideoAdapter);
                // The listener reads publicList, which is the list the adapter was built with and
                // the one updateDatas refills, so the position indexes the same entries the rows
                // show.
                mVideoAdapter.setIntemClickListener(new VideoListAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        DataEntity dataEntity = publicList.get(position);

                        Bundle bundle = new Bundle();
                        // The URL is built from the entry's news type, its content id and the
                        // stored token. The URL and the entity travel to VideoActivity under
                        // "new_detail_url" and "new_detail_share_bean".
                        String url = NewHelpUtils.getNewsUrlByNewsType(mActivity, dataEntity.getNewType(), dataEntity.getContentId(), token);
                        bundle.putString("new_detail_url", url);
                        bundle.putSerializable("new_detail_share_bean", dataEntity);
                        AppManager.getInstance().jumpActivity(mActivity, VideoActivity.class, bundle);
                    }

                });

            } else {
                mVideoAdapter.updateDatas(publicList);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts an analytics page session named by the class's simple name; onPause ends it under
        // the same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


    /**
     * This pageNo parameter hides the field. onRefresh passes 1 and onLoadMore passes the field's
     * current value.
     */
    private void getVideoList(int pageNo,final boolean refresh, final MyCallBack mycallBack) {

        NewApiService newApiService = RetrofitManager.createService(NewApiService.class);

        newApiService.getVideoList(platedId, pageNo, AppConfig.NEW_PAGE_SIZE,AppConfig.CHANNEL_TYPE_VIDEO)
                .compose(TransformUtils.<NewsListBean> defaultSchedulers())
                .subscribe(new SimpleSubscriber<NewsListBean>() {
                    @Override
                    public void onNext(NewsListBean videoListBean) {
                            // Only status "0000" reaches the callback. Any other status only ends
                            // the refresh or load-more indicator.
                            if (videoListBean.getStatus().equals("0000")) {

                                List<NewsListBean.BodyEntity.DataEntity> data = videoListBean.getBody().getData();

                                // A null data list is replaced by an empty one, so the callback's
                                // size checks always get a list.
                                if (data == null) {
                                    List list = new ArrayList();
                                    mycallBack.onSuccessList(refresh,list);
                                } else {
                                    mycallBack.onSuccessList(refresh,data);
                                }
                            } else {
                                overRefresh();
                            }

                        }
                });
    }

}
