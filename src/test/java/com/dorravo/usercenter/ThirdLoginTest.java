package com.dorravo.usercenter;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.events.UserHead;
import com.dorravo.http.rx.RxBus;
import com.newnet.lygxq.palmNews.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.server.StandInServer;

import static com.dorravo.usercenter.LoginTest.assertSession;
import static com.dorravo.usercenter.LoginTest.click;
import static com.dorravo.usercenter.LoginTest.flag;
import static com.dorravo.usercenter.LoginTest.my;
import static com.dorravo.usercenter.LoginTest.myTab;
import static com.dorravo.usercenter.LoginTest.open;
import static com.dorravo.usercenter.LoginTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login through QQ or WeChat (the sign-in stand-in) and the mobile binding that follows. */
public class ThirdLoginTest extends AppTest {

    /** Taps QQ on the login screen, signed in to QQ with this uid. */
    private static LoginActivity qqLogin(String uid) {
        // Returns only the activity; tests that must drive the lifecycle call qqLoginScreen
        // instead.
        return qqLoginScreen(uid).get();
    }

    private static ActivityController<LoginActivity> qqLoginScreen(String uid) {
        // The map is the QQ sign-in's answer. The uid, access token and expiry are later read back
        // from shared preferences, so changing these values changes the expectations in the tests.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Map.of("uid", uid, "name", "QQ用户", "iconurl", "http://q/i.png", "accessToken", "at-" + uid, "expires_in", "7200"));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.iv_qq_login);
        return login;
    }

    private static Dialog bindDialog(FragmentActivity host) {
        // A one-element array lets the lambda keep the fragment it found, since a lambda cannot
        // assign a local variable.
        DialogFragment[] f = new DialogFragment[1];
        // Finding the fragment is not enough because its dialog is created and shown later, so all
        // three conditions are polled together.
        await(() -> (f[0] = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("bindMobileDialogFragment")) != null
                && f[0].getDialog() != null && f[0].getDialog().isShowing());
        return f[0].getDialog();
    }

