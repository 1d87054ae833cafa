/*
 * Copies a bitmap's pixels into a ZXing luminance source, binarizes them with HybridBinarizer and
 * tries the QR reader once. A null bitmap and any decode failure both give null.
 */
package com.dorravo.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Finds a QR code in a bitmap with ZXing.
 */
public class DecodeImage {
    /** 解析图片中的二维码, 没有识别到时返回 null */
    public static Result handleQRCodeFormBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, read row by row with a stride equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(binaryBitmap);
        } catch (Exception e) {
            return null;
        }
    }
}
