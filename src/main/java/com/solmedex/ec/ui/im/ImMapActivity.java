/*
 * loadData shows the title and a locating message. requestServer creates an AMap location client,
 * keeps it in mClient and starts it. Each location result either shows a failure text, or fills in
 * the name and coordinates and puts a LocationMessage behind a send button. onDestroy stops and
 * releases the client.
 */
package com.solmedex.ec.ui.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.view.TitleBarView;

import io.rong.message.LocationMessage;

/**
 * Location screen opened from a chat: it asks the device for the current position once and shows
 * the place and its coordinates as text (no map is drawn here); "发送" hands the place to the chat's
 * location callback (kept in ImUtil by RongCloudEvent.onStartLocation) and closes.
 */
public class ImMapActivity extends BaseActivity {
    private TitleBarView mTitleView;
    private TextView mName;
    private TextView mCoordinate;
    /**
     * Held so that onDestroy can stop the client; it is null before requestServer runs and after
     * destroy.
     */
    private AMapLocationClient mClient;

    public static void startActivity(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, ImMapActivity.class);
        if (isNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        mName.setText(R.string.dlg_map_locating);
    }

    @Override
    public void requestServer() {
        AMapLocationClient client = new AMapLocationClient(getContext());
        mClient = client;
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null result or any nonzero error code counts as a failure, and this branch
                // adds no send button.
                if (location == null || location.getErrorCode() != 0) {
                    mName.setText(R.string.dlg_map_locate_fail);
                    return;
                }
                // The three parts are joined with no separator. The joined text is reused below as
                // the message's place name.
                mName.setText(location.getProvince() + location.getCity() + location.getDistrict());
                mCoordinate.setText(getString(R.string.dlg_map_coordinate,
                        location.getLatitude(), location.getLongitude()));
                // No map image is passed (the fourth argument is null), and the coordinates are
                // the raw ones from this fix.
                final LocationMessage message = LocationMessage.obtain(location.getLatitude(),
                        location.getLongitude(), mName.getText().toString(), null);
                mTitleView.setRightText(R.string.dlg_map_send);
                // Each successful result replaces the click handler, so sending always uses the
                // most recent fix.
                mTitleView.setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImUtil.getInstall().getmLastLocationCallback().onSuccess(message);
                        finish();
                    }
                });
            }
        });
        client.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stop before destroying, then clear the field so that a repeated call does nothing.
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
            mClient = null;
        }
        super.onDestroy();
    }
}
