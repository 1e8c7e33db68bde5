/*
 * Provides one banner page. createView builds the ImageView and UpdateUI loads the item's picture
 * into it through xutils, so createView must run first on the same holder.
 */
package com.solmedex.ec.http;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ad.holder.Holder;
import com.app.xutils.x;
import com.solmedex.ec.bean.viewDojo.IbaseAD;

/**
 * Banner page holder for IbaseAD items: one ImageView per page, showing the item's picture.
 */
public class NetworkImageHolderView2 implements Holder<IbaseAD> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, IbaseAD data) {
        x.image().bind(imageView, data.getImgUrl());
    }
}
