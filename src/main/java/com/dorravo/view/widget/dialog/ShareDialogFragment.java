/*
 * Shows a bottom-anchored, full-width share sheet and hands a content text, title, link and image
 * to ShareHeler for the chosen target. onCreateDialog fills those four values from the arguments
 * in one of two modes. Without "new_detail_share_url" it shares the news item described by the
 * serialized bean. With it, it shares that URL using the bean's title and the image getAppIcon
 * returns for an empty path. Every button, cancel included, ends by dismissing the dialog.
 */
package com.dorravo.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.bean.NewsListBean;
import com.dorravo.newcenter.helper.NewHelpUtils;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ShareHeler;
import com.umeng.socialize.media.UMImage;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_share_qq)
    TextView tvShareQq;
    @BindView(R.id.tv_share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.tv_share_friends)
    TextView tvShareFriends;
    @BindView(R.id.btn_share_canle)
    Button btnShareCanle;
    Unbinder unbinder;
    private Dialog dialog;
    Context mContext;


    //分享参数
    private String shareTitle = "无标题", sharContent = "无详情内容";
    private String shareUrl; //要分享的链接

    private UMImage umImage; //要分享的图片
    /**
     * Read in both modes from "new_detail_share_bean", so that argument must be present even when
     * a share URL is given.
     */
    private NewsListBean.BodyEntity.DataEntity shareBean;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        Bundle shareBundle = getArguments();
        String newShareUrl = shareBundle.getString("new_detail_share_url");
        if (TextUtils.isEmpty(newShareUrl)) {
            //分享新闻详情
            shareBean = (NewsListBean.BodyEntity.DataEntity) shareBundle.getSerializable("new_detail_share_bean");
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                shareTitle = shareBean.getTitle();
            }
            if (!TextUtils.isEmpty(shareBean.getContent())) {
                sharContent = shareBean.getContent();
            }

            String imgUrl = shareBean.getThumbPath();
            int showtype = shareBean.getShowType();
            String shareIcon;
            // With show type 3 the thumb path is split on commas and only the first entry is used,
            // so "a.jpg,b.jpg" gives "a.jpg"; any other type uses the whole path.
            if (showtype == 3) {
                shareIcon = imgUrl.split(",")[0];
            } else {
                shareIcon = imgUrl;
            }
            LoggerUtil.error("当前要分享的imageURL=" + imgUrl);
            LoggerUtil.error("当前要分享的2imageURL=" + showtype);
            umImage = ShareHeler.getAppIcon(getActivity(), shareIcon);
            // The link is built by NewHelpUtils from the item's news type and content id, not
            // taken from the arguments.
            shareUrl = NewHelpUtils.getShareUrlByNewType(shareBean.getNewType(), shareBean.getContentId());
        } else {
            //选择其他Tab分享下载地址分享
            shareBean = (NewsListBean.BodyEntity.DataEntity) shareBundle.getSerializable("new_detail_share_bean");
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                shareTitle = shareBean.getTitle();
            }
            umImage = ShareHeler.getAppIcon(getActivity(), "");
            shareUrl = newShareUrl;
        }
        //设置主题
        dialog = new Dialog(getActivity(), R.style.CustomDialogFragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_share, null);
        dialog.setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchored to the bottom edge and stretched to full width; the attributes take effect only
        // through setAttributes.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        setShareListener();
        return dialog;
    }

    private void setShareListener() {
        tvShareQq.setOnClickListener(this);
        tvShareQzone.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);
        tvShareFriends.setOnClickListener(this);
        btnShareCanle.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        // Every share call receives the activity, then content, title, url and image, in that
        // order.
        switch (view.getId()) {
            case R.id.tv_share_qq:
                LoggerUtil.error("分享参数=" + sharContent);
                LoggerUtil.error("分享参数2=" + shareTitle);
                LoggerUtil.error("分享参数3=" + shareUrl);
                LoggerUtil.error("分享参数4=" + umImage);
                ShareHeler.shareQQ(getActivity(), sharContent, shareTitle, shareUrl, umImage);
                break;
            case R.id.tv_share_qzone:
                ShareHeler.shareQZONE(getActivity(), sharContent, shareTitle, shareUrl, umImage);
                break;
            case R.id.tv_share_wechat:
                ShareHeler.shareWeiXin(getActivity(), sharContent, shareTitle, shareUrl, umImage);
                break;
            case R.id.tv_share_friends:
                ShareHeler.shareWeiXin_CIRCLE(getActivity(), sharContent, shareTitle, shareUrl, umImage);
                break;
            // Cancel only shows a toast; the dismiss below is shared by all cases.
            case R.id.btn_share_canle:
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs after any click, including an id that no case matches.
        dialog.dismiss();
    }
}
