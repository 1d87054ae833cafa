/*
 * Shows one news channel, picked by the arguments bundle: a plate of type 2 shows a web view on
 * the plate's outside link, and any other type shows a pull-to-refresh list of news fetched page
 * by page over Retrofit. Refresh and load-more both call getNewsInformationList, whose result goes
 * to mycallBack. That callback keeps the merged rows in lists and the next page in pageNo, then
 * hands the rows to initAdapter. The first initAdapter call builds the list adapter and a header
 * with a banner and a menu grid, and the header is attached only on channel position 0. List rows
 * and banner items open a detail screen through lookNewsDetail, and the RxBus subscriptions live
 * in busSubscriptions until onDestroyView.
 */
package com.dorravo.newcenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.HomeMenu;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.events.ImageController;
import com.dorravo.events.LoginStatus;
import com.dorravo.events.NewChannelPosition;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.lifecenter.LifeActivity;
import com.dorravo.newcenter.adapter.HomeMenuAdapter;
import com.dorravo.newcenter.adapter.NewsTypeListAdapter;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.view.widget.recyclerview.FullyGridLayoutManager;
import com.dorravo.view.widget.refresh.MyCallBack;
import com.dorravo.view.widget.webview.X5Webview;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is its own refresh and load-more listener, banner adapter and delegate, and list
 * click listener, so it passes this to each widget.
 */
