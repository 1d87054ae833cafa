/*
 * Tests the lists reached from the My tab: my comments, collections and messages, each a
 * RecyclerView inside a SwipeToLoadLayout. openList sets up the activity from the intent the tab
 * entry starts. rows, row and swipe read the list size, one laid-out row and the swipe layout.
 * collect and collected call the collection API directly with the stored token, to seed and read
 * the server's state around the screens. Refresh and load-more are triggered through the swipe
 * layout and checked by row counts and the no-more-data toast. Deletion and message read state are
 * checked against the server and a second copy of the list.
 */
package com.dorravo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.api.UserApiService;
import com.dorravo.newcenter.GraphicActivity;
import com.dorravo.usercenter.bean.UserCollectionBean;
import com.dorravo.utils.SPUtils;
import com.dorravo.view.widget.webview.X5Webview;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserListsTest extends MyTabCase {

    private <A extends Activity> ActivityController<A> openList(int entry, Class<A> type) {
        // Builds the given activity from the intent that tapping the entry produced, then runs it
        // through setup.
        return Robolectric.buildActivity(type, open(v(entry), type)).setup();
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.swipe_target);
    }

    private static int rows(Activity a) {
        // Before the first answer the adapter may be unset. That counts as zero rows, so the
        // awaits can poll from the start.
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getItemCount();
    }

    private static View row(Activity a, int position) {
        // A row has a view holder only once it is laid out, so it is awaited before use.
        await(() -> list(a).findViewHolderForAdapterPosition(position) != null);
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static SwipeToLoadLayout swipe(Activity a) {
        return (SwipeToLoadLayout) a.findViewById(R.id.swipeToLoadLayout);
    }

    private String token() {
        // The token stored at login, which the helpers pass when calling the server outside the
        // screens.
        return SPUtils.getStringType(main.get(), "user_login_token");
    }

    private void collect(int... ids) {
        // Each id is added with a blocking call, so the server holds all of them before the list
        // opens.
        for (int id : ids) RetrofitManager.createService(NewApiService.class).addCollection(token(), id).toBlocking().first();
    }

    private List<Integer> collected() {
        List<Integer> ids = new ArrayList<>();
        for (UserCollectionBean.BodyEntity c : RetrofitManager.createService(UserApiService.class).getCollection(token()).toBlocking().first().getBody()) {
            ids.add(c.getContentId());
        }
        return ids;
    }

    @Test
    public void myCommentsListTheUsersOwnWithRefreshAndLoadMore() {
        openMyTab();
        login();
        // Ten comments are posted here. The first page shows ten, and one load-more brings the
        // count to eleven, so the extra row comes from the server's own data.
        for (int i = 1; i <= 10; i++) {
            RetrofitManager.createService(NewApiService.class).postNewComment(token(), 102, "评论" + i, AppConfig.APP_CLIENT_CHANNELID).toBlocking().first();
        }
        Activity a = openList(R.id.tv_myfrag_comments, MyCommentActivity.class).get();
        await(() -> rows(a) == 10);
        // The title is followed by the last comment posted, so the list shows the newest first.
        assertTrue(texts(a).startsWith("我的评论\n评论10\n"));
        swipe(a).setLoadingMore(true);
        await(() -> rows(a) == 11);
        swipe(a).setLoadingMore(true);
        // A further load-more reaches the end and shows the no-more-data toast.
        awaitToast("暂无更多数据");
        swipe(a).setRefreshing(true);
        // Refresh replaces the rows with the first page again, dropping the loaded-more row.
        await(() -> rows(a) == 10);
    }

    @Test
    public void collectionRowsOpenTheirItemAndDeleteRemovesIt() {
        openMyTab();
        login();
        collect(101, 109);
        Activity a = openList(R.id.tv_myfrag_collection, CollectionActivity.class).get();
        await(() -> rows(a) == 2);
        // Row 1, item 109, opens as a message detail, while row 0, item 101, opens as a news page.
        Intent message = open(row(a, 1), MessageDetailActivity.class);
        assertEquals("我的消息", message.getStringExtra("new_detail_title"));
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, message).setup().get();
        assertTrue(texts(detail).startsWith("我的消息"));
        WebView web = (WebView) ((X5Webview) detail.findViewById(R.id.message_detail_webview)).getView();
        // The page loads the message URL for item 109 with the user's token appended.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(AppConfig.BASE_HOST + "party-api/m/message/detail/109.html?token=" + token()));
        assertTrue(open(row(a, 0), GraphicActivity.class).getStringExtra("new_detail_url").contains("/m/news/detail/101.html"));

        row(a, 0).findViewById(R.id.tv_collection_delete).performClick();
        awaitToast("删除收藏成功");
        // The row leaves the adapter once the delete answers, and the server keeps only 109.
        assertEquals(1, rows(a));
        assertEquals(List.of(109), collected());
    }

    @Test
    public void deleteAfterARefreshDeletesTheShownRow() {
        openMyTab();
        login();
        collect(101, 102);
        ActivityController<CollectionActivity> c = openList(R.id.tv_myfrag_collection, CollectionActivity.class);
        await(() -> rows(c.get()) == 2);
        // Deleted on the server behind the screen's back. Pausing and resuming then reloads the
        // list down to one row.
        RetrofitManager.createService(NewApiService.class).deleteCollect(token(), 101).toBlocking().first();
        c.pause().resume();
        await(() -> rows(c.get()) == 1);
        // The activity's own list field must shrink too, so the delete below targets the shown
        // row, item 102. The server ends up empty.
        assertEquals(1, c.get().list.size());
        row(c.get(), 0).findViewById(R.id.tv_collection_delete).performClick();
        awaitToast("删除收藏成功");
        assertEquals(List.of(), collected());
    }

    @Test
    public void aRefusedCollectionListEndsTheRefresh() {
        openMyTab();
        login();
        // Resetting the server drops the session, so the collection request is refused. The
        // refresh spinner must still stop.
        StandInServer.reset();
        Activity a = openList(R.id.tv_myfrag_collection, CollectionActivity.class).get();
        await(() -> !swipe(a).isRefreshing());
    }

    @Test
    public void messagesRefreshAndLoadMore() {
        openMyTab();
        login();
        Activity a = openList(R.id.tv_myfrag_message, MessageListActivity.class).get();
        await(() -> rows(a) == 10);
        swipe(a).setLoadingMore(true);
        // Load-more adds two rows, for twelve messages in all, and the next one shows the end
        // toast.
        await(() -> rows(a) == 12);
        swipe(a).setLoadingMore(true);
        awaitToast("暂无更多数据");
        swipe(a).setRefreshing(true);
        await(() -> rows(a) == 10);
        swipe(a).setLoadingMore(true);
        // After a refresh, load-more fetches the second page again instead of ending, so paging
        // restarts with the refresh.
        await(() -> !swipe(a).isLoadingMore());
        assertEquals(12, rows(a));
    }

    @Test
    public void aReadMessageIsRememberedAndOpensItsPage() {
        openMyTab();
        login();
        Activity a = openList(R.id.tv_myfrag_message, MessageListActivity.class).get();
        await(() -> rows(a) == 10);
        Intent page = open(row(a, 0), MessageDetailActivity.class);
        // The first message's page URL. The intent carries it without a token, unlike the
        // collection detail.
        String url = AppConfig.BASE_HOST + "party-api/m/message/detail/512.html";
        assertEquals(url, page.getStringExtra("new_detail_url"));
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, page).setup().get();
        assertTrue(texts(detail).startsWith("消息详情"));
        assertEquals(url, shadowOf((WebView) ((X5Webview) detail.findViewById(R.id.message_detail_webview)).getView()).getLastLoadedUrl());

        Activity again = openList(R.id.tv_myfrag_message, MessageListActivity.class).get();
        await(() -> rows(again) == 10);
        for (Activity l : new Activity[]{a, again}) {
            // The first message's read dot is hidden in both the open list and a newly opened one,
            // so the read state is stored, while the unopened second message keeps its dot.
            assertEquals(View.INVISIBLE, row(l, 0).findViewById(R.id.v_message_dot).getVisibility());
            assertEquals(View.VISIBLE, row(l, 1).findViewById(R.id.v_message_dot).getVisibility());
        }
    }
}
