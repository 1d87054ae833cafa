/*
 * Tests the search screen reached from the main screen's search icon. The search helper sets the
 * keyword field and taps the action, so each call fully replaces the previous keyword. One test
 * runs a blank keyword, a keyword with no results and a keyword with three results in turn. It
 * checks the row texts and the detail intent that the first row opens.
 */
package com.dorravo.newcenter;

import android.content.Intent;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.MainScreenTest;
import com.dorravo.data.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    private static void search(SearchActivity screen, String keyWord) {
        screen.etSearchKeyword.setText(keyWord);
        screen.tvSearchAction.performClick();
    }

    @Test
    public void searchFromTheMainScreenListsResultsThatOpenAsNews() {
        MainActivity main = MainScreenTest.startMain();
        main.findViewById(com.newnet.lygxq.palmNews.R.id.iv_main_right_search).performClick();
        // The screen is built from the intent the main screen started, so it gets the same extras
        // the app would pass.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, awaitStarted()).setup().get();
        // A keyword of one space counts as empty.
        search(screen, " ");
        awaitToast("请输入搜索关键词");
        search(screen, "没有这个词");
        awaitToast("暂无数据");
        search(screen, "党建");
        await(() -> screen.rvSearchResult.getChildCount() == 3);
        String shown = texts(screen);
        // The last entry checks that a row's date is followed by a line break in the collected
        // text.
        for (String text : new String[]{"党建：支部主题党日活动", "党建：党员学习心得", "党建：基层组织建设", "2024-05-16\n"}) {
            assertTrue(text, shown.contains(text));
        }
        screen.rvSearchResult.getChildAt(0).performClick();
        Intent item = nextStarted();
        assertEquals(GraphicActivity.class.getName(), item.getComponent().getClassName());
        // The detail URL is built on AppConfig.BASE_HOST for item 121, with an empty token because
        // no one is logged in.
        assertEquals(AppConfig.BASE_HOST + "party-api/m/news/detail/121.html?token=&fontSize=1.0&channelId=1",
                item.getStringExtra("new_detail_url"));
        assertEquals("文章详情", item.getStringExtra("new_detail_title"));
    }
}
