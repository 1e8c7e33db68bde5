/*
 * Cart line built from a ShopCartQueryResp.GoodsDetailInfo. The constructor copies the IDs,
 * quantity, stock, names and prices, then uses UserUtils to choose which final price to show for
 * the user type. Only count and choosed can change afterwards, so the cart edits quantity and
 * selection on this object while all other fields stay as loaded.
 */
package com.solmedex.ec.bean;

import com.solmedex.ec.http.resp.order.ShopCartQueryResp;
import com.solmedex.ec.utils.UserUtils;

import java.io.Serializable;

/**
 * 购物车里的一条商品，带勾选状态
 */
public class GoodInfo implements Serializable {
    private int id; // 购物车id
    private int goodId; // 商品id
    private int standardId; // 规格id
    private int count; // 购买数量
    private int curstock; // 库存
    private String gName; // 商品名称
    private String describe; // 规格名称
    private String description; // 商品简介（购物车数据不带，为空）
    private String goodsImg; // 商品图片
    private String goodsState; // 商品状态，"0" 上架
    private double price; // 价格
    private double finalPrice; // 最终价格，0 表示没有
    private boolean choosed; // 是否选中

    /**
     * 员工看员工价，微商看微商价，其他人看最终价（与商品详情页相同）
     */
    public GoodInfo(ShopCartQueryResp.GoodsDetailInfo info) {
        this.id = info.getId();
        this.goodId = info.getGoodsId();
        // A null standard ID leaves standardId at 0 instead of unboxing null.
        if (null != info.getStandardId())
            this.standardId = info.getStandardId();
        this.count = info.getGoodsNum();
        this.curstock = info.getCurrentsalenum();
        this.gName = info.getGoodsName();
        this.describe = info.getStandardName();
        this.goodsImg = info.getGoodsPic();
        this.goodsState = info.getGoodsState();
        this.price = info.getPrice();
        // Starts from the server's final price. The staff or VIP branch below replaces it only
        // when that price is present; for example, a staff user with a null employee price keeps
        // the final price.
        this.finalPrice = info.getFinalPrice();
        // Staff is checked first, so a user who is both staff and VIP gets the employee price.
        if (UserUtils.isStaff() && info.getEmployeePrice() != null) {
            this.finalPrice = info.getEmployeePrice().doubleValue();
        } else if (UserUtils.isVip() && info.getMicrouPrice() != null) {
            this.finalPrice = info.getMicrouPrice().doubleValue();
        }
    }

    public int getId() {
        return id;
    }

    public int getGoodId() {
        return goodId;
    }

    public int getStandardId() {
        return standardId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurstock() {
        return curstock;
    }

    public String getgName() {
        return gName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDescription() {
        return description;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public double getPrice() {
        return price;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
