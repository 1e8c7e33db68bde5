/*
 * Getter-only contract for CMS activity data; start and end times come back as strings, not parsed
 * dates.
 */
package com.solmedex.ec.bean.viewDojo;

/** CMS 活动详情配置
 * 
 */
public interface IactivityInfo {
	public String getActivityCode();
	public String getActivityName();
	public String getImgUrl();
	public String getStartTime();
	public String getEndTime();
}
