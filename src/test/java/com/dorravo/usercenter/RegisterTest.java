package com.dorravo.usercenter;

import android.app.Activity;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;

import stubs.server.StandInServer;

import static com.dorravo.usercenter.LoginTest.assertSession;
import static com.dorravo.usercenter.LoginTest.click;
import static com.dorravo.usercenter.LoginTest.login;
import static com.dorravo.usercenter.LoginTest.openFromLogin;
import static com.dorravo.usercenter.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register, quick login and forgotten password: the SMS code screens the login screen opens. */
public class RegisterTest extends AppTest {

    /** Opens the screen from the login screen's button, types the mobile and asks for the SMS code. */
    private static Activity withCode(int button, String mobile) throws Exception {
        Activity a = openFromLogin(button);
        type(a, R.id.et_sms_phone, mobile);
        click(a, R.id.tb_sms_downtimebtn);
        // The send button must be disabled right after the tap. It is checked before any waiting
        // so the assertion sees the immediate response.
        assertFalse(a.findViewById(R.id.tb_sms_downtimebtn).isEnabled());
        await(() -> StandInServer.smsCode(mobile) != null);
        // type returns the activity it typed into, so callers chain the result straight into
        // another type or into submit.
        return type(a, R.id.et_sms_authcode, StandInServer.smsCode(mobile));
    }

    private static void submit(Activity a, String toast) {
        click(a, R.id.btn_sms_submit);
        awaitToast(toast);
    }

    @Test
    public void registeredUserIsLoggedInAndLogsInWithPassword() throws Exception {
        Activity register = withCode(R.id.tv_base_tool_right, "13900000001");
        assertEquals("注册", ((TextView) register.findViewById(R.id.tv_base_tool_title)).getText().toString());
        submit(type(register, R.id.et_sms_password, "newpw123"), "注册成功");
        assertSession("13900000001", false);
        assertEquals("", LoginTest.sp("user_login_password"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(register.isFinishing());
        login("13900000001", "newpw123");
        awaitToast("登录成功");
    }

    @Test
    public void registerAnswersExistingUserAndWrongCode() throws Exception {
        // The seeded mobile already has an account, so registering it is refused with the
        // existing-user toast.
        Activity register = withCode(R.id.tv_base_tool_right, "13800000000");
        submit(type(register, R.id.et_sms_password, "newpw123"), "用户已存在");
        // The nested type calls switch to a fresh mobile and a one-digit code, so the second
        // refusal comes from the code check alone.
        type(type(register, R.id.et_sms_phone, "13900000002"), R.id.et_sms_authcode, "1");
        submit(register, "验证码错误");
        assertFalse(register.isFinishing());
        // Neither refusal logs anyone in, so the login status flag stays false and the screen
        // stays open for another try.
        assertFalse(LoginTest.flag("user_login_status"));
    }

    @Test
    public void quickLoginStoresSessionAsLoginDoes() throws Exception {
        Activity quick = withCode(R.id.tv_login_quick_login, "13800000000");
        submit(quick, "登录成功");
        assertSession("13800000000", false);
        // The user id, name and head image must match the seeded user the server holds for this
        // mobile, the same values a password login stores.
        assertEquals("1", LoginTest.sp("user_login_userid"));
        assertEquals("测试用户", LoginTest.sp("user_login_user_name"));
        assertTrue(LoginTest.sp("user_login_headimg").endsWith("head.png"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        Activity step = withCode(R.id.tv_login_forgetpwd, "13800000000");
        submit(type(step, R.id.et_sms_password, "reset123"), "密码已重置, 请用新密码登录");
        assertTrue(step.isFinishing());
        assertFalse(LoginTest.flag("user_login_status"));
        // The old password is refused after the reset, so the server replaced it rather than
        // accepting both.
        login("13800000000", "abc123");
        awaitToast("登录失败手机号或密码错误");
        login("13800000000", "reset123");
        awaitToast("登录成功");
    }
}
