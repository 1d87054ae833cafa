/*
 * Binds a list of news entries to a ListView, drawing each row with one of five layouts chosen by
 * the entry's showType value. The first time a row of a given type is built, getView inflates a
 * layout and its matching holder class and stores the holder as the view's tag. When that row is
 * reused, getView reads the holder back, then fills the title, time, three labels and any images
 * from the entry. On every getView call, a module setting decides how the time is cut, and two
 * saved boolean preferences decide whether images appear. updateDatas replaces the contents of the
 * list shared with the caller and asks the list to redraw.
 */
package com.dorravo.newcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsTypeListAdapter extends BaseAdapter {

    /**
     * These five values are the showType numbers that getItemViewType returns; each one selects
     * one row layout and one holder class in getView.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;
    private Context mContext;
    LayoutInflater inflater;
    /**
     * This empty list only holds the place until the constructor replaces it with the caller's own
     * list.
     */
    private List<NewsListBean.BodyEntity.DataEntity> mNewLists = new ArrayList<NewsListBean.BodyEntity.DataEntity>();
    LinearLayout linearLayout = null;
    private int thrumbSize;
    /**
     * Reassigned from the module setting on every getView call, so no value carries over from one
     * row to the next.
     */
    private boolean isLoadTime;//是否显示时分

    /**
     * Keeps the passed list by reference, so changes the caller makes to it appear here once the
     * list is refreshed. The list must be non-null for getCount and modifiable for updateDatas.
     */
    public NewsTypeListAdapter(Context context, List<NewsListBean.BodyEntity.DataEntity> list) {
        mContext = context;
        mNewLists = list;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of layouts, because ListView keeps a separate pool of recycled
        // rows for each type number from 0 to 4.
        return 5;
    }

    @Override
    public int getCount() {
        // Reads the size of the shared list on each call, so the count follows any change made to
        // that list.
        return mNewLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's showType is used as the view type directly, so every entry must carry a
        // value from 0 to 4 to match one of the TYPE constants and the count from
        // getViewTypeCount.
        return mNewLists.get(position).getShowType();
    }

    @Override
    public Object getItem(int i) {
        return mNewLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an entry's id changes whenever entries are added or
        // removed before it.
        return i;
    }



    /**
     * Works in three passes over the same type value: find or build the holder, read the time and
     * image settings, then fill the holder's views. Every visibility is set both ways because a
     * recycled row still shows whatever the previous entry left on it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Only the holder for this row's type is assigned below. The other four stay null and are
        // never touched, because the binding switch uses the same type.
        TypeViewHolder1 typeViewHolder1 = null;
        TypeViewHolder2 typeViewHolder2 = null;
        TypeViewHolder3 typeViewHolder3 = null;
        TypeViewHolder4 typeViewHolder4 = null;
        TypeViewHolder5 typeViewHolder5 = null;

        int type = getItemViewType(position);
        // A null convertView means ListView has no recycled row of this type, so a new one is
        // inflated. Otherwise the recycler hands back a row built for the same type, so the tag
        // cast in the else branch matches.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_1://无图
                    // Passing the parent with attachToRoot false lets the layout's own layout
                    // parameters apply while ListView attaches the row itself.
                    convertView = inflater.inflate(R.layout.item_news_type_no_img, viewGroup,false);
                    typeViewHolder1 = new TypeViewHolder1();
                    typeViewHolder1.type1Title = (TextView) convertView.findViewById(R.id.tv_new_type1_title);
                    typeViewHolder1.type1Time = (TextView) convertView.findViewById(R.id.tv_new_type1_time);
                    typeViewHolder1.type1Lable = (TextView) convertView.findViewById(R.id.tv_new_type1_lable);
                    typeViewHolder1.type1Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type1_lable2);
                    typeViewHolder1.type1Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type1_lable3);
                    convertView.setTag(typeViewHolder1);
                    break;
                case TYPE_2://大图
                    convertView = inflater.inflate(R.layout.item_news_type_big_img, viewGroup,false);
                    typeViewHolder2 = new TypeViewHolder2();
                    typeViewHolder2.type2Title = (TextView) convertView.findViewById(R.id.tv_new_type2_title);
                    typeViewHolder2.type2Time = (TextView) convertView.findViewById(R.id.tv_new_type2_time);
                    typeViewHolder2.type2Lable = (TextView) convertView.findViewById(R.id.tv_new_type2_lable);
                    typeViewHolder2.type2Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type2_lable2);
                    typeViewHolder2.type2Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type2_lable3);
                    typeViewHolder2.ivtype2Img = (ImageView) convertView.findViewById(R.id.iv_new_type2_img);
                    // Applied only when the row is inflated; recycled rows keep the size set here.
                    ScreenUtils.setSeven_Sixteenth(mContext, typeViewHolder2.ivtype2Img);
                    convertView.setTag(typeViewHolder2);
                    break;
                case TYPE_3://左小图
                    convertView = inflater.inflate(R.layout.item_news_type_thumb_left_img, viewGroup,false);
                    typeViewHolder3 = new TypeViewHolder3();
                    typeViewHolder3.type3Title = (TextView) convertView.findViewById(R.id.tv_new_type3_title);
                    typeViewHolder3.type3Time = (TextView) convertView.findViewById(R.id.tv_new_type3_time);
                    typeViewHolder3.type3Lable = (TextView) convertView.findViewById(R.id.tv_new_type3_lable);
                    typeViewHolder3.type3Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type3_lable2);
                    typeViewHolder3.type3Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type3_lable3);
                    typeViewHolder3.ivtype3Img = (ImageView) convertView.findViewById(R.id.iv_new_type3_img);

                    convertView.setTag(typeViewHolder3);
                    break;
                case TYPE_4://三小图
                    convertView = inflater.inflate(R.layout.item_news_type_three_img, viewGroup,false);
                    typeViewHolder4 = new TypeViewHolder4();
                    typeViewHolder4.type4Title = (TextView) convertView.findViewById(R.id.tv_new_type4_title);
                    typeViewHolder4.type4Time = (TextView) convertView.findViewById(R.id.tv_new_type4_time);
                    typeViewHolder4.type4Lable = (TextView) convertView.findViewById(R.id.tv_new_type4_lable);
                    typeViewHolder4.type4Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type4_lable2);
                    typeViewHolder4.type4Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type4_lable3);
                    typeViewHolder4.ivtype4Img1 = (ImageView) convertView.findViewById(R.id.iv_new_type4_img1);
                    typeViewHolder4.ivtype4Img2 = (ImageView) convertView.findViewById(R.id.iv_new_type4_img2);
                    typeViewHolder4.ivtype4Img3 = (ImageView) convertView.findViewById(R.id.iv_new_type4_img3);
                    typeViewHolder4.llImgthrumb = (LinearLayout) convertView.findViewById(R.id.ll_imgthrumb);
                    typeViewHolder4.tvImgthrumbNum = (TextView) convertView.findViewById(R.id.tv_imgthrumb_num);
                    typeViewHolder4.llThreeImage = (LinearLayout) convertView.findViewById(R.id.ll_three_image);
                    convertView.setTag(typeViewHolder4);
                    break;
                case TYPE_5://右小图
                    convertView = inflater.inflate(R.layout.item_news_type_thumb_right_img, viewGroup,false);
                    typeViewHolder5 = new TypeViewHolder5();
                    typeViewHolder5.type5Title = (TextView) convertView.findViewById(R.id.tv_new_type5_title);
                    typeViewHolder5.type5Time = (TextView) convertView.findViewById(R.id.tv_new_type5_time);
                    typeViewHolder5.type5Lable = (TextView) convertView.findViewById(R.id.tv_new_type5_lable);
                    typeViewHolder5.type5Lable2 = (TextView) convertView.findViewById(R.id.tv_new_type5_lable2);
                    typeViewHolder5.type5Lable3 = (TextView) convertView.findViewById(R.id.tv_new_type5_lable3);
                    typeViewHolder5.ivtype5Img = (ImageView) convertView.findViewById(R.id.iv_new_type5_img);
                    convertView.setTag(typeViewHolder5);
                    break;

            }
        } else {
            // Reuses the holder stored at inflation, so findViewById is not repeated for recycled
            // rows.
            switch (type) {
                case TYPE_1://无图
                    typeViewHolder1 = (TypeViewHolder1) convertView.getTag();
                    break;
                case TYPE_2://大图
                    typeViewHolder2 = (TypeViewHolder2) convertView.getTag();
                    break;
                case TYPE_3://左小图
                    typeViewHolder3 = (TypeViewHolder3) convertView.getTag();
                    break;
                case TYPE_4://三小图
                    typeViewHolder4 = (TypeViewHolder4) convertView.getTag();
                    break;
                case TYPE_5://右小图
                    typeViewHolder5 = (TypeViewHolder5) convertView.getTag();
                    break;
            }
        }
        NewsListBean.BodyEntity.DataEntity dataEntity = mNewLists.get(position);

        String publicTime = dataEntity.getPublicTime();
        // Read for each row; when the setting is on, the full stored time string is shown.
        isLoadTime = MoudleControlUtils.isNeedView(mContext, AppConfig.MODEL_NEWS_PUBLIC_TIME);
        // A missing time becomes an empty string, so setText clears the text a recycled row still
        // holds from an earlier entry.
        if (publicTime == null) {//空指针判断
            publicTime = "";
        } else if (!isLoadTime) {//配置文件控制是否显示
            // Keeps the first ten characters, so a 19-character value is cut to 10; the string
            // must have at least ten characters for substring to succeed.
            publicTime = publicTime.substring(0, 10);
        }

        // When haveChanged is false, images are always loaded and shown regardless of imageState;
        // only when it is true does imageState decide between showing and hiding them.
        boolean haveChanged = SPUtils.getBooleanType(mContext,"image_show_state_changed");
        boolean imageState = SPUtils.getBooleanType(mContext,"image_show_state");
        String imageUrl = "";

        switch (type) {
            case TYPE_1://无图
                typeViewHolder1.type1Title.setText(dataEntity.getTitle());
                typeViewHolder1.type1Time.setText(publicTime);
                // newType 5 shows the first label and newType 99 the second; since an entry has
                // one newType, at most one of these two labels is visible on a row.
                if (dataEntity.getNewType() == 5) {
                    typeViewHolder1.type1Lable.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder1.type1Lable.setVisibility(View.GONE);
                }
                // The third label depends only on bit value 8 of showPosition. For example, 12 (8
                // + 4) gives 12 & 8 = 8 and shows it, while 6 gives 0 and hides it.
                if ((dataEntity.getShowPosition() & 8) == 8) {
                    typeViewHolder1.type1Lable3.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder1.type1Lable3.setVisibility(View.GONE);
                }
                if (dataEntity.getNewType() == 99) {
                    typeViewHolder1.type1Lable2.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder1.type1Lable2.setVisibility(View.GONE);
                }
                break;
            case TYPE_2://大图
                typeViewHolder2.type2Title.setText(dataEntity.getTitle());
                typeViewHolder2.type2Time.setText(publicTime);
                if (dataEntity.getNewType() == 99) {
                    typeViewHolder2.type2Lable2.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder2.type2Lable2.setVisibility(View.GONE);
                }
                if (dataEntity.getNewType() == 5) {
                    typeViewHolder2.type2Lable.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder2.type2Lable.setVisibility(View.GONE);
                }
                if ((dataEntity.getShowPosition() & 8) == 8) {
                    typeViewHolder2.type2Lable3.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder2.type2Lable3.setVisibility(View.GONE);
                }

                // With images turned on, the view is made visible before loading so that a row
                // hidden for an earlier entry comes back.
                if (haveChanged) {
                    if (imageState) {
                        typeViewHolder2.ivtype2Img.setVisibility(View.VISIBLE);
                        imageUrl = dataEntity.getThumbPath();
                        Glide.with(mContext).load(imageUrl).into(typeViewHolder2.ivtype2Img);
                    } else {
                        typeViewHolder2.ivtype2Img.setVisibility(View.GONE);
                    }
                } else {
                    // Same load as in the enabled case; the view is then set visible for rows that
                    // were hidden while images were turned off.
                    imageUrl = dataEntity.getThumbPath();
                    Glide.with(mContext).load(imageUrl).into(typeViewHolder2.ivtype2Img);
                    typeViewHolder2.ivtype2Img.setVisibility(View.VISIBLE);
                }

                break;
            case TYPE_3://左小图
                typeViewHolder3.type3Title.setText(dataEntity.getTitle());
                typeViewHolder3.type3Time.setText(publicTime);
                if (dataEntity.getNewType() == 99) {
                    typeViewHolder3.type3Lable2.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder3.type3Lable2.setVisibility(View.GONE);
                }
                if (dataEntity.getNewType() == 5) {
                    typeViewHolder3.type3Lable.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder3.type3Lable.setVisibility(View.GONE);
                }
                if ((dataEntity.getShowPosition() & 8) == 8) {
                    typeViewHolder3.type3Lable3.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder3.type3Lable3.setVisibility(View.GONE);
                }

                if (haveChanged) {
                    if (imageState) {
                        typeViewHolder3.ivtype3Img.setVisibility(View.VISIBLE);
                        imageUrl = dataEntity.getThumbPath();
                        Glide.with(mContext).load(imageUrl).into(typeViewHolder3.ivtype3Img);
                    } else {
                        typeViewHolder3.ivtype3Img.setVisibility(View.GONE);
                    }
                } else {
                    imageUrl = dataEntity.getThumbPath();
                    Glide.with(mContext).load(imageUrl).into(typeViewHolder3.ivtype3Img);
                    typeViewHolder3.ivtype3Img.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_4://三小图
                typeViewHolder4.type4Title.setText(dataEntity.getTitle());
                typeViewHolder4.type4Time.setText(publicTime);

                // For this layout, thumbPath holds several URLs joined by commas. "a,b,c,d" gives
                // four entries, of which only the first three are used, while "a,b," gives two
                // because String.split drops trailing empty strings.
                imageUrl = dataEntity.getThumbPath();
                ArrayList<String> stringArrayList = new ArrayList<>();
                // TextUtils.isEmpty is true for null as well as for an empty string, so either
                // case leaves the list empty and the three-image strip hidden.
                if (!TextUtils.isEmpty(imageUrl)){
                    String[] split = imageUrl.split(",");
                    for (int i = 0; i < split.length; i++) {
                        stringArrayList.add(split[i]);
                    }
                }

                if (dataEntity.getNewType() == 99) {
                    typeViewHolder4.type4Lable2.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder4.type4Lable2.setVisibility(View.GONE);
                }
                if (dataEntity.getNewType() == 5) {
                    typeViewHolder4.type4Lable.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder4.type4Lable.setVisibility(View.GONE);
                }
                if ((dataEntity.getShowPosition() & 8) == 8) {
                    typeViewHolder4.type4Lable3.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder4.type4Lable3.setVisibility(View.GONE);
                }

                // The four views are made visible first, and the strip is hidden again if fewer
                // than three URLs exist, so the final state depends only on the URL count.
                if (haveChanged) {
                    if (imageState) {
                        typeViewHolder4.ivtype4Img1.setVisibility(View.VISIBLE);
                        typeViewHolder4.ivtype4Img2.setVisibility(View.VISIBLE);
                        typeViewHolder4.ivtype4Img3.setVisibility(View.VISIBLE);
                        typeViewHolder4.llThreeImage.setVisibility(View.VISIBLE);
                        // 需要三张图片才能填满三个位置
                        if (stringArrayList.size()>2){
                            Glide.with(mContext).load(stringArrayList.get(0)).into(typeViewHolder4.ivtype4Img1);
                            Glide.with(mContext).load(stringArrayList.get(1)).into(typeViewHolder4.ivtype4Img2);
                            Glide.with(mContext).load(stringArrayList.get(2)).into(typeViewHolder4.ivtype4Img3);
                        } else {
                            // With two or fewer URLs, the three images get no new load; hiding
                            // their containing strip keeps whatever they held out of view.
                            typeViewHolder4.llThreeImage.setVisibility(View.GONE);
                        }

                        // The count box appears only for newType 4 and only in this images-on
                        // branch; its text is the entry's getSecretStatus value.
                        if (dataEntity.getNewType() == 4) {
                            typeViewHolder4.llImgthrumb.setVisibility(View.VISIBLE);
                            // Concatenating with an empty string turns the value into a String, so
                            // setText treats it as text and not as a resource id.
                            typeViewHolder4.tvImgthrumbNum.setText("" + dataEntity.getSecretStatus());
                        } else {
                            typeViewHolder4.llImgthrumb.setVisibility(View.GONE);
                        }
                    } else {
                        // With images off, every image view, the count box and the strip are
                        // hidden together.
                        typeViewHolder4.ivtype4Img1.setVisibility(View.GONE);
                        typeViewHolder4.ivtype4Img2.setVisibility(View.GONE);
                        typeViewHolder4.ivtype4Img3.setVisibility(View.GONE);
                        typeViewHolder4.llImgthrumb.setVisibility(View.GONE);
                        typeViewHolder4.llThreeImage.setVisibility(View.GONE);
                    }
                } else {
                    // In this branch the count box keeps the visibility it already had. The strip
                    // and the three images show only when there are at least three URLs.
                    if (stringArrayList.size()>2) {
                        Glide.with(mContext).load(stringArrayList.get(0)).into(typeViewHolder4.ivtype4Img1);
                        Glide.with(mContext).load(stringArrayList.get(1)).into(typeViewHolder4.ivtype4Img2);
                        Glide.with(mContext).load(stringArrayList.get(2)).into(typeViewHolder4.ivtype4Img3);
                        typeViewHolder4.ivtype4Img1.setVisibility(View.VISIBLE);
                        typeViewHolder4.ivtype4Img2.setVisibility(View.VISIBLE);
                        typeViewHolder4.ivtype4Img3.setVisibility(View.VISIBLE);
                        typeViewHolder4.llThreeImage.setVisibility(View.VISIBLE);
                    } else {
                        typeViewHolder4.llThreeImage.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_5://右小图
                typeViewHolder5.type5Title.setText(dataEntity.getTitle());
                typeViewHolder5.type5Time.setText(publicTime);
                if (dataEntity.getNewType() == 5) {
                    typeViewHolder5.type5Lable.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder5.type5Lable.setVisibility(View.GONE);
                }
                if (dataEntity.getNewType() == 99) {
                    typeViewHolder5.type5Lable2.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder5.type5Lable2.setVisibility(View.GONE);
                }
                if ((dataEntity.getShowPosition() & 8) == 8) {
                    typeViewHolder5.type5Lable3.setVisibility(View.VISIBLE);
                } else {
                    typeViewHolder5.type5Lable3.setVisibility(View.GONE);
                }

                // Same three-way choice as in the showType 1 and 2 layouts, applied to this row's
                // single image.
                if (haveChanged) {
                    if (imageState) {
                        typeViewHolder5.ivtype5Img.setVisibility(View.VISIBLE);
                        imageUrl = dataEntity.getThumbPath();
                        Glide.with(mContext).load(imageUrl).into(typeViewHolder5.ivtype5Img);
                    } else {
                        typeViewHolder5.ivtype5Img.setVisibility(View.GONE);
                    }
                } else {
                    imageUrl = dataEntity.getThumbPath();
                    Glide.with(mContext).load(imageUrl).into(typeViewHolder5.ivtype5Img);
                    typeViewHolder5.ivtype5Img.setVisibility(View.VISIBLE);
                }
                break;
        }

        return convertView;
    }

    // 更新数据
    public void updateDatas(List<NewsListBean.BodyEntity.DataEntity> publicList) {
        // An empty list leaves the current items in place, but the list still refreshes. The list
        // being cleared here is the same object that was passed to the constructor, so the
        // caller's list changes too; when that same list is passed back it already holds the items.
        if (publicList.size() != 0 && publicList != mNewLists) {
            // Clearing and then calling addAll leaves exactly the new entries, in their given
            // order. publicList must be non-null because its size() is read first.
            mNewLists.clear();
            mNewLists.addAll(publicList);
        }
        // Makes ListView call getCount and getView again, which also rereads the time setting and
        // the image preferences for each visible row.
        notifyDataSetChanged();
    }
    /**
     * Caches the views of showType 0 rows, which have no image, so findViewById runs only at
     * inflation. Lable shows for newType 5, Lable2 for newType 99, and Lable3 for bit value 8 of
     * showPosition.
     */
    class TypeViewHolder1 {
        TextView type1Title;
        TextView type1Time;
        TextView type1Lable;
        TextView type1Lable2;
        TextView type1Lable3;
    }

    /**
     * Holder for showType 1 rows: the same label views as holder 1, plus one image view sized by
     * ScreenUtils at inflation.
     */
    class TypeViewHolder2 {
        TextView type2Title;
        TextView type2Time;
        TextView type2Lable;
        TextView type2Lable2;
        TextView type2Lable3;
        ImageView ivtype2Img;
    }

    /**
     * Holder for showType 2 rows, with one image view loaded from the whole thumbPath string.
     */
    class TypeViewHolder3 {
        TextView type3Title;
        TextView type3Time;
        TextView type3Lable;
        TextView type3Lable2;
        TextView type3Lable3;
        ImageView ivtype3Img;
    }

    /**
     * Holder for showType 3 rows. Its three image views sit inside llThreeImage, which is shown
     * only when thumbPath yields at least three URLs. Its llImgthrumb box uses tvImgthrumbNum to
     * show getSecretStatus for newType 4.
     */
    class TypeViewHolder4 {
        TextView type4Title;
        TextView type4Time;
        TextView type4Lable;
        TextView type4Lable2;
        TextView type4Lable3;
        ImageView ivtype4Img1;
        ImageView ivtype4Img2;
        ImageView ivtype4Img3;
        LinearLayout llImgthrumb;
        TextView tvImgthrumbNum;
        LinearLayout llThreeImage;
    }

    /**
     * Holder for showType 4 rows, laid out like holder 3 with a single image view.
     */
    class TypeViewHolder5 {
        TextView type5Title;
        TextView type5Time;
        TextView type5Lable;
        TextView type5Lable2;
        TextView type5Lable3;
        ImageView ivtype5Img;
    }
}
