/*
 * Shows an about screen whose toolbar title comes from a string resource and whose text view
 * displays the app version name. The toolbar back icon closes the screen. BaseActivity hooks
 * supply the layout, fill the views and attach the listener.
 */
package com.dorravo.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.data.AppInfo;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.ResourceUtils;

public class AboutCompanyActivity extends BaseActivity {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.tv_company_version)
    TextView tvCompanyVersion;

    @Override
    protected int initRootView() {
        return R.layout.activity_about_company;
    }

    @Override
    protected void initTitle() {
        // Both texts are set once, when the title hook runs, so the version line shows what
        // AppInfo.getAppVerName returns at that moment.
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_company));
        //显示版本号
        tvCompanyVersion.setText("当前版本：" + AppInfo.getAppVerName());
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
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }
}
