/*
 * Lets a merchant create a new goods listing or, when started with flag 8 and a goodId, edit an
 * existing one. The form collects name, category, logistics template, one or several standards
 * (price, stock, optional weight), sale limits, description and image paths held in the shared
 * static list Bimp.tempSelectBitmap. Publishing runs through the handler: showing the loading
 * window queues uploadGoodsImage, which validates everything, uploads the selected images if any,
 * and then publishGoods or UpdateGoods posts the request. A 60-second timeout message closes the
 * loading window if the dismiss message has not cancelled it first. In edit mode the server's
 * details fill the form and replace the shared image list.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.FormatAdapter;
import com.solmedex.ec.adapter.PhotoGridAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsGetByIdReq;
import com.solmedex.ec.http.req.goods.GoodsSaveReq;
import com.solmedex.ec.http.req.goods.GoodsUpdateReq;
import com.solmedex.ec.http.req.img.ImageUploadMoreReq;
import com.solmedex.ec.http.resp.goods.GoodsGetByIdResp;
import com.solmedex.ec.http.resp.goods.GoodsSaveResp;
import com.solmedex.ec.http.resp.goods.GoodsUpdateResp;
import com.solmedex.ec.http.resp.img.ImageUploadMoreResp;
import com.solmedex.ec.ui.goods.GoodsClassSelActivity;
import com.solmedex.ec.ui.goods.SelLogisticsActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.popwindow.LoadingPopWindows;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.Bimp;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonGridView;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家端发布新商品
 */
