/*
 * Extends the home-page goods model with a favourite (collect) id and an on/off-shelf state
 * string, both plain nullable fields with no checks.
 */
package com.solmedex.ec.bean.v3;

public class CollectGoodsPcModel extends IndexGoodsModel {
    //收藏id
    private Integer collectId;
    //上下架状态
    private String onlinestate;

    public Integer getCollectId() {
        return collectId;
    }

    public void setCollectId(Integer collectId) {
        this.collectId = collectId;
    }

    public String getOnlinestate() {
        return onlinestate;
    }

    public void setOnlinestate(String onlinestate) {
        this.onlinestate = onlinestate;
    }
}
