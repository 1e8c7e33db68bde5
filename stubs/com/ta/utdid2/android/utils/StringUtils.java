/* Small replacement of the UTDID library's string helper that the app imports, written for this project. */
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
