/*
 * Shows the user agreement screen: it inflates the agreement layout, sets the toolbar title from a
 * string resource and closes itself through AppManager when the back icon is tapped.
 */
package com.dorravo.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;

/**
 * 用户协议: 协议正文随应用发布(R.string.user_protocol, 由布局直接显示)
 */
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;

    @Override
    protected int initRootView() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_protocol));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity is the click listener, and onClick tells the sources apart by view id.
        ivBaseToolLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered, so any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }
}
