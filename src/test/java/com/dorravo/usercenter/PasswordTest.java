package com.dorravo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

import static com.dorravo.usercenter.LoginTest.click;
import static com.dorravo.usercenter.LoginTest.login;
import static com.dorravo.usercenter.LoginTest.my;
import static com.dorravo.usercenter.LoginTest.myTab;
import static com.dorravo.usercenter.LoginTest.open;
import static com.dorravo.usercenter.LoginTest.openFromLogin;
import static com.dorravo.usercenter.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Set or change the password from the My tab, whose label follows the server's pwdStatus. */
public class PasswordTest extends AppTest {

    private static String label(ActivityController<MainActivity> main) {
        return ((TextView) my(main).getView().findViewById(R.id.tv_myfrag_setpwd)).getText().toString();
    }

    /** Taps the label and opens the password screen with the extra the tab put. */
    private static ResetPWDActivity openReset(ActivityController<MainActivity> main, boolean isSet) throws Exception {
        my(main).getView().findViewById(R.id.tv_myfrag_setpwd).performClick();
        Intent started = nextStarted();
        // The default is the opposite of isSet, so a missing extra fails the assertion instead of
        // passing silently. For example, with isSet true and no extra, the read gives false and
        // the check fails.
        assertEquals(isSet, started.getBooleanExtra("user_info_is_set_password", !isSet));
        return open(started);
    }

    /**
     * Types only the new password, so the old password or SMS code must already be typed. The same
     * screen is reused across calls, and an error toast leaves it open for the next attempt.
     */
    private static void submit(Activity a, String password, String toast) {
        type(a, R.id.et_reset_new_pwd, password);
        click(a, R.id.btn_reset_submit);
        awaitToast(toast);
    }

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        login("13800000000", "abc123");
        awaitToast("登录成功");
        ActivityController<MainActivity> main = myTab();
        assertEquals("修改密码", label(main));
        ResetPWDActivity reset = openReset(main, true);
        type(reset, R.id.et_reset_old_pwd, "abc123");
        // Submitting the old password again must be refused with the same-password toast before a
        // different new one is accepted.
        submit(reset, "abc123", "新密码不能与旧密码相同");
        submit(reset, "chg12345", "密码修改成功");
        assertTrue(reset.isFinishing());
        // Logging in with the changed password shows the server stored it, not just the screen.
        login("13800000000", "chg12345");
        awaitToast("登录成功");
    }

    @Test
    public void firstPasswordNeedsSmsCodeThenLabelFollows() throws Exception {
        Activity quick = openFromLogin(R.id.tv_login_quick_login);
        type(quick, R.id.et_sms_phone, "13900000007");
        click(quick, R.id.tb_sms_downtimebtn);
        // The code can only be read once the send button's request has reached the server, which
        // is why it is read after the wait.
        await(() -> StandInServer.smsCode("13900000007") != null);
        type(quick, R.id.et_sms_authcode, StandInServer.smsCode("13900000007"));
        click(quick, R.id.btn_sms_submit);
        awaitToast("登录成功");
        ActivityController<MainActivity> main = myTab();
        assertEquals("设置密码", label(main));
        ResetPWDActivity reset = openReset(main, false);
        assertEquals("13900000007", ((TextView) reset.findViewById(R.id.et_reset_mobile)).getText().toString());
        // A one-digit code is wrong on purpose, so the first submission fails on the SMS check.
        type(reset, R.id.et_reset_authcode, "1");
        submit(reset, "first123", "短信验证码验证失败");
        click(reset, R.id.tb_reset_downtimebtn);
        await(() -> StandInServer.smsCode("13900000007") != null);
        type(reset, R.id.et_reset_authcode, StandInServer.smsCode("13900000007"));
        submit(reset, "first123", "密码设置成功");
        assertTrue(reset.isFinishing());
        // The test relies on pausing and resuming the main screen to get the label refreshed. The
        // new label is awaited rather than asserted because it arrives after the resume.
        main.pause().resume();
        await(() -> "修改密码".equals(label(main)));
        login("13900000007", "first123");
        awaitToast("登录成功");
    }
}
