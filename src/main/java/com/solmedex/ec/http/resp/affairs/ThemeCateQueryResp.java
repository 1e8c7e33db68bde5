/*
 * Wraps a theme category reply two levels deep: data holds a ThemeCateItem, which holds the
 * ThemeCategory list. Callers reach the list through getData().getThemeCategoryList(), and either
 * level may be null.
 */
package com.solmedex.ec.http.resp.affairs;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.ThemeCategory;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ThemeCateQueryResp extends BaseResponse{
	private ThemeCateItem data;

	public ThemeCateItem getData() {
		return data;
	}

	public void setData(ThemeCateItem data) {
		this.data = data;
	}
	
	/**
	 * Static, so it can be created without an enclosing ThemeCateQueryResp instance.
	 */
	public static class ThemeCateItem{
		private List<ThemeCategory> themeCategoryList;

		public List<ThemeCategory> getThemeCategoryList() {
			return themeCategoryList;
		}

		public void setThemeCategoryList(List<ThemeCategory> themeCategoryList) {
			this.themeCategoryList = themeCategoryList;
		}
		
	}

}
