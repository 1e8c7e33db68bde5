/*
 * Glide bitmap transformation that centre-crops to the requested size and then rounds the corners
 * of that result. equals and hashCode both depend on the pixel radius so Glide's memory cache
 * tells radii apart.
 */
package com.solmedex.ec.view.customization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide圆角变换：先居中裁剪到目标大小，再切圆角（半径以dp给出）
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.solmedex.ec.view.customization.GlideRoundTransform";
    private int radius;

    public GlideRoundTransform(int dp) {
        // Converts dp with the system display density; for example, 8 dp at density 2 gives 16 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    public GlideRoundTransform(Context context, int dp) {
        // The context is not used; the result matches the one-argument constructor.
        this(dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances with the same pixel radius are equal, so Glide can reuse cached results
        // between them.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // 缓存键带上半径，不同圆角的结果分开缓存
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
