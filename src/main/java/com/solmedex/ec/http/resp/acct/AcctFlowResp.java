/*
 * Holds one page of account flow records in a response parsed by JsonResponseParser, as
 * @HttpResponse declares. The data list carries FlowItem entries, while total, pages, pageSize and
 * pageNum describe the paging around them. Each FlowItem pairs a current and a target account,
 * with before and after amounts for each and a fund amount. All accessors are plain field reads
 * and writes, and nothing here computes or checks a value.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class AcctFlowResp extends BaseResponse {

    /**
     * The list is null until set, and getData returns the stored list itself, so changes a caller
     * makes to it show up in this response.
     */
    private List<FlowItem> data;
    /**
     * total is a long while the paging counters are ints, so the record count can exceed
     * 2147483647 even though page numbers cannot.
     */
    private long total;
    /**
     * pages, pageSize and pageNum are primitive ints and read 0 when not set; no relation between
     * them is computed or enforced here.
     */
    private int pages;
    private int pageSize;
    private int pageNum;

    public List<FlowItem> getData() {
        return data;
    }

    public void setData(List<FlowItem> data) {
        this.data = data;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * FlowItem is an inner, non-static class, so each instance keeps a reference to an enclosing
     * AcctFlowResp and must be created through one.
     */
    public class  FlowItem implements Serializable{

        /**
         * The id is an Integer, so it is null when the record carries none.
         */
        private Integer id;
        /**
         * These string fields are stored exactly as set, with no parsing or validation.
         */
        private String busicode;
        private String currentacct;
        private String currentacctinout;
        private String relationsn;
        private String relationsnremark;
        private String relationsntype;
        private String targetacct;
        private String targetacctinout;
        /**
         * The amounts are doubles and therefore binary approximations: for example, 0.1 + 0.2
         * evaluates to 0.30000000000000004. The before and after pairs are stored as given, not
         * derived from fund.
         */
        private double currentfundafter;
        private double currentfundbefore;
        private double fund;
        private double targetfundafter;
        private double targetfundbefore;
        /**
         * createDate stays a string, and no date parsing happens in this class.
         */
        private String createDate;
        /**
         * relationSNFund is a separate amount kept alongside fund; nothing here ties the two
         * together.
         */
        private double relationSNFund;

        /**
         * Each accessor below reads or writes one FlowItem field directly, with no copying or
         * checks.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getBusicode() {
            return busicode;
        }

        public void setBusicode(String busicode) {
            this.busicode = busicode;
        }

        public String getCurrentacct() {
            return currentacct;
        }

        public void setCurrentacct(String currentacct) {
            this.currentacct = currentacct;
        }

        public String getCurrentacctinout() {
            return currentacctinout;
        }

        public void setCurrentacctinout(String currentacctinout) {
            this.currentacctinout = currentacctinout;
        }

        public String getRelationsn() {
            return relationsn;
        }

        public void setRelationsn(String relationsn) {
            this.relationsn = relationsn;
        }

        public String getRelationsnremark() {
            return relationsnremark;
        }

        public void setRelationsnremark(String relationsnremark) {
            this.relationsnremark = relationsnremark;
        }

        public String getRelationsntype() {
            return relationsntype;
        }

        public void setRelationsntype(String relationsntype) {
            this.relationsntype = relationsntype;
        }

        public String getTargetacct() {
            return targetacct;
        }

        public void setTargetacct(String targetacct) {
            this.targetacct = targetacct;
        }

        public String getTargetacctinout() {
            return targetacctinout;
        }

        public void setTargetacctinout(String targetacctinout) {
            this.targetacctinout = targetacctinout;
        }

        public double getCurrentfundafter() {
            return currentfundafter;
        }

        public void setCurrentfundafter(double currentfundafter) {
            this.currentfundafter = currentfundafter;
        }

        public double getCurrentfundbefore() {
            return currentfundbefore;
        }

        public void setCurrentfundbefore(double currentfundbefore) {
            this.currentfundbefore = currentfundbefore;
        }

        public double getFund() {
            return fund;
        }

        public void setFund(double fund) {
            this.fund = fund;
        }

        public double getTargetfundafter() {
            return targetfundafter;
        }

        public void setTargetfundafter(double targetfundafter) {
            this.targetfundafter = targetfundafter;
        }

        public double getTargetfundbefore() {
            return targetfundbefore;
        }

        public void setTargetfundbefore(double targetfundbefore) {
            this.targetfundbefore = targetfundbefore;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public double getRelationSNFund() {
            return relationSNFund;
        }

        public void setRelationSNFund(double relationSNFund) {
            this.relationSNFund = relationSNFund;
        }
    }
}
