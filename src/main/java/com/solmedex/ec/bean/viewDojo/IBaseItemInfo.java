/*
 * Minimal item contract: an integer id, a display name and an image URL.
 */
package com.solmedex.ec.bean.viewDojo;

/**
 * 基本商品信息接口
 * 
 *
 */
public interface IBaseItemInfo {
	public int getId();
	public String getName();
	public String getImgUrl();
}
