/*
 * Turns a list of video entries into RecyclerView rows. onCreateViewHolder inflates item_video and
 * gives each new ViewHolder the click listener held at that moment. onBindViewHolder fills the
 * title, play count and publish time, and Glide loads the thumbnail. The adapter keeps a reference
 * to the list it was given and reads it in onBindViewHolder and getItemCount, so updateDatas
 * refills that same list object rather than replacing it. A row click reaches MyItemClickListener
 * with the row's position.
 */
package com.dorravo.videocenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.bean.NewsListBean.BodyEntity.DataEntity;
import com.dorravo.data.AppConfig;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Held by reference, so the caller and the adapter share one list object.
     */
    private List<DataEntity> mVideoList;
    private final LayoutInflater mLayoutInflater;
    private boolean isLoadTime;

    public VideoListAdapter(Context mContext, List<DataEntity> mVideoList) {
        this.mContext = mContext;
        this.mVideoList = mVideoList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_video, parent, false);
        // The listener is passed by value, so holders created before setIntemClickListener keep a
        // null listener and ignore clicks.
        return new ViewHolder(inflate,mItemClickListener);
    }

    public void updateDatas(List<DataEntity> newLists) {
        // An empty list leaves the current rows in place, and only notifyDataSetChanged runs, so
        // the screen redraws unchanged.
        if (newLists.size() != 0) {
            mVideoList.clear();
            mVideoList.addAll(newLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        DataEntity dataBean = mVideoList.get(position);

        holder.ivVideoTitle.setText(dataBean.getTitle());

        SPUtils.getMapType(mContext, "model_control_key");

        // INVISIBLE rather than GONE keeps the space of both labels when the play-count switch is
        // off.
        if (!MoudleControlUtils.isNeedView(mContext,AppConfig.MODEL_VIDEO_PALYS_TIMES)) {
            holder.tvClickCount.setVisibility(View.INVISIBLE);
            holder.tvPublicTime.setVisibility(View.INVISIBLE);
        }else {
            holder.tvClickCount.setVisibility(View.VISIBLE);
            holder.tvPublicTime.setVisibility(View.VISIBLE);
        }

        holder.tvClickCount.setText("播放次数/"+dataBean.getClickCount());

        isLoadTime = MoudleControlUtils.isNeedView(mContext, AppConfig.MODEL_NEWS_PUBLIC_TIME);
        String publicTime = dataBean.getPublicTime();
        // With the publish-time switch on, the full string is shown. With it off, only the first
        // ten characters remain, so a value shaped like yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd. A
        // null time is passed to setText unchanged.
        if (publicTime != null) {
            if (isLoadTime) {
                publicTime = publicTime;
            }else {
                // 只保留日期部分
                publicTime = publicTime.substring(0,10);
            }
        }
        holder.tvPublicTime.setText(publicTime);
        ScreenUtils.setNine_Sixteenth(mContext,holder.ivVideoBg);
        // The thumbnail URL goes into ivVideoBg; the holder's ivVideoThumb view is not touched
        // while binding.
        Glide.with(mContext).load(dataBean.getThumbPath()).into(holder.ivVideoBg);
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_video_thumb)
        ImageView ivVideoThumb;
        @BindView(R.id.iv_video_bg)
        ImageView ivVideoBg;
        @BindView(R.id.iv_video_title)
        TextView ivVideoTitle;
        @BindView(R.id.tv_public_time)
        TextView tvPublicTime;
        @BindView(R.id.tv_click_count)
        TextView tvClickCount;

        private MyItemClickListener mListener;

        public ViewHolder(View itemView,MyItemClickListener listener) {
            super(itemView);

            // Fills the @BindView fields through the binding class before the click listener is
            // attached.
            ButterKnife.bind(this,itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Sends the position from getPosition; the fragment uses it as an index into the
                // list the adapter was built with.
                mListener.onItemClick(v, getPosition());
            }
        }

    }

    public interface MyItemClickListener {
        public void onItemClick(View itemView, int position);
    }

    private MyItemClickListener mItemClickListener;

    public void setIntemClickListener(MyItemClickListener myItemClickListener){
        this.mItemClickListener = myItemClickListener;
    }
}
