/*
 * Return request item with setters only. The order detail id, quantity, unit flag, reason, refund
 * type and remark are filled in one by one, and none of them can be read back through a getter.
 */
package com.solmedex.ec.bean;

/**
 * 退货申请中的一条商品
 */
public class RefundGood {
    private Integer orderDetailId; // 订单明细id
    private Double changeGoodsNum; // 退货数量
    private String isChangeUnit; // 是否用换算单位，"1" 是 "0" 否
    private String reason; // 退货原因序号
    private String refundkind; // 退货类型
    private String remark; // 备注

    public void setOrderDetailId(Integer orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setChangeGoodsNum(Double changeGoodsNum) {
        this.changeGoodsNum = changeGoodsNum;
    }

    public void setIsChangeUnit(String isChangeUnit) {
        this.isChangeUnit = isChangeUnit;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefundkind(String refundkind) {
        this.refundkind = refundkind;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
