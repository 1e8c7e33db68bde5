/*
 * Carries a user's voucher balance as four double amounts (frozen, usable, total and spent) on top
 * of BaseResponse, each with a plain getter and setter, and JsonResponseParser named as its
 * parser.
 */
package com.solmedex.ec.http.resp.uc.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 个人代金券信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BonusQueryByIdResp extends BaseResponse {

    /**
     * Primitive doubles default to 0.0, so an amount never set reads as zero, not null, and looks
     * the same as a real zero balance.
     */
    private double bonusFreeze; // 冻结
    private double bonusUsable; // 可用
    private double bonusAll; // 总额
    private double bonusCost; // 消耗

    public double getBonusAll() {
        return bonusAll;
    }

    public void setBonusAll(double bonusAll) {
        this.bonusAll = bonusAll;
    }

    public double getBonusCost() {
        return bonusCost;
    }

    public void setBonusCost(double bonusCost) {
        this.bonusCost = bonusCost;
    }

    public double getBonusFreeze() {
        return bonusFreeze;
    }

    public void setBonusFreeze(double bonusFreeze) {
        this.bonusFreeze = bonusFreeze;
    }

    public double getBonusUsable() {
        return bonusUsable;
    }

    public void setBonusUsable(double bonusUsable) {
        this.bonusUsable = bonusUsable;
    }
}
