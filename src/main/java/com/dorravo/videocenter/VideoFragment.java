/*
 * Sets up an empty pager and tab strip first, then fills them when the list of video channels
 * arrives from the server. The fragment's channel list is the same object the adapter reads, so
 * onNext replaces its contents and calls notifyDataSetChanged. The tab strip is tied to the pager
 * through setupWithViewPager. Each page is a new VideoListFragment that learns its channel id only
 * through its arguments.
 */
package com.dorravo.videocenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseFragment;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.bean.NewChannelTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Video tab: the server's video channels as tabs over a pager, one VideoListFragment per channel.
 */
public class VideoFragment extends BaseFragment {

    @BindView(R.id.tl_video)
    XTabLayout tlVideo;
    @BindView(R.id.vp_video)
    ViewPager vpVideo;
    // The pager adapter keeps this same list, so loads change it in place.
    private List<NewChannelTitle.BodyEntity> videoChannels = new ArrayList<>();
    private VideoPagerAdapter videoPagerAdapter;

    @Override
    protected int initRootView() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        // getChildFragmentManager nests the page fragments under this fragment, so they follow its
        // lifecycle rather than the activity's.
        videoPagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), videoChannels);
        vpVideo.setAdapter(videoPagerAdapter);
        // The adapter starts with zero pages, so tabs appear only after loadData fills the list.
        tlVideo.setupWithViewPager(vpVideo);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取 视频频道
     */
    private void loadData() {
        // onNext changes the pager adapter, which must happen on the main thread, so the
        // transformer has to deliver results there.
        RetrofitManager.createService(NewApiService.class)
                .columnList(AppConfig.APP_CLIENT_CHANNELID, AppConfig.CHANNEL_TYPE_VIDEO)
                .compose(TransformUtils.<NewChannelTitle>defaultSchedulers())
                .subscribe(new NewChannelSubscriber<NewChannelTitle>() {
                    @Override
                    public void onNext(NewChannelTitle columnBeen) {
                        // Only status 0000 with a body counts as success. Any other reply leaves
                        // the current tabs as they are.
                        if (columnBeen.getStatus().equals("0000") && columnBeen.getBody() != null) {
                            // Clear and addAll keep the list object that the adapter holds.
                            // Assigning a new list here would leave the adapter reading the old
                            // one.
                            videoChannels.clear();
                            videoChannels.addAll(columnBeen.getBody());
                            videoPagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 视频频道的页面：每个频道一个VideoListFragment，标题为频道名
     */
    static class VideoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The same list object as VideoFragment's, read live each time, so its size and order are
         * the adapter's pages.
         */
        private List<NewChannelTitle.BodyEntity> channels;

        VideoPagerAdapter(FragmentManager fm, List<NewChannelTitle.BodyEntity> channels) {
            super(fm);
            this.channels = channels;
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built each time the adapter has no page for this position. The
            // state adapter may call this again for a page it has destroyed.
            VideoListFragment videoListFragment = new VideoListFragment();
            Bundle bundle = new Bundle();
            // For example, a channel with id 5 at position 0 gives a page whose bundle holds
            // video_platedid = 5.
            bundle.putInt("video_platedid", channels.get(position).getId());
            videoListFragment.setArguments(bundle);
            return videoListFragment;
        }

        @Override
        public int getCount() {
            // This is zero until the first successful load, so the pager shows no pages before
            // then.
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The channel name becomes the tab text that setupWithViewPager shows.
            return channels.get(position).getPlateName();
        }
    }
}
