/*
 * Tests an article's comment list, opened as a user would. comments opens the article through
 * GraphicTest, clicks its toolbar's right button and builds NewsCommentActivity from the intent
 * that was started. list measures and lays out the RecyclerView so that every loaded item has a
 * child that row can read. seedComments copies the server's first comment into new ones with ids
 * from 2000, their own text and no likes, and appends them to the live list. The tests cover
 * paging with refresh and load-more, the login needed to write, likes that are sent and remembered
 * across screens, and likes on two comments in a row.
 */
package com.dorravo.newcenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorravo.AppTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

import static com.dorravo.newcenter.GraphicTest.login;
import static com.dorravo.newcenter.GraphicTest.open;
import static com.dorravo.newcenter.GraphicTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommentTest extends AppTest {

    /** Opens the comments of an article through its comments button. */
    private static NewsCommentActivity comments(int contentId) {
        GraphicActivity article = open(contentId);
        article.findViewById(R.id.tv_base_tool_right).performClick();
        Intent intent = nextStarted();
        return Robolectric.buildActivity(NewsCommentActivity.class, intent).setup().get();
    }

    private static RecyclerView list(NewsCommentActivity a) {
        RecyclerView list = v(a, R.id.swipe_target);
        // A layout 1080 wide and 100000 tall gives the RecyclerView room to bind a child for each
        // loaded item; it is redone on every call because the adapter's contents change.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    private static View row(NewsCommentActivity a, int i, int id) {
        return list(a).getChildAt(i).findViewById(id);
    }

    private static List<JsonObject> seedComments(int n) {
        List<JsonObject> all = StandInServer.list("comments");
        for (int i = 0; i < n; i++) {
            // The round trip through Gson gives a separate copy, so changing its fields leaves the
            // first comment as it was.
            JsonObject c = new Gson().fromJson(all.get(0), JsonObject.class);
            c.addProperty("id", 2000 + i);
            c.addProperty("userComment", "评论" + i);
            c.addProperty("likeCount", 0);
            all.add(c);
        }
        return all;
    }

    @Test
    public void listsRefreshesAndLoadsMore() {
        // With the seeded comment, 14 more give 15 in all: a full page of 10 and a short page of
        // 5.
        seedComments(14);
        NewsCommentActivity a = comments(101);
        await(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == 10);
        // The first row shows 评论13, the last comment added.
        assertEquals("评论13", ((TextView) row(a, 0, R.id.tv_comment_content)).getText().toString());
        SwipeToLoadLayout swipe = v(a, R.id.swipeToLoadLayout);
        // Setting loading-more by hand starts the same load as a pull-up, and the second page of 5
        // brings the count to 15.
        swipe.setLoadingMore(true);
        await(() -> list(a).getAdapter().getItemCount() == 15); // the short last page shows too
        // A third request returns no comments, which the screen reports with a toast.
        swipe.setLoadingMore(true);
        awaitToast("暂无更多数据");
        // A refresh reloads from the first page, so the count drops back to 10.
        swipe.setRefreshing(true);
        await(() -> list(a).getAdapter().getItemCount() == 10);
        // Article 102 has no comments in the seed data, so this screen shows a different toast and
        // an empty adapter.
        NewsCommentActivity none = comments(102);
        awaitToast("暂无数据");
        assertEquals(0, list(none).getAdapter().getItemCount());
    }

    @Test
    public void writingACommentNeedsLogin() {
        // Without a login, the write button only shows a toast.
        comments(101).findViewById(R.id.tv_write_comment).performClick();
        assertEquals("还未登录无法评论,请先去登录", ShadowToast.getTextOfLatestToast());
        login();
        NewsCommentActivity a = comments(101);
        a.findViewById(R.id.tv_write_comment).performClick();
        // Runs the main-thread tasks due within the next 100 ms before the input bar is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_comment).getVisibility());
        ((TextView) a.findViewById(R.id.ed_edit_comment)).setText("说得对");
        a.findViewById(R.id.tv_comment_send).performClick();
        awaitToast("评论成功");
        // The server appends the new comment, so the last entry of its list holds the sent text.
        List<JsonObject> all = StandInServer.list("comments");
        assertEquals("说得对", all.get(all.size() - 1).get("userComment").getAsString());
    }

    @Test
    public void likesAreSentAndRemembered() {
        NewsCommentActivity a = comments(101);
        await(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == 1);
        row(a, 0, R.id.cb_comment_thumb).performClick();
        awaitToast("点赞成功");
        // The count shown in the row reaches 3 after this one like.
        assertEquals("3", ((TextView) row(a, 0, R.id.tv_comment_praisenum)).getText().toString());
        NewsCommentActivity again = comments(101);
        await(() -> list(again).getAdapter() != null && list(again).getAdapter().getItemCount() == 1);
        CheckBox thumb = (CheckBox) row(again, 0, R.id.cb_comment_thumb);
        // A new screen for the same article starts with the box checked, so the like was
        // remembered.
        assertTrue(thumb.isChecked());
        // A second tap is refused with a toast, and the server's count stays at 3.
        thumb.performClick();
        assertEquals("已经赞过", ShadowToast.getTextOfLatestToast());
        assertEquals(3, StandInServer.list("comments").get(0).get("likeCount").getAsInt());
        seedComments(1); // a newer comment takes the liked one's row on refresh, and shows its own state
        ((SwipeToLoadLayout) v(again, R.id.swipeToLoadLayout)).setRefreshing(true);
        await(() -> list(again).getAdapter().getItemCount() == 2);
        assertFalse(((CheckBox) row(again, 0, R.id.cb_comment_thumb)).isChecked());
        assertTrue(((CheckBox) row(again, 1, R.id.cb_comment_thumb)).isChecked());
    }

    @Test
    public void aLikeDoesNotBlockLikingOtherComments() {
        // The copy gets id 1001 instead of 2000, giving the two comments distinct ids.
        seedComments(1).get(1).addProperty("id", 1001);
        NewsCommentActivity a = comments(101);
        await(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == 2);
        row(a, 0, R.id.cb_comment_thumb).performClick();
        awaitToast("点赞成功");
        // Clearing the toasts makes the next wait need a fresh success toast rather than the first
        // one.
        ShadowToast.reset();
        row(a, 1, R.id.cb_comment_thumb).performClick();
        awaitToast("点赞成功");
        // The second like went to the other comment, so the first one's count is still 3.
        assertEquals(3, StandInServer.list("comments").get(0).get("likeCount").getAsInt());
    }
}
