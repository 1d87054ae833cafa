package com.dorravo.newcenter.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.newcenter.bean.NewChannel;
import com.dorravo.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 频道管理: decides which channels are shown and in what order, and shows the panel over the main
 * screen's tool bar where the user moves channels between "我的频道" and "更多频道".
 * Fixed channels (isFix != 0, "首页" is 2) always stay in view, "首页" first. The choice is kept as
 * the titles in view (in order) and the titles taken out; a channel the server newly offers is in
 * neither and is shown, a channel the server no longer offers is dropped.
 */
public class ChannelDataHelepr<T extends NewChannel> implements View.OnClickListener {
    private Activity mActivity;
    private ChannelDataRefreshListenter listenter;
    private RelativeLayout rlMainTool;
    private List<T> serverChannels = new ArrayList<>();
    private List<T> showChannels = new ArrayList<>();
    private List<T> otherChannels = new ArrayList<>();
    private View panel;
    private GridLayout glChannelShow;
    private GridLayout glChannelOther;
    private TextView tvChannelEdit;
    private boolean editing;
    private boolean changed;

    public interface ChannelDataRefreshListenter {
        void updateData();

        void onChannelSeleted(boolean update, int posisiton);
    }

    public ChannelDataHelepr(Activity mActivity, ChannelDataRefreshListenter listenter, RelativeLayout rlMainTool) {
        this.mActivity = mActivity;
        this.listenter = listenter;
        this.rlMainTool = rlMainTool;
    }

    /**
     * 点击打开频道管理
     */
    public void setSwitchView(ImageView switchView) {
        switchView.setOnClickListener(this);
    }

    /**
     * Applies the stored choice to the server's channels; the pager shows the returned list.
     */
    public List<T> getShowChannels(List<T> server) {
        List<String> showTitles = Arrays.asList(SPUtils.getStringType(mActivity, "new_channel_show_titles").split(","));
        List<String> hideTitles = Arrays.asList(SPUtils.getStringType(mActivity, "new_channel_hide_titles").split(","));
        serverChannels = server;
        showChannels = new ArrayList<>();
        otherChannels = new ArrayList<>();
        for (String title : showTitles) {
            for (T channel : server) {
                if (channel.getTitle().equals(title) && !showChannels.contains(channel)) {
                    showChannels.add(channel);
                }
            }
        }
        for (T channel : server) {
            if (showChannels.contains(channel)) {
                continue;
            }
            if (channel.getIsFix() == 0 && hideTitles.contains(channel.getTitle())) {
                otherChannels.add(channel);
            } else {
                showChannels.add(channel);
            }
        }
        for (T channel : server) {
            if (channel.getIsFix() == 2) {    //首页固定在最前面
                showChannels.remove(channel);
                showChannels.add(0, channel);
            }
        }
        return showChannels;
    }

    /**
     * 关闭频道管理; with save the changes made are stored (without reloading), else they are dropped.
     */
    public void close(boolean save) {
        if (changed) {
            if (save) {
                SPUtils.putStringType(mActivity, "new_channel_show_titles", getTitles(showChannels));
                SPUtils.putStringType(mActivity, "new_channel_hide_titles", getTitles(otherChannels));
            } else {
                getShowChannels(serverChannels);
            }
        }
        changed = false;
        if (panel != null && panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_channel_edit:
                editing = !editing;
                tvChannelEdit.setText(editing ? "完成" : "编辑");
                break;
            case R.id.tv_channel_close:
                if (changed) {
                    selectChannel(0);
                } else {
                    close(true);
                }
                break;
            default://频道管理按钮
                showPanel();
                break;
        }
    }

    private void showPanel() {
        if (panel == null) {
            panel = LayoutInflater.from(mActivity).inflate(R.layout.layout_channel_manage, null);
            glChannelShow = (GridLayout) panel.findViewById(R.id.gl_channel_show);
            glChannelOther = (GridLayout) panel.findViewById(R.id.gl_channel_other);
            tvChannelEdit = (TextView) panel.findViewById(R.id.tv_channel_edit);
            tvChannelEdit.setOnClickListener(this);
            panel.findViewById(R.id.tv_channel_close).setOnClickListener(this);
        }
        if (panel.getParent() == null) {
            // The panel covers the screen from the main tool bar down.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = rlMainTool.getTop();
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(panel, layoutParams);
        }
        editing = false;
        tvChannelEdit.setText("编辑");
        showChannelViews();
    }

    private void showChannelViews() {
        addChannelViews(glChannelShow, showChannels, true);
        addChannelViews(glChannelOther, otherChannels, false);
    }

    private void addChannelViews(GridLayout gridLayout, List<T> channels, final boolean inView) {
        gridLayout.removeAllViews();
        for (final T channel : channels) {
            TextView tvChannel = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_channel_manage, gridLayout, false);
            tvChannel.setText(channel.getTitle());
            tvChannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChannelClick(channel, inView);
                }
            });
            gridLayout.addView(tvChannel);
        }
    }

    private void onChannelClick(T channel, boolean inView) {
        if (inView && !editing) {
            selectChannel(showChannels.indexOf(channel));
            return;
        }
        if (inView && channel.getIsFix() != 0) {
            return;    //固定频道不能移除
        }
        (inView ? showChannels : otherChannels).remove(channel);
        (inView ? otherChannels : showChannels).add(channel);
        changed = true;
        showChannelViews();
    }

    /**
     * Closes the panel and jumps to the channel at position; after changes they are stored and the
     * tabs reloaded first.
     */
    private void selectChannel(int position) {
        boolean update = changed;
        close(true);
        if (update) {
            listenter.updateData();
        }
        listenter.onChannelSeleted(update, position);
    }

    private String getTitles(List<T> channels) {
        List<String> titles = new ArrayList<>();
        for (T channel : channels) {
            titles.add(channel.getTitle());
        }
        return TextUtils.join(",", titles);
    }
}
