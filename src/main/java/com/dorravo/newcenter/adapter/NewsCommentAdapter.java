/*
 * Lists news comments in a RecyclerView and lets the user like each one once. Which comments are
 * liked is kept as a comma-joined id string in shared preferences under
 * "new_thumb_already_prised", and this string is read on every bind and every tap. A tap on the
 * thumb box calls setNewsPraise, which posts the like through the Retrofit service. On status
 * "0000" it raises the shown count and appends the id to that string; on any other status it
 * redraws all rows. Row taps reach the listener through the adapter itself, using the position
 * stored as a tag at bind time.
 */
package com.dorravo.newcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseResponse;
import com.dorravo.bean.NewsListBean;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentAdapter extends RecyclerView.Adapter<NewsCommentAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The constructor replaces this list with the caller's, so updateDatas clears and refills the
     * caller's list.
     */
    private List<NewsListBean.BodyEntity.DataEntity> bodyEntities = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Written on every bind and by setNewsPraise, so it holds the state of the last row touched,
     * not of any one comment.
     */
    private boolean firstPrise;

    public NewsCommentAdapter(Context context, List<NewsListBean.BodyEntity.DataEntity> bodyEntities) {
        mContext = context;
        this.bodyEntities = bodyEntities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_comment, parent, false);
        // Every row view shares the adapter as its click listener.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SPUtils.getBooleanType(mContext, "user_login_third_way_status");
        final NewsListBean.BodyEntity.DataEntity dataEntity = bodyEntities.get(position);
        // An empty or missing name leaves whatever name the reused row showed before.
        if (dataEntity.getUserName() != null && !TextUtils.isEmpty(dataEntity.getUserName())) {
            holder.tvCommentName.setText(dataEntity.getUserName());
        }
        holder.tvCommentTime.setText(dataEntity.getCreateTime());
        // Appending "" turns the int count into text; setText with a bare int would be read as a
        // resource id.
        holder.tvCommentPraisenum.setText(dataEntity.getLikeCount() + "");
        holder.tvCommentContent.setText(dataEntity.getUserComment());

        // Stored as an Integer so that onClick can cast it back to the row position.
        holder.llNewsComment.setTag(position);
        String alreadyPrised = SPUtils.getStringType(mContext, "new_thumb_already_prised");
        // A reused row still holds the previous bind's listener, which would re-check the box below.
        holder.cbCommentThumb.setOnCheckedChangeListener(null);
        // Matched against the comma-joined id list that setNewsPraise builds, e.g. "12,45,"; the
        // leading comma makes ",1," match only the whole id 1, not the 1 in 1001.
        if (("," + alreadyPrised).contains("," + dataEntity.getId() + ",")) {
            // Checking the box here fires no listener, because the change listener was removed
            // above.
            holder.cbCommentThumb.setChecked(true);
            firstPrise = true;
        } else {
            firstPrise = false;
            holder.cbCommentThumb.setChecked(false);
            holder.cbCommentThumb.setPressed(false);
        }
        // A like request goes out only when the box is checked after the click and no like of
        // this comment is recorded yet. Otherwise a toast says it was already liked.
        holder.cbCommentThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cbCommentThumb.isChecked()) {
                    if (!("," + SPUtils.getStringType(mContext, "new_thumb_already_prised")).contains("," + dataEntity.getId() + ",")) {
                        setNewsPraise(dataEntity.getId(), holder.tvCommentPraisenum, holder.cbCommentThumb, dataEntity.getLikeCount());
                    } else {
                        Toast.makeText(mContext, "已经赞过", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Any change of the checked state sets the box back to checked, so once a row is bound a
        // tap cannot uncheck it; only a later bind clears it.
        holder.cbCommentThumb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.cbCommentThumb.setChecked(true);
            }
        });
    }

    /**
     * likeCount is the count from the entity at bind time, so the shown number becomes that count
     * plus one, e.g. 7 becomes 8; the entity itself is not updated.
     */
    private void setNewsPraise(final int id, final TextView tvCommentPraisenum, final CheckBox cbCommentThumb, final int likeCount) {
        RetrofitManager
                .createService(NewApiService.class)
                .postFabulous(id)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getStatus().equals("0000")) {
                            cbCommentThumb.setPressed(true);
                            tvCommentPraisenum.setText((likeCount + 1) + "");
                            // Read again rather than reusing the bind-time value, because other
                            // likes may have been added since.
                            String alreadyPrised = SPUtils.getStringType(mContext, "new_thumb_already_prised");
                            if (!("," + alreadyPrised).contains("," + id + ",")) {
                                // Appends the id and a trailing comma, e.g. "12,45," with id 7
                                // becomes "12,45,7,", keeping the format that the contains checks
                                // expect.
                                SPUtils.putStringType(mContext, "new_thumb_already_prised", alreadyPrised + id + ",");
                            }
                            firstPrise = true;
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                        } else {
                            cbCommentThumb.setPressed(false);
                            firstPrise = false;
                            // Binding again shows the box unchecked, as no like is recorded.
                            notifyDataSetChanged();
                            SPUtils.putBooleanType(mContext, "new_detail_prise_state", false);
                            Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * mNewLists must not be null. An empty list keeps the current rows but still redraws, and so
     * does the adapter's own list, which already holds its items.
     */
    public void updateDatas(List<NewsListBean.BodyEntity.DataEntity> mNewLists) {
        if (mNewLists.size() != 0 && mNewLists != bodyEntities) {
            bodyEntities.clear();
            bodyEntities.addAll(mNewLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bodyEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_newscomment)
        LinearLayout llNewsComment;
        @BindView(R.id.iv_comment_head)
        CircleImageView ivCommentHead;
        @BindView(R.id.tv_comment_name)
        TextView tvCommentName;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_comment_praisenum)
        TextView tvCommentPraisenum;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.cb_comment_thumb)
        CheckBox cbCommentThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag must be an Integer position as set in onBindViewHolder; a view with no tag
            // makes the unboxing throw.
            int position = (int) v.getTag();
            onItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Can be set at any time, since onClick reads the field on each tap.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
