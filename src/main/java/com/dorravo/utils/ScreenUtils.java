/*
 * Reads screen and bar sizes in pixels from the display metrics, and sizes views from the screen
 * width through setHeight. getMetrics gives the usable area and getRealMetrics the whole panel, so
 * the difference between the two heights is the room taken by the bottom bar.
 */
package com.dorravo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Window and bar sizes, and the helpers that size a view from the screen width.
 */
public class ScreenUtils {
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        // The height is looked up by its framework dimen name. getIdentifier returns 0 when the
        // platform has no such resource, and the method then answers 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 虚拟键盘(导航栏)高度: 屏幕实际高度减去可用高度 */
    public static int getBottomStatusHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // For example, a 1920 px panel with 1794 px usable gives 126. Without an on-screen bar the
        // two heights are equal and the result is 0.
        return real.heightPixels - getWindowHeight(activity);
    }

    /** 没有实体菜单键和返回键时, 手机用的是虚拟键盘 */
    public static boolean hasNavigationBar(Activity activity) {
        // Both conditions must hold, so a device with a hardware menu key or a back key counts as
        // having no on-screen bar.
        return !ViewConfiguration.get(activity).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /** 屏幕实际高度大于可用高度时, 有虚拟键盘占着底部 */
    public static boolean checkDeviceHasNavigationBar(WindowManager windowManager) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(real);
        windowManager.getDefaultDisplay().getMetrics(shown);
        // Uses the same comparison as getBottomStatusHeight, but takes a WindowManager, so no
        // Activity is needed.
        return real.heightPixels > shown.heightPixels;
    }

    /** 高 = 屏幕宽 * 9 / 16 */
    public static void setNine_Sixteenth(Context context, View view) {
        // Integer math multiplies first, so a width of 1080 px gives 1080 * 9 / 16 = 607, with the
        // .5 dropped.
        setHeight(view, context.getResources().getDisplayMetrics().widthPixels * 9 / 16);
    }

    /** 高 = 屏幕宽 * 7 / 16 */
    public static void setSeven_Sixteenth(Context context, ImageView imageView) {
        // For a width of 1080 px, 1080 * 7 / 16 = 472, with the .5 dropped.
        setHeight(imageView, context.getResources().getDisplayMetrics().widthPixels * 7 / 16);
    }

    /** 宽高比 16:23, 高 = 屏幕宽 * 23 / 16 */
    public static void setSixteen_TwentyThree(Activity activity, FrameLayout frameLayout) {
        // Takes the width from the Activity window rather than the resource metrics. A width of
        // 1080 px gives 1080 * 23 / 16 = 1552.
        setHeight(frameLayout, getWindowWidth(activity) * 23 / 16);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that is not yet in a parent can have no layout params. It then gets MATCH_PARENT
        // width with the new height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        // setLayoutParams is needed even when the params object was changed in place, because it
        // requests a new layout pass.
        view.setLayoutParams(params);
    }
}
