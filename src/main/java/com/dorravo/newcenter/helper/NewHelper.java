/*
 * Maps a news type code to the screen that shows it and to the detail page URL for it, and turns
 * the stored text-size choice into the font scale sent in that URL. jump2WhichActivity and
 * getNewUrlByNewType both treat types 7 and 8 apart from the rest: the first sends a logged-out
 * user to login, and the second hides the passed view and picks its own URL path. Both methods
 * read stored preferences through the given Context, and getNewUrlByNewType calls getFontSize for
 * each URL it builds.
 */
package com.dorravo.newcenter.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorravo.data.AppConfig;
import com.dorravo.newcenter.NewDetailActivity;
import com.dorravo.newcenter.gallery.GalleryActivity;
import com.dorravo.usercenter.LoginActivity;
import com.dorravo.usercenter.MessageDetailActivity;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.SPUtils;
import com.dorravo.videocenter.VideoDetailActivity;

/**
 * 新闻处理的帮助类
 */

public class NewHelper {

    /**
     * 根据不同新闻类型跳转不同界面
     *
     * @param type
     */
    public static Class<? extends Activity> jump2WhichActivity(int type, Context mContext) {
        // Returns a Class rather than starting anything, so the caller does the navigation. Any
        // type not listed, including 7 or 8 for a logged-in user, ends in NewDetailActivity.
        Class<? extends Activity> targetActivity = null;
        switch (type) {
            case 4:
                //组图
                targetActivity = GalleryActivity.class;
                break;
            case 10:
                //视频详情
                targetActivity = VideoDetailActivity.class;
                break;
            case 22:
                //消息通知跳转详情
                targetActivity = MessageDetailActivity.class;
                break;
            case 7:
            case 8:
                //需要判断状态
                if (!SPUtils.getBooleanType(mContext, "user_login_status")) {
                    Toast.makeText(mContext, "您还未登录,请登录后查看", Toast.LENGTH_SHORT).show();
                    return LoginActivity.class;
                }
            default:
                //普通新闻详情
                targetActivity = NewDetailActivity.class;
                break;
        }
        return targetActivity;
    }


    /**
     * 根据新闻类型加载相应url
     *
     * @param type
     * @param mId
     * @param token
     * @return
     */
    public static String getNewUrlByNewType(int type, int mId, String token, Context mContext, View view) {
        // Every path sets newUrl. For example, type 5 with mId 12 and a stored size of 3 gives
        // BASE_HOST + "party-api/m/news/subject/detail/12.html?token=" + token + "&fontSize=1.25".
        String newUrl = "";
        switch (type) {
            case 5:
                newUrl = AppConfig.BASE_HOST + "party-api/m/news/subject/detail/" + mId + ".html?token=" + token + "&fontSize=" + getFontSize(mContext);
                break;
            case 7:
            case 8:
                //隐藏传入的控件
                view.setVisibility(View.INVISIBLE);
                if (type == 7) {
                    newUrl = AppConfig.BASE_HOST + "party-api/m/news/enter/detail/" + mId + ".html?token=" + token + "&fontSize=" + getFontSize(mContext);
                    LoggerUtil.error("URL=" + newUrl);
                } else {
                    newUrl = AppConfig.BASE_HOST + "party-api/m/news/vote/detail/" + mId + ".html?token=" + token + "&fontSize=" + getFontSize(mContext);
                }
                break;
            default:
                newUrl = AppConfig.BASE_HOST + "party-api/m/news/detail/" + mId + ".html?token=" + token + "&fontSize=" + getFontSize(mContext);
                break;
        }
        return newUrl;
    }


    /**
     * 根据文字大小获取适配的值
     */
    public static double getFontSize(Context mContext) {
        //记录的文字大小值
        int saveSize = SPUtils.getIntTyPe(mContext, "news_details_textsize");
        //值对比 未知值按小号处理
        double currentTextSize = 0.75d;
        // Both 0 and 2 mean normal size (1.0); 0 is what SPUtils reads for an unset preference.
        if (saveSize == 0 || saveSize == 2) {
            currentTextSize = 1.0d;
        } else {
            switch (saveSize) {
                case 1:
                    currentTextSize = 0.75d;
                    break;
                case 3:
                    currentTextSize = 1.25d;
                    break;
                case 4:
                    currentTextSize = 1.5d;
                    break;
            }
        }
        return currentTextSize;
    }

}
