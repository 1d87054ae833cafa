/*
 * Builds an eleven-row settings list: nine item rows with icon, title and optional toggle, plus
 * divider rows at positions 4 and 8. Each bind reads the login, third-party-login, bound-mobile
 * and password flags through SPUtils and gives them to the row's click listener. That listener
 * opens a page through AppManager, sends the user to LoginActivity, or runs resetPassword or
 * goBindMobile. Icons, titles and target pages come from three parallel tables indexed by adapter
 * position, so all three must stay eleven long and in the same order.
 */
package com.dorravo.usercenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.events.ImageController;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.usercenter.AboutCompanyActivity;
import com.dorravo.usercenter.AdviceActivity;
import com.dorravo.usercenter.CollectionActivity;
import com.dorravo.usercenter.FactActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.MessageListActivity;
import com.dorravo.usercenter.MyCommentActivity;
import com.dorravo.usercenter.ResetPWDActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static com.dorravo.utils.Constants.USER_INFO_IS_SET_PASSWORD;
import static com.dorravo.utils.Constants.USER_LOGIN_PASSWORD_STATUS;
import static com.dorravo.utils.Constants.USER_LOGIN_STATUS;
import static com.dorravo.utils.Constants.USER_LOGIN_THIRD_WAY_BIND_MOBILE_STATUS;
import static com.dorravo.utils.Constants.USER_LOGIN_THIRD_WAY_STATUS;
import static com.dorravo.utils.Constants.USER_THIRD_LOGIN_ACCESS_TOKEN;
import static com.dorravo.utils.Constants.USER_THIRD_LOGIN_EXPIRES_IN;
import static com.dorravo.utils.Constants.USER_THIRD_LOGIN_OPEN_TYPE;
import static com.dorravo.utils.Constants.USER_THIRD_LOGIN_UID;

