/*
 * One shared instance passes every image load to the xUtils image manager, which fills the
 * ImageView from the given path.
 */
package com.solmedex.ec.utils;

import android.widget.ImageView;

import com.app.xutils.x;

/**
 * 图片加载：本地文件与网络图片都交给 xUtils 的图片管理（后台线程加载、内存缓存、下载的文件缓存在磁盘）
 */
public class ImageLoader {

    /**
     * 加载任务的顺序（先进先出、后进先出）
     */
    public enum Type {
        FIFO, LIFO
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 线程数与顺序由 xUtils 的线程池决定，这里的参数不另起线程池
     */
    public static ImageLoader getInstance(int threadCount, Type type) {
        return INSTANCE;
    }

    /**
     * path 为网址（isFromNet 为 true）或本地文件的绝对路径
     */
    public void loadImage(String path, ImageView imageView, boolean isFromNet) {
        // isFromNet is not read. Web addresses and file paths are both passed through unchanged.
        x.image().bind(imageView, path);
    }
}
