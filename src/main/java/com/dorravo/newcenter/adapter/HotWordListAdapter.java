/*
 * Shows hot-word search results in a RecyclerView, one text-only row per entry of a list that the
 * caller passes in and the adapter then edits in place. refreshData swaps the contents and
 * redraws. Each bind fills in the title, the first ten characters of the publish time and the
 * keyword. Row taps go through the holder to the listener set by setOnItemClickLitener, which must
 * be set before rows are created, because each holder copies the listener when it is built.
 */
package com.dorravo.newcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.bean.NewsListBean;

import java.util.List;

/**
 * Description : 热词搜索的列表展示adapter
 * Adapter for the hot-word search result list; each row shows the title, a trimmed time and
 * the keyword.
 */

public class HotWordListAdapter extends RecyclerView.Adapter<HotWordListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so refreshData clears and refills the caller's own list. getItemCount
     * treats a null list as empty, but refreshData with a non-null argument needs this list to be
     * non-null.
     */
    private List<NewsListBean.BodyEntity.DataEntity> lists;
    private MyItemClickListener mItemClickListener;

    public HotWordListAdapter(Context context, List<NewsListBean.BodyEntity.DataEntity> list) {
        mContext = context;
        lists = list;
    }

    /**
     * A null argument leaves the rows as they are and only redraws.
     */
    public void refreshData(List<NewsListBean.BodyEntity.DataEntity> newLists) {
        if (newLists != null) {
            lists.clear();
            lists.addAll(newLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public HotWordListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // applied to the row.
        View view = View.inflate(mContext, R.layout.item_news_type_no_img, null);
        HotWordListAdapter.MyViewHolder holder = new HotWordListAdapter.MyViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(HotWordListAdapter.MyViewHolder holder, int position) {
        String publicTime = lists.get(position).getPublicTime();
        if (publicTime == null) {
            // A missing time shows as empty text instead of failing on the length check below.
            publicTime = "";
        }
        holder.tvNewType1Title.setText(lists.get(position).getTitle());
        // Show only the date part when the time string is long enough
        holder.tvNewType1Time.setText(publicTime.length() >= 10 ? publicTime.substring(0, 10) : publicTime);
        holder.tvNewType1Lable4.setVisibility(View.VISIBLE);
        holder.tvNewType1Lable4.setText(lists.get(position).getKeyWord());
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_new_type1_title)
        TextView tvNewType1Title;
        @BindView(R.id.tv_new_type1_time)
        TextView tvNewType1Time;
        @BindView(R.id.tv_new_type1_lable4)
        TextView tvNewType1Lable4;
        private MyItemClickListener mListener;

        public MyViewHolder(View itemView, MyItemClickListener mItemClickListener) {
            super(itemView);
            this.mListener = mItemClickListener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }


    public void setOnItemClickLitener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
