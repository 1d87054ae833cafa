/*
 * Tests the login screen: entry checks in order, a successful login's stored session, a wrong
 * password and the password-visibility box. It also holds static helpers. These cover building an
 * activity from a started intent, typing and clicking by view id, and reading stored strings and
 * flags. Other helpers open the main screen on its My tab and check a stored session. Stored
 * values are read through SPUtils on the test application, so each check sees what the app saved.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.events.RefreshAdapter;
import com.dorravo.http.rx.RxBus;
import com.dorravo.utils.SPUtils;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component name, and the intent is passed on so its
        // extras reach the screen. The cast to T is unchecked, and a wrong caller type fails only
        // where the result is used.
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Activity type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String sp(String key) {
        return SPUtils.getStringType(RuntimeEnvironment.getApplication(), key);
    }

    static boolean flag(String key) {
        return SPUtils.getBooleanType(RuntimeEnvironment.getApplication(), key);
    }

    /** Logs in on the login screen, as the user does, and returns the screen. */
    static LoginActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, mobile);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** The login screen's button opens this screen: its started intent. */
    static <T extends Activity> T openFromLogin(int button) throws Exception {
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), button);
        // The intent the button started is the next one nextStarted() returns.
        return open(nextStarted());
    }

    /** The main screen on its My tab (the server's fourth foot bar), with the tab's check of the login done. */
    static ActivityController<MainActivity> myTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup bar = (ViewGroup) main.get().findViewById(R.id.bottom_tabbar);
        // The foot bar is filled from the server, so the wait lasts until all four tabs exist
        // before tapping index 3.
        await(() -> bar.getChildCount() == 4);
        bar.getChildAt(3).performClick();
        // The wait ends only when the logout button's visibility matches the stored login flag,
        // which means the tab's check has finished. The started intents are then drained so later
        // checks see only new starts.
        await(() -> my(main) != null && my(main).isResumed() && my(main).getView().findViewById(R.id.un_login_btn).isShown() == flag("user_login_status"));
        while (nextStarted() != null) ;
        return main;
    }

    static MyFragment my(ActivityController<MainActivity> main) {
        // Returns null while no MyFragment is attached.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) return (MyFragment) f;
        return null;
    }

    /** The session the app stored is the server's account of this mobile. */
    static void assertSession(String mobile, boolean thirdParty) {
        assertTrue(flag("user_login_status"));
        assertEquals(mobile, sp("user_login_mobile"));
        assertFalse(sp("user_login_userid").isEmpty());
        // A stored token of any other length than 32 fails the session check.
        assertEquals(32, sp("user_login_token").length());
        assertEquals(thirdParty, flag("user_login_third_way_status"));
    }

    @Test
    public void entryIsCheckedInOrder() {
        // Each case passes the checks before it and fails the next one. The cases are an empty
        // account, a five-digit number, a valid number with no password, and a five-character
        // password containing '#'.
        String[][] cases = {{"", ""}, {"12345", ""}, {"13800000000", ""}, {"13800000000", "ab#12"}};
        String[] toasts = {"登录账号不能为空", "请输入正确的手机号码", "密码不能为空", "请填写6-15位字母或数字"};
        for (int i = 0; i < cases.length; i++) {
            login(cases[i][0], cases[i][1]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(flag("user_login_status"));
        // No invalid entry stored a session or started a screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void loginStoresSessionAndOpensMain() {
        List<Object> events = new ArrayList<>();
        // The subscription starts before the login, so the single expected RefreshAdapter event
        // must come from this login.
        RxBus.getDefault().toObservable(RefreshAdapter.class).subscribe(events::add);
        LoginActivity login = login("13800000000", "abc123");
        awaitToast("登录成功");
        assertSession("13800000000", false);
        assertEquals("1", sp("user_login_userid"));
        // The password itself is not stored.
        assertEquals("", sp("user_login_password"));
        assertEquals("测试用户", sp("user_login_user_name"));
        assertTrue(sp("user_login_headimg").endsWith("party-api/img/head.png"));
        assertEquals(1, events.size());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordToastsServerDesc() {
        LoginActivity login = login("13800000000", "abc124");
        // The toast shows the server's own description, not a fixed message.
        awaitToast("登录失败手机号或密码错误");
        assertFalse(flag("user_login_status"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void checkboxShowsAndHidesPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.et_login_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        View box = login.findViewById(R.id.cb_login_passward_isshow);
        box.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        box.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
