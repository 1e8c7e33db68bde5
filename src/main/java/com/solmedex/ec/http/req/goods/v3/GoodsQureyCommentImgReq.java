/*
 * Asks goods/comment/queryimg/app for the pictures of one review, named by commentId and signed
 * over platform and appName.
 */
package com.solmedex.ec.http.req.goods.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询评价的图片
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/comment/queryimg/app", signs = {
        "platform", "appName"
})
public class GoodsQureyCommentImgReq extends BaseRequest {
    // 0 until setCommentId runs.
    private int commentId;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
