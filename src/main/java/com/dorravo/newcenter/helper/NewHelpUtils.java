/*
 * Turns an integer news type code into everything needed to open an item: the activity class to
 * launch, the toolbar title, the webview URL and the share URL, plus the font scale sent with the
 * webview URL. Callers pass the same code to each method, as CollectionActivity does when a row is
 * tapped. The methods keep no state of their own. They read the login flag and the saved text size
 * through SPUtils, and they build URLs from AppConfig constants.
 */
package com.dorravo.newcenter.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorravo.PalmNewsApplication;
import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.AdvertisementActivity;
import com.dorravo.newcenter.GraphicActivity;
import com.dorravo.newcenter.OtherNewsTypeActivity;
import com.dorravo.newcenter.ProjectActivity;
import com.dorravo.newcenter.VoteActivity;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.MessageDetailActivity;
import com.dorravo.utils.SPUtils;
import com.dorravo.videocenter.VideoActivity;

public class NewHelpUtils {
    /**
     * Picks the screen to launch with a switch on the type, and codes 0 and 3 share the article
     * screen. Any code without a case, such as 7 or 12, falls to the login check, which can show a
     * toast as a side effect.
     */
    public static Class<? extends Activity> jumpToWebviewByNewsType(int newType, Context mContext) {
        Class<? extends Activity> activity;
        switch (newType) {
            case 0:
            case 3://原创新闻
                activity = GraphicActivity.class;
                break;
            case 4://图集
                activity = GalleryActivity.class;
                break;
            case 5://专题文章
                activity = ProjectActivity.class;
                break;
            case 6://外链文章
                activity = OtherNewsTypeActivity.class;
                break;
            case 8://投票列表
                activity = VoteActivity.class;
                break;
            case 10://视频
                activity = VideoActivity.class;
                break;
            case 99://广告类型
                activity = AdvertisementActivity.class;
                break;
            case 20://消息类型
                activity = MessageDetailActivity.class;
                break;
            default:
                activity = newsNeedLoginFunc(mContext);
                break;
        }
        return activity;
    }

    /**
     * 非协定类型的新闻需要登录才能查看
     */
    private static Class<? extends Activity> newsNeedLoginFunc(Context context) {
        // The login flag is read through the application-wide instance, not the passed context,
        // which is used only to show the toast. A user who is not logged in gets LoginActivity; a
        // logged-in user gets the generic OtherNewsTypeActivity.
        boolean islogin = SPUtils.getBooleanType(PalmNewsApplication.getInstance(), "user_login_status");
        Class<? extends Activity> activity;
        if (!islogin) {
            Toast.makeText(context, "登录才能查看此功能", Toast.LENGTH_SHORT).show();
            activity = LoginActivity.class;
        } else {
            activity = OtherNewsTypeActivity.class;
        }
        return activity;
    }

    /**
     * 根据文章类型设置标题
     */
    public static String getNewsTitleByNewsType(int newsType) {
        String newsTitle;
        switch (newsType) {
            case 4://图集
                newsTitle = "图集";
                break;
            case 5://专题
                newsTitle = "专题文章";
                break;
            case 6://外链
                newsTitle = "外链文章";
                break;
            case 99://广告
                newsTitle = "广告详情";
                break;
            case 8://投票
                newsTitle = "投票详情";
                break;
            case 20://消息
                newsTitle = "我的消息";
                break;
            case 10://视频
                newsTitle = "视频详情";
                break;
            case 12://问卷调查
                newsTitle = "问卷调查";
                break;
            case 7://报名
                newsTitle = "报名详情";
                break;
            // Every code without a case gets the article title, not only 0 and 3.
            default://0,3文章类型
                newsTitle = "文章详情";
                break;
        }
        return newsTitle;
    }

    /**
     * 根据文章类型设置webviewurl
     *
     * @param token     ：用户登录token
     * @param newType   ：用来区分文章类型
     * @param contentId :文章id
     */

