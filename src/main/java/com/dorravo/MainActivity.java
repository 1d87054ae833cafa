/*
 * Runs the main screen: a title bar with an image-mode check box, search and settings icons, and a
 * bottom tab bar whose tabs come from the server. initData asks for storage permission,
 * registering the update check only if it is already granted, and then fetches the foot bar list.
 * Each returned bar adds a BarEntity and a cached fragment at the same index in bars and
 * mHomeFragments, and onSelect uses that shared index to set the title, toggle the top icons and
 * switch content. The check box stores its state in shared preferences and posts it on RxBus. A
 * subscription held between onResume and onPause keeps the box in step with changes posted
 * elsewhere.
 */
package com.dorravo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseFragment;
import com.dorravo.bean.MainFootBar;
import com.dorravo.data.AppConfig;
import com.dorravo.events.ImageController;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.lifecenter.LifeFragment;
import com.dorravo.newcenter.NewCenterFragment;
import com.dorravo.newcenter.SearchActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.MyFragment;
import com.dorravo.usercenter.SettingActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.MoudleControlUtils;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.statusbar.StatusBarUtil;
import com.dorravo.videocenter.VideoFragment;
import com.dorravo.view.widget.tab.BarEntity;
import com.dorravo.view.widget.tab.BottomTabBar;
import com.pgyersdk.update.PgyUpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Description :
 * 只负责Fragment的加载，开启和切换。
 * 底部和中间部分让两个Fragment维护
 */
