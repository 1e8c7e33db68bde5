/*
 * Robolectric unit tests of BindCardUtils and of the Blank4EditText card-number field, run under a
 * plain Application. Each test works on its own inputs, except the cache test, which reads the
 * shared CacheManager instance between two saveBindCards calls.
 */
package com.dorrafen.www.paymentcenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.view.Blank4EditText;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Card numbers: typed in groups of four but sent without spaces, shown by their last four digits, and a
 * card already bound is recognised by those digits; a CMB credit card also asks for CVV2 and valid date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindCardUtilsTest {

    @Test
    public void typedCardNumberIsShownInGroupsOfFourAndReadWithoutSpaces() {
        Blank4EditText cardNo = new Blank4EditText(RuntimeEnvironment.getApplication());
        // The 19 digits make four full groups and a last group of three, so the field shows four
        // spaces; getValue strips them again and gives back exactly the digits typed.
        cardNo.setText("6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", cardNo.getText().toString());
        assertEquals("6222021234567890123", cardNo.getValue());
    }

    @Test
    public void cardIsNamedByBankTypeAndLastFourDigits() {
        // getCardNoLast keeps the last four characters, 0123 of the 19-digit number; a shorter
        // string such as 123 comes back whole, and null gives the empty string, not null.
        assertEquals("0123", BindCardUtils.getCardNoLast("6222021234567890123"));
        assertEquals("123", BindCardUtils.getCardNoLast("123"));
        assertEquals("", BindCardUtils.getCardNoLast(null));
        BindCard card = new BindCard();
        card.setBankName("中国工商银行");
        card.setCardType("DEBIT_CARD");
        card.setCardNo("0123");
        // The name joins the bank name, the label for DEBIT_CARD (储蓄卡) and the stored card number
        // in brackets; the card here holds only its last four digits, so nothing is cut.
        assertEquals("中国工商银行储蓄卡(0123)", BindCardUtils.getCardName(card));
    }

    @Test
    public void theLastCardUnboundLeavesNoCachedCardList() {
        Gson gson = new Gson();
        // Saving a list with one card writes the r_current_bindCardList cache entry; saving an
        // empty list afterwards must delete that entry rather than cache an empty list.
        BindCardUtils.saveBindCards(gson.fromJson("{\"cardList\":[{\"pactNo\":\"P1\"}]}", QueryBindCardsResponse.class));
        assertTrue(CacheManager.getInstance().contains("r_current_bindCardList"));
        BindCardUtils.saveBindCards(gson.fromJson("{\"cardList\":[]}", QueryBindCardsResponse.class));
        assertFalse(CacheManager.getInstance().contains("r_current_bindCardList"));
    }

    @Test
    public void onlyCmbCreditCardNeedsMoreInfo() {
        // Of the three pairings, only bank code CMB with CREDIT_CARD asks for more info; changing
        // either the card type or the bank gives false.
        assertTrue(BindCardUtils.isBindCardNeedMoreInfo("CMB", "CREDIT_CARD"));
        assertFalse(BindCardUtils.isBindCardNeedMoreInfo("CMB", "DEBIT_CARD"));
        assertFalse(BindCardUtils.isBindCardNeedMoreInfo("ICBC", "CREDIT_CARD"));
    }
}
