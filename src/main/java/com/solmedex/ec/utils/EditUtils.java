/*
 * Adds input rules to EditText fields and decides when to hide the soft keyboard. The filter
 * helpers use addFilter to append an InputFilter after the field's existing ones. Each filter sees
 * every inserted chunk and either keeps it (null), drops it (""), or replaces it, showing a toast
 * through ToastUtils whenever it changes something. checkEmoji and PriceWatcher instead edit the
 * text after it changes. Each edit makes the framework call afterTextChanged again, so they handle
 * one change per pass.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框的输入限制与软键盘
 */
public class EditUtils {

    /**
     * 表情符号：辅助平面的表情（代理对）与杂项符号、装饰符号
     */
    private static final Pattern EMOJI = Pattern.compile(
            "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udc00-\\ud83e\\udfff]|[\\u2600-\\u27ff]");

    /**
     * Receives the field's text once checkEmoji has removed every emoji from it.
     */
    public interface onTextChangedCallBack {
        void TextChangedCallBack(Editable s);
    }

    /**
     * 价格输入：小数点后最多两位，以小数点开头时前面补 0
     */
    public static TextWatcher PriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher keeps no state, so one instance can be added to several fields.
            String text = s.toString();
            if (text.startsWith(".")) {
                // Returning right after the insert leaves the decimal check to the pass this
                // insert triggers, so ".5" becomes "0.5".
                s.insert(0, "0");
                return;
            }
            int dot = text.indexOf('.');
            // The number of digits after the point is length − dot − 1. For "12.345", dot is 2 and
            // there are three decimals, so delete(5, 6) leaves "12.34".
            if (dot >= 0 && text.length() - dot - 1 > 2) {
                s.delete(dot + 3, text.length());
            }
        }
    };

    /**
     * 输入表情时整段输入不接受
     */
    public static void checkEmojiex(final Context context, EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any emoji in the chunk rejects the whole chunk, so pasting text that ends in an
                // emoji inserts nothing at all.
                if (EMOJI.matcher(source.subSequence(start, end)).find()) {
                    ToastUtils.show(context, "不支持输入表情");
                    return "";
                }
                return null;
            }
        });
    }

    /**
     * 用正则去掉输入中的表情，其余文字保留
     */
    public static void checkEmoji2Regx(final Context context, EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                String text = EMOJI.matcher(input).replaceAll("");
                // Equal lengths mean nothing was removed, so null keeps the original chunk,
                // including its spans.
                if (text.length() == input.length()) {
                    return null;
                }
                ToastUtils.show(context, "不支持输入表情");
                return text;
            }
        });
    }

    /**
     * 只接受字母和数字
     */
    public static void filterSpecialChar(final Context context, EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                // Anything other than ASCII letters and digits is removed, including spaces,
                // punctuation and Chinese characters. "a-b 1" becomes "ab1".
                String text = input.replaceAll("[^a-zA-Z0-9]", "");
                if (text.length() == input.length()) {
                    return null;
                }
                ToastUtils.show(context, "不能输入特殊字符");
                return text;
            }
        });
    }

    /**
     * Same as the three-argument form, with no callback.
     */
    public static void checkEmoji(Context context, EditText editText) {
        checkEmoji(context, editText, null);
    }

    /**
     * 文字改变后删去其中的表情，再把文字交给回调
     */
    public static void checkEmoji(final Context context, EditText editText, final onTextChangedCallBack callBack) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Matcher matcher = EMOJI.matcher(s);
                // Only the first match is removed in each pass. Each later pass removes the next
                // match and shows another toast.
                if (matcher.find()) {
                    ToastUtils.show(context, "不支持输入表情");
                    // 删除后会再次回到这里，回调在那一次进行
                    s.delete(matcher.start(), matcher.end());
                    return;
                }
                if (callBack != null) {
                    callBack.TextChangedCallBack(s);
                }
            }
        });
    }

    /**
     * 当前焦点在输入框上，且点击落在输入框以外时为 true
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Any view that is not an EditText returns false, whatever the touch position.
        if (!(v instanceof EditText)) {
            return false;
        }
        // The event's x and y are compared directly with this window position, so they must
        // already be window coordinates, not coordinates relative to the view. A point exactly on
        // the edge counts as outside.
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return !(event.getX() > left && event.getX() < left + v.getWidth()
                && event.getY() > top && event.getY() < top + v.getHeight());
    }

    public static void hideKeyboard(IBinder token, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 加在输入框已有的限制（如长度）之后
     */
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        // copyOf keeps the old filters first, so limits such as max length run before the new
        // filter. Each call appends again, so calling twice adds the filter twice.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
