/*
 * Lets the user edit a shop's name, description and three images (a circular logo, a wide
 * background and a tall cover), then saves them to the server. loadData fetches the current shop
 * and fills in the fields. Tapping an image stores its kind in mark and opens a picker popup. The
 * camera (0x101) or gallery (0x102) result is cropped (0x103), and resetPic decodes the crop into
 * that image's bitmap. Saving goes through mhandler, which uploads each changed image and sends
 * the settings request once every changed image has a URL.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.img.ImageUBase64ploadReq;
import com.solmedex.ec.http.req.shop.EditShopReq;
import com.solmedex.ec.http.req.shop.ShopInfoSettingReq;
import com.solmedex.ec.http.resp.img.ImageUploadResp;
import com.solmedex.ec.http.resp.shop.EditShopResp;
import com.solmedex.ec.http.resp.shop.ShopInfoSettingResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.popwindow.LoadingPopWindows;
import com.solmedex.ec.ui.user.SetPicPopWindows;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.BitmapUtils;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.io.File;

public class ShopSettingActivity extends BaseActivity implements OnClickListener{
	private ImageView photoPic;
	private ImageView backPic;
	private ImageView headPic;
	private ImageView revise;
	private Button save;
	private EditText shopName;
	private EditText shopDesc;
	private TitleBarView title;
	/**
	 * Each of these gets the upload response's URL or path. A null URL means there is no fresh
	 * upload result, so saveShopSetting falls back to the value held in shopData.
	 */
	public String logoPath;
	public String logoRelativePath;
	public String backPath;
	public String backRelativePath;
	public String picPath;
	public String picRelativePath;
	private final static String TAG = "ShopSettingActivity";

	private View shopLogoSet;
	/**
	 * One temp file is shared by the camera output and by every crop output. Each crop overwrites
	 * it, so resetPic must decode it right after the crop returns.
	 */
	private String mPath = Environment.getExternalStorageDirectory().getPath()
			+ "/temp.jpg";
	private Uri uri;
	/**
	 * These three values are stored in mark to tell the crop step and resetPic which image is
	 * being replaced.
	 */
	private final static int REVISE_SHOP_ICON = 1;


	private final static int SETTING_BACKGROUD_PICTURE = 2;
	private final static int SETTING_HEAD_PICTURE = 3;
	
	private LoadingPopWindows mLoading;
	private final static int MESSAGE_SHOW_LOADING_ANIM = 100;
	private final static int MESSAGE_DISMISS_LOADING_ANIM = 101;
	private final static int MESSAGE_LOADING_ANIM_TIME_OUT = 102;
	private final static int MESSAGE_START_UPLOAD_IMAGE = 103;
	private final static int MESSAGE_UPLOAD_OK = 0;
	/**
	 * This is 60,000 ms. If no dismiss message arrives first, the delayed timeout message fires
	 * after this long.
	 */
	private final static int AnimTimeOut = 60 * 1000;
	/**
	 * This is static, so it is shared by every instance. It is written in onClick and read later,
	 * when the crop and its result come back.
	 */
	private static int mark;
	private boolean isHeadUploadOK = false;
	private boolean isFrontUploadOK = false;
	private boolean isBackgroundUploadOK = false;
	
	private Bitmap mPhotoBitmap;
	private Bitmap mBackBitmap;
	private Bitmap mHeadBitmap;
	private String desc;
	private String name;
	/**
	 * The flow is: SHOW_LOADING, then START_UPLOAD (saveSetting), then one UPLOAD_OK per upload
	 * (saveShopSetting), then DISMISS. TIME_OUT runs only if DISMISS did not remove it first.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_SHOW_LOADING_ANIM:
				mLoading = new LoadingPopWindows(getContext());
				// The popup is anchored to the first child of the content view. START_UPLOAD is
				// queued after it, so the popup is shown before any work begins.
				mLoading.showAsDropDown(((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
				mhandler.sendEmptyMessage(MESSAGE_START_UPLOAD_IMAGE);
				LogUtils.I("EC", "uploadGoodsImage, show LoadingPopWindows");
				break;
			case MESSAGE_DISMISS_LOADING_ANIM:
				if (mLoading != null) {
					mLoading.miss();
				}
				// This cancels the pending timeout, so the timeout toast cannot appear after a
				// save that has already finished or stopped.
				mhandler.removeMessages(MESSAGE_LOADING_ANIM_TIME_OUT);
				
				break;
			// Only the popup is hidden here. Requests that are still running are left alone, and
			// their callbacks can still post UPLOAD_OK later.
			case MESSAGE_LOADING_ANIM_TIME_OUT:
				if (mLoading != null) {
					mLoading.miss();
				}
				ToastUtils.show(getContext(), "上传图片超时，请稍后再试！");
				break;
			case MESSAGE_START_UPLOAD_IMAGE:
				saveSetting();
				break;
			// Each upload's onFinished posts this whether the upload succeeded or not.
			// saveShopSetting then checks again whether every changed image has a URL.
			case MESSAGE_UPLOAD_OK:
				
				saveShopSetting();
				break;
			}
		};
	};

	@Override
	protected void findView() {
		shopName = $(R.id.shop_setting_name);
		shopDesc = $(R.id.shop_setting_describle);
		revise = $(R.id.shop_setting_revise);
		photoPic = $(R.id.shop_setting_circleImageView);
		backPic = $(R.id.shop_setting_background_iv);
		headPic = $(R.id.shop_setting_head_iv);
		save = $(R.id.shop_setting_save);
		title = $(R.id.shop_setting_title);
		title.setBaseType(this, "店铺信息设置");
		 title.setRightImage(R.drawable.image_more);
		shopLogoSet = $(R.id.set_shop_logo);
		
		resetPicLayout();
		
	}

	@Override
	public void requestServer() {
	}

	@Override
	protected void regListener() {
		photoPic.setOnClickListener(this);
		headPic.setOnClickListener(this);
		revise.setOnClickListener(this);
		backPic.setOnClickListener(this);
		shopLogoSet.setOnClickListener(this);
		save.setOnClickListener(saveListener);
		
		//限制emojiex的输入
		EditUtils.checkEmojiex(getContext(), shopName);
		
		//限制emojiex的输入
		EditUtils.checkEmojiex(getContext(), shopDesc);

		title.setLeftClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		title.setRightClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new TitleBarPopWindows(ShopSettingActivity.this).setPopupWidowDropDown(v);
			
			}
		});
	}
	/**
	 * This queues the loading popup now and the timeout 60 s from now. Both are handled on the
	 * main looper.
	 */
	private OnClickListener saveListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mhandler.sendEmptyMessage(MESSAGE_SHOW_LOADING_ANIM);
			mhandler.sendEmptyMessageDelayed(MESSAGE_LOADING_ANIM_TIME_OUT, AnimTimeOut);
		}
	};
	
	/**
	 * resetPic sets these to true when a new crop is applied. Nothing here sets them back to
	 * false, so every later save uploads the images again.
	 */
	private boolean isPhotoPicReset = false;
	private boolean isBackPicReset = false;
	private boolean isHeadPicReset = false;
	/**
	 * If no image changed, the settings are saved at once, and each upload method below returns
	 * early. If two images changed, two uploads run. The first to finish still finds the other URL
	 * null, so it only sends a dismiss. The last to finish passes the check and sends the request.
	 */
	private void saveSetting() {
		if (!isPhotoPicReset && !isBackPicReset && !isHeadPicReset) {
			saveShopSetting();
		}
		uploadPhotoPic();
		uploadHeadPic();
		uploadBackPic();
		
		
	}
	/**
	 * Example: the logo changed and its upload failed, so logoPath is still null. isHeadUploadOK
	 * is then false and the method returns false.
	 */
	private boolean isAllPicUploadOK() {
		
		LogUtils.I("EC", "isPhotoPicReset = " + isPhotoPicReset);
		LogUtils.I("EC", "logoPath = " + logoPath);
		LogUtils.I("EC", "isBackPicReset = " + isBackPicReset);
		LogUtils.I("EC", "backPath = " + backPath);
		LogUtils.I("EC", "isHeadPicReset = " + isHeadPicReset);
		LogUtils.I("EC", "picPath = " + picPath);
		
		// A picture counts as done when it was never changed or its upload has returned a URL. The
		// flags are recomputed on every check.
		isHeadUploadOK = !isPhotoPicReset || logoPath != null;
		
		isBackgroundUploadOK = !isBackPicReset || backPath != null;
		
		isFrontUploadOK = !isHeadPicReset || picPath != null;
		
		return isHeadUploadOK && isFrontUploadOK && isBackgroundUploadOK;
	}
	
	/**
	 * The checks run in order: images, then name, then description. Each failing check sends a
	 * dismiss so the popup and the timeout are cleared.
	 */
	private void saveShopSetting() {
		boolean isAllPicUploadOK = isAllPicUploadOK();
		LogUtils.I("EC", "saveShopSetting, isAllPicUploadOK = " + isAllPicUploadOK);
		if(!isAllPicUploadOK) {
			mhandler.sendEmptyMessage(MESSAGE_DISMISS_LOADING_ANIM);
			return;
		}
		desc = shopDesc.getText().toString();
		name = shopName.getText().toString();
		if (name.isEmpty()) {
			ToastUtils.show(getContext(), "店铺名还没填写哦");
			mhandler.sendEmptyMessage(MESSAGE_DISMISS_LOADING_ANIM);
			return;
		}
		if(desc == null || desc.isEmpty()){
			ToastUtils.show(getContext(), "店铺描述还没填写哦");
			mhandler.sendEmptyMessage(MESSAGE_DISMISS_LOADING_ANIM);
			return;
		}
		ShopInfoSettingReq shopReq = new ShopInfoSettingReq();
		shopReq.setShopname(name);
		shopReq.setDescription(desc);
		// Each image sends the new upload URL if there is one, otherwise the server's existing
		// relative path. If loadData never filled shopData, the value sent is null.
		if(picPath == null && shopData != null) {
			shopReq.setCover(shopData.getCoverRelativePath());
		} else {
			shopReq.setCover(picPath);
		}
		
		if(backPath == null && shopData != null) {
			shopReq.setImgPath(shopData.getImgRelativePath());
		} else {
			shopReq.setImgPath(backPath);
		}
		
		if(logoPath == null && shopData != null) {
			shopReq.setLogoPath(shopData.getLogoRelativePath());
		} else {
			shopReq.setLogoPath(logoPath);
		}

		// Only a response that processHttpError accepts updates the cached user's shop name,
		// persists it and closes the screen. onFinished dismisses the popup in every case.
		HttpUtil.postByUser(shopReq, new HttpBaseCallback<ShopInfoSettingResp>() {
			@Override
			public void onSuccess(ShopInfoSettingResp response) {
				if (HttpErrorUtil.processHttpError(getContext(), response)) {
					ToastUtils.show(ShopSettingActivity.this, "保存成功");
					UserDaoUtil.getUser().setShopName(name);
					UserDaoUtil.saveUser(UserDaoUtil.getUser());
					ShopSettingActivity.this.finish();
				}
			}
			
			@Override
			public void onFinished() {
				mhandler.sendEmptyMessage(MESSAGE_DISMISS_LOADING_ANIM);
			}
		});
	}
	
	/**
	 * picType 0 is the logo, 1 is the background, and any other value is the cover. The method
	 * returns null for an image that was not changed, and callers then skip its upload. The bitmap
	 * is sent as a string from BitmapUtils, tagged as jpg.
	 */
	private ImageUBase64ploadReq initUploadPic(int picType) {
		Bitmap mBitmap = null;
		switch (picType) {
		case 0:
			if (!isPhotoPicReset) {
				return null;
			}
			mBitmap = mPhotoBitmap;
			break;
		case 1:
			if (!isBackPicReset) {
				return null;
			}
			mBitmap = mBackBitmap;
			break;
		default:
			if (!isHeadPicReset) {
				return null;
			}
			mBitmap = mHeadBitmap;
			break;
		}
		String photoDataString = BitmapUtils.bitmapToString(mBitmap);
		ImageUBase64ploadReq req = new ImageUBase64ploadReq();
		req.setFile(photoDataString);
		req.setUseWay("1");
		req.setFileSuffix("jpg");
		return req;
	}
	
	private void uploadPhotoPic() {
		ImageUBase64ploadReq req = initUploadPic(0);
		if (req==null) {
			return;
		}
		// The URL is cleared before posting so the completion check waits for this upload's result
		// and not an older one.
		logoPath = null;
		HttpUtil.postByUser(req, new HttpBaseCallback<ImageUploadResp>() {
			@Override
			public void onSuccess(ImageUploadResp response) {
				// Only onSuccess fills the URL. On failure it stays null, and isAllPicUploadOK
				// keeps returning false for this image.
				logoPath = response.getData().getUrl();
				logoRelativePath = response.getData().getPath();
				LogUtils.I("EC", "logoPath = " + logoPath);
			}
			
			@Override
			public void onFinished() {
				mhandler.sendEmptyMessage(MESSAGE_UPLOAD_OK);
			}
		});
	}
	
	private void uploadHeadPic() {
		ImageUBase64ploadReq req = initUploadPic(2);
		if (req==null) {
			return;
		}
		picPath = null;
		HttpUtil.postByUser(req, new HttpBaseCallback<ImageUploadResp>() {
			@Override
			public void onSuccess(ImageUploadResp response) {
				picPath = response.getData().getUrl();
				picRelativePath = response.getData().getPath();
				LogUtils.I("EC", "picPath = " + picPath);
			}
			
			@Override
			public void onFinished() {
				mhandler.sendEmptyMessage(MESSAGE_UPLOAD_OK);
			}
		});
	}
	
	private void uploadBackPic() {
		ImageUBase64ploadReq req = initUploadPic(1);
		if (req==null) {
			return;
		}
		backPath = null;
		HttpUtil.postByUser(req, new HttpBaseCallback<ImageUploadResp>() {
			@Override
			public void onSuccess(ImageUploadResp response) {
				backPath = response.getData().getUrl();
				backRelativePath = response.getData().getPath();
				LogUtils.I("EC", "backPath = " + backPath);
			}
			
			@Override
			public void onFinished() {
				mhandler.sendEmptyMessage(MESSAGE_UPLOAD_OK);
			}
		});
	}
	

	private EditShopResp.ShopInfo shopData;
	@Override
	protected void loadData() {
		// This fetches the shop's current settings. On a non-null response its data fills the
		// form, and that data is kept for the fallbacks.
		HttpUtil.postByUser(new EditShopReq(), new HttpBaseCallback<EditShopResp>() {

			@Override
			public void onSuccess(EditShopResp response) {
				if(response != null) {
					setShopInfo(response.getData());
				}
			}

			@Override
			public void onFinished() {
				
			}
		});
	}

	/**
	 * body is stored as shopData so saveShopSetting can reuse the server's relative image paths.
	 * The cursor is put at the end of the loaded name.
	 */
	protected void setShopInfo(EditShopResp.ShopInfo body) {
		if(body == null) {
			return;
		}
		shopData = body;
		String desc = body.getDescription();
		String name = body.getShopname();
		shopName.setText(name);
		shopName.setSelection(shopName.getText().length());
		shopDesc.setText(desc);
		
		if(body.getLogoPath() != null) {
			ImageOptions imgOptions = new ImageOptions.Builder()
										.setCircular(true)
										.build();
			x.image().bind(photoPic, body.getLogoPath(), imgOptions, null);
			
		}
		if (body.getCover() != null) {
			x.image().bind(headPic, body.getCover());
		}
		if (body.getImgPath() != null) {
			x.image().bind(backPic, body.getImgPath());
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_shop_message_setting;
	}
	
	/**
	 * The views are sized to match the crop ratios. On a 1080 px wide screen the background is
	 * 1080×540 (2:1) and the cover is 1080×1188 (10:11).
	 */
	private void resetPicLayout() {
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels; 
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(mScreenWidth, mScreenWidth/2);
		backPic.setLayoutParams(backParams);
		FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(mScreenWidth, mScreenWidth*11/10);
		headPic.setLayoutParams(headParams);
	}


	/**
	 * A cancelled result is ignored. 0x101 means the camera wrote to mPath. 0x102 carries a
	 * gallery URI. 0x103 is the crop result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.I("onActivityResult", "requestCode=" + requestCode);
		LogUtils.I("onActivityResult", "resultCode=" + resultCode);

		if (resultCode == RESULT_CANCELED) {
			return;
		}
        switch (requestCode) {
        case 0x101:
        	cropCameraPhoto();
            break;
		case 0x102:
			if (data == null) {
				return;
			}
			Uri Uri = data.getData();
			if (Uri != null) {
				cropPickImage(Uri);
			}
			break;
		case 0x103:
			// The crop is started with return-data false and writes to mPath, so the result may
			// carry no URI. In that case the file's URI is used instead.
			this.uri = data == null ? null : data.getData();
			if (uri != null) {
				resetPic(uri);
			} else {
				resetPic(AppUtil.getUri(getContext(), new File(mPath)));
			}
			 
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The set_shop_logo case falls through on purpose, so it behaves exactly like tapping the
		// logo image.
		switch (view.getId()) {
		case R.id.set_shop_logo:
			
		case R.id.shop_setting_circleImageView:
			mark = REVISE_SHOP_ICON;
			new SetPicPopWindows(this).showAsDropDown(view);
			break;
		case R.id.shop_setting_background_iv:
			mark = SETTING_BACKGROUD_PICTURE;
			new SetPicPopWindows(this).showAsDropDown(view);
			break;
		case R.id.shop_setting_head_iv:
			mark = SETTING_HEAD_PICTURE;
			new SetPicPopWindows(this).showAsDropDown(view);
			break;
		}
		
	}
	/**
	 * 拍照后裁剪
	 */
	private void cropCameraPhoto() {
		Uri uri = AppUtil.getUri(getContext(), new File(mPath));
		if (uri == null) return;
		cropPickImage(uri);
	}
	/**
	 * 按当前设置的图片类型裁剪选中的图片
	 * 
	 * @param uri
	 */
	private void cropPickImage(Uri uri) {
		if (uri == null) {
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This width is only logged. The crop sizes below are fixed numbers.
		int width = (int) (dm.widthPixels * dm.density);
		int aspectScale = 1;
		LogUtils.D(TAG, "cropPickImage, width = "+width);
		// The logo is cropped 1:1 to 250×250. The background is 2:1 at 640×320. The cover is 10:11
		// at 640×704. Every crop reports back with 0x103.
		switch(mark) {
		case REVISE_SHOP_ICON:
			aspectScale = 1;
			 cropImageUri(uri, 1, aspectScale, 250, 250, 0x103);
			break;
		case SETTING_BACKGROUD_PICTURE:
			aspectScale = 1;
			 cropImageUri(uri, 2, aspectScale, 640, (640*2/4), 0x103);
			break;
		case SETTING_HEAD_PICTURE:
			aspectScale = 1;
			 cropImageUri(uri, 10, 11, 640, 640*11/10, 0x103);
			break;
		}
	}
	
	private void resetPic(Uri uri) {
		LogUtils.I(TAG, "resetPic uri = " + uri);
		if (uri == null) {
			return;
		}
		

		LogUtils.I(TAG, "resetPic uri = " + uri);
		// The logo view shows the URI, while the other two views show the decoded file. All three
		// keep a bitmap decoded from mPath, which initUploadPic later encodes for upload.
		switch(mark) {		
		case REVISE_SHOP_ICON:
			photoPic.setImageURI(uri);
			isPhotoPicReset = true;
			LogUtils.I(TAG, "resetPic uri = " + uri);
			mPhotoBitmap = BitmapFactory.decodeFile(mPath);
			break;
		case SETTING_BACKGROUD_PICTURE:
			backPic.setImageBitmap(BitmapFactory.decodeFile(mPath));
			LogUtils.I(TAG, "resetPic mPath = " + mPath);
			isBackPicReset = true;
			mBackBitmap = BitmapFactory.decodeFile(mPath);
			break;
		case SETTING_HEAD_PICTURE:
			headPic.setImageBitmap(BitmapFactory.decodeFile(mPath));
			isHeadPicReset = true;
			mHeadBitmap = BitmapFactory.decodeFile(mPath);
			break;
		default:	
			break;
		}
			
	}
	/**
	 * This launches the system crop action with the given ratio and output size. The result is
	 * written as JPEG to mPath rather than returned in the intent.
	 */
	private void cropImageUri(Uri uri, int aspectX, int aspectY, int outputX,
			int outputY, int REQUECODE) {
		LogUtils.I(TAG, "cropImageUri uri = " + uri);
		LogUtils.I(TAG, "cropImageUri mPath = " + mPath);
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.getUri(getContext(), new File(mPath)));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, REQUECODE);
	}
}
