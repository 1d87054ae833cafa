package com.dorravo.usercenter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorravo.events.ImageController;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.usercenter.adapter.MyListAdapter;
import com.dorravo.utils.SPUtils;
import com.newnet.lygxq.palmNews.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTabTest extends MyTabCase {

    private boolean defaultHead() {
        // The default head is the drawable created from my_head_normal.
        return head() == R.mipmap.my_head_normal;
    }

    /** The resource the shown head comes from (-1 for a loaded picture, 0 for none). */
    private int head() {
        Drawable d = ((ImageView) v(R.id.iv_myfrag_head)).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private String sp(String key) {
        return SPUtils.getStringType(RuntimeEnvironment.getApplication(), key);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    @Test
    public void loggedOutEntriesSendToLoginAndAboutShowsVersion() {
        openMyTab();
        assertEquals("请去登录查看更多内容", header());
        // Logged out, each of these entries must start LoginActivity. The open() helper asserts
        // the class of every started intent.
        for (int id : new int[]{R.id.iv_myfrag_head, R.id.tv_myfrag_comments, R.id.tv_myfrag_message, R.id.tv_myfrag_fact,
                R.id.tv_myfrag_advice, R.id.tv_myfrag_setpwd, R.id.tv_myfrag_collection}) {
            open(v(id), LoginActivity.class);
        }
        // The main screen's setting icon is also guarded by the login.
        open(main.get().findViewById(R.id.iv_main_right_setting), LoginActivity.class);
        v(R.id.tv_myfrag_bind_mobile).performClick();
        awaitToast("您还没有登录呢！");
        AboutCompanyActivity about = start(AboutCompanyActivity.class, open(v(R.id.tv_myfrag_about_company), AboutCompanyActivity.class));
        assertTrue(texts(about).contains("当前版本：1.0.0"));
    }

    @Test
    public void headerShowsNameOrMobileAndAnExpiredSessionLogsOut() {
        openMyTab();
        login();
        // A loaded picture has no resource id, so -1 means the server's head image was shown.
        await(() -> header().equals("测试用户") && head() == -1);
        assertEquals("修改密码", text(R.id.tv_myfrag_setpwd));
        // A mobile user already has a password, so the reset screen receives true.
        assertTrue(open(v(R.id.tv_myfrag_setpwd), ResetPWDActivity.class).getBooleanExtra("user_info_is_set_password", false));
        v(R.id.tv_myfrag_bind_mobile).performClick();
        awaitToast("您是手机登录,无需绑定手机");

        // After the reset the server no longer knows the token. Resuming the tab then finds the
        // session invalid and clears the login locally.
        StandInServer.reset();
        back();
        await(() -> v(R.id.un_login_btn).getVisibility() == View.GONE);
        assertEquals("请去登录查看更多内容", header());
        assertTrue(defaultHead());
        assertFalse(SPUtils.getBooleanType(RuntimeEnvironment.getApplication(), "user_login_status"));

        UserApiService api = RetrofitManager.createService(UserApiService.class);
        // A new account is registered straight through the API with the code the server recorded.
        // Because it has no nickname, the header must show the mobile.
        api.sendAuthCode("13900000001", "注册验证码").toBlocking().first();
        api.userRegister("13900000001", StandInServer.smsCode("13900000001"), "abc123").toBlocking().first();
        login("13900000001", "abc123");
        await(() -> header().equals("13900000001"));
    }

    @Test
    public void logoutClearsTheSessionOrToastsTheServersDesc() {
        openMyTab();
        login();
        String token = sp("user_login_token");
        v(R.id.un_login_btn).performClick();
        awaitToast("退出登录成功");
        assertEquals("请去登录查看更多内容", header());
        assertTrue(defaultHead());
        assertEquals(View.GONE, v(R.id.un_login_btn).getVisibility());
        assertEquals("", sp("user_login_token") + sp("user_login_mobile") + sp("user_login_user_name") + sp("user_login_headimg"));
        // Status "1001" for the old token shows that the logout also ended the session on the
        // server.
        assertEquals("1001", RetrofitManager.createService(UserApiService.class).chechUserLoginStatus(token).toBlocking().first().getStatus());

        login();
        // With the server reset, the logout request fails. Its description is shown, and the token
        // and button stay as they were.
        StandInServer.reset();
        v(R.id.un_login_btn).performClick();
        awaitToast("登录已失效，请重新登录");
        assertNotEquals("", sp("user_login_token"));
        assertEquals(View.VISIBLE, v(R.id.un_login_btn).getVisibility());
    }

    @Test
    public void thirdPartyUserWithoutMobileGetsTheBindDialog() {
        openMyTab();
        // The QQ authorization returns this account, which has no bound mobile.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Map.of("uid", "qq-7", "accessToken", "at-7", "expires_in", "7200"));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, open(v(R.id.iv_myfrag_head), LoginActivity.class)).setup();
        login.get().findViewById(R.id.iv_qq_login).performClick();
        // The bind dialog appears on the login screen. The test tears that screen down without
        // binding and goes back to the tab.
        await(() -> dialog(login.get()) != null);
        login.pause().stop().destroy();
        back();
        // A third-party user without a nickname gets the placeholder header, and the password
        // entry offers to set one.
        await(() -> header().equals("还未设置昵称"));
        assertEquals("设置密码", text(R.id.tv_myfrag_setpwd));
        v(R.id.tv_myfrag_setpwd).performClick();
        awaitToast("暂时还未绑定手机号");
        // Until a mobile is bound, the head opens the bind dialog instead of a screen.
        v(R.id.iv_myfrag_head).performClick();
        await(() -> dialog(main.get()) != null);
        dialog(main.get()).dismiss();
        await(() -> dialog(main.get()) == null);
        v(R.id.tv_myfrag_bind_mobile).performClick();
        await(() -> dialog(main.get()) != null);

        // The dialog's fields live in its window, not in the fragment view, so they are looked up
        // through the decor view.
        View d = dialog(main.get()).getDialog().getWindow().getDecorView();
        ((TextView) d.findViewById(R.id.et_bind_mobile_num)).setText("13900000002");
        d.findViewById(R.id.tb_bin_downtimebtn).performClick();
        // The send button requests a code; the wait lasts until the server has recorded one for
        // this number.
        await(() -> StandInServer.smsCode("13900000002") != null);
        ((TextView) d.findViewById(R.id.et_bind_mobile_authcode)).setText(StandInServer.smsCode("13900000002"));
        ((CheckBox) d.findViewById(R.id.cb_user_protocol)).setChecked(true);
        // The protocol box was checked just before, and the bind is submitted with the recorded
        // code.
        d.findViewById(R.id.btn_bind_mobile_bind).performClick();
        awaitToast("绑定成功!");
        v(R.id.tv_myfrag_bind_mobile).performClick();
        awaitToast("您已经绑定过手机");
        open(v(R.id.iv_myfrag_head), UserHeadActivity.class);
    }

    private static DialogFragment dialog(android.support.v4.app.FragmentActivity a) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("bindMobileDialogFragment");
        // Returns the fragment only while its dialog is showing, so a dismissed dialog counts as
        // null even if the fragment remains.
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    @Test
    public void noImageToggleFollowsAndPostsImageController() {
        openMyTab();
        CheckBox mainMode = (CheckBox) main.get().findViewById(R.id.cb_main_imgmodel);
        assertFalse(((ToggleButton) v(R.id.start_finger_login)).isChecked());
        v(R.id.start_finger_login).performClick();
        // Turning the tab's toggle on does not change the old main screen's box at once.
        assertFalse(mainMode.isChecked());
        // A fresh main screen reads the stored choice, so its tab's toggle comes up on.
        openMyTab();
        ToggleButton toggle = v(R.id.start_finger_login);
        assertTrue(toggle.isChecked());
        ((CheckBox) main.get().findViewById(R.id.cb_main_imgmodel)).performClick();
        // Tapping the main screen's box sets the tab's toggle back off.
        assertFalse(toggle.isChecked());
    }

    @Test
    public void aDestroyedTabNoLongerFollowsTheBus() {
        openMyTab();
        ToggleButton old = v(R.id.start_finger_login);
        main.pause().stop().destroy();
        RxBus.getDefault().post(new ImageController(false));
        // A post after destroy leaves the old toggle untouched.
        assertFalse(old.isChecked());
    }

    @Test
    public void listAdapterRowsKeepOneSubscriptionAndMobileUsersResetPassword() {
        openMyTab();
        // The login flag is set directly, so the rows behave as for a logged-in user.
        SPUtils.putBooleanType(main.get(), "user_login_status", true);
        MyListAdapter adapter = new MyListAdapter(main.get());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main.get()), 1);
        ToggleButton toggle = (ToggleButton) row.itemView.findViewById(R.id.tb_my_list);
        // The same holder is bound at 5 and then at 6. A posted false then leaves the toggle
        // unchecked, and the row at 6 opens the reset screen for a mobile user.
        adapter.onBindViewHolder(row, 5);
        adapter.onBindViewHolder(row, 6);
        RxBus.getDefault().post(new ImageController(false));
        assertFalse(toggle.isChecked());
        open(row.itemView.findViewById(R.id.ll_my_list), ResetPWDActivity.class);
        // Rebound at 5, the same post leaves the toggle checked, so the row reacts according to
        // its latest position only.
        adapter.onBindViewHolder(row, 5);
        RxBus.getDefault().post(new ImageController(false));
        assertTrue(toggle.isChecked());
    }
}
