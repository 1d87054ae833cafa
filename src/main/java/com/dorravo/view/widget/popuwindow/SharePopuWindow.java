/*
 * Shows a share menu for one news item and hands the chosen platform's text, link and thumbnail to
 * ShareHeler. The constructor prepares everything in order: it inflates and sizes the window,
 * finds and wires the buttons, then derives the title, content, image and share link from the
 * PushBeen. onClick then only forwards the stored fields. Share outcomes come back through
 * umShareListener, which shows a toast and closes the menu for most results, while
 * setOnDismissListener also dims the host activity if the menu is already showing.
 */
package com.dorravo.view.widget.popuwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.PalmNewsApplication;
import com.dorravo.bean.PushBeen;
import com.dorravo.data.AppConfig;
import com.dorravo.utils.DensityUtils;
import com.dorravo.utils.ScreenUtils;
import com.dorravo.utils.ShareHeler;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * 分享菜单
 */
public class SharePopuWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Found by id in initPopupWindowView and null before that call.
     */
    TextView tvWechat, tvFriend, tvQQ,tvQzone;
    Button canle;
    private Activity mContext;
    //分享标题
    private String newsTitle ="title";
    /**
     * The constructor always overwrites these placeholders, either with the news item's values or
     * with fallback text.
     */
    private String newsContent="content";
    private String imgUrl="url";
    //分享的url
    private String shareUrl;
    int creenRealHeight;


    private PushBeen newsbeen = new PushBeen();
    private View conentView;

    public SharePopuWindow(Activity context, PushBeen newsBeen) {
        this.newsbeen=newsBeen;
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Kept in a field because initPopupWindowView looks the buttons up in it after inflation.
        conentView = inflater.inflate(R.layout.popu_window_share, null);

        // The menu is 40 px narrower than the display, e.g. a width of 720 gives 680.
        int width = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(width - 40);
        // 设置弹出窗体的高
        this.setHeight(DensityUtils.dip2px( 165));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);

        // 刷新状态
        this.update();

        // Order matters: the views must be found before initListener attaches this class as their
        // click listener.
        initPopupWindowView();
        initListener();

        // Used only to build shareUrl in the switch below.
        contentId = newsBeen.getContentId();
        newsTitle = newsBeen.getTitle();
        newsContent = newsBeen.getContent();
        imgUrl = newsBeen.getThumbPath();
        int showtype = newsBeen.getShowType();
        // A null or empty thumbnail path falls back to a bundled image resource.
        if (imgUrl != null && !imgUrl.equals("")) {
            // Only show type 3 is split on commas, e.g. "a.jpg,b.jpg" gives "a.jpg"; every other
            // type passes the whole string to UMImage.
            if (showtype == 3) {
                // 多图时取第一张作为分享图
                ArrayList<String> strings = new ArrayList<>();
                String[] split = imgUrl.split(",");
                for (int i = 0; i < split.length; i++) {
                    strings.add(split[i]);
                }
                imgUrl = strings.get(0).toString();
                umImage = new UMImage(mContext, imgUrl);
            }else {
                umImage = new UMImage(mContext, imgUrl);
            }
        }else{
            umImage = new UMImage(mContext, R.mipmap.home_banner_normal);
        }
        // Empty or null title and content are replaced with fixed text, so the share payload never
        // carries an empty string.
        if (TextUtils.isEmpty(newsTitle)) {
            newsTitle ="无标题";
        }
        if (TextUtils.isEmpty(newsContent)) {
            newsContent ="无详情内容";
        }
        // Types 0, 3 and 6 share the same news detail link. For a type not listed, shareUrl stays
        // null and is passed to ShareHeler as is.
        switch (newsBeen.getNewType()) {
            //普通新闻
            case 0:
            case 3:
            case 6://通知公告
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/detail/" + contentId + ".html?share=1";
                break;
            // Types 4, 7 and 8 add album=1 to the query, unlike the other detail links.
            case 4:
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/detail/" + contentId + ".html?share=1&album=1";
                break;
            //专题新闻
            case 5:
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/subject/detail/" + contentId + ".html?share=1";
                break;
            case 8:
                shareUrl = AppConfig.BASE_HOST + "party-api/m/vote/detail/" + contentId + ".html?share=1&album=1";
                break;
            case 10:
                shareUrl = AppConfig.BASE_HOST + "party-api/m/news/video/detail/" + contentId + ".html?share=1";
                break;
            case 7:
                shareUrl = AppConfig.BASE_HOST + "party-api/m/enter/detail/" + contentId + ".html?share=1&album=1";
                break;
            //党务公开
            case 20:
                shareUrl = AppConfig.BASE_HOST + "party-api/m/message/detail/" + contentId + ".html?share=1";
                break;

        }
    }

    /**
     * 显示window
     * @param parent
     */
    public void showPopupWindow(View parent) {

        // Shows the menu at bottom center when hidden; a call while it is showing closes it
        // instead.
        if (!this.isShowing()) {
            int height = ScreenUtils.getBottomStatusHeight(mContext);//获得虚拟键盘高度
            boolean flag = ScreenUtils.hasNavigationBar(mContext);     //获得手机是否有虚拟键盘
            boolean result = ScreenUtils.checkDeviceHasNavigationBar(mContext.getWindowManager());    //获得手机是否有虚拟键盘
            if(result && flag){ //有虚拟键盘
                this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height+20);
            }
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
        } else {
            this.dismiss();
        }
    }

    /**
     * <p>设置关闭监听，显示中时将背景设为半透明</p>
     * */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // The listener is stored first. Dimming happens only if this is called while the menu is
        // visible, so calling it before showPopupWindow leaves the background unchanged.
        super.setOnDismissListener(onDismissListener);
        if(this.isShowing()) { //背景设置半透明
            WindowManager.LayoutParams lp= mContext.getWindow().getAttributes();
            // Sets the host activity window's alpha to 0.4; this class never resets it on dismiss.
            lp.alpha=0.4f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }
    }

    /**
     * 初始化条目
     */
    public void initPopupWindowView() {
        // Each id must exist in popu_window_share; a missing one leaves its field null and
        // initListener then fails.
        tvQQ = (TextView) conentView
                .findViewById(R.id.share_qq);
        tvQzone= (TextView) conentView
                .findViewById(R.id.share_qzone);
        tvWechat = (TextView) conentView
                .findViewById(R.id.share_wechat);
        tvFriend = (TextView) conentView
                .findViewById(R.id.share_friends);
        canle= (Button) conentView.findViewById(R.id.canle);
    }


    private void initListener() {
        tvQQ.setOnClickListener(this);
        tvQzone.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        canle.setOnClickListener(this);
    }

    /**
     * Set once in the constructor, from the thumbnail path or the fallback resource.
     */
    private UMImage umImage;
    private int contentId;

    @Override
    public void onClick(View v) {

        // The share buttons pass the same stored content, title, link and image and differ only in
        // the ShareHeler method called.
        switch (v.getId()) {
            case R.id.share_qq:
                ShareHeler.shareQQ(mContext, newsContent, newsTitle, shareUrl, umImage, umShareListener);

                break;
            case R.id.share_qzone:
                ShareHeler.shareQZONE(mContext, newsContent, newsTitle, shareUrl, umImage, umShareListener);
                break;
            case R.id.share_wechat:
                ShareHeler.shareWeiXin(mContext, newsContent, newsTitle, shareUrl, umImage, umShareListener);
                break;
            case R.id.share_friends:
                ShareHeler.shareWeiXin_CIRCLE(mContext, newsContent, newsTitle, shareUrl, umImage, umShareListener);
                break;
            case R.id.canle:
                this.dismiss();
                break;
            default:
                this.dismiss();
                break;
        }
        // Runs after every case, so the menu closes on any tap, before the share result arrives.
        this.dismiss();
    }

    /**
     * Receives the outcome of each share attempt; the start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            // A WeChat favourite gets its own message and no dismiss call; any other platform
            // also calls dismiss().
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, " 分享成功啦", Toast.LENGTH_SHORT).show();
                SharePopuWindow.this.dismiss();

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // An error shows a toast but, unlike success and cancel, does not call dismiss.
            Toast.makeText(mContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Uses the application instance for the toast instead of the activity.
            Toast.makeText(PalmNewsApplication.getInstance(), " 分享取消了", Toast.LENGTH_SHORT).show();
            SharePopuWindow.this.dismiss();
        }
    };
}
