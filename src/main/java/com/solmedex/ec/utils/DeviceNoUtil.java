/*
 * Builds a repeatable device ID from Build fields alone, so the ID changes whenever any of those
 * values changes.
 */
package com.solmedex.ec.utils;

import android.os.Build;

import java.util.UUID;

/**
 * 设备号
 */
public class DeviceNoUtil {

    /**
     * 由设备的硬件与版本信息生成的 UUID：同一台设备每次相同，不需要任何权限
     */
    public static String getUniquePsuedoID() {
        // The short part is "35" followed by six digits, each one a field's length mod 10. Both
        // int hash codes are sign-extended to fill the two long halves of the UUID.
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.FINGERPRINT;
        return new UUID(devIDShort.hashCode(), hardware.hashCode()).toString();
    }
}
