/*
 * Shows the user's collected items in a RecyclerView, each row with title, thumbnail and delete
 * button. The adapter keeps the list it is given and reads and removes items in place. The context
 * must implement IonSlidingViewClickListener, because the constructor casts it. That listener
 * receives every delete tap, and row taps when no MyItemClickListener is set. Positions are read
 * with getAdapterPosition at click time, so after removeData the rows below report their new
 * places.
 */
package com.dorravo.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.usercenter.bean.UserCollectionBean;

import java.util.List;

/**
 * 我的收藏列表: 标题、缩略图和删除按钮. context 须实现 IonSlidingViewClickListener, 删除交给它处理
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private Context mContext;
    private List<UserCollectionBean.BodyEntity> mDatas;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    private MyItemClickListener mItemClickListener;

    public CollectionAdapter(Context context, List<UserCollectionBean.BodyEntity> datas) {
        mContext = context;
        mDatas = datas;
        // Throws ClassCastException here if the context does not implement the interface.
        mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder, not on each bind, and they read the position
        // only when tapped. A recycled holder therefore reports the row it shows now.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collection, parent, false));
        holder.llCollectionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置了条目监听时用它, 否则交给 context
                if (mItemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and that value is passed on unchanged.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                } else {
                    mIDeleteBtnClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.tvCollectionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not delete anything itself. The listener decides, and can call
                // removeData.
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserCollectionBean.BodyEntity item = mDatas.get(position);
        holder.tvCollectionTitle.setText(item.getTitle());
        // The banner default image shows while loading and when the thumbnail fails.
        Glide.with(mContext).load(item.getThumbPath()).placeholder(R.mipmap.home_banner_normal)
                .error(R.mipmap.home_banner_normal).into(holder.ivCollectionThumb);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return mDatas == null ? 0 : mDatas.size();
    }

    public UserCollectionBean.BodyEntity getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Removes from the caller's list, then animates only that row. The rows below shift up by one
     * in getAdapterPosition.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Takes row taps away from the context. Passing null sends them back to it.
     */
    public void setIntemClickListener(MyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_collection_item)
        LinearLayout llCollectionItem;
        @BindView(R.id.iv_collection_thumb)
        ImageView ivCollectionThumb;
        @BindView(R.id.tv_collection_title)
        TextView tvCollectionTitle;
        @BindView(R.id.tv_collection_delete)
        TextView tvCollectionDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Implemented by the context. onItemClick handles row taps when no MyItemClickListener is set,
     * and onDeleteBtnCilck handles every delete tap.
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }
}
