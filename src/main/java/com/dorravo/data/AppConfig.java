/*
 * Constants shared by requests and screens: the server address, the channel id sent with
 * channel-scoped calls, the page size, the type codes for lists and channels, the bottom bar names
 * matched against the footBar reply, and the keys of the module switches. Only BASE_HOST and
 * isLoadHeadImage can change at run time.
 */
package com.dorravo.data;

import android.net.Uri;

import com.dorravo.PalmNewsApplication;
import com.dorravo.utils.ResovlerUtils;

/**
 * App-wide settings. The server address is read once from the config provider.
 */
public class AppConfig {
    public static final String CONFIG_URI = "content://com.config.provider/config";
    /**
     * BASE_HOST below is computed once, when AppConfig is first loaded, from this provider URI and
     * app name; Retrofit and the life pages append relative paths to it.
     */
    public static final String CONFIG_APP_NAME = "palmNews";
    /** 服务器地址, 以 "/" 结尾 */
    public static String BASE_HOST = ResovlerUtils.getIPFromConfigUtils(PalmNewsApplication.getInstance(),
            Uri.parse(CONFIG_URI), CONFIG_APP_NAME);

    public static final int APP_CLIENT_CHANNELID = 1;
    /** 每页条数 */
    public static final int NEW_PAGE_SIZE = 10;
    /**
     * Values for the type query of news/home: 1 asks for the list, 2 for the banner.
     */
    public static final int NEW_TYPE_LIST = 1;
    public static final int NEW_TYPE_BANNER = 2;
    /**
     * Values for channelType: 1 selects news channels, 2 video channels.
     */
    public static final int CHANNEL_TYPE_NEW = 1;
    public static final int CHANNEL_TYPE_VIDEO = 2;

    // 底部栏名称
    public static final String HOME_BAR = "首页";
    public static final String VIDEO_BAR = "视频";
    public static final String LIFE_BAR = "生活";
    public static final String MY_BAR = "我的";

    // 模块开关的键 (存于 model_control_key)
    public static final String MODEL_SEARCH = "search";
    public static final String MODEL_COMMENT = "comment";
    public static final String MODEL_SHARE = "share";
    public static final String MODEL_COLLECT = "collect";
    public static final String MODEL_CHANNEL_SORT = "channel_sort";
    public static final String MODEL_NEWS_PUBLIC_TIME = "news_public_time";
    public static final String MODEL_THIRD_LOGIN = "third_login";
    public static final String MODEL_ADVICE = "advice";
    public static final String MODEL_MESSAGE = "message";
    public static final String MODEL_FACT = "fact";
    public static final String MODEL_VIDEO_PALYS_TIMES = "video_plays_times";

    /** 是否需要重新加载头像 */
    public static boolean isLoadHeadImage;
}
