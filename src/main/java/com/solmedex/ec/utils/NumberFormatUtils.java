/*
 * Formats money and numbers as text with two decimals, using BigDecimal and half-up rounding. Also
 * reduces phone numbers to bare digits.
 */
package com.solmedex.ec.utils;

import java.math.BigDecimal;

/**
 * 金额、数字格式化
 */
public class NumberFormatUtils {

    /**
     * 金额显示：人民币符号加两位小数（四舍五入），例如 12.5 显示为 ￥12.50
     */
    public static String MoneyFormat(double money) {
        // valueOf goes through Double.toString, so 2.675 is rounded as written and gives ￥2.68.
        // NaN and infinity throw NumberFormatException.
        return MoneyFormat(BigDecimal.valueOf(money));
    }

    public static String MoneyFormat(BigDecimal money) {
        return "\uffe5" + money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 两位小数（四舍五入），例如 12.345 为 12.35，3 为 3.00
     */
    public static String NumberFormat(double number) {
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 文本数字转两位小数，例如 "5" 为 "5.00"
     */
    public static String NumberFormat(String number) {
        // Throws NullPointerException for null and NumberFormatException for text that is not a
        // number, such as "abc".
        return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 最多两位小数，去掉末尾的 0，例如 12.50 为 12.5，8.00 为 8
     */
    public static String NumberSoftFormat(double number) {
        // toPlainString keeps a value like 100 from printing as 1E+2 after the trailing zeros are
        // stripped.
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 电话号码只留数字，去掉国家码 86，例如 "+86 138-1234-5678" 为 "13812345678"
     */
    public static String getMobile(String phone) {
        if (phone == null) {
            return null;
        }
        String mobile = phone.replaceAll("[^0-9]", "");
        // Only a 13-digit result that starts with 86 loses that prefix. An 11-digit number that
        // begins with 86 is kept as is.
        if (mobile.length() == 13 && mobile.startsWith("86")) {
            mobile = mobile.substring(2);
        }
        return mobile;
    }
}
