/* Stand-in for the Amap location SDK (com.amap.api.location): a location fix with its address. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province;
    String city;
    String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0: a fix; this stand-in has no failed fixes (no location is null). */
    public int getErrorCode() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
