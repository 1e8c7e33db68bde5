/*
 * Acts as a SurfaceHolder callback that fills the surface with the BACKGROUND colour whenever the
 * surface is created or resized. Nothing is kept between draws, so destruction needs no cleanup.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 页面背景视频的SurfaceHolder回调。应用没有带视频文件，Surface铺一层深色底，上面的白字可读
 */

public class VideoSurfaceView implements SurfaceHolder.Callback {

    private static final int BACKGROUND = 0xff37474f;
    private Context context;
    private SurfaceView surfaceView;

    public VideoSurfaceView(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void draw(SurfaceHolder holder) {
        // lockCanvas can return null when the surface is not ready; the fill is then skipped, and
        // the canvas is only unlocked when it was locked.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(BACKGROUND);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
