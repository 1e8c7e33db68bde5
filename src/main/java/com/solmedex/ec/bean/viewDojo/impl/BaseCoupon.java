/*
 * Adapts a server MyCouponModel to the Icoupon view interface, reading every value from the model
 * on each call rather than copying it. Numeric model fields pass through toInt, so a missing value
 * reads as 0 instead of throwing. The checked flag and enableState are view state kept only in
 * this object: callers set them, and they are never written back to the model.
 */
package com.solmedex.ec.bean.viewDojo.impl;

import com.solmedex.ec.bean.v2.MyCouponModel;
import com.solmedex.ec.bean.viewDojo.Icoupon;
import com.solmedex.ec.utils.StaticUtils;

/** 优惠券数据实现类，数据来自服务端的优惠券（或领券中心的优惠券配置）
 *
 */
public class BaseCoupon implements Icoupon {
    private MyCouponModel model;
    private boolean checked;
    /**
     * Stays null until setEnableState is called.
     */
    private StaticUtils.CouponEnableState enableState;

    public BaseCoupon(MyCouponModel model) {
        this.model = model;
    }

    /** 服务端的数值可能为空，为空时按 0 */
    private static int toInt(Number n) {
        // For example, a null usetype gives 0, and a value of 3.7 gives 3 because intValue drops
        // the fraction.
        return n == null ? 0 : n.intValue();
    }

    @Override
    public String getShowName() {
        return model.getName();
    }

    @Override
    public int getState() {
        // Reads the same model field as getUsetype, so both methods always return the same number.
        return toInt(model.getUsetype());
    }

    @Override
    public Long getCouponconfigId() {
        // Returned just as the model gives it, so it can be null, whereas the int getters give 0.
        return model.getCouponconfigId();
    }

    @Override
    public String getStartTime() {
        return model.getBegintime();
    }

    @Override
    public String getEndTime() {
        return model.getEndtime();
    }

    @Override
    public float getPayOff() {
        // Same null rule as toInt, but the fraction is kept as a float.
        return model.getOffnum() == null ? 0 : model.getOffnum().floatValue();
    }

    /** 优惠金额 */
    @Override
    public int getWorthCount() {
        return toInt(model.getOffprice());
    }

    @Override
    public String getContent() {
        return model.getDescription();
    }

    /** 优惠类型，1 为满减 */
    @Override
    public int getType() {
        return toInt(model.getOfftype());
    }

    /** 金额门槛 */
    @Override
    public int getLeastUsableCount() {
        return toInt(model.getLowmoney());
    }

    @Override
    public int getShopId() {
        return toInt(model.getBussid());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getUsetype() {
        return toInt(model.getUsetype());
    }

    @Override
    public StaticUtils.CouponEnableState getEnableState() {
        return enableState;
    }

    public void setEnableState(StaticUtils.CouponEnableState enableState) {
        this.enableState = enableState;
    }

    @Override
    public int getCounponUseId() {
        // The model id, or 0 when the server sends none.
        return toInt(model.getId());
    }

    /** 时效类型：0 长期有效，2 自领取后若干天内有效，其它按起止时间 */
    @Override
    public int getLastType() {
        return toInt(model.getDatatype());
    }

    @Override
    public int getLastDays() {
        return toInt(model.getSomedays());
    }
}
