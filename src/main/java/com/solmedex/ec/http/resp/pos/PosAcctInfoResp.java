/*
 * Models a POS account response nested as data.account. PosAcctInfo carries the account id, the
 * user id and the usable, unusable and settlement balances. JsonResponseParser fills it, and
 * callers walk getData().getAccount(), where either step may be null if it was never set.
 */
package com.solmedex.ec.http.resp.pos;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PosAcctInfoResp extends BaseResponse {

    private PosAcctData data;

    public PosAcctData getData() {
        return data;
    }

    public void setData(PosAcctData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance holds a hidden reference to an enclosing
     * PosAcctInfoResp. Ordinary code can only create one through an outer instance.
     */
    public class PosAcctData {
        private PosAcctInfo account;

        public PosAcctInfo getAccount() {
            return account;
        }

        public void setAccount(PosAcctInfo account) {
            this.account = account;
        }
    }

    public class PosAcctInfo {
        private int id;
        private int userId;
        /**
         * The balances are float, which keeps only about seven significant digits, so large
         * amounts read back rounded.
         */
        private float usableBalance;
        private float unusableBalance;
        private float settleAmount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public float getUsableBalance() {
            return usableBalance;
        }

        public void setUsableBalance(float usableBalance) {
            this.usableBalance = usableBalance;
        }

        public float getUnusableBalance() {
            return unusableBalance;
        }

        public void setUnusableBalance(float unusableBalance) {
            this.unusableBalance = unusableBalance;
        }

        public float getSettleAmount() {
            return settleAmount;
        }

        public void setSettleAmount(float settleAmount) {
            this.settleAmount = settleAmount;
        }
    }
}
