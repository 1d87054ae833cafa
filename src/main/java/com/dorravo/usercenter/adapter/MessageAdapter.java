/*
 * Lists messages in a RecyclerView with title, content, time and an unread dot. Read state is
 * decided on every bind, from the item's own flag and from an id list stored in SPUtils. Changing
 * either and then calling updateDatas therefore refreshes the dots. Row taps go to an optional
 * MyItemClickListener. updateDatas copies into the list first passed in, which the adapter keeps
 * for its whole life.
 */
package com.dorravo.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.bean.MessageBeen;
import com.dorravo.utils.SPUtils;

import java.util.List;

/**
 * 消息列表: 标题、内容和时间; 未读消息显示小圆点
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageBeen.BodyEntity.DataEntity> mDatas;
    private MyItemClickListener mItemClickListener;

    public MessageAdapter(Context context, List<MessageBeen.BodyEntity.DataEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
        holder.llMessageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Without a listener the tap does nothing.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageBeen.BodyEntity.DataEntity message = mDatas.get(position);
        holder.tvMessageTitle.setText(message.getTitle());
        holder.tvMessageContent.setText(message.getContent());
        holder.tvMessageTime.setText(message.getCreateTime());
        // 已读: 本次点过(readState), 或 id 已记在 message_already_looked ("1,5,12,") 中
        String alreadyLooked = "," + SPUtils.getStringType(mContext, "message_already_looked");
        boolean read = message.isReadState() || alreadyLooked.contains("," + message.getMsgId() + ",");
        // INVISIBLE keeps the dot's space in the layout, so read and unread rows line up.
        holder.vMessageDot.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 在原列表上替换数据, 点击回调中持有的列表随之更新
     */
    public void updateDatas(List<MessageBeen.BodyEntity.DataEntity> datas) {
        // Passing the adapter's own list skips the clear. Otherwise clear would empty that list
        // before addAll could copy from it.
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setIntemClickListener(MyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_message_item)
        LinearLayout llMessageItem;
        @BindView(R.id.v_message_dot)
        View vMessageDot;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
