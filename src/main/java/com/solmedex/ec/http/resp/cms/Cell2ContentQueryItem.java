/*
 * Describes one layout cell: its title settings, grid shape, margins, weight, and two lists, one
 * of element content and one of element definitions. It is a plain bean with no logic. Every
 * numeric field is a boxed Integer or Float, so an unset value is null rather than zero, and
 * unboxing it into an int or float throws NullPointerException. Cell2ContentQueryResp returns a
 * list of these.
 */
package com.solmedex.ec.http.resp.cms;

import java.util.List;

public class Cell2ContentQueryItem {
	private String cellCode;
	/**
	 * A plain String, and nothing here limits it to the codes listed.
	 */
	private String type; //图片组(LBTPZ),标题图片(TITLEIMAGE),标题分类+图片加链接(TITLETEXT)
	private String titleName;//分类名
	private String titleImg;//列标题上传的图片路径
	private String titleUrl;//标题上传的图片连接的链接
	/**
	 * The four title margins and the four wh margins are separate Integer fields, and none falls
	 * back to another when it is null.
	 */
	private Integer titleMarginTop;//分类名或者分类图的top外边距属性设置
	private Integer titleMarginBottom;//分类名或者分类图的down外边距属性设置
	private Integer titleMarginLeft;//分类名或者分类图的left外边距属性设置
	private Integer titleMarginRight;//分类名或者分类图的right外边距属性设置
	/**
	 * A boxed Float with no default, so it is null when absent.
	 */
	private Float whRatio;
	/**
	 * Both rowNum and columnNum are null when unset, and nothing here ties rows times columns to
	 * the length of either list.
	 */
	private Integer rowNum;//行数
	private Integer columnNum;//列数
	private Integer whMarginTop;//图片展示的外边距top的px数
	private Integer whMarginBottom;//图片展示的外边距down的px数
	private Integer whMarginLeft;//图片展示的外边距left的px数
	private Integer whMarginRight;//图片展示的外边距right的px数
	/**
	 * Only stored; this class applies no ordering by weight.
	 */
	private Integer weight;//权重 
	/**
	 * Each entry carries an elementId that names the element it belongs to. This class does not
	 * check that the id appears in elementList.
	 */
	private List<ElementContentItem> elementContentList;//非大已发布的标题元素内容数据
	private List<ElementItem> elementList;//标题元素数据
	
	
	/**
	 * The list getters return the stored references, so changes a caller makes to a returned list
	 * also show up in this object.
	 */
	public String getCellCode() {
		return cellCode;
	}
	public void setCellCode(String cellCode) {
		this.cellCode = cellCode;
	}
	public String getType() {
		return type;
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
	public String getTitleUrl() {
		return titleUrl;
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
	public Integer getWeight() {
		return weight;
	}
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	public List<ElementContentItem> getElementContentList() {
		return elementContentList;
	}
	public void setElementContentList(List<ElementContentItem> elementContentList) {
		this.elementContentList = elementContentList;
	}
	public List<ElementItem> getElementList() {
		return elementList;
	}
	public void setElementList(List<ElementItem> elementList) {
		this.elementList = elementList;
	}
	
	
}
