/*
 * Searches news by keyword. The search action trims the input, rejects an empty one with a toast,
 * and asks NewApiService for page 1 of AppConfig.NEW_PAGE_SIZE results. A 0000 status hands the
 * results to HotWordListAdapter, which shares searchList with this activity; any other status
 * toasts 搜索失败. Tapping a row reads searchList at that position and opens the screen NewHelpUtils
 * picks for the item's news type. The exception is a third-party login without a bound phone on a
 * type 7, 8 or 12 item, which only gets a toast.
 */
package com.dorravo.newcenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.adapter.HotWordListAdapter;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the news by keyword and lists the first page of results; a result opens like a news
 * list item.
 */
public class SearchActivity extends BaseActivity implements HotWordListAdapter.MyItemClickListener {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @BindView(R.id.tv_search_action)
    TextView tvSearchAction;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    // The adapter refills this same list in place.
    private List<NewsListBean.BodyEntity.DataEntity> searchList = new ArrayList<>();
    private HotWordListAdapter hotWordListAdapter;

    @Override
    protected int initRootView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_search));
    }

    @Override
    protected void initViews() {
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given searchList itself, so the positions onItemClick receives index the
        // same list this activity reads.
        hotWordListAdapter = new HotWordListAdapter(this, searchList);
        // Set before the first rows are created, since each holder keeps the listener it was built with.
        hotWordListAdapter.setOnItemClickLitener(this);
        rvSearchResult.setAdapter(hotWordListAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        tvSearchAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tv_search_action:
                // Trimming makes whitespace-only input count as empty: "  " becomes "" and is
                // rejected with the toast.
                String keyWord = etSearchKeyword.getText().toString().trim();
                if (keyWord.length() == 0) {
                    Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                } else {
                    searchNews(keyWord);
                }
                break;
        }
    }

    /**
     * 关键词搜索新闻
     */
    private void searchNews(String keyWord) {
        // The page number is fixed at 1, so each search asks for one fresh page and results beyond
        // NEW_PAGE_SIZE are never requested.
        RetrofitManager.createService(NewApiService.class)
                .searchNews(keyWord, 1, AppConfig.NEW_PAGE_SIZE, AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.<NewsListBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<NewsListBean>() {
                    @Override
                    public void onNext(NewsListBean newsListBean) {
                        // Only the exact status 0000 counts as success; any other value toasts
                        // 搜索失败 and leaves the previous results on screen.
                        if (newsListBean.getStatus().equals("0000")) {
                            List<NewsListBean.BodyEntity.DataEntity> data = newsListBean.getBody().getData();
                            // A null data list becomes empty, so the old results are still cleared
                            // and the 暂无数据 toast below shows.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            hotWordListAdapter.refreshData(data);
                            if (data.size() == 0) {
                                Toast.makeText(SearchActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SearchActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Opens a result as NewFragment opens a news item.
     */
    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter's row and indexes the shared searchList directly.
        NewsListBean.BodyEntity.DataEntity dataEntity = searchList.get(position);
        String token = SPUtils.getStringType(this, "user_login_token");
        Bundle bundle = new Bundle();
        // The target screen depends only on the news type; the URL below is built from the type,
        // the content id and the saved login token.
        Class<? extends Activity> jumpCalss = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), this);
        bundle.putString("new_detail_url", NewHelpUtils.getNewsUrlByNewsType(this, dataEntity.getNewType(), dataEntity.getContentId(), token));
        bundle.putString("new_detail_ad_url", dataEntity.getJumpUrl());
        bundle.putString("new_detail_title", NewHelpUtils.getNewsTitleByNewsType(dataEntity.getNewType()));
        bundle.putSerializable("new_detail_share_bean", dataEntity);
        boolean thirdLoginStatus = SPUtils.getBooleanType(this, "user_login_third_way_status");
        boolean isBindMobile = SPUtils.getBooleanType(this, "user_login_third_way_bind_mobile_status");
        // Types 7, 8 and 12 are gated. For example, a user whose third-party login status is true
        // and bind status false gets the 请先去绑定您的手机 toast on a type 8 item, and no screen opens.
        // With a bound phone, or for any other type, the screen opens.
        boolean needLoginFunc = (dataEntity.getNewType() == 7 || dataEntity.getNewType() == 8 || dataEntity.getNewType() == 12);
        if (thirdLoginStatus && !isBindMobile && needLoginFunc) {
            Toast.makeText(this, "请先去绑定您的手机", Toast.LENGTH_SHORT).show();
        } else {
            AppManager.getInstance().jumpActivity(this, jumpCalss, bundle);
        }
    }
}
