/*
 * Stand-in for the Baidu location SDK (com.baidu.location): there is no positioning here. On start it
 * reports, on the main thread, the address of the location set in the system property ec.location
 * ("lat,lng[,city[,province[,district]]]", which a test may set too), or null when none is set.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();

    /**
     * The context is ignored here; the SDK's client uses it to reach the device's location
     * services.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        String setting = System.getProperty("ec.location");
        final BDLocation location = setting == null || setting.isEmpty() ? null : new BDLocation();
        if (location != null) {
            String[] parts = (setting + ",,,").split(",", -1);
            location.city = parts[2];
            location.province = parts[3];
            location.district = parts[4];
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
