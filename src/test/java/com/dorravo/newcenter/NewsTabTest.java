/*
 * Robolectric tests for the news tab of the main screen, plus static lookups that NewsListTest
 * also uses. A channel's NewFragment is found by the position in its arguments. From there the
 * helpers reach its list view, the items and titles it holds, and the tab titles. The tests cover
 * tab titles built from the server channels and events posted after the screen is destroyed. They
 * also cover a web channel showing a page instead of a list, the banner and the home menu.
 */
package com.dorravo.newcenter;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.bean.NewsListBean;
import com.dorravo.events.ImageController;
import com.dorravo.events.NewChannelPosition;
import com.dorravo.http.rx.RxBus;
import com.dorravo.lifecenter.LifeActivity;
import com.dorravo.view.widget.webview.X5Webview;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import stubs.server.StandInServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NewsTabTest extends AppTest {

    /** Starts the main screen as the launcher does and waits for the news tab's first page. */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home channel has rows, then drains every intent started on the way, so
        // tests begin with an empty queue.
        await(() -> rows(main, 0).size() > 0);
        while (nextStarted() != null) ;
        return main;
    }

    static NewFragment page(MainActivity main, int pos) {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        // A null fragment list is treated as empty.
        for (Fragment f : all == null ? new ArrayList<Fragment>() : all) {
            // Only fragments with a view count, so a page not yet created or already destroyed
            // reads as absent and list() returns null.
            if (f instanceof NewFragment && f.getView() != null && f.getArguments().getInt("new_channel_position") == pos) {
                return (NewFragment) f;
            }
        }
        return null;
    }

    static ListView list(MainActivity main, int pos) {
        NewFragment f = page(main, pos);
        return f == null ? null : (ListView) f.getView().findViewById(R.id.swipe_target);
    }

    static NewsListBean.BodyEntity.DataEntity item(ListView list, int position) {
        // Header positions give null here, which every caller skips.
        return (NewsListBean.BodyEntity.DataEntity) list.getItemAtPosition(position);
    }

    /** The titles of the items a channel's list holds. */
    static List<String> rows(MainActivity main, int pos) {
        List<String> titles = new ArrayList<>();
        ListView list = list(main, pos);
        // A missing page yields an empty list rather than null, so awaits on its size can run
        // before the page exists.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (item(list, i) != null) titles.add(item(list, i).getTitle());
        }
        return titles;
    }

    static List<String> tabs(MainActivity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_new);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.vp_new);
    }

    @Test
    public void tabsShowHomeThenServerChannelsAndATabShowsItsChannel() {
        MainActivity main = openMain();
        // Home comes first, then the server's channels in order.
        assertEquals(asList("首页", "要闻", "党建", "专题网", "通知"), tabs(main));
        assertEquals("本地要闻：社区服务中心开放", rows(main, 0).get(0));
        ((TabLayout) main.findViewById(R.id.tl_new)).getTabAt(2).select();
        assertEquals(2, pager(main).getCurrentItem());
        // The pager moves at once on tab selection, while the channel's list loads asynchronously.
        await(() -> rows(main, 2).size() == 3);
        assertEquals(asList("党建：支部主题党日活动", "党建：党员学习心得", "党建：基层组织建设"), rows(main, 2));
    }

    @Test
    public void aClosedMainScreenTakesNoMoreNewsEvents() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        await(() -> rows(main, 0).size() > 0);
        ViewPager pager = pager(main);
        boolean[] redrawn = new boolean[1];
        // The observer records any adapter change, so an image mode event handled after destroy
        // would show up.
        list(main, 0).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        // After a full teardown, a jump to the notices channel and an image mode event must leave
        // the pager on 0 and the adapter unchanged.
        screen.pause().stop().destroy();
        RxBus.getDefault().post(new NewChannelPosition("通知"));
        RxBus.getDefault().post(new ImageController(false));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(redrawn[0]);
    }

    @Test
    public void webChannelShowsItsOutlinkInsteadOfAList() throws Exception {
        MainActivity main = openMain();
        ((TabLayout) main.findViewById(R.id.tl_new)).getTabAt(3).select();
        // Selecting tab 3 also loads its neighbours 2 and 4, which the pager keeps alongside the
        // current page.
        await(() -> rows(main, 2).size() == 3 && rows(main, 4).size() == 2);
        // A real sleep lets background work finish, then the main looper runs what it posted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        View web = page(main, 3).getView();
        assertTrue(web.findViewById(R.id.news_web_view).isShown());
        assertFalse(web.findViewById(R.id.swipe_target).isShown());
        assertEquals(StandInServer.start() + "party-api/m/news/subject/detail/104.html", ((X5Webview) web.findViewById(R.id.news_web_view)).getUrl());
        // The web channel must have shown no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsTheServerBannersWithTitlesAndATapOpensItsItem() {
        MainActivity main = openMain();
        BGABanner banner = (BGABanner) main.findViewById(R.id.banner_news);
        // The banner fills from the server asynchronously.
        await(() -> banner.getItemCount() == 3);
        assertEquals(asList("轮播：城市新风貌", "轮播：专题学习", "轮播：便民广告"), banner.getTips());
        assertTrue(texts(main).contains("轮播：城市新风貌"));
        // Selecting item 1 and tapping it opens the topic screen with that banner's item as the
        // share bean.
        banner.setCurrentItem(1);
        banner.getItemView(1).performClick();
        Intent open = awaitStarted();
        assertEquals(ProjectActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("轮播：专题学习", ((NewsListBean.BodyEntity.DataEntity) open.getSerializableExtra("new_detail_share_bean")).getTitle());
    }

    @Test
    public void homeMenuOpensALifePageOrJumpsToTheChannelOfItsName() {
        MainActivity main = openMain();
        RecyclerView menu = (RecyclerView) page(main, 0).getView().findViewById(R.id.rl_home_menu);
        // Menu items arrive asynchronously, so the test waits for all three rows.
        await(() -> menu.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(asList("生活缴费", "党建", "通知").get(i), ((TextView) menu.getChildAt(i).findViewById(R.id.tv_home_menu_name)).getText().toString());
        }
        menu.getChildAt(0).performClick();
        Intent life = awaitStarted();
        assertEquals(LifeActivity.class.getName(), life.getComponent().getClassName());
        assertEquals("生活缴费", life.getStringExtra("life_detail_title"));
        assertEquals(StandInServer.start() + "party-api/m/life/1.html", life.getStringExtra("life_detail_url"));
        // The third entry has the same name as the channel at tab 4, so tapping it moves the pager
        // there.
        menu.getChildAt(2).performClick();
        assertEquals(4, pager(main).getCurrentItem());
    }
}
