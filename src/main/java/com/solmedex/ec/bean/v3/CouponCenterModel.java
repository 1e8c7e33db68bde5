/*
 * Holds one coupon as listed in a coupon centre. To MyCouponModel it adds the creator, the stock
 * and issued totals, the disable and publish-freeze records, an edit time, display and publish
 * flags, and a small image. Every field is a nullable wrapper or a String with a plain getter and
 * setter. An unset value reads back as null, and nothing is checked or derived between fields.
 */
package com.solmedex.ec.bean.v3;

import com.solmedex.ec.bean.v2.MyCouponModel;

public class CouponCenterModel extends MyCouponModel {
    //创建类型
    private Integer creatertype;
    //创建id
    private Long createrid;
    //库存
    private Long stocknum;
    //发放总量
    private Long usernum;
    //是否停用
    private Integer isno;
    //停用时间
    private String isnotime;
    //停用操作人
    private Long isnouserid;
    //发布冻结
    private Integer isline;
    //分布解冻时间
    private String islinetime;
    //发布解冻操作人
    private Long islineuserid;
    //基本信息修改时间
    private String updatetime;
    //是否初始化显示
    private Integer isshow;
    //是否可以发布
    private Integer isflag;
    //小图
    private String imgurl;

    /**
     * Creator type and creator id are stored separately, and the model neither links nor validates
     * them, so callers must set both together.
     */
    public Integer getCreatertype() {
        return creatertype;
    }

    public void setCreatertype(Integer creatertype) {
        this.creatertype = creatertype;
    }

    public Long getCreaterid() {
        return createrid;
    }

    public void setCreaterid(Long createrid) {
        this.createrid = createrid;
    }

    /**
     * Stock and issued total are independent Long values, and setting one never updates the other,
     * so any stock-versus-issued arithmetic happens outside this class.
     */
    public Long getStocknum() {
        return stocknum;
    }

    public void setStocknum(Long stocknum) {
        this.stocknum = stocknum;
    }

    public Long getUsernum() {
        return usernum;
    }

    public void setUsernum(Long usernum) {
        this.usernum = usernum;
    }

    public Integer getIsno() {
        return isno;
    }

    public void setIsno(Integer isno) {
        this.isno = isno;
    }

    /**
     * Times here are kept as raw strings, not dates, so whatever format the caller writes comes
     * back unchanged and nothing is parsed or compared.
     */
    public String getIsnotime() {
        return isnotime;
    }

    public void setIsnotime(String isnotime) {
        this.isnotime = isnotime;
    }

    public Long getIsnouserid() {
        return isnouserid;
    }

    public void setIsnouserid(Long isnouserid) {
        this.isnouserid = isnouserid;
    }

    public Integer getIsline() {
        return isline;
    }

    public void setIsline(Integer isline) {
        this.isline = isline;
    }

    public String getIslinetime() {
        return islinetime;
    }

    public void setIslinetime(String islinetime) {
        this.islinetime = islinetime;
    }

    public Long getIslineuserid() {
        return islineuserid;
    }

    public void setIslineuserid(Long islineuserid) {
        this.islineuserid = islineuserid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public Integer getIsshow() {
        return isshow;
    }

    public void setIsshow(Integer isshow) {
        this.isshow = isshow;
    }

    public Integer getIsflag() {
        return isflag;
    }

    public void setIsflag(Integer isflag) {
        this.isflag = isflag;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
