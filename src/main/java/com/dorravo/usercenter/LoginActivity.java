/*
 * Runs the login screen, signing a user in by mobile number and password or through a QQ or WeChat
 * account fetched with UMShareAPI.getPlatformInfo. Both paths encrypt their parameters with
 * AESCoderUtils and send them through UserApiService on the default schedulers. A response counts
 * as success only when its status is "0000". On success the login flag, token and profile fields
 * are written to SPUtils preferences, a RefreshAdapter event is posted on RxBus, and the screen
 * usually closes and opens MainActivity. A third-party login whose server reply has no mobile
 * number opens a bind-mobile dialog instead.
 */
package com.dorravo.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.MainActivity;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.User;
import com.dorravo.data.AppConfig;
import com.dorravo.events.RefreshAdapter;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.usercenter.bean.UserBeen;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.EditTextUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;
import com.dorravo.view.widget.dialog.BindMobileDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Description： 登录界面
 */

public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_right)
    TextView tvBaseToolRight;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone; // 登录的手机号
    @BindView(R.id.et_login_password)
    EditText etLoginPassword; // 登录输入的密码
    @BindView(R.id.cb_login_passward_isshow)
    CheckBox cbLoginPasswardIsshow;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_forgetpwd)
    TextView tvLoginForgetpwd;
    @BindView(R.id.tv_login_quick_login)
    TextView tvLoginQuickLogin;
    @BindView(R.id.ln_qq_wx_login)
    LinearLayout lnQqWxLogin;
    @BindView(R.id.iv_wechat_login)
    ImageView ivWechatLogin;
    @BindView(R.id.iv_qq_login)
    ImageView ivQqLogin;

    /**
     * Platform of the last completed third-party authorisation. It is set only in
     * authListener.onComplete and handed to deleteOauth in onDestroy.
     */
    private SHARE_MEDIA openType;

    @Override
    protected int initRootView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_login));
        // The right toolbar text is the new-account action; onClick sends tv_base_tool_right to
        // RegisterActivity.
        tvBaseToolRight.setText(ResourceUtils.getString(this, R.string.action_new_account));
    }

    /**
     * The password starts masked, which matches the unchecked state that onCheckedChanged maps to
     * PasswordTransformationMethod.
     */
    @Override
    protected void initViews() {
        // 密码框隐藏,增加显示密码按钮
        etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        EditTextUtils.forbidPassword(etLoginPassword);
    }

    @Override
    protected void initData() {
        SPUtils.getMapType(this, "model_control_key");
        // The third-party row is visible only when the module check for MODEL_THIRD_LOGIN passes.
        // GONE also removes it from layout, so the WeChat and QQ click handlers can't be reached
        // then.
        if (!MoudleControlUtils.isNeedView(this, AppConfig.MODEL_THIRD_LOGIN)) { // 判断是否显示三方登录
            lnQqWxLogin.setVisibility(View.GONE);
        } else {
            lnQqWxLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // Every click target is routed to this activity's onClick, which dispatches on view id.
        // The checkbox reports through onCheckedChanged instead.
        tvLoginQuickLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivBaseToolLeft.setOnClickListener(this);
        tvLoginForgetpwd.setOnClickListener(this);
        tvBaseToolRight.setOnClickListener(this);
        cbLoginPasswardIsshow.setOnCheckedChangeListener(this);
        ivWechatLogin.setOnClickListener(this);
        ivQqLogin.setOnClickListener(this);
    }

    /**
     * Description: 校验输入的账号和密码后登录
     */
    private void goLogin() {
        // Both inputs are trimmed, so leading or trailing spaces never reach validation or the
        // encrypted request.
        String phone = etLoginPhone.getText().toString().trim();
        String password = etLoginPassword.getText().toString().trim();

        // Checks run in a fixed order, and only the first failing one shows a toast: empty phone,
        // Validator.isMobile, empty password, then Validator.isPassword. A request is sent only
        // when all four pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("\u767b\u5f55\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (!Validator.isMobile(phone)) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (!Validator.isPassword(password)) {
            ToastUtil.showToast("\u8bf7\u586b\u51996-15\u4f4d\u5b57\u6bcd\u6216\u6570\u5b57");
        } else {
            // An exception from encryption or request setup is only printed; no message is shown
            // and the screen stays open.
            try {
                gotoLogin(phone,password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoLogin(final String mobile, final String password) throws Exception {
        // Mobile and password are encrypted together into one parameter string. If this throws, no
        // request is made and the exception reaches goLogin.
        String params = AESCoderUtils.getLoginAESCode(mobile, password);
        RetrofitManager.createService(UserApiService.class)
                .userLogin(params)
                .compose(TransformUtils.<User>defaultSchedulers())
                .subscribe(new SimpleSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // Any status other than "0000" shows the failure toast with the server's
                        // desc appended, and nothing is stored.
                        if (user.getStatus().equals("0000")) {
                            // Preferences are written before the RefreshAdapter event and before
                            // MainActivity opens, so readers of the user_login_* keys see the new
                            // login.
                            SPUtils.putBooleanType(LoginActivity.this, "user_login_status", true);
                            SPUtils.putStringType(LoginActivity.this, "user_login_mobile", user.getBody().getMobile().toString());
                            SPUtils.putStringType(LoginActivity.this, "user_login_userid", user.getBody().getId());
                            SPUtils.putStringType(LoginActivity.this, "user_login_token", user.getBody().getToken());
                            SPUtils.putStringType(LoginActivity.this, "user_login_headimg", user.getBody().getHeadImg());
                            SPUtils.putStringType(LoginActivity.this, "user_login_user_name", user.getBody().getUserName());
                            Toast.makeText(LoginActivity.this, "\u767b\u5f55\u6210\u529f", Toast.LENGTH_SHORT).show();
                            RxBus.getDefault().post(new RefreshAdapter());
                            // Marks this as a password login, clearing the third-party flag that
                            // inputServer sets to true.
                            SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_status", false);
                            // This screen is finished first and MainActivity opened after, both
                            // through AppManager.
                            AppManager.getInstance().finishActivity(LoginActivity.this);
                            AppManager.getInstance().jumpActivity(LoginActivity.this, MainActivity.class, null);
                            // 统计用户信息
                            MobclickAgent.onProfileSignIn(mobile);
                        } else {
                            Toast.makeText(LoginActivity.this, "\u767b\u5f55\u5931\u8d25"+user.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Quick login, forgotten password and register open their screens without finishing this
        // one; only the toolbar back icon closes it.
        switch (v.getId()) {
            case R.id.btn_login: // 登录
                goLogin();
                break;
            case R.id.tv_login_quick_login: // 快速登录(跳转到快速登录界面)
                AppManager.getInstance().jumpActivity(LoginActivity.this, QuickLoginActivity.class, null);
                break;
            case R.id.tv_login_forgetpwd: // 忘记密码(跳转到找回密码界面)
                AppManager.getInstance().jumpActivity(LoginActivity.this, StepOneActivity.class, null);
                break;
            case R.id.iv_wechat_login:  // 调起微信登录
                thirdPartyPathLogin("wechat_login");
                break;
            case R.id.iv_qq_login:  // 调起QQ登录
                thirdPartyPathLogin("qq_login");
                break;
            case R.id.iv_base_tool_left: // 返回左侧按钮
                AppManager.getInstance().finishActivity(LoginActivity.this);
                break;
            case R.id.tv_base_tool_right:  // 注册按钮
                AppManager.getInstance().jumpActivity(LoginActivity.this, RegisterActivity.class, null);
                break;
        }
    }


    /**
     * 第三方平台登录
     *
     * @param thirdLogin
     */
    private void thirdPartyPathLogin(String thirdLogin) {
        // Maps the tag passed by onClick to a SHARE_MEDIA platform, and any other tag does
        // nothing. The result arrives later in authListener, with onActivityResult forwarding
        // activity results to UMShareAPI.
        switch (thirdLogin) {
            case "wechat_login":
                //微信登陆
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case "qq_login":
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
        }
    }

    /**
     * Receives the outcome of getPlatformInfo. Only onComplete with a non-null map continues the
     * login; errors and cancellations are just logged.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            LoggerUtil.error("\u7b2c\u4e09\u65b9\u767b\u5f55\u5f00\u59cb\u4e86");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                String temp = "";
                for (String key : data.keySet()) {
                    temp = temp + key + " : " + data.get(key) + "\n";
                }
                // Copies uid, name, iconurl, accessToken and expires_in from the platform map. A
                // key missing from the map leaves that field null.
                UserBeen userInfo = new UserBeen();
                // 获取用户信息
                userInfo.setUid(data.get("uid"));
                userInfo.setName(data.get("name"));
                userInfo.setIconurl(data.get("iconurl"));
                userInfo.setAccessToken(data.get("accessToken"));
                userInfo.setExpireIn(data.get("expires_in"));
                LoggerUtil.error("\u7b2c\u4e09\u65b9\u767b\u5f55==" + data.get("uid"));
                // 使用SP 存储第三方登录获取的信息
                SPUtils.putStringType(LoginActivity.this, "user_third_login_uid", data.get("uid"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_name", data.get("name"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_iconurl", data.get("iconurl"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_access_token", data.get("accessToken"));
                SPUtils.putStringType(LoginActivity.this, "user_third_login_expires_in", data.get("expires_in"));
                // 默认设置 用户登录用户名称
                SPUtils.putStringType(LoginActivity.this, "user_login_user_name", userInfo.getName());
                openType = platform;
                // 登录状态(第三方登录)
                if (platform == SHARE_MEDIA.QQ) {
                    userInfo.setOpenType("QQ");
                }
                if (platform == SHARE_MEDIA.WEIXIN) {
                    userInfo.setOpenType("WX");
                }
                // The activity's own intent is reused as the result, carrying the UserBeen under
                // user_info with RESULT_OK for a caller that started this screen for a result.
                Intent intent = getIntent();
                intent.putExtra("user_info", userInfo);
                setResult(RESULT_OK, intent);
                SPUtils.putStringType(LoginActivity.this, "user_third_login_open_type", userInfo.getOpenType());
                // 将用户信息传递给服务器请求
                inputServer(userInfo);
                //  统计用户信息
                MobclickAgent.onProfileSignIn(userInfo.getOpenType(), data.get("uid"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoggerUtil.error("\u7b2c\u4e09\u65b9\u767b\u5f55\u9519\u8bef" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoggerUtil.error("\u7b2c\u4e09\u65b9\u767b\u5f55\u53d6\u6d88\u4e86");
        }
    };

    /**
     * Description： 密码是否显示的选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 记录用户信息
     */
    private void inputServer(final UserBeen userInfo) {
        // Encrypts the channel id, uid, open type, access token and expiry into one parameter. An
        // exception here is only printed.
        String params = null;
        try {
            params = AESCoderUtils.getAESOpenLogin(AppConfig.APP_CLIENT_CHANNELID, userInfo.getUid(), userInfo.getOpenType(), userInfo.getAccessToken(), userInfo.getExpireIn());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.createService(UserApiService.class)
                .userOpenLogin(params)
                .compose(TransformUtils.<User>defaultSchedulers())
                .subscribe(new SimpleSubscriber<User>() {

                    @Override
                    public void onNext(User openLogin) {
                        // On status "0000" the token, the login flag and the third-party flag are
                        // stored even before a mobile is bound. Any other status is ignored
                        // without a message.
                        if (openLogin.getStatus().equals("0000")) {
                            SPUtils.putStringType(LoginActivity.this, "user_login_token", openLogin.getBody().getToken());
                            // 服务器接受登录后才设置登录状态 TRUE(第三方登录)
                            SPUtils.putBooleanType(LoginActivity.this, "user_login_status", true);
                            SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_status", true);
                            // A null mobile clears the bind flag and opens the bind dialog while
                            // this screen stays open. Otherwise the profile is stored, the bind
                            // flag is set, this screen finishes and MainActivity opens.
                            if (openLogin.getBody().getMobile() == null) {
                                SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_bind_mobile_status", false);
                                showBindMobileDialogFragment(userInfo);
                            } else {
                                SPUtils.putBooleanType(LoginActivity.this, "user_login_status", true);
                                SPUtils.putStringType(LoginActivity.this, "user_login_mobile", openLogin.getBody().getMobile());
                                SPUtils.putStringType(LoginActivity.this, "user_login_userid", openLogin.getBody().getId());
                                SPUtils.putStringType(LoginActivity.this, "user_login_token", openLogin.getBody().getToken());
                                SPUtils.putStringType(LoginActivity.this, "user_login_headimg", openLogin.getBody().getHeadImg());
                                SPUtils.putStringType(LoginActivity.this, "user_login_user_name", openLogin.getBody().getUserName());
                                Toast.makeText(LoginActivity.this, "\u767b\u5f55\u6210\u529f", Toast.LENGTH_SHORT).show();
                                AppManager.getInstance().finishActivity(LoginActivity.this);
                                SPUtils.putBooleanType(LoginActivity.this, "user_login_third_way_bind_mobile_status", true);
                                AppManager.getInstance().jumpActivity(LoginActivity.this, MainActivity.class, null);
                            }
                            // RefreshAdapter is posted in both branches, so listeners refresh
                            // whether or not a mobile was bound.
                            RxBus.getDefault().post(new RefreshAdapter());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is passed to SimpleSubscriber's handling first and then
                        // logged.
                        super.onError(e);
                        Log.e("TAG", "=========error+++++++" + e.getMessage());
                    }
                });
    }

    /**
     * 显示手机绑定输入
     */
    private void showBindMobileDialogFragment(UserBeen userInfo) {
        // 绑定手机号码的对话框
        BindMobileDialogFragment mobileDialogFragment = new BindMobileDialogFragment();
        Bundle bindMobileBundle = new Bundle();
        // The dialog receives the third-party UserBeen under user_third_login_bean and is shown
        // with the tag bindMobileDialogFragment.
        bindMobileBundle.putSerializable("user_third_login_bean", userInfo);
        mobileDialogFragment.setArguments(bindMobileBundle);
        mobileDialogFragment.show(getSupportFragmentManager(), "bindMobileDialogFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UMShareAPI so the authorisation result can reach
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared isLoadHeadImage flag on every destroy, whatever the login outcome was.
        AppConfig.isLoadHeadImage = true;
        // Releases the UMShareAPI instance, then deletes the authorisation for openType using the
        // same listener.
        UMShareAPI.get(this).release();
        UMShareAPI.get(this).deleteOauth(this, openType, authListener);
    }

}
