/*
 * Swaps the two halves of a four-character expiry date, so "1225" becomes "2512"; null or any
 * other length comes back unchanged.
 */
package com.dorrafen.www.paymentcenter.utils;

public class CreditUtils {
    /**
     * 处理日期 <b>修正前格式：MMyy, 修正后格式：yyMM</b>
     *
     * @param validDate
     * @return
     */
    public static String processValidDate(String validDate) {
        if (validDate == null || validDate.length() != 4) {
            return validDate;
        }
        String targetValidDate = validDate.substring(2, 4) + validDate.substring(0, 2);
        return targetValidDate;
    }
}
