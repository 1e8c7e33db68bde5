/*
 * Layout description for one page cell: an optional title block with its own margins, a grid size
 * given by rowNum and columnNum, the margins around that grid, and the elements placed on it.
 * Unlike the response classes, this type has setters, so it can be built or adjusted in code as
 * well as decoded. Each ElementItem in elementList places one element on the grid by start and end
 * coordinates. Because the numeric fields are boxed, any value that was never set stays null.
 */
package com.solmedex.ec.http.resp.cms;

import java.util.List;

/**
 * 页面单元的布局信息
 */
public class CellInfoQueryItem {
    /**
     * Identifies the cell; the getter and setter read and write it directly with no checks.
     */
    private String code;
    /**
     * Write-only here: there is a setter but no getter, so nothing in this class reads type back.
     */
    private String type;
    private String titleName;
    private String titleImg;
    /**
     * Write-only like type; only setTitleUrl touches it.
     */
    private String titleUrl;
    /**
     * The four title margins are Integer, so a missing value is null, not 0; unboxing one into an
     * int without a null check throws NullPointerException.
     */
    private Integer titleMarginTop;
    private Integer titleMarginBottom;
    private Integer titleMarginLeft;
    private Integer titleMarginRight;
    /**
     * Kept as a Float exactly as given; this class never derives it from the margins or the grid
     * size.
     */
    private Float whRatio;
    /**
     * rowNum and columnNum give the grid size that element coordinates are measured against;
     * nothing here checks that the elements actually fit inside it.
     */
    private Integer rowNum;
    private Integer columnNum;
    /**
     * The grid's margins are kept separately from the title margins and can also be null.
     */
    private Integer whMarginTop;
    private Integer whMarginBottom;
    private Integer whMarginLeft;
    private Integer whMarginRight;
    /**
     * Write-only; setWeight stores it and nothing in this class reads it.
     */
    private Integer weight;
    /**
     * The list reference is stored and returned as-is, so a caller that changes the list changes
     * this cell's layout too.
     */
    private List<ElementItem> elementList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public Integer getTitleMarginTop() {
        return titleMarginTop;
    }

    public void setTitleMarginTop(Integer titleMarginTop) {
        this.titleMarginTop = titleMarginTop;
    }

    public Integer getTitleMarginBottom() {
        return titleMarginBottom;
    }

    public void setTitleMarginBottom(Integer titleMarginBottom) {
        this.titleMarginBottom = titleMarginBottom;
    }

    public Integer getTitleMarginLeft() {
        return titleMarginLeft;
    }

    public void setTitleMarginLeft(Integer titleMarginLeft) {
        this.titleMarginLeft = titleMarginLeft;
    }

    public Integer getTitleMarginRight() {
        return titleMarginRight;
    }

    public void setTitleMarginRight(Integer titleMarginRight) {
        this.titleMarginRight = titleMarginRight;
    }

    public Float getWhRatio() {
        return whRatio;
    }

    public void setWhRatio(Float whRatio) {
        this.whRatio = whRatio;
    }

    public Integer getRowNum() {
        return rowNum;
    }

    public void setRowNum(Integer rowNum) {
        this.rowNum = rowNum;
    }

    public Integer getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(Integer columnNum) {
        this.columnNum = columnNum;
    }

    public Integer getWhMarginTop() {
        return whMarginTop;
    }

    public void setWhMarginTop(Integer whMarginTop) {
        this.whMarginTop = whMarginTop;
    }

    public Integer getWhMarginBottom() {
        return whMarginBottom;
    }

    public void setWhMarginBottom(Integer whMarginBottom) {
        this.whMarginBottom = whMarginBottom;
    }

    public Integer getWhMarginLeft() {
        return whMarginLeft;
    }

    public void setWhMarginLeft(Integer whMarginLeft) {
        this.whMarginLeft = whMarginLeft;
    }

    public Integer getWhMarginRight() {
        return whMarginRight;
    }

    public void setWhMarginRight(Integer whMarginRight) {
        this.whMarginRight = whMarginRight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public List<ElementItem> getElementList() {
        return elementList;
    }

    public void setElementList(List<ElementItem> elementList) {
        this.elementList = elementList;
    }
}
