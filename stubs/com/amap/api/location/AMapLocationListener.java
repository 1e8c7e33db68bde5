/* Stand-in for the Amap location SDK (com.amap.api.location): receives each location fix. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
