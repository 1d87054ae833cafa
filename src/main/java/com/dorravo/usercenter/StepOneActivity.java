/*
 * Uses the parent SMS-code form for password recovery. It sets the title, password hint and button
 * text, and names the kind of code it needs. On submit it sends the mobile, code and new password
 * to findPassword. The response status then picks one of three toasts, and only the success branch
 * closes the screen.
 */
package com.dorravo.usercenter;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseResponse;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.Constants;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ToastUtil;

/**
 * 找回密码: 短信验证码证明手机号后设置新密码, 成功后回到登录界面
 */
public class StepOneActivity extends SmsCodeFormActivity {

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_step_one));
        etSmsPassword.setHint("请输入6-15位字母或数字新密码");
        btnSmsSubmit.setText("确定");
    }

    @Override
    protected String authCodeType() {
        // Returned to the parent form as the kind of verification code this screen asks for.
        return "找回密码验证码";
    }

    @Override
    protected void submit(String mobile, String code, String password) {
        // Nothing is sent when the parent's checkInput rejects the three values.
        if (!checkInput(mobile, code, password)) {
            return;
        }
        RetrofitManager.createService(UserApiService.class)
                .findPassword(mobile, code, password)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (Constants.SERVER_RESPONSE_SUCCESS.equals(response.getStatus())) {
                            ToastUtil.showToast("密码已重置, 请用新密码登录");
                            // Closing through AppManager also drops this activity from its stack.
                            AppManager.getInstance().finishActivity(StepOneActivity.this);
                        } else if (Constants.USER_REGISTER_SMS_AUTH_FAILURE.equals(response.getStatus())) {
                            ToastUtil.showToast("验证码错误");
                        } else {
                            // Any other status appends the server's description to the generic
                            // failure text.
                            ToastUtil.showToast("找回密码失败" + response.getDesc());
                        }
                    }
                });
    }
}
