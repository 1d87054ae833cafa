/*
 * Drives MainActivity through Robolectric against the server's seed data. startMain grants
 * storage, builds the screen and waits until the foot bars from the server have become four tabs.
 * The other helpers click a tab and commit its fragment swap, find the fragment visible in the
 * main content frame, or pack the top bar into one string. The tests use them to check tab names,
 * icons, fragments and top-bar icons, the stored image mode and how it spreads to other screens,
 * and modules switched off by a stored control map. They also cover back closing every screen, the
 * update check's dependence on the storage grant, results past an extra bar, event delivery after
 * destroy, and dialling.
 */
package com.dorravo;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravo.events.ImageController;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.rx.RxPermission;
import com.dorravo.lifecenter.LifeFragment;
import com.dorravo.newcenter.NewCenterFragment;
import com.dorravo.newcenter.SearchActivity;
import com.dorravo.usercenter.MyFragment;
import com.dorravo.utils.Constants;
import com.dorravo.utils.SPUtils;
import com.dorravo.videocenter.VideoFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newnet.lygxq.palmNews.R;
import com.pgyersdk.update.PgyUpdateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /** The main screen once the server's foot bars have become its tabs. */
    public static MainActivity startMain() {
        // Granting storage first keeps the start from raising a permission request;
        // updateCheckRegistersOnlyWhenStorageIsGranted covers the path without the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs are built from the server's reply, which is handled on another thread, so the
        // main looper runs until the seed data's four bars are in place.
        await(() -> main.bottomTabbar.getChildCount() == 4);
        return main;
    }

    public static void selectTab(MainActivity main, int position) {
        // The click runs the tab's listener at once; executePendingTransactions then commits the
        // fragment swap it queued, so shown() sees the new fragment straight away.
        main.bottomTabbar.getChildAt(position).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    public static Fragment shown(MainActivity main) {
        // The manager can hold several tab fragments; only the one in the main content frame that
        // is visible counts, and null is returned when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_content && f.isVisible()) return f;
        }
        return null;
    }

    /**
     * For the home tab this gives 首页:0,0,8, the title followed by the visibilities of the
     * image-mode box, search and settings, where 0 is View.VISIBLE and 8 is View.GONE.
     */
    private static String topBar(MainActivity main) {
        return main.tvMainTitle.getText() + ":" + main.cbMainImgmodel.getVisibility() + ","
                + main.ivMainRightSearch.getVisibility() + "," + main.ivMainRightSetting.getVisibility();
    }

    @Test
    public void footBarsBecomeTabsWithTheirFragmentsTitleAndTopIcons() {
        MainActivity main = startMain();
        String[] names = {"首页", "视频", "生活", "我的"};
        Class<?>[] fragments = {NewCenterFragment.class, VideoFragment.class, LifeFragment.class, MyFragment.class};
        // The names, fragments and tops arrays are indexed by tab position.
        String[] tops = {"首页:0,0,8", "视频:8,8,8", "生活:8,8,8", "我的:8,8,0"};
        for (int i = 0; i < 4; i++) {
            ViewGroup tab = (ViewGroup) main.bottomTabbar.getChildAt(i);
            assertEquals(names[i], ((TextView) tab.getChildAt(1)).getText().toString());
            // Tab icons load after the tab is built, so each tab's ImageView is awaited until it
            // has a drawable.
            await(() -> ((ImageView) tab.getChildAt(0)).getDrawable() != null);
        }
        // Ending on tab 0 a second time checks that coming back restores the first tab's top bar
        // and fragment, not just its first showing.
        for (int i : new int[]{0, 1, 2, 3, 0}) {
            selectTab(main, i);
            assertEquals(tops[i], topBar(main));
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    @Test
    public void imageModeIsStoredAndPostedToNewsAndMyTab() {
        MainActivity main = startMain();
        // Images are shown by default, so the box starts checked.
        assertTrue(main.cbMainImgmodel.isChecked());
        // Waits for a news row with an image to be shown, which needs the news reply to have
        // arrived.
        await(() -> main.findViewById(R.id.iv_new_type2_img) != null && main.findViewById(R.id.iv_new_type2_img).isShown());
        selectTab(main, 3);
        // The switch read here on the My tab is checked before the change, so the later assertion
        // shows that the change reached it.
        CompoundButton hideImages = shown(main).getView().findViewById(R.id.start_finger_login);
        assertFalse(hideImages.isChecked());
        selectTab(main, 0);
        // Unchecking the box stores false under image_show_state, and both the My tab switch and
        // the news rows follow it.
        main.cbMainImgmodel.performClick();
        assertFalse(SPUtils.getBooleanType(main, "image_show_state"));
        assertTrue(hideImages.isChecked());
        await(() -> main.findViewById(R.id.iv_new_type2_img).getVisibility() == View.GONE);
        // A new main screen reads the stored state, so its box starts unchecked.
        MainActivity again = startMain();
        assertFalse(again.cbMainImgmodel.isChecked());
    }

    @Test
    public void modulesTurnedOffInTheStoredControlMapAreHidden() {
        // The control map is stored before the activity starts, so the screen reads it while it is
        // being built.
        SPUtils.putStringType(RuntimeEnvironment.getApplication(), Constants.MODEL_CONTROL_KEY,
                "{\"search\":false,\"channel_sort\":false,\"advice\":false,\"message\":false,\"fact\":false}");
        MainActivity main = startMain();
        // Compared with the default 首页:0,0,8, search turns from 0 to 8 and the image-mode box
        // stays shown.
        assertEquals("首页:0,8,8", topBar(main));
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.iv_channel_handle).getVisibility());
        selectTab(main, 3);
        String my = "";
        // Advice, message and fact are false in the map, while comments has no key in it, hence
        // 8,8,8,0: a missing key leaves its module shown.
        for (int id : new int[]{R.id.tv_myfrag_advice, R.id.tv_myfrag_message, R.id.tv_myfrag_fact, R.id.tv_myfrag_comments}) {
            my += shown(main).getView().findViewById(id).getVisibility() + ",";
        }
        assertEquals("8,8,8,0,", my);
    }

    @Test
    public void backExitsTheWholeApp() {
        MainActivity main = startMain();
        main.ivMainRightSearch.performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, awaitStarted()).setup().get();
        // Back goes to the main screen only, yet the search screen opened on top of it must be
        // finishing too.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(search.isFinishing());
    }

    @Test
    public void updateCheckRegistersOnlyWhenStorageIsGranted() {
        // Clears any registration left from an earlier test, so the flag reflects only the starts
        // below.
        PgyUpdateManager.unregister();
        ActivityController<MainActivity> asked = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(PgyUpdateManager.registered);
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        asked.destroy();
        startMain();
        assertTrue(PgyUpdateManager.registered);
        // With storage already granted, no request activity is started.
        assertNull(nextStarted());
    }

    @Test
    public void resultReachesTheTabsPastABarWithNoFragment() {
        // list returns the server's live list, so adding to it changes what the next foot-bar
        // request returns.
        List<JsonObject> bars = StandInServer.list("footBars");
        // Parsing the JSON text gives a separate copy of the first bar, and only its name changes,
        // to one for which no tab fragment exists.
        JsonObject unknown = new JsonParser().parse(bars.get(0).toString()).getAsJsonObject();
        unknown.addProperty("name", "活动");
        bars.add(unknown);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.bottomTabbar.getChildCount() == 5);
        // The test passes if a result with request code 1 and no data reaches the tabs past the
        // fifth bar without throwing.
        main.onActivityResult(1, Activity.RESULT_OK, null);
    }

    @Test
    public void imageModeEventsStopReachingAClosedMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> main.get().bottomTabbar.getChildCount() == 4);
        // Takes the screen through a pause and resume and then on to destroy before the event is
        // posted.
        main.pause().resume().pause().stop().destroy();
        RxBus.getDefault().post(new ImageController(false));
        // The box stays checked, so the event no longer reached the destroyed screen.
        assertTrue(main.get().cbMainImgmodel.isChecked());
    }

    @Test
    public void callPhoneDialsTheGivenNumber() {
        MainActivity main = startMain();
        // With CALL_PHONE granted, callPhone starts the call itself, and the intent's data is the
        // number under the tel: scheme.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        RxPermission.callPhone(main, "051812345678");
        assertEquals("tel:051812345678", nextStarted().getDataString());
    }
}
