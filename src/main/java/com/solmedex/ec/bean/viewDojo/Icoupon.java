/*
 * Getter-only contract for coupon data: display name, integer state and type, start and end times
 * as strings, discount and worth values, usage limits, shop id, a checked flag and an enable state
 * typed by StaticUtils.CouponEnableState.
 */
package com.solmedex.ec.bean.viewDojo;

import com.solmedex.ec.utils.StaticUtils;

/**优惠卷接口
 * 
 *
 */
public interface Icoupon {

	public String getShowName();
	public int getState();
	public Long getCouponconfigId();
	public String getStartTime();
	public String getEndTime();
	public float getPayOff();
	public int getWorthCount();
	public String getContent();
	public int getType();
	public int getLeastUsableCount();
	public int getShopId();
	public boolean isChecked();
	public int getUsetype();
	public StaticUtils.CouponEnableState getEnableState();
	public int getCounponUseId();
	public int getLastType () ;
	public int getLastDays () ;
}
