/*
 * Getter-only contract for a news article: title, link URL, image URL, body text and integer id.
 */
package com.solmedex.ec.bean.viewDojo;

public interface Inews {
	/** 获取标题 */
	public String getName();
	/** 获取文章链接 */
	public String getLinkUrl();
	/** 获取文章图片链接 */
	public String getImgUrl();
	/** 获取文章内容 */
	public String getContent();
	/** 获取文章id */
	public int getNewsId();
}
