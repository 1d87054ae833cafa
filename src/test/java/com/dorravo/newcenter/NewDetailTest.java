package com.dorravo.newcenter;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.bean.PushBeen;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newnet.lygxq.palmNews.R;
import com.tencent.smtt.export.external.interfaces.JsResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

import static com.dorravo.newcenter.GraphicTest.bridge;
import static com.dorravo.newcenter.GraphicTest.login;
import static com.dorravo.newcenter.GraphicTest.loginWithCollected;
import static com.dorravo.newcenter.GraphicTest.pageStarted;
import static com.dorravo.newcenter.GraphicTest.v;
import static com.dorravo.newcenter.GraphicTest.web;
import static com.dorravo.newcenter.GraphicTest.x5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewDetailTest extends AppTest {

    /** The older detail screen with the extras it reads: id, type, praise count and the item to share. */
    public static NewDetailActivity detail(int contentId) {
        // findFirst().get() throws NoSuchElementException for an id missing from the seed list.
        JsonObject item = StandInServer.list("news").stream().filter(n -> n.get("contentId").getAsInt() == contentId).findFirst().get();
        PushBeen bean = new Gson().fromJson(item, PushBeen.class);
        // The praise count is passed as 5, so one successful praise should show 6.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class).putExtra("new_contentid", contentId)
                .putExtra("new_content_new_type", bean.getNewType()).putExtra("new_prise_num", 5L).putExtra("new_serializable", bean);
        return Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
    }

    @Test
    public void loadsItsPagePraisesAndCollects() {
        // Item 102 is collected on the server before the screen opens, so the box turns on from
        // the status lookup.
        String token = loginWithCollected(102);
        NewDetailActivity a = detail(102);
        assertEquals(StandInServer.start() + "party-api/m/news/detail/102.html?token=" + token + "&fontSize=1.0", shadowOf(web(a)).getLastLoadedUrl());
        CheckBox collect = v(a, R.id.iv_message_detail_collect);
        await(collect::isChecked);
        a.findViewById(R.id.iv_message_detail_thumb).performClick();
        awaitToast("点赞成功");
        assertEquals("6", ((TextView) a.findViewById(R.id.tv_message_detail_thumb)).getText().toString());
        // The praised id is stored locally with a trailing comma. A second screen for the same id
        // reads it, shows the thumb already checked and refuses another praise with a toast.
        assertEquals("102,", SPUtils.getStringType(a, "new_already_prised"));
        // Lets delayed main-thread work up to one second ahead run before the collect tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        collect.performClick();
        awaitToast("取消收藏成功");
        CheckBox thumb = v(detail(102), R.id.iv_message_detail_thumb);
        assertTrue(thumb.isChecked());
        thumb.performClick();
        assertEquals("已经赞过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstTapCollectsWhenNoStatusCameBack() {
        login();
        StandInServer.reset(); // the session has run out, so the status request fails
        // No status came back, so the box stays unchecked and the first tap is treated as an add;
        // the failed request then shows the add-failure toast.
        v(detail(101), R.id.iv_message_detail_collect).performClick();
        awaitToast("添加收藏失败");
    }

    @Test
    public void showsPageAlertsAndOpensImagesOfItsOwnPages() {
        NewDetailActivity a = detail(101);
        boolean[] confirmed = new boolean[1];
        // A page alert must show a dialog with its message and confirm the JsResult, which the
        // flag records.
        x5(a).getWebChromeClient().onJsAlert(x5(a), "", "投票成功", new JsResult() {
            public void cancel() {
            }

            public void confirm() {
                confirmed[0] = true;
            }
        });
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing() && confirmed[0]);
        assertEquals("投票成功", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Images sent while a foreign page is current open nothing. Once the screen's own loaded
        // URL is current again, the same call opens the gallery.
        pageStarted(a, "http://example.com/x.html");
        bridge(a).sendInfo(0, new String[]{"a.png"});
        assertNull(nextStarted());
        pageStarted(a, shadowOf(web(a)).getLastLoadedUrl());
        bridge(a).sendInfo(0, new String[]{"a.png"});
        assertEquals(NewsGalleryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
