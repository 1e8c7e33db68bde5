/*
 * Stores the string "1" under the preference key "k_shopcar" through PreferencesUtils.
 */
package com.solmedex.ec.http.cache;

import android.content.Context;

import com.solmedex.ec.utils.PreferencesUtils;

public class CacheUtil {
    public static void updateShopCar(Context context){
        PreferencesUtils.putString(context,"k_shopcar","1");
    }
}