//设置单列
public class MyListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity mContext;
    LayoutInflater mLayoutInflater;

    /**
     * These codes must match the literal case labels 1 and 2 in onCreateViewHolder, which does not
     * switch on these fields.
     */
    int typeOne = 1;
    int typeTwo = 2;

    public MyListAdapter(Activity ctx) {
        this.mContext = ctx;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 4 and 8 are white divider rows; every other position from 0 to 10 is an item
        // row. The tables hold placeholders at 4 and 8 so that each table can still be indexed
        // straight by position.
        return position == 4 || position == 8 ? typeTwo : typeOne;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 1 or 2, but getItemViewType only ever returns those
        // two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new OneTypeViewHolder(mLayoutInflater.inflate(R.layout.item_my_list, parent, false));
                break;
            case 2:
                holder = new TwoTypeViewHolder(mLayoutInflater.inflate(R.layout.base_ten_white_line, parent, false));
                break;
        }
        return holder;
    }

    /**
     * The flags are read again on every bind, and the click listener keeps the values from that
     * bind. A change in login state therefore affects a row's click only after the row is bound
     * again.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //判断用户是否登录
        boolean islogin = SPUtils.getBooleanType(mContext, USER_LOGIN_STATUS);
        //判断用户是否是第三方登录
        boolean thirdLoginStatus = SPUtils.getBooleanType(mContext, USER_LOGIN_THIRD_WAY_STATUS);
        //判断用户是否绑定了手机号
        boolean isBindMobile = SPUtils.getBooleanType(mContext, USER_LOGIN_THIRD_WAY_BIND_MOBILE_STATUS);
        //判断用户是否设置过密码
        int passwordStatus = SPUtils.getIntTyPe(mContext, USER_LOGIN_PASSWORD_STATUS);

        // Target page per position, null where the row has no page of its own. Position 6 lists
        // ResetPWDActivity, but its click goes through resetPassword instead of this entry.
        final List<Class<? extends Activity>> activitys = new ArrayList<>();
        //页面跳转数据集合
        activitys.add(MyCommentActivity.class);
        activitys.add(MessageListActivity.class);
        activitys.add(FactActivity.class);
        activitys.add(AdviceActivity.class);
        activitys.add(null);
        activitys.add(null);
        activitys.add(ResetPWDActivity.class);
        activitys.add(null);
        activitys.add(null);
        activitys.add(CollectionActivity.class);
        activitys.add(AboutCompanyActivity.class);

        // Divider rows get a TwoTypeViewHolder and need no binding, so only item rows pass this
        // check.
        if (holder instanceof OneTypeViewHolder) {

            //图片集合
            int[] resIds = {R.mipmap.tv_myfrag_comments, R.mipmap.tv_myfrag_message, R.mipmap.tv_myfrag_fact,
                    R.mipmap.tv_myfrag_advice,0, R.mipmap.tv_myfrag_no_img,R.mipmap.tv_myfrag_setpwd,R.mipmap.tv_myfrag_bind_mobile, 0,
                             R.mipmap.tv_myfrag_collection,R.mipmap.tv_myfrag_about_company};
            //文字集合
            int[] strIds = {R.string.lable_comments, R.string.lable_message, R.string.lable_fact,
                    R.string.lable_advice, 0, R.string.lable_auto_nopic,R.string.lable_setpwd,R.string.lable_bind_mobile, 0,
                    R.string.lable_collection,R.string.lable_about_company};

            ((OneTypeViewHolder) holder).ivMyListIcon.setBackgroundResource(resIds[position]);
            ((OneTypeViewHolder) holder).tvMyListTitle.setText(ResourceUtils.getString(mContext, strIds[position]));
            ((OneTypeViewHolder) holder).llMyList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions 3 and 9 fall to the default case, and 4 and 8 never get here. Rows
                    // 0 to 2 and the default case act alike: open the page when logged in,
                    // otherwise open LoginActivity. Row 10 opens with no login check, and a click
                    // on row 5 does nothing.
                    switch (position) {
                        case 0://我的评论
                            jumpEntryActivity(islogin, activitys.get(position), null);
                            break;
                        case 1://我的消息
                            jumpEntryActivity(islogin, activitys.get(position), null);
                            break;
                        case 2://我的投稿
                            jumpEntryActivity(islogin, activitys.get(position), null);
                            break;
                        case 5://自动无图
                            break;
                        case 6://重置密码
                            resetPassword(islogin,thirdLoginStatus,isBindMobile,passwordStatus);
                            break;
                        case 7://绑定手机号
                            goBindMobile(islogin,thirdLoginStatus,isBindMobile,((OneTypeViewHolder) holder).llMyList);
                            break;
                        case 10://关于我们
                            AppManager.getInstance().jumpActivity(mContext, activitys.get(position), null);
                            break;
                        default://意见建议、我的收藏
                            if (islogin) {
                                AppManager.getInstance().jumpActivity(mContext, activitys.get(position), null);
                            } else {
                                AppManager.getInstance().jumpActivity(mContext, LoginActivity.class, null);
                            }
                            break;
                    }
                }
            });


            // Only row 5 shows the no-image toggle. Every other row hides it, because recycled
            // holders may still have it visible from an earlier bind; likewise the bus
            // subscription of an earlier bind is dropped, so a holder keeps at most one.
            if (((OneTypeViewHolder) holder).imageSubscription != null) {
                ((OneTypeViewHolder) holder).imageSubscription.unsubscribe();
            }
            if (position == 5) {
                ((OneTypeViewHolder) holder).tbMyList.setVisibility(View.VISIBLE);
                // 监听"无图模式开关"响应事件
                ((OneTypeViewHolder) holder).imageSubscription = RxBus.getDefault().toObservable(ImageController.class).subscribe(new SimpleSubscriber<ImageController>() {

                    // The event holds the inverse of the checked state, so it is inverted back
                    // here before it sets the toggle.
                    @Override
                    public void onNext(ImageController ctr) {
                        ((OneTypeViewHolder) holder).tbMyList.setChecked(!ctr.isRefresh());
                    }
                });
                ((OneTypeViewHolder) holder).tbMyList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // This does not loop. Take a toggle just checked: the event carries false,
                        // onNext sets checked to true again, and a CompoundButton calls its
                        // listener only when the state really changes.
                        RxBus.getDefault().post(new ImageController(!isChecked));
                    }
                });
            } else {
                ((OneTypeViewHolder) holder).tbMyList.setVisibility(View.GONE);
            }
        }
    }

    //跳转同一类型activity函数抽取
    private void jumpEntryActivity(boolean isLogin, Class<? extends Activity> clz, Bundle bundle) {
        if (isLogin) {
            AppManager.getInstance().jumpActivity(mContext, clz, null);
        } else {
            AppManager.getInstance().jumpActivity(mContext, LoginActivity.class, null);
        }
    }

    //重置密码
    private void resetPassword(boolean islogin, boolean thirdLoginStatus,boolean isBindMobile,int passwordStatus) {
        //1重置密码(判断是登录还是没登录)
        //1.1如果没登录,那么去登录
        //1.2如果登录了,判断登录方式
        //1.3如果是第三方登录
        //1.4判断是否绑定了手机号(没有绑定要提示绑定手机号才能进行重置)
        //1.5如果绑定了手机号,跳转重置密码
        if (islogin){
            //判断是否是第三方登录
            if (thirdLoginStatus){
                //判断绑定手机号
                if (!isBindMobile){
                    // A third-party user with no bound mobile only gets this toast, and no page
                    // opens.
                    Toast.makeText(mContext, "暂时还未绑定手机号", Toast.LENGTH_SHORT).show();
                }else {
                    // passwordStatus 0 gives false; any other value, such as 1, gives true. This
                    // is the same rule as passwordStatus != 0 in the phone-login branch.
                    Bundle bundle = new Bundle();
                    //判断是否设置过密码
                    if (passwordStatus==0){
                        bundle.putBoolean(USER_INFO_IS_SET_PASSWORD, false);
                    }else {
                        bundle.putBoolean(USER_INFO_IS_SET_PASSWORD, true);
                    }
                    AppManager.getInstance().jumpActivity(mContext, ResetPWDActivity.class, bundle);
                }
            }else {
                //手机登录, 跳转重置密码
                Bundle bundle = new Bundle();
                // Phone-number users skip the bound-mobile check and always reach
                // ResetPWDActivity.
                bundle.putBoolean(USER_INFO_IS_SET_PASSWORD, passwordStatus != 0);
                AppManager.getInstance().jumpActivity(mContext, ResetPWDActivity.class, bundle);
            }

        }else {
            // A user who is not logged in goes to login first, whatever the other flags hold.
            AppManager.getInstance().jumpActivity(mContext, LoginActivity.class, null);
        }
    }

    //绑定手机号
    private void goBindMobile(boolean islogin, boolean thirdLoginStatus,boolean isBindMobile, LinearLayout llMyList) {
        //1判断是否登录成功
        //2判断是否是第三方登录
        //3是否已经绑定过手机
        if (islogin){
            //判断第三方登录
            if (thirdLoginStatus){
                //判断绑定手机号
                if (isBindMobile){
                    // Only a third-party user without a bound mobile reaches showPopupWindow;
                    // every other logged-in case ends in a toast.
                    Toast.makeText(mContext,"您已经绑定过手机",Toast.LENGTH_SHORT).show();
                }else {
                    showPopupWindow(llMyList);
                }
            }else {
                Toast.makeText(mContext,"您是手机登录,无需绑定手机",Toast.LENGTH_SHORT).show();
            }
        }else {
            AppManager.getInstance().jumpActivity(mContext,LoginActivity.class,null);
        }
    }
    private void showPopupWindow(LinearLayout llMyList) {
        String uid =SPUtils.getStringType(mContext,USER_THIRD_LOGIN_UID);
        String openType = SPUtils.getStringType(mContext, USER_THIRD_LOGIN_OPEN_TYPE);
        String accessToken =SPUtils.getStringType(mContext, USER_THIRD_LOGIN_ACCESS_TOKEN);
        String expiresIn = SPUtils.getStringType(mContext, USER_THIRD_LOGIN_EXPIRES_IN);
    }

    @Override
    public int getItemCount() {
        // Fixed at eleven to match the length of the icon, title and page tables. A new row means
        // extending all three tables and checking the divider positions in getItemViewType.
        return 11;
    }

    /**
     * Holder for an item row; ButterKnife.bind fills its four view fields through
     * MyListAdapter$OneTypeViewHolder_ViewBinding.
     */
    public class OneTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_my_list_icon)
        ImageView ivMyListIcon;
        @BindView(R.id.tv_my_list_title)
        TextView tvMyListTitle;
        @BindView(R.id.tb_my_list)
        ToggleButton tbMyList;
        @BindView(R.id.ll_my_list)
        LinearLayout llMyList;
        /**
         * Bus subscription for row 5, kept on the holder so that the next bind can cancel it
         * before making a new one. It is null until the holder first shows row 5.
         */
        Subscription imageSubscription;

        public OneTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the divider rows at positions 4 and 8; it has no bound fields.
     */
    public class TwoTypeViewHolder extends RecyclerView.ViewHolder {
        public TwoTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
