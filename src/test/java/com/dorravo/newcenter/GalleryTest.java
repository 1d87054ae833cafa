/*
 * Tests the image viewer that an article or album opens when an image is tapped. viewer opens
 * album 103 through GraphicTest and calls the page's bridge as a tap would, with the chosen index
 * and the item's comma-separated thumbnail paths. It then builds the NewsGalleryActivity that was
 * started. longPress long-clicks the pager's first page and returns the dialog of the fragment
 * that shows. result builds QRCodeResultActivity straight from a scanned text. The tests check
 * paging and the position label, saving an image to external storage, scanning a QR code image
 * served by the server, text or link results, and cancelling the dialog before a scan ends.
 */
package com.dorravo.newcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorravo.AppTest;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.newcenter.gallery.NewsGalleryActivity;
import com.dorravo.view.widget.dialog.handleImageDialogFragment;
import com.newnet.lygxq.palmNews.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubs.server.StandInServer;

import static com.dorravo.newcenter.GraphicTest.bridge;
import static com.dorravo.newcenter.GraphicTest.item;
import static com.dorravo.newcenter.GraphicTest.open;
import static com.dorravo.newcenter.GraphicTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTest {

    /** The image viewer as the album opens it on a tap of one of its images. */
    private static NewsGalleryActivity viewer(int index) {
        GalleryActivity album = open(103);
        // The split gives one path per image; the seed item has three, which the 2/3 label below
        // counts.
        bridge(album).sendInfo(index, item(103).getThumbPath().split(","));
        return Robolectric.buildActivity(NewsGalleryActivity.class, nextStarted()).setup().get();
    }

    private static Dialog longPress(NewsGalleryActivity a) {
        ((ViewPager) v(a, R.id.vp_news_gallery)).getChildAt(0).performLongClick();
        // Running the looper commits the dialog fragment's show transaction, so the fragment can
        // be found by its tag.
        ShadowLooper.idleMainLooper();
        return ((handleImageDialogFragment) a.getSupportFragmentManager().findFragmentByTag("handleImageDialogFragment")).getDialog();
    }

    private static QRCodeResultActivity result(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeResultActivity.class).putExtra("qrcode_result", text);
        return Robolectric.buildActivity(QRCodeResultActivity.class, intent).setup().get();
    }

    @Test
    public void pagesFromTheTappedImageAndShowsThePosition() {
        NewsGalleryActivity a = viewer(1);
        ViewPager pager = v(a, R.id.vp_news_gallery);
        assertEquals(1, pager.getCurrentItem());
        // The label counts from 1, so item 1 of 3 shows as 2/3.
        assertEquals("2/3", ((TextView) a.findViewById(R.id.tv_news_gallery_index)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) a.findViewById(R.id.tv_news_gallery_index)).getText().toString());
    }

    @Test
    public void longPressOffersToSaveTheImage() {
        Dialog dialog = longPress(viewer(0));
        assertTrue(dialog.isShowing());
        // The thumbnail holds no QR code, so the scan option stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_handle_qrcode).getVisibility());
        dialog.findViewById(R.id.tv_handle_saveimage).performClick();
        awaitToast("图片已保存至/palm_news/文件夹下");
        // Saving must leave a non-empty file under palm_news on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "palm_news/thumb.png").length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressScansTheQrCodeOfAnArticleImage() {
        // start() returns the server's base URL, so the viewer is given a served image that holds
        // a QR code.
        bridge(open(101)).sendInfo(0, new String[]{StandInServer.start() + "party-api/img/qr.png"});
        View qr = longPress(Robolectric.buildActivity(NewsGalleryActivity.class, nextStarted()).setup().get()).findViewById(R.id.tv_handle_qrcode);
        // The option becomes visible only once the scan has found a code, so it is awaited.
        await(() -> qr.getVisibility() == View.VISIBLE);
        qr.performClick();
        QRCodeResultActivity result = Robolectric.buildActivity(QRCodeResultActivity.class, nextStarted()).setup().get();
        assertTrue(texts(result).contains("文本内容：掌上新闻扫码测试"));
    }

    @Test
    public void qrCodeResultShowsTheTextOrThePageOfALink() {
        // Plain text is shown as text.
        assertTrue(texts(result("会议签到")).contains("文本内容：会议签到"));
        String link = StandInServer.start() + "party-api/m/news/detail/101.html";
        QRCodeResultActivity page = result(link);
        // A link is loaded in the result's WebView instead.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rq_code_webView).getVisibility());
        assertEquals(link, shadowOf((android.webkit.WebView) page.findViewById(R.id.rq_code_webView)).getLastLoadedUrl());
    }

    @Test
    public void closingBeforeTheQrScanEndsIsSafe() {
        NewsGalleryActivity a = viewer(0);
        ((ViewPager) v(a, R.id.vp_news_gallery)).getChildAt(0).performLongClick();
        // Commits the show transaction so the fragment can be found by its tag.
        a.getSupportFragmentManager().executePendingTransactions();
        ((handleImageDialogFragment) a.getSupportFragmentManager().findFragmentByTag("handleImageDialogFragment")).getDialog()
                .findViewById(R.id.tv_handle_cancle).performClick();
        // Commits the dismissal the cancel click queued.
        a.getSupportFragmentManager().executePendingTransactions();
        // Keeps the looper running for 1.5 s after the dismissal, so a scan still in progress ends
        // after the dialog has closed; the test passes if nothing throws.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }
}
