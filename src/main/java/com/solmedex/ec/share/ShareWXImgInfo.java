/*
 * Immutable holder for a WeChat web page share, built once through the constructor. All four
 * values come from its arguments, and there are no setters.
 */
package com.solmedex.ec.share;

/**
 * 微信网页分享：标题、描述、网页地址、图片地址
 */
public class ShareWXImgInfo extends ShareBaseInfo {
    private String title;
    private String content;
    private String callbackURL;
    private String imageUrl;

    /**
     * No argument is checked, so null values pass straight through to whoever reads the getters.
     */
    public ShareWXImgInfo(String title, String content, String callbackURL, String imageUrl) {
        this.title = title;
        this.content = content;
        this.callbackURL = callbackURL;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
