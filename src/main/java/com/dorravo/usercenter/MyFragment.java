/*
 * Drives the user-center screen: it shows the signed-in user's name and avatar, hides optional
 * entries according to module settings, and sends each tap either to a feature screen or to
 * LoginActivity. Login state lives in SPUtils preferences. checkUserLogin refreshes that state
 * from the server on every onResume and whenever a UserHead event with isRefresh true arrives,
 * while onClick rereads the stored flags on each tap. exitLogin asks the server to sign out, then
 * blanks the stored credentials and revokes the QQ authorization, whose listener resets the
 * third-party flag. The image toggle and the RxBus ImageController event keep each other in step,
 * and both bus subscriptions are held in one composite that onDestroyView releases.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.OutLogin;
import com.dorravo.data.AppConfig;
import com.dorravo.events.ImageController;
import com.dorravo.events.UserHead;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.usercenter.bean.UserBeen;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.BindMobileDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Handles clicks on its own views and on the host activity's settings icon, and reacts when the
 * toggle's checked state changes.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.slidingLayout)
    LinearLayout slidingLayout;
    @BindView(R.id.iv_myfrag_head)
    CircleImageView ivMyfragHead;
    @BindView(R.id.tv_myfrag_mobile)
    TextView tvMyfragMobile;

    @BindView(R.id.tv_myfrag_comments)
    TextView tvMyfragComments;
    @BindView(R.id.tv_myfrag_message)
    TextView tvMyfragMessage;
    @BindView(R.id.tv_myfrag_fact)
    TextView tvMyfragFact;
    @BindView(R.id.tv_myfrag_no_img)
    TextView tvMyfragNoImg;
    @BindView(R.id.start_finger_login)
    ToggleButton startFingerLogin;
    @BindView(R.id.tv_myfrag_advice)
    TextView tvMyfragAdvice;
    @BindView(R.id.tv_myfrag_setpwd)
    TextView tvMyfragSetpwd;
    @BindView(R.id.tv_myfrag_bind_mobile)
    TextView tvMyfragBindMobile;
    @BindView(R.id.tv_myfrag_collection)
    TextView tvMyfragCollection;
    @BindView(R.id.tv_myfrag_about_company)
    TextView tvMyfragAboutCompany;

    @BindView(R.id.un_login_btn)
    Button unLoginBtn;


    /**
     * Like thirdLoginStatus and isBindMobile, this is copied from preferences at the start of each
     * onClick and is not kept current between taps.
     */
    private boolean islogin;
    /**
     * Last pwdStatus reported by the server: 0 selects the set-password label and 1 selects the
     * change-password label.
     */
    private int userPwdStatus;
    /**
     * Passed to ResetPWDActivity under user_info_is_set_password. It stays false until a
     * successful login check reports status 1.
     */
    private boolean isSetPassword;
    private boolean thirdLoginStatus;
    /**
     * Boxed Boolean assigned from the stored bind flag in onClick and unboxed in each branch that
     * tests it.
     */
    private Boolean isBindMobile;
    /**
     * Shared by the settings and avatar taps, so keys put by one tap are still present for the
     * next.
     */
    private Bundle bundle;
    // The view's bus subscriptions, released when the view is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    //第三方是否登出监听
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LoggerUtil.error("第三方退出登录开始了");

        }

        // Only a completed revocation resets the stored third-party flag. Start, error and cancel
        // just log, so in those cases the flag keeps its old value.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SPUtils.putBooleanType(mActivity, "user_login_third_way_status", false);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoggerUtil.error("第三方退出登录错误" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoggerUtil.error("第三方退出登录取消了");
        }
    };

    @Override
    protected int initRootView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // Created once per fragment instance and reused by later taps rather than rebuilt for each
        // one.
        bundle = new Bundle();
    }

    @Override
    protected void initView() {
        //图片显示状态变化
        subscriptions.add(RxBus.getDefault().toObservable(ImageController.class).subscribe(new SimpleSubscriber<ImageController>() {
            @Override
            public void onNext(ImageController imageController) {
                // The event carries the inverse of the toggle state, so isRefresh false means
                // checked. Setting the state the toggle already has does not fire onCheckedChanged
                // again, so the echo of this fragment's own post stops here.
                startFingerLogin.setChecked(!imageController.isRefresh());
            }
        }));
        //通知刷新用户信息
        subscriptions.add(RxBus.getDefault().toObservable(UserHead.class).subscribe(new SimpleSubscriber<UserHead>() {
            @Override
            public void onNext(UserHead userHead) {
                // Events with isRefresh false are ignored, so a sender must set the flag to
                // trigger a server re-check.
                if (userHead.isRefresh()) {
                    checkUserLogin();
                }
            }
        }));

        // Each optional entry is visible only if MoudleControlUtils allows its module. Collection
        // is only ever hidden here, so otherwise it keeps the layout's own visibility.
        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_ADVICE)) {
            tvMyfragAdvice.setVisibility(View.GONE);
        } else {
            tvMyfragAdvice.setVisibility(View.VISIBLE);
        }

        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_COMMENT)) {
            tvMyfragComments.setVisibility(View.GONE);
        } else {
            tvMyfragComments.setVisibility(View.VISIBLE);
        }


        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_MESSAGE)) {
            tvMyfragMessage.setVisibility(View.GONE);
        } else {
            tvMyfragMessage.setVisibility(View.VISIBLE);
        }

        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_FACT)) {
            tvMyfragFact.setVisibility(View.GONE);
        } else {
            tvMyfragFact.setVisibility(View.VISIBLE);
        }

        if (!MoudleControlUtils.isNeedView(getActivity(), AppConfig.MODEL_COLLECT)) {
            tvMyfragCollection.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The settings icon belongs to the host activity's layout, so it can only be found through
        // mActivity once the activity is created. Its taps go to the same onClick.
        ImageView ivMainRightSetting = (ImageView) mActivity.findViewById(R.id.iv_main_right_setting);
        ivMainRightSetting.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Until the image setting has been changed once, the toggle starts unchecked. After that
        // it shows the inverse of the stored image_show_state; for example, stored true gives
        // unchecked.
        boolean haveChanged = SPUtils.getBooleanType(mActivity, "image_show_state_changed");
        if (haveChanged) {
            startFingerLogin.setChecked(!SPUtils.getBooleanType(mActivity, "image_show_state"));

        } else {
            startFingerLogin.setChecked(false);

        }

    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes both bus listeners but leaves the composite usable, so initView can
        // add new ones when the view is recreated. unsubscribe() would instead make every later
        // add unsubscribe at once.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume so changes made on other screens, such as login or logout,
        // appear when the user returns.
        checkUserLogin();
        // Paired with onPageEnd in onPause so each visible period is reported under the class's
        // simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    /**
     * Sends the stored token to the server and redraws the header from the reply. It is the only
     * place that sets userPwdStatus and isSetPassword.
     */
    private void checkUserLogin() {
        //检查用户登录状态
        RetrofitManager.createService(UserApiService.class).chechUserLoginStatus(SPUtils.getStringType(mActivity, "user_login_token")).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<OutLogin>() {
            @Override
            public void onNext(OutLogin user) {
                // A status of "0000" is treated as logged in; every other status takes the
                // logged-out branch below.
                if (user.getStatus().equals("0000")) {
                    SPUtils.putBooleanType(getActivity(), "user_login_status", true);
                    String photoImg = user.getBody().getPhotoImg();//头像url
                    String userName = user.getBody().getName();//用户名
                    // Only non-empty values overwrite the stored ones, so an empty name from the
                    // server keeps the previously stored name.
                    if (!TextUtils.isEmpty(photoImg)) {
                        SPUtils.putStringType(mActivity, "user_login_headimg", photoImg);

                    }
                    if (!TextUtils.isEmpty(userName)) {
                        SPUtils.putStringType(mActivity, "user_login_user_name", userName);

                    }

                    // The header text falls back in order: stored name, then stored mobile, then a
                    // fixed placeholder.
                    if (TextUtils.isEmpty(SPUtils.getStringType(mActivity, "user_login_user_name"))) {

                        if (TextUtils.isEmpty(SPUtils.getStringType(mActivity, "user_login_mobile"))) {
                            tvMyfragMobile.setText("还未设置昵称");
                        } else {
                            tvMyfragMobile.setText(SPUtils.getStringType(mActivity, "user_login_mobile"));

                        }

                    } else {
                        tvMyfragMobile.setText(SPUtils.getStringType(mActivity, "user_login_user_name"));

                    }
                    // The avatar is fetched only while the global flag is set, and the flag is
                    // then cleared, so later checks skip the reload until other code sets it
                    // again. skipMemoryCache makes each load skip Glide's memory cache, and a
                    // failed load shows my_head_normal.
                    if (AppConfig.isLoadHeadImage) {
                        Glide.with(mActivity).load(SPUtils.getStringType(mActivity, "user_login_headimg")).error(R.mipmap.my_head_normal).crossFade().skipMemoryCache(true).into(ivMyfragHead);
                        AppConfig.isLoadHeadImage = false;
                    }
                    unLoginBtn.setVisibility(View.VISIBLE);
                    userPwdStatus = user.getBody().getPwdStatus();
                    //修改或者是设置密码
                    switch (userPwdStatus) {
                        // Any value other than 0 or 1 leaves both the label and isSetPassword
                        // unchanged.
                        case 0:
                            isSetPassword = false;
                            tvMyfragSetpwd.setText("设置密码");
                            break;
                        case 1:
                            isSetPassword = true;
                            tvMyfragSetpwd.setText("修改密码");
                            break;
                    }
                } else {
                    // Clears only the login flag and the header. The stored token and profile
                    // strings are left in place.
                    SPUtils.putBooleanType(getActivity(), "user_login_status", false);
                    tvMyfragMobile.setText("请去登录查看更多内容");
                    unLoginBtn.setVisibility(View.GONE);
                    ivMyfragHead.setImageResource(R.mipmap.my_head_normal);

                }
            }
        });
    }

    @Override
    protected void initListener() {
        ivMyfragHead.setOnClickListener(this);
        tvMyfragComments.setOnClickListener(this);
        tvMyfragMessage.setOnClickListener(this);
        tvMyfragFact.setOnClickListener(this);
        tvMyfragAdvice.setOnClickListener(this);
        tvMyfragSetpwd.setOnClickListener(this);
        tvMyfragBindMobile.setOnClickListener(this);
        tvMyfragCollection.setOnClickListener(this);
        tvMyfragAboutCompany.setOnClickListener(this);
        unLoginBtn.setOnClickListener(this);
        startFingerLogin.setOnCheckedChangeListener(this);
    }

    /**
     * Signs the stored token out on the server. Local state changes only after the reply arrives.
     */
    private void exitLogin() {
        //用户退出登录
        RetrofitManager.createService(UserApiService.class).userExitLogin(SPUtils.getStringType(mActivity, "user_login_token")).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<OutLogin>() {
            @Override
            public void onNext(OutLogin user) {
                // A failure reply shows the server's desc text and changes nothing locally.
                if (user.getStatus().equals("0000")) {
                    //第三方退出登录
                    UMShareAPI.get(PalmNewsApplication.getInstance()).deleteOauth(mActivity, SHARE_MEDIA.QQ, authListener);
                    // Stored strings are blanked to empty values rather than removed. The
                    // third-party status flag is not touched here; it is reset later in
                    // authListener.onComplete if the QQ revocation completes.
                    SPUtils.putBooleanType(mActivity, "user_login_status", false);
                    SPUtils.putStringType(mActivity, "user_login_mobile", "");
                    SPUtils.putStringType(mActivity, "user_login_userid", "");
                    SPUtils.putStringType(mActivity, "user_login_password", "");
                    SPUtils.putStringType(mActivity, "user_login_token", "");
                    SPUtils.putStringType(mActivity, "user_login_headimg", "");
                    SPUtils.putStringType(mActivity, "user_login_user_name", "");
                    tvMyfragMobile.setText("请去登录查看更多内容");
                    ivMyfragHead.setImageResource(R.mipmap.my_head_normal);
                    unLoginBtn.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "退出登录成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, user.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * When isLogin is false, the requested activity and bundle are ignored and LoginActivity opens
     * with no extras.
     */
    private void jumpEntryActivity(boolean isLogin, Class<? extends Activity> activity, Bundle bundle) {
        if (isLogin) {
            AppManager.getInstance().jumpActivity(mActivity, activity, bundle);
        } else {
            AppManager.getInstance().jumpActivity(mActivity, LoginActivity.class, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Rereading on each tap means a login or logout elsewhere takes effect even before
        // checkUserLogin runs again.
        islogin = SPUtils.getBooleanType(mActivity, "user_login_status");
        thirdLoginStatus = SPUtils.getBooleanType(mActivity, "user_login_third_way_status");
        isBindMobile = SPUtils.getBooleanType(mActivity, "user_login_third_way_bind_mobile_status");
        switch (view.getId()) {

            case R.id.iv_main_right_setting:
                bundle.putString("user_info_head", SPUtils.getStringType(mActivity, "user_login_headimg"));
                bundle.putString("user_login_mobile", SPUtils.getStringType(mActivity, "user_login_mobile"));
                // Taken from the displayed text, which may be the stored mobile or the placeholder
                // rather than a real name.
                bundle.putString("user_login_user_name", tvMyfragMobile.getText().toString());
                jumpEntryActivity(islogin, SettingActivity.class, bundle);

                break;
            case R.id.iv_myfrag_head:
                // A third-party user must have bound a mobile before editing the avatar; otherwise
                // the bind dialog opens. A mobile login goes straight to UserHeadActivity.
                if (islogin) {

                    if (thirdLoginStatus) {
                        //第三方登录
                        if (isBindMobile) {
                            //第三方登录，绑定了手机号之后
                            bundle.putString("user_info_head", SPUtils.getStringType(mActivity, "user_login_headimg"));
                            // Uses the shared bundle, so extras from an earlier settings tap
                            // travel along as well.
                            AppManager.getInstance().jumpActivity(mActivity, UserHeadActivity.class, bundle);
                        } else {
                            //没绑定手机，那么就弹出对话框让其绑定
                            showBindMobileDialogFragment();
                        }
                    } else {
                        //手机登录
                        bundle.putString("user_info_head", SPUtils.getStringType(mActivity, "user_login_headimg"));
                        AppManager.getInstance().jumpActivity(mActivity, UserHeadActivity.class, bundle);
                    }


                } else {
                    AppManager.getInstance().jumpActivity(mActivity, LoginActivity.class, null);
                }
                break;
            case R.id.un_login_btn:
                exitLogin();
                break;
            case R.id.tv_myfrag_comments:
                jumpEntryActivity(islogin, MyCommentActivity.class, null);
                break;
            case R.id.tv_myfrag_message:
                jumpEntryActivity(islogin, MessageListActivity.class, null);
                break;
            case R.id.tv_myfrag_fact:
                jumpEntryActivity(islogin, FactActivity.class, null);
                break;
            case R.id.tv_myfrag_advice:
                jumpEntryActivity(islogin, AdviceActivity.class, null);
                break;
            case R.id.tv_myfrag_setpwd:
                if (islogin) {
                    //设置密码未绑定手机用户不允许更新密码
                    if (thirdLoginStatus) {
                        //第三方
                        if (isBindMobile) {
                            //表示绑定了手机号了,可以设置和修改密码
                            Bundle bundle = new Bundle();
                            // A new local bundle shadows the shared field here, so only the
                            // password flag is passed.
                            bundle.putBoolean("user_info_is_set_password", isSetPassword);
                            AppManager.getInstance().jumpActivity(mActivity, ResetPWDActivity.class, bundle);
                        } else {
                            //第三方没绑定，标明用户还未绑定手机号
                            Toast.makeText(mActivity, "暂时还未绑定手机号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //手机登录
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("user_info_is_set_password", isSetPassword);
                        AppManager.getInstance().jumpActivity(mActivity, ResetPWDActivity.class, bundle);
                    }

                } else {
                    AppManager.getInstance().jumpActivity(mActivity, LoginActivity.class, null);
                }
                break;
            case R.id.tv_myfrag_bind_mobile:
                // The bind dialog is offered only to a logged-in third-party user without a bound
                // mobile; every other case just shows a toast.
                LoggerUtil.error("是否已经绑定过手机==" + isBindMobile);
                //绑定手机号
                if (islogin) {
                    //判断是否是第三方登录
                    if (thirdLoginStatus) {
                        //是第三方登录
                        if (isBindMobile) {
                            Toast.makeText(mActivity, "您已经绑定过手机", Toast.LENGTH_SHORT).show();
                        } else {
                            showBindMobileDialogFragment();
                        }

                    } else {
                        //是手机登录
                        Toast.makeText(mActivity, "您是手机登录,无需绑定手机", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mActivity, "您还没有登录呢！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_myfrag_collection:
                //收藏
                jumpEntryActivity(islogin, CollectionActivity.class, null);
                break;
            case R.id.tv_myfrag_about_company:
                //关于公司
                jumpEntryActivity(true, AboutCompanyActivity.class, null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // Posts the inverse of the new state so every bus subscriber, including this fragment,
        // receives it. For example, checked true posts isRefresh false.
        RxBus.getDefault().post(new ImageController(!checked));
    }

    /**
     * Builds the bind-mobile dialog from the four stored third-party login values. They are packed
     * into one serializable UserBeen under user_third_login_bean and shown through the activity's
     * support fragment manager.
     */
    private void showBindMobileDialogFragment() {
        String uid = SPUtils.getStringType(mActivity, "user_third_login_uid");
        String openType = SPUtils.getStringType(mActivity, "user_third_login_open_type");
        String accessToken = SPUtils.getStringType(mActivity, "user_third_login_access_token");
        String expireIn = SPUtils.getStringType(mActivity, "user_third_login_expires_in");
        BindMobileDialogFragment mobileDialogFragment = new BindMobileDialogFragment();
        UserBeen userInfo = new UserBeen();
        userInfo.setUid(uid);
        userInfo.setOpenType(openType);
        userInfo.setAccessToken(accessToken);
        userInfo.setExpireIn(expireIn);
        Bundle bindMobileBundle = new Bundle();
        bindMobileBundle.putSerializable("user_third_login_bean", userInfo);

        mobileDialogFragment.setArguments(bindMobileBundle);
        mobileDialogFragment.show(mActivity.getSupportFragmentManager(), "bindMobileDialogFragment");
    }
}
