/*
 * Robolectric tests of sharing a news item. They share through the graphic screen's share dialog
 * to each of four platforms, try a share whose activity cannot start, and share through the older
 * detail screen's popup. Each share is checked by its toast, by the dialog or popup closing, and
 * by the text ShareAction.shared recorded: the title, the summary and the item's link with
 * share=1.
 */
package com.dorravo.view.widget;

import android.content.Intent;
import android.widget.PopupWindow;

import com.dorravo.AppTest;
import com.dorravo.newcenter.GraphicActivity;
import com.dorravo.newcenter.NewDetailActivity;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.newnet.lygxq.palmNews.R;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import static com.dorravo.newcenter.GraphicTest.open;
import static com.dorravo.newcenter.NewDetailTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {

    private static ShareDialogFragment shareDialog(GraphicActivity a) {
        a.findViewById(R.id.iv_share).performClick();
        // Runs the queued fragment transaction, so the tag lookup finds the dialog the click
        // showed.
        ShadowLooper.idleMainLooper();
        return (ShareDialogFragment) a.getSupportFragmentManager().findFragmentByTag("shareDialogFragment");
    }

    private static String lastShared() {
        return ShareAction.shared.get(ShareAction.shared.size() - 1).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void dialogSharesTheItemsLinkToEachPlatform() {
        GraphicActivity a = open(101); // a plain article (type 0) shares the same link as type 3
        int[] platforms = {R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_share_wechat, R.id.tv_share_friends};
        for (int platform : platforms) {
            ShareDialogFragment dialog = shareDialog(a);
            // Clears earlier toasts, so the check sees only this click's toast.
            ShadowToast.reset();
            dialog.getDialog().findViewById(platform).performClick();
            assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
            // After each click the dialog is gone or no longer showing, so each pass opens a new
            // one.
            assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        }
        // One recorded share per platform: 4.
        assertEquals(4, ShareAction.shared.size());
        assertEquals("本地要闻：社区服务中心开放\n本地要闻：社区服务中心开放的正文内容。\n" + StandInServer.start()
                + "party-api/m/news/detail/101.html?share=1", lastShared());
        // The first activity started by sharing is the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aShareThatCannotStartToastsTheFailure() {
        ShareDialogFragment dialog = shareDialog(open(102));
        // Robolectric now throws ActivityNotFoundException for an intent that no activity can
        // handle, so the share cannot start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.getDialog().findViewById(R.id.tv_share_wechat).performClick();
        assertTrue(ShadowToast.showedToast(" 分享失败啦"));
        // A share that fails records nothing.
        assertTrue(ShareAction.shared.isEmpty());
    }

    @Test
    public void popupSharesTheOlderScreensItem() {
        NewDetailActivity a = detail(101);
        a.findViewById(R.id.iv_message_detail_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_friends).performClick();
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
        // The popup closes after a share, as the dialog does.
        assertFalse(popup.isShowing());
        assertEquals("本地要闻：社区服务中心开放\n本地要闻：社区服务中心开放的正文内容。\n" + StandInServer.start()
                + "party-api/m/news/detail/101.html?share=1", lastShared());
    }
}
