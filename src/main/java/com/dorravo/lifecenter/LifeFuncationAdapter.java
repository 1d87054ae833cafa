/*
 * Supplies RecyclerView items that each show an icon and a title, chosen by section type and
 * position. The constructor fixes the section type and the item count. onCreateViewHolder inflates
 * a layout and makes the adapter its click listener. onBindViewHolder fills the icon and title and
 * stores the position as the view's tag. onClick reads that tag back and reports the position and
 * section type to the listener set through setOnItemClickListener.
 */
package com.dorravo.lifecenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeFuncationAdapter extends RecyclerView.Adapter<LifeFuncationAdapter.ViewHolder> implements View.OnClickListener{


    private Context mContext;
    private int sectionType;
    /**
     * getItemCount returns this value as is, so each position below it must index into both the
     * icon array and the title array of the section type.
     */
    private int itemCount;

    List<View> data = new ArrayList<>();

    public LifeFuncationAdapter(Context mContext, int sectionType, int itemCount) {
        this.mContext = mContext;
        this.sectionType = sectionType;
        this.itemCount = itemCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_life_other_section, null);
        data.add(inflate);
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivLifeSectionOtherIcon.setBackgroundResource(getIconByType(position));
        holder.tvLifeOtherSectionTitle.setText(getTitleByType(position));

        // onClick casts this tag back to Integer, so the tag must stay the bound position.
        holder.itemView.setTag(position);

    }

    /**
     *  根据栏目类型获取图标
     */
    public int getIconByType(int position) {
        // This array is kept only when sectionType is not 2, 3 or 4; then every entry is 0, and
        // any position below itemCount returns 0.
        int imageId[] = new int[itemCount];
        switch (sectionType) {
            case 2:
                imageId = new int[]{R.mipmap.life_recharge,R.mipmap.life_weather,R.mipmap.life_cinema,
                        R.mipmap.life_accumulation,R.mipmap.life_courier,R.mipmap.life_social_security,
                        R.mipmap.life_ticket,R.mipmap.life_sdm,R.mipmap.life_government};
                break;
            case 3:
                imageId = new int[]{R.mipmap.menu_guide,R.mipmap.life_road_traffic,R.mipmap.life_recharge,R.mipmap.life_weather};
                break;
            case 4:
                imageId = new int[]{R.mipmap.life_recharge,R.mipmap.life_weather,R.mipmap.life_cinema,
                        R.mipmap.life_accumulation,R.mipmap.life_courier,R.mipmap.life_lottery,R.mipmap.life_social_security,
                        R.mipmap.life_ticket,R.mipmap.life_sdm,R.mipmap.life_government};
                break;
        }

        // Section 3 has four icons, so with sectionType 3 a position of 4 throws
        // ArrayIndexOutOfBoundsException; section 2 has nine icons and section 4 has ten.
        return imageId[position];
    }

    /**
     *  根据栏目类型获取标题
     */
    public String getTitleByType(int position) {
        // For any other section type this array stays filled with nulls, so the returned title is
        // null.
        String title[] = new String[itemCount];
        switch (sectionType) {
            case 2:
                title = ResourceUtils.getStringArray(mContext,R.array.life_section_newtwo_title);
                break;
            case 3:
                title = ResourceUtils.getStringArray(mContext,R.array.life_section_gaoxin_title);
                break;
            case 4:
                title = ResourceUtils.getStringArray(mContext,R.array.life_section_four_title);
                break;
        }

        // Titles come from resource string arrays and icons from the arrays above, so entry i of
        // each must describe the same item within a section.
        return title[position];
    }



    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onClick(View view) {
        // Clicks made before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag(), sectionType);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_life_section_other_icon)
        ImageView ivLifeSectionOtherIcon;
        @BindView(R.id.tv_life_other_section_title)
        TextView tvLifeOtherSectionTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, int sectionType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
