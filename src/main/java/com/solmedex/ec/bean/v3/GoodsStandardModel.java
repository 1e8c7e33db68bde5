/*
 * Describes one spec of a goods item: its prices under several schemes, total and orderable stock,
 * weight, audit dates and users, and a deletion state. It only stores values. finalPrice,
 * employeePrice and the coupon price are set by callers and are never computed here from price or
 * from each other.
 */
package com.solmedex.ec.bean.v3;

import java.math.BigDecimal;
import java.util.Date;

public class GoodsStandardModel {
    //ID
    private Integer id;
    //商品ID
    private Integer goodsid;
    //规格名称
    private String name;
    //价格
    private BigDecimal price;
    //贫困价
    private BigDecimal povertyprice;
    //预健康价格
    private BigDecimal presellprice;
    //库存数量
    private Integer salenum;
    //可用库存数量（下单占用）
    private Integer currentsalenum;
    //是否主题
    private String ismain;
    //创建时间
    private Date createdate;
    //修改时间
    private Date editdate;
    //创建人
    private Integer createrid;
    //修改人
    private Integer editerid;
    //标记位
    private Date flag;
    //商品重量
    private Integer goodsweight;
    //删除状态
    private Integer delstate;
    //最优价格
    private BigDecimal finalPrice;
    //员工价：存在多个时未保留最低
    private BigDecimal employeePrice;
    //优惠券
    private BigDecimal microuPrice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(Integer goodsid) {
        this.goodsid = goodsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prices are BigDecimal, so equality checks should use compareTo, because equals also compares
     * scale and treats 10.0 and 10.00 as unequal.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPovertyprice() {
        return povertyprice;
    }

    public void setPovertyprice(BigDecimal povertyprice) {
        this.povertyprice = povertyprice;
    }

    public BigDecimal getPresellprice() {
        return presellprice;
    }

    public void setPresellprice(BigDecimal presellprice) {
        this.presellprice = presellprice;
    }

    public Integer getSalenum() {
        return salenum;
    }

    public void setSalenum(Integer salenum) {
        this.salenum = salenum;
    }

    /**
     * Orderable stock is an Integer separate from salenum, and no setter keeps it at or below
     * salenum or updates it when salenum changes.
     */
    public Integer getCurrentsalenum() {
        return currentsalenum;
    }

    public void setCurrentsalenum(Integer currentsalenum) {
        this.currentsalenum = currentsalenum;
    }

    public String getIsmain() {
        return ismain;
    }

    public void setIsmain(String ismain) {
        this.ismain = ismain;
    }

    /**
     * Returns the stored Date instance itself, so a caller that mutates it also changes this
     * model's creation time; the same holds for editdate and flag.
     */
    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public Date getEditdate() {
        return editdate;
    }

    public void setEditdate(Date editdate) {
        this.editdate = editdate;
    }

    public Integer getCreaterid() {
        return createrid;
    }

    public void setCreaterid(Integer createrid) {
        this.createrid = createrid;
    }

    public Integer getEditerid() {
        return editerid;
    }

    public void setEditerid(Integer editerid) {
        this.editerid = editerid;
    }

    public Date getFlag() {
        return flag;
    }

    public void setFlag(Date flag) {
        this.flag = flag;
    }

    /**
     * Weight is an Integer, and this class records no unit for it.
     */
    public Integer getGoodsweight() {
        return goodsweight;
    }

    public void setGoodsweight(Integer goodsweight) {
        this.goodsweight = goodsweight;
    }

    /**
     * The deletion state is a nullable Integer code that this class gives no meaning, so null and
     * any code are accepted as they are.
     */
    public Integer getDelstate() {
        return delstate;
    }

    public void setDelstate(Integer delstate) {
        this.delstate = delstate;
    }

    /**
     * This is only a holder: nothing here picks the best of price, povertyprice, presellprice or
     * employeePrice, so it stays null until a caller sets it.
     */
    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(BigDecimal finalPrice) {
        this.finalPrice = finalPrice;
    }

    public BigDecimal getEmployeePrice() {
        return employeePrice;
    }

    public void setEmployeePrice(BigDecimal employeePrice) {
        this.employeePrice = employeePrice;
    }

    public BigDecimal getMicrouPrice() {
        return microuPrice;
    }

    public void setMicrouPrice(BigDecimal microuPrice) {
        this.microuPrice = microuPrice;
    }
}
