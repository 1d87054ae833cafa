/*
 * Lets the user replace their head image. The screen shows the current image from the URL it was
 * started with, then takes a photo or picks one from the gallery, crops it to a square and uploads
 * it. Each step is a separate activity result. onActivityResult moves the image on by request
 * code: camera or gallery goes to cropImage, and the crop result goes to uploadHeadImg. cameraFile
 * and cropFile are fixed paths shared by these steps, so initViews must set them before any button
 * can start the flow. On a successful upload the new head is stored, broadcast and shown.
 */
package com.dorravo.usercenter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.newnet.lygxq.palmNews.R;
import com.dorravo.base.BaseActivity;
import com.dorravo.base.BaseResponse;
import com.dorravo.data.AppConfig;
import com.dorravo.events.UserHead;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.http.rx.RxBus;
import com.dorravo.http.subscriber.SimpleSubscriber;
import com.dorravo.http.transformers.TransformUtils;
import com.dorravo.utils.AppManager;
import com.dorravo.utils.Constants;
import com.dorravo.utils.LoggerUtil;
import com.dorravo.utils.ResourceUtils;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户头像: 显示当前头像(user_info_head), 拍照或从相册选图, 裁剪后上传
 */
public class UserHeadActivity extends BaseActivity {

    @BindView(R.id.iv_base_tool_left)
    ImageView ivBaseToolLeft;
    @BindView(R.id.tv_base_tool_title)
    TextView tvBaseToolTitle;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.btn_user_head_camera)
    Button btnUserHeadCamera;
    @BindView(R.id.btn_user_head_album)
    Button btnUserHeadAlbum;

    /**
     * Written by the camera app and read back through a file Uri for cropping. The same name is
     * overwritten on every shot.
     */
    private File cameraFile; // 拍照的原图
    /**
     * The crop app writes its 300x300 result here, and it is uploaded when
     * TAILORING_REQUESTED_CODE returns.
     */
    private File cropFile;   // 裁剪后的图片

    @Override
    protected int initRootView() {
        return R.layout.activity_user_head;
    }

    @Override
    protected void initTitle() {
        tvBaseToolTitle.setText(ResourceUtils.getString(this, R.string.activity_user_head));
    }

    @Override
    protected void initViews() {
        // Falls back to the internal cache directory when getExternalCacheDir returns null, as it
        // does when external storage is unavailable, so both files always have a parent directory.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        cameraFile = new File(dir, "head_camera.jpg");
        cropFile = new File(dir, "head_crop.jpg");
    }

    @Override
    protected void initData() {
        // Shows the URL passed under USER_INFO_HEAD. A URL that fails to load shows the default
        // head instead.
        Glide.with(this).load(getIntent().getStringExtra(Constants.USER_INFO_HEAD)).error(R.mipmap.my_head_normal).into(ivUserHead);
    }

    @Override
    protected void initListener() {
        ivBaseToolLeft.setOnClickListener(this);
        btnUserHeadCamera.setOnClickListener(this);
        btnUserHeadAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_tool_left:
                // The back arrow closes through AppManager so its stack stays in step.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.btn_user_head_camera:
                // 应用声明了相机权限, 拍照前须已获授权
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    // Without the permission, the photo waits for onRequestPermissionsResult,
                    // which calls takePhoto only if it is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constants.CAMERA_PERMISSION_REQUESTED_CODE);
                }
                break;
            case R.id.btn_user_head_album:
                Intent album = new Intent(Intent.ACTION_PICK);
                album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The chosen image's Uri comes back in onActivityResult under
                // PICTRUE_REQUESTED_CODE.
                startForResult(album, Constants.PICTRUE_REQUESTED_CODE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.CAMERA_PERMISSION_REQUESTED_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ToastUtil.showToast("拍照权限被禁止,请手动设置");
            }
        }
    }

    private void takePhoto() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full photo to cameraFile instead of returning a
        // thumbnail. That is why the camera branch of onActivityResult reads the file and ignores
        // data.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startForResult(camera, Constants.CAMERA_REQUESTED_CODE);
    }

    /**
     * Wraps startActivityForResult so a device with no app for the intent shows a toast instead of
     * throwing ActivityNotFoundException.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有找到可用的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of every step are ignored, which leaves the current head
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Constants.CAMERA_REQUESTED_CODE:
                cropImage(Uri.fromFile(cameraFile));
                break;
            case Constants.PICTRUE_REQUESTED_CODE:
                // A pick that returns no Uri is dropped without a message.
                if (data != null && data.getData() != null) {
                    cropImage(data.getData());
                }
                break;
            case Constants.TAILORING_REQUESTED_CODE:
                // The crop app was told to write to cropFile, and uploadHeadImg checks that the
                // file really exists.
                uploadHeadImg(cropFile);
                break;
        }
    }

    /**
     * 裁剪为正方形; 没有应用能裁剪时直接上传原图
     */
    private void cropImage(Uri uri) {
        // Crop is requested by action string. Not every device has an app for it, so
        // resolveActivity is checked before starting.
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(uri, "image/*");
        crop.putExtra("crop", "true");
        // A 1:1 aspect and 300x300 output give a square head image.
        crop.putExtra("aspectX", 1);
        crop.putExtra("aspectY", 1);
        crop.putExtra("outputX", 300);
        crop.putExtra("outputY", 300);
        // With return-data false the bitmap is not packed into the result intent, and the image is
        // read from cropFile instead.
        crop.putExtra("return-data", false);
        crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        // Lets the crop app read a content Uri that came from the gallery.
        crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (crop.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(crop, Constants.TAILORING_REQUESTED_CODE);
        } else {
            // With no crop app, the source is turned into a local file and uploaded uncropped.
            uploadHeadImg(copyToFile(uri));
        }
    }

    /**
     * A file Uri maps straight to its path. Any other Uri is streamed through the ContentResolver
     * into head_album.jpg beside cameraFile, in 8 KB chunks. Any exception is logged and gives
     * null, which uploadHeadImg turns into a toast.
     */
    private File copyToFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(cameraFile.getParentFile(), "head_album.jpg");
        // try-with-resources closes both streams whether the copy succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return file;
        } catch (Exception e) {
            LoggerUtil.error("读取图片失败" + e.getMessage());
            return null;
        }
    }

    private void uploadHeadImg(File file) {
        // Covers a failed copy (null) and a camera or crop file that was never written.
        if (file == null || !file.exists()) {
            ToastUtil.showToast("图片读取失败");
            return;
        }
        // The image goes as multipart field "file" under its own file name, with the login token
        // from SPUtils key user_login_token.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        RetrofitManager.createService(UserApiService.class)
                .uploadHeadImg(SPUtils.getStringType(this, "user_login_token"), part)
                .compose(TransformUtils.<BaseResponse<String>>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if ("0000".equals(response.getStatus())) {
                            // Only this status stores the returned body under user_login_headimg.
                            // It also sets the shared load flag and posts a UserHead event so
                            // other subscribers can refresh.
                            SPUtils.putStringType(UserHeadActivity.this, "user_login_headimg", response.getBody());
                            AppConfig.isLoadHeadImage = true;
                            RxBus.getDefault().post(new UserHead(true));
                            // skipMemoryCache keeps a copy held in memory under the same URL from
                            // being shown.
                            Glide.with(UserHeadActivity.this).load(response.getBody()).error(R.mipmap.my_head_normal).skipMemoryCache(true).into(ivUserHead);
                            ToastUtil.showToast("头像上传成功");
                        } else {
                            ToastUtil.showToast("头像上传失败" + response.getDesc());
                        }
                    }
                });
    }
}
