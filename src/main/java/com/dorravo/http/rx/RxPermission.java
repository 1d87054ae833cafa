/*
 * Wraps Android runtime permission requests in RxPermissions and acts on the Boolean each request
 * emits. The Activity-based helpers create their own RxPermissions and respond to the result with
 * a toast or by starting an ACTION_CALL activity. The callback-based helpers take a
 * caller-supplied RxPermissions and report through RequestPermission. The result reaches the
 * subscriber asynchronously, after the user answers the system dialog or when the permission is
 * already held, so callers must not expect it before these methods return.
 */
package com.dorravo.http.rx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;

public class RxPermission {
    /**
     * RXPermission 拨打电话应用
     */
    public static void callPhone(final Activity activity , String phone){

        // A new RxPermissions bound to the given activity is built on every call; no instance is
        // kept between calls.
        RxPermissions rxPermissions = new RxPermissions(activity);

        // The lambda captures activity and phone, so onCallPhoneGranted receives the same values
        // once the Boolean result arrives.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> onCallPhoneGranted(activity , phone, granted));

    }

        /**
         * Builds the dial URI by prefixing the phone string with "tel:", so a phone of "555"
         * becomes "tel:555". The call starts only when checkSelfPermission also reports CALL_PHONE
         * as granted. A denial shows a short toast and dials nothing.
         */
        static void onCallPhoneGranted(Activity activity , String phone, Boolean granted) {
            // granted is a boxed Boolean, so a null value would throw NullPointerException on
            // unboxing here.
            if (granted) {
                Intent intent =
                        new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivity(intent);
                }
            } else {
                Toast.makeText(activity, "拨号权限被禁止,请动态设置",
                        Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * 请求拨号权限并拨打电话
     */
    public static void takePhoto(final Activity activity){
        RxPermissions rxPermissions = new RxPermissions(activity);
        // Follows the same request flow as callPhone, but onTakePhotoGranted dials the number
        // written into its URI instead of one passed in.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> onTakePhotoGranted(activity , granted));
    }

    static void onTakePhotoGranted(Activity activity ,Boolean granted) {
        if (granted) {
            Intent intent =
                    new Intent(Intent.ACTION_CALL, Uri.parse("tel:12345678900"));
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(intent);
            }
        } else {
            Toast.makeText(activity, "拨号权限被禁止,请动态设置",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reports the outcome only through toasts. Nothing is returned and the caller is not notified.
     */
    public static void writeSDCard(Activity activity){
        RxPermissions rxPermissions = new RxPermissions(activity);

        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED){
                            Toast.makeText(activity, "读取SD卡权限被允许", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // permission denied
                        Toast.makeText(activity, "读取SD卡权限被禁止,请动态设置",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * RxPermission请求权限结果回调
     */
    public  interface RequestPermission {
        /**
         * Exactly one of these two methods runs for each request result.
         */
        void onRequestPermissionSuccess();
        void onRequestPermissionFailed();
    }
    /**
     * RxPermission 请求写存储权限
     */
    public static  void writeSDCard(final RequestPermission callBack,final RxPermissions rxPermissions) {
        // When the permission is already held, onRequestPermissionSuccess runs synchronously and
        // no dialog is shown. Otherwise the callback fires later, from the subscription.
        boolean permissionsGranted = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionsGranted) {
            callBack.onRequestPermissionSuccess();
        } else {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            // 已经获取权限
                            Log.e("TAG", "请求存储和照相机权限成功");
                            callBack.onRequestPermissionSuccess();
                        } else {
                            // 未获取权限
                            callBack.onRequestPermissionFailed();
                        }
                    });
        }
    }
    /**
     * RxPermission 请求读取存储卡权限
     */
    public static void readExternalStorage(final RequestPermission callBack,final RxPermissions rxPermissions) {
        // Mirrors the write-storage helper but checks and requests READ_EXTERNAL_STORAGE. The same
        // rule applies: success is immediate if the permission is already granted, and
        // asynchronous otherwise.
        boolean permissionsGranted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionsGranted) {
            callBack.onRequestPermissionSuccess();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            // 已经获取权限
                            Log.e("TAG", "请求读取存储权限成功");
                            callBack.onRequestPermissionSuccess();
                        } else {
                            // 未获取权限
                            callBack.onRequestPermissionFailed();
                        }
                    });
        }
    }

    /**
     * 请求相机权限
     */
    public static void cameraRights(final Activity activity){
        // Uses the same Activity-based pattern as writeSDCard(Activity) for CAMERA, with the
        // outcome shown only as toasts.
        RxPermissions rxPermission = new RxPermissions(activity);

        rxPermission
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED){
                            Toast.makeText(activity, "拍照权限被允许", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // permission denied
                        Toast.makeText(activity, "拍照权限被禁止,请手动设置",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
