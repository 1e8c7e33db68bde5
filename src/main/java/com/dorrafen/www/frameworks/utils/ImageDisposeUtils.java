/*
 * Reads a photo's EXIF rotation and applies it to a bitmap, so readPictureDegree's result can be
 * passed straight to rotaingImageView.
 */
package com.dorrafen.www.frameworks.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片旋转角度的读取与纠正
 */
public class ImageDisposeUtils {

    /**
     * 读取照片EXIF中的旋转角度(0、90、180、270)
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Normal, flipped or transposed orientations and a failed read all give 0, so no rotation
        // is applied.
        return 0;
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270, the new bitmap's width and height are swapped; the source bitmap is not
        // recycled here, and filtering smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
