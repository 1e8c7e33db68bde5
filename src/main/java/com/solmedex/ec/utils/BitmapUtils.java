/*
 * Prepares images for upload. A file is decoded at a power-of-two reduced scale so its longer side
 * is at most 800 pixels. A bitmap is turned into a single line of Base64 text from its JPEG bytes
 * at quality 80.
 */
package com.solmedex.ec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理：上传前的缩略图与 Base64 编码
 */
public class BitmapUtils {

    /**
     * 缩略图的最长边不超过这个像素数
     */
    private static final int THUMBNAIL_MAX_SIDE = 800;

    /**
     * 图片压缩为 JPEG 后的 Base64 文本（不换行），图片为 null 时返回 null
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 按 2 的倍数缩小读取图片文件，直到最长边不超过 800 像素；文件无法解码时返回 null
     */
    public static Bitmap createImageThumbnail(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This call only reads the dimensions and allocates no pixels. An unreadable file gives no
        // size above 800, so the loop stops at 1 and the second decode returns null.
        BitmapFactory.decodeFile(filePath, opts);
        int sample = 1;
        // Example: for 3000×2000, 3000/2 is 1500 and 3000/4 is 750, so sample becomes 4 and the
        // result is about 750×500.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > THUMBNAIL_MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so this decode loads the pixels.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, opts);
    }
}
