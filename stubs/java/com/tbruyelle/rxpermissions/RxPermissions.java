// Stand-in for the RxPermissions library (RxJava 1 flavour, com.tbruyelle.rxpermissions), which no registry serves.
// It hands the work on to ActivityCompat: a granted permission answers true at once; otherwise it asks for it and
// answers, when the activity comes back to the front after the system's dialog, whether it is granted then.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (!isGranted(p)) return false;
        }
        return true;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (allGranted(permissions)) return Observable.just(true);
        final AsyncSubject<Boolean> result = AsyncSubject.create();
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override public void onActivityPaused(Activity a) { if (a == activity) paused = true; }

            // The answer comes on the first resume after a pause, not from the permission result
            // as in the library; without a pause, only onActivityDestroyed answers, with false.
            @Override public void onActivityResumed(Activity a) {
                if (a == activity && paused) finish(allGranted(permissions));
            }

            @Override public void onActivityDestroyed(Activity a) { if (a == activity) finish(false); }

            private void finish(boolean granted) {
                app.unregisterActivityLifecycleCallbacks(this);
                result.onNext(granted);
                result.onCompleted();
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        return result;
    }
}
