/*
 * Tests the settings screen reached from the My tab's settings icon. Without a session the icon
 * leads to the login screen. After login it leads to settings, which shows the user's mobile and
 * name and stores the chosen text size. A further test checks that the push switch starts off with
 * no device token and turns on after the application starts again. login is public and drives the
 * real login screen with the seeded account.
 */
package com.dorravo.usercenter;

import android.content.Intent;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.MainScreenTest;
import com.dorravo.PalmNewsApplication;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.SPUtils;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTest {

    /** Logs the seed account in through the app's login screen. */
    public static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etLoginPhone.setText("13800000000");
        login.etLoginPassword.setText("abc123");
        login.btnLogin.performClick();
        // Login answers asynchronously, so the status flag in shared preferences is the signal to
        // stop waiting. Afterwards the queue of started intents is drained, so later nextStarted
        // calls see only what the test's own taps start.
        await(() -> SPUtils.getBooleanType(login, "user_login_status"));
        while (nextStarted() != null) ;
    }

    /** Taps the settings icon of the main screen's My tab and returns what it starts. */
    private static Intent tapSettings() {
        MainActivity main = MainScreenTest.startMain();
        // Index 3 selects the My tab, the fourth tab, which holds the settings icon.
        MainScreenTest.selectTab(main, 3);
        main.findViewById(R.id.iv_main_right_setting).performClick();
        return awaitStarted();
    }

    @Test
    public void settingsNeedLoginThenShowUserAndStoreTextSize() {
        // With no session, the settings icon starts the login screen instead of settings.
        assertEquals(LoginActivity.class.getName(), tapSettings().getComponent().getClassName());
        login();
        Intent intent = tapSettings();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("13800000000", settings.tvSettingMobile.getText().toString());
        // The name shown must equal the extra the My tab put into the intent, and it must not be
        // empty.
        assertEquals(intent.getStringExtra("user_login_user_name"), settings.tvSettingName.getText().toString());
        assertTrue(settings.tvSettingName.length() > 0);
        // The middle size is the one checked on a first visit.
        assertEquals(R.id.rb_setting_textsize_middle, settings.rgSettingTextsize.getCheckedRadioButtonId());
        settings.findViewById(R.id.rb_setting_textsize_big).performClick();
        // Tapping big stores 3 under the text-size key. The font size helper then turns that
        // stored value into a 1.25 scale factor.
        assertEquals(3, SPUtils.getIntTyPe(settings, "news_details_textsize"));
        assertEquals(1.25, NewHelpUtils.getFontSize(settings), 0);
        // A second settings screen built from the same intent shows the stored choice, so the size
        // is read back from preferences rather than kept only in the first screen.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(R.id.rb_setting_textsize_big, again.rgSettingTextsize.getCheckedRadioButtonId());
    }

    @Test
    public void pushSwitchFollowsTheRegistrationBroadcast() {
        PalmNewsApplication app = (PalmNewsApplication) RuntimeEnvironment.getApplication();
        // Clearing the device token before login makes the push switch start unchecked.
        SPUtils.putStringType(app, "device_token", "");
        login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, tapSettings()).setup().get();
        assertFalse(settings.tbSettingPush.isChecked());
        // Calling onCreate on the application again re-runs its startup. The switch is then
        // awaited to turn on while the screen stays open, which the test name ties to the
        // registration broadcast.
        app.onCreate();
        await(() -> settings.tbSettingPush.isChecked());
    }
}
