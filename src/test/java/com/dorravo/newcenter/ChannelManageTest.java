/*
 * Works the news tab's channel manager through NewsTabTest's openMain, tabs and pager helpers.
 * cells reads the titles of one of the manager's grids, and tap clicks the cell with a given
 * title. The first test edits the order, closes by picking a channel, and checks that the tabs
 * reload in the new order with the pager on the picked tab. It then checks that a channel added on
 * the server is appended to the kept order on the next start. The second checks that closing, or
 * picking without edits, leaves the order as it was.
 */
package com.dorravo.newcenter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static com.dorravo.newcenter.NewsTabTest.openMain;
import static com.dorravo.newcenter.NewsTabTest.pager;
import static com.dorravo.newcenter.NewsTabTest.tabs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ChannelManageTest extends AppTest {

    private static List<String> cells(MainActivity main, int grid) {
        List<String> titles = new ArrayList<>();
        ViewGroup cells = (ViewGroup) main.findViewById(grid);
        for (int i = 0; i < cells.getChildCount(); i++) titles.add(((TextView) cells.getChildAt(i)).getText().toString());
        return titles;
    }

    private static void tap(MainActivity main, int grid, String title) {
        ((ViewGroup) main.findViewById(grid)).getChildAt(cells(main, grid).indexOf(title)).performClick();
    }

    @Test
    public void aChangeKeepsFixedChannelsReloadsTheTabsJumpsAndIsKeptOnTheNextStart() {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_channel_handle).performClick();
        // In the seed data every channel is shown and the other grid is empty.
        assertEquals(asList("首页", "要闻", "党建", "专题网", "通知"), cells(main, R.id.gl_channel_show));
        assertEquals(asList(), cells(main, R.id.gl_channel_other));
        main.findViewById(R.id.tv_channel_edit).performClick();
        // In edit mode, taps on 首页 and 要闻 leave them in place; 党建 and 专题网 move to the other grid,
        // and tapping 专题网 there puts it back at the end of the shown grid, after 通知.
        tap(main, R.id.gl_channel_show, "首页");
        tap(main, R.id.gl_channel_show, "要闻");
        tap(main, R.id.gl_channel_show, "党建");
        tap(main, R.id.gl_channel_show, "专题网");
        tap(main, R.id.gl_channel_other, "专题网");
        assertEquals(asList("首页", "要闻", "通知", "专题网"), cells(main, R.id.gl_channel_show));
        assertEquals(asList("党建"), cells(main, R.id.gl_channel_other));
        // Leaving edit mode makes a tap on a shown cell pick that channel, and picking closes the
        // manager.
        main.findViewById(R.id.tv_channel_edit).performClick();
        tap(main, R.id.gl_channel_show, "专题网");
        assertNull(main.findViewById(R.id.gl_channel_show));
        // 专题网 is fourth in the new order, hence pager item 3.
        await(() -> tabs(main).equals(asList("首页", "要闻", "通知", "专题网")) && pager(main).getCurrentItem() == 3);

        // Added after the order was kept, this channel appears after the kept channels on the next
        // start.
        StandInServer.list("channels").add(new Gson().fromJson("{id:15,plateName:'公告',positionType:0,plateType:1,channelType:1}", JsonObject.class));
        MainActivity again = openMain();
        assertEquals(asList("首页", "要闻", "通知", "专题网", "公告"), tabs(again));
    }

    @Test
    public void pickingAChannelWithoutChangesJumpsToIt() {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_channel_handle).performClick();
        // Closing without changes removes the manager's grids from the window.
        main.findViewById(R.id.tv_channel_close).performClick();
        assertNull(main.findViewById(R.id.gl_channel_show));
        main.findViewById(R.id.iv_channel_handle).performClick();
        tap(main, R.id.gl_channel_show, "党建");
        assertNull(main.findViewById(R.id.gl_channel_show));
        // 党建 is third in the unchanged order, hence index 2.
        assertEquals(2, pager(main).getCurrentItem());
        assertEquals(asList("首页", "要闻", "党建", "专题网", "通知"), tabs(main));
    }
}
