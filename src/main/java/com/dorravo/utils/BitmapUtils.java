/*
 * Two blocking HTTP helpers. getBitmap decodes a downloaded image into memory, and saveUrlToSD
 * streams one into the palm_news folder of external storage. Both connect and read synchronously,
 * so Android requires them to run off the main thread. Both catch every exception, log it and
 * report failure as null or false.
 */
package com.dorravo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from the network, or saves it under the palm_news folder of the SD card.
 */
public class BitmapUtils {
    /** 下载图片, 失败时返回 null */
    public static Bitmap getBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, so null can also mean the
            // response was not an image.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            LoggerUtil.error("图片下载失败: " + e.getMessage());
            return null;
        }
    }

    /** 把图片保存到 SD卡的 /palm_news/ 文件夹下, 返回是否成功 */
    public static boolean saveUrlToSD(Context context, String url) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "palm_news");
            // Returns false early when the folder is missing and cannot be created.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // Takes the text after the last slash and turns each character other than letters,
            // digits, dot, underscore and hyphen into '_'. For example, "a/b/my pic.jpg" gives
            // "my_pic.jpg".
            String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            // A URL ending in a slash leaves an empty name, so the current time in milliseconds
            // plus .jpg is used instead.
            OutputStream out = new FileOutputStream(new File(dir, name.isEmpty() ? System.currentTimeMillis() + ".jpg" : name));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            conn.disconnect();
            return true;
        } catch (Exception e) {
            LoggerUtil.error("图片保存失败: " + e.getMessage());
            return false;
        }
    }
}
