package com.dorravo.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Settings: shows the head, name and mobile it is started with, sets the article text size level
 * (1 to 4, read by the getFontSize methods) and shows whether push is registered.
 */
public class SettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.iv_setting_head)
    CircleImageView ivSettingHead;
    @BindView(R.id.tv_setting_name)
    TextView tvSettingName;
    @BindView(R.id.tv_setting_mobile)
    TextView tvSettingMobile;
    @BindView(R.id.rg_setting_textsize)
    RadioGroup rgSettingTextsize;
    @BindView(R.id.tb_setting_push)
    ToggleButton tbSettingPush;

    // Index + 1 is the stored level: 1 小 (0.75), 2 中 (1.0), 3 大 (1.25), 4 特大 (1.5).
    private static final int[] TEXT_SIZE_IDS = {R.id.rb_setting_textsize_small, R.id.rb_setting_textsize_middle,
            R.id.rb_setting_textsize_big, R.id.rb_setting_textsize_large};

    // PalmNewsApplication sends UPDATE_STATUS_ACTION after each push registration attempt.
    private BroadcastReceiver pushStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so the toggle can
            // be set directly.
            updatePushStatus();
        }
    };

    @Override
    protected int initRootView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_setting));
    }

    @Override
    protected void initViews() {
        Glide.with(this).load(getIntent().getStringExtra("user_info_head")).error(R.mipmap.my_head_normal).into(ivSettingHead);
        tvSettingName.setText(getIntent().getStringExtra("user_login_user_name"));
        tvSettingMobile.setText(getIntent().getStringExtra("user_login_mobile"));
        // An unset level reads as 0, which the getFontSize methods show as the normal size (level 2).
        int saveSize = SPUtils.getIntTyPe(this, "news_details_textsize");
        // Saved level 3 checks TEXT_SIZE_IDS[2] (大); 0, 5 or any other out-of-range value checks
        // the middle button, matching how an unset level is read.
        rgSettingTextsize.check(TEXT_SIZE_IDS[(saveSize < 1 || saveSize > 4) ? 1 : saveSize - 1]);
        updatePushStatus();
    }

    /**
     * 推送已注册(保存了device_token)时开关为开
     */
    private void updatePushStatus() {
        // The toggle only displays state: no listener is set on it here, so tapping it changes
        // nothing that is stored.
        tbSettingPush.setChecked(!TextUtils.isEmpty(SPUtils.getStringType(this, "device_token")));
    }

    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter(PalmNewsApplication.UPDATE_STATUS_ACTION);
        // The app sends this broadcast itself; Android 13+ asks a runtime receiver to say so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Without this flag, Android 13+ rejects registering a runtime receiver.
            registerReceiver(pushStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushStatusReceiver, filter);
        }
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        // Set after the stored level is shown, so showing it writes nothing.
        rgSettingTextsize.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TEXT_SIZE_IDS.length; i++) {
            if (TEXT_SIZE_IDS[i] == checkedId) {
                // Only the four known ids write a value, always 1 to 4; any other id leaves the
                // stored level as it was.
                SPUtils.putIntType(this, "news_details_textsize", i + 1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registration in initData; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(pushStatusReceiver);
        super.onDestroy();
    }
}
