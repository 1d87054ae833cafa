// Stand-in for UMeng push's PushAgent (com.umeng.message): no served version has the calls the code makes.
// register answers onSuccess with a device token made on the device (a random id kept in this agent's own
// SharedPreferences, so it stays the same); deliver(...) is the path of a delivered notification to the click handler.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    public boolean debugMode;
    public int playSound, displayNumber;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new PushAgent(app);
        return instance;
    }

    public void setDebugMode(boolean on) { debugMode = on; }

    public void setNotificationPlaySound(int mode) { playSound = mode; }

    public void setDisplayNotificationNumber(int number) { displayNumber = number; }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        // Called at once on the caller's thread; the library answers later, once its servers give
        // a token.
        callback.onSuccess(token);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) { clickHandler = handler; }

    /** A notification has been delivered and opened: it goes to the click handler (if one is set). */
    public void deliver(Context context, UMessage msg) {
        if (clickHandler != null) clickHandler.dealWithCustomAction(context, msg);
    }
}
