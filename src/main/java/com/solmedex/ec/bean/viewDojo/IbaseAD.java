/*
 * Minimal advertisement contract: an integer link type, the link target and an image URL.
 */
package com.solmedex.ec.bean.viewDojo;

public interface IbaseAD {
	/** 连接类型 */
	public int getType();
	/** 连接地址 */
	public String getLink();
	/** 图片地址  */
	public String getImgUrl();
}
