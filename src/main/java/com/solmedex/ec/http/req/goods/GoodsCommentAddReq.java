/*
 * Posts a goods review to goods/comment/add/app with the goods id, order number, text, score and
 * images, signed over platform and appName. Images reuse GoodsSaveReq.GoodsImage, so a change
 * there also changes what this request holds.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.goods.GoodsSaveReq;

import java.util.List;

/**
 * 发表商品评价
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/comment/add/app", signs = {
        "platform", "appName"
})
public class GoodsCommentAddReq extends BaseRequest {
    // Primitive int, 0 if never set.
    private int goodsId;
    private String orderSN;
    private String content;
    // Kept as a String, not a number, so no numeric range is enforced here.
    private String score;
    // Null until setGalleryList is called; the list is stored by reference as passed, not copied,
    // so later edits to the caller's list show up here.
    private List<GoodsSaveReq.GoodsImage> galleryList;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<GoodsSaveReq.GoodsImage> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GoodsSaveReq.GoodsImage> galleryList) {
        this.galleryList = galleryList;
    }
}
