/*
 * Sets up the app process once. onCreate stores the singleton, initialises the HTTP, chat, push,
 * WeChat and payment libraries, starts Gaode and Baidu location, and starts loading region and
 * unit data. Location results arrive later through callbacks, so both location getters return null
 * until the first fix comes in. getCurProcessName finds the current process's name by matching its
 * pid.
 */
package com.solmedex.ec.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.app.xutils.x;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;
import com.lzy.okhttputils.OkHttpUtils;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.im.GoodsInfoMessage;
import com.solmedex.ec.im.GoodsInfoMessageProvider;
import com.solmedex.ec.im.PurchaseInfoMessage;
import com.solmedex.ec.im.PurchaseInfoMessageProvider;
import com.solmedex.ec.im.RongCloudEvent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * 应用：启动时初始化 xUtils、融云、极光推送、微信、支付插件，开始定位并加载地区与单位数据
 */
public class ECApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application has been
     * created.
     */
    private static ECApplication instance;

    /**
     * 微信接口（登录、分享、支付及其回调）
     */
    public static IWXAPI wxapi;

    /**
     * 高德定位（创建时即开始，持续更新）
     */
    private APPLocation2 appLocation;

    /**
     * 百度定位的最近一次结果
     */
    private BDLocation bdLocation;

    public static ECApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getInstance is already non-null for every step that
        // follows in this method.
        instance = this;

        x.Ext.init(this);
        OkHttpUtils.init(this);

        // 融云：先 init，注册应用的两种消息及其显示，RongCloudEvent 再注册监听并换上应用的扩展模块
        RongIM.init(this);
        RongIM.registerMessageType(GoodsInfoMessage.class);
        RongIM.registerMessageType(PurchaseInfoMessage.class);
        RongIM.registerMessageTemplate(new GoodsInfoMessageProvider());
        RongIM.registerMessageTemplate(new PurchaseInfoMessageProvider());
        RongCloudEvent.init(this);

        JPushInterface.init(this);

        // The third argument asks the WeChat SDK to check the app signature. registerApp has to
        // follow createWXAPI before the static wxapi is used.
        wxapi = WXAPIFactory.createWXAPI(this, Constants.EC_WX_APP_ID, true);
        wxapi.registerApp(Constants.EC_WX_APP_ID);

        // 支付插件：init 从 manifest 的 meta-data 读入商户号和密钥；startPay 会清空插件的缓存，所以交给插件保管
        YijiPayPlugin.init(this);
        YijiPayPlugin.setEnv(YijiPayPlugin.ENV_STEST);
        YijiPayPlugin.setPartnerId(YijiPayPlugin.getPartnerId());
        YijiPayPlugin.setSecretKey(YijiPayPlugin.getSecretKey());

        // The reference is kept so that getGaodeLocation can read the latest fix.
        appLocation = new APPLocation2(this);
        // This client is held only locally. Its listener overwrites bdLocation on every fix, so
        // getBDLocation always returns the most recent one.
        LocationClient bdLocationClient = new LocationClient(this);
        bdLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                bdLocation = location;
            }
        });
        // Started after the listener is registered, so no fix is delivered before there is a
        // listener to receive it.
        bdLocationClient.start();

        // 地区数据写入数据库，单位数据留在内存
        new LoadRegionData(this);
        LoadDefaultAppData.getInstance().loadUnitData();
    }

    /**
     * 高德定位结果，第一次定位返回之前为 null
     */
    public AMapLocation getGaodeLocation() {
        return appLocation.getGaoMapLocation();
    }

    /**
     * 百度定位结果，第一次定位返回之前为 null
     */
    public BDLocation getBDLocation() {
        return bdLocation;
    }

    /**
     * 当前进程的名称，找不到时为 null
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
