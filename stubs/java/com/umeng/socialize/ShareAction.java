// Stand-in for UMeng share's ShareAction (com.umeng.socialize): it hands the link and text to Android's own share
// sheet (ACTION_SEND text/plain in a chooser, started from the activity) and reports the result to its listener.
// Every ACTION_SEND intent it has started is kept in `shared`.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    public static final List<Intent> shared = Collections.synchronizedList(new ArrayList<Intent>());
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMImage image;
    private UMWeb web;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public ShareAction withMedia(UMImage image) { this.image = image; return this; }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction withExtra(UMImage image) { this.image = image; return this; }

    /**
     * The platform and image set on this builder are ignored: every share goes to Android's
     * chooser as plain text, unlike UMeng's ShareAction, which shares through the chosen
     * platform's own app.
     */
    public void share() {
        StringBuilder body = new StringBuilder();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (web != null) {
            if (!TextUtils.isEmpty(web.title)) send.putExtra(Intent.EXTRA_SUBJECT, web.title);
            append(body, web.title);
            append(body, web.description);
            append(body, web.url);
        }
        append(body, text);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (listener != null) listener.onStart(platform);
        try {
            activity.startActivity(Intent.createChooser(send, "分享"));
            shared.add(send);
            // onResult fires as soon as the chooser starts, before the user picks a target or
            // completes anything, and onCancel is never called.
            if (listener != null) listener.onResult(platform);
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }

    private static void append(StringBuilder body, String part) {
        if (TextUtils.isEmpty(part)) return;
        if (body.length() > 0) body.append('\n');
        body.append(part);
    }
}
