/*
 * Offers save-image and open-QR actions for an image URL passed in the arguments. On creation it
 * vibrates briefly, shows a bottom full-width sheet and starts a pool thread that loads the bitmap
 * and tries to decode a QR code. That thread stores the result in qrCodeResult and messages the
 * handler to hide or show the QR option. Saving also runs on a pool thread and reports back
 * through the same handler, which runs on the thread that created the fragment. Any click
 * dismisses the sheet.
 */
package com.dorravo.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.Result;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.newcenter.QRCodeResultActivity;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.BitmapUtils;
import com.dorravo.utils.DecodeImage;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ThreadPoolUtils;

public class handleImageDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_handle_qrcode)
    TextView tvHandleQrcode;
    @BindView(R.id.tv_handle_saveimage)
    TextView tvHandleSaveimage;
    @BindView(R.id.tv_handle_cancle)
    TextView tvHandleCancle;
    private Unbinder unbinder;
    private Dialog dialog;
    Context mContext;
    /**
     * Read from "new_image_path_url"; both the QR decode and the save work from this same URL.
     */
    private String imageUrl;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        imageUrl = getArguments().getString("new_image_path_url");
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_handle_image, null);
        dialog.setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // Starts decoding before the listeners are set, so the QR option keeps its layout
        // visibility until message 2 or 3 arrives.
        getQRImageResult();
        //添加振动
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // A 20 ms vibration marks the opening of the sheet.
        vibrator.vibrate(20);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        setHandleImageListener();
        return dialog;
    }

    /**
     * Written by the decoding thread and read when the QR option is clicked; it is null when no
     * code was found, and message 2 then hides that option.
     */
    private Result qrCodeResult;
    /**
     * Messages from the worker threads: 1 carries the save result as a Boolean, 2 hides the QR
     * option, 3 shows it; 2 and 3 do nothing once the dialog has closed and its views are unbound.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://保存图片至SD卡
                    // The Boolean posted by the save thread is unboxed here to pick the success or
                    // failure toast.
                    boolean saved = (boolean) msg.obj;
                    if (saved) {
                        Toast.makeText(mContext, "图片已保存至/palm_news/文件夹下", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2://未识别到二维码
                    if (tvHandleQrcode != null) {
                        tvHandleQrcode.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (tvHandleQrcode != null) {
                        tvHandleQrcode.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * 开启线程解析二维码图片
     */
    private void getQRImageResult() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //从Bitmap中解析二维码
                Bitmap qrCodeBitmap = BitmapUtils.getBitmap(imageUrl);
                qrCodeResult = DecodeImage.handleQRCodeFormBitmap(qrCodeBitmap);
                // A null decode result sends 2 and any other result sends 3; both go through the
                // handler because views may only be touched on its thread.
                if (qrCodeResult == null) {
                    handler.obtainMessage(2).sendToTarget();
                } else {
                    handler.obtainMessage(3).sendToTarget();
                }
            }
        });
    }

    private void setHandleImageListener() {
        tvHandleSaveimage.setOnClickListener(this);
        tvHandleQrcode.setOnClickListener(this);
        tvHandleCancle.setOnClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_handle_saveimage://保存到SD卡
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        LoggerUtil.error("在网页中获得的url=" + imageUrl);
                        // The download and the write happen off the handler's thread; only the
                        // outcome comes back, as message 1.
                        boolean saved = BitmapUtils.saveUrlToSD(mContext, imageUrl);
                        handler.obtainMessage(1, saved).sendToTarget();
                    }
                });
                break;
            case R.id.tv_handle_qrcode://跳转到二维码结果界面
                Bundle bundle = new Bundle();
                // The string form of the zxing Result is passed to QRCodeResultActivity under
                // "qrcode_result".
                bundle.putString("qrcode_result", qrCodeResult.toString());
                AppManager.getInstance().jumpActivity(getActivity(), QRCodeResultActivity.class, bundle);
                break;
        }
        // Every click closes the sheet; a started save keeps running and still reports through the
        // handler afterwards.
        dismiss();
    }
}
