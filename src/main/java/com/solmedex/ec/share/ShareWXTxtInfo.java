/*
 * Immutable holder for a text-only WeChat share; content is set once in the constructor.
 */
package com.solmedex.ec.share;

/**
 * 微信文字分享
 */
public class ShareWXTxtInfo extends ShareBaseInfo {
    private String content;

    public ShareWXTxtInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
