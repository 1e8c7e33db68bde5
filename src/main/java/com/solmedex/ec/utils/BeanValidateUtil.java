/*
 * Regex checks on whole strings, a length rule for names written only in Chinese characters, and
 * an 18-character ID number check that recomputes the last character from the first seventeen
 * digits.
 */
package com.solmedex.ec.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class BeanValidateUtil {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 整个字符串符合正则表达式时为 true
     */
    public static boolean matcher(String str, String regex) {
        return str != null && Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 姓名：只含汉字，字数在 min 到 max 之间
     */
    public static boolean matcher(String str, int min, int max) {
        // min and max go straight into the quantifier, so min 2 and max 4 accept two to four
        // characters in the range 4E00–9FA5. A null string fails inside matcher.
        return matcher(str, "^[\\u4e00-\\u9fa5]{" + min + "," + max + "}$");
    }

    /**
     * 18 位身份证号：前 17 位数字，最后一位为按加权求和得到的校验码（数字或 X）
     */
    public static boolean validateIdNo(String idNo) {
        if (!matcher(idNo, "^\\d{17}[0-9Xx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Each digit is multiplied by the weight for its position and the products are summed. sum
        // % 11 (0–10) picks the expected character: a sum of 25 gives 3, which selects '9'. A
        // lowercase x passes because it is upper-cased first.
        return Character.toUpperCase(idNo.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
