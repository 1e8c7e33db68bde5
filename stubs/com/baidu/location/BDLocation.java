/* Stand-in for the Baidu location SDK (com.baidu.location): a location fix with its address. */
package com.baidu.location;

public class BDLocation {
    String province;
    String city;
    String district;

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
