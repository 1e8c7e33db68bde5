/*
 * Immutable row in the payment method list: an int icon id, the main text, and textex for optional
 * extra text.
 */
package com.solmedex.ec.bean;

/**
 * 支付方式列表项：图标、名称、附加文字（如余额）
 */
public class PayListItem {
    private int imageid;
    private String text;
    private String textex;

    public PayListItem(int imageid, String text, String textex) {
        this.imageid = imageid;
        this.text = text;
        this.textex = textex;
    }

    public int getImageid() {
        return imageid;
    }

    public String getText() {
        return text;
    }

    public String getTextex() {
        return textex;
    }
}
