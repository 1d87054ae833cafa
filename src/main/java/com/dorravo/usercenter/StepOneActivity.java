package com.dorravo.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.view.customview.CountDownTimerButton;

/**
 * 找回密码: 短信验证码证明手机号后设置新密码, 成功后回到登录界面
 */
public class StepOneActivity extends BaseActivity {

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
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_step_one));
        etSmsPassword.setHint("请输入6-15位字母或数字新密码");
        btnSmsSubmit.setText("确定");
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
                RegisterActivity.sendAuthCode(etSmsPhone.getText().toString().trim(), "找回密码验证码", tbSmsDowntimebtn);
                break;
            case R.id.btn_sms_submit:
                findPassword();
                break;
        }
    }

    private void findPassword() {
        String mobile = etSmsPhone.getText().toString().trim();
        String code = etSmsAuthcode.getText().toString().trim();
        String password = etSmsPassword.getText().toString().trim();
        if (!RegisterActivity.checkInput(mobile, code, password)) {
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
                            AppManager.getInstance().finishActivity(StepOneActivity.this);
                        } else if (Constants.USER_REGISTER_SMS_AUTH_FAILURE.equals(response.getStatus())) {
                            ToastUtil.showToast("验证码错误");
                        } else {
                            ToastUtil.showToast("找回密码失败" + response.getDesc());
                        }
                    }
                });
    }
}
