package com.solmedex.ec.bean.viewDojo;

/** 首页推荐商品信息接口类 
 * 
 *
 */
public interface IindexGoodsInfo {
	/** 获取申请id */
	public int getApplyId();
	/** 获取商品id */
	public int getGoodsId();
	/** 获取店铺Id */
	public int getShopId();
	/** 商品名称 */
	public String getName() ;
	/** 商品价格 */
	public double getPrice();
	/** 商品图片连接 */
	public String getImgUrl() ;
	/** 商品单位说明 */
	public String getPerUnit() ;
	/** 商品是否是新品 */
	public boolean isNew() ;
	/** 商品折扣 */
	public float getPayOff();
	/** 商品简介 */
	public String getRemark();
	/** 商品数量 */
	public int getAmount();
}
