/*
 * Turns a bind-card query response into cached values and formats bound cards for display.
 * saveBindCards writes each response field under its own cache key and uses getDefaultBindCard to
 * pick the current card from the same list. The other helpers derive short labels from a card's
 * number, bank name and type.
 */
package com.dorrafen.www.paymentcenter.utils;

import android.text.TextUtils;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;

import java.util.Iterator;
import java.util.List;

public class BindCardUtils {

    /**
     * 根据查询到的绑卡信息response，初始化缓存
     *
     * @param queryBindCardsResponseModel
     */
    public static void saveBindCards(QueryBindCardsResponse queryBindCardsResponseModel) {
        // A null response fails with NullPointerException on the next line, before anything is
        // cached.
        CacheManager cacheManager = CacheManager.getInstance();
        List<BindCard> bindCardList = queryBindCardsResponseModel.getCardList();
        // 保存绑卡列表
        if (bindCardList != null && !bindCardList.isEmpty()) {
            // An empty or null list removes the cached list, as the other keys below are always
            // overwritten, even with null.
            cacheManager.put("r_current_bindCardList", bindCardList);
        } else {
            cacheManager.remove("r_current_bindCardList");
        }
        // 保存默认绑卡序列号
        String defaultBindCardPactNo = queryBindCardsResponseModel.getDefaultPactNo();
        cacheManager.put("r_current_defaultBindCard", defaultBindCardPactNo);
        // 保存当前使用绑卡
        BindCard bindCard = getDefaultBindCard(defaultBindCardPactNo, bindCardList);
        CacheManager.getInstance().put("r_current_bindCard", bindCard);
        // 保存真实姓名
        String realName = queryBindCardsResponseModel.getRealName();
        cacheManager.put("r_current_realName", realName);
        // 保存手机号
        String mobileNo = queryBindCardsResponseModel.getMobileNo();
        cacheManager.put("r_current_mobileNo", mobileNo);
        // 保存身份证号
        String certNo = queryBindCardsResponseModel.getCertNo();
        cacheManager.put("r_current_certNo", certNo);
        // 保存用户唯一编号
        String userId = queryBindCardsResponseModel.getUserId();
        cacheManager.put("r_current_yiji_userId", userId);
        // 保存用户名
        String userName = queryBindCardsResponseModel.getUserName();
        cacheManager.put("r_current_yiji_userName", userName);
        // 保存用户密码标识
        String pwdFlag = queryBindCardsResponseModel.getPwdFlag();
        cacheManager.put("r_current_userPwdFlag", pwdFlag);
        // 保存签约认证状态
        String certifyStatus = queryBindCardsResponseModel.getCertifyStatus();
        cacheManager.put("r_certify_status", certifyStatus);
    }

    /**
     * True only when both the bank code and the credit card type match exactly; the comparison is
     * case sensitive and null inputs give false.
     */
    public static boolean isBindCardNeedMoreInfo(String bankCode, String cardType) {
        return "CMB".equals(bankCode) && "CREDIT_CARD".equals(cardType);
    }

    /**
     * Returns the first non-null card whose pact number equals the default one, else the first
     * list element, else null for a null or empty list. For example, default "P2" over cards [P1,
     * P2] gives P2, while "P9" or a null default gives P1. The fallback takes index 0 as it is, so
     * it can return a null element.
     */
    public static BindCard getDefaultBindCard(String defaultBindCardPactNo, List<BindCard> bindCardList) {
        BindCard bindCard = null;
        if (bindCardList != null && !bindCardList.isEmpty()) {
            if (defaultBindCardPactNo != null) {
                for (BindCard tempBindCard : bindCardList) {
                    if (tempBindCard != null && defaultBindCardPactNo.equals(tempBindCard.getPactNo())) {
                        bindCard = tempBindCard;
                        break;
                    }
                }
                if (bindCard == null) {
                    bindCard = bindCardList.get(0);
                }
            } else {
                bindCard = bindCardList.get(0);
            }
        }
        return bindCard;
    }

    /**
     * Null gives an empty string, values of four or fewer characters come back unchanged, and
     * longer values are cut to their last four: "6222021234" becomes "1234".
     */
    public static String getCardNoLast(String cardNo) {
        String cardNoLastSub = "";
        if (cardNo == null) {
            cardNoLastSub = "";
        } else {
            int length = cardNo.length();
            if (TextUtils.isEmpty(cardNo) || length <= 4) {
                cardNoLastSub = cardNo;
            } else {
                cardNoLastSub = cardNo.substring(length - 4, length);
            }
        }
        return cardNoLastSub;
    }

    /**
     * Joins the bank name, the type label and the last four card digits in parentheses, with null
     * fields turned into empty text. A card named "Bank" of type CREDIT_CARD with number
     * "6222001234" yields "Bank信用卡(1234)", and a null card yields an empty string.
     */
    public static String getCardName(BindCard selectedBankcard) {
        String cardName = "";
        if (selectedBankcard == null) {
            cardName = "";
        } else {
            String bankName = selectedBankcard.getBankName() == null ? "" : selectedBankcard.getBankName();
            String bankNo = selectedBankcard.getCardNo() == null ? "" : selectedBankcard.getCardNo();
            String cardType = BindCardUtils.getCardTypeName(selectedBankcard.getCardType());
            int length = bankNo.length();
            if (!TextUtils.isEmpty(bankNo) && length > 4) {
                bankNo = bankNo.substring(length - 4, length);
            }
            cardName = String.format("%s%s(%s)", bankName, cardType, bankNo);
        }
        return cardName;
    }

    /**
     * Maps the two known type codes to their Chinese labels; null or any other code maps to an
     * empty string, which getCardName then leaves out of the name.
     */
    public static String getCardTypeName(String cardType) {
        String cardTypeName = "";
        if ("CREDIT_CARD".equals(cardType)) {
            cardTypeName = "信用卡";
        } else if ("DEBIT_CARD".equals(cardType)) {
            cardTypeName = "储蓄卡";
        }
        return cardTypeName;
    }
}
