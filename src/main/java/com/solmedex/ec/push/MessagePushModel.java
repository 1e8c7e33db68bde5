/*
 * Carrier for one push message: display mode, message and action types, action parameters, title,
 * content, message id and callback address. All of them are filled through setters.
 */
package com.solmedex.ec.push;

import java.io.Serializable;
import java.util.Map;

/**
 * 推送消息实体，Serializable，随 Message 的 Bundle 传给当前页面
 */
public class MessagePushModel implements Serializable {
    private String isShow; // "0" 对话框方式，其它 状态栏方式
    private String msgType; // 消息类型
    private String msgActionType; // 动作类型
    /**
     * Values are plain Object, so readers must cast them. For Java serialization to succeed, the
     * Map and every value in it must also be Serializable, or writing the Bundle fails.
     */
    private Map<String, Object> msgActionPara; // 动作参数
    private String title;
    private String content;
    private String messageId;
    private String callBackUrl;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgActionType() {
        return msgActionType;
    }

    public void setMsgActionType(String msgActionType) {
        this.msgActionType = msgActionType;
    }

    public Map<String, Object> getMsgActionPara() {
        return msgActionPara;
    }

    public void setMsgActionPara(Map<String, Object> msgActionPara) {
        this.msgActionPara = msgActionPara;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }
}
