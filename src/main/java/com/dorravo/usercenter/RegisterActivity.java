/*
 * Registration on the shared SMS form. It asks for register codes and checks the mobile, code and
 * password in that order. It then sends all three to the register endpoint, and when the
 * login-success status comes back it saves the login exactly as a successful login would.
 */
package com.dorravo.usercenter;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.bean.User;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.Constants;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ToastUtil;

/**
 * 注册: 手机号 + 短信验证码 + 密码, 注册成功即登录.
 */
public class RegisterActivity extends SmsCodeFormActivity {

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_register));
        btnSmsSubmit.setText("注册");
    }

    @Override
    protected String authCodeType() {
        return "注册验证码";
    }

    @Override
    protected void submit(String mobile, String code, final String password) {
        // A non-null password makes checkInput run its empty and format checks, so an empty box
        // yields the 密码不能为空 toast.
        if (!checkInput(mobile, code, password)) {
            return;
        }
        RetrofitManager.createService(UserApiService.class)
                .userRegister(mobile, code, password)
                .compose(TransformUtils.<User>defaultSchedulers())
                .subscribe(new SimpleSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // Registration reports success with the login-success status. A taken
                        // mobile and a wrong code each get their own toast, and any other status
                        // shows the server's description.
                        if (Constants.USER_LOGIN_SUCCESS.equals(user.getStatus())) {
                            saveLogin(RegisterActivity.this, user, "注册成功");
                        } else if (Constants.USER_REGISTER_USER_EXISTED.equals(user.getStatus())) {
                            ToastUtil.showToast("用户已存在");
                        } else if (Constants.USER_REGISTER_SMS_AUTH_FAILURE.equals(user.getStatus())) {
                            ToastUtil.showToast("验证码错误");
                        } else {
                            ToastUtil.showToast("注册失败" + user.getDesc());
                        }
                    }
                });
    }
}