public class NewFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, BGABanner.Adapter<ImageView, String>, BGABanner.Delegate, AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.fragment_news_detail)
    LinearLayout fragmentNewsDetail;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.news_web_view)
    X5Webview webview;
    /**
     * These two are not bound by ButterKnife. Both live in the list header that initHomeBannerView
     * inflates, so they stay null until the first page of data arrives.
     */
    BGABanner bannerNews;
    RecyclerView recyclerView;

    /**
     * Rows merged across load-more pages. This is null until the first callback, and a refresh
     * that brings data clears and refills it.
     */
    private List<NewsListBean.BodyEntity.DataEntity> lists;
    /**
     * Banner items in the same order as the images given to the banner, so a banner position
     * indexes straight into this list.
     */
    private List<NewsListBean.BodyEntity.DataEntity> bannerList;
    private NewsTypeListAdapter mNewsListAdapter;
    /**
     * Channel position from the arguments. 0 selects the home news endpoint and the banner header,
     * and any other value selects the plate's column endpoint with plateId.
     */
    private int fragmentPosition;
    private int plateType;
    private int plateId;
    /**
     * Reread on each onResume and put into detail URLs by lookNewsDetail.
     */
    private String token;
    private String outLink;

    private FullyGridLayoutManager fullyGridLayoutManager;
    private boolean isLogin;
    private boolean goLogin;
    /** The bus subscriptions made with the view, released in onDestroyView. */
    private CompositeSubscription busSubscriptions = new CompositeSubscription();




    @Override
    protected int initRootView() {
        return R.layout.fragment_new;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        Bundle bundle = getArguments();
        // Bundle gives 0 for a missing int key and null for a missing string, so an absent outLink
        // leaves the web view unloaded.
        fragmentPosition = bundle.getInt("new_channel_position");
        plateId = bundle.getInt("new_channel_platedid");
        outLink = bundle.getString("new_channel_outlink");
        plateType = bundle.getInt("new_channel_plateType");

    }

    @Override
    protected void initView() {
        // Any ImageController event redraws the list. mNewsListAdapter is null until the first
        // page arrives, which then draws in the current mode.
        busSubscriptions.add(RxBus.getDefault().toObservable(ImageController.class).subscribe(new SimpleSubscriber<ImageController>() {
            @Override
            public void onNext(ImageController imageController) {
                if (mNewsListAdapter != null) mNewsListAdapter.notifyDataSetChanged();
            }
        }));


        // initData repeats the whole check.
        //多种类型的频道页面
        if (plateType == 2) {
            // Type 2 swaps the list for the web container. The swipe layout gets no listeners
            // here, so nothing is fetched.
            fragmentNewsDetail.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(outLink)) {
                webview.loadUrl(outLink);
            }
        } else {
            // Every other type shows the list and starts the first load.
            fragmentNewsDetail.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            initAutoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a login made on another screen reaches the next detail URL
        // built here.
        token = SPUtils.getStringType(mActivity, "user_login_token");
        LoggerUtil.error("当前的toke=" + token);
    }

    private void initAutoRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Setting refreshing to true shows the spinner and has the layout call onRefresh, which
        // loads page 1. The listeners are set first so that call reaches this fragment.
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }


    @Override
    public void initData() {
        setMultiTypeChannelContent();

        // Login changes arrive over RxBus. The subscription joins busSubscriptions so
        // onDestroyView releases it.
        busSubscriptions.add(RxBus.getDefault().toObservable(LoginStatus.class).subscribe(new SimpleSubscriber<LoginStatus>() {
            @Override
            public void onNext(LoginStatus loginStatus) {
                isLogin=loginStatus.isLogin();

            }
        }));

    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes the held subscriptions but keeps the composite open. Calling
        // unsubscribe instead would make every later add end at once, so the next view's
        // subscriptions would get no events.
        super.onDestroyView();
        // initView and initData subscribe again when the view is made again.
        busSubscriptions.clear();
    }

    /**
     * 设置多类型的频道界面
     */
    private void setMultiTypeChannelContent() {
        //多种类型的频道页面
        if (plateType == 2) {
            fragmentNewsDetail.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(outLink)) {
                webview.loadUrl(outLink);
            }
        } else {
            fragmentNewsDetail.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            initAutoRefresh();
        }
    }



    private void getNewsBannerList() {
        // Asks for page 1 with 10 banner items, the same for every caller. Only the position 0
        // path calls it.
        RetrofitManager.createService(NewApiService.class)
                .getHomeBanner(1, 10, AppConfig.NEW_TYPE_BANNER, AppConfig.CHANNEL_TYPE_NEW, AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<NewsListBean>() {
                    @Override
                    public void onNext(NewsListBean newsListBean) {
                        // Any status other than 0000 leaves the banner as it was.
                        if (newsListBean.getStatus().equals("0000")) {
                            // The adapter is set before the data so fillBannerItem loads each
                            // image. images and tips are built in bannerList order so their
                            // indexes match.
                            bannerNews.setAdapter(NewFragment.this);
                            bannerList = newsListBean.getBody().getData();
                            List<String> images = new ArrayList<>();
                            List<String> tips = new ArrayList<>();
                            for (int i = 0; i < bannerList.size(); i++) {
                                images.add(bannerList.get(i).getHeaderImgPath());
                                tips.add(bannerList.get(i).getTitle());
                            }
                            bannerNews.setData(images, tips);
                        }

                    }
                });
    }

    /**
     * position picks the request: 0 uses the home news list, anything else uses the plate's own
     * column. Only status "0000" reaches the callback. Any other status only ends the spinner.
     */
    private void getNewsInformationList(int position, int pageNo, final boolean refresh, final MyCallBack mycallBack) {
        //0，为新闻频道
        if (position == 0) {
            RetrofitManager.createService(NewApiService.class)
                    .getNewsInformationList(pageNo, AppConfig.NEW_PAGE_SIZE, AppConfig.NEW_TYPE_LIST, AppConfig.CHANNEL_TYPE_NEW, AppConfig.APP_CLIENT_CHANNELID)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new NewChannelSubscriber<NewsListBean>() {
                        @Override
                        public void onNext(NewsListBean newsListBean) {
                            if (newsListBean.getStatus().equals("0000")) {
                                // A null body and an empty data list both reach the callback as a
                                // new empty list. A refresh then empties the rows and shows the
                                // no-data toast, and a load-more shows the no-more-data toast.
                                if (newsListBean.getBody() == null || newsListBean.getBody().getData().size() == 0) {
                                    List<NewsListBean.BodyEntity.DataEntity> allNewsList = new ArrayList<>();
                                    mycallBack.onSuccessList(refresh, allNewsList);
                                } else {
                                    List<NewsListBean.BodyEntity.DataEntity> allNewsList = newsListBean.getBody().getData();
                                    mycallBack.onSuccessList(refresh, allNewsList);
                                }

                            } else {
                                overRefresh();
                            }
                        }
                    });
        } else {       //其他频道页
            // This endpoint takes the plate id from the arguments and sends neither the channel
            // type nor the client channel id.
            RetrofitManager.createService(NewApiService.class)
                    .columnNewsList(plateId, pageNo, AppConfig.NEW_PAGE_SIZE, AppConfig.NEW_TYPE_LIST)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new NewChannelSubscriber<NewsListBean>() {
                        @Override
                        public void onNext(NewsListBean newsListBean) {
                            if (newsListBean.getStatus().equals("0000")) {
                                // Same empty handling as the home branch.
                                if (newsListBean.getBody() == null || newsListBean.getBody().getData().size() == 0) {
                                    List<NewsListBean.BodyEntity.DataEntity> allNewsList = new ArrayList<>();
                                    mycallBack.onSuccessList(refresh, allNewsList);
                                } else {
                                    List<NewsListBean.BodyEntity.DataEntity> allNewsList = newsListBean.getBody().getData();
                                    mycallBack.onSuccessList(refresh, allNewsList);
                                }
                            } else {
                                overRefresh();
                            }
                        }
                    });
        }
    }

    @Override
    protected void initListener() {

    }

    public String getTitle() {
        return "频道";
    }




    @Override
    public void onRefresh() {
        // Always asks for page 1 with refresh true. pageNo itself only changes once the callback
        // has the result.
        getNewsInformationList(fragmentPosition, 1, true, mycallBack);
    }

    @Override
    public void onLoadMore() {
        // Sends the current pageNo. After a refresh with data it is 2, and each load-more that
        // brings items adds 1, so the following call asks for page 3.
        getNewsInformationList(fragmentPosition, pageNo, false, mycallBack);
    }

    /**
     * pageNo is the next page to fetch. It only advances on a load that brings data. pageSize is
     * the page size each request sends, and the load-more check compares against it.
     */
    private int pageNo = 1;
    private int pageSize = AppConfig.NEW_PAGE_SIZE;
    /**
     * One callback shared by both branches, and the boolean picks the case: true for a refresh,
     * false for a load-more. onSuccess and onFail are empty, so only onSuccessList changes state.
     */
    MyCallBack mycallBack = new MyCallBack() {
        @Override
        public void onSuccess(int what, Object result) {

        }

        @Override
        public void onSuccessList(boolean what, List results) {
            if (what) {
                LoggerUtil.error("刷新数据");
                if (results.size() != 0) {
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    lists.clear();
                    lists.addAll(results);
                    // Reset then step, so pageNo is 2 after any refresh with data, whatever pages
                    // were loaded before.
                    pageNo = 1;
                    pageNo++;
                } else {
                    // The pages loaded before are dropped too, so a load-more starts again at page 1.
                    if (lists != null) {
                        lists.clear();
                    }
                    pageNo = 1;
                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // The raw results go to the adapter, not lists. An adapter that exists keeps its
                // rows on an empty list (see updateDatas).
                initAdapter(results);
                overRefresh();
            } else {       //加载更多
                if (lists == null) {
                    lists = new ArrayList<>();
                }
                // newList is the same list object as results, so the removals below change the
                // list the request delivered.
                List<NewsListBean.BodyEntity.DataEntity> newList = results;

                // A page of 1 to pageSize items is merged. An empty page, or one longer than
                // pageSize, shows the no-more-data toast and leaves pageNo and the rows as they
                // were.
                if (results.size() <=pageSize &&results.size()>0) {
                    // Example: lists holds ids 5 and 6, and the new page holds 6 and 7. Then 6 is
                    // removed from the page, 7 is appended, and lists becomes 5, 6, 7. Each row is
                    // checked against each new item.
                    for (int i = 0; i < lists.size(); i++) {
                        for (int j = 0; j < newList.size(); j++) {
                            // Removes from the new page any item whose content id is already
                            // listed. The j-- keeps the next item from being skipped after a
                            // removal. getContentId returns an int, so == compares the ids.
                            if (lists.get(i).getContentId() == newList.get(j).getContentId()) {
                                LoggerUtil.error("移除那个id=" + newList.get(j).getContentId());
                                newList.remove(j);
                                j--;
                            }
                        }
                    }
                    lists.addAll(newList);
                    // pageNo advances even when every new item was a duplicate, so the next
                    // load-more asks for the following page rather than this one again.
                    pageNo++;
                } else {
                    Toast.makeText(mActivity, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
                LoggerUtil.error("集合的长度==" + lists.size());
                // Unlike a refresh, a load-more hands the adapter the merged lists, so it holds
                // every page loaded so far.
                initAdapter(lists);
                overRefresh();
            }
        }

        @Override
        public void onFail(int what, String result) {

        }

    };

    /**
     * swipeToLoadLayout is null once the view binding has unbound, so a reply that arrives after
     * the view is gone stops nothing. Each spinner is checked on its own, so this ends whichever
     * of refresh or load-more is running.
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

    private void initAdapter(List<NewsListBean.BodyEntity.DataEntity> publicList) {
        // The first call builds the header before setAdapter, since ListView on older Android
        // versions takes no header once an adapter is set. Later calls only pass the new rows to
        // updateDatas, so the header and its requests are built once.
        if (mNewsListAdapter == null) {
            initHomeBannerView();
            mNewsListAdapter = new NewsTypeListAdapter(mActivity, publicList);
            swipeTarget.setAdapter(mNewsListAdapter);
            swipeTarget.setOnItemClickListener(this);
            LoggerUtil.error("第一次请求网络");
        } else {
            LoggerUtil.error("刷新请求的数据");
            mNewsListAdapter.updateDatas(publicList);
        }
    }

    /**
     * 初始化头视图
     */
    private void initHomeBannerView() {
        LayoutInflater inflator = LayoutInflater.from(mActivity);
        // Inflating with the list as parent but not attached gives the header list layout params.
        // addHeaderView attaches it later.
        View mHeader = inflator.inflate(R.layout.fragment_home_head, swipeTarget, false);
        //获取广告栏头视图对象
        bannerNews = (BGABanner) mHeader.findViewById(R.id.banner_news);
        ScreenUtils.setNine_Sixteenth(mActivity, bannerNews);//给广告栏设置高度

        recyclerView = (RecyclerView) mHeader.findViewById(R.id.rl_home_menu);
        // The menu is requested on every channel, though only position 0 attaches the header that
        // shows it.
        RetrofitManager.createService(NewApiService.class)
                .getHomeMenu(AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<HomeMenu>() {
                    @Override
                    public void onNext(final HomeMenu homeMenu) {
                        if (homeMenu.getStatus().equals("0000")) {
                            final List<HomeMenu.BodyEntity> body = homeMenu.getBody();
                            if (body != null && body.size() != 0) {
                                LoggerUtil.error("首页服务的数量=" + body.size());
                                //使用自定义的GridLayoutManager
                                fullyGridLayoutManager = new FullyGridLayoutManager(mActivity, body.size());
                                fullyGridLayoutManager.setScrollEnabled(false);
                                recyclerView.setLayoutManager(fullyGridLayoutManager);
                                final HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(mActivity, body);
                                recyclerView.setAdapter(homeMenuAdapter);

                                homeMenuAdapter.setOnItemClickLitener(new HomeMenuAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The final body list is captured, so position indexes the
                                        // entries the adapter was built with. Type 0 opens
                                        // LifeActivity with the entry's name and link, type 1
                                        // posts the name as a NewChannelPosition event, and any
                                        // other type does nothing.
                                        int outlinkType = body.get(position).getOutlinkType();
                                        String outlink = body.get(position).getOutlink();
                                        String channelName = body.get(position).getName();
                                        Bundle bundle;
                                        switch (outlinkType) {
                                            case 0:
                                                bundle = new Bundle();   //传值到详情页面
                                                // Prefixing with an empty string turns a null name
                                                // or link into the text null rather than a null
                                                // extra.
                                                bundle.putString("life_detail_title", "" + channelName);
                                                bundle.putString("life_detail_url", "" + outlink);
                                                AppManager.getInstance().jumpActivity(mActivity, LifeActivity.class, bundle);
                                                break;
                                            case 1:
                                                RxBus.getDefault().post(new NewChannelPosition(channelName + ""));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });

                            }
                        }
                    }
                });
        if (fragmentPosition == 0) {
            // Only position 0 attaches the header, sets the banner click delegate and fetches the
            // banner. On other channels the header is inflated but never shown.
            swipeTarget.addHeaderView(mHeader, null, true);
            bannerNews.setDelegate(this);
            getNewsBannerList();    //获取广告栏图片
        }


    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // The banner calls this for each item with the image path set in getNewsBannerList. The
        // same placeholder shows while loading and on error, and dontAnimate skips Glide's
        // fade-in.
        Glide.with(itemView.getContext())
                .load(model)
                .placeholder(R.mipmap.home_banner_normal)
                .error(R.mipmap.home_banner_normal)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }


    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // position follows the images list, which was built from bannerList in order.
        lookNewsDetail(bannerList.get(position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem goes through the header-wrapped adapter. A click on the header row gives null
        // here, and opens nothing.
        NewsListBean.BodyEntity.DataEntity dataEntity = (NewsListBean.BodyEntity.DataEntity) parent.getAdapter().getItem(position);
        if (dataEntity != null) {
            lookNewsDetail(dataEntity);
        }
    }


    private void lookNewsDetail(NewsListBean.BodyEntity.DataEntity dataEntity) {
        Bundle bundle = new Bundle();
        // NewHelpUtils maps the item's newType to the target activity, title and URL. The URL also
        // takes the content id and the token read in onResume.
        Class<? extends Activity> jumpCalss = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), mActivity);
        String newsTitle = NewHelpUtils.getNewsTitleByNewsType(dataEntity.getNewType());
        String newsUrl = NewHelpUtils.getNewsUrlByNewsType(mActivity, dataEntity.getNewType(), dataEntity.getContentId(), token);
        LoggerUtil.error("当前的类型=" + dataEntity.getNewType());
        LoggerUtil.error("当前的路径=" + newsUrl);
        LoggerUtil.error("当前的标题=" + newsTitle);
        bundle.putString("new_detail_url", newsUrl);    //传值到详情页面
        bundle.putString("new_detail_ad_url", dataEntity.getJumpUrl());    //传值到详情页面
        bundle.putString("new_detail_title", newsTitle);
        bundle.putSerializable("new_detail_share_bean", dataEntity);
        boolean thirdLoginStatus = SPUtils.getBooleanType(mActivity, "user_login_third_way_status");
        boolean isBindMobile = SPUtils.getBooleanType(mActivity, "user_login_third_way_bind_mobile_status");
        // newType 7, 8 and 12 are the types that need a bound phone.
        boolean needLoginFunc=(dataEntity.getNewType() == 7 || dataEntity.getNewType() == 8 || dataEntity.getNewType() == 12);

        // A third-party login without a bound mobile gets a toast instead of the detail screen for
        // those types. Everyone else, including users who are not logged in, is sent on.
        if (thirdLoginStatus && !isBindMobile && needLoginFunc) {
            Toast.makeText(mActivity,"请先去绑定您的手机",Toast.LENGTH_SHORT).show();
        } else {
            AppManager.getInstance().jumpActivity(mActivity, jumpCalss, bundle);
        }


    }

    @Override
    public void onClick(View v) {


    }
}
