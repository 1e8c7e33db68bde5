/*
 * Looks up a bank name from the first six digits of a card number. The table is filled once when
 * the class loads and is only read after that.
 */
package com.solmedex.ec.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡：由卡号前 6 位（发卡行识别码）得到银行名称
 */
public class BankCardUtil {

    private static final Map<String, String> BANKS = new HashMap<String, String>();

    static {
        bank("中国工商银行", "622202", "622208", "621226");
        bank("中国农业银行", "622848", "622845");
        bank("中国银行", "621661", "601382");
        bank("中国建设银行", "621700", "622700", "436742");
        bank("交通银行", "622260", "622262");
        bank("招商银行", "622588", "621483", "622580");
        bank("中国邮政储蓄银行", "621799", "622188");
        bank("兴业银行", "622909");
    }

    /**
     * Every prefix is stored under the one name. A prefix that is listed twice keeps the name from
     * the later call, because put overwrites the earlier entry.
     */
    private static void bank(String name, String... bins) {
        for (String bin : bins) {
            BANKS.put(bin, name);
        }
    }

    /**
     * 不认识的卡号返回 null
     */
    public static String getBankName(String cardNo) {
        if (cardNo == null || cardNo.length() < 6) {
            return null;
        }
        // Only the prefix is checked, with no test of length or digits. An unlisted prefix gives
        // null.
        return BANKS.get(cardNo.substring(0, 6));
    }
}
