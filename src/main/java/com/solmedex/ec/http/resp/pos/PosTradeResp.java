package com.solmedex.ec.http.resp.pos;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class PosTradeResp extends BaseResponse {

    /**
     * data and its list are both null until the parser sets them, so each step needs a check
     * before use.
     */
    private PosTradeData data;

    public PosTradeData getData() {
        return data;
    }

    public void setData(PosTradeData data) {
        this.data = data;
    }

    public class PosTradeData {
        private List<PosTradeItemBean> list;

        public List<PosTradeItemBean> getList() {
            return list;
        }

        public void setList(List<PosTradeItemBean> list) {
            this.list = list;
        }
    }
    /**
     * Implements Serializable. As a non-static inner class, its serialized form also takes in the
     * hidden reference to the enclosing PosTradeResp. It declares no serialVersionUID, so the JVM
     * derives one from the class shape, and adding or renaming fields changes that ID.
     */
    public class PosTradeItemBean implements Serializable {
        private int id;
        private String termID;
        private String bankNo;
        private String mrchID;
        private String traceNo;
        private String orderID;
        private String rrn;
        private String transType;
        /**
         * The per-transaction amounts are primitive double and read 0.0 when unset.
         */
        private double amount;
        private double fee;
        private String respCode;
        /**
         * transDateTime is a raw string, and nothing here parses it or checks its format.
         */
        private String transDateTime;
        private double bankfee;
        /**
         * supportfee (double) and supportFee (Double, below) are separate fields that differ only
         * in case, with separate accessors getSupportfee and getSupportFee. Setting one leaves the
         * other untouched. When unset, the first reads 0.0 and the second reads null.
         */
        private double supportfee;
        /**
         * needSettle is a plain int with no named values here, so its meaning is only the number
         * received. It is 0 when unset.
         */
        private int needSettle;
        private double ackamt;
        /**
         * merId is an Integer and may be null, unlike the int id above, which defaults to 0.
         */
        private Integer merId;
        /**
         * The summary fields from here on use boxed types, so an unset value stays null rather
         * than 0.0, and a caller can tell a missing figure from zero.
         */
        private String begDt;
        private String endDt;
        private Double totalTrade;
        private Double totalFee;
        private Double supportFee;
        private Double ackSupportFee;
        private Double payFee;
        private Integer state;

        public Integer getMerId() {
            return merId;
        }

        public void setMerId(Integer merId) {
            this.merId = merId;
        }

        public String getBegDt() {
            return begDt;
        }

        public void setBegDt(String begDt) {
            this.begDt = begDt;
        }

        public String getEndDt() {
            return endDt;
        }

        public void setEndDt(String endDt) {
            this.endDt = endDt;
        }

        public Double getTotalTrade() {
            return totalTrade;
        }

        public void setTotalTrade(Double totalTrade) {
            this.totalTrade = totalTrade;
        }

        public Double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(Double totalFee) {
            this.totalFee = totalFee;
        }

        public Double getSupportFee() {
            return supportFee;
        }

        public void setSupportFee(Double supportFee) {
            this.supportFee = supportFee;
        }

        public Double getAckSupportFee() {
            return ackSupportFee;
        }

        public void setAckSupportFee(Double ackSupportFee) {
            this.ackSupportFee = ackSupportFee;
        }

        public Double getPayFee() {
            return payFee;
        }

        public void setPayFee(Double payFee) {
            this.payFee = payFee;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public int getNeedSettle() {
            return needSettle;
        }

        public void setNeedSettle(int needSettle) {
            this.needSettle = needSettle;
        }

        public double getBankfee() {
            return bankfee;
        }

        public void setBankfee(double bankfee) {
            this.bankfee = bankfee;
        }

        public double getSupportfee() {
            return supportfee;
        }

        public void setSupportfee(double supportfee) {
            this.supportfee = supportfee;
        }

        /**
         * Returns ackamt exactly as set. It is not derived here from amount, fee or bankfee.
         */
        public double getAckamt() {
            return ackamt;
        }

        public void setAckamt(double ackamt) {
            this.ackamt = ackamt;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getTraceNo() {
            return traceNo;
        }

        public void setTraceNo(String traceNo) {
            this.traceNo = traceNo;
        }

        public String getTermID() {
            return termID;
        }

        public void setTermID(String termID) {
            this.termID = termID;
        }

        public String getMrchID() {
            return mrchID;
        }

        public void setMrchID(String mrchID) {
            this.mrchID = mrchID;
        }

        public String getTransType() {
            return transType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public String getTransDateTime() {
            return transDateTime;
        }

        public void setTransDateTime(String transDateTime) {
            this.transDateTime = transDateTime;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }
    }
}
