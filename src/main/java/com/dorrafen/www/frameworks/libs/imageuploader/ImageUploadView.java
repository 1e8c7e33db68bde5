/*
 * Composite view that shows one image slot with a preview, a clear button and a progress bar
 * inflated from a layout. It holds the local file and server path of the current image; both are
 * set together on success and cleared together by showDefaultImage, so both non-null means an
 * uploaded image is shown. ImageUploadManager drives the upload states through onImageUploadStart,
 * onImageUploadStop and onImageUploadSuccess. Clicks land on the inner container: with an image
 * present they open a preview, otherwise they reach the listener stored by the overridden
 * setOnClickListener.
 */
package com.dorrafen.www.frameworks.libs.imageuploader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorrafen.www.paymentcenter.R;

import java.io.File;

public class ImageUploadView extends RelativeLayout {

    /**
     * Inner views found by id in init; they are null before the layout is inflated.
     */
    RelativeLayout containerRl;
    ImageView clearIv;
    ImageView imgIv;
    ProgressBar loadingPb;

    private String serverPath;
    private File localPath;
    /**
     * Drawable resource shown whenever no image is set; stays 0 until setDefaultImage is called.
     */
    private int defaultImageResultId;
    private View.OnClickListener onClickListener;

    
    private OnImageUploadedListener onImageUploadedListener;
    private OnPreviewClickListener onPreviewClickListener;

    public ImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageUploadView(Context context) {
        super(context);
        init();
    }

    public static interface OnImageUploadedListener {
        public void onImageUploaded(ImageUploadView v);
    }

    public static interface OnPreviewClickListener {
        public void onPreviewClick(String imagePath);
    }

    public void setOnImageUploadedListener(OnImageUploadedListener onImageUploadedListener) {
        this.onImageUploadedListener = onImageUploadedListener;
    }

    public void setOnPreviewClickListener(OnPreviewClickListener onPreviewClickListener) {
        this.onPreviewClickListener = onPreviewClickListener;
    }

    public void setValue(File localPath, String serverPath) {
        // Goes through the success path, so the uploaded listener fires here as well as after a
        // real upload.
        onImageUploadSuccess(localPath, serverPath);
    }

    /**
     * 获取本地路径
     * @return
     */
    public File getLocalPath() {
        return localPath;
    }

    /**
     * 获取上传之后的图片服务器存储路径
     * @return
     */
    public String getServerPath() {
        return serverPath;
    }

    public void setDefaultImage(int resId) {
        defaultImageResultId = resId;
        // Also clears any current local and server path, since showDefaultImage resets both.
        this.showDefaultImage();
    }

    public void onImageUploadStart() {
        // Starting an upload drops the previous image's paths, so the getters return null until
        // the new upload succeeds.
        this.showDefaultImage();
        clearIv.setVisibility(View.GONE);
        loadingPb.setVisibility(View.VISIBLE);
    }

    public void onImageUploadStop() {
        loadingPb.setVisibility(View.GONE);
    }

    public void onImageUploadSuccess(File imageLocal, String imageUrl) {

        clearIv.setVisibility(View.VISIBLE);

        this.localPath = imageLocal;
        this.serverPath = imageUrl;

        // imageLocal must not be null, because the preview is decoded from its absolute path.
        this.setImage(localPath.getAbsolutePath());

        if (null != onImageUploadedListener) {
            onImageUploadedListener.onImageUploaded(this);
        }
    }

    public void onImagePreviewClick() {
        // Only a completed upload or setValue sets both paths; otherwise the click is treated as a
        // request to pick an image.
        if(null != serverPath && null != localPath){
            if(null != onPreviewClickListener){
                onPreviewClickListener.onPreviewClick(localPath.getAbsolutePath());
            }
        } else {
            if(null != onClickListener){
                onClickListener.onClick(this);
            }
        }
        
    }

    public void onClearClick() {
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否删除图片？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ImageUploadView.this.showDefaultImage();
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", null).show();
    }

    /**
     * 点击事件由预览区域捕获，尚无已上传图片时回调此监听
     * @param listener
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener){
        // Stores the listener instead of registering it on this view, so clicks reach it only
        // through the container's handler when no image is shown.
        this.onClickListener = listener;
    }

    //默认每张图片占屏幕宽度的一半
    private void setImage(String filePath) {
        // First pass reads only the image size, letting the second pass decode a reduced bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxWidth = metrics.widthPixels / 2;
        int maxHeight = metrics.heightPixels;

        // Example: a 1080 by 1920 screen gives maxWidth 540; a 3000 by 4000 photo needs ceil(3000
        // / 540) = 6 for width and ceil(4000 / 1920) = 3 for height, and the larger value 6 is
        // used.
        int sampleSize = 1;
        if (options.outWidth > maxWidth) {
            sampleSize = Math.max((int) Math.ceil((double) options.outWidth / maxWidth), sampleSize);
        }
        if (options.outHeight > maxHeight) {
            sampleSize = Math.max((int) Math.ceil((double) options.outHeight / maxHeight), sampleSize);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        imgIv.setImageBitmap(BitmapFactory.decodeFile(filePath, options));
    }

    private void showDefaultImage() {
        // Clearing both paths here is what marks the slot as empty for onImagePreviewClick and the
        // getters.
        this.localPath = null;
        this.serverPath = null;
        clearIv.setVisibility(View.GONE);
        imgIv.setImageResource(defaultImageResultId);
    }
    
    private void init(){
        // Called from both constructors, so the child views exist before any other method runs.
        LayoutInflater.from(getContext()).inflate(R.layout.common_widget_imageview_uploader, this);
        containerRl = (RelativeLayout)findViewById(R.id.common_widget_imageview_uploader_container_rl);
        clearIv = (ImageView) findViewById(R.id.common_widget_imageview_uploader_clear_iv);
        imgIv = (ImageView) findViewById(R.id.common_widget_imageview_uploader_img_iv);
        loadingPb = (ProgressBar) findViewById(R.id.common_widget_imageview_uploader_loading_pb);

        // Clicks are caught by the container, which decides between preview and the stored click
        // listener.
        containerRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onImagePreviewClick();
            }
        });

        clearIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearClick();
            }
        });
    }
}
