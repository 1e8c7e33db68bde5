/*
 * Adapts a goods row for the home-page data feed by implementing IindexGoodsInfo over nullable
 * fields. Several interface getters convert wrappers to primitives, and some rename fields: name
 * comes from goodsName, the image URL from imgpath and the remark from descript. The amount,
 * pay-off, per-unit and isNew getters return fixed values. Subclasses in this package reuse the
 * class unchanged or add fields to it.
 */
package com.solmedex.ec.bean.v3;

import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;

import java.math.BigDecimal;

/**
 * Description : Dojo首页数据对接商品Model
 */
public class IndexGoodsModel implements IindexGoodsInfo {
    //商品id
    private Integer goodsId;
    //商店id
    private Integer shopId;
    //商品名
    private String goodsName;
    //商品分类code
    private String categoryCode;
    //编号
    private String sncode;
    //新-标准价格 p-预健康  o-原始价格
    private String isbuy;
    //商品描述
    private String descript;
    //活动折扣
    private BigDecimal activityDiscount;
    //活动code
    private String activityCode;
    //营销状态id
    private Integer applyId;
    //物流城市的id
    private Integer logisTempId;
    //活动销量
    private Integer activitySalesNum;
    //活动类型
    private String activityType;
    //好象不知道干什么的
    private Integer originId;
    //商品销售量
    private Integer salesNum;
    //商品图片
    private String imgpath;
    //价格
    private BigDecimal price;

    /**
     * Unboxes goodsId to int, so goodsId must be set first; a null field makes this throw
     * NullPointerException, unlike getApplyId, which guards against null.
     */
    @Override
    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * The same unboxing rule as getGoodsId applies: shopId must be non-null before the feed reads
     * it.
     */
    @Override
    public int getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getSncode() {
        return sncode;
    }

    public void setSncode(String sncode) {
        this.sncode = sncode;
    }

    public Integer getLogisTempId() {
        return logisTempId;
    }

    public void setLogisTempId(Integer logisTempId) {
        this.logisTempId = logisTempId;
    }

    public Integer getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(Integer salesNum) {
        this.salesNum = salesNum;
    }

    public Integer getOriginId() {
        return originId;
    }

    public void setOriginId(Integer originId) {
        this.originId = originId;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public BigDecimal getActivityDiscount() {
        return activityDiscount;
    }

    public void setActivityDiscount(BigDecimal activityDiscount) {
        this.activityDiscount = activityDiscount;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    /**
     * Maps a missing applyId to 0, so callers see 0 both when it is unset and when it is an
     * explicit zero, and cannot tell the two apart.
     */
    @Override
    public int getApplyId() {
        return applyId == null ? 0 : applyId;
    }

    public void setApplyId(Integer applyId) {
        this.applyId = applyId;
    }

    public Integer getActivitySalesNum() {
        return activitySalesNum;
    }

    public void setActivitySalesNum(Integer activitySalesNum) {
        this.activitySalesNum = activitySalesNum;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    /**
     * Converts the BigDecimal price to double, so price must be set, because a null price throws
     * NullPointerException. Exact decimals may also come back rounded; for example, 19.99 returns
     * as the nearest binary double, not exactly 19.99.
     */
    @Override
    public double getPrice() {
        return price.doubleValue();
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * The interface name comes from goodsName, and there is no separate name field, so
     * setGoodsName is the way to change it.
     */
    @Override
    public String getName() {
        return this.goodsName;
    }

    @Override
    public String getImgUrl() {
        return this.imgpath;
    }

    /**
     * The remark is served from descript, so setDescript changes what the feed shows as the
     * remark.
     */
    @Override
    public String getRemark() {
        return this.descript;
    }

    /**
     * These are fixed values: the feed always gets amount 0, pay-off 0, a null per-unit and isNew
     * false, whatever fields are set.
     */
    @Override
    public int getAmount() {
        return 0;
    }

    @Override
    public float getPayOff() {
        return 0;
    }

    @Override
    public String getPerUnit() {
        return null;
    }

    @Override
    public boolean isNew() {
        return false;
    }
}
