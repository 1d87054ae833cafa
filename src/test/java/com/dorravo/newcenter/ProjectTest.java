/*
 * Tests the topic screen, ProjectActivity, opened for item 104. The first test runs logged in. It
 * toggles the collect box and reads the stored state back through NewApiService. It then collects
 * through the API alone and checks that a reopened screen picks that state up. The second test
 * runs logged out. It checks the loaded page URL, the collect refusal, the share dialog's bean,
 * the image bridge and the back button.
 */
package com.dorravo.newcenter;

import android.content.Intent;
import android.widget.CheckBox;

import com.dorravo.AppTest;
import com.dorravo.bean.NewsListBean;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import static com.dorravo.newcenter.GraphicTest.bridge;
import static com.dorravo.newcenter.GraphicTest.login;
import static com.dorravo.newcenter.GraphicTest.open;
import static com.dorravo.newcenter.GraphicTest.v;
import static com.dorravo.newcenter.GraphicTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectTest extends AppTest {

    @Test
    public void collectsTheTopicOfItsShareBean() {
        login();
        ProjectActivity a = open(104);
        CheckBox collect = v(a, R.id.iv_message_detail_collect);
        collect.performClick();
        awaitToast("添加收藏成功");
        collect.performClick();
        awaitToast("取消收藏成功");
        String token = SPUtils.getStringType(a, "user_login_token");
        NewApiService api = RetrofitManager.createService(NewApiService.class);
        // A body of 0 after an add and a remove shows that both taps reached the server, not only
        // the box.
        assertEquals(0, (int) api.showCollectStatus(token, 104).toBlocking().first().getBody());
        api.addCollection(token, 104).toBlocking().first(); // collected elsewhere: the box shows it, and sends nothing
        CheckBox reopened = v(open(104), R.id.iv_message_detail_collect);
        // The reopened screen learns the collect state from the server, so the box becomes checked
        // some time after the screen opens.
        await(reopened::isChecked);
        // Clearing the recorded toasts means the check at the end only sees toasts from the tap
        // that follows.
        ShadowToast.reset();
        reopened.performClick();
        awaitToast("取消收藏成功");
        // A tap on a box shown as collected must only remove the collection; no add is sent on the
        // way.
        assertFalse(ShadowToast.showedToast("添加收藏成功"));
    }

    @Test
    public void showsTheTopicPageSharesAndOpensImages() {
        ProjectActivity a = open(104);
        // The token parameter is empty because this test never logs in.
        assertEquals(StandInServer.start() + "party-api/m/news/subject/detail/104.html?token=&fontSize=1.0&channelId=1",
                shadowOf(web(a)).getLastLoadedUrl());
        CheckBox collect = v(a, R.id.iv_message_detail_collect);
        collect.performClick();
        // Logged out, a tap shows the login toast and the box stays unchecked instead of toggling.
        assertEquals("请先去登录保证永久收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isChecked());
        a.findViewById(R.id.iv_message_detail_share).performClick();
        // The dialog fragment is added through a transaction, so the main looper must run before
        // findFragmentByTag can see it.
        ShadowLooper.idleMainLooper();
        ShareDialogFragment share = (ShareDialogFragment) a.getSupportFragmentManager().findFragmentByTag("shareDialogFragment");
        assertEquals("专题：学习进行时", ((NewsListBean.BodyEntity.DataEntity) share.getArguments().getSerializable("new_detail_share_bean")).getTitle());
        // This calls the page bridge as the web page would on an image tap, with index 0 of a
        // one-image list.
        bridge(a).sendInfo(0, new String[]{"a.png"});
        Intent gallery = nextStarted();
        assertEquals(NewsGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        a.findViewById(R.id.iv_goback).performClick();
        assertTrue(a.isFinishing());
    }
}
