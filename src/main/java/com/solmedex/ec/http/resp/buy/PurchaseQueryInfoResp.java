/*
 * Carries one page of purchase records from a JSON reply, with paging counts beside the data list.
 * Each record is a PurchaseInfo, which adds creation and edit audit fields (date, user name and
 * nickname) to the fields seen in PurchaseQueryByIdResp but has no codeName. Dates are kept as
 * plain strings and are not parsed here. Accessors only store and return values, with no checks.
 */
package com.solmedex.ec.http.resp.buy;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class PurchaseQueryInfoResp extends BaseResponse {
    /**
     * Null until set. It holds the page's records in the order they were stored, with no sorting
     * here.
     */
    private List<PurchaseInfo> data;
    /**
     * Boxed paging fields, each null until set. The class does not relate pageNum, pageSize, pages
     * and total to one another or to the size of data.
     */
    private Integer pageNum;
    private Integer pageSize;
    private Integer pages;
    private Integer total;


    public List<PurchaseInfo> getData() {
        return data;
    }

    public void setData(List<PurchaseInfo> data) {
        this.data = data;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * PurchaseQueryInfoResp, and direct creation needs resp.new PurchaseInfo().
     */
    public class PurchaseInfo {

        private Integer buynum;

        private String buyunitcode;

        private String categorycode;

        /**
         * Creation date as raw text; any date formatting or parsing happens outside this class.
         */
        private String createdate;

        private String createnickname;

        private String createusername;

        /**
         * Edit date, also raw text, handled the same way as createdate.
         */
        private String editdate;

        private String editnickname;

        private String editusername;

        /**
         * Boxed id that is null when absent. Compare ids with equals, because == on two Integer
         * objects checks identity.
         */
        private Integer id;

        /**
         * Primitive float defaulting to 0.0, so an absent price and a real zero look the same to
         * callers.
         */
        private float lowprice;

        private String name;

        private String onlinestate;

        private String origininfo;

        private String origintype;

        private String priceduration;

        private String remark;

        /**
         * Held the same way as lowprice; the class keeps both prices without relating them.
         */
        private float topprice;

        /**
         * Boxed like id, so unboxing a null userid into an int throws NullPointerException.
         */
        private Integer userid;

        private String username;

        /**
         * Returns null when the count is absent, unlike the float prices, which fall back to 0.0.
         */
        public Integer getBuynum() {
            return buynum;
        }

        public void setBuynum(Integer buynum) {
            this.buynum = buynum;
        }

        public String getBuyunitcode() {
            return buyunitcode;
        }

        public void setBuyunitcode(String buyunitcode) {
            this.buyunitcode = buyunitcode;
        }

        public String getCategorycode() {
            return categorycode;
        }

        public void setCategorycode(String categorycode) {
            this.categorycode = categorycode;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getCreatenickname() {
            return createnickname;
        }

        public void setCreatenickname(String createnickname) {
            this.createnickname = createnickname;
        }

        public String getCreateusername() {
            return createusername;
        }

        public void setCreateusername(String createusername) {
            this.createusername = createusername;
        }

        public String getEditdate() {
            return editdate;
        }

        public void setEditdate(String editdate) {
            this.editdate = editdate;
        }

        public String getEditnickname() {
            return editnickname;
        }

        public void setEditnickname(String editnickname) {
            this.editnickname = editnickname;
        }

        public String getEditusername() {
            return editusername;
        }

        public void setEditusername(String editusername) {
            this.editusername = editusername;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public float getLowprice() {
            return lowprice;
        }

        public void setLowprice(float lowprice) {
            this.lowprice = lowprice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOnlinestate() {
            return onlinestate;
        }

        public void setOnlinestate(String onlinestate) {
            this.onlinestate = onlinestate;
        }

        /**
         * Accessor names here follow the field spelling origininfo, unlike the OriginInfo
         * accessors in PurchaseQueryByIdResp.
         */
        public String getOrigininfo() {
            return origininfo;
        }

        public void setOrigininfo(String origininfo) {
            this.origininfo = origininfo;
        }

        public String getOrigintype() {
            return origintype;
        }

        public void setOrigintype(String origintype) {
            this.origintype = origintype;
        }

        public String getPriceduration() {
            return priceduration;
        }

        public void setPriceduration(String priceduration) {
            this.priceduration = priceduration;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public float getTopprice() {
            return topprice;
        }

        public void setTopprice(float topprice) {
            this.topprice = topprice;
        }

        public Integer getUserid() {
            return userid;
        }

        public void setUserid(Integer userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
