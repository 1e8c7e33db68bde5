/*
 * Small string checks and transforms for input validation, masking names, and building resized
 * image URLs.
 */
package com.solmedex.ec.utils.support;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 只由数字组成（至少一位）
     */
    public static boolean isNumeric(String str) {
        // Only ASCII digits pass: "0012" passes, but "-1" and "1.5" do not.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 密码：6 到 16 位字母或数字（支付密码为 6 位数字，也符合）
     */
    public static boolean isPasswordStrength(String password) {
        return password != null && password.matches("[a-zA-Z0-9]{6,16}");
    }

    /**
     * 隐藏名字的中间部分：保留首字，超过两个字时再保留末字，例如 张三丰 为 张*丰，张三 为 张*
     */
    public static String doSecret(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        // Counts chars, so a four-char name "ABCD" becomes "A**D", with one star for each char
        // between the first and last.
        for (int i = 2; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * 图片服务（OSS）按宽度缩放后的地址
     */
    public static String getOSSImgPath(String url, int width) {
        if (isEmpty(url)) {
            return url;
        }
        // Example: "a.jpg" with width 300 becomes "a.jpg?x-oss-process=image/resize,w_300". A null
        // or empty url comes back unchanged.
        return url + "?x-oss-process=image/resize,w_" + width;
    }
}
