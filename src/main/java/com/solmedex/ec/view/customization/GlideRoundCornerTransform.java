/*
 * A Glide bitmap transformation that gives loaded images rounded corners. The corner radius is
 * given in dp and converted to pixels once, in the constructor. Each transform stretches the
 * source to the requested output size and paints it as a rounded rectangle into an ARGB_8888
 * bitmap taken from Glide's pool.
 */
package com.solmedex.ec.view.customization;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundCornerTransform extends BitmapTransformation {
    private float radius = 0.0f;
    public GlideRoundCornerTransform(int dp){
        // Uses the system display density, so 8 dp at density 3.0 becomes a radius of 24 px.
        this.radius=Resources.getSystem().getDisplayMetrics().density * dp;
    }
    @Override
    protected Bitmap transform( BitmapPool pool,  Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform, outWidth, outHeight);
    }
    private  Bitmap roundCrop(BitmapPool pool,  Bitmap source, int outWidth, int outHeight) {
        if (source == null) return null;

             Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
             // Stretches to the exact output size without filtering and ignores the aspect ratio,
             // so the shader maps one source pixel to each target pixel.
             Bitmap sourcetemp = Bitmap.createScaledBitmap(source, outWidth, outHeight,false);
             Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG); //创建一个抗锯齿的画笔
        paint.setShader(new BitmapShader(sourcetemp,BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Only pixels inside the rounded rectangle are painted, so the corners of the pooled
        // bitmap are left as they were.
        canvas.drawRoundRect(new RectF(0,0,outWidth,outHeight),radius,radius,paint);
        return result;
    }
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
