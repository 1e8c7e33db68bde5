/*
 * Opens an external map app by filling one of three URI templates and sending an ACTION_VIEW
 * intent pinned to packageName. The three LoadMap overloads differ only in which template and
 * placeholders they fill: a marked point, a coordinate position or an address preview. All of them
 * hand the finished string to loadMap. isInstallByread checks the app's data directory separately
 * and is not called by loadMap.
 */
package com.solmedex.ec.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class GaodeMapUtils {

    private static final String packageName = "com.autonavi.minimap";
    //高德地图，模板中的 ADDR、LAT、LON 分别替换为地址、纬度、经度
    private static final String datUrl01 = "androidamap://viewMap?sourceApplication=NSB2&poiname=ADDR&lat=LAT&lon=LON&dev=0";
    /**
     * Same placeholder scheme as datUrl01 without ADDR: LAT and LON are substituted with the
     * coordinates.
     */
    private static final String datUrl02 = "androidamap://viewReGeo?sourceApplication=NSB2&lat=LAT&lon=LON&dev=0";
    /**
     * Only ADDR is substituted; the address is inserted as given.
     */
    private static final String datUrl03 = "androidamap://viewGeo?sourceApplication=NSB2&addr=ADDR";


    //高德地图1：在地图上显示一个标注
    public static void LoadMap(Context context,double latitude,double longitude,String address){
        // ADDR is replaced last, so "LAT" or "LON" appearing inside the address text is not
        // substituted. Coordinates are stringified by double concatenation, e.g. 31.23 becomes
        // "31.23".
        String str = datUrl01.replace("LAT",latitude+"").replace("LON",longitude+"").replace("ADDR",address);
        loadMap(context,str);
    }
    //高德地图2：按经纬度显示位置
    public static void LoadMap(Context context,double latitude,double longitude){
        String str = datUrl02.replace("LAT",latitude+"").replace("LON",longitude+"");
        loadMap(context,str);
    }
    //高德地图3：预览地址
    public static void LoadMap(Context context,String address){
        String str = datUrl03.replace("ADDR",address);
        loadMap(context,str);
    }

    public static void loadMap(Context context, String str){
        try {
            Uri uri = Uri.parse(str);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.setPackage(packageName);
            // The intent is pinned to packageName, so startActivity throws
            // ActivityNotFoundException when that app is absent.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException notInstalled) {
                ToastUtils.show(context,"没有安装高德地图客户端");
            }
        } catch (Exception e) {
            // Exceptions other than a missing app, such as a null address making replace throw
            // before this point is reached, are printed and swallowed here or propagate from the
            // overloads.
            e.printStackTrace();
        }
    }

    public static boolean isInstallByread(String packageName) {
        // Reports whether the app's private data directory path exists.
        return new File("/data/data/" + packageName).exists();
    }
}
