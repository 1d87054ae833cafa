/*
 * Shows a paged, pull-to-refresh list of messages and opens a message's detail page when it is
 * tapped. SwipeToLoadLayout calls onRefresh, which always asks for page 1, or onLoadMore, which
 * asks for pageNo. Both go through getMessageList, which passes the page's items to
 * mycallBack.onSuccessList. That callback merges the items into messages, advances pageNo and
 * hands a list to initAdapter. Read messages are remembered as a comma-terminated id string in the
 * message_already_looked preference.
 */
package com.dorravo.usercenter;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.MessageBeen;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.usercenter.adapter.MessageAdapter;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.recyclerview.FullyLinearLayoutManager;
import com.dorravo.view.widget.recyclerview.RecyclerViewLinearDivider;
import com.dorravo.view.widget.refresh.MyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Next page for load-more. A refresh with data sets it to 2, each non-empty load-more adds 1,
     * and an empty refresh resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = AppConfig.NEW_PAGE_SIZE;
    private MessageAdapter mMessageAdapter;
    private FullyLinearLayoutManager linearLayoutManager;
    /**
     * Items of every loaded page, created lazily inside the callback.
     */
    private List<MessageBeen.BodyEntity.DataEntity> messages;

    @Override
    protected int initRootView() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initTitle() {
        ivBaseToolLeft.setBackgroundResource(R.mipmap.icon_goback);
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_message));
    }

    @Override
    protected void initViews() {
        SPUtils.getStringType(this, "user_login_token");
        initAutoRefresh();
    }

    private void initAutoRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // 初始化布局
        linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.addItemDecoration(new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL, 1));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setHasFixedSize(true);
        // Puts the layout into its refreshing state at start-up; initData issues no request of its
        // own.
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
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

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh ignores pageNo and always asks for page 1.
        getMessageList(1, true, mycallBack);

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        getMessageList(pageNo, false, mycallBack);
    }

    MyCallBack mycallBack = new MyCallBack() {

        @Override
        public void onSuccess(int what, Object result) {

        }

        @Override
        public void onSuccessList(boolean what, List results) {
            // what is the isFresh flag from getMessageList: true means refresh, false means
            // load-more.
            if (what) {  // 刷新当前
                if (results.size() != 0) {  // 存在数据
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    messages.clear();
                    messages.addAll(results);
                    // Reset to 1 and then incremented, so after a refresh with data the next
                    // load-more asks for page 2.
                    pageNo = 1;
                    pageNo++;
                    // Here the adapter gets the response list itself, while the load-more branch
                    // passes the accumulated messages list.
                    initAdapter(results);
                    overRefresh();
                } else {
                    // 无数据时清空已加载的页, 加载更多从第一页开始
                    if (messages != null) {
                        messages.clear();
                    }
                    pageNo = 1;
                    // The toast and the end of the refresh state are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MessageListActivity.this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_SHORT).show();
                            overRefresh();
                        }
                    });
                }
            } else { // 加载更多
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                // An empty page leaves pageNo unchanged, so the next load-more asks for that same
                // page again.
                if (results.size() != 0) {  // 存在新数据
                    messages.addAll(results);
                    pageNo++;
                } else { // 无新数据查看
                    Toast.makeText(MessageListActivity.this, "\u6682\u65e0\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                }
                // The adapter is refreshed with all accumulated items whether or not the page had
                // new ones.
                initAdapter(messages);
                overRefresh();
            }
        }

        @Override
        public void onFail(int what, String result) {

        }
    };

    /**
     * 刷新完毕之后, 重置状态
     */
    public void overRefresh() {
        // Clears whichever of the two indicators is active. The null check covers a callback
        // arriving when the layout is unbound.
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
     * 列表的刷新
     *
     * @param publicList
     */
    private void initAdapter(final List<MessageBeen.BodyEntity.DataEntity> publicList) {
        // A null list only shows a toast and leaves the adapter as it is.
        if (publicList == null) {
            Toast.makeText(this, "\u6682\u65e0\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
        } else { // 初始化 & 刷新
            // The first call creates the adapter and its click handler. That handler indexes into
            // the list given on this first call, not into later lists passed to updateDatas.
            if (mMessageAdapter == null) {
                mMessageAdapter = new MessageAdapter(this, publicList);
                recyclerview.setAdapter(mMessageAdapter);
                mMessageAdapter.setIntemClickListener(new MessageAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        Bundle bundle = new Bundle();
                        MessageBeen.BodyEntity.DataEntity dataBean = publicList.get(position);
                        String alreadyLook = SPUtils.getStringType(MessageListActivity.this, "message_already_looked");
                        // 记录存储已经读取的消息ID ("1,5,12,", 按整个 id 匹配)
                        if (!("," + alreadyLook).contains("," + dataBean.getMsgId() + ",")) {
                            SPUtils.putStringType(MessageListActivity.this, "message_already_looked", (alreadyLook + dataBean.getMsgId()) + ",");
                            mMessageAdapter.notifyDataSetChanged();
                        }
                        // 隐藏小圆点
                        publicList.get(position).setReadState(true);
                        // The detail URL is BASE_HOST plus the message path and msgId, passed to
                        // MessageDetailActivity as new_detail_url.
                        String url = AppConfig.BASE_HOST + "party-api/m/message/detail/" + publicList.get(position).getMsgId() + ".html";
                        bundle.putString("new_detail_url", url);
                        AppManager.getInstance().jumpActivity(MessageListActivity.this, MessageDetailActivity.class, bundle);
                    }
                });
            } else { // 数据更新
                Log.e("TAG", "\u66f4\u65b0\u6570\u636e");
                // Later calls hand the new list to the existing adapter instead of creating a new
                // one.
                mMessageAdapter.updateDatas(publicList);
            }
        }
    }

    /***************************************
     * 网络接口请求
     *************************************/
    /**
     * 获取消息列表
     *
     * @param isFresh
     */
    private void getMessageList(int page, final boolean isFresh, final MyCallBack mycallBack) {

        // Requests one page of NEW_PAGE_SIZE items for the client channel.
        RetrofitManager.createService(UserApiService.class)
                .getMessage(AppConfig.APP_CLIENT_CHANNELID, page, AppConfig.NEW_PAGE_SIZE)
                .compose(TransformUtils.<MessageBeen>defaultSchedulers())
                .subscribe(new SimpleSubscriber<MessageBeen>() {
                    @Override
                    public void onNext(MessageBeen messageBeen) {
                        // 请求失败只结束刷新
                        if (!messageBeen.getStatus().equals("0000")) {
                            overRefresh();
                        } else if (messageBeen.getBody().getData() == null){
                            List<MessageBeen.BodyEntity.DataEntity> list = new ArrayList<>();
                            mycallBack.onSuccessList(isFresh, list);
                        }else {
                            mycallBack.onSuccessList(isFresh, messageBeen.getBody().getData());
                        }
                    }
                });
    }
}
