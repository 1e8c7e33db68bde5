package com.solmedex.ec.bean.viewDojo;

/**
 * One bonus points record; the count is fractional.
 */
public interface IbonusHistory {
	/**
	 * 获取日期
	 * @return
	 */
	public String getDate();
	/**
	 * 获取来源
	 * @return
	 */
	public String getSource();
	/**
	 * 获取积分
	 * @return
	 */
	public double getCount();
}
