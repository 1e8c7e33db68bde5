/*
 * Holds one piece of cell content as eight Strings plus an Integer elementId. Both
 * CellContentQueryItem and Cell2ContentQueryItem use it. Which fields are filled depends on
 * contentType, and nothing here enforces that link.
 */
package com.solmedex.ec.http.resp.cms;

public class ElementContentItem {
	/**
	 * A plain String with no enum check, so comparisons must match the codes exactly. Note that
	 * activity is lower case while the other listed codes are upper case.
	 */
	private String contentType;//内容的类型，图片(IMAGE),文字(TEXT),广告(AD),活动(activity),商品(GOODS)
	private String content;//文字内容
	private String contentImg;//图片路径 或者 广告等关联物品的图
	/**
	 * The id is held as a String, not a number.
	 */
	private String ad_content;//广告内容 id
	private String ad_contentType;//广告关联内容的类型
	private String ad_media_content;//广告关联的图
	private String ad_media_type;//广告的类型
	private String ad_name;//广告的名字
	/**
	 * A boxed Integer that is null when absent; unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer elementId;//内容所属的元素ID
	
	public Integer getElementId() {
		return elementId;
	}
	public void setElementId(Integer elementId) {
		this.elementId = elementId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getContentImg() {
		return contentImg;
	}
	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}
	public String getAd_content() {
		return ad_content;
	}
	public void setAd_content(String ad_content) {
		this.ad_content = ad_content;
	}
	public String getAd_contentType() {
		return ad_contentType;
	}
	public void setAd_contentType(String ad_contentType) {
		this.ad_contentType = ad_contentType;
	}
	public String getAd_media_content() {
		return ad_media_content;
	}
	public void setAd_media_content(String ad_media_content) {
		this.ad_media_content = ad_media_content;
	}
	public String getAd_media_type() {
		return ad_media_type;
	}
	public void setAd_media_type(String ad_media_type) {
		this.ad_media_type = ad_media_type;
	}
	public String getAd_name() {
		return ad_name;
	}
	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}
	
	
}
