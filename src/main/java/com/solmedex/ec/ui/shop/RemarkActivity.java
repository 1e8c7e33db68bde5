/*
 * Lets a user leave a remark with photos on a refund or return for one order, identified by extras
 * read in loadData. Tapping the upload button checks the order number and the text, shows a
 * loading dialog, then either sends the remark at once or first uploads the photos as encoded
 * thumbnails and sends the image paths the server returns. The refuse flag picks which of two
 * remark requests is sent, and a successful response closes the screen. Photos are chosen in
 * ImagesGridActivity, started from the grid and returned through onActivityResult.
 */
package com.solmedex.ec.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ImageShowAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.img.ImageUploadMoreReq;
import com.solmedex.ec.http.req.order.RefundApplyRemarkReq;
import com.solmedex.ec.http.req.order.RefundRefuseApplyReq;
import com.solmedex.ec.http.resp.img.ImageUploadMoreResp;
import com.solmedex.ec.http.resp.order.RefundRefuseApplyResp;
import com.solmedex.ec.http.resp.order.UserApplyRefundResp;
import com.solmedex.ec.ui.acct.ImagesGridActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.BitmapUtils;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonGridView;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class RemarkActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private TitleBarView mTitleView;

	private CommonGridView mGridView; 
	 
	private EditText mTextRemark;
	 
	private ImageShowAdapter mAdapter;
	
	/**
	 * Local paths of the chosen photos, replaced as a whole by each picker result; its size
	 * decides which grid cell opens the picker and whether an upload happens before the remark.
	 */
	private List<String> mImagePath = new ArrayList<String>();
	
	private Button mBtnUpload;
	
	/**
	 * Read from the "orderSN" extra; a null or empty value stops applyRemark before anything is
	 * sent.
	 */
	private String ordersn;	//订单id
	private String roler;
	
	/**
	 * Read from the "refuse" extra with a default of false; apply uses it to choose
	 * refuseRefundApply over applyRefundApplyRemark.
	 */
	private boolean isRefuse; //是否为拒绝申请退换货
	
	@Override
	protected void findView() {
		mTitleView = (TitleBarView) $(R.id.title);
		mTitleView.setBaseType(this, "发表留言");
		mTitleView.setRightImage(R.drawable.image_more);  
		
		mGridView = (CommonGridView) $(R.id.gridview);
		mAdapter = new ImageShowAdapter(RemarkActivity.this);
		mGridView.setAdapter(mAdapter);
		   
		mTextRemark = (EditText) $(R.id.text_remark);
		
		mBtnUpload = (Button) $(R.id.order_reback_up);
		
	}

	@Override
	protected void regListener() {
		mTitleView.setRightClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TitleBarPopWindows	menu = new TitleBarPopWindows(getContext());
				menu.setPopupWidowDropDown(v);
				
			}
		});
		
		EditUtils.checkEmojiex(getContext(), mTextRemark);
		
		mBtnUpload.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				applyRemark();
			}
		});
		
		mGridView.setOnItemClickListener(RemarkActivity.this);
	}

	@Override
	protected int loadLayout() { 
		return R.layout.activity_refund_remark;
	}

	/**
	 * Both checks run before the dialog is shown, so rejected input only produces a toast.
	 */
	protected void applyRemark() {
		if (ordersn == null || ordersn.isEmpty()) {
			ToastUtils.show(getContext(), "无法获取订单号");
			return;
		}
		
		if (mTextRemark.getText() == null || mTextRemark.getText().toString().equals("")) {
			ToastUtils.show(getContext(), "请填写留言");
			return;
		}
		
		// The dialog stays up across the upload and the remark request and is dismissed only in
		// the remark request's onFinished, or the upload's onError or error response.
		getLoadingDialog().show();
		
		boolean bUploadImage = true;
		// With no photos the remark goes out at once with a null image list; otherwise apply runs
		// only from the upload callback, after the upload succeeds.
		if (mImagePath == null || mImagePath.isEmpty()) {
			bUploadImage = false;  // 不用上传图片
			apply(null);
		}
		
		if(bUploadImage == true) {
			uploadImages();
		}
	}
	
	@Override
	protected void loadData() {
		// Missing extras leave ordersn and roler null and isRefuse false.
		if (getIntent()!=null){
			ordersn = getIntent().getStringExtra("orderSN");
			roler = getIntent().getStringExtra("role");
			isRefuse = getIntent().getBooleanExtra("refuse", false);
		}
	}

	@Override
	public void requestServer() {
		
	}
	 
	/**
	 * Each path becomes a thumbnail bitmap and then a string, in the order of mImagePath, so the
	 * first picked photo is encoded first; with nothing picked it returns null rather than an
	 * empty list.
	 */
	private List<String> getImageDatas() { 
		if (mImagePath == null || mImagePath.isEmpty()) {
			return null;

		} else {
			List<String> datas = new ArrayList<String>();
			datas.clear();
			for (String path : mImagePath) { 
				Bitmap bitmap = BitmapUtils.createImageThumbnail(path);
				LogUtils.I("EC", "bitmap " + bitmap.getHeight() + bitmap.getWidth()  );
				datas.add(BitmapUtils.bitmapToString(bitmap));
			}
			return datas;
		}
	}
	
	private void uploadImages() {
		ImageUploadMoreReq  imageReq = new ImageUploadMoreReq();
		imageReq.setFiles(getImageDatas());
		imageReq.setFileSuffix("jpg");
		imageReq.setUseWay("3");
 
		HttpUtil.postByUser(imageReq, new HttpBaseCallback<ImageUploadMoreResp>() {

			@Override
			public void onFinished() {  
			 
			}

			@Override
			public void onSuccess(ImageUploadMoreResp resp) {
				// A failed upload stops here and the remark is not sent. On an error response the
				// dialog is dismissed in this callback.
				if(HttpErrorUtil.processHttpError(getContext(), resp)){
					// The returned image list is handed on as it is, and apply fills the request's
					// image slots from its first three entries.
					apply(resp.getData());
				} else {
					getLoadingDialog().dismiss();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				getLoadingDialog().dismiss();
			}
			
		});
	}
	
	/**
	 * Both requests carry the same remark text and image slots; only the plain remark also sends
	 * the role.
	 */
	protected void apply(List<ImageUploadMoreResp.ImageInfo> pImageUrl) {
		
		if(isRefuse == true){
			refuseRefundApply(pImageUrl);
		}else{
			applyRefundApplyRemark(pImageUrl);
		}
	}
	
	private void refuseRefundApply(List<ImageUploadMoreResp.ImageInfo> pImageUrl){
		//组装for请求参数
		RefundRefuseApplyReq  req = new RefundRefuseApplyReq();
		req.setOrdersn(ordersn);
		// A null list leaves all three image fields unset, and entries past the third are ignored.
		if (pImageUrl!=null){
			if (pImageUrl.size()>=1) {
				LogUtils.I("EC", "imageinfo.get(0) = " + pImageUrl.get(0).toString());
				req.setImage1(pImageUrl.get(0).getPath());
			}
			if (pImageUrl.size()>=2){
				req.setImage2(pImageUrl.get(1).getPath());
			}
			if (pImageUrl.size()>=3){
				req.setImage3(pImageUrl.get(2).getPath());
			}
		}
		
		req.setRemark(mTextRemark.getText().toString());
		
		HttpUtil.postByUser(req,new HttpBaseCallback<RefundRefuseApplyResp>() { 

			@Override
			public void onSuccess(final RefundRefuseApplyResp resp) {
				// On success the screen closes; on an error response it stays open with the text
				// kept, and onFinished dismisses the dialog.
				if(HttpErrorUtil.processHttpError(getContext(), resp)){
					ToastUtils.show(getContext(), "已提交");
					RemarkActivity.this.finish();
				}
			}

			@Override
			public void onFinished() { 
				getLoadingDialog().dismiss();
			}
		});
	}
	
	private void applyRefundApplyRemark(List<ImageUploadMoreResp.ImageInfo> pImageUrl){
		//组装for请求参数
		RefundApplyRemarkReq req = new RefundApplyRemarkReq();
		req.setOrdersn(ordersn);
		// Comes from the "role" extra and may be null.
		req.setRole(roler);
		
		if (pImageUrl!=null){
			if (pImageUrl.size()>=1) {
				LogUtils.I("EC", "imageinfo.get(0) = " + pImageUrl.get(0).toString());
				req.setImage1(pImageUrl.get(0).getPath());
			}
			if (pImageUrl.size()>=2){
				req.setImage2(pImageUrl.get(1).getPath());
			}
			if (pImageUrl.size()>=3){
				req.setImage3(pImageUrl.get(2).getPath());
			}
		}
		
		req.setRemark(mTextRemark.getText().toString());
		
		HttpUtil.postByUser(req,new HttpBaseCallback<UserApplyRefundResp>() { 

			@Override
			public void onSuccess(final UserApplyRefundResp resp) {
				if(HttpErrorUtil.processHttpError(getContext(), resp)){
					ToastUtils.show(getContext(), "申请成功");
					RemarkActivity.this.finish();
				}
			}

			@Override
			public void onFinished() { 
				getLoadingDialog().dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 272 is the request code onItemClick uses to start ImagesGridActivity; a cancelled pick
		// or missing data keeps the current selection.
		if (requestCode == 272 ) { 
			if (resultCode == Activity.RESULT_OK && data!=null) {
				// The new list replaces the old selection instead of adding to it, and the adapter
				// is given this same list.
				mImagePath = data.getStringArrayListExtra("images");
				mAdapter.setData(mImagePath);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with two photos chosen, position 2 opens the picker while positions 0 and 1 do
		// nothing; with three chosen, position 3 shows the limit toast instead.
		if (position == mImagePath.size() && position < 3) {
			Intent intent = new Intent(RemarkActivity.this, ImagesGridActivity.class) ;
			intent.putExtra("isUseForOrderReback", true);  
			startActivityForResult(intent, 272);

		}else if (position == 3) {
			ToastUtils.show(getContext(), "最多只能选择三张图片");
		}
		
	}
}
