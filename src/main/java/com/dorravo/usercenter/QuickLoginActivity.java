/*
 * Quick login on the shared SMS form. It hides the password box, relabels the submit button and
 * asks for login codes. On submit it checks the mobile and the code, calls the quick-login
 * endpoint, and turns the returned status into either a saved login or a toast.
 */
package com.dorravo.usercenter;

import android.view.View;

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
 * 快速登录: 手机号 + 短信验证码, 无需密码
 */
public class QuickLoginActivity extends SmsCodeFormActivity {

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_quick_login));
        btnSmsSubmit.setText("登录");
        // The hidden password box is still read and trimmed by onClick, but submit ignores it.
        etSmsPassword.setVisibility(View.GONE);
    }

    @Override
    protected String authCodeType() {
        return "登录验证码";
    }

    @Override
    protected void submit(String mobile, String code, String password) {
        // Passing null instead of the password makes checkInput skip both password checks.
        if (!checkInput(mobile, code, null)) {
            return;
        }
        RetrofitManager.createService(UserApiService.class)
                .quickLogin(mobile, code)
                .compose(TransformUtils.<User>defaultSchedulers())
                .subscribe(new SimpleSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // Calling equals on the constant avoids a crash on a null status, which
                        // then lands in the last branch.
                        if (Constants.USER_LOGIN_SUCCESS.equals(user.getStatus())) {
                            saveLogin(QuickLoginActivity.this, user, "登录成功");
                        } else if (Constants.USER_REGISTER_SMS_AUTH_FAILURE.equals(user.getStatus())) {
                            ToastUtil.showToast("验证码错误");
                        } else {
                            ToastUtil.showToast("登录失败" + user.getDesc());
                        }
                    }
                });
    }
}
