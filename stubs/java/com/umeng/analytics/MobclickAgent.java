// Stand-in for UMeng analytics' MobclickAgent (com.umeng.analytics): no served version has the calls the code makes.
// It sends nothing anywhere; it records what it is told in the static fields below.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    /** Event ids passed to onEvent, in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** Page calls in order, as "start:Name" / "end:Name". */
    public static final List<String> pages = Collections.synchronizedList(new ArrayList<String>());
    /** Sign-ins in order, as "provider:id" ("_adhoc" is the provider when none is given). */
    public static final List<String> signIns = Collections.synchronizedList(new ArrayList<String>());
    public static UMAnalyticsConfig config;
    public static String secret;
    public static boolean encrypt, debug;

    public enum EScenarioType { E_UM_NORMAL }

    public static class UMAnalyticsConfig {
        public final Context context;
        public final String appKey, channel;
        public final EScenarioType type;
        public final boolean crashEnabled;

        public UMAnalyticsConfig(Context context, String appKey, String channel, EScenarioType type, boolean crashEnabled) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
            this.type = type;
            this.crashEnabled = crashEnabled;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig c) { config = c; }

    public static void setSecret(Context context, String s) { secret = s; }

    public static void enableEncrypt(boolean on) { encrypt = on; }

    public static void setDebugMode(boolean on) { debug = on; }

    public static void onEvent(Context context, String eventId) { events.add(eventId); }

    public static void onPageStart(String page) { pages.add("start:" + page); }

    public static void onPageEnd(String page) { pages.add("end:" + page); }

    public static void onProfileSignIn(String id) { onProfileSignIn("_adhoc", id); }

    public static void onProfileSignIn(String provider, String id) { signIns.add(provider + ":" + id); }
}
