package com.dorravo.newcenter.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorravo.newcenter.NewFragment;
import com.dorravo.newcenter.bean.NewChannel;

import java.util.List;

/**
 * 新闻频道的页面adapter: one NewFragment per shown channel, titled with the channel's title. The
 * list is the caller's own and is changed in place, so every page is rebuilt on
 * notifyDataSetChanged() to follow it.
 */
public class NewTitleFragmentAdapter extends FragmentStatePagerAdapter {
    private List<NewChannel> newChannels;

    public NewTitleFragmentAdapter(FragmentManager fm, List<NewChannel> newChannels) {
        super(fm);
        this.newChannels = newChannels;
    }

    @Override
    public Fragment getItem(int position) {
        NewChannel newChannel = newChannels.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("new_channel_position", position);
        bundle.putInt("new_channel_platedid", newChannel.getPlateId());
        bundle.putString("new_channel_outlink", newChannel.getOutlink());
        bundle.putInt("new_channel_plateType", newChannel.getPlateType());
        NewFragment newFragment = new NewFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getCount() {
        return newChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newChannels.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
