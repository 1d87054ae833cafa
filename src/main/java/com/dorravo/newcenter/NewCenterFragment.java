/*
 * Shows news channels as tabs over a ViewPager and keeps that list in step with the server and
 * with ChannelDataHelepr. initData hands one list, newChannels, to the pager adapter and starts
 * loadData. loadData fetches the channels, puts a fixed home channel first, and saves their titles
 * and fix flags to shared preferences. It then lets the helper pick which channels to show,
 * refills that same list and notifies the adapter. The helper calls back through updateData to
 * reload, and through onChannelSeleted to switch pages at once or after the next reload. An RxBus
 * event can also jump to a channel by its title.
 */
package com.dorravo.newcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.ColumnBeen;
import com.dorravo.data.AppConfig;
import com.dorravo.events.NewChannelPosition;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.adapter.NewTitleFragmentAdapter;
import com.dorravo.newcenter.bean.NewChannel;
import com.dorravo.newcenter.bean.NewChannelTitle;
import com.dorravo.newcenter.helper.ChannelDataHelepr;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class NewCenterFragment extends BaseFragment implements ChannelDataHelepr.ChannelDataRefreshListenter {
    List<NewChannel> newChannels;
    NewTitleFragmentAdapter newTitleAdapter;
    @BindView(R.id.tl_new)
    XTabLayout tlNew;
    @BindView(R.id.vp_new)
    ViewPager vpNew;
    @BindView(R.id.iv_channel_handle)
    ImageView ivChannelHandle;
    private RelativeLayout activityTool;
    private List<ColumnBeen.BodyEntity> lists;
    /**
     * -1 means no pending page; any other value is a page index to select once loadData has
     * rebuilt the channel list.
     */
    private int needShowPosition = -1; // 表示界面切换到position位置的channel;

    @BindView(R.id.fragment_new_center)
    LinearLayout fragmentNewCenter;
    /**
     * Created in onActivityCreated and closed in onDestroy; loadData's callback depends on it to
     * filter channels.
     */
    ChannelDataHelepr<NewChannel> dataHelepr;
    /** Made with the view in initView, released in onDestroyView. */
    private Subscription channelPositionSubscription;

    @Override
    protected int initRootView() {
        return R.layout.fragment_new_center;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper gets the host activity's toolbar, so the activity layout must contain
        // rl_main_tool; the cast fails if that view is not a RelativeLayout.
        activityTool = (RelativeLayout) mActivity.findViewById(R.id.rl_main_tool);
        dataHelepr = new ChannelDataHelepr<NewChannel>(mActivity, this, activityTool);
        dataHelepr.setSwitchView(ivChannelHandle);
    }

    @Override
    protected void initView() {
        channelPositionSubscription = RxBus.getDefault().toObservable(NewChannelPosition.class).subscribe(new SimpleSubscriber<NewChannelPosition>() {
            @Override
            public void onNext(NewChannelPosition channelPosition) {
                // Matches by title text; the loop does not stop at the first match, so with
                // duplicate titles the pager ends on the last one.
                for (int i = 0; i < newChannels.size(); i++) {
                    if (newChannels.get(i).getTitle().equals(channelPosition.getChannel())) {
                        vpNew.setCurrentItem(i);
                    }
                }
            }
        });
        isNeedView();
    }

    private void isNeedView(){
        // When the channel-sort module is not enabled for this app, the button that opens channel
        // handling is hidden and the helper's switch view is never shown.
        boolean isLoadChnnelSort = MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_CHANNEL_SORT);
        if (!isLoadChnnelSort){
            ivChannelHandle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        newChannels = new ArrayList<>();
        newTitleAdapter = new NewTitleFragmentAdapter(mActivity.getSupportFragmentManager(), newChannels);
        vpNew.setAdapter(newTitleAdapter);
        // Ties the tabs to the pager so tab count and titles follow the adapter built on
        // newChannels.
        tlNew.setupWithViewPager(vpNew);
        loadData();
    }

    @Override
    protected void initListener() {
        tlNew.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Each selection logs an analytics event whose name is a fixed prefix plus the tab
                // title, so renamed channels appear as new event names.
                String tabTitle = tab.getText().toString();
                vpNew.setCurrentItem(tab.getPosition());
                MobclickAgent.onEvent(getActivity(), "首页：" + tabTitle);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end share the simple class name as key; they must stay matched for the
        // analytics page timing to pair up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void updateData() {
        loadData();
    }

    @Override
    public void onChannelSeleted(boolean update, int posisiton) {
        // When update is false the list is unchanged, so the index applies now. When it is true a
        // reload will replace the list, so the index waits in needShowPosition until loadData
        // finishes, and is not applied against the old pages.
        if (!update) {
            vpNew.setCurrentItem(posisiton);
        } else {
            needShowPosition = posisiton;
        }
    }


    /**
     * 获取 新闻频道
     */
    private void loadData() {
        RetrofitManager.createService(NewApiService.class)
                .columnList(AppConfig.APP_CLIENT_CHANNELID, AppConfig.CHANNEL_TYPE_NEW)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<NewChannelTitle>() {
                    @Override
                    public void onNext(NewChannelTitle channelTitle) {
                        // Only status "0000" updates anything; any other status leaves the current
                        // tabs and the pending position untouched.
                        if (channelTitle.getStatus().equals("0000")) {
                            List<NewChannelTitle.BodyEntity> lists = channelTitle.getBody();
                            List<NewChannel> channelData = new ArrayList<NewChannel>();

                            // 首页频道手动添加在最前面
                            NewChannel homeChannel = new NewChannel();
                            // The home entry is built locally with isFix 2, plate type 0 and an
                            // empty outlink, and always sits at index 0 ahead of the server's
                            // channels.
                            homeChannel.setTitle("首页");
                            homeChannel.setIsFix(2);
                            homeChannel.setPlateType(0);
                            homeChannel.setOutlink("");

                            channelData.add(homeChannel);

                            for (int i = 0; i < lists.size(); i++) {
                                NewChannel newChannel = new NewChannel();
                                newChannel.setTitle(lists.get(i).getPlateName());
                                newChannel.setPlateId(lists.get(i).getId());
                                newChannel.setIsFix(lists.get(i).getPositionType());
                                newChannel.setPlateType(lists.get(i).getPlateType());
                                newChannel.setOutlink(lists.get(i).getOutlink());
                                channelData.add(newChannel);
                            }

                            //保存当前拿到频道列表的名字与fixed
                            StringBuffer newTitles = new StringBuffer();
                            StringBuffer newTitleFixed = new StringBuffer();
                            for (int i = 0; i < channelData.size(); i++) {
                                newTitles.append(channelData.get(i).getTitle() + ",");
                                newTitleFixed.append(channelData.get(i).getIsFix() + ",");
                            }
                            SPUtils.putStringType(mActivity, "new_channel_name_list", newTitles.toString());
                            SPUtils.putStringType(mActivity, "new_channel_title_fixed", newTitleFixed.toString());

                            // The helper decides which of the fetched channels are shown and in
                            // what order; the raw list is only what gets saved.
                            List<NewChannel> showChannels = dataHelepr.getShowChannels(channelData);
                            // The list is refilled in place because it is the same object handed
                            // to the adapter in initData, and the adapter is then told to refresh.
                            newChannels.clear();
                            newChannels.addAll(showChannels);
                            newTitleAdapter.notifyDataSetChanged();

                            // Applied only after notifyDataSetChanged, so the index refers to the
                            // new pages; resetting to -1 keeps later reloads from jumping again.
                            if (needShowPosition != -1) {
                                vpNew.setCurrentItem(needShowPosition);
                                needShowPosition = -1;
                            }
                        }

                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops RxBus events from driving a pager whose views are being torn down.
        channelPositionSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        dataHelepr.close(true);
        super.onDestroy();
    }
}
