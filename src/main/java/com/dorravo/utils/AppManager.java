/*
 * Singleton that records activities on a stack and closes them. The stack holds only what
 * addActivity was given. finishActivity removes one activity and finishes it. safetyExitApp pops
 * and finishes every recorded activity, then the one passed in.
 */
package com.dorravo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Stack;

/**
 * Keeps the stack of started activities; every jump and close goes through it.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Holds strong references, so an activity stays here until it is removed or popped.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity that is not present is ignored.
        activityStack.remove(activity);
    }

    /**
     * 跳转页面, bundle 可为 null
     */
    public void jumpActivity(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public void finishActivity(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 安全退出: 关闭所有记录的页面
     */
    public void safetyExitApp(Activity activity) {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
        // The caller is finished even when it was never on the stack.
        activity.finish();
    }
}
