/*
 * Shares a web link to QQ, QZone, WeChat or WeChat Moments, or text and an image to Sina Weibo,
 * through the Umeng share SDK. Each platform has a method that takes a listener. Every platform
 * except Sina also has a shorter overload that passes the shared static listener instead. The link
 * methods wrap targetUrl, title, description and thumbnail in a UMWeb and also attach the image
 * itself. getAppIcon builds that thumbnail and falls back to the launcher icon.
 */
package com.dorravo.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shared static callback for the share calls made without a listener of their own; its toasts go
 * through the application context, so no activity is kept alive. A listener passed in shadows it.
 */
public class ShareHeler {
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // toString is only logged. The check below compares the enum constant's name, so only
            // WEIXIN_FAVORITE gets the saved message and every other platform the share one.
            String result = platform.toString();
            LoggerUtil.error("分享回调=="+result);
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(PalmNewsApplication.getInstance()," 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(PalmNewsApplication.getInstance()," 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PalmNewsApplication.getInstance(),  " 分享失败啦", Toast.LENGTH_SHORT).show();
            // A non-null cause adds a second toast with its message and a debug log. A null cause
            // shows only the failure toast.
            if (t != null) {
                Toast.makeText(PalmNewsApplication.getInstance()," 分享异常:"+t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PalmNewsApplication.getInstance()," 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    public static UMImage getAppIcon(Activity ctx, String iconUrl){
        UMImage thumb;
        // TextUtils.isEmpty treats null and "" alike, so both give the launcher icon; any other
        // string goes to UMImage unchecked.
        if (TextUtils.isEmpty(iconUrl)) {
            LoggerUtil.error("哈哈哈哈或");
            thumb = new UMImage(ctx, R.mipmap.ic_launcher);
        }else{
            thumb = new UMImage(ctx, iconUrl);
        }
        return thumb;
    }
    public static void shareQZONE(Activity ctx,String content,String title,String targetUrl,UMImage image){
        // Result toasts here come from the shared static listener.
        shareQZONE(ctx, content, title, targetUrl, image, umShareListener);
    }
    public static void shareQZONE(Activity ctx,String content,String title,String targetUrl,UMImage image, UMShareListener umShareListener){
        // The same image goes to the UMWeb as its thumbnail and to the action as separate media.
        // withMedia gets the image first, then the web page.
        UMWeb umWeb = new UMWeb(targetUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(content);
        new ShareAction(ctx).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(umWeb)
                .share();
    }
    public static void shareQQ(Activity ctx,String content,String title,String targetUrl,UMImage image){
        shareQQ(ctx, content, title, targetUrl, image, umShareListener);
    }
    public static void shareQQ(Activity ctx,String content,String title,String targetUrl,UMImage image, UMShareListener umShareListener){
        UMWeb umWeb = new UMWeb(targetUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(content);
        new ShareAction(ctx).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(umWeb)
                .share();
    }
    public static void shareWeiXin(Activity ctx,String content,String title,String targetUrl,UMImage image){
        shareWeiXin(ctx, content, title, targetUrl, image, umShareListener);
    }
    public static void shareWeiXin(Activity ctx,String content,String title,String targetUrl,UMImage image, UMShareListener umShareListener){
        UMWeb umWeb = new UMWeb(targetUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(content);
        new ShareAction(ctx).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(umWeb)
                .share();
    }
    public static void shareWeiXin_CIRCLE(Activity ctx, String content, String title, String targetUrl, UMImage image){
        shareWeiXin_CIRCLE(ctx, content, title, targetUrl, image, umShareListener);
    }
    public static void shareWeiXin_CIRCLE(Activity ctx, String content, String title, String targetUrl, UMImage image, UMShareListener umShareListener){
        UMWeb umWeb = new UMWeb(targetUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(image);
        umWeb.setDescription(content);
        new ShareAction(ctx).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(image)
                .withMedia(umWeb)
                .share();
    }
    /**
     * Unlike the others, this one takes the listener only from the caller and has no shorter
     * overload. Content goes in as plain text with the image as extra, and targetUrl and title are
     * not used.
     */
    public static void shareSINA(Activity ctx,String content,String title,String targetUrl,UMImage image,UMShareListener umShareListener){
        ShareAction shareAction = new ShareAction(ctx);
        shareAction.setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .withText(content)
                .withExtra(image)
                .share();
    }
}
