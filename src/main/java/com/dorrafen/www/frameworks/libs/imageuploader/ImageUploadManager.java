/*
 * Lets a user supply an image for an ImageUploadView from the camera or the gallery, then
 * compresses it and passes it to an ImageUploadTask, relaying the upload's progress back to that
 * view. Each request takes a slot number, camera slots from 501 and gallery slots from 1, and is
 * launched with request code slot + 1000; the slot keys two maps that remember the target view id
 * and, for the camera, the output file. onCreate must run before getImageWays or onActivityResult,
 * and the host must forward result and instance-state calls here so the maps survive recreation.
 */
package com.dorrafen.www.frameworks.libs.imageuploader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorrafen.www.frameworks.utils.ImageCompressUtils;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.utils.FileTypeUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageUploadManager {

    private static final LogUtils log =new LogUtils(ImageUploadManager.class);
    private static final String[] IMAGE_WAYS = new String[] { "拍照", "从相册选择" };
    private static final boolean compressFlag = true;
    /**
     * Adding 1000 to every slot keeps these request codes above 1000, so onActivityResult can
     * ignore other codes and recover the slot with % 1000.
     */
    private static final int REQ_SELECT_STARTER = 1000;//requestCode偏移量
    /**
     * Caps each source at 499 slots: gallery uses 1 to 499 and camera 501 to 999, so the two
     * ranges never overlap and stay below 1000.
     */
    private static final int STARTER_MAX = 499;
    private static final int CAPTURE_STARTER = 501;
    private static final int GALLERY_STARTER = 1;
    /**
     * Width and height limits handed to ImageCompressUtils.compress for every captured or picked
     * image.
     */
    private static final int compressWidth = 480;
    private static final int compressHeight = 800;

    /**
     * Must be an Activity, since getImageWays casts it to start activities for result.
     */
    private Context context;
    /**
     * Root view searched for the ImageUploadView whose id was stored for a request.
     */
    private View layout;
    private ImageUploadTask uploadTask;

    /**
     * Next free slot for each source; these counters are not written to the saved instance state.
     */
    private int captureIndexStarter = CAPTURE_STARTER;
    private int galleryIndexStarter = GALLERY_STARTER;
    
    /**
     * Both maps are keyed by slot, not by the full request code; they are null until onCreate or
     * onRestoreInstanceState and again after onDestroy.
     */
    private Map<Integer/* requestCode */, String/* imagePath */> imagePathMap = null;
    private Map<Integer/* requestCode */, Integer/* imageUploadViewResId */> imageViewMap = null;


    public ImageUploadManager(Context ctx, View v) {
        context = ctx;
        layout = v;
    }

    public Context getContext() {
        return context;
    }

    public ImageUploadTask getUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(ImageUploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public void onCreate() {
        imagePathMap = new HashMap<Integer, String>();
        imageViewMap = new HashMap<Integer, Integer>();
    }

    public void onDestroy() {
        // After this, getImageWays and onActivityResult would fail on the null maps until onCreate
        // runs again.
        imagePathMap.clear();
        imagePathMap = null;
        imageViewMap.clear();
        imageViewMap = null;
    }

    @SuppressWarnings("unchecked")
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces the maps from onCreate with the saved ones, so a camera result arriving after
        // the activity was recreated still finds its file path and view id.
        imagePathMap = (Map<Integer, String>) savedInstanceState.getSerializable("ImageUploadManager_imagePathMap");
        imageViewMap = (Map<Integer, Integer>) savedInstanceState.getSerializable("ImageUploadManager_imageViewMap");
    }

    public void onSaveInstanceState(Bundle outState) {
        // The casts hold because onCreate creates HashMap instances.
        outState.putSerializable("ImageUploadManager_imagePathMap", (Serializable) imagePathMap);
        outState.putSerializable("ImageUploadManager_imageViewMap", (Serializable) imageViewMap);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath = null;
        // Codes at or below 1000 belong to other requests, and cancelled or failed results are
        // dropped without touching the maps.
        if (requestCode > REQ_SELECT_STARTER && Activity.RESULT_OK == resultCode) {
            // Example: code 1503 gives slot 503, a camera slot; code 1002 gives slot 2, a gallery
            // slot.
            int starter = requestCode % REQ_SELECT_STARTER;
            Integer imageUploadViewResId = imageViewMap.get(starter);
            if (imageUploadViewResId != null && null != layout) {
                ImageUploadView imageUploadView = (ImageUploadView) layout.findViewById(imageUploadViewResId);
                if (null == imageUploadView) {
                    Log.d("ImageUploadManager","3333333333");
                    return;
                }
                // Slots from 501 up were issued only for camera requests, which is how the two
                // sources are told apart.
                if(starter >= CAPTURE_STARTER) { //capture request response
                    // The camera writes to the file named in EXTRA_OUTPUT, so the path comes from
                    // the map filled before launch rather than from the result intent.
                    imagePath = imagePathMap.get(starter);
                    if (TextUtils.isEmpty(imagePath)) {
                        Log.d("ImageUploadManager","4444444444");
                        return;
                    }
                    if (compressFlag) {
                        ImageCompressUtils.compress(new File(imagePath), compressWidth, compressHeight);
                    }
                    uploadImage(imageUploadView, new File(imagePath));
                } else { // gallery(照片图库选择)request response
                    if(data == null){
                        Log.d("ImageUploadManager","555555555");
                        return;
                    }
                    Uri selectedImage = data.getData();
                    if(selectedImage == null){
                        Log.d("ImageUploadManager","66666666666");
                        return;
                    }
                    File picFile = null;

                    // For a file URI the decoded path is looked up in MediaStore by its DATA
                    // column; the loop keeps the id and path of the last matching row, and with no
                    // match the decoded path is kept as it is.
                    if ("file".equals(selectedImage.getScheme())) {// 例如从系统自带相册中取得
                        String path =  selectedImage.getEncodedPath();
                        if(path != null) {
                            path = Uri.decode(path);
                            ContentResolver cr = getContext().getContentResolver();
                            StringBuffer buff = new StringBuffer();
                            buff.append("(")
                                    .append(MediaStore.Images.ImageColumns.DATA)
                                    .append("=")
                                    .append("?")
                                    .append(")");
                            Cursor cur = cr
                                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA },
                                            buff.toString(), new String[] { path }, null);
                            int index = 0;
                            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                                // 获取ID和路径
                                int idIdx = cur.getColumnIndex(MediaStore.MediaColumns._ID);
                                index = cur.getInt(idIdx);

                                int dataIdx = cur.getColumnIndex(MediaStore.MediaColumns.DATA);
                                path = cur.getString(dataIdx);
                            }
                            cur.close();

                            // The content URI built from the id is only printed; picFile is made
                            // from path below.
                            if (index != 0) {
                                Uri u = Uri.parse("content://media/external/images/media/" + index);
                                System.out.println("temp uri is :" + u);
                            }
                        }
                        if(path != null) {
                            picFile = new File(path);
                        }
                    } else if("content".equals(selectedImage.getScheme())) {//例如从一些支持图库的应用
                        // For a content URI the file path is read from the DATA column of the
                        // first row; without a cursor, a row or that column, picFile stays null
                        // and nothing is uploaded.
                        String path = null;
                        String[] proj = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContext().getContentResolver().query(selectedImage, proj, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                    if (column_index != -1) {
                                        path = cursor.getString(column_index);
                                    }
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        if(path != null) {
                            picFile = new File(path);
                        }
                    }
                    // URIs with any other scheme leave picFile null, so the result is ignored.
                    if (picFile != null) {
                        int fileType = FileTypeUtils.getFileType(picFile);
                        // Only file types 1 and 2 from FileTypeUtils are accepted; anything else
                        // shows a toast and stops before compression.
                        if(2 != fileType && 1 != fileType) {
                            ToastUtils.showShort(getContext(), "图片格式不正确，只支持PNG和JPG格式的图片，请重新选择图片");
                            return;
                        }
                        if(compressFlag){
                            ImageCompressUtils.compress(picFile, compressWidth, compressHeight);
                        }
                        uploadImage(imageUploadView, picFile);
                    }
                }
            } else {
                Log.d("ImageUploadManager","2222222222222");
            }
        } else {
            Log.d("ImageUploadManager","111111111");
        }
    }

    
    /**
     * Shows a two-item chooser; item 0 starts the camera and item 1 the gallery, each taking the
     * next slot of its source and recording the view id under it so the result can be routed back.
     * Both throw UnsupportedOperationException once 499 slots of that source are used.
     */
    public void getImageWays(final ImageUploadView imageUploadView) {
        // 获取图片来源
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setTitle("选择图片来源");
        b.setItems(IMAGE_WAYS, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) { //第一种方式:拍照操作
                    // The check trips when captureIndexStarter reaches 1000, so the last camera
                    // slot is 999 with request code 1999.
                    if (captureIndexStarter - CAPTURE_STARTER >= STARTER_MAX) {
                        throw new UnsupportedOperationException("超过图片最大张数:" + STARTER_MAX);
                    }
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 确认有活动来处理意图
                    if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        // 创建照片文件
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            // The path is stored before launch because camera results are matched
                            // by slot, not read from the returned intent.
                            imagePathMap.put(captureIndexStarter, photoFile.getAbsolutePath());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        // 继续，只有当该文件被成功创建
                        if (photoFile != null) {
                            imageViewMap.put(captureIndexStarter, imageUploadView.getId());
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            takePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
                            takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            ((Activity) getContext()).startActivityForResult(takePictureIntent, captureIndexStarter + REQ_SELECT_STARTER);
                            // Incremented only after a launch, so a failed file creation or a
                            // device without a camera app leaves the slot free for the next try.
                            captureIndexStarter ++;
                        }
                    }
                } else if (1 == which) { //第二种方式:从相册中选择
                    if (galleryIndexStarter - GALLERY_STARTER  >= STARTER_MAX) {
                        throw new UnsupportedOperationException("超过图片最大张数:" + STARTER_MAX);
                    }
                    // Gallery requests store no path; the image comes from the result intent's
                    // data URI.
                    imageViewMap.put(galleryIndexStarter, imageUploadView.getId());
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) getContext()).startActivityForResult(galleryIntent, galleryIndexStarter + REQ_SELECT_STARTER);
                    galleryIndexStarter ++;
                }
            }
        });
        b.show();
    }

    /**
     * Silently skips a null view or a file that does not exist, is not a regular file or cannot be
     * read, but throws IllegalStateException when no upload task was set. The callbacks forward
     * start, finish and success to the view; an error is only logged, and the view's spinner is
     * hidden by onUploadFinish, which the task contract calls on failure too.
     */
    public void uploadImage(final ImageUploadView imageUploadView, final File imageFile) {
        if (null == imageUploadView || null == imageFile || !imageFile.exists() || !imageFile.isFile() || !imageFile.canRead()) {
            return;
        }
        if (null == uploadTask) {
            throw new IllegalStateException("uploadTask must not be null.");
        }
        uploadTask.upload(imageFile, new ImageUploadTask.Callback() {

            @Override
            public void onUploadStart() {
                imageUploadView.onImageUploadStart();
            }

            @Override
            public void onUploadFinish() {
                imageUploadView.onImageUploadStop();
            }

            @Override
            public void onUploadSuccess(String imageUrl) {
                imageUploadView.onImageUploadSuccess(imageFile, imageUrl);
            }

            @Override
            public void onUploadError(Throwable e) {
                log.w(e);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // 创建图像文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getFileDirectory returns null when external storage is not mounted, and
        // File.createTempFile then uses the default temporary directory.
        File storageDir = getFileDirectory(getContext());
        File image = File.createTempFile(imageFileName,  /* prefix */".jpg",         /* suffix */storageDir      /* directory */);
        return image;
    }

    //save images generated by cameras
    private File getFileDirectory(Context ctx) {
        File filePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = new File(Environment.getExternalStorageDirectory(), "Android/data/" + ctx.getPackageName() + "/imageUpload/");
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        }
        return filePath;
    }

}
