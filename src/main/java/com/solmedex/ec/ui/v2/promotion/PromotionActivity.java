/*
 * Hosts the promotion screen: the base activity's layout hook supplies the shared main layout, and
 * loadData puts a new PromotionMainFragment into its content container, while the other hooks do
 * nothing.
 */
package com.solmedex.ec.ui.v2.promotion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragmentActivity;

public class PromotionActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@Override
	protected int loadLayout() {
		return R.layout.activity_main;
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void regListener() {

	}

	@SuppressLint("NewApi")
	@Override
	protected void loadData() {
		FragmentManager fm = getSupportFragmentManager();
		  FragmentTransaction ft = fm.beginTransaction();
		  PromotionMainFragment promotionMainFragment = new PromotionMainFragment();
		  // replace removes any fragment already in main_content_layout, so calling loadData again
		  // still leaves one fragment there, which can be found by the tag "market".
		  ft.replace(R.id.main_content_layout, promotionMainFragment,
				  "market");
		  ft.commit();
	}

	@Override
	public void requestServer() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

}
