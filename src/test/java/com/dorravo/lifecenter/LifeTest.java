/*
 * Opens the Life tab through MainScreenTest's helpers and taps every cell of its three grids. Each
 * tap must start LifeActivity with the cell's title and a life page URL, and that URL must answer
 * 200 from the server. The last intent is then used to build the page, whose toolbar title and
 * loaded URL come from those extras. A second test drives the page's WebView through Robolectric's
 * shadow, so back keys and the toolbar arrow first step back through history and then close the
 * page.
 */
package com.dorravo.lifecenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.MainScreenTest;
import com.dorravo.data.AppConfig;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LifeTest extends AppTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, where every row of each grid must still show
    public void lifeTabCellsOpenTheirPagesOnTheServer() throws Exception {
        MainActivity main = MainScreenTest.startMain();
        MainScreenTest.selectTab(main, 2);
        LifeFragment life = (LifeFragment) MainScreenTest.shown(main);
        RecyclerView[] sections = {life.rvLifeNewtwo, life.rvLifeGaoxin, life.rvLifeFour};
        // Expected cell counts of the three grids in the seed data, in the order of the sections
        // array.
        int[] cells = {9, 4, 10};
        Intent intent = null;
        for (int s = 0; s < 3; s++) {
            RecyclerView section = sections[s];
            // Waits until the RecyclerView has a child for every adapter item; on a screen too
            // short to show them all, the count check below would fail.
            await(() -> section.getChildCount() == section.getAdapter().getItemCount());
            assertEquals(cells[s], section.getChildCount());
            for (int i = 0; i < cells[s]; i++) {
                section.getChildAt(i).performClick();
                // nextStarted removes the intent it returns, so each click's intent is read on its
                // own.
                intent = nextStarted();
                assertEquals(LifeActivity.class.getName(), intent.getComponent().getClassName());
                TextView title = section.getChildAt(i).findViewById(R.id.tv_life_other_section_title);
                assertEquals(title.getText().toString(), intent.getStringExtra("life_detail_title"));
                String url = intent.getStringExtra("life_detail_url");
                // The URL must be the base host, then party-api/m/life/, then a numeric id ending
                // in .html.
                assertTrue(url, url.matches(AppConfig.BASE_HOST + "party-api/m/life/\\d+\\.html"));
                // A real HTTP request from the test thread shows that the server has that page.
                assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
            }
        }
        // intent now holds the intent of the last grid's last cell, so the page title expected
        // below is that cell's title in the seed data.
        LifeActivity page = Robolectric.buildActivity(LifeActivity.class, intent).setup().get();
        assertEquals("政务服务", page.tvBaseToolTitle.getText().toString());
        assertEquals(intent.getStringExtra("life_detail_url"), shadowOf((WebView) page.webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void lifePageBackWalksItsHistoryThenCloses() {
        String first = AppConfig.BASE_HOST + "party-api/m/life/1.html", next = AppConfig.BASE_HOST + "party-api/m/life/2.html";
        Intent intent = new Intent().putExtra("life_detail_title", "生活缴费").putExtra("life_detail_url", first);
        LifeActivity page = Robolectric.buildActivity(LifeActivity.class, intent).setup().get();
        WebView web = (WebView) page.webView.getView();
        ShadowWebView engine = shadowOf(web);
        // Robolectric's WebView keeps no history of its own, so entries are pushed by hand: first
        // the loaded page, later the followed link.
        engine.pushEntryToHistory(first);
        // Calling the client's shouldOverrideUrlLoading as the engine would shows that a link is
        // loaded inside the page's own WebView.
        engine.getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, engine.getLastLoadedUrl());
        engine.pushEntryToHistory(next);
        // With history behind it, back is consumed and turned into a single goBack.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, engine.getGoBackInvocations());
        // Another entry is pushed so that the toolbar arrow also finds history and goes back
        // instead of closing.
        engine.pushEntryToHistory(next);
        page.ivBaseToolLeft.performClick();
        assertEquals(2, engine.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // After the arrow has gone back, the next click closes the page.
        page.ivBaseToolLeft.performClick();
        assertTrue(page.isFinishing());
    }
}
