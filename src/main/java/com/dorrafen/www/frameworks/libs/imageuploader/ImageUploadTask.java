/*
 * Contract for uploading an image file and reporting progress: an implementation calls
 * onUploadStart, then onUploadSuccess with the stored image's URL or onUploadError, and
 * onUploadFinish in either case.
 */
package com.dorrafen.www.frameworks.libs.imageuploader;

import java.io.File;

/**
 * 用于上传图片的任务
 */
public interface ImageUploadTask {

    /**
     * 根据图片文件上传图片得到图片的服务器的存储路径
     * @param imageFile 图片路径
     * @param callback
     */
    public void upload(File imageFile, Callback callback);

    /**
     * Task 执行的过程回调，无论成功或者失败都会回调{@link #onUploadFinish()}，
     * 成功会回调{@link #onUploadSuccess(String)}，失败会回调{@link #onUploadError(Throwable)}
     */
    public static interface Callback {

        /**
         * ImageUploadManager uses this to show the view's progress bar.
         */
        public void onUploadStart();

        public void onUploadFinish();

        /**
         * 上传成功，子类通过{@code imageUrl}去访问刚才上传的图片
         * @param imageUrl
         */
        public void onUploadSuccess(String imageUrl);

        /**
         * 上传失败
         * @param e
         */
        public void onUploadError(Throwable e);

    }

}
