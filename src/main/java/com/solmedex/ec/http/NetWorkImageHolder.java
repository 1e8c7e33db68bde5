/*
 * Supplies the page views for an ad holder: createView makes one ImageView stretched to fill its
 * area, and UpdateUI loads the ad's media URL into it through xUtils' image loader. One shared
 * instance from getinstance holds the last URL, the ImageView and the drawable from the last
 * successful load, so createView must run before UpdateUI.
 */
package com.solmedex.ec.http;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.app.ad.holder.Holder;
import com.app.xutils.common.Callback;
import com.app.xutils.x;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;

public class NetWorkImageHolder implements Holder<CellInfoGetResp.ADInfoGetItem> {
    private   String url;
    private   ImageView imageView;
    private  Drawable cachedDrawable;
    /**
     * The single instance that getinstance returns, created on the first call.
     */
    private static NetWorkImageHolder netWorkImageHolder;

    NetWorkImageHolder(){}
    public  static NetWorkImageHolder getinstance(){
        if (netWorkImageHolder==null){
            netWorkImageHolder=new NetWorkImageHolder();
        }
        return netWorkImageHolder;
    }


    @Override
    public View createView(Context context) {
        // Each call replaces the stored view, so later UpdateUI calls draw only into the most
        // recently created ImageView.
        imageView = new ImageView(context);
        imageView.setScaleType( ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, CellInfoGetResp.ADInfoGetItem data) {
        // A new URL starts a fresh bind and is remembered. For the same URL as last time, the
        // cached drawable is reused if a load has finished; otherwise the image is bound again.
        if (!data.getAd_media_content().equals(url)){
            url=data.getAd_media_content();
            x.image().bind(imageView, data.getAd_media_content(), new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable drawable) {
                     cachedDrawable=drawable;
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

        }else {
            if (cachedDrawable==null){
                x.image().bind(imageView,data.getAd_media_content());
            }else {
                // The cached drawable is set as the view's background rather than its image
                // source.
                imageView.setBackground(cachedDrawable);
            }

        }
    }


    /**
     * 删除图片缓存
     */
    public void deleteDrawble(){
        // Clears the held drawable as well as xUtils' memory and file caches, so the next UpdateUI
        // with the same URL binds again.
        cachedDrawable=null;
        x.image().clearMemCache();
        x.image().clearCacheFiles();
    }

}
