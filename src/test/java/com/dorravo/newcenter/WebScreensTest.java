/*
 * Tests the web-based detail screens that open() picks by item id. It also covers the
 * advertisement screen started by the splash and the album's image tap. The first test walks four
 * parallel arrays, so index i pairs an item id with its expected screen class and title. For each
 * screen it checks the title, where the web view sits, the loaded URL and that back closes the
 * screen.
 */
package com.dorravo.newcenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.dorravo.AppTest;
import com.dorravo.MainActivity;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.server.StandInServer;

import static com.dorravo.newcenter.GraphicTest.bridge;
import static com.dorravo.newcenter.GraphicTest.open;
import static com.dorravo.newcenter.GraphicTest.web;
import static com.dorravo.newcenter.GraphicTest.x5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebScreensTest extends AppTest {

    @Test
    public void eachTypeShowsItsTitleAndPageAndGoesBack() {
        // The four arrays must stay the same length and in the same order. For example, item 110
        // is expected to open AdvertisementActivity titled with the third title.
        int[] items = {105, 107, 110, 103};
        Class<?>[] screens = {OtherNewsTypeActivity.class, VoteActivity.class, AdvertisementActivity.class, GalleryActivity.class};
        String[] titles = {"外链文章", "投票详情", "广告详情", "图集"};
        for (int i = 0; i < items.length; i++) {
            Activity a = open(items[i]);
            assertEquals(screens[i], a.getClass());
            // The title must be the first line of the screen's text.
            assertTrue(texts(a).startsWith(titles[i] + "\n"));
            assertTrue(x5(a).getParent() instanceof LinearLayout);
            // The page loaded is exactly the new_detail_url extra, so these screens add no
            // parameters of their own.
            assertEquals(a.getIntent().getStringExtra("new_detail_url"), shadowOf(web(a)).getLastLoadedUrl());
            a.findViewById(R.id.iv_base_tool_left).performClick();
            assertTrue(a.isFinishing());
        }
        // No back press in the loop started any screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void splashAdGoesOnToTheMainScreen() {
        // Started from the splash, the screen takes its page under the extra key "URL" rather than
        // new_detail_url.
        String url = StandInServer.start() + "party-api/m/detail/110.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("URL", url);
        AdvertisementActivity a = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        a.findViewById(R.id.iv_base_tool_left).performClick();
        // Unlike the list case, back here goes on to MainActivity before finishing.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void albumImagesOpenTheImageViewer() {
        GalleryActivity a = open(103);
        // The page reports a tap on image 2 of three; the viewer must get the whole list plus that
        // index.
        bridge(a).sendInfo(2, new String[]{"a.png", "b.png", "c.png"});
        Intent viewer = nextStarted();
        assertEquals(NewsGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("a.png", "b.png", "c.png"), viewer.getStringArrayListExtra("new_images_path"));
        assertEquals(2, viewer.getIntExtra("new_images_index", 0));
    }
}
