/*
 * Builds the path of the picture folder inside internal files storage; it does not create the
 * folder.
 */
package com.solmedex.ec.file;

import com.app.xutils.x;

import java.io.File;

/**
 * 本地缓存目录
 */
public class CacheDisk {

    /**
     * 图片（启动广告、商品详情图）保存的目录：应用内部存储的 picture 目录，不需要存储权限，重启后仍在
     */
    public static String getPictureDir() {
        return new File(x.app().getFilesDir(), "picture").getPath();
    }
}
