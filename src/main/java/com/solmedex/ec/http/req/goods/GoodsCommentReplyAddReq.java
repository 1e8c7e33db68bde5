/*
 * Posts a reply to goods/comment/reply/app carrying pid, replyto and the reply text, signed over
 * platform and appName; the three are set independently, with nothing here tying them together.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 回复商品评价
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/comment/reply/app", signs = {
        "platform", "appName"
})
public class GoodsCommentReplyAddReq extends BaseRequest {
    // Primitive int, 0 until setPid is called.
    private int pid;
    // Also a primitive int defaulting to 0.
    private int replyto;
    // Null until setContent is called.
    private String content;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getReplyto() {
        return replyto;
    }

    public void setReplyto(int replyto) {
        this.replyto = replyto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
