/*
 * Carries one purchase record looked up by id, plus paging counts, as read from a JSON reply. The
 * record lives in the inner PurchaseInfoItem, whose accessors only store and return values with no
 * checks or conversion. Integer fields stay null when not set. The two float price fields default
 * to 0.0 instead, so a missing price cannot be told apart from a zero one.
 */
package com.solmedex.ec.http.resp.buy;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PurchaseQueryByIdResp extends BaseResponse {

    /**
     * A single item, not a list as in PurchaseQueryInfoResp; it is null when no record was set.
     */
    private PurchaseInfoItem data;
    /**
     * These paging fields are boxed Integers, so unboxing a null value into an int, as in int n =
     * getTotal(), throws NullPointerException.
     */
    private Integer pageNum;
    private Integer pageSize;
    private Integer pages;
    private Integer total;



    public PurchaseInfoItem getData() {
        return data;
    }

    public void setData(PurchaseInfoItem data) {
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
     * Non-static inner class, so a standalone instance needs an enclosing response, as in resp.new
     * PurchaseInfoItem(). It has a codeName field but no create or edit audit fields, unlike
     * PurchaseInfo in the list response.
     */
    public class PurchaseInfoItem {

        private String  codeName;
        private Integer buynum;
        private String buyunitcode;
        private String categorycode;
        private Integer id;
        /**
         * Primitive float, so it reads 0.0 when unset, and values such as 0.1 are held only
         * approximately; compare prices with a tolerance rather than ==.
         */
        private float lowprice;
        private String name;
        private String onlinestate;
        private String origininfo;
        private String origintype;
        private String priceduration;
        private String remark;
        /**
         * Same float rules as lowprice; the two prices are stored independently.
         */
        private float topprice;
        private Integer userid;
        private String username;

        public String getCodeName() {
            return codeName;
        }

        public void setCodeName(String codeName) {
            this.codeName = codeName;
        }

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

        /**
         * Boxed, so a null id is possible. Compare ids with equals, because == on Integer compares
         * references outside the small cached range.
         */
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
         * These accessors are named OriginInfo although the field is origininfo, so callers must
         * use these exact method names.
         */
        public String getOriginInfo() {
            return origininfo;
        }


        public void setOriginInfo(String originInfo) {
            this.origininfo = originInfo;
        }

        public String getOrigintype() {
            return origintype;
        }

        public void setOriginType(String originType) {
            this.origintype = originType;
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
