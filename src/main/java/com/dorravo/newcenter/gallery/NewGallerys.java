package com.dorravo.newcenter.gallery;

/**
 * The pages' "android" JS bridge: a tap on an image of the page hands over the tapped index and
 * the addresses of all the page's images. Implementers annotate sendInfo with
 * android.webkit.JavascriptInterface.
 */
public interface NewGallerys {
    void sendInfo(int index, String[] imgInfos);
}
