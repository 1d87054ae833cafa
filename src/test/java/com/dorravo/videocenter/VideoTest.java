package com.dorravo.videocenter;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.MainScreenTest;
import com.dorravo.bean.NewsListBean;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.NewsCommentActivity;
import com.dorravo.usercenter.SettingTest;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.webview.X5Webview;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newnet.lygxq.palmNews.R;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTest {
    private static String url(int id, String token) {
        // Example: url(401, "") gives BASE_HOST +
        // "party-api/m/news/video/detail/401.html?token=&fontSize=1.0&channelId=1". The tests
        // compare whole strings, so the query order and the fontSize and channelId values must
        // match what the screens build.
        return AppConfig.BASE_HOST + "party-api/m/news/video/detail/" + id + ".html?token=" + token + "&fontSize=1.0&channelId=1";
    }

    /** Requests run at once, so a reply that changes nothing on screen has surely arrived. */
    @Before
    public void requestsAtOnce() {
        // Replacing the IO scheduler hook with Schedulers.immediate() makes work subscribed on
        // Schedulers.io() run on the calling thread, inside the click or refresh that started it.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void requestsBack() {
        // RxJavaHooks is global, so without this reset the immediate IO scheduler would stay in
        // force for every later test in the same process.
        RxJavaHooks.reset();
    }

    /** The video tab of the main screen, once its channel pages are there. */
    private static VideoFragment videoTab() {
        MainActivity main = MainScreenTest.startMain();
        MainScreenTest.selectTab(main, 1);
        VideoFragment tab = (VideoFragment) MainScreenTest.shown(main);
        // The tab builds one child page per channel; until both exist, page() could miss channel
        // 22.
        await(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        return tab;
    }

    private static VideoListFragment page(VideoFragment tab, int platedId) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Each page carries its channel's plate id in the "video_platedid" argument. A child
            // fragment with no arguments would throw NullPointerException here.
            if (f.getArguments().getInt("video_platedid") == platedId) return (VideoListFragment) f;
        }
        throw new AssertionError("no page " + platedId);
    }

    private static int rows(VideoListFragment page) {
        // The adapter is null until a page's first reply is shown, and that case counts as zero
        // rows.
        return page.recyclerview.getAdapter() == null ? 0 : page.recyclerview.getAdapter().getItemCount();
    }

    /** Opens the first video of the first channel as the list does. */
    private static VideoActivity openVideo() {
        VideoListFragment first = page(videoTab(), 21);
        // The wait needs a laid-out child as well as three adapter items, because getChildAt(0)
        // returns null until the RecyclerView has bound its rows.
        await(() -> rows(first) == 3 && first.recyclerview.getChildCount() > 0);
        first.recyclerview.getChildAt(0).performClick();
        // The click only records an intent; the activity is built and set up here from that
        // intent.
        return Robolectric.buildActivity(VideoActivity.class, awaitStarted()).setup().get();
    }

    private static WebView web(View x5) {
        // The cast to WebView lets Robolectric's shadowOf reach the loaded URL, the history and
        // the registered clients.
        return (WebView) ((X5Webview) x5).getView();
    }

    /** What the web engine reports when a page starts (Robolectric loads no pages itself). */
    private static void pageStarted(VideoActivity video, String url) {
        WebView web = web(video.llVideo.getChildAt(0));
        // Calling onPageStarted on the screen's own client lets the activity react to the URL as
        // it would for a real load. The tests below show that it takes the content id from that
        // URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        await(() -> true);
    }

    private static void comment(VideoActivity video, String text) {
        video.tvWriteComment.performClick();
        // Runs main-looper tasks due within 100 ms, so the panel opened by the click is shown
        // before the visibility check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, video.llComment.getVisibility());
        video.edEditComment.setText(text);
        video.tvCommentSend.performClick();
    }

    @Test
    public void videoTabShowsChannelsWhosePagesListTheirVideos() {
        VideoFragment tab = videoTab();
        assertEquals(2, tab.tlVideo.getTabCount());
        assertEquals("推荐视频", tab.tlVideo.getTabAt(0).getText());
        assertEquals("党课视频", tab.tlVideo.getTabAt(1).getText());
        VideoListFragment first = page(tab, 21);
        await(() -> rows(first) == 3 && first.recyclerview.getChildCount() > 0);
        View row = first.recyclerview.getChildAt(0);
        assertEquals("视频：社区风采", ((TextView) row.findViewById(R.id.iv_video_title)).getText().toString());
        assertEquals("2024-05-11 09:00:00", ((TextView) row.findViewById(R.id.tv_public_time)).getText().toString());
        assertEquals("播放次数/107", ((TextView) row.findViewById(R.id.tv_click_count)).getText().toString());
        await(() -> ((ImageView) row.findViewById(R.id.iv_video_bg)).getDrawable() != null);
        // Channel 22 loads its own two items, separately from the first page.
        assertEquals(2, rows(page(tab, 22)));

        row.performClick();
        Intent intent = awaitStarted();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // No one is logged in, so the token in the detail URL is empty.
        assertEquals(url(401, ""), intent.getStringExtra("new_detail_url"));
        // The whole list item travels as a serializable extra, and its contentId matches the id in
        // the URL.
        assertEquals(401, ((NewsListBean.BodyEntity.DataEntity) intent.getSerializableExtra("new_detail_share_bean")).getContentId());
    }

    @Test
    public void refreshAndLoadMorePageThroughTheChannel() {
        List<JsonObject> news = StandInServer.list("news");
        // Edits the list the pages are then served from: channel 22 loses all its items and
        // channel 21 gains ten copies of item 401.
        news.removeIf(n -> n.get("plateId").getAsInt() == 22);
        // Item 401 is kept as JSON text and parsed afresh on each pass, so each copy is its own
        // object. Adding properties to one shared object would change every copy.
        String video = news.stream().filter(n -> n.get("contentId").getAsInt() == 401).findFirst().get().toString();
        for (int i = 0; i < 10; i++) {
            JsonObject more = new JsonParser().parse(video).getAsJsonObject();
            // Ids 430 to 439 make each copy a distinct item.
            more.addProperty("contentId", 430 + i);
            more.addProperty("publicTime", "2024-04-0" + i + " 09:00:00");
            news.add(more);
        }
        VideoFragment tab = videoTab();
        VideoListFragment empty = page(tab, 22);
        await(() -> !empty.swipeToLoadLayout.isRefreshing());
        assertEquals(0, rows(empty));
        // An empty first page ends the refresh with zero rows and the "暂无数据" (no data) toast.
        awaitToast("暂无数据");
        VideoListFragment first = page(tab, 21);
        // Channel 21 now holds 3 + 10 = 13 items; the first page shows 10 of them, so a page holds
        // 10.
        await(() -> rows(first) == 10);
        first.swipeToLoadLayout.setLoadingMore(true);
        // Load-more fetches the next page, which has the remaining 3: 10 + 3 = 13.
        await(() -> rows(first) == 13);
        first.swipeToLoadLayout.setLoadingMore(true);
        // The third page is empty, so the "暂无更多数据" (no more data) toast appears and the rows stay
        // at 13.
        awaitToast("暂无更多数据");
        assertEquals(13, rows(first));
        first.swipeToLoadLayout.setRefreshing(true);
        // Refresh replaces the list with the first page again instead of appending to it.
        await(() -> rows(first) == 10);
        first.swipeToLoadLayout.setLoadingMore(true);
        // Once load-more ends the count is 13 again, which shows that the refresh also set paging
        // back to the second page.
        await(() -> !first.swipeToLoadLayout.isLoadingMore());
        assertEquals(13, rows(first));
    }

    @Test
    public void videoScreenLoadsItsPageAndCollectFollowsLoginAndEachPage() {
        VideoActivity video = openVideo();
        // The screen loads the URL from the intent as soon as it is set up, before any
        // page-started report.
        assertEquals(url(401, ""), shadowOf(web(video.llVideo.getChildAt(0))).getLastLoadedUrl());
        pageStarted(video, url(401, ""));
        video.ivCollect.performClick();
        // Without a login, the collect click shows the login toast and leaves the box unchecked.
        awaitToast("请先去登录保证永久收藏");
        assertFalse(video.ivCollect.isChecked());

        SettingTest.login();
        // The login stores its token under "user_login_token", and the video opened next carries
        // it in its URL.
        String token = SPUtils.getStringType(video, "user_login_token");
        VideoActivity loggedIn = openVideo();
        pageStarted(loggedIn, url(401, token));
        loggedIn.ivCollect.performClick();
        awaitToast("添加收藏成功");
        // The collect box follows the page. Starting page 402 clears it, and returning to 401
        // checks it again from the stored state.
        pageStarted(loggedIn, url(402, token));
        assertFalse(loggedIn.ivCollect.isChecked());
        pageStarted(loggedIn, url(401, token));
        pageStarted(loggedIn, url(401, token));
        assertTrue(loggedIn.ivCollect.isChecked());
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
        loggedIn.ivCollect.performClick();
        // A second click on a collected page removes it, and the next start of page 401 finds it
        // no longer collected.
        awaitToast("取消收藏成功");
        pageStarted(loggedIn, url(401, token));
        assertFalse(loggedIn.ivCollect.isChecked());
    }

    @Test
    public void commentPanelNeedsLoginAndToastsTheReply() {
        VideoActivity video = openVideo();
        video.tvWriteComment.performClick();
        // Writing a comment without a login gives the login toast.
        awaitToast("还未登录无法评论,请先去登录");
        video.tvBaseToolRight.performClick();
        // The toolbar's right button opens the comment list for the current content id, here 401,
        // with or without a login.
        Intent comments = nextStarted();
        assertEquals(NewsCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(401, comments.getIntExtra("new_contentid", 0));

        SettingTest.login();
        VideoActivity loggedIn = openVideo();
        comment(loggedIn, "");
        // An empty comment is refused with the "评论不能为空" (comment cannot be empty) toast.
        awaitToast("评论不能为空");
        comment(loggedIn, "好视频");
        awaitToast("评论成功");
        // The panel is hidden once the reply arrives; idling 100 ms runs any posted work before
        // the check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, loggedIn.llComment.getVisibility());
        assertTrue(StandInServer.list("comments").stream().anyMatch(c -> c.get("userComment").getAsString().equals("好视频")
                && c.get("contentId").getAsInt() == 401));
        // The comment goes to the id of the last started page; for id 999 the reply gives the
        // failure toast.
        pageStarted(loggedIn, url(999, ""));
        comment(loggedIn, "好视频");
        awaitToast("评论失败");
    }

    @Test
    public void shareSendsThePageTitleAndAddress() {
        VideoActivity video = openVideo();
        WebView web = web(video.llVideo.getChildAt(0));
        pageStarted(video, url(401, ""));
        // The title reported by the chrome client is the one shared as the subject.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "视频：社区风采");
        video.ivShare.performClick();
        // Fragment commits are queued; running them now lets the lookup by tag find the share
        // dialog.
        video.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) video.getSupportFragmentManager().findFragmentByTag("shareDialogFragment")).getDialog().findViewById(R.id.tv_share_wechat).performClick();
        // ShareAction.shared holds the intents the share recorded, in order; this is the first.
        Intent shared = ShareAction.shared.get(0);
        assertEquals("视频：社区风采", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(url(401, "")));
    }

    @Test
    public void olderVideoScreenShowsItsPageAndWalksBack() {
        String first = url(402, ""), next = url(403, "");
        // The older screen takes its URL and its toolbar title straight from the intent extras.
        Intent intent = new Intent().putExtra("new_detail_url", first).putExtra("new_detail_title", "视频详情");
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals("视频详情", detail.tvBaseToolTitle.getText().toString());
        WebView web = web(detail.webView);
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(first);
        // A link followed inside the page loads in the same web view instead of leaving the
        // screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // Two history entries give the first back click a page to return to.
        shadowOf(web).pushEntryToHistory(next);
        detail.ivBaseToolLeft.performClick();
        // With history, the back icon goes back once in the web view and keeps the screen open.
        // The second click, with no page left to return to, finishes the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(detail.isFinishing());
        detail.ivBaseToolLeft.performClick();
        assertTrue(detail.isFinishing());
        VideoDetailActivity other = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        shadowOf(web(other.webView)).pushEntryToHistory(first);
        shadowOf(web(other.webView)).pushEntryToHistory(next);
        // The close icon finishes the screen even with two pages in history.
        other.ivCloseLeftIcon.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void pageWithoutANumericIdKeepsTheVideoId() {
        VideoActivity video = openVideo();
        pageStarted(video, url(402, ""));
        // Neither the about URL nor intro.html has a numeric id in a detail path, so both leave
        // the id from page 402 in place.
        pageStarted(video, AppConfig.BASE_HOST + "party-api/m/about");
        pageStarted(video, AppConfig.BASE_HOST + "party-api/m/news/video/intro.html");
        video.tvBaseToolRight.performClick();
        // The comment list therefore opens for 402, not 401.
        assertEquals(402, nextStarted().getIntExtra("new_contentid", 0));
    }

    @Test
    public void refusedPageEndsRefreshAndLoadMore() {
        VideoListFragment page = page(videoTab(), 22);
        await(() -> rows(page) == 2 && !page.swipeToLoadLayout.isRefreshing());
        // Without channel 22 among the served channels, its list requests are refused.
        StandInServer.list("channels").removeIf(c -> c.get("id").getAsInt() == 22);
        page.swipeToLoadLayout.setRefreshing(true);
        // A refused reply still ends the refresh and then the load-more, and the two rows already
        // shown stay.
        await(() -> !page.swipeToLoadLayout.isRefreshing());
        page.swipeToLoadLayout.setLoadingMore(true);
        await(() -> !page.swipeToLoadLayout.isLoadingMore());
        assertEquals(2, rows(page));
    }
}
