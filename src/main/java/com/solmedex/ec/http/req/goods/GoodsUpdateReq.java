/*
 * Edits an existing item through goods/goods/update/app; it repeats every field of GoodsSaveReq
 * and adds goodsid and saleduration. Pictures and variants reuse GoodsSaveReq.GoodsImage and
 * GoodsSaveReq.GoodsStandard, so a variant built for saving can be placed in this request
 * unchanged. This class extends BaseRequest, not GoodsSaveReq, so the caller copies shared fields
 * one by one.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.goods.GoodsSaveReq;

import java.util.List;

/**
 * 修改商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goods/update/app", signs = {
        "platform", "appName"
})
public class GoodsUpdateReq extends BaseRequest {
    // Boxed Integer spelled goodsid, so an unset id is null; GoodsDeleteReq and GoodsStateReq use
    // an int goodsId instead.
    private Integer goodsid;
    // A String; no format is checked here.
    private String saleduration;
    private String name;
    private String categoryCode;
    // The only primitive among the copied scalar fields, so it holds 0 when not set, while maxnum
    // and startnum stay null.
    private int logistempid;
    private String goodstype;
    private Integer maxnum;
    private Integer startnum;
    private String remark;
    private String isbuy;
    // Both lists are stored by reference, as in GoodsSaveReq.
    private List<GoodsSaveReq.GoodsImage> galleryList;
    private List<GoodsSaveReq.GoodsStandard> standardList;

    public Integer getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(Integer goodsid) {
        this.goodsid = goodsid;
    }

    public String getSaleduration() {
        return saleduration;
    }

    public void setSaleduration(String saleduration) {
        this.saleduration = saleduration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public int getLogistempid() {
        return logistempid;
    }

    public void setLogistempid(int logistempid) {
        this.logistempid = logistempid;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public Integer getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(Integer maxnum) {
        this.maxnum = maxnum;
    }

    public Integer getStartnum() {
        return startnum;
    }

    public void setStartnum(Integer startnum) {
        this.startnum = startnum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public List<GoodsSaveReq.GoodsImage> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GoodsSaveReq.GoodsImage> galleryList) {
        this.galleryList = galleryList;
    }

    public List<GoodsSaveReq.GoodsStandard> getStandardList() {
        return standardList;
    }

    public void setStandardList(List<GoodsSaveReq.GoodsStandard> standardList) {
        this.standardList = standardList;
    }
}
