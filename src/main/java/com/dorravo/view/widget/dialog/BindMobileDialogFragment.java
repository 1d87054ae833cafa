/*
 * Collects a mobile number and SMS code from a user who signed in through a third-party account.
 * It sends them to the bind-mobile API together with that account's uid, open type, access token
 * and expiry, all taken from the fragment arguments. onCreateDialog reads the arguments, builds a
 * centered full-width dialog, binds the views and wires each clickable one to onClick, which
 * routes to code sending, binding, closing or the protocol screen. What happens after closing or a
 * successful bind depends on whether the host is LoginActivity. Views are unbound in
 * onDestroyView, so asynchronous replies must tolerate null view fields.
 */
package com.dorravo.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.MainActivity;
import com.dorravo.bean.User;
import com.dorravo.bean.UserModel;
import com.dorravo.data.AppConfig;
import com.dorravo.events.UserHead;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.ProtocolActivity;
import com.dorravo.usercenter.bean.UserBeen;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;
import com.dorravo.utils.Validator;
import com.dorravo.utils.aescode.AESCoderUtils;
import com.dorravo.view.customview.CountDownTimerButton;

/**
 * 用户第三方登陆绑定手机号
 */

public class BindMobileDialogFragment extends DialogFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.iv_bind_mobile_close)
    ImageView ivBindMobileClose;
    @BindView(R.id.et_bind_mobile_num)
    EditText etBindMobileNum;
    @BindView(R.id.et_bind_mobile_authcode)
    EditText etBindMobileAuthcode;
    @BindView(R.id.tb_bin_downtimebtn)
    CountDownTimerButton tbBinDowntimebtn;
    @BindView(R.id.cb_user_protocol)
    CheckBox cbUserProtocol;
    @BindView(R.id.btn_bind_mobile_bind)
    Button btnBindMobileBind;
    @BindView(R.id.tv_jumpbind)
    TextView tvJumpbind;
    @BindView(R.id.tv_register_protocol)
    TextView tvRegisterProtocol;
    private Dialog dialog;
    /**
     * Third-party account data copied from the "user_third_login_bean" argument; all four values
     * go into the encrypted bind request and nowhere else.
     */
    private String uid;
    private String openType;
    private String accessToken;
    private String expireIn;
    /**
     * Host activity captured when the dialog is built; used instead of getActivity() for toasts,
     * preferences and the LoginActivity checks.
     */
    Context mContext;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      mContext=getActivity();
        // Requires a UserBeen stored under "user_third_login_bean"; without arguments or without
        // that key, this line or the next throws a NullPointerException.
        UserBeen userInfo = (UserBeen) getArguments().getSerializable("user_third_login_bean");
        uid = userInfo.getUid();
        openType = userInfo.getOpenType();
        accessToken = userInfo.getAccessToken();
        expireIn = userInfo.getExpireIn();
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_bind_mobile, null);
        dialog.setContentView(rootView);
        // Binding must come after setContentView and before setBindMobileListener, because the
        // listener setup dereferences the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Window attributes are changed only after the content is set, then written back with
        // setAttributes so the centered full-width layout takes effect.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        setBindMobileListener();
        return dialog;
    }

    /**
     * Every clickable bound view shares this fragment as its listener; onClick tells them apart by
     * view id.
     */
    private void setBindMobileListener() {
        ivBindMobileClose.setOnClickListener(this);
        tbBinDowntimebtn.setOnClickListener(this);
        btnBindMobileBind.setOnClickListener(this);
        tvJumpbind.setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound view fields, which is why the bind reply below checks the code field
        // before touching it.
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bind_mobile_close:
                // Closing from the login screen still moves on to MainActivity without a bound
                // mobile; in any other host it only dismisses the dialog.
                if (mContext instanceof LoginActivity) {
                    AppManager.getInstance().jumpActivity(getActivity(), MainActivity.class, null);
                } else {
                    dialog.dismiss();
                }
                break;
            case R.id.tb_bin_downtimebtn:
                authenticaMessage();
                break;
            case R.id.btn_bind_mobile_bind:
                try {
                    bindMobile();
                    // Raised as soon as bindMobile returns, which also happens when it only shows
                    // a validation toast, not just on server success.
                    AppConfig.isLoadHeadImage=true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_jumpbind:
                // Skipping the bind raises the same flag and then takes the same exit as the close
                // icon.
                AppConfig.isLoadHeadImage=true;
                if (mContext instanceof LoginActivity) {
                    AppManager.getInstance().jumpActivity(getActivity(), MainActivity.class, null);
                } else {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_register_protocol:
                AppManager.getInstance().jumpActivity(getActivity(), ProtocolActivity.class,null);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void authenticaMessage() {
        String mobile = etBindMobileNum.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("手机号码不能为空");
        } else if (!Validator.isMobile(mobile)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else {
            // The countdown starts before the request is sent, so it runs even if the request
            // fails; onNext is empty, so the reply changes nothing on screen.
            tbBinDowntimebtn.startCountDown();
            RetrofitManager.createService(UserApiService.class)
                    .sendAuthCode(mobile, "注册验证码")
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<UserModel>() {
                        @Override
                        public void onNext(UserModel userModel) {

                        }
                    });
        }
    }

    /**
     * 第三方用户绑定手机号
     */
    private void bindMobile() {
        String mobile = etBindMobileNum.getText().toString().trim();
        String code = etBindMobileAuthcode.getText().toString().trim();
        // Checks run in order: empty number, malformed number, empty code, unticked protocol box.
        // Only the first failing check shows a toast, and nothing is sent unless all pass.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("手机号码不能为空");
        } else if (!Validator.isMobile(mobile)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("手机验证码不能为空");
        } else if (!cbUserProtocol.isChecked()) {
            Toast.makeText(mContext, "请你勾选同意协议", Toast.LENGTH_SHORT).show();
        } else {
            // The stored login token goes into the request, and on success the token from the
            // reply replaces it.
            String token = SPUtils.getStringType(mContext, "user_login_token");
            String params = null;
            try {
                // If encryption throws, the error is only printed and params stays null for the
                // request below.
                params = AESCoderUtils.getAESBindMobile(AppConfig.APP_CLIENT_CHANNELID, token, mobile, code, uid, openType, accessToken, expireIn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RetrofitManager.createService(UserApiService.class)
                    .userBindMobile(params)
                    .compose(TransformUtils.<User>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<User>() {
                        @Override
                        public void onNext(User user) {
                            // Only the status "0000" counts as success; any other status stores
                            // the bind flag as false and shows the server's desc after the failure
                            // text.
                            if (user.getStatus().equals("0000")) {
                                Toast.makeText(mContext, "绑定成功!", Toast.LENGTH_SHORT).show();
                                // The field is unbound when the dialog was closed before the reply.
                                if (etBindMobileAuthcode != null) {
                                    etBindMobileAuthcode.setText("");
                                }
                                // The bind flag and the new token are saved before the dialog or
                                // activity goes away, so later readers see the bound state.
                                SPUtils.putBooleanType(mContext, "user_login_third_way_bind_mobile_status", true);
                                SPUtils.putStringType(mContext, "user_login_token", user.getBody().getToken());
                                // Inside LoginActivity the activity itself is finished; in other
                                // hosts the dialog is dismissed and a UserHead(true) event is
                                // posted on RxBus.
                                // mContext, not getActivity(): the login screen may already
                                // have gone, leaving the fragment without an activity.
                                if (mContext instanceof LoginActivity) {
                                    //跳转到主界面
                                    AppManager.getInstance().finishActivity((LoginActivity) mContext);
                                } else {
                                    dismiss();
                                    RxBus.getDefault().post(new UserHead(true));
                                }
                            } else {
                                SPUtils.putBooleanType(mContext, "user_login_third_way_bind_mobile_status", false);
                                Toast.makeText(mContext, "绑定失败" + user.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
