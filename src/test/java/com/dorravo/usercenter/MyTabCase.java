package com.dorravo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.view.widget.tab.BottomTabBar;
import com.newnet.lygxq.palmNews.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The My tab (tab 3 of the main screen as the server's foot bars build it) and a login through the app's login screen. */
abstract class MyTabCase extends AppTest {
    ActivityController<MainActivity> main;
    MyFragment my;

    void openMyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        BottomTabBar bar = (BottomTabBar) main.get().findViewById(R.id.bottom_tabbar);
        // The foot bar comes from the server, so wait for all four tabs before tapping the fourth.
        await(() -> bar.getChildCount() == 4);
        bar.getChildAt(3).performClick();
        await(() -> {
            // Scans the fragments on every poll until the My fragment is attached and resumed.
            for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) my = (MyFragment) f;
            return my != null && my.isResumed();
        });
        while (nextStarted() != null) ;
    }

    @SuppressWarnings("unchecked")
    <T extends View> T v(int id) {
        return (T) my.getView().findViewById(id);
    }

    String header() {
        return ((TextView) v(R.id.tv_myfrag_mobile)).getText().toString();
    }

    /** Taps a view and returns the screen the app starts. */
    static Intent open(View view, Class<? extends Activity> expected) {
        while (nextStarted() != null) ;
        // Started intents were drained just before, so awaitStarted returns the one this tap
        // starts.
        view.performClick();
        Intent i = awaitStarted();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Back on the My tab: it checks the login with the server on resume. */
    void back() {
        // Pause then resume makes the tab run its login check again.
        main.pause().resume();
    }

    /** Logs in from the My tab's head (a logged-out user is sent to login) and comes back to the tab. */
    void login(String mobile, String password) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, open(v(R.id.iv_myfrag_head), LoginActivity.class)).setup();
        type(c.get(), R.id.et_login_phone, mobile);
        type(c.get(), R.id.et_login_password, password);
        c.get().findViewById(R.id.btn_login).performClick();
        // The login screen finishes only once the login has gone through.
        await(c.get()::isFinishing);
        // The login screen is torn down before the tab resumes, as when the user comes back.
        c.pause().stop().destroy();
        back();
        // A visible logout button means the tab now shows the logged-in state.
        await(() -> v(R.id.un_login_btn).getVisibility() == View.VISIBLE);
    }

    void login() {
        login("13800000000", "abc123");
    }
}
