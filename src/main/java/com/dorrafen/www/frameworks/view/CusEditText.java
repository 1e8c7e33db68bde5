/*
 * Input field that is validated on demand. isValid checks the required flag first and then up to
 * two regular expressions, which are read from XML or set through setters. On the first failure it
 * shows a short toast with that rule's message, or a generic message built from describeName. An
 * empty field passes when it is not required, and a field with no rules set accepts any text.
 */
package com.dorrafen.www.frameworks.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dorrafen.www.frameworks.utils.ToastUtils;

public class CusEditText extends EditText {
    /**
     * When true, empty text fails validation; when false, empty text skips every regex check.
     */
    private boolean notEmpty;

    /**
     * Inserted into the generic message whenever a failing rule has no message of its own.
     */
    private String describeName;

    /**
     * Tried before regular2. A null or empty pattern is skipped, and a match must cover the whole
     * text.
     */
    private String regular1;

    private String regular1Message;

    private String regular2;

    private String regular2Message;

    /**
     * This constructor reads no attributes, so every rule keeps its default until a setter is
     * called.
     */
    public CusEditText(Context context) {
        super(context);
    }

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                com.dorrafen.www.paymentcenter.R.styleable.CusEditText);

        try {

            String describeName = arr
                    .getString(com.dorrafen.www.paymentcenter.R.styleable.CusEditText_describeName);
            setDescribeName(describeName);

            boolean notEmpty = arr.getBoolean(
                    com.dorrafen.www.paymentcenter.R.styleable.CusEditText_notEmpty, false);
            setNotEmpty(notEmpty);

            String regular1 = arr
                    .getString(com.dorrafen.www.paymentcenter.R.styleable.CusEditText_regular1);
            setRegular1(regular1);

            String regular1Message = arr
                    .getString(com.dorrafen.www.paymentcenter.R.styleable.CusEditText_regular1Message);
            setRegular1Message(regular1Message);

            String regular2 = arr
                    .getString(com.dorrafen.www.paymentcenter.R.styleable.CusEditText_regular2);
            setRegular2(regular2);

            String regular2Message = arr
                    .getString(com.dorrafen.www.paymentcenter.R.styleable.CusEditText_regular2Message);
            setRegular2Message(regular2Message);
        } finally {
            // Released in finally so the array is returned even if reading an attribute fails.
            arr.recycle();
        }
    }

    /**
     * 是否验证通过
     * 
     * @return 验证通过返回true，否则返回false;
     */
    public boolean isValid() {
        // Same as isValid(true), so failures are reported by toast.
        return isValid(true);
    }

    /**
     * 是否验证通过
     * 
     * @return 验证通过返回true，否则返回false;
     */
    public boolean isValid(boolean showMessage) {
        boolean isValid = true;
        // 不能为空时直接验证
        if (notEmpty && TextUtils.isEmpty(getText())) {
            isValid = false;
            // A null message selects the generic text in showNotice.
            showNotice(showMessage, null);
        } else if (!notEmpty && TextUtils.isEmpty(getText())) {
            // 可以为空时若内容为空则不验证
            isValid = true;
        } else {
            String value = getText().toString();
            // Only the first failing pattern is reported, and regular2 is checked only after
            // regular1 passes or is unset. For example, with regular1 "\\d+" and text "12a",
            // regular1Message is shown and regular2 is never tried.
            if (!TextUtils.isEmpty(regular1) && !value.matches(regular1)) {
                showNotice(showMessage, regular1Message);
                isValid = false;
            } else if (!TextUtils.isEmpty(regular2) && !value.matches(regular2)) {
                showNotice(showMessage, regular2Message);
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * 设置是否为空
     * 
     * @param notEmpty the notEmpty to set
     */
    public void setNotEmpty(boolean notEmpty) {
        this.notEmpty = notEmpty;
    }

    /**
     * 设置描述名称
     * 
     * @param describeName the describeName to set
     */
    public void setDescribeName(String describeName) {
        this.describeName = describeName;
    }

    /**
     * @param regular1 the regular1 to set
     */
    public void setRegular1(String regular1) {
        this.regular1 = regular1;
    }

    /**
     * @param regular1Message the regular1Message to set
     */
    public void setRegular1Message(String regular1Message) {
        this.regular1Message = regular1Message;
    }

    /**
     * @param regular2 the regular2 to set
     */
    public void setRegular2(String regular2) {
        this.regular2 = regular2;
    }

    /**
     * @param regular2Message the regular2Message to set
     */
    public void setRegular2Message(String regular2Message) {
        this.regular2Message = regular2Message;
    }

    /**
     * With showMessage false nothing is shown, so isValid(false) only returns the result.
     */
    private void showNotice(boolean showMessage, String msg) {
        if (showMessage) {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(getContext(), String.format("请输入正确的%s", describeName));
            } else {
                ToastUtils.showShort(getContext(), msg);
            }
        }
    }
}
