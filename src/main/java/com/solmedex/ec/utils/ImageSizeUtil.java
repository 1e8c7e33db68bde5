/*
 * Works out the size an ImageView will display and the sample factor to decode an image with, so
 * the bitmap is not much larger than needed. Callers measure the view with getImageViewSize, read
 * the image bounds into Options, and pass both to caculateInSampleSize.
 */
package com.solmedex.ec.utils;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 按 ImageView 要显示的宽高计算图片的采样率
 */
public class ImageSizeUtil {

    public static class ImageSize {
        public int width;
        public int height;
    }

    /**
     * ImageView 要显示的宽和高：已测量的大小，否则布局参数、最大宽高，最后是屏幕大小
     */
    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        int width = imageView.getWidth();
        // getWidth is 0 before layout. MATCH_PARENT and WRAP_CONTENT are negative, so they also
        // fall through to the next source.
        if (width <= 0 && lp != null) width = lp.width;
        if (width <= 0) width = imageView.getMaxWidth();
        // getMaxWidth returns Integer.MAX_VALUE when no maximum is set. That value is treated as
        // missing and replaced by the screen width.
        if (width <= 0 || width == Integer.MAX_VALUE) width = metrics.widthPixels;

        int height = imageView.getHeight();
        if (height <= 0 && lp != null) height = lp.height;
        if (height <= 0) height = imageView.getMaxHeight();
        if (height <= 0 || height == Integer.MAX_VALUE) height = metrics.heightPixels;

        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    /**
     * 图片宽高都大于要求的宽高时，按较大的缩小比例取采样率
     */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Example: a 1000×800 image for a 300×300 view gives round(3.33) = 3 and round(2.67) = 3,
        // so the result is 3. A 1000×200 image keeps 1, because its height is already within
        // range.
        if (width > reqWidth && height > reqHeight) {
            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }
}
