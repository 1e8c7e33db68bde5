/*
 * Home menu entry. The constructor sets the id, title and image URL. actType is set afterwards,
 * only for theme menus, and stays null for all others.
 */
package com.solmedex.ec.bean;

/**
 * 首页菜单项：序号、名称、图标地址（为空时用本地图标），主题菜单另带主题编码
 */
public class MenuInfo {
    private int id;
    private String title;
    private String imgUrl;
    private String actType; // 主题编码

    public MenuInfo(int id, String title, String imgUrl) {
        this.id = id;
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }
}
