package com.dorravo.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.User;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.Constants;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.view.customview.CountDownTimerButton;

/**
 * 快速登录: 手机号 + 短信验证码, 无需密码
 */
public class QuickLoginActivity extends BaseActivity {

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

    @Override
    protected int initRootView() {
        return R.layout.activity_sms_code_form;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_quick_login));
        btnSmsSubmit.setText("登录");
    }

    @Override
    protected void initViews() {
        etSmsPassword.setVisibility(View.GONE);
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
                RegisterActivity.sendAuthCode(etSmsPhone.getText().toString().trim(), "登录验证码", tbSmsDowntimebtn);
                break;
            case R.id.btn_sms_submit:
                goQuickLogin();
                break;
        }
    }

    private void goQuickLogin() {
        String mobile = etSmsPhone.getText().toString().trim();
        String code = etSmsAuthcode.getText().toString().trim();
        if (!RegisterActivity.checkInput(mobile, code, null)) {
            return;
        }
        RetrofitManager.createService(UserApiService.class)
                .quickLogin(mobile, code)
                .compose(TransformUtils.<User>defaultSchedulers())
                .subscribe(new SimpleSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        if (Constants.USER_LOGIN_SUCCESS.equals(user.getStatus())) {
                            RegisterActivity.saveLogin(QuickLoginActivity.this, user, "登录成功");
                        } else if (Constants.USER_REGISTER_SMS_AUTH_FAILURE.equals(user.getStatus())) {
                            ToastUtil.showToast("验证码错误");
                        } else {
                            ToastUtil.showToast("登录失败" + user.getDesc());
                        }
                    }
                });
    }
}
