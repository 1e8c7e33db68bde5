/*
 * Announcement with a title and one target: a link, a goods id or a shop id, selected by type. One
 * constructor fills it by reading a CMS ad item. The other constructor and the setters let callers
 * build an announcement directly.
 */
package com.solmedex.ec.bean.viewDojo.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solmedex.ec.bean.viewDojo.Iannounce;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;

/** 公告数据实现类
 *
 */
public class Announce implements Iannounce {
    /**
     * 0: 链接, 1: 商品, 2: 店铺
     */
    private int type;
    private String title;
    private String link;
    private int goodsId;
    private int shopId;
    private String date;

    public Announce() {
    }

    /**
     * CMS 广告转公告：内容类型 "1"/"2" 的内容是链接；其它类型的内容是 JSON，action "1" 为商品，"2" 为店铺
     */
    public Announce(CellInfoGetResp.ADInfoGetItem item) {
        this.title = item.getAd_title();
        String content = item.getAd_content();
        String contentType = item.getAd_contentType();
        // Content types "1" and "2" are checked first, so their content is used as a link even if
        // it looks like JSON.
        if ("1".equals(contentType) || "2".equals(contentType)) {
            this.type = 0;
            this.link = content;
        } else if (content != null && content.startsWith("{")) {
            JSONObject obj = JSON.parseObject(content);
            String id = obj.getString("id");
            if ("1".equals(obj.getString("action")) && id != null) {
                this.type = 1;
                this.goodsId = Integer.parseInt(id);
            } else if ("2".equals(obj.getString("action")) && id != null) {
                this.type = 2;
                this.shopId = Integer.parseInt(id);
            }
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getLink() {
        return link;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
