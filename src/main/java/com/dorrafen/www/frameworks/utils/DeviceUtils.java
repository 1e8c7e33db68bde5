/*
 * Reports device facts for requests: a constant platform tag, the model name, a UUID built from
 * phone identifiers, and the SIM serial.
 */
package com.dorrafen.www.frameworks.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {
	
	public static String getDeviceType(){
		return "ANDROID";
	}
	
	public static String getDeviceModel(){
		// Spaces are removed, so a model named "X 100" is returned as "X100".
		return Build.MODEL.replace(" ", "");
	}
	public static String getDeviceId(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
        tmDevice = tm.getDeviceId();
        // Each identifier the system returns as null is replaced by an empty string so hashCode
        // can be taken; the same three inputs give the same id on every call.
        if(tmDevice == null)
            tmDevice = "";
        tmSerial = tm.getSimSerialNumber();
        if(tmSerial == null)
            tmSerial = "";
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(androidId == null)
            androidId  = "";
        // The high 64 bits come from the Android ID hash; the low 64 bits combine the device id
        // hash shifted into the upper half with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
		return deviceId;
	}
	public static String getSim(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmSerial;
        tmSerial = tm.getSimSerialNumber();
        if(tmSerial == null)
            tmSerial = "";
        return tmSerial;
	}

}
