/*
 * Opened through StartGaoDeMapActivity, which packs the latitude, longitude and address into
 * intent extras. loadData reads them back after the views are found, fills the title, the address
 * line and the formatted coordinate line, and nothing else changes afterwards.
 */
package com.solmedex.ec.ui.map;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.view.TitleBarView;

/**
 * 商户位置：shows the place's address and its coordinates as text (no map is drawn here).
 */
public class GaoDeMapActivity extends BaseActivity {
    private TitleBarView mTitleView;
    private TextView mName;
    private TextView mCoordinate;

    /**
     * The keys "latitude", "longitude" and "addr" written here must match the keys loadData reads,
     * or those fields show null or zero.
     */
    public static void StartGaoDeMapActivity(Context context, double latitude, double longitude, String addr) {
        Intent intent = new Intent(context, GaoDeMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("addr", addr);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_map_location;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.title);
        mName = $(R.id.map_name);
        mCoordinate = $(R.id.map_coordinate);
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        mTitleView.setBaseType(this, R.string.dlg_map_title);
        mName.setText(getIntent().getStringExtra("addr"));
        // A missing latitude or longitude shows as 0. The two doubles fill the format arguments of
        // dlg_map_coordinate in order, latitude first and then longitude.
        mCoordinate.setText(getString(R.string.dlg_map_coordinate,
                getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0)));
    }

    @Override
    public void requestServer() {

    }
}
