/*
 * Carries what a web page needs to show one shop's goods item: goods, shop and contact data, sales
 * and activity figures, and lists of specs, gallery images and description entries. Scalar fields
 * are plain nullable holders. The three lists can be filled by copying setters (setStandard,
 * setGallery, or setDescript with a list), or by the setXxxList setters, which keep the caller's
 * own list. Getters hand back the stored list directly, so edits made through them change this
 * model.
 */
package com.solmedex.ec.bean.v3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailWebModel {
    //店铺商品id

    private Integer id;
    //商店id
    private Integer shopId;
    //名称
    private String name;
    //起订量
    private Integer startnum;
    //限购量
    private Integer maxnum;
    //备注
    private String remark;
    //上下架状态
    private String onlinestate;
    //商品编码
    private String sncode;
    //商品销量
    private Integer salesNum;
    //店铺名称
    private String shopname;
    //店铺真实名称
    private String shopfullname;
    //商品拥有者id(门店id)
    private Integer shopUserId;
    //店铺图片
    private String logoPath;
    //店铺位置
    private String addr;
    //商品简介
    private String description;
    //配送方式
    private String postagetype;
    /**
     * Purchase mode code kept as an opaque string, and this class attaches no meaning to its
     * values.
     */
    private String isbuy;
    //活动价格
    private BigDecimal activityDiscount;
    //商品规格（包含门店价等所有规格）
    private List<GoodsStandardModel> standardList;
    //商品图片
    private List<GoodsGallery> galleryList;

    /**
     * Copies models into a fresh ArrayList, so later changes to the caller's list do not reach
     * standardList, and any earlier list is replaced, not merged. The field is reassigned before
     * addAll runs, so a null argument leaves an empty list behind and then throws
     * NullPointerException.
     */
    public void setStandard(List<GoodsStandardModel> models) {
        this.standardList = new ArrayList<>();
        this.standardList.addAll(models);
    }

    /**
     * Works the same way as setStandard for gallery images: the old list is discarded first, so a
     * null argument leaves galleryList empty and then throws NullPointerException.
     */
    public void setGallery(List<GoodsGallery> models) {
        this.galleryList = new ArrayList<>();
        this.galleryList.addAll(models);
    }

    /**
     * This list overload fills descriptList, while the String overload further down sets the
     * separate descript field. Which one runs depends on the argument's static type, and a bare
     * null literal is ambiguous and will not compile.
     */
    public void setDescript(List<GoodsDescript> models) {
        this.descriptList = new ArrayList<>();
        this.descriptList.addAll(models);
    }

    //商品原始id
    private Integer originid;
    //商品介绍
    private List<GoodsDescript> descriptList;
    //门店服务热点
    private String shopTel;
    //营销活动码
    private String activityCode;
    //营销状态id
    private Integer applyId;
    //活动销量
    private Integer activitySalesNum;
    //活动类型
    private String activityType;

    //商品
    private String  descript;//商品介绍
    private String categoryCode;//code码
    /**
     * This is a primitive long, so it starts at 0 and can never be null, unlike the Integer
     * counters above, which start as null.
     */
    private long commentTotal;//总评论

    public Integer getOriginid() {
        return originid;
    }

    public void setOriginid(Integer originid) {
        this.originid = originid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStartnum() {
        return startnum;
    }

    public void setStartnum(Integer startnum) {
        this.startnum = startnum;
    }

    public Integer getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(Integer maxnum) {
        this.maxnum = maxnum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOnlinestate() {
        return onlinestate;
    }

    public void setOnlinestate(String onlinestate) {
        this.onlinestate = onlinestate;
    }

    public String getSncode() {
        return sncode;
    }

    public void setSncode(String sncode) {
        this.sncode = sncode;
    }

    public Integer getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(Integer salesNum) {
        this.salesNum = salesNum;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopfullname() {
        return shopfullname;
    }

    public void setShopfullname(String shopfullname) {
        this.shopfullname = shopfullname;
    }

    public Integer getShopUserId() {
        return shopUserId;
    }

    public void setShopUserId(Integer shopUserId) {
        this.shopUserId = shopUserId;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPostagetype() {
        return postagetype;
    }

    public void setPostagetype(String postagetype) {
        this.postagetype = postagetype;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    /**
     * The activity discount is a BigDecimal stored as given, and no rounding or scale is applied
     * here.
     */
    public BigDecimal getActivityDiscount() {
        return activityDiscount;
    }

    public void setActivityDiscount(BigDecimal activityDiscount) {
        this.activityDiscount = activityDiscount;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null until one of the two setters
     * runs.
     */
    public List<GoodsStandardModel> getStandardList() {
        return standardList;
    }

    /**
     * Stores the given list by reference, unlike setStandard, so the caller and this model share
     * it afterwards, and null is accepted.
     */
    public void setStandardList(List<GoodsStandardModel> standardList) {
        this.standardList = standardList;
    }

    public List<GoodsGallery> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GoodsGallery> galleryList) {
        this.galleryList = galleryList;
    }

    public List<GoodsDescript> getDescriptList() {
        return descriptList;
    }

    public void setDescriptList(List<GoodsDescript> descriptList) {
        this.descriptList = descriptList;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public Integer getApplyId() {
        return applyId;
    }

    public void setApplyId(Integer applyId) {
        this.applyId = applyId;
    }

    /**
     * The activity sales count is held apart from salesNum, and nothing here adds them or keeps
     * them consistent.
     */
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

    /**
     * This plain-text description string is distinct from both descriptList and description, and
     * the three are never synced.
     */
    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public long getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(long commentTotal) {
        this.commentTotal = commentTotal;
    }
}
