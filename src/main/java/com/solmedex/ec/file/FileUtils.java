/*
 * Saves bitmaps as JPEG files under the picture folder from CacheDisk, or into the system gallery
 * through MediaStore.
 */
package com.solmedex.ec.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的保存
 */
public class FileUtils {

    /**
     * 以名称保存在图片目录中的文件路径
     */
    public static String getPathByName(String name) {
        return CacheDisk.getPictureDir() + File.separator + name;
    }

    /**
     * 以名称保存为图片目录中的 JPEG 文件，成功时为 true
     */
    public static boolean saveBitmap(Bitmap bitmap, String name) {
        File file = new File(getPathByName(name));
        // The picture folder may not exist yet, since getPictureDir only builds a path.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality is 90 out of 100. A false result from compress is passed on as this method's
            // result.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return ok;
        } catch (IOException e) {
            // A failure to open or close the file also yields false.
            return false;
        }
    }

    /**
     * 保存到系统相册，返回图片的地址；失败时返回 null
     */
    public static String savePicToMedia(Context context, Bitmap bitmap, String title, String description) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, description);
    }
}