public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, BottomTabBar.OnSelectListener {
    /**
     * Set to the selected bar's tab text on every onSelect.
     */
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    /**
     * Image-mode switch, shown only on the tab at index 0; initTitle restores its state and
     * onCheckedChanged writes it back.
     */
    @BindView(R.id.cb_main_imgmodel)
    CheckBox cbMainImgmodel;
    /**
     * Visible only on tab 0, and there only when isNeedView finds the search module enabled.
     */
    @BindView(R.id.iv_main_right_search)
    ImageView ivMainRightSearch;
    /**
     * Visible only on the tab at index 3, where it leads to settings or login.
     */
    @BindView(R.id.iv_main_right_setting)
    ImageView ivMainRightSetting;
    @BindView(R.id.bottom_tabbar)
    BottomTabBar bottomTabbar;
    /**
     * Same order as bars, so index i of both lists describes one tab; an entry is null when its
     * bar name matches no known constant.
     */
    private List<Fragment> mHomeFragments = new ArrayList<>();
    /**
     * Created lazily by getFragmentByBarName and reused afterwards, so a bar name repeated in the
     * response maps to one shared instance.
     */
    private NewCenterFragment newCenterFragment;
    private VideoFragment videoFragment;
    private LifeFragment lifeFragment;
    private MyFragment myFragment;
    /**
     * Replaced on each onResume and cancelled in onPause.
     */
    private Subscription imageModeSubscription;

    /**
     * Request code for the storage permission dialog shown by verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, although only the write permission is checked
     * before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected int initRootView() {
        // Turns off swipe-back and tints the status bar with the theme color before handing back
        // the layout id.
        setSwipeBackEnable(false);
        StatusBarUtil.setStatusColor(this, ResourceUtils.getColor(this, R.color.appthemecolor));
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
        // The stored image_show_state is used only after the user has toggled the box once.
        // Example: on a fresh install the flag is false, so the box is checked; after the user
        // unchecks it, both keys are saved and false is restored on the next launch.
        boolean haveChanged = SPUtils.getBooleanType(this, "image_show_state_changed");
        if (haveChanged) {
            cbMainImgmodel.setChecked(SPUtils.getBooleanType(this, "image_show_state"));
        }else{
            cbMainImgmodel.setChecked(true);
        }
    }

    /**
     * 是否需要搜索框按钮
     */
    private void isNeedView() {
        // Called only from onSelect for tab 0, so other tabs never reach this check.
        boolean isLoadSearch = MoudleControlUtils.isNeedView(this, AppConfig.MODEL_SEARCH);
        if (isLoadSearch) {
            ivMainRightSearch.setVisibility(View.VISIBLE);
            ivMainRightSearch.setImageResource(R.mipmap.base_tool_search);
            ivMainRightSearch.setVisibility(View.VISIBLE);
        } else {
            ivMainRightSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        verifyStoragePermissions(this);//验证sdcard是否有读写权限
        // The bar list loads whatever the permission outcome, since the permission request does
        // not block this call.
        getFootBarList();
    }

    /**
     * 验证存储读写权限
     *
     * @param activity
     */
    public void verifyStoragePermissions(Activity activity) {
        // Any exception from the permission calls is printed and swallowed, and checkUpdateVersion
        // is then not reached.
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // When write access is missing, only the dialog is shown and the update check is not
            // registered here; it is registered only when the permission was already granted.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                checkUpdateVersion();//这里不能去掉否则不会更新
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab descriptors for bottomTabbar; their indexes match mHomeFragments and the position passed
     * to onSelect.
     */
    private List<BarEntity> bars = new ArrayList<>();

    /**
     * 获取底部Bar
     */
    private void getFootBarList() {
        // Only onNext is overridden below, so errors are left to SimpleSubscriber, and the tab bar
        // is never filled.
        RetrofitManager.createService(NewApiService.class).getFootBar(AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<MainFootBar>() {
                    @Override
                    public void onNext(MainFootBar mainFootBar) {
                        // Only status "0000" builds tabs; any other status, or a null or empty
                        // body, leaves the tab bar unset.
                        if (mainFootBar.getStatus().equals("0000")) {
                            List<MainFootBar.BodyBean> mainFootBars = mainFootBar.getBody();
                            if (mainFootBars == null || mainFootBars.size() == 0) {
                                return;
                            }
                            // Manager and listener are set before the loop, and setBars receives
                            // the complete list only after every bar is processed.
                            bottomTabbar.setManager(MainActivity.this, getSupportFragmentManager());
                            bottomTabbar.setOnSelectListener(MainActivity.this);
                            // Each server bar adds one fragment and one BarEntity at the same
                            // index. Example: bars named HOME, VIDEO and an unknown name give
                            // fragments newCenterFragment, videoFragment and null.
                            for (int i = 0; i < mainFootBars.size(); i++) {
                                String barName = mainFootBars.get(i).getName();
                                String iconSelected = mainFootBars.get(i).getIcon1();//选中的
                                String iconUnSelected = mainFootBars.get(i).getIcon2();//未选中的
                                BarEntity barEntity = new BarEntity(barName, iconSelected, iconUnSelected);
                                mHomeFragments.add(getFragmentByBarName(barName));
                                bars.add(barEntity);
                            }
                            bottomTabbar.setBars(bars);
                        }
                    }
                });
    }

    /**
     * 根据Bar名称获取Fragment
     *
     * @param name Bar名称
     * @return 返回对应的Fragment
     */
    private Fragment getFragmentByBarName(String name) {
        BaseFragment fragment = null;//未匹配时返回null
        // Names must equal the AppConfig constants exactly. Each branch creates its fragment on
        // first use and returns the cached one afterwards.
        if (name.equals(AppConfig.HOME_BAR)) {
            if (newCenterFragment == null) {
                newCenterFragment = new NewCenterFragment();
                fragment = newCenterFragment;
            } else {
                fragment = newCenterFragment;
            }
        } else if (name.equals(AppConfig.VIDEO_BAR)) {
            if (videoFragment == null) {
                videoFragment = new VideoFragment();
                fragment = videoFragment;
            } else {
                fragment = videoFragment;
            }
        } else if (name.equals(AppConfig.LIFE_BAR)) {
            if (lifeFragment == null) {
                lifeFragment = new LifeFragment();
                fragment = lifeFragment;
            } else {
                fragment = lifeFragment;
            }
        } else if (name.equals(AppConfig.MY_BAR)) {
            if (myFragment == null) {
                myFragment = new MyFragment();
                fragment = myFragment;
            } else {
                fragment = myFragment;
            }
        }
        return fragment;
    }

    private void checkUpdateVersion() {
        // Registers the Pgyer update check under the package name; onDestroy calls unregister.
        PgyUpdateManager.register(this, "com.newnet.lygxq.palmNews");
    }

    @Override
    protected void initListener() {
        // Both icons send clicks to this activity's onClick override.
        cbMainImgmodel.setOnCheckedChangeListener(this);
        ivMainRightSearch.setOnClickListener(this);
        ivMainRightSetting.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //图片显示模式变化时，同步更新顶部的选择框
        imageModeSubscription = RxBus.getDefault().toObservable(ImageController.class).subscribe(new SimpleSubscriber<ImageController>() {
            @Override
            public void onNext(ImageController imageController) {
                // setChecked fires onCheckedChanged only when the value changes, so a repost from
                // that listener reaches here with an equal value and stops without looping.
                cbMainImgmodel.setChecked(imageController.isRefresh());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume subscribes again, so one subscription lives while the screen is in front.
        imageModeSubscription.unsubscribe();
    }

    @Override
    public void onClick(View view) {
        // Only the search and settings icons are handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_main_right_search:
                AppManager.getInstance().jumpActivity(this, SearchActivity.class, null);
                break;
            case R.id.iv_main_right_setting:
                Bundle bundle = new Bundle();
                // Settings requires a logged-in user; jumpEntryActivity sends anyone else to
                // LoginActivity and drops this bundle.
                boolean islogin = SPUtils.getBooleanType(this, "user_login_status");
                bundle.putString("user_info_head", SPUtils.getStringType(this, "user_login_headimg"));
                bundle.putString("user_login_mobile", SPUtils.getStringType(this, "user_login_mobile"));
                bundle.putString("user_login_user_name", "这里填写昵称");
                jumpEntryActivity(islogin, SettingActivity.class, bundle);
                break;
        }
    }

    /**
     * 通过登录状态判断页面的跳转
     */
    private void jumpEntryActivity(boolean isLogin, Class<? extends Activity> activity, Bundle bundle) {
        if (isLogin) {
            AppManager.getInstance().jumpActivity(this, activity, bundle);
        } else {
            AppManager.getInstance().jumpActivity(this, LoginActivity.class, null);
        }
    }

    /**
     * 把结果分发给各个首页Fragment
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every tab fragment gets the result, in bar order, before the superclass call.
        for (int i = 0; i < mHomeFragments.size(); i++) {
            Fragment f = mHomeFragments.get(i);
            // A bar with an unknown name holds no fragment.
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 捕获回退键事件，回退键时安全退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to safetyExitApp and skips the superclass's default back handling;
        // returning false reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //安全退出系统
            AppManager.getInstance().safetyExitApp(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The changed flag is written so that initTitle trusts the stored value on the next
        // launch. The new state is then posted for every RxBus subscriber, including this activity
        // while it is resumed.
        SPUtils.putBooleanType(this, "image_show_state", checked);
        SPUtils.putBooleanType(this, "image_show_state_changed", true);
        RxBus.getDefault().post(new ImageController(checked));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in checkUpdateVersion.
        PgyUpdateManager.unregister();
    }

    @Override
    public void onSelect(int position) {//切换完成然后设置顶部监听
        // The top bar depends on the position, not on the bar name: 0 shows the image box and
        // maybe search, 3 shows settings, and any other index hides all three. Example: selecting
        // index 1 hides them all.
        if (position == 0) {//头条
            cbMainImgmodel.setVisibility(View.VISIBLE);
            ivMainRightSetting.setVisibility(View.GONE);
            isNeedView();
        } else if (position == 3) {
            cbMainImgmodel.setVisibility(View.GONE);
            ivMainRightSearch.setVisibility(View.GONE);
            ivMainRightSetting.setVisibility(View.VISIBLE);
            ivMainRightSetting.setImageResource(R.mipmap.ic_setting);
        } else {
            cbMainImgmodel.setVisibility(View.GONE);
            ivMainRightSearch.setVisibility(View.GONE);
            ivMainRightSetting.setVisibility(View.GONE);
        }
        // position indexes both bars and mHomeFragments, so the two lists must keep the same
        // length and order; switchContent may receive null for an unknown bar name.
        tvMainTitle.setText(bars.get(position).getTabText());
        bottomTabbar.switchContent(mHomeFragments.get(position));
        // Sends an analytics event tagged with the selected tab index.
        MobclickAgent.onEvent(this, "底部栏:" + position);
    }
}
