/*
 * Sets up app-wide services in onCreate: social sharing keys, push registration and notification
 * click handling, crash reporting, the X5 web core and analytics. The running Application is kept
 * in a static field that getInstance, initTencentX5 and the push callbacks read. Push registration
 * stores the device token on success and broadcasts UPDATE_STATUS_ACTION after both success and
 * failure. A tapped notification with a custom action becomes a news entity, and the entity's type
 * picks the detail activity, title and URL before that activity starts in a new task.
 */
package com.dorravo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.bean.NewsListBean;
import com.dorravo.crash.CrashHandler;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * Description ：
 * Application设置为单例
 */
public class PalmNewsApplication extends Application {

    /**
     * Set to the running Application at the start of onCreate; volatile, so reads outside the lock
     * in getInstance see that write.
     */
    private static volatile PalmNewsApplication instance = null;
    /**
     * Created on the first getMainHandler call and bound to the looper of the thread making that
     * call.
     */
    public static Handler mainHandler;
    public static boolean mode = false;
    private PushAgent mPushAgent;//友盟推送
    /**
     * Broadcast after every push registration attempt, whether it succeeds or fails.
     */
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";

    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because CrashHandler.init and initTencentX5 below both read instance.
        instance = this;

        Config.DEBUG = true;
        UMShareAPI.get(this);
        // 微信 appid appsecret
        PlatformConfig.setWeixin(ResourceUtils.getString(this, R.string.WEIXIN_ID), ResourceUtils.getString(this, R.string.WEIXIN_SECRET));
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone(ResourceUtils.getString(this, R.string.QQZONE_ID), ResourceUtils.getString(this, R.string.QQZONE_SECRET));
        Config.isJumptoAppStore = true;
        // initUmPlush creates mPushAgent, and umCustomAction installs its click handler on that
        // agent, so the agent must exist before the handler is installed.
        initUmPlush();
        umCustomAction();
        //崩溃处理
        CrashHandler.getInstance().init(instance);
        initTencentX5();
        //蒲公英
        PgyCrashManager.register(this);
        // Analytics starts with the app key and channel taken from string resources; encryption is
        // then turned off and debug mode turned on.
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(this, getResources().getString(R.string.UMENG_APPKEY), getResources().getString(R.string.UMENG_CHANNEL),
                        MobclickAgent.EScenarioType.E_UM_NORMAL, true));
        MobclickAgent.setSecret(this, getResources().getString(R.string.UMENG_MESSAGE_SECRET));
        //关闭加密
        MobclickAgent.enableEncrypt(false);
        MobclickAgent.setDebugMode(true);// SDK错误调试模式
    }

    public static void initTencentX5() {
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                // Only the view-init result is logged; onCoreInitFinished does nothing.
                LoggerUtil.error("腾讯X5浏览器内核初始化是否成功=" + success);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(instance, cb);//SDK内核初始化周期会贯穿整个APP运行周期(因此该函数调用不必过于频繁一般建议放在application的初始化函数中调用)
    }

    //双重检查创建单例
    public static PalmNewsApplication getInstance() {
        // Once onCreate has run, instance is already set and the lock is never taken.
        if (instance == null) {
            synchronized (PalmNewsApplication.class) {
                if (instance == null) {
                    instance = new PalmNewsApplication();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化友盟Push
     */
    private void initUmPlush() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setDisplayNotificationNumber(0);
        // Registration is asynchronous. Both callbacks broadcast UPDATE_STATUS_ACTION so listeners
        // refresh either way, and only success stores the token under device_token.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                LoggerUtil.error("deviceToken==" + deviceToken);
                SPUtils.putStringType(getInstance(), "device_token", deviceToken);
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));//更新消息推送按钮状态
            }

            @Override
            public void onFailure(String s, String s1) {
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION)); //更新消息推送按钮状态
                LoggerUtil.error("注册失败s==" + s1);
            }
        });
    }

    //推送通知点击的自定义处理
    private void umCustomAction() {
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                if (!TextUtils.isEmpty(msg.toString())) {
                    LoggerUtil.error("推送下来的消息==" + msg.getRaw().toString());
                    NewsListBean.BodyEntity.DataEntity dataEntity = new NewsListBean.BodyEntity.DataEntity();
                    // newType and contentId are parsed outside the try, while showType is set only
                    // when present and a value that fails to parse is just printed.
                    dataEntity.setNewType(Integer.parseInt(msg.extra.get("newType")));
                    dataEntity.setContentId(Integer.parseInt(msg.extra.get("contentId")));
                    dataEntity.setThumbImg(msg.extra.get("thumbPath"));
                    dataEntity.setTitle(msg.extra.get("title"));
                    dataEntity.setContent(msg.extra.get("subtitle"));
                    try {
                        if (msg.extra.get("showType") != null) {
                            dataEntity.setShowType(Integer.parseInt(msg.extra.get("showType")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    // The news type alone picks the target activity and title; the URL also uses
                    // the content id and the stored login token.
                    Class<? extends Activity> currentClazz = NewHelpUtils.jumpToWebviewByNewsType(dataEntity.getNewType(), context);
                    String currentTitle = NewHelpUtils.getNewsTitleByNewsType(dataEntity.getNewType());
                    String token = SPUtils.getStringType(context, "user_login_token");
                    String currentUrl = NewHelpUtils.getNewsUrlByNewsType(context, dataEntity.getNewType(), dataEntity.getContentId(), token);
                    LoggerUtil.error("当前的类型=" + dataEntity.getNewType());
                    LoggerUtil.error("当前的路径=" + currentUrl);
                    LoggerUtil.error("当前的标题=" + currentTitle);
                    bundle.putString("new_detail_url", currentUrl);//设置文章的链接
                    bundle.putString("new_detail_ad_url", dataEntity.getJumpUrl());//设置话题的链接（这种只处理无图的实体）
                    bundle.putString("new_detail_title", currentTitle);//用于区分文章 视频 话题 回顾等文章title
                    bundle.putSerializable("new_detail_share_bean", dataEntity);
                    LoggerUtil.error("推送的标题=" + dataEntity.getContent());
                    LoggerUtil.error("当前类是==" + currentClazz);
                    Intent intent = new Intent(context, currentClazz);
                    // NEW_TASK is needed because startActivity is called from the Application
                    // context rather than an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        };
        // Taps on notifications with a custom action are routed to the handler above.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