    public static String getNewsUrlByNewsType(Context context, int newType, int contentId, String token) {
        // Stays empty for type 99, so an advertisement URL has no type segment.
        String newsUrlType = "";
        String baseUrl = AppConfig.BASE_HOST + "party-api/m/";
        // Worked example: type 5, contentId 42 and saved text size 3 give BASE_HOST +
        // party-api/m/news/subject/detail/42.html?token=T&fontSize=1.25&channelId=C. A double is
        // appended as text, so the default scale appears as 1.0, and a null token appears as the
        // text null.
        String lastUrl = "detail/" + contentId + ".html?" + "token=" + token + "&fontSize=" + getFontSize(context)
                + "&channelId=" + AppConfig.APP_CLIENT_CHANNELID;
        switch (newType) {
            case 5://专题
                newsUrlType = "news/subject/";
                break;
            case 7://报名
                newsUrlType = "news/enter/";
                break;
            case 8://投票
                newsUrlType = "news/vote/";
                break;
            case 10://视频
                newsUrlType = "news/video/";
                break;
            case 12://问卷
                newsUrlType = "survey/";
                break;
            case 20://消息
                newsUrlType = "message/";
                break;
            // With no prefix the result is BASE_HOST + party-api/m/detail/<id>.html?..., unlike
            // every other type.
            case 99://广告
                break;
            // Covers 0, 3, 4 and 6, and also any unlisted code.
            default://文章、外链以及图集
                newsUrlType = "news/";
                break;
        }
        return baseUrl + newsUrlType + lastUrl;
    }

    /**
     * 获取带有图集参数的分享url
     *
     * @param newType ：用来区分文章类型
     * @param id      :文章id
     */
    public static String getShareUrlByNewType(int newType, int id) {
        // Types with no case here, such as 12 and 99, return an empty string rather than null.
        String shareUrl = "";
        // Share URLs never carry token or fontSize. Only types 5 and 10 add channelId, while 4, 7
        // and 8 add album=1.
        switch (newType) {
            case 0:
            case 3:
            case 6:
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/detail/" + id + ".html?share=1";
                break;
            case 4://图集
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/detail/" + id + ".html?share=1&album=1";
                break;
            case 5://专题
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/subject/detail/" + id + ".html?" +
                        "channelId=" + AppConfig.APP_CLIENT_CHANNELID + "&share=1";
                break;
            case 7://报名
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/enter/detail/" + id + ".html?share=1&album=1";
                break;
            case 8://投票
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/vote/detail/" + id + ".html?share=1&album=1";
                break;
            case 10://视频特殊
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/video/detail/" + id + ".html?"
                        + "channelId=" + AppConfig.APP_CLIENT_CHANNELID + "&share=1";
                break;
            case 20://消息
                shareUrl = AppConfig.BASE_HOST + "party-api/m/message/detail/" + id + ".html?share=1";
                break;
        }
        return shareUrl;
    }


    /**
     * 获取设置的webview字体
     */
    public static double getFontSize(Context mContext) {
        // Stored values map to scale factors: 1 gives 0.75, 2 gives 1, 3 gives 1.25 and 4 gives
        // 1.5. A stored 0 gets the same 1 as value 2, while any other unknown value, such as 5 or
        // -1, falls back to 0.75 rather than to 1.
        int saveSize = SPUtils.getIntTyPe(mContext, "news_details_textsize");
        double currentTextSize;

        if (saveSize == 0) {
            currentTextSize = 1;
        } else {
            switch (saveSize) {
                case 1:
                    currentTextSize = 0.75;
                    break;
                case 2:
                    currentTextSize = 1;
                    break;
                case 3:
                    currentTextSize = 1.25;
                    break;
                case 4:
                    currentTextSize = 1.5;
                    break;
                default:
                    currentTextSize = 0.75;
                    break;
            }
        }
        return currentTextSize;
    }
}
