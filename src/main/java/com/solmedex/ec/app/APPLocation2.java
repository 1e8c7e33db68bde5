/*
 * Starts repeating AMap location updates as soon as it is constructed and keeps the most recent
 * fix in a field. The inner listener overwrites that field on each callback, so getGaoMapLocation
 * returns null until the first update arrives and the latest fix afterward.
 */
package com.solmedex.ec.app;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solmedex.ec.utils.LogUtils;

/**
 * 定位
 *
 */
public class APPLocation2 {

    private AMapLocation gaoMapLocation;

    public AMapLocationClient gaoLocationClient = null;

    public GaoLocationListener mLocationListener = new GaoLocationListener();


    /**
     * Creating an instance starts updates at once; nothing here stops them.
     */
    public APPLocation2(Context context) {
        LogUtils.I("TAG", "APPLocation start  1");
        gaoLocationClient = new AMapLocationClient(context);
        //设置定位监听
        gaoLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        gaoLocationClient.setLocationOption(getDefaultOption());
        // 启动定位
        gaoLocationClient.startLocation();
    }

    public AMapLocation getGaoMapLocation() {
        return gaoMapLocation;
    }

    public void setGaoMapLocation(AMapLocation gaoMapLocation) {
        this.gaoMapLocation = gaoMapLocation;
    }

    private class GaoLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Each callback replaces the stored fix; the result is stored without checking it
            // first.
            gaoMapLocation = aMapLocation;
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Times are in milliseconds: 30000 is a 30-second network timeout and 10000 means a fix
        // every 10 seconds, repeated because single-shot mode is off.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(10000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setWifiActiveScan(true);//可选，设置是否主动扫描WiFi
        return mOption;
    }


}
