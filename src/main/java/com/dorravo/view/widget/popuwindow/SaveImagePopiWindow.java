/*
 * Shows a bottom-anchored popup with a save-image entry and a cancel entry. The constructor
 * inflates the layout, lets ButterKnife fill the two annotated text views, sizes the window and
 * registers itself as their click listener. showPopupWindow then toggles visibility. A save tap is
 * forwarded to the OnSaveImageListener set by the caller, while cancel only closes the window.
 */
package com.dorravo.view.widget.popuwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newnet.lygxq.palmNews.R;
import com.dorravo.utils.ScreenUtils;

/**
 * 图片详情dialog
 */
public class SaveImagePopiWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in the constructor, so these fields cannot be private and stay
     * null until that call.
     */
    @BindView(R.id.tv_gallery_saveimage)
    TextView tvGallerySaveimage;
    @BindView(R.id.tv_gallery_cancle)
    TextView tvGalleryCancle;
    /**
     * Kept so the screen and navigation bar can be measured each time the popup is shown.
     */
    private Activity mContext;

    public SaveImagePopiWindow(final Activity context) {
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied; width and
        // height are set explicitly below.
        View conentView = inflater.inflate(R.layout.popu_window_saveimage, null);
        // Must run before the click listeners are attached, because both text views are null until
        // binding.
        ButterKnife.bind(this, conentView);

        // The popup is 90 px narrower than the window, e.g. a width of 1080 gives 990, which
        // leaves 45 px on each side when centered.
        int width = ScreenUtils.getWindowWidth(mContext);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(width - 90);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        tvGallerySaveimage.setOnClickListener(this);
        tvGalleryCancle.setOnClickListener(this);
    }

    /**
     * <p>显示保存图片菜单</p>
     * */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: calling it while the popup is showing closes it instead of showing it
        // again.
        if (!this.isShowing()) {
            int height = ScreenUtils.getBottomStatusHeight(mContext);//获得虚拟键盘高度
            boolean flag = ScreenUtils.hasNavigationBar(mContext);     //获得手机是否有虚拟键盘
            boolean result = ScreenUtils.checkDeviceHasNavigationBar(mContext.getWindowManager());    //获得手机是否有虚拟键盘
            // The navigation-bar height is added to the 20 px bottom offset only when both checks
            // report a bar.
            if (result && flag) { //有虚拟键盘
                this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height+20);
            }
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gallery_saveimage:
                // With no listener set, a save tap does nothing, and the popup itself stays open
                // in either case.
                if(onSaveImageListener!=null){
                    onSaveImageListener.onSaveImage();
                }
                break;
            case R.id.tv_gallery_cancle:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Null until setOnSaveImageListener is called; a later call replaces it.
     */
    private OnSaveImageListener onSaveImageListener;

    public void setOnSaveImageListener(OnSaveImageListener onSaveImageListener) {
        this.onSaveImageListener = onSaveImageListener;
    }

    /**
     * Callback for the save entry; the popup does not close on save, so the implementer decides
     * what happens next.
     */
    public interface OnSaveImageListener {

        void onSaveImage();
    }
}
