/*
 * Flat data holder for one coupon. It covers identity and config, source and status, issuing
 * business and shop, the off fields, validity window, thresholds, user and usage, and the category
 * it applies to. Every field is a boxed type or a String, so any of them can be null, and times
 * are plain strings that are never parsed here. Nothing is computed or validated; each getter
 * returns exactly what its setter stored.
 */
package com.solmedex.ec.bean.v2;

/**
 * 优惠券 实体类;
 */
public class MyCouponModel {

    private String name;// - 优惠券名称
    /**
     * A Long id, while the goods classes use Integer ids, so values moving between them need
     * widening or narrowing.
     */
    private Long id;//- 优惠券id
    private String codenum;//- 优惠券编号
    private Long couponconfigId;//- 优惠券配置id
    private String couponconfigName;//- 优惠券配置名称
    private Integer creattype;//- 来源
    /**
     * Kept as text, so sorting or comparing these times depends on the string format chosen by
     * whoever sets them.
     */
    private String createtime;//- 优惠券领取时间
    private Integer usetype;//- 优惠券状态

    /**
     * bussid and shopid are Long here, while GoodsidItem keeps bussid as a String, so moving
     * values between the two needs a conversion.
     */
    private Long bussid;
    private String bussname;
    private Long shopid;
    private String shopname;
    /**
     * A Long with no range or unit set in this class.
     */
    private Long shopdivide;
    /**
     * offtype, offnum and offprice are stored independently; no price or discount is computed from
     * them here.
     */
    private Integer offtype;
    private Long offnum;
    private Long offprice;
    /**
     * begintime/endtime and somedays exist side by side, and nothing in this class picks between
     * them based on datatype.
     */
    private Integer datatype;// - 时效类型
    private String begintime;//- 开始时间
    private String endtime;//- 结束时间
    private Long somedays;//- 使用天数
    /**
     * Long holds whole numbers only, so any fractional amount must be scaled by whoever fills it.
     */
    private Long lowmoney;//- 金额门槛
    private Long lownum;//- 数量门槛
    private String description;//- 优惠券描述
    /**
     * isflg, lowmoney and lownum are set separately, and no check ties a threshold to this flag.
     */
    private Integer isflg;//- 优惠券是否限制门槛
    private Long userId;//- 使用者id
    /**
     * Bean-based mappers take the property name from the accessors as spelled, so renaming this
     * field or its getter and setter changes that key.
     */
    private String uesrname;//- 使用者名称
    private String usetime;//- 使用时间
    /**
     * The category id and name are set separately, so they can disagree.
     */
    private Long categoryid;//- 可使用品类id
    private String categoryname;//- 可使用品类名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodenum() {
        return codenum;
    }

    public void setCodenum(String codenum) {
        this.codenum = codenum;
    }

    public Long getCouponconfigId() {
        return couponconfigId;
    }

    public void setCouponconfigId(Long couponconfigId) {
        this.couponconfigId = couponconfigId;
    }

    public String getCouponconfigName() {
        return couponconfigName;
    }

    public void setCouponconfigName(String couponconfigName) {
        this.couponconfigName = couponconfigName;
    }

    public Integer getCreattype() {
        return creattype;
    }

    public void setCreattype(Integer creattype) {
        this.creattype = creattype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public Integer getUsetype() {
        return usetype;
    }

    public void setUsetype(Integer usetype) {
        this.usetype = usetype;
    }

    public Long getBussid() {
        return bussid;
    }

    public void setBussid(Long bussid) {
        this.bussid = bussid;
    }

    public String getBussname() {
        return bussname;
    }

    public void setBussname(String bussname) {
        this.bussname = bussname;
    }

    public Long getShopid() {
        return shopid;
    }

    public void setShopid(Long shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public Long getShopdivide() {
        return shopdivide;
    }

    public void setShopdivide(Long shopdivide) {
        this.shopdivide = shopdivide;
    }

    public Integer getOfftype() {
        return offtype;
    }

    public void setOfftype(Integer offtype) {
        this.offtype = offtype;
    }

    public Long getOffnum() {
        return offnum;
    }

    public void setOffnum(Long offnum) {
        this.offnum = offnum;
    }

    public Long getOffprice() {
        return offprice;
    }

    public void setOffprice(Long offprice) {
        this.offprice = offprice;
    }

    public Integer getDatatype() {
        return datatype;
    }

    public void setDatatype(Integer datatype) {
        this.datatype = datatype;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public Long getSomedays() {
        return somedays;
    }

    public void setSomedays(Long somedays) {
        this.somedays = somedays;
    }

    public Long getLowmoney() {
        return lowmoney;
    }

    public void setLowmoney(Long lowmoney) {
        this.lowmoney = lowmoney;
    }

    public Long getLownum() {
        return lownum;
    }

    public void setLownum(Long lownum) {
        this.lownum = lownum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getIsflg() {
        return isflg;
    }

    public void setIsflg(Integer isflg) {
        this.isflg = isflg;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUesrname() {
        return uesrname;
    }

    public void setUesrname(String uesrname) {
        this.uesrname = uesrname;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public Long getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(Long categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
}
