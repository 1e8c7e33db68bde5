/*
 * Hosts the image grid fragment for picking photos and sends the chosen paths on. onCreate asks
 * for the camera permission and inflates the layout. loadData then reads the intent extras and
 * builds and commits the fragment at once. Only after that does initListener fetch the fragment's
 * adapter, so this order must hold. The complete button either returns the selected paths to the
 * caller or forwards them to the goods publishing screen. The back button opens a directory list,
 * and the directory chosen there switches the grid's current directory.
 */
package com.solmedex.ec.ui.acct;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ImageGridAdapter;
import com.solmedex.ec.bean.PhotoDirectory;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

/**
 * 照片列表
 */
public class ImagesGridActivity extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = "ImagesGridActivity";
	/**
	 * Intent extra keys and defaults that a caller can use to configure the picker.
	 */
	public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
	private ImagesGridFragment mFragment;
	public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
	/**
	 * Photo directories supplied through setData; the directory chooser opens only when this holds
	 * at least one entry.
	 */
	private ArrayList<PhotoDirectory> directories;

	public static final int DEFAULT_COLUMN_NUMBER = 4;
	public static final int DEFAULT_MAX_COUNT = 9;
	public static final String EXTRA_GRID_COLUMN = "column";
	private TextView btnComplete;
	private int maxCount = DEFAULT_MAX_COUNT;
	private ImageView backPress;
	private TextView select;
	private TextView titlename;
	private boolean showGif = false;
	private int columnNumber = DEFAULT_COLUMN_NUMBER;
	private ImageGridAdapter imageGridAdapter;
	private TextView cancel;
	private boolean isUseForOrderReBack; // 返回时是否需要返回图片列表
	/**
	 * Taken from the result of request 271 and passed back to this screen's caller as "id".
	 */
	int logisticsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Asks for CAMERA under request code 100; a denial reaches failContact, which closes the
        // screen.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.CAMERA
                ).request();

		setContentView(R.layout.activity_images_grid);
		initView();
		loadData();
		initListener();

	}

	private void initView() {
		btnComplete = (TextView) findViewById(R.id.btn_dir);
		backPress = (ImageView) findViewById(R.id.btn_backpress);
		select = (TextView) findViewById(R.id.tv_title_select);
		titlename = (TextView) findViewById(R.id.tv_title_name);
		cancel = (TextView) findViewById(R.id.btn_cancel);
	}

	private void initListener() {
		cancel.setOnClickListener(this);
		backPress.setOnClickListener(this);
		btnComplete.setOnClickListener(this);
		// Relies on loadData having created and attached mFragment; the selection limit is pushed
		// into the fragment's adapter here.
		imageGridAdapter = mFragment.getPhotoGridAdapter();
		imageGridAdapter.setMaxSelConut(maxCount);
	}

	private void loadData() {
		Boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
		Boolean showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
		// A caller may override the maximum count and the column count; the defaults are 9 and 4.
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
		columnNumber = getIntent().getIntExtra(EXTRA_GRID_COLUMN, columnNumber);
		setShowGif(showGif);
		mFragment = ImagesGridFragment.newInstance(showCamera, showGif, columnNumber, maxCount);
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		trx.replace(R.id.container, mFragment);
		trx.commit();
		// Runs the commit immediately so the fragment is attached before initListener asks it for
		// its adapter.
		getSupportFragmentManager().executePendingTransactions();
		// The "isUseForOrderReback" extra decides where the selection goes when the complete
		// button is pressed.
		isUseForOrderReBack = getIntent().getBooleanExtra("isUseForOrderReback", false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_dir:
				// Returns the selected paths to the starting activity under "images" and closes
				// the picker.
				if (isUseForOrderReBack) {
					Intent intent = new Intent();
					intent.putStringArrayListExtra("images", imageGridAdapter.getSelectedPhotoPaths());
					setResult(RESULT_OK,intent);
					finish();
				} else {
					Intent intent1 = new Intent(this, GoodPublishActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("selectSet", imageGridAdapter.getSelectedPhotoPaths());
					intent1.putExtras(bundle);
					// SINGLE_TOP reuses the publish screen only if it is already on top of the
					// task; the picker closes in either case.
					intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent1);
					finish();
				}
				break;
			case R.id.btn_backpress:
				if (directories == null || directories.isEmpty()) {
					return;
				}
				Intent intentBack = new Intent(getActivity(), PhotoListActivity.class);
				intentBack.putExtra("list", directories);
				// Code 274 ties the directory chooser's result to its branch in onActivityResult.
				startActivityForResult(intentBack, 274);
				break;
			case R.id.btn_cancel:
				finish();
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the returned logistics id back to this screen's caller under "id" and closes the
		// picker.
		if (requestCode == 271 && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			logisticsId = data.getIntExtra("logisticsId", -1);
			Intent intent = new Intent();
			intent.putExtra("id", logisticsId);
			setResult(RESULT_OK, intent);
			finish();
		}
		// Shows the chosen directory's name in the title and points the adapter at its index,
		// which is -1 when the extra is missing.
		if (requestCode == 274 && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			String name = data.getStringExtra("name");
			int position = data.getIntExtra("position", -1);
			titlename.setText(name);
			imageGridAdapter.setCurrentDirectoryIndex(position);
			imageGridAdapter.notifyDataSetChanged();
		}
	}

	public void setData(ArrayList<PhotoDirectory> directories) {
		this.directories = directories;
	}

	public boolean isShowGif() {
		return showGif;
	}

	private void setShowGif(boolean showGif) {
		this.showGif = showGif;
	}

	/**
	 * Returns this same activity instance.
	 */
	public ImagesGridActivity getActivity() {
		return this;
	}

    /**
     * PermissionGen calls this when camera request 100 is denied, and the picker closes.
     */
    @PermissionFail(requestCode = 100)
    public void failContact() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionGen so it can dispatch to the annotated failure handler.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