    private static Dialog type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
        return d;
    }

    @Test
    public void noAccountLogsErrorAndStoresNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_wechat_login);
        // With no WeChat account set, the sign-in fails and the error is only logged. Nothing is
        // stored and no screen starts.
        assertTrue(ShadowLog.getLogsForTag("palm_news").stream().anyMatch(l -> l.msg.equals("第三方登录错误WEIXIN app is not installed")));
        assertFalse(flag("user_login_status"));
        assertEquals("", sp("user_third_login_uid"));
        assertNull(nextStarted());
    }

    @Test
    public void unboundUserBindsMobileThenLogsInDirectly() {
        LoginActivity login = qqLogin("qq-1");
        Dialog d = bindDialog(login);
        assertEquals("qq-1", sp("user_third_login_uid"));
        assertEquals("QQ", sp("user_third_login_open_type"));
        assertEquals("at-qq-1", sp("user_third_login_access_token"));
        assertEquals("7200", sp("user_third_login_expires_in"));
        assertTrue(flag("user_login_third_way_status"));
        assertFalse(flag("user_login_third_way_bind_mobile_status"));
        String token = sp("user_login_token");
        // The token issued before binding is 32 characters long. It is kept so the test can check
        // that binding replaces it.
        assertEquals(32, token.length());

        TextView send = (TextView) d.findViewById(R.id.tb_bin_downtimebtn);
        // A seven-digit mobile is rejected on the spot with the invalid-number toast.
        type(d, R.id.et_bind_mobile_num, "1390000").findViewById(R.id.btn_bind_mobile_bind).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_bind_mobile_num, "13900000005");
        send.performClick();
        // Advancing the main looper one second lets the countdown start, so the button is disabled
        // and its text ends with the seconds unit.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒"));
        d.findViewById(R.id.btn_bind_mobile_bind).performClick();
        // Binding is refused while the code field is empty, even though a code has been requested.
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
        await(() -> StandInServer.smsCode("13900000005") != null);
        type(d, R.id.et_bind_mobile_authcode, StandInServer.smsCode("13900000005")).findViewById(R.id.btn_bind_mobile_bind).performClick();
        // With a code typed, the unchecked agreement box is the next check that blocks binding.
        assertEquals("请你勾选同意协议", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.cb_user_protocol).performClick();
        d.findViewById(R.id.btn_bind_mobile_bind).performClick();
        awaitToast("绑定成功!");
        assertTrue(flag("user_login_third_way_bind_mobile_status"));
        // Binding issues a new token, so the stored one must differ from the one kept earlier.
        assertFalse(token.equals(sp("user_login_token")));
        assertTrue(login.isFinishing());
        // Sixty more seconds end the countdown, which restores the button's enabled state and its
        // original text.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        while (nextStarted() != null) ;
        // The queue of started intents was drained first, so the next nextStarted returns what
        // this second login starts. With the same uid, no dialog appears this time: the login
        // succeeds directly and the session carries the bound mobile.
        login = qqLogin("qq-1");
        awaitToast("登录成功");
        assertSession("13900000005", true);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void myTabBindDialogShowsAgreementSkipsAndBinds() throws Exception {
        // Skipping the dialog on the login screen still starts the main screen, leaving the
        // account unbound for the My tab to offer binding again.
        bindDialog(qqLogin("qq-2")).findViewById(R.id.tv_jumpbind).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        ActivityController<MainActivity> tab = myTab();
        my(tab).getView().findViewById(R.id.tv_myfrag_bind_mobile).performClick();
        Dialog d = bindDialog(tab.get());
        d.findViewById(R.id.tv_register_protocol).performClick();
        ProtocolActivity protocol = open(nextStarted());
        // The agreement link must open the protocol screen with the user agreement title.
        assertTrue(texts(protocol).contains("掌上新闻用户协议"));
        d.findViewById(R.id.tv_jumpbind).performClick();
        // Idling the looper lets the dismissal run before the dialog is checked as hidden.
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());

        List<Object> heads = new ArrayList<>();
        // The subscription collects every UserHead event posted on the bus, so the count below
        // shows how many the bind posts.
        RxBus.getDefault().toObservable(UserHead.class).subscribe(heads::add);
        my(tab).getView().findViewById(R.id.tv_myfrag_bind_mobile).performClick();
        d = bindDialog(tab.get());
        type(d, R.id.et_bind_mobile_num, "13900000006").findViewById(R.id.tb_bin_downtimebtn).performClick();
        await(() -> StandInServer.smsCode("13900000006") != null);
        type(d, R.id.et_bind_mobile_authcode, StandInServer.smsCode("13900000006")).findViewById(R.id.cb_user_protocol).performClick();
        d.findViewById(R.id.btn_bind_mobile_bind).performClick();
        awaitToast("绑定成功!");
        assertFalse(d.isShowing());
        // Exactly one head event must reach the subscriber for one bind.
        assertEquals(1, heads.size());
        assertTrue(flag("user_login_third_way_bind_mobile_status"));
    }

    @Test
    public void refusedOpenLoginLeavesTheUserLoggedOut() {
        // An empty uid gets a refused login. Once the request logs its completion, neither login
        // flag is set.
        qqLogin("");
        await(() -> ShadowLog.getLogsForTag("palm_news").stream().anyMatch(l -> l.msg.equals("请求完成")));
        assertFalse(flag("user_login_status"));
        assertFalse(flag("user_login_third_way_status"));
    }

    @Test
    public void bindReplyAfterTheDialogClosedStillStoresTheBinding() {
        ActivityController<LoginActivity> login = qqLoginScreen("qq-3");
        Dialog d = bindDialog(login.get());
        type(d, R.id.et_bind_mobile_num, "13900000007").findViewById(R.id.tb_bin_downtimebtn).performClick();
        await(() -> StandInServer.smsCode("13900000007") != null);
        type(d, R.id.et_bind_mobile_authcode, StandInServer.smsCode("13900000007")).findViewById(R.id.cb_user_protocol).performClick();
        // Replacing the IO scheduler with a TestScheduler holds the bind request until
        // triggerActions, so the dialog close and screen destroy happen before it runs.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            d.findViewById(R.id.btn_bind_mobile_bind).performClick();
            d.findViewById(R.id.iv_bind_mobile_close).performClick();
            // the main screen (singleTask) clears the login screen above it
            login.pause().stop().destroy();
            // Idling the main looper lets the close and destroy finish before the held request is
            // released.
            ShadowLooper.idleMainLooper();
            io.triggerActions();
        } finally {
            // Resetting the hooks in finally keeps the held scheduler out of later tests even when
            // a step throws.
            RxJavaHooks.reset();
        }
        awaitToast("绑定成功!");
        assertTrue(flag("user_login_third_way_bind_mobile_status"));
        // The late reply is still handled: the success toast shows, the flag is stored, and no
        // request-error entry is logged.
        assertFalse(ShadowLog.getLogsForTag("palm_news").stream().anyMatch(l -> l.msg.startsWith("请求出错")));
    }
}
