// Stand-in for UMeng share's Config (com.umeng.socialize): the switches the app sets.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
    public static boolean isJumptoAppStore;
}
