/*
 * Wraps theme records two levels deep: data holds a ThemeItem, whose only field is the ThemeInfo
 * list, read through getData().getThemeInfoList().
 */
package com.solmedex.ec.http.resp.affairs;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.ThemeInfo;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ThemeQueryResp extends BaseResponse{
	private ThemeItem data;

	public ThemeItem getData() {
		return data;
	}

	public void setData(ThemeItem data) {
		this.data = data;
	}
	
	/**
	 * Static, so it needs no enclosing instance. Both data and themeInfoList may be null when not
	 * set.
	 */
	public static class ThemeItem{
		private List<ThemeInfo> themeInfoList;

		public List<ThemeInfo> getThemeInfoList() {
			return themeInfoList;
		}

		public void setThemeInfoList(List<ThemeInfo> themeInfoList) {
			this.themeInfoList = themeInfoList;
		}
	
	}
}
