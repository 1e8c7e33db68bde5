/*
 * Intent aimed at ImagesGridActivity. Its setters store options as extras under that activity's
 * keys, so they must be called before the intent is started.
 */
package com.solmedex.ec.view.imagepicker;

import android.content.Context;
import android.content.Intent;

import com.solmedex.ec.ui.acct.ImagesGridActivity;

/**
 * 打开相册选图页（ImagesGridActivity）的Intent
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, ImagesGridActivity.class);
    }

    /**
     * 最多可选的张数
     */
    public void setPhotoCount(int photoCount) {
        this.putExtra(ImagesGridActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /**
     * 网格第一格是否是拍照
     */
    public void setShowCamera(boolean showCamera) {
        this.putExtra(ImagesGridActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
