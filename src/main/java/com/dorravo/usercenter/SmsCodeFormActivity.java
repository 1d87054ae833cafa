/*
 * A base form for screens that take a phone number and an SMS code, with an optional password.
 * Subclasses supply the title and button texts, the code type sent with a code request, and what
 * submit does. onClick trims the three boxes and routes clicks from the back icon, the countdown
 * button and the submit button. The static helpers validate input with one toast per failure,
 * request a code, and store a successful login through SPUtils before jumping to MainActivity.
 * ResetPWDActivity calls sendAuthCode as well.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.MainActivity;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.User;
import com.dorravo.bean.UserModel;
import com.dorravo.data.AppConfig;
import com.dorravo.events.RefreshAdapter;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.Constants;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.view.customview.CountDownTimerButton;

/**
 * 手机号 + 短信验证码(+ 密码)的表单界面: 注册、快速登录、找回密码共用.
 * 发送验证码的方法也供设置密码界面使用.
 */
public abstract class SmsCodeFormActivity extends BaseActivity {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.et_sms_phone)
    EditText etSmsPhone;
    @BindView(R.id.et_sms_authcode)
    EditText etSmsAuthcode;
    @BindView(R.id.tb_sms_downtimebtn)
    CountDownTimerButton tbSmsDowntimebtn;
    @BindView(R.id.et_sms_password)
    EditText etSmsPassword;
    @BindView(R.id.btn_sms_submit)
    Button btnSmsSubmit;

    /** 发送验证码时的类型 */
    protected abstract String authCodeType();

    /** 提交已填写的手机号、验证码和密码 */
    protected abstract void submit(String mobile, String code, String password);

    @Override
    protected int initRootView() {
        // The layout must hold every id bound for this form, including the password box that quick
        // login hides.
        return R.layout.activity_sms_code_form;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        tbSmsDowntimebtn.setOnClickListener(this);
        btnSmsSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tb_sms_downtimebtn:
                sendAuthCode(etSmsPhone.getText().toString().trim(), authCodeType(), tbSmsDowntimebtn);
                break;
            case R.id.btn_sms_submit:
                // All three boxes are read and trimmed even when a subclass ignores one of them.
                submit(etSmsPhone.getText().toString().trim(), etSmsAuthcode.getText().toString().trim(),
                        etSmsPassword.getText().toString().trim());
                break;
        }
    }

    /**
     * 按登录界面的顺序校验输入, 每项一个提示; password 为 null 时不校验密码(快速登录)
     */
    static boolean checkInput(String mobile, String code, String password) {
        // checkMobile shows its own toast, so this branch only returns false.
        if (!checkMobile(mobile)) {
            return false;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("手机验证码不能为空");
        } else if (password != null && TextUtils.isEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
        } else if (password != null && !Validator.isPassword(password)) {
            ToastUtil.showToast("请填写6-15位字母或数字");
        } else {
            return true;
        }
        // Every branch that shows a toast falls through to this return, so true comes only from
        // the last else.
        return false;
    }

    /**
     * Shared by checkInput and sendAuthCode, so both give the same messages for an empty or
     * malformed mobile.
     */
    private static boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("登录账号不能为空");
        } else if (!Validator.isMobile(mobile)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 获取短信验证码: 手机号正确时开始倒计时并发送
     */
    static void sendAuthCode(String mobile, String type, CountDownTimerButton downTimeButton) {
        if (!checkMobile(mobile)) {
            return;
        }
        // The countdown starts before the request, so it runs even when sending fails; a failure
        // status only adds a toast, and success shows none.
        downTimeButton.startCountDown();
        RetrofitManager.createService(UserApiService.class)
                .sendAuthCode(mobile, type)
                .compose(TransformUtils.<UserModel>defaultSchedulers())
                .subscribe(new SimpleSubscriber<UserModel>() {
                    @Override
                    public void onNext(UserModel userModel) {
                        if (!Constants.SERVER_RESPONSE_SUCCESS.equals(userModel.getStatus())) {
                            ToastUtil.showToast("验证码发送失败" + userModel.getDesc());
                        }
                    }
                });
    }

    /**
     * 与手机号登录相同地存储登录信息, 通知刷新并回到主界面
     */
    static void saveLogin(Activity activity, User user, String message) {
        // Written under the keys ResetPWDActivity reads: user_login_mobile prefills its mobile box
        // and user_login_token goes with its requests.
        SPUtils.putBooleanType(activity, "user_login_status", true);
        // user.getBody() is dereferenced on each of these lines, so a success status must come
        // with a body.
        SPUtils.putStringType(activity, "user_login_mobile", user.getBody().getMobile());
        SPUtils.putStringType(activity, "user_login_userid", user.getBody().getId());
        SPUtils.putStringType(activity, "user_login_token", user.getBody().getToken());
        SPUtils.putStringType(activity, "user_login_headimg", user.getBody().getHeadImg());
        SPUtils.putStringType(activity, "user_login_user_name", user.getBody().getUserName());
        // A phone login is not a third-party login, so this flag is reset to false.
        SPUtils.putBooleanType(activity, "user_login_third_way_status", false);
        AppConfig.isLoadHeadImage = true;
        ToastUtil.showToast(message);
        // RefreshAdapter is posted on the default RxBus before navigating, for whatever
        // subscribers are listening.
        RxBus.getDefault().post(new RefreshAdapter());
        // 登录界面还在本界面之下, 回到已有的主界面时一并关闭
        AppManager.getInstance().jumpActivity(activity, MainActivity.class, null);
        AppManager.getInstance().finishActivity(activity);
    }
}
