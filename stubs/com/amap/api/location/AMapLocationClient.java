/*
 * Stand-in for the Amap location SDK (com.amap.api.location): there is no positioning here. On start it
 * reports, on the main thread, the location set in the system property ec.location
 * ("lat,lng[,city[,province[,district]]]", which a test may set too), or null when none is set.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The options are ignored, so each startLocation reports one fix; Amap's client keeps locating
     * at the option's interval unless once-only locating is set.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        String setting = System.getProperty("ec.location");
        final AMapLocation location = setting == null || setting.isEmpty() ? null : new AMapLocation("ec.location");
        if (location != null) {
            String[] parts = (setting + ",,,").split(",", -1);
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.city = parts[2];
            location.province = parts[3];
            location.district = parts[4];
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
