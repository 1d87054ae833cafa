// Stand-in for UMeng share's UMShareAPI (com.umeng.socialize): third-party sign-in. getPlatformInfo answers with the
// account a run or a test has configured for the platform (setAccount), and otherwise reports that the platform's app
// is not installed. deleteOauth forgets the authorisation.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = Collections.synchronizedMap(new HashMap<SHARE_MEDIA, Map<String, String>>());
    /** Platforms signed in through getPlatformInfo and not yet released by deleteOauth. */
    public static final Set<SHARE_MEDIA> authorized = Collections.synchronizedSet(new HashSet<SHARE_MEDIA>());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The account the platform's app signs in with (keys uid, name, iconurl, accessToken, expires_in); null removes it. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) accounts.remove(platform);
        else accounts.put(platform, new HashMap<>(account));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> account = accounts.get(platform);
        if (account == null) {
            listener.onError(platform, 0, new Throwable(platform + " app is not installed"));
        } else {
            authorized.add(platform);
            listener.onComplete(platform, 0, new HashMap<>(account));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        authorized.remove(platform);
        listener.onComplete(platform, 1, null);
    }

    /** Sign-in answers at once above, so no result from another app is awaited here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Holds nothing between calls, so there is nothing to release. */
    public void release() {
    }
}
