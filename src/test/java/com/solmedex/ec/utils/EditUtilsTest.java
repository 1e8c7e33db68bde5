/*
 * Checks the input limits in EditUtils: the price watcher edits the text in place, the emoji
 * checks either reject the whole text or strip only the emoji, and the password filter drops
 * special characters.
 */
package com.solmedex.ec.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Input limits of the forms: prices, emoji, password characters.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void priceKeepsTwoDecimals() {
        Editable price = new SpannableStringBuilder("12.345");
        // The watcher changes the Editable in place. 12.345 becomes 12.34, so the third decimal is
        // cut off, not rounded to 12.35.
        EditUtils.PriceWatcher.afterTextChanged(price);
        assertEquals("12.34", price.toString());

        Editable leadingDot = new SpannableStringBuilder(".5");
        EditUtils.PriceWatcher.afterTextChanged(leadingDot);
        // A leading dot is given a zero before it.
        assertEquals("0.5", leadingDot.toString());
    }

    @Test
    public void emojiAreKeptOut() {
        EditText rejecting = new EditText(context);
        EditUtils.checkEmojiex(context, rejecting);
        rejecting.setText("ok\uD83D\uDE00");
        // checkEmojiex rejects the whole text, so the plain "ok" is lost as well.
        assertEquals("", rejecting.getText().toString());

        EditText stripping = new EditText(context);
        EditUtils.checkEmoji2Regx(context, stripping);
        stripping.setText("ok\uD83D\uDE00");
        // checkEmoji2Regx removes only the emoji.
        assertEquals("ok", stripping.getText().toString());
    }

    @Test
    public void passwordFieldTakesLettersAndDigitsWithinItsLength() {
        EditText password = new EditText(context);
        // The length filter is set first; the second setText shows it still applies after
        // filterSpecialChar.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        EditUtils.filterSpecialChar(context, password);
        password.setText("ab#1&2");
        // The '#' and '&' are removed, and the letters and digits are kept.
        assertEquals("ab12", password.getText().toString());
        password.setText("1234567");
        assertEquals("123456", password.getText().toString());
    }
}
