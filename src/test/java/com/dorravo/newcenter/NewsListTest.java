package com.dorravo.newcenter;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.MessageDetailActivity;
import com.dorravo.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newnet.lygxq.palmNews.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

import static com.dorravo.newcenter.NewsTabTest.item;
import static com.dorravo.newcenter.NewsTabTest.list;
import static com.dorravo.newcenter.NewsTabTest.openMain;
import static com.dorravo.newcenter.NewsTabTest.page;
import static com.dorravo.newcenter.NewsTabTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class NewsListTest extends AppTest {

    private static final String BASE = StandInServer.start();

    /** Taps the home list's row with this title; returns the screen it opened, or null. */
    private static Intent tap(MainActivity main, String title) {
        ListView list = list(main, 0);
        for (int i = 0; i < list.getCount(); i++) {
            // item() is null for header positions such as the banner and menu row, so only news
            // rows are matched by title.
            if (item(list, i) != null && item(list, i).getTitle().equals(title)) {
                // performItemClick needs the child view, whose index is the adapter position minus
                // the first visible position. A row scrolled out of view would give a null child.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                // Returns the screen the tap started, or null when it started none.
                return nextStarted();
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void redraw() {
        // Lets adapter changes posted up to 100 ms ahead be laid out before rows are inspected.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static int shownImages(ListView list) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header children are skipped. Each news row adds one for each of the four listed
            // image views it holds that is shown, so a single row can count more than once.
            if (item(list, list.getFirstVisiblePosition() + i) == null) continue;
            for (int id : new int[]{R.id.iv_new_type2_img, R.id.iv_new_type3_img, R.id.iv_new_type4_img1, R.id.iv_new_type5_img}) {
                if (row.findViewById(id) != null && row.findViewById(id).isShown()) shown++;
            }
        }
        return shown;
    }

    @Test
    public void homePagesLoadMoreDropsListedItemsAndRefreshReplaces() {
        MainActivity main = openMain();
        List<String> first = rows(main, 0);
        assertEquals(10, first.size());
        assertEquals("广告：便民服务热线", first.get(9));
        // An item added to the server after the first load is expected only after a refresh, not
        // in the load-more pages.
        StandInServer.list("news").add(new Gson().fromJson("{contentId:199,plateId:11,title:'要闻：最新发布',publicTime:'2024-06-01 09:00:00'}", JsonObject.class));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(main, 0).getView().findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        await(() -> !swipe.isLoadingMore());
        List<String> more = rows(main, 0);
        // Load more gives 17 distinct titles with the first ten unchanged, so the page adds seven
        // items and no title repeats.
        assertEquals(17, more.size());
        assertEquals(17, new HashSet<>(more).size());
        assertEquals(first, more.subList(0, 10));
        assertEquals("通知：社保卡办理", more.get(16));
        swipe.setLoadingMore(true);
        // A further load finds nothing new and the count stays at 17.
        awaitToast("暂无更多数据");
        assertEquals(17, rows(main, 0).size());
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        // A refresh replaces the list with a fresh first page of ten, now headed by the added
        // item.
        assertEquals(10, rows(main, 0).size());
        assertEquals("要闻：最新发布", rows(main, 0).get(0));
        // With no news on the server, a refresh shows the empty-data toast.
        StandInServer.list("news").clear();
        swipe.setRefreshing(true);
        awaitToast("暂无数据");
    }

    @Test
    public void aFailedRefreshEndsItsSpinnerAndLoadedPagesStay() {
        MainActivity main = openMain();
        List<JsonObject> channels = StandInServer.list("channels");
        JsonObject notices = channels.remove(3); // the server has dropped the channel the tab still shows
        ((TabLayout) main.findViewById(R.id.tl_new)).getTabAt(4).select();
        await(() -> page(main, 4) != null);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(main, 4).getView().findViewById(R.id.swipeToLoadLayout);
        // The tab's first load runs while its channel is missing on the server; the spinner must
        // still stop.
        await(() -> !swipe.isRefreshing());
        // With the channel restored, a load-more brings in its two items, so the failed refresh
        // left the list usable. A later load-more finds nothing.
        channels.add(notices);
        swipe.setLoadingMore(true);
        await(() -> rows(main, 4).size() == 2);
        swipe.setLoadingMore(true);
        awaitToast("暂无更多数据");
        assertEquals(2, rows(main, 4).size());
    }

    @Test
    public void eachRowIsDrawnByItsShowType() {
        StandInServer.list("news").get(0).addProperty("showPosition", 8);
        MainActivity main = openMain();
        redraw();
        ListView list = list(main, 0);
        // The three arrays are indexed by showType 0 to 4. Type 0 has no image view, so its 0
        // entry is never looked up because of the guard below.
        int[] titles = {R.id.tv_new_type1_title, R.id.tv_new_type2_title, R.id.tv_new_type3_title, R.id.tv_new_type4_title, R.id.tv_new_type5_title};
        int[] times = {R.id.tv_new_type1_time, R.id.tv_new_type2_time, R.id.tv_new_type3_time, R.id.tv_new_type4_time, R.id.tv_new_type5_time};
        int[] images = {0, R.id.iv_new_type2_img, R.id.iv_new_type3_img, R.id.iv_new_type4_img3, R.id.iv_new_type5_img};
        Map<String, View> drawn = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            NewsListBean.BodyEntity.DataEntity item = item(list, list.getFirstVisiblePosition() + i);
            if (item == null) continue;
            View row = list.getChildAt(i);
            drawn.put(item.getTitle(), row);
            assertEquals(item.getTitle(), ((TextView) row.findViewById(titles[item.getShowType()])).getText().toString());
            assertEquals(item.getPublicTime(), ((TextView) row.findViewById(times[item.getShowType()])).getText().toString());
            if (item.getShowType() > 0) assertTrue(row.findViewById(images[item.getShowType()]).isShown());
        }
        // All ten news items must have been laid out as rows and checked.
        assertEquals(10, drawn.size());
        assertTrue(drawn.get("本地要闻：社区服务中心开放").findViewById(R.id.tv_new_type1_lable3).isShown());
        assertTrue(drawn.get("广告：便民服务热线").findViewById(R.id.tv_new_type2_lable2).isShown());
        assertTrue(drawn.get("专题：学习进行时").findViewById(R.id.tv_new_type3_lable).isShown());
        assertEquals(View.GONE, drawn.get("原创：乡村振兴的新故事").findViewById(R.id.tv_new_type2_lable).getVisibility());
    }

    @Test
    public void imageModeOffRedrawsTheRowsWithoutImages() {
        MainActivity main = openMain();
        redraw();
        ListView list = list(main, 0);
        // With image mode on, the home rows show seven image views. One tap of the switch hides
        // them all and a second restores them.
        assertEquals(7, shownImages(list));
        main.findViewById(R.id.cb_main_imgmodel).performClick();
        redraw();
        assertEquals(0, shownImages(list));
        main.findViewById(R.id.cb_main_imgmodel).performClick();
        redraw();
        assertEquals(7, shownImages(list));
        ((TabLayout) main.findViewById(R.id.tl_new)).getTabAt(4).select();
        // Image mode is turned off before tab 4's rows exist, so they must be drawn without images
        // from the start; turning it back on shows the one image.
        main.findViewById(R.id.cb_main_imgmodel).performClick();
        await(() -> rows(main, 4).size() == 2);
        redraw();
        assertEquals(0, shownImages(list(main, 4)));
        main.findViewById(R.id.cb_main_imgmodel).performClick();
        redraw();
        assertEquals(1, shownImages(list(main, 4)));
    }

    @Test
    public void aRowOpensTheScreenOfItsNewsType() {
        MainActivity main = openMain();
        ListView list = list(main, 0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0)); // the banner and menu row
        assertNull(nextStarted());
        Intent ad = tap(main, "广告：便民服务热线");
        assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
        // Ad rows get the detail URL with an empty token, font size and channel id, and the jump
        // URL as a separate extra.
        assertEquals(BASE + "party-api/m/detail/110.html?token=&fontSize=1.0&channelId=1", ad.getStringExtra("new_detail_url"));
        assertEquals(BASE + "party-api/m/detail/110.html", ad.getStringExtra("new_detail_ad_url"));
        assertEquals("广告详情", ad.getStringExtra("new_detail_title"));
        assertEquals(110, ((NewsListBean.BodyEntity.DataEntity) ad.getSerializableExtra("new_detail_share_bean")).getContentId());
        // Each case gives the row title, the expected screen, the URL path and the title extra.
        Object[][] cases = {{"本地要闻：社区服务中心开放", GraphicActivity.class, "news/detail/101", "文章详情"},
                {"图集：春日田野", GalleryActivity.class, "news/detail/103", "图集"},
                {"专题：学习进行时", ProjectActivity.class, "news/subject/detail/104", "专题文章"},
                {"外链：政务公开栏目", OtherNewsTypeActivity.class, "news/detail/105", "外链文章"},
                {"投票：最美社区评选", VoteActivity.class, "news/vote/detail/107", "投票详情"},
                {"消息：停水通知", MessageDetailActivity.class, "message/detail/109", "我的消息"}};
        for (Object[] c : cases) {
            Intent open = tap(main, (String) c[0]);
            assertEquals(((Class<?>) c[1]).getName(), open.getComponent().getClassName());
            // Only the prefix is compared, since the rest of the query follows the token.
            assertTrue(open.getStringExtra("new_detail_url").startsWith(BASE + "party-api/m/" + c[2] + ".html?token="));
            assertEquals(c[3], open.getStringExtra("new_detail_title"));
        }
        // The sign-up row needs a login, so while logged out it opens the login screen and shows a
        // hint.
        assertEquals(LoginActivity.class.getName(), tap(main, "报名：志愿者招募").getComponent().getClassName());
        assertEquals("登录才能查看此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aThirdPartyLoginWithoutMobileIsStoppedAtSignUpVoteAndSurvey() {
        // Account data handed to the social SDK stands for a QQ user, so the third-party login
        // path runs.
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-5");
        qq.put("name", "QQ用户");
        qq.put("accessToken", "qq-token");
        qq.put("expires_in", "7200");
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, qq);
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.iv_qq_login).performClick();
        // Waits until the login has stored a token, which the final URL check compares against.
        await(() -> !SPUtils.getStringType(RuntimeEnvironment.getApplication(), "user_login_token").isEmpty());
        MainActivity main = openMain();
        for (String title : new String[]{"报名：志愿者招募", "投票：最美社区评选", "问卷：居民满意度调查"}) {
            // Clears earlier toasts so each title's hint is checked on its own.
            ShadowToast.reset();
            assertNull(tap(main, title));
            assertEquals("请先去绑定您的手机", ShadowToast.getTextOfLatestToast());
        }
        String token = SPUtils.getStringType(RuntimeEnvironment.getApplication(), "user_login_token");
        // Ordinary articles still open, and their URL carries the third-party token.
        assertTrue(tap(main, "本地要闻：社区服务中心开放").getStringExtra("new_detail_url").contains("token=" + token + "&"));
    }
}
