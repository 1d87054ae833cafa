package com.dorravo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravo.data.AppConfig;
import com.dorravo.http.rx.RxBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.config.ConfigProvider;
import stubs.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the jobs' tests: the stand-in server in its seed state, reached through the config provider stand-in, as the
 * app finds it, and the sign-in and share stand-ins with nothing configured. Replies arrive on IO threads, so the tests run the main looper until what they wait for holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        // The seed state, so no test sees changes made by an earlier one.
        StandInServer.reset();
        // Registered under the authority the app queries for its config.
        Robolectric.setupContentProvider(ConfigProvider.class, "com.config.provider");
        // Null accounts mean no sign-in configured for QQ or WeChat.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
        ShareAction.shared.clear();
        // a fresh app: no event subscribers or flags left over from an earlier test's screens
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, new RxBus());
        AppConfig.isLoadHeadImage = false;
    }

    /** Runs the main looper until the condition holds, or fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        // Wall-clock time, not looper time, because replies come from real IO threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything already posted to the main thread before checking.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // A short sleep gives IO threads time to post their replies.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity, and returns its intent. */
    public static Intent awaitStarted() {
        // An array, because the lambda can only capture effectively final locals. It also keeps
        // the intent that nextStarted has already taken off the queue.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Waits until a toast with this text shows. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Every shown text of the activity's window. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views, and all their children, are skipped.
        if (!view.isShown()) return;
        // Empty texts are left out. The rest are printed one per line in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
