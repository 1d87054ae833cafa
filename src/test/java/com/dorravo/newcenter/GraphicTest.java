package com.dorravo.newcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.bean.NewsListBean;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.newcenter.gallery.NewGallerys;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.dialog.ShareDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newnet.lygxq.palmNews.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GraphicTest extends AppTest {

    /** The seed news item as the list gives it. */
    public static NewsListBean.BodyEntity.DataEntity item(int contentId) {
        // Scans the server's seed news list in order. The first entry whose contentId matches is
        // converted by Gson into the same bean type the list adapter holds, so it carries only the
        // fields the seed JSON has.
        for (JsonObject n : StandInServer.list("news")) {
            if (n.get("contentId").getAsInt() == contentId) return new Gson().fromJson(n, NewsListBean.BodyEntity.DataEntity.class);
        }
        // An unknown id fails the test at once, with the id as the message, instead of handing
        // null to open().
        throw new AssertionError(contentId);
    }

    /** Opens the item's screen with the extras the news list's item click puts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(int contentId) {
        NewsListBean.BodyEntity.DataEntity item = item(contentId);
        // The screen class comes from the app's own news-type mapping, so this follows whatever
        // the list uses. The tests expect item 102 to yield GraphicActivity, which callers take
        // through the unchecked cast.
        Class<? extends Activity> screen = NewHelpUtils.jumpToWebviewByNewsType(item.getNewType(), RuntimeEnvironment.getApplication());
        Bundle b = new Bundle();
        // The URL is built with the token stored right now. Logged out, that token is empty, which
        // is why page() writes an empty token= and the first test substitutes the real one.
        b.putString("new_detail_url", NewHelpUtils.getNewsUrlByNewsType(RuntimeEnvironment.getApplication(), item.getNewType(),
                contentId, SPUtils.getStringType(RuntimeEnvironment.getApplication(), "user_login_token")));
        b.putString("new_detail_ad_url", item.getJumpUrl());
        b.putString("new_detail_title", NewHelpUtils.getNewsTitleByNewsType(item.getNewType()));
        b.putSerializable("new_detail_share_bean", item);
        // setup() runs create, start and resume, so the web view has already been asked to load
        // the URL by the time this returns.
        return (T) Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b)).setup().get();
    }

    /** Logs the seed account in on the login screen. */
    public static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously. Waiting on the stored status flag ensures the token is
        // saved before callers read it.
        await(() -> SPUtils.getBooleanType(login, "user_login_status"));
        // Takes the screen started after login off the queue, so a later nextStarted() in a test
        // sees only what that test triggered.
        nextStarted();
    }

    /** Logs in and collects the item through the server, as another device of the user would; returns the token. */
    public static String loginWithCollected(int contentId) {
        login();
        String token = SPUtils.getStringType(RuntimeEnvironment.getApplication(), "user_login_token");
        // The collection is added straight through the API and blocked on. The server therefore
        // already reports the item as collected when a screen opens, though no screen ever saw a
        // tap for it.
        RetrofitManager.createService(NewApiService.class).addCollection(token, contentId).toBlocking().first();
        return token;
    }

    /**
     * Unchecked cast so tests can assign a found view to its concrete type. A wrong id gives null,
     * and a wrong type gives a ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T v(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    /** The first X5 web view in the screen, and the system web view under it. */
    public static WebView x5(Activity a) {
        // Starting from the decor view finds a web view nested anywhere in the screen's layout.
        return find(a.getWindow().getDecorView());
    }

    public static android.webkit.WebView web(Activity a) {
        // Under Robolectric the X5 view wraps a system web view, whose shadow records loaded URLs,
        // history and registered JavaScript interfaces.
        return (android.webkit.WebView) x5(a).getView();
    }

    /**
     * Depth-first search that returns the first X5 WebView in child order, or null when the tree
     * holds none. Callers dereference the result, so a screen without one fails with a
     * NullPointerException.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        // The instanceof test inside the loop condition makes a leaf view end the loop without a
        // cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The page starts loading url, as the web view reports it. */
    public static void pageStarted(Activity a, String url) {
        // Calls the screen's own client as the engine would when navigation begins, passing no
        // favicon. The tests rely on the screen taking the current article id from this URL.
        x5(a).getWebViewClient().onPageStarted(x5(a), url, null);
    }

    public static NewGallerys bridge(Activity a) {
        // The screen registers its bridge under the name android. The shadow returns that object,
        // so tests can call sendInfo as page script would.
        return (NewGallerys) shadowOf(web(a)).getJavascriptInterface("android");
    }

    private static String page(int id) {
        // Matches the URL a logged-out open builds: empty token, font size 1.0 and channel 1. It
        // can be compared with the loaded URL or fed back as a page start.
        return StandInServer.start() + "party-api/m/news/detail/" + id + ".html?token=&fontSize=1.0&channelId=1";
    }

    @Test
    public void loadsArticleAndCollectsByThePageId() {
        // Item 111 is collected on the server while the screen opens on 102. The box can turn on
        // only if the status is looked up for the page id rather than the opening extras.
        String token = loginWithCollected(111);
        GraphicActivity a = open(102);
        // The loaded URL carries the logged-in user's token in place of the empty one page()
        // writes.
        assertEquals(page(102).replace("token=", "token=" + token), shadowOf(web(a)).getLastLoadedUrl());
        pageStarted(a, page(111));
        CheckBox collect = v(a, R.id.iv_collect);
        await(collect::isChecked);
        // The first tap removes the collection for 111 and the second adds it back; each waits for
        // its server reply's toast.
        collect.performClick();
        awaitToast("取消收藏成功");
        collect.performClick();
        awaitToast("添加收藏成功");
    }

    @Test
    public void statusOfALaterPageIsNotSentBackAsATap() {
        // Moving from collected 111 to uncollected 121 must uncheck the box by status alone. That
        // uncheck must not reach the server as a removal, so the only request sent is the add from
        // the user's tap.
        loginWithCollected(111);
        GraphicActivity a = open(102);
        CheckBox collect = v(a, R.id.iv_collect);
        pageStarted(a, page(111));
        await(collect::isChecked);
        pageStarted(a, page(121));
        await(() -> !collect.isChecked());
        collect.performClick();
        awaitToast("添加收藏成功");
        assertFalse(ShadowToast.showedToast("取消收藏成功"));
    }

    @Test
    public void aRepeatedCollectedStatusLeavesTheUncheckToTheUser() {
        loginWithCollected(111);
        GraphicActivity a = open(102);
        // With the immediate scheduler in place of IO, both status replies are produced
        // synchronously, so the second collected status arrives while the box is already checked.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate()); // both replies are in before the tap
        try {
            pageStarted(a, page(111));
            pageStarted(a, page(111)); // reloaded: collected while the box is already checked
            // Runs the posted main-thread work so both replies are applied to the box before the
            // assertion.
            ShadowLooper.idleMainLooper();
        } finally {
            // Reset in finally so the scheduler hook cannot leak into later tests if a step
            // throws.
            RxJavaHooks.reset();
        }
        CheckBox collect = v(a, R.id.iv_collect);
        assertTrue(collect.isChecked());
        collect.performClick();
        awaitToast("取消收藏成功");
    }

    @Test
    public void loggedOutCannotCollectOrComment() {
        // No login has happened. The collect tap must show the login hint and leave the box
        // unchecked, and the comment link must refuse in the same way.
        GraphicActivity a = open(101);
        CheckBox collect = v(a, R.id.iv_collect);
        collect.performClick();
        assertEquals("请先去登录保证永久收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isChecked());
        a.findViewById(R.id.tv_write_comment).performClick();
        assertEquals("还未登录无法评论,请先去登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentPanelSendsComments() {
        login();
        GraphicActivity a = open(101);
        a.findViewById(R.id.tv_write_comment).performClick();
        // Lets main-thread work posted up to 100 ms ahead run before the panel's visibility is
        // checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_comment).getVisibility());
        a.findViewById(R.id.tv_comment_send).performClick();
        // An empty comment is rejected with a toast.
        awaitToast("评论不能为空");
        ((TextView) a.findViewById(R.id.ed_edit_comment)).setText("很有意义");
        a.findViewById(R.id.tv_comment_send).performClick();
        awaitToast("评论成功");
        // The server kept the sent text; the test expects it at index 1 of the server's comment
        // list.
        assertEquals("很有意义", StandInServer.list("comments").get(1).get("userComment").getAsString());
        // Switching the current article to 999 makes the same send expect the failure toast.
        pageStarted(a, page(999));
        ((TextView) a.findViewById(R.id.ed_edit_comment)).setText("很有意义");
        a.findViewById(R.id.tv_comment_send).performClick();
        awaitToast("评论失败");
    }

    @Test
    public void toolbarOpensCommentsShareAndImages() {
        GraphicActivity a = open(102);
        pageStarted(a, page(111));
        pageStarted(a, "about:blank"); // pages without an article id keep the last article's
        pageStarted(a, StandInServer.start() + "party-api/m/news/list.html");
        // The comments button passes the last article id seen, 111, and not the opening 102.
        a.findViewById(R.id.tv_base_tool_right).performClick();
        Intent comments = nextStarted();
        assertEquals(NewsCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(111, comments.getIntExtra("new_contentid", 0));
        // The title reported by the page replaces the share bean's title, as the dialog's
        // arguments show below.
        x5(a).getWebChromeClient().onReceivedTitle(x5(a), "要闻：新建公园开放");
        a.findViewById(R.id.iv_share).performClick();
        // Lets the dialog fragment's transaction commit before it is looked up by its tag.
        ShadowLooper.idleMainLooper();
        ShareDialogFragment share = (ShareDialogFragment) a.getSupportFragmentManager().findFragmentByTag("shareDialogFragment");
        assertTrue(share.getDialog().isShowing());
        assertEquals("要闻：新建公园开放", ((NewsListBean.BodyEntity.DataEntity) share.getArguments().getSerializable("new_detail_share_bean")).getTitle());
        // Page script reports image index 1 of two paths. The gallery must receive the same list
        // and index.
        bridge(a).sendInfo(1, new String[]{"a.png", "b.png"});
        Intent gallery = nextStarted();
        assertEquals(NewsGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("a.png", "b.png"), gallery.getStringArrayListExtra("new_images_path"));
        assertEquals(1, gallery.getIntExtra("new_images_index", 0));
    }

    @Test
    public void backWalksTheWebHistoryFirst() {
        GraphicActivity a = open(101);
        ShadowWebView web = shadowOf(web(a));
        // Two history entries let the web view go back once. The first back tap must use that and
        // keep the screen; the second finds no earlier entry and finishes it.
        web.pushEntryToHistory(page(101));
        web.pushEntryToHistory(page(111));
        a.findViewById(R.id.iv_base_tool_left).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.iv_base_tool_left).performClick();
        assertTrue(a.isFinishing());
    }
}
