/*
 * Shop group header in the cart. The id and name are fixed, and choosed is a selection flag that
 * starts as false.
 */
package com.solmedex.ec.bean;

/**
 * 购物车里的店铺分组，带勾选状态
 */
public class StoreInfo {
    private String id; // 店铺id
    private String name; // 店铺名称
    private boolean choosed; // 是否选中

    public StoreInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