public class GoodPublishActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private RelativeLayout add_rl;
	private RelativeLayout category;
	private CommonListView listview;//多条规格列表
	private FormatAdapter mAdapter;
	/**
	 * Gallery of the edited goods as returned by the server; getUpdateImage overwrites each
	 * entry's imgpath, so the original paths are kept separately in goodImagePaths.
	 */
	private List<GoodsSaveReq.GoodsImage> goodImages;
	private TitleBarView title;
	private CommonGridView scrollGridview;
	private LinearLayout hold;
	private EditText mGoodsName;
	private EditText mGoodsStandard;		//商品规格
	private EditText mGoodsPrice;			//商品价格
	private EditText mGoodsCurSaleNum;
	private EditText mGoodsMaxNum;
	private EditText mGoodsMinNum;
	private EditText mTextRemark;			//商品描述
	private TextView mTextCategory;
	private TextView mLogistempName;
	private EditText mTextWeight;						//商品重量
	private SwitchButton mIsbuySwitch;
	private LoadingPopWindows mLoading;
	private String mGoodsClassCode;
	/**发布商品，所选物流的ID**/
	private int mLogisticsId;

	private View mWeightView;

	/**
	 * Stays -1 when the starting intent carries no goodId extra.
	 */
	private int goodId;
	private boolean isUpdateGoods = false;
	private GoodsGetByIdResp.GoodsBaseInfo goodInfo;
	/**
	 * Standards sent with the request; after checkAdapterInputData or getGoodsStandardList in list
	 * mode this is the adapter's own list, otherwise a list built from the single-standard fields.
	 */
	private List<GoodsSaveReq.GoodsStandard> standardList;
	/**
	 * Set from the first loaded standard having a weight above zero, or from the chosen logistics
	 * type being "4"; it drives the weight field, the adapter's weight column and weight
	 * validation.
	 */
	private boolean isUseWeightLogistics = false;
	private String path;
	private static final String TAG = "GoodPublishActivity";

	/**
	 * Handler message codes for the publish sequence: show window, dismiss window, timeout, start
	 * upload.
	 */
	private static final int MESSAGE_SHOW_LOADING_ANIM = 100;
	private static final int MESSAGE_DISMISS_LOADING_ANIM = 101;
	private static final int MESSAGE_LOADING_ANIM_TIME_OUT = 102;
	private static final int MESSAGE_START_UPLOAD_IMAGE = 103;

	/**
	 * Timeout for the loading window, in milliseconds (60 000 = one minute).
	 */
	private static final int AnimTimeOut = 60 * 1000;

	/**
	 * Created on the activity's thread, so every case here runs on the UI thread.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_SHOW_LOADING_ANIM:
					// The loading window is anchored to the first child of the content root, and
					// the upload is queued as a separate message so it starts only after the
					// window has been shown.
					mLoading = new LoadingPopWindows(getContext());
					mLoading.showAsDropDown(((ViewGroup) findViewById(android.R.id.content))
							.getChildAt(0));
					mhandler.sendEmptyMessage(MESSAGE_START_UPLOAD_IMAGE);
					LogUtils.I("EC", "uploadGoodsImage, show LoadingPopWindows");
					break;
				case MESSAGE_DISMISS_LOADING_ANIM:
					if (mLoading != null) {
						mLoading.miss();
					}
					// Dismissing also cancels the pending timeout, so a finished upload does not
					// later show the timeout toast.
					mhandler.removeMessages(MESSAGE_LOADING_ANIM_TIME_OUT);
					break;
				case MESSAGE_LOADING_ANIM_TIME_OUT:
					// The timeout only closes the window and shows a toast; the upload or publish
					// request already sent keeps running.
					if (mLoading != null) {
						mLoading.miss();
					}
					ToastUtils.show(getContext(), "上传图片超时，请稍后再试！");
					break;
				case MESSAGE_START_UPLOAD_IMAGE:
					uploadGoodsImage();
					break;
				default:
			}
		}
	};

	@Override
	protected int loadLayout() {
		return R.layout.page_publish_good;
	}
	
	@Override
	protected void findView() {
		title = $(R.id.main_title);
		listview = $(R.id.publish_good_listview);
		// Built with no data so that later calls on mAdapter have an object even before any
		// standard list exists.
		mAdapter = new FormatAdapter(this, null);
		scrollGridview = $(R.id.scrollGridview);
		hold = $(R.id.public_good_hold);
		add_rl = $(R.id.publish_add_thing);
		category = $(R.id.good_add_category);
		mGoodsName = $(R.id.write_name_content);
		mGoodsStandard = $(R.id.write_price_edittext);
		mGoodsPrice = $(R.id.write_reserve_edittext);
		mGoodsCurSaleNum = $(R.id.write_unit_edittext);
		mGoodsMaxNum = $(R.id.good_max_sell_edittext);
		mGoodsMinNum = $(R.id.good_min_sell_edittext);
		mTextRemark = $(R.id.good_describe_edittext);
		mTextCategory = $(R.id.good_category_textview);
		mLogistempName = $(R.id.good_fare_add_content);
		mWeightView = $(R.id.view_weight);
		mTextWeight = $(R.id.write_weight_edittext);
		mIsbuySwitch = $(R.id.good_is_buy);
		// The buy switch defaults to on for new goods; edit mode may turn it off in
		// updateViewByResult.
		mIsbuySwitch.setChecked(true);
		//默认不使用有重量的物流
		mWeightView.setVisibility(View.GONE);
	}
	
	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setRightClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TitleBarPopWindows menuWindow = new TitleBarPopWindows(getContext());
				menuWindow.setPopupWidowDropDown(v);
			}
		});
		scrollGridview.setOnItemClickListener(this);
		add_rl.setOnClickListener(this);
		category.setOnClickListener(this);
		findViewById(R.id.btn_publish).setOnClickListener(this);
		findViewById(R.id.good_fare_add).setOnClickListener(this);
		//设置输入限制
		EditUtils.checkEmojiex(getContext(), mGoodsName);
		EditUtils.checkEmojiex(getContext(), mTextRemark);
		EditUtils.checkEmojiex(getContext(), mGoodsStandard);
		EditUtils.checkEmojiex(getContext(), mGoodsPrice);
		// The price field gets a watcher from EditUtils in addition to the emoji check.
		mGoodsPrice.addTextChangedListener(EditUtils.PriceWatcher);
	}
	
	@Override
	protected void loadData() {
		title.setTitle("发布商品");
		title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
		title.setRightImage(R.drawable.image_more);

		Intent intent = getIntent();
		int flag = intent.getIntExtra("flag", -1);
		goodId = intent.getIntExtra("goodId", -1);
		// Flag 8 selects edit mode: details are fetched from the server and the grid starts
		// without the picker's paths.
		if (flag == 8){
			isUpdateGoods = true;
			new queryDetailTask().execute();
			gridAdapter = new PhotoGridAdapter(this, scrollGridview);
			scrollGridview.setAdapter(gridAdapter);
		} else{
			Bundle dataBundle = intent.getExtras();
			if (dataBundle != null) {
				// Paths handed back by the image picker under "selectSet"; each one not already in
				// Bimp.tempSelectBitmap is appended, so reopening the picker with the same photo
				// does not add it twice.
				tmp = dataBundle.getStringArrayList("selectSet");

				if (tmp != null && !tmp.isEmpty()) {
					for (int i = 0; i < tmp.size(); i++) {
						//在由imageGrid activity返回的对象中，去除原来已经存在的图片
						if (!isInBitmapList(tmp.get(i))) {
							Bimp.tempSelectBitmap.add(tmp.get(i));
						}
					}
				}
			}
			// tmp can be null here when the intent had no extras or no "selectSet" list.
			gridAdapter = new PhotoGridAdapter(this, scrollGridview, tmp);
			scrollGridview.setAdapter(gridAdapter);
		}
	}

	/**
	 * Linear scan of the shared selection; null or empty input and an empty selection both give
	 * false.
	 */
	private boolean isInBitmapList(String bitmapPath) {
		if (bitmapPath == null || bitmapPath.isEmpty()) {
			return false;
		}
		if (null == Bimp.tempSelectBitmap || Bimp.tempSelectBitmap.isEmpty()) {
			return false;
		}

		for (String path : Bimp.tempSelectBitmap) {
			if (path.equals(bitmapPath)) {
				return true;
			}
		}

		return false;
	}
	/**
	 * Fetches the goods by goodId; the views are filled only when processHttpError reports the
	 * response as usable.
	 */
	private void queryDetail2Datas() {
		GoodsGetByIdReq req = new GoodsGetByIdReq();
		req.setGoodsId(goodId);
		HttpUtil.postByUser(req, new HttpBaseCallback<GoodsGetByIdResp>() {
			@Override
			public void onSuccess(GoodsGetByIdResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					updateViewByResult(result);
				}
			}
			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Standards are applied first because initAdapterData sets the weight mode and list/single
	 * layout, then the image list is rebuilt and the grid refreshed before the text fields are
	 * filled.
	 */
	private void updateViewByResult(GoodsGetByIdResp result) {
		if (result == null) {
			return;
		}
		goodInfo = result.getBaseInfo();
		initAdapterData(result.getStandardList());
		goodImages = result.getGalleryList();
		resetTempSelectBitmap(goodImages);
		gridAdapter.notifyDataSetChanged();
		mGoodsName.setText(goodInfo.getName());
		mGoodsMaxNum.setText(String.valueOf(goodInfo.getMaxNum()));
		mGoodsMinNum.setText(String.valueOf(goodInfo.getStartNum()));
		mTextRemark.setText(goodInfo.getRemark());
		mTextCategory.setText(goodInfo.getCategoryName());
		mLogistempName.setText(goodInfo.getLogisTempName());
		LogUtils.I("EC", "LogisTempName = " + goodInfo.getLogisTempName());
		// Keeping the loaded template id and category code means an unchanged edit resends the
		// same values.
		mLogisticsId = goodInfo.getLogisTempId();
		mGoodsClassCode = goodInfo.getCategoryCode();
		// A null or any value other than "0" counts as buying enabled; only "0" turns the switch
		// off.
		if (goodInfo.getIsbuy() == null || !goodInfo.getIsbuy().equals("0")) {
			//默认是支持云购的
			mIsbuySwitch.setChecked(true);
		}else {
			mIsbuySwitch.setChecked(false);
		}
	}

	/**
	 * Clears and refills both lists together so goodImagePaths.get(i) is the original path of
	 * goodImages.get(i), which getUpdateImage relies on.
	 */
	private void resetTempSelectBitmap(List<GoodsSaveReq.GoodsImage> goodsImageList) {
		Bimp.tempSelectBitmap.clear();
		goodImagePaths.clear();
		for (GoodsSaveReq.GoodsImage image : goodsImageList) {
			Bimp.tempSelectBitmap.add(image.getImgpath());
			goodImagePaths.add(image.getImgpath());
		}
	}

	/** Stored gallery paths as first loaded, in the same order as goodImages. */
	private List<String> goodImagePaths = new ArrayList<>();

	/**
	 * Standards from the server; a null list leaves the layout in single-standard mode.
	 */
	private void initAdapterData(List<GoodsSaveReq.GoodsStandard> mList) {
		standardList = mList;
		//未添加规格列表
		if (mList == null) {
			return;
		}
		//默认都是添加的第一个规格，故以第一个为标准
		isUseWeightLogistics = mList.get(0).getGoodsweight() > 0;
		updateStandardView();
		mAdapter = new FormatAdapter(this, mList);
		mAdapter.setIsShowWeight(isUseWeightLogistics);
		listview.setAdapter(mAdapter);
		//只有一条规格
		if (mList.size() == 1) {
			mGoodsPrice.setText("" + mList.get(0).getPrice());
			mGoodsStandard.setText(mList.get(0).getName());
			mGoodsCurSaleNum.setText(""+mList.get(0).getSalenum());
			if (isUseWeightLogistics) {
				mTextWeight.setText("" + mList.get(0).getGoodsweight() / 10.0);
			}
		}
		// Two or more standards switch the form to list mode by showing the list and hiding the
		// single-standard block.
		if (mList.size() > 1) {
			listview.setVisibility(View.VISIBLE);
			hold.setVisibility(View.GONE);
		}
	}
	
	PhotoGridAdapter gridAdapter;
	private ArrayList<String> tmp;
	
	/**
	 * Called when the image picker returns to this running activity; new paths are merged into the
	 * shared selection the same way as in loadData.
	 */
	@Override 
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent()");
		super.onNewIntent(intent);
		if (intent != null) {

			Bundle dataBundle = intent.getExtras();
			if (dataBundle != null) {
				tmp = dataBundle.getStringArrayList("selectSet");
				if (tmp != null && !tmp.isEmpty()) {
					for (int i = 0; i < tmp.size(); i++) {
						LogUtils.I("EC", "GoodPublishActivity loadData() tmp.get(i) = " + tmp.get(i));
						if (!isInBitmapList(tmp.get(i))) {
							Bimp.tempSelectBitmap.add(tmp.get(i));
						}
					}
				}
			}
		}
		gridAdapter.notifyDataSetChanged();
	}	
	
	@Override
	protected void onDestroy() {
		// The selection list is static, so it is emptied here to keep the next opening of this
		// screen from starting with old images.
		if (Bimp.tempSelectBitmap != null)
			Bimp.tempSelectBitmap.clear();
		if (tmp != null)
			tmp.clear();
		super.onDestroy();
	}
	
	/**
	 * The cell right after the last selected image is the add cell; opening the picker there
	 * allows up to nine images, e.g. with 3 selected, position 3 passes MAX_COUNT 6.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == Bimp.tempSelectBitmap.size()) {
			Intent intent = new Intent(this, ImagesGridActivity.class);
			intent.putExtra("MAX_COUNT", 9 - position);
			startActivity(intent);
		} 

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The current single-standard fields must be valid and saved into standardList before an
		// empty standard is appended and the form switches to list mode.
		case R.id.publish_add_thing:
			if (!getGoodsStandardList()){
				return;
			}
			GoodsSaveReq.GoodsStandard ite = new GoodsSaveReq.GoodsStandard();
			standardList.add(ite);
			LogUtils.I(TAG, "data.size = " + standardList.size());
			listview.setVisibility(View.VISIBLE);
			hold.setVisibility(View.GONE);
			mAdapter = new FormatAdapter(this, standardList);
			mAdapter.setIsShowWeight(isUseWeightLogistics);
			listview.setAdapter(mAdapter);
			break;
		case R.id.good_add_category:
			// Request code 263 returns a category; 265 below returns a logistics template, both
			// handled in onActivityResult.
			startActivityForResult(new Intent(getContext(), GoodsClassSelActivity.class), 263);
			break;
		case R.id.good_fare_add:
			startActivityForResult(new Intent(getContext(), SelLogisticsActivity.class), 265);
			break;
		case R.id.btn_publish:
			// The timeout is scheduled alongside the show message and is removed when
			// MESSAGE_DISMISS_LOADING_ANIM is handled.
			mhandler.sendEmptyMessage(MESSAGE_SHOW_LOADING_ANIM);
			mhandler.sendEmptyMessageDelayed(MESSAGE_LOADING_ANIM_TIME_OUT, AnimTimeOut);
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 265 && resultCode == RESULT_OK) {
			if (data != null) {
				// An id of -1 keeps the previous template id while name and type are still taken
				// from the result.
				int lgId = data.getIntExtra("id", -1);
				if (lgId != -1){
					mLogisticsId = lgId;
				}
				mLogistempName.setText(data.getStringExtra("name"));
				String type = data.getStringExtra("type");
				// Only the type string "4" enables weight mode; any other or missing type disables
				// it.
				isUseWeightLogistics = type != null && type.equals("4");
				updateStandardView();
			}
		}
		if (requestCode == 263 && resultCode == RESULT_OK) {
			if (data != null) {
				mGoodsClassCode = data.getStringExtra("code");
				LogUtils.I("EC", "onActivityResult mGoodsClassCode = " + mGoodsClassCode);
				mTextCategory.setText(data.getStringExtra("name"));
			}
		}
	}

	/**
	 * Keeps the weight field and the adapter's weight column in step with isUseWeightLogistics.
	 */
	private void updateStandardView() {
		if (isUseWeightLogistics) {
			mWeightView.setVisibility(View.VISIBLE);
		}else{
			mWeightView.setVisibility(View.GONE);
		}
		if (mAdapter != null) {
			mAdapter.setIsShowWeight(isUseWeightLogistics);
		}
	}

	private void uploadGoodsImage() {
		// A failed check dismisses the loading window directly, since no request will send the
		// dismiss message.
		if (!CheckAllInput()) {
			mhandler.sendEmptyMessage(MESSAGE_DISMISS_LOADING_ANIM);
			return;
		}
		List<String> selImages = Bimp.getSelectBitmap();
		//修改商品时，没有选择图片是可以的
		if (selImages != null && !selImages.isEmpty()) {
			new UploadImageTask().execute();
		} else {
			if (isUpdateGoods) {
				// Edit mode without selected images keeps the retained original images and posts
				// the update directly.
				getUpdateImage();
				publishGoods();
			} else {
				ToastUtils.show(getContext(), "没有选择图片");
			}
			mhandler.sendEmptyMessage(MESSAGE_DISMISS_LOADING_ANIM);
		}
	}
	private void publishGoods() {
		// Checked again because this also runs from the upload callback, after the user may have
		// changed the form.
		if (!CheckAllInput()) {
			return;
		}
		if (isUpdateGoods) {
			UpdateGoods();
			return;
		}
		GoodsSaveReq req = new GoodsSaveReq();
		req.setName(mGoodsName.getText().toString());
		req.setCategoryCode(mGoodsClassCode);
		req.setLogistempid(mLogisticsId);
		// New goods are always sent with goods type "0"; the update path reuses the loaded type
		// instead.
		req.setGoodstype("0");
		// These parses rely on CheckAllInput having rejected empty max and min fields.
		req.setMaxnum(Integer.valueOf(mGoodsMaxNum.getText().toString()));
		req.setStartnum(Integer.valueOf(mGoodsMinNum.getText().toString()));
		req.setRemark(mTextRemark.getText().toString());
		req.setGalleryList(mImageList);
		if (mIsbuySwitch.isChecked()) {
			req.setIsbuy("1");
		} else {
			req.setIsbuy("0");
		}
		// Copies the single-standard fields into standardList, or takes the adapter's list, before
		// it is attached to the request.
		getGoodsStandardList();
		req.setStandardList(standardList);
		HttpUtil.postByUser(req, new HttpBaseCallback<GoodsSaveResp>() {
			@Override
			public void onSuccess(GoodsSaveResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					ToastUtils.show(getContext(), "商品发布成功");
					GoodPublishActivity.this.finish();
				}
			}
			@Override
			public void onFinished() {}
		});
	}

	/**
	 * 修改商品发布
	 */
	private void UpdateGoods() {
		// Requires goodInfo from a completed detail load, since id, goods type and sale duration
		// are copied from it.
		GoodsUpdateReq req = new GoodsUpdateReq();
		getGoodsStandardList();
		req.setStandardList(standardList);
		req.setGoodsid(goodInfo.getGoodsId());
		req.setName(mGoodsName.getText().toString());
		req.setLogistempid(mLogisticsId);
		req.setGoodstype(goodInfo.getGoodsType());
		req.setCategoryCode(mGoodsClassCode);
		req.setStartnum(Integer.valueOf(mGoodsMinNum.getText().toString()));
		req.setRemark(mTextRemark.getText().toString());
		req.setMaxnum(Integer.valueOf(mGoodsMaxNum.getText().toString()));
		req.setSaleduration(goodInfo.getSaleDuration());
		LogUtils.I("EC", "mImageList = " + mImageList.toString());
		req.setGalleryList(mImageList);
		if (mIsbuySwitch.isChecked()) {
			req.setIsbuy("1");
		} else {
			req.setIsbuy("0");
		}

		HttpUtil.postByUser(req, new HttpBaseCallback<GoodsUpdateResp>() {
			@Override
			public void onSuccess(GoodsUpdateResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					ToastUtils.show(getContext(), "商品修改成功");
					GoodPublishActivity.this.finish();
				}
			}
			@Override
			public void onFinished() {}
		});
	}

	/**
	 * Checks run in form order and stop at the first failure with a toast: name, category,
	 * logistics, standards, max and min counts, limits against stock, min not above max,
	 * description, then at least two selected images.
	 */
	private boolean CheckAllInput() {
		if (mGoodsName.getText() == null || mGoodsName.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "请填写商品名称");
			return false;
		}
		//没有填写商品类别
		if (mTextCategory.getText() == null || mTextCategory.getText().length() == 0) {
			ToastUtils.show(getContext(), "请选择商品类别");
			return false;
		}
		if (mLogistempName.getText() == null || mLogistempName.getText().length() == 0) {
			ToastUtils.show(getContext(), "请设置运费");
			return false;
		}
		if (listview.getVisibility() == View.VISIBLE) {
			if (!checkAdapterInputData()) {
				ToastUtils.show(getContext(), "产品规格填写不完整");
				return false;
			}
			
		} else if (!CheckFormatInput()) {
			ToastUtils.show(getContext(), "产品规格填写不完整");
			return false;
		}
		if (mGoodsMaxNum.getText() == null || mGoodsMaxNum.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "请填写最大销售数量");
			return false;
		}
		if (mGoodsMinNum.getText() == null || mGoodsMinNum.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "请填写起售数量");
			return false;
		}
		// A start count of zero is replaced with 1 in the field, but the check still fails so the
		// user must publish again.
		if (Integer.parseInt(mGoodsMinNum.getText().toString()) == 0) {
			ToastUtils.show(getContext(), "起售数量不能为零");
			mGoodsMinNum.setText("1");
			return false;
		}
		// Stock of the cheapest standard; e.g. stock 50 rejects a maximum of 60 and a minimum of
		// 55.
		int maxNum = getGoodMaxSaleCount();
		if (Integer.valueOf(mGoodsMaxNum.getText().toString()) > maxNum) {
			ToastUtils.show(getContext(), "最大销售数量不能大于库存");
			return false;
		}
		if (Integer.valueOf(mGoodsMinNum.getText().toString()) > maxNum) {
			ToastUtils.show(getContext(), "最小销售数量不能大于库存");
			return false;
		}
		int minNumberValue = Integer.valueOf(mGoodsMinNum.getText().toString());
		int maxNumberValue = Integer.valueOf(mGoodsMaxNum.getText().toString());
		if (minNumberValue > maxNumberValue) {
			ToastUtils.show(getContext(), "最小销售数量不能大于最大销售数量");
			return false;
		}
		if (mTextRemark.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "商品描述不可以为空");
			return false;
		}
		if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() < 2) {
			ToastUtils.show(getContext(), "亲，至少要上传2张以上的图片哦");
			return false;
		}

		return true;
	}

	/**
	 * 获取产品最大销售数量（取价格最低规格的库存）
	 */
	private int getGoodMaxSaleCount(){
		if (listview.getVisibility() != View.VISIBLE) {
			return Integer.valueOf(mGoodsCurSaleNum.getText().toString());
		}
		List<GoodsSaveReq.GoodsStandard> standardList = mAdapter.getData();
		int minSaleNum = standardList.get(0).getSalenum();
		double minSalePrice = standardList.get(0).getPrice();
		// Strict comparison keeps the first of equal prices: prices 10.0, 8.5, 8.5 with stock 30,
		// 12, 40 give 12.
		for (GoodsSaveReq.GoodsStandard standard : standardList) {
			if (standard.getPrice() < minSalePrice){
				minSalePrice = standard.getPrice();
				minSaleNum = standard.getSalenum();
			}
		}
		return minSaleNum;
	}

	private boolean CheckFormatInput(){
		if (mGoodsStandard.getText() == null || mGoodsStandard.getText().toString().isEmpty()) {
			return false;
		}
		if (mGoodsPrice.getText() == null || mGoodsPrice.getText().toString().isEmpty()) {
			return false;
		}
		if (mGoodsCurSaleNum.getText() == null || mGoodsCurSaleNum.getText().toString().isEmpty()) {
			return false;
		}
		if (isUseWeightLogistics) {
			if (mTextWeight.getText() == null || mTextWeight.getText().toString().isEmpty()) {
				return false;
			}
			// Allows digits with at most one decimal place, such as "2", "2.5" or ".5", matching
			// the tenths stored as goodsweight; "2.55" is rejected.
			boolean isTrue = BeanValidateUtil.matcher(mTextWeight.getText().toString(), "^([0-9]+(\\.[0-9])?|\\.[0-9])$");
			if (!isTrue) {
				ToastUtils.show(getContext(), "重量输入不正确");
				return false;
			}
		}
		return true;
	}

	/***
	 * 把原有图片中仍被选中的加入mImageList
	 */
	private void getUpdateImage() {
		if (goodImages == null || goodImages.isEmpty()) {
			return;
		}
		LogUtils.I("EC", "getUpdateImage, goodImages size = " + goodImages.size());
		LogUtils.I("EC", "getUpdateImage, Bimp.tempSelectBitmap size = " + Bimp.tempSelectBitmap.size());
		for (int i = 0; i < goodImages.size(); i++) {
			GoodsSaveReq.GoodsImage image = goodImages.get(i);
			LogUtils.I("EC", "getUpdateImage, image.getImgpath() = " + image.getImgpath());
			if (Bimp.tempSelectBitmap == null || Bimp.tempSelectBitmap.isEmpty()) {
				continue;
			}
			for (String path : Bimp.tempSelectBitmap) {
				LogUtils.I("EC", "getUpdateImage, path = " + path);
				// Compares against goodImagePaths because the image's own imgpath may already have
				// been overwritten by an earlier call.
				if (path.equals(goodImagePaths.get(i))) {
					image.setImgpath(image.getPath());
					mImageList.add(image);
				}
			}
		}
	}
	private List<GoodsSaveReq.GoodsImage> mImageList = new ArrayList<>();
	/**
	 * With a non-empty upload result, the list is rebuilt as retained original images followed by
	 * the new uploads; an empty result leaves mImageList as it was.
	 */
	private void initGoodsImage(ImageUploadMoreResp result) {
		if (result == null || result.getData() == null || result.getData().isEmpty()) {
			return;
		}
		mImageList.clear();
		//把用户在当前商品下删除的图片去除
		getUpdateImage();
		LogUtils.I("EC", "initGoodsImage result.getData()" + result.getData().size());
		for (int i = 0; i < result.getData().size(); i++) {
			GoodsSaveReq.GoodsImage   imageObj = new GoodsSaveReq.GoodsImage();
			imageObj.setImgpath(result.getData().get(i).getPath());
			LogUtils.I("EC", "setImgpath " + result.getData().get(i).getUrl());
			// Each uploaded image stores the server path as imgpath and its URL as imgremark.
			imageObj.setImgremark(result.getData().get(i).getUrl());
			mImageList.add(imageObj);
		}
	}
    private boolean getGoodsStandardList(){
        // Single mode reads the top fields; list mode validates and takes the adapter's data.
        if(listview.getVisibility() != View.VISIBLE){
            if (!CheckFormatInput()) {
                ToastUtils.show(getContext(), "第一个规格的配置不能为空");
                return false;
            }
            //原来未填写标准规格
            if(standardList == null || standardList.isEmpty()){
                standardList = new ArrayList<>();
                GoodsSaveReq.GoodsStandard item = new GoodsSaveReq.GoodsStandard();
				item.setName(mGoodsStandard.getText().toString());
				item.setPrice(Double.valueOf(mGoodsPrice.getText().toString()));
				item.setSalenum(Integer.valueOf(mGoodsCurSaleNum.getText().toString()));
				item.setCurrentsalenum(Integer.valueOf(mGoodsCurSaleNum.getText().toString()));
                if (isUseWeightLogistics) {
                    // The weight is multiplied by 10 and truncated to an int, so "2.5" becomes 25.
                    item.setGoodsweight((int) (Double.valueOf(mTextWeight.getText().toString()) * 10));
                }
                standardList.add(item);
			}else{
                GoodsSaveReq.GoodsStandard item = standardList.get(0);
				item.setName(mGoodsStandard.getText().toString());
				item.setPrice(Double.valueOf(mGoodsPrice.getText().toString()));
				item.setSalenum(Integer.valueOf(mGoodsCurSaleNum.getText().toString()));
				if (isUseWeightLogistics) {
					item.setGoodsweight((int) (Double.valueOf(mTextWeight.getText().toString()) * 10));
				}
				item.setCurrentsalenum(Integer.valueOf(mGoodsCurSaleNum.getText().toString()));
			}
        }else{
            if (!checkAdapterInputData())
                return false;
            standardList = mAdapter.getData();
        }
        return true;
    }
	/**
	 *
	 * @return
	 * true if input is correct
	 */
	private boolean checkAdapterInputData() {
		// Besides validating, this points standardList at the adapter's data; an empty or null
		// list passes.
		standardList = mAdapter.getData();
		if (standardList == null || standardList.isEmpty()) {
			return true;
		}
		for (int i = 0; i < standardList.size(); i++) {
			GoodsSaveReq.GoodsStandard item = standardList.get(i);
			String name = item.getName();
			double price = item.getPrice();
			int curNum = item.getSalenum();
			// Each standard needs a non-empty name and a nonzero price and stock.
			if (name == null || name.isEmpty() || price == 0 || curNum == 0) {
				ToastUtils.show(getContext(), "规格的配置输入不正确");
				return false;
			}
			//使用重量物流，但重量为零
			if (isUseWeightLogistics && item.getGoodsweight() == 0) {
				ToastUtils.show(getContext(), "规格的配置输入不正确");
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the form to single-standard mode, empties its fields, and clears standardList in
	 * place.
	 */
	public void clearStandardList(){
		hold.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		mGoodsCurSaleNum.setText(null);
		mGoodsPrice.setText(null);
		mGoodsStandard.setText(null);
		mTextWeight.setText(null);
		if (standardList != null) {
			standardList.clear();
		}
	}

	/**
	 * Posts the files from Bimp.getSelectBitmapString as "jpg" with use way "2"; on a usable
	 * response it builds mImageList and then publishes.
	 */
	public void GoodsImageUploading() {
		LogUtils.I("EC", "uploadGoodsImage, ImageUpload");
		ImageUploadMoreReq req = new ImageUploadMoreReq();
		req.setFiles(Bimp.getSelectBitmapString());
		req.setFileSuffix("jpg");
		//上传使用方式
    	req.setUseWay("2");
		HttpUtil.postByUser(req, new HttpBaseCallback<ImageUploadMoreResp>() {
			@Override
			public void onSuccess(ImageUploadMoreResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					LogUtils.I("EC", "上传图片成功");
					initGoodsImage(result);
					publishGoods();
				}
			}
			@Override
			public void onFinished() {
				// onFinished sends the dismiss message, which also cancels the pending timeout.
				mhandler.sendEmptyMessage(MESSAGE_DISMISS_LOADING_ANIM);
				LogUtils.I("EC", "uploadGoodsImage, LoadingPopWindows miss");
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.show(getContext(), "网络异常，图片上传失败");
			}
		});

	}

	@Override
	public void requestServer() {

	}

	/**
	 * Async task to upload images.
	 */
	class UploadImageTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			GoodsImageUploading();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * Runs queryDetail2Datas the same way; the form is filled later from the request callback, not
	 * from onPostExecute.
	 */
	class queryDetailTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			queryDetail2Datas();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}
}
