/*
 * Holds a list of CouponItem entries in data together with the figures total, pages, pageSize and
 * pageNum, all added to BaseResponse. CouponItem is a non-static inner class carrying the name,
 * display, shop, count and location fields of one entry, and CouponInfoByIDResp reuses it to hold
 * a single entry. Every member is a stored value with a getter and setter; nothing here computes
 * one field from another or checks them against each other.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CouponSearchByShopIDResp extends BaseResponse {
    public CouponSearchByShopIDResp() {
    }

    /**
     * data stays null until set; getData returns the stored list itself, so edits made through it
     * change this object's list.
     */
    private List<CouponItem> data;
    /**
     * total is a long while pages, pageSize and pageNum are int; all four are kept as given, so
     * total 45 with pageSize 10 sits next to whatever pages value was set, not a derived 5.
     */
    private long total;
    private int pages;
    private int pageSize;
    private int pageNum;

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

    public List<CouponItem> getData() {
        return data;
    }

    public void setData(List<CouponItem> data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each CouponItem holds a reference to an enclosing
     * CouponSearchByShopIDResp and can only be created through one.
     */
    public class CouponItem {
        public CouponItem() {
            super();
        }

        /**
         * The boxed Integer fields id, shopid, discountId and userdiscId read null when unset,
         * while the int fields read 0 and the doubles 0.0.
         */
        private Integer id;
        private String discountname;
        private String bgcolor;
        private String bgimg;
        private String indate;
        private String enddt;
        private String discountType;
        private Integer shopid;
        private String shopname;
        private String addr;
        private String discountdetail;
        /**
         * discountdetail and discountDetail are separate fields with their own accessors, so
         * writing one leaves the other as it was; the same holds for gettickettype and
         * getTicketType, mostusernum and mostUserNum, totalNum and totalnum, and currentNum and
         * currentnum.
         */
        private String discountDetail;
        private String gettickettype;
        private String getTicketType;
        private int mostusernum;
        private int mostUserNum;
        private int totalNum;
        private int currentNum;
        private int totalnum;
        /**
         * weight is an int that reads 0 when unset; nothing in this class orders or ranks items by
         * it.
         */
        private int weight;
        private int currentnum;
        private String discountNo;
        private String discountstate;
        private Integer discountId;
        private String useRange;
        private String useRemark;
        private Integer userdiscId;
        private String logoPath;
        private String shopfullname;
        /**
         * latitude and longitude are doubles that read 0.0 when unset, so a coordinate of exactly
         * zero cannot be told apart from a missing one.
         */
        private double latitude;
        private double longitude;

        /**
         * discountType is kept as a String, so any comparison against expected values is left to
         * callers.
         */
        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public String getDiscountname() {
            return discountname;
        }

        public void setDiscountname(String discountname) {
            this.discountname = discountname;
        }

        public String getEnddt() {
            return enddt;
        }

        public void setEnddt(String enddt) {
            this.enddt = enddt;
        }

        public Integer getShopid() {
            return shopid;
        }

        public void setShopid(Integer shopid) {
            this.shopid = shopid;
        }

        /**
         * Returns only the all-lowercase field; getDiscountDetail below returns the other one, and
         * the two can hold different values.
         */
        public String getDiscountdetail() {
            return discountdetail;
        }

        public void setDiscountdetail(String discountdetail) {
            this.discountdetail = discountdetail;
        }

        public String getDiscountDetail() {
            return discountDetail;
        }

        public void setDiscountDetail(String discountDetail) {
            this.discountDetail = discountDetail;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        /**
         * Reads gettickettype only; getGetTicketType returns the separately stored camel-case
         * field.
         */
        public String getGettickettype() {
            return gettickettype;
        }

        public void setGettickettype(String gettickettype) {
            this.gettickettype = gettickettype;
        }

        public String getGetTicketType() {
            return getTicketType;
        }

        public void setGetTicketType(String getTicketType) {
            this.getTicketType = getTicketType;
        }

        /**
         * Reads mostusernum; getMostUserNum returns a different int field, and either may be 0
         * while the other is set.
         */
        public int getMostusernum() {
            return mostusernum;
        }

        public void setMostusernum(int mostusernum) {
            this.mostusernum = mostusernum;
        }

        public int getMostUserNum() {
            return mostUserNum;
        }

        public void setMostUserNum(int mostUserNum) {
            this.mostUserNum = mostUserNum;
        }

        /**
         * totalNum and currentNum here are distinct from totalnum and currentnum further down;
         * each getter returns only its own field.
         */
        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
        }

        /**
         * Returns the lowercase totalnum, independent of getTotalNum above.
         */
        public int getTotalnum() {
            return totalnum;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * Returns the lowercase currentnum, independent of getCurrentNum above.
         */
        public int getCurrentnum() {
            return currentnum;
        }

        public void setCurrentnum(int currentnum) {
            this.currentnum = currentnum;
        }

        public String getDiscountNo() {
            return discountNo;
        }

        public void setDiscountNo(String discountNo) {
            this.discountNo = discountNo;
        }

        public String getDiscountstate() {
            return discountstate;
        }

        public void setDiscountstate(String discountstate) {
            this.discountstate = discountstate;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public String getShopfullname() {
            return shopfullname;
        }

        public void setShopfullname(String shopfullname) {
            this.shopfullname = shopfullname;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        /**
         * discountId and userdiscId are stored separately from id, and no accessor links or copies
         * one into another.
         */
        public Integer getDiscountId() {
            return discountId;
        }

        public void setDiscountId(Integer discountId) {
            this.discountId = discountId;
        }

        public String getUseRange() {
            return useRange;
        }

        public void setUseRange(String useRange) {
            this.useRange = useRange;
        }

        public String getUseRemark() {
            return useRemark;
        }

        public void setUseRemark(String useRemark) {
            this.useRemark = useRemark;
        }

        public Integer getUserdiscId() {
            return userdiscId;
        }

        public void setUserdiscId(Integer userdiscId) {
            this.userdiscId = userdiscId;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }
    }
}
