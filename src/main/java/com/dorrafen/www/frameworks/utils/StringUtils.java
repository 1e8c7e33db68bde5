/*
 * Builds random identifier strings from a fixed character table and a millisecond timestamp, and
 * turns byte arrays into uppercase hex.
 */
package com.dorrafen.www.frameworks.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class StringUtils {

    private static final LogUtils log = new LogUtils(StringUtils.class);

    private static String _char_arr = "01234567889abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    private static DecimalFormat decimalFormat = new DecimalFormat("000");

    /**
     * 生成随机数
     */
    public static String genRandomString(int len) {
        // Below 17 characters the result is purely random. From 17 up, it starts with the 17-digit
        // yyyyMMddHHmmssSSS timestamp and random characters fill the rest, so len 20 gives 17
        // timestamp digits plus 3 random ones.
        if (len < 17) {
            StringBuffer sb = new StringBuffer();

            int j = _char_arr.length();
            for (int i = 0; i < len; i++) {
                sb.append(_char_arr.charAt(new Random().nextInt(j)));
            }
            return sb.toString();
        } else {

            StringBuffer sb = new StringBuffer();

            sb.append(dateFormat.format(new Date()));
            int i = sb.length();

            int j = _char_arr.length();
            for (; i < len; i++) {
                sb.append(_char_arr.charAt(new Random().nextInt(j)));
            }

            return sb.toString();
        }
    }

    /**
     * 生成商户订单号
     * @return orderNo
     */
    public static synchronized String genOrderNo() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String orderNo = dateFormat.format(new Date());
        // The random part is 0 to 998, padded to three digits by the 000 pattern, so 7 becomes
        // "007" and the result is 5 + 17 + 3 = 25 characters.
        orderNo = "00001" + orderNo + decimalFormat.format(new Random().nextInt(999));
        log.d("orderNo:=======>" + orderNo);
        return orderNo;
    }

    private static final char Digit[] = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String byte2hex(byte[] b) {
        char out[] = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            byte c = b[i];
            // The byte widens to a sign-extended int, so the 0x0F mask keeps only the high nibble;
            // for 0xA5 this gives A, and the low nibble then gives 5.
            out[i * 2] = Digit[(c >>> 4) & 0x0F];
            out[i * 2 + 1] = Digit[c & 0x0F];
        }
        return new String(out);
    }
}
