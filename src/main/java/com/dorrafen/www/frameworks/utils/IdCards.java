/*
 * Checks an ID number's format and checksum, then derives gender and province name from it;
 * checkCode computes the expected last character, and PROVINCES is searched as a plain string.
 */
package com.dorrafen.www.frameworks.utils;

/**
 * 身份证号码解析：18位号码末位为校验码（前17位按权重求和模11），15位为旧号码。
 * 顺序码（18位的第17位、15位的末位）奇数为男、偶数为女，前两位为省份代码。
 */
public class IdCards {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String CHECK_CODES = "10X98765432";

    private static final String PROVINCES = "11北京,12天津,13河北,14山西,15内蒙古,21辽宁,22吉林,23黑龙江,31上海,"
            + "32江苏,33浙江,34安徽,35福建,36江西,37山东,41河南,42湖北,43湖南,44广东,45广西,46海南,50重庆,"
            + "51四川,52贵州,53云南,54西藏,61陕西,62甘肃,63青海,64宁夏,65新疆,71台湾,81香港,82澳门";

    public static class IdCardInfo {

        private String gender;

        private String birthplace;

        /**
         * MALE或FEMALE（与paymentcenter_femal_value一致）；号码不合规则时为null
         */
        public String getGender() {
            return gender;
        }

        /**
         * 省份名称；号码不合规则或省份代码未知时为null
         */
        public String getBirthplace() {
            return birthplace;
        }
    }

    /**
     * 解析身份证号码。不合规则（位数、字符或校验码不对）的号码得到性别和籍贯均为空的结果。
     */
    public static IdCardInfo parseIdCard(String idCard) {
        IdCardInfo info = new IdCardInfo();
        // Trimming and upper-casing let a lowercase x check character match; null is treated as
        // empty and gives an empty result.
        String no = idCard == null ? "" : idCard.trim().toUpperCase();
        char sequence;
        if (no.matches("\\d{15}")) {
            sequence = no.charAt(14);
        } else if (no.matches("\\d{17}[0-9X]") && no.charAt(17) == checkCode(no)) {
            sequence = no.charAt(16);
        } else {
            return info;
        }
        // Example: sequence digit 7 gives 7 % 2 = 1, so MALE; digit 4 gives FEMALE.
        info.gender = (sequence - '0') % 2 == 1 ? "MALE" : "FEMALE";
        // The name runs from after the two matched digits to the next comma, or to the end for the
        // last entry; an unlisted code such as 99 leaves birthplace null.
        int i = PROVINCES.indexOf(no.substring(0, 2));
        if (i >= 0) {
            int end = PROVINCES.indexOf(',', i);
            info.birthplace = PROVINCES.substring(i + 2, end < 0 ? PROVINCES.length() : end);
        }
        return info;
    }

    private static char checkCode(String no) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits modulo 11 indexes CHECK_CODES with a value from
        // 0 to 10.
        return CHECK_CODES.charAt(sum % 11);
    }
}
