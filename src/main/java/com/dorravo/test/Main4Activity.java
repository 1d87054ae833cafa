/*
 * Splash screen that registers a saved device token for push, then asks the server for a splash
 * image and moves on to the main page. The network reply only posts a delayed message to handler,
 * which then either opens MainActivity or shows the image with a countdown skip button. Once the
 * image is shown there are three exits: the countdown ending, a tap on the skip button, and a tap
 * on the image, which opens AdvertisementActivity with a URL chosen by link type. Each exit
 * finishes this activity, and the two tap exits cancel the countdown first.
 */
package com.dorravo.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.MainActivity;
import com.dorravo.base.BaseActivity;
import com.dorravo.bean.SplashImage;
import com.dorravo.bean.UpushBeen;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.NewApiService;
import com.dorravo.http.subscriber.NewChannelSubscriber;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.newcenter.AdvertisementActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.view.customview.JumpCountDownTimer;

import java.util.List;

/**
 * 欢迎页--->主页面
 */
public class Main4Activity extends BaseActivity {

    /**
     * These fields are filled by Main4Activity_ViewBinding from the layout ids and are null after
     * unbind.
     */
    @BindView(R.id.tb_jump)
    JumpCountDownTimer tbJump;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.fl_splash)
    FrameLayout flSplash;

    /**
     * Read once in initData; push registration is skipped when it is null or empty.
     */
    private String deviceToken;

    @Override
    protected int initRootView() {
        return R.layout.activity_main4;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        //设置广告页宽高比 16:23
        ScreenUtils.setSixteen_TwentyThree(this, flSplash);
    }

    @Override
    protected void initData() {

        //请求启动页面广告图
        deviceToken = SPUtils.getStringType(this, "device_token");
        if (!TextUtils.isEmpty(deviceToken)) {
            LoggerUtil.error("执行了");
            umengPush(deviceToken, AppConfig.APP_CLIENT_CHANNELID);
        }

        // The splash request runs whether or not push registration was sent, and the two replies
        // are handled independently.
        getSplashImage();
    }

    private void getSplashImage() {
        RetrofitManager.createService(NewApiService.class).getSplashImage(AppConfig.APP_CLIENT_CHANNELID)
                .compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<SplashImage>() {

            @Override
            public void onNext(SplashImage splashImage) {
                // A status other than "0000" goes to the main page after 3 seconds, as with no
                // splash image; the skip button is not shown then.
                if (splashImage.getStatus().equals("0000")) {

                    List<SplashImage.BodyEntity> body = splashImage.getBody();
                    // An empty or missing body list is handled like a non-success status: the main
                    // page opens after 3 seconds and no image is shown.
                    if (body == null || body.size() == 0) {
                        Message message = Message.obtain();
                        message.what = 2;
                        handler.sendMessageDelayed(message, 3000);
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = 1;
                    // Only the first entry is used; any further splash entries are ignored.
                    message.obj = body.get(0);
                    //1.5s后切换
                    handler.sendMessageDelayed(message, 1500);
                } else {
                    handler.sendEmptyMessageDelayed(2, 3000);
                }
            }
        });
    }

    /**
     * Delayed messages that arrive after the activity has finished (back pressed during the delay)
     * are dropped, so they neither jump to the main page nor start the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // showTime is used with one added and times 1000. A showTime of 2 gives a 3000
                    // ms countdown and the label "跳过3000".
                    final SplashImage.BodyEntity entity = (SplashImage.BodyEntity) msg.obj;
                    tbJump.setVisibility(View.VISIBLE);
                    tbJump.setText("跳过" + (entity.getShowTime() + 1) * 1000);
                    tbJump.startCountDown((entity.getShowTime() + 1) * 1000);
                    // When the countdown runs out, the listener opens MainActivity and finishes
                    // this activity, the same exit as the skip button.
                    tbJump.setOnJumpToMainListener(new JumpCountDownTimer.OnJumpToMainListener() {
                        @Override
                        public void jumpFinish() {
                            AppManager.getInstance().jumpActivity(Main4Activity.this, MainActivity.class, null);
                            AppManager.getInstance().finishActivity(Main4Activity.this);
                        }
                    });
                    // The image loads after the countdown has started, so a slow download shortens
                    // the time the image is visible.
                    Glide.with(Main4Activity.this).load(entity.getImageUrl()).asBitmap().into(ivSplash);

                    ivSplash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The countdown is cancelled first so its finish listener cannot also
                            // open the main page after the ad opens.
                            tbJump.cancle();
                            goNextByFirstLinkType(entity);
                        }
                    });
                    break;
                case 2:
                    AppManager.getInstance().jumpActivity(Main4Activity.this, MainActivity.class, null);
                    AppManager.getInstance().finishActivity(Main4Activity.this);
                    break;
            }
        }
    };

    /**
     * 点击广告图后按链接类型跳转
     *
     * @param entity
     */
    private void goNextByFirstLinkType(SplashImage.BodyEntity entity) {
        LoggerUtil.error("当前外链==" + entity.getNewsLink());
        LoggerUtil.error("当前外链2==" + AppConfig.BASE_HOST + "party-api/" + entity.getNewsLink());
        // Only link types 0 and 1 open a page. For type 0 the link is a path appended to BASE_HOST
        // + "party-api/", and for type 1 it is used as the full URL.
        switch (entity.getLinkType()) {
            case 0:
                //普通内部新闻
                Bundle bundle = new Bundle();
                String newUrl = AppConfig.BASE_HOST + "party-api/" + entity.getNewsLink();
                bundle.putString("URL", newUrl);
                AppManager.getInstance().jumpActivity(this, AdvertisementActivity.class, bundle);
                finish();

                break;
            case 1:
                //外链
                Bundle bundle2 = new Bundle();
                bundle2.putString("URL", entity.getNewsLink());
                AppManager.getInstance().jumpActivity(this, AdvertisementActivity.class, bundle2);
                finish();

                break;
        }
    }

    @Override
    protected void initListener() {
        // Only the skip button goes through onClick; the image's click listener is set in handler
        // once an image is shown.
        tbJump.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_jump:
                // Cancelling before leaving keeps the countdown from firing jumpFinish and opening
                // MainActivity a second time.
                tbJump.cancle();
                AppManager.getInstance().jumpActivity(this, MainActivity.class, null);
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would open the main page after the splash screen is gone.
        tbJump.cancle();
    }

    /**
     * 友盟推送初始化
     *
     * @param deviceToken
     * @param channelId
     */
    private void umengPush(String deviceToken, int channelId) {

        // The result only logs success or shows a failure toast; the splash flow does not wait for
        // it.
        RetrofitManager.createService(NewApiService.class).setUmengPush(deviceToken, channelId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new NewChannelSubscriber<UpushBeen>() {
                    @Override
                    public void onNext(UpushBeen upushBeen) {
                        if (upushBeen.getStatus().equals("0000")) {
                            LoggerUtil.error("推送初始化成功");
                        } else {
                            Toast.makeText(Main4Activity.this, "推送初始化失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
