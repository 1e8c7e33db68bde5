/*
 * Loads an image through Glide as a Bitmap, re-encodes it as JPEG and writes it into the picture
 * directory from CacheDisk, reporting the outcome through DownloadCallBack. savaFileToSD does the
 * disk write and is also usable on its own with any byte array. The two downloadImgByUrl overloads
 * skip Glide and read the URL with HttpURLConnection on the calling thread. One copies the raw
 * bytes into a file. The other decodes the stream twice, first for the image bounds and then for
 * the pixels, so the Bitmap is downsampled toward the ImageView's size.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solmedex.ec.file.CacheDisk;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils {

    /**
     * onDownloaded follows a completed file write; onFailed receives either a fixed load-error
     * text or the message of an exception thrown while saving.
     */
    public interface DownloadCallBack{
        void onDownloaded();
        void onFailed(String msg);
    }

    public static void savePicture(Context context,final String fileName,String imgUrl,final DownloadCallBack callBack){
        // SimpleTarget created without a size asks Glide for the image at its original dimensions,
        // so large pictures arrive unscaled.
        Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // 下载成功，保存图片to本地
                try{
                    //将bitmap转化为字节
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Every source format is re-encoded as JPEG at quality 100, the least lossy
                    // setting; any transparency in the source is not kept.
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] bytes = baos.toByteArray();

                    // The file write runs inside onResourceReady, on whatever thread Glide
                    // delivers the result.
                    if (savaFileToSD(fileName,bytes)){
                        if (callBack!=null){
                            callBack.onDownloaded();
                        }
                    }
                }
                catch (Exception e){
                    if (callBack!=null){
                        // e.getMessage() can be null, so callers must accept a null msg.
                        callBack.onFailed(e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callBack!=null){
                    callBack.onFailed("图片加载失败");
                }
                // The superclass handler still runs after the callback, keeping Glide's default
                // failure handling.
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    /**
     * 将字节文件保存到本地
     * @param filename 文件名
     * @param bytes 文件字节
     */
    public static boolean savaFileToSD(String filename,byte[] bytes) throws Exception{
        // Nothing is written unless external storage reports MEDIA_MOUNTED; in any other state the
        // method returns false without touching the disk.
        String sdCardExist = Environment.getExternalStorageState();
        if(sdCardExist.equals(Environment.MEDIA_MOUNTED)){
            String filepath = CacheDisk.getPictureDir();
            File file = new File(filepath);
            if (!file.exists()){
                // The mkdirs result is not checked; if the directory cannot be created, the
                // FileOutputStream below throws and the exception reaches the caller.
                file.mkdirs();
            }
            String path = filepath + "/" + filename;
            // FileOutputStream truncates an existing file of the same name, so a repeated fileName
            // overwrites the earlier picture.
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(bytes);
            fos.close();
            return true;
        }
        else{
            return false;
        }
    }


    /**
     * Returns true only when the whole response body was copied. A malformed URL, an HTTP error
     * status (getInputStream throws for it) or any I/O failure prints the stack trace and returns
     * false.
     */
    public static boolean downloadImgByUrl(String uri, File file){
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[512];
            int len = 0;
            // read returns -1 at end of stream and may fill fewer than 512 bytes, so only the
            // first len bytes of buf are written each time.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally on success and failure alike; exceptions from
            // close are ignored so they cannot replace the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return false;

    }

    /**
     * Returns the downsampled Bitmap, or null if connecting, reading or decoding throws.
     */
    public static Bitmap downloadImgByUrl(String uri, ImageView imageView){
        InputStream is = null;
        try {
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = new BufferedInputStream(conn.getInputStream());//获得图片的数据流

            // The mark limit is unbounded, so however many header bytes the bounds decode reads,
            // reset() can still return to the start of the stream.
            is.mark(Integer.MAX_VALUE);
            //只读图片大小，不加载到内存中来
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
            // options.outWidth and outHeight, which the sample-size step reads.
            BitmapFactory.decodeStream(is, null, options);

            //获取imageView想要显示的宽和高
            ImageSizeUtil.ImageSize imageViewSize = ImageSizeUtil.getImageViewSize(imageView);
            // BitmapFactory decodes one pixel per inSampleSize pixels on each axis, so a value of
            // 4 turns a 2000x1000 image into 500x250.
            options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageViewSize.width, imageViewSize.height);
            //重新将流指向最初的位置
            options.inJustDecodeBounds = false;
            // reset rewinds to the mark set before the bounds pass, so the second decode starts
            // again at the first byte of the image.
            is.reset();
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            // The connection is disconnected only on this success path.
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
