/*
 * Holds one page of records from a JSON query, read through the JsonResponseParser named in the
 * annotation and built on BaseResponse. The outer object keeps paging counters next to a list of
 * GoodsBuyData entries. The other three inner classes describe a goods item, where GoodsTypeData
 * holds lists of GoodsGallery images and StandardData specification entries. Every type is a plain
 * holder: setters store values as given and getters return them unchanged, with no validation,
 * copying or derived values. All four inner classes are non-static, so each instance is bound to
 * an enclosing GoodsBuyInfoQueryResp.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * The annotation names JsonResponseParser as the parser that produces this type from a response
 * body; the class does no parsing itself.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsBuyInfoQueryResp extends BaseResponse {
    /**
     * total is a long while the page counters are int, so a total above 2147483647 still fits.
     * Nothing here derives or checks pages from total and pageSize, so total 45 with pageSize 10
     * sits beside whatever pages was set, not a computed 5.
     */
    private long total;
    /**
     * The int counters read 0 when never set, so a zero cannot be told apart from a missing value.
     */
    private int pages;
    private int pageSize;
    private int pageNum;

    /**
     * Entries of the current page, null until set. The list is stored and returned by reference,
     * so edits made through getData(), or to the list passed to setData(), show up here.
     */
    private List<GoodsBuyData> data;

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

    public List<GoodsBuyData> getData() {
        return data;
    }

    public void setData(List<GoodsBuyData> data) {
        this.data = data;
    }

    /**
     * A goods item with its image gallery and specification entries. Because it is a non-static
     * inner class, outside code has to create it from an enclosing response, as outer.new
     * GoodsTypeData().
     */
    public class GoodsTypeData {
        /**
         * Every numeric field here is a boxed Integer that stays null when unset; unboxing one, as
         * in int id = item.getGoodsId(), then throws NullPointerException.
         */
        private Integer goodsId;
        private Integer logisTempId;
        /**
         * galleryList and standardList are null until set and are kept by reference, not copied.
         */
        private List<GoodsGallery> galleryList;
        private String goodsName;
        private Integer originId;
        private String categoryCode;
        private Integer salesNum;
        private String sncode;
        private Integer shopId;
        private List<StandardData> standardList;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public Integer getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Integer goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public Integer getLogisTempId() {
            return logisTempId;
        }

        public void setLogisTempId(Integer logisTempId) {
            this.logisTempId = logisTempId;
        }

        public Integer getOriginId() {
            return originId;
        }

        public void setOriginId(Integer originId) {
            this.originId = originId;
        }

        public Integer getSalesNum() {
            return salesNum;
        }

        public void setSalesNum(Integer salesNum) {
            this.salesNum = salesNum;
        }

        public Integer getShopId() {
            return shopId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public String getSncode() {
            return sncode;
        }

        public void setSncode(String sncode) {
            this.sncode = sncode;
        }

        public List<GoodsGallery> getGalleryList() {
            return galleryList;
        }

        public void setGalleryList(List<GoodsGallery> galleryList) {
            this.galleryList = galleryList;
        }

        public List<StandardData> getStandardList() {
            return standardList;
        }

        public void setStandardList(List<StandardData> standardList) {
            this.standardList = standardList;
        }
    }

    /**
     * One image entry as held in GoodsTypeData.galleryList. It repeats goodsId, and nothing here
     * checks that it matches the item whose list contains it.
     */
    public class GoodsGallery {
        private Integer goodsId;
        private Integer id;
        /**
         * imgpath and imgremark are kept exactly as received; no path is resolved or checked here.
         */
        private String imgpath;
        private String imgremark;

        public Integer getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Integer goodsId) {
            this.goodsId = goodsId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getImgremark() {
            return imgremark;
        }

        public void setImgremark(String imgremark) {
            this.imgremark = imgremark;
        }
    }

    /**
     * One specification entry as held in GoodsTypeData.standardList. Like GoodsGallery, it carries
     * its own goodsId with no check against the owning item.
     */
    public class StandardData {
        private Integer goodsId;
        private Integer id;
        private Integer goodsweight;
        private Integer salenum;
        /**
         * price is a primitive float, so it reads 0.0 when never set, and binary floats hold
         * decimals only approximately: 12345.67 is stored as 12345.669921875. The other numbers
         * here are boxed Integers that may be null.
         */
        private float price;
        private String name;

        public Integer getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Integer goodsId) {
            this.goodsId = goodsId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getGoodsweight() {
            return goodsweight;
        }

        public void setGoodsweight(Integer goodsweight) {
            this.goodsweight = goodsweight;
        }

        public Integer getSalenum() {
            return salenum;
        }

        public void setSalenum(Integer salenum) {
            this.salenum = salenum;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Element type of the outer data list, one record per entry. It is also a non-static inner
     * class, so each instance keeps a reference to an enclosing response object.
     */
    public class GoodsBuyData {
        private Integer id;
        /**
         * buynum, lowprice and topprice are primitives that read 0 or 0.0 when never set, while id
         * and userid are Integer and read null.
         */
        private int buynum;
        private String onlinestate;
        private String buyunitcode;
        private String categorycode;
        private String priceduration;
        /**
         * No order between lowprice and topprice is enforced; a lowprice above topprice is stored
         * as given.
         */
        private double lowprice;
        private double topprice;
        private String origintype;
        private String origininfo;
        /**
         * editDate and creatDate are plain strings, so no date format is parsed or validated here.
         */
        private String editDate;
        private String editnickname;
        private String editusername;
        private String remark;
        private String creatDate;
        private String createnickname;
        private String createusername;
        private String name;
        private Integer userid;
        private String username;
        private String headimg;
        /**
         * isbuy, onlinestate and the code fields are free strings; this class defines and checks
         * no allowed values for them.
         */
        private String isbuy;

        public String getIsbuy() {
            return isbuy;
        }

        public void setIsbuy(String isbuy) {
            this.isbuy = isbuy;
        }

        public int getBuynum() {
            return buynum;
        }

        public void setBuynum(int buynum) {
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

        public String getCreatDate() {
            return creatDate;
        }

        public void setCreatDate(String creatDate) {
            this.creatDate = creatDate;
        }

        public String getEditDate() {
            return editDate;
        }

        public void setEditDate(String editDate) {
            this.editDate = editDate;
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

        public double getLowprice() {
            return lowprice;
        }

        public void setLowprice(double lowprice) {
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

        public double getTopprice() {
            return topprice;
        }

        public void setTopprice(double topprice) {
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

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
