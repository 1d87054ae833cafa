/*
 * Tests the launcher, Main4Activity. With a splash ad it counts down, can be skipped and opens the
 * ad by link type. Without an ad it opens the main screen after three seconds. It also sends the
 * device token, and a back press cancels the pending start. Each test drives time by advancing the
 * main looper clock. Several tests check that nextStarted() returns null right after the main
 * screen's intent, which proves it was started only once. The RxJava hooks set before each test
 * are reset after it.
 */
package com.dorravo.test;

import android.content.Intent;
import android.view.View;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.AdvertisementActivity;
import com.dorravo.utils.SPUtils;
import com.newnet.lygxq.palmNews.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashTest extends AppTest {

    /** Requests run at once, so the delays count from the server's reply. */
    @Before
    public void requestsAtOnce() {
        // Any request subscribed on the IO scheduler now runs on the calling thread during setup.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void requestsBack() {
        // Resetting all hooks keeps the immediate IO scheduler from carrying over into later tests
        // in the same run.
        RxJavaHooks.reset();
    }

    /** Starts the launcher and runs its clock until the ad's skip button shows. */
    private static Main4Activity startWithAd() {
        Main4Activity splash = Robolectric.buildActivity(Main4Activity.class).setup().get();
        await(() -> {
            // Each poll advances the clock by 100 ms, so the wait itself runs the splash timers
            // until the skip button appears.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return splash.tbJump.getVisibility() == View.VISIBLE;
        });
        return splash;
    }

    private static void run(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void adCountsDownThenOpensMainOnce() {
        Main4Activity splash = startWithAd();
        await(() -> splash.ivSplash.getDrawable() != null);
        // One second into the countdown, the label must read 3 through the action_jump format.
        run(1000);
        assertEquals(splash.getString(R.string.action_jump, 3L), splash.tbJump.getText().toString());
        // Another 3.5 seconds takes the countdown past its end, so the main screen must have been
        // started.
        run(3500);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipOpensMainOnce() {
        Main4Activity splash = startWithAd();
        splash.tbJump.performClick();
        // Six seconds covers any remaining countdown, proving that the skip's start is not
        // followed by a second one.
        run(6000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adOpensItsLinkByLinkTypeNotMain() {
        for (int linkType = 0; linkType <= 1; linkType++) {
            // Changing the server's first splash record alters the ad the next launch receives.
            // Type 0 should open the ad's detail page, and type 1 should open its newsLink as
            // given.
            StandInServer.list("splash").get(0).addProperty("linkType", linkType);
            if (linkType == 1) StandInServer.list("splash").get(0).addProperty("newsLink", "https://example.org/ad.html");
            Main4Activity splash = startWithAd();
            splash.ivSplash.performClick();
            run(6000);
            Intent ad = nextStarted();
            assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
            // With link type 0, the URL is built on AppConfig.BASE_HOST for item 110.
            assertEquals(linkType == 0 ? AppConfig.BASE_HOST + "party-api/m/detail/110.html" : "https://example.org/ad.html",
                    ad.getStringExtra("URL"));
            assertNull(nextStarted());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void noAdOpensMainAfterThreeSeconds() {
        // With the splash list emptied, the server returns no ad.
        StandInServer.list("splash").clear();
        Main4Activity splash = Robolectric.buildActivity(Main4Activity.class).setup().get();
        // At 2900 ms nothing has started yet.
        run(2900);
        assertNull(nextStarted());
        // The next 200 ms cross the three-second mark.
        run(200);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The skip button never shows when there is no ad.
        assertEquals(View.GONE, splash.tbJump.getVisibility());
    }

    @Test
    public void storedDeviceTokenIsSentToServer() {
        String token = SPUtils.getStringType(RuntimeEnvironment.getApplication(), "device_token");
        // Precondition: a device token is already stored before the launcher starts.
        assertTrue(token.length() > 0);
        Robolectric.buildActivity(Main4Activity.class).setup();
        // Exactly one token record is kept for one launch.
        await(() -> StandInServer.list("pushTokens").size() == 1);
        assertEquals(token, StandInServer.list("pushTokens").get(0).get("deviceToken").getAsString());
    }

    @Test
    public void backDuringTheDelayOrTheCountdownOpensNothing() {
        StandInServer.list("splash").clear();
        // Back is pressed during the no-ad delay; four seconds later nothing has been started.
        Robolectric.buildActivity(Main4Activity.class).setup().get().onBackPressed();
        run(4000);
        assertNull(nextStarted());
        // Resetting the server restores the splash list, so the second half gets an ad.
        StandInServer.reset();
        ActivityController<Main4Activity> ad = Robolectric.buildActivity(Main4Activity.class).setup();
        await(() -> {
            run(100);
            return ad.get().tbJump.getVisibility() == View.VISIBLE;
        });
        ad.get().onBackPressed();
        // The activity is destroyed after back, and six more seconds show that no pending
        // countdown starts the main screen.
        ad.pause().stop().destroy();
        run(6000);
        assertNull(nextStarted());
    }
}
