/*
 * Places one element inside a cell's grid using start and end coordinates, with optional padding
 * on each side. The coordinates are primitive ints, so unset ones read as 0, while the padding
 * values are boxed and unset ones read as null. The end coordinates are exclusive: startX 1 with
 * endX 3 covers positions 1 and 2, so the span is endX minus startX, which is 2.
 */
package com.solmedex.ec.http.resp.cms;

/**
 * 单元内元素的位置（网格坐标，结束坐标不含）和内边距
 */
public class ElementItem {
    /**
     * Boxed, so an element with no id returns null from getElementId.
     */
    private Integer elementId;
    /**
     * None of the setters validate; an end equal to its start gives a span of 0, and this class
     * does not reject it.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    /**
     * Any padding that was never set is null; convert it with a default before using it as an int.
     */
    private Integer paddingTop;
    private Integer paddingBottom;
    private Integer paddingLeft;
    private Integer paddingRight;

    public Integer getElementId() {
        return elementId;
    }

    public void setElementId(Integer elementId) {
        this.elementId = elementId;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public Integer getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(Integer paddingTop) {
        this.paddingTop = paddingTop;
    }

    public Integer getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(Integer paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public Integer getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(Integer paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public Integer getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(Integer paddingRight) {
        this.paddingRight = paddingRight;
    }
}
