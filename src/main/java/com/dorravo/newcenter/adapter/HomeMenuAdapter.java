/*
 * Shows HomeMenu.BodyEntity items as cells, each with the item's name and its icon loaded by
 * Glide. The adapter itself is the click listener on every inflated cell. onBindViewHolder stores
 * the position in the cell's tag, and onClick reads it back and forwards it to the
 * ItemClickListener, if one is set. The list is held by reference, so changes to it appear only
 * after the caller notifies the adapter.
 */
package com.dorravo.newcenter.adapter;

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
import com.dorravo.bean.HomeMenu;

import java.util.List;

/**
 * 首页服务菜单的adapter: each cell shows the item's icon and name.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<HomeMenu.BodyEntity> lists;
    private ItemClickListener mItemClickListener;

    public HomeMenuAdapter(Context mContext, List<HomeMenu.BodyEntity> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_home_menu, parent, false);
        // Set once per created cell. Because the listener is the adapter and not the item
        // listener, setOnItemClickLitener can be called at any time and later clicks still reach
        // the new listener.
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvHomeMenuName.setText(lists.get(position).getName());
        Glide.with(mContext).load(lists.get(position).getIcon()).into(holder.ivHomeMenuIcon);
        // The tag carries the position to onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag holds the Integer set in onBindViewHolder; clicks made while no listener is
            // set are dropped.
            mItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_menu_icon)
        ImageView ivHomeMenuIcon;
        @BindView(R.id.tv_home_menu_name)
        TextView tvHomeMenuName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
