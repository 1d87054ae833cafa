/*
 * Changes the account password, or sets it for the first time. An intent flag picks the mode in
 * initTitle, and initViews then shows either the old-password box or the SMS block. The send-code
 * button reuses SmsCodeFormActivity.sendAuthCode with the mobile box. On submit the inputs are
 * checked in a fixed order, the stored login token is read and one of two endpoints is called. The
 * response status becomes a toast, and the screen closes only on success.
 */
package com.dorravo.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.Constants;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.view.customview.CountDownTimerButton;

import rx.Observable;

/**
 * 修改密码(user_info_is_set_password 为 true: 原密码 + 新密码)
 * 或首次设置密码(false: 发到绑定手机的短信验证码 + 新密码)
 */
public class ResetPWDActivity extends BaseActivity {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.et_reset_old_pwd)
    EditText etResetOldPwd;
    @BindView(R.id.ll_reset_sms)
    LinearLayout llResetSms;
    @BindView(R.id.et_reset_mobile)
    EditText etResetMobile;
    @BindView(R.id.et_reset_authcode)
    EditText etResetAuthcode;
    @BindView(R.id.tb_reset_downtimebtn)
    CountDownTimerButton tbResetDowntimebtn;
    @BindView(R.id.et_reset_new_pwd)
    EditText etResetNewPwd;
    @BindView(R.id.btn_reset_submit)
    Button btnResetSubmit;

    /**
     * True means change mode with the old password, false means set mode with an SMS code. It is
     * set once from the intent and read by initViews and by the submit callback.
     */
    private boolean isSetPassword;

    @Override
    protected int initRootView() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initTitle() {
        // A missing extra reads as false, so the screen then opens in set mode.
        isSetPassword = getIntent().getBooleanExtra(Constants.USER_INFO_IS_SET_PASSWORD, false);
        tvBaseToolTitle.setText(isSetPassword ? "修改密码" : "设置密码");
    }

    @Override
    protected void initViews() {
        // Relies on initTitle having set isSetPassword before this runs.
        etResetOldPwd.setVisibility(isSetPassword ? View.VISIBLE : View.GONE);
        llResetSms.setVisibility(isSetPassword ? View.GONE : View.VISIBLE);
        // 第三方登录后绑定的手机号不在本地存储中, 此时由用户填写
        etResetMobile.setText(SPUtils.getStringType(this, "user_login_mobile"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        tbResetDowntimebtn.setOnClickListener(this);
        btnResetSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.tb_reset_downtimebtn:
                // The code goes to whatever the mobile box holds, which is prefilled from the
                // saved login mobile but editable; the mobile is not part of the later setPassword
                // call.
                SmsCodeFormActivity.sendAuthCode(etResetMobile.getText().toString().trim(), "设置密码验证码", tbResetDowntimebtn);
                break;
            case R.id.btn_reset_submit:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        String oldPassword = etResetOldPwd.getText().toString().trim();
        String code = etResetAuthcode.getText().toString().trim();
        String password = etResetNewPwd.getText().toString().trim();
        // Checks stop at the first failure with one toast: old password (change mode), code (set
        // mode), empty new password, then password format. For example, in set mode with a code
        // filled in and an empty new password, only 新密码不能为空 shows and nothing is sent.
        if (isSetPassword && TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToast("原密码不能为空");
        } else if (!isSetPassword && TextUtils.isEmpty(code)) {
            ToastUtil.showToast("手机验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("新密码不能为空");
        } else if (!Validator.isPassword(password)) {
            ToastUtil.showToast("请填写6-15位字母或数字");
        } else {
            // SmsCodeFormActivity.saveLogin stores this key at login.
            String token = SPUtils.getStringType(this, "user_login_token");
            UserApiService service = RetrofitManager.createService(UserApiService.class);
            // Change mode sends the old password and set mode sends the SMS code, so the other
            // field's contents go unused.
            Observable<BaseResponse> call = isSetPassword ? service.updatePassword(token, oldPassword, password)
                    : service.setPassword(token, code, password);
            call.compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            String status = response.getStatus();
                            if (Constants.SERVER_RESPONSE_SUCCESS.equals(status)) {
                                ToastUtil.showToast(isSetPassword ? "密码修改成功" : "密码设置成功");
                                // The screen closes only on the success status; every other status
                                // leaves the form open for another try.
                                AppManager.getInstance().finishActivity(ResetPWDActivity.this);
                            } else if (Constants.USER_RESET_PASSWORD_OLDPWD_FAILURE.equals(status)) {
                                ToastUtil.showToast("新密码不能与旧密码相同");
                            } else if (Constants.USER_LOGIN_PASSWORD_FAILURE.equals(status)) {
                                ToastUtil.showToast("原密码错误");
                            } else if (Constants.USER_PASSWORD_SMS_AUTH_FAILURE.equals(status)) {
                                ToastUtil.showToast("短信验证码验证失败");
                            } else {
                                // Unmatched statuses show the server's own description.
                                ToastUtil.showToast(response.getDesc());
                            }
                        }
                    });
        }
    }
}
