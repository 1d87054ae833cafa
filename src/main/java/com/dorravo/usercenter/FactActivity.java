/*
 * Lets a user type a tip and send it to the server with their stored login token. The base
 * activity's hooks supply the layout and title and wire the back icon and submit button to one
 * click handler. Submitting trims the text and rejects it when empty; otherwise it posts the text
 * and reacts to the response status.
 */
package com.dorravo.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

/**
 * 爆料: 登录用户提交一段爆料内容
 */
public class FactActivity extends BaseActivity {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.et_fact_message)
    EditText etFactMessage;
    @BindView(R.id.btn_fact_submit)
    Button btnFactSubmit;

    @Override
    protected int initRootView() {
        return R.layout.activity_fact;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_fact));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Both views go to onClick below, which tells them apart by id.
        ivBaseToolLeft.setOnClickListener(this);
        btnFactSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.btn_fact_submit:
                submitFact();
                break;
        }
    }

    private void submitFact() {
        // Trimming first means text made only of spaces or line breaks counts as empty and never
        // reaches the server.
        String fact = etFactMessage.getText().toString().trim();
        if (TextUtils.isEmpty(fact)) {
            Toast.makeText(FactActivity.this, "还没有填写爆料内容哦", Toast.LENGTH_SHORT).show();
        } else {
            // The token is read at submit time, so it is whatever login is stored when the button
            // is pressed.
            String token = SPUtils.getStringType(this, "user_login_token");
            RetrofitManager.createService(UserApiService.class).postFact(token, fact)
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // Only the status string "0000" counts as success, and then the screen
                            // closes. Any other status keeps the screen open and shows the
                            // server's own description, so the user can try again.
                            if ("0000".equals(response.getStatus())) {
                                Toast.makeText(FactActivity.this, "爆料提交成功", Toast.LENGTH_SHORT).show();
                                AppManager.getInstance().finishActivity(FactActivity.this);
                            } else {
                                Toast.makeText(FactActivity.this, response.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
