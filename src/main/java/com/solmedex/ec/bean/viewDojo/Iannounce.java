/*
 * Announcement contract pairing a title and an integer type with a goods id, a shop id and a link.
 */
package com.solmedex.ec.bean.viewDojo;

/** 公告的接口
 * 
 *
 */
public interface Iannounce{
	public String getTitle();
	public int getType();
	public int getGoodsId();
	public int getShopId();
	public String getLink();
}
