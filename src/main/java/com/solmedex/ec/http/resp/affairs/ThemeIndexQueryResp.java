/*
 * Wraps a single ThemeIndexModel two levels deep: data holds a ThemeIndexItem, whose only field is
 * that model, read through getData().getThemeIndexModel().
 */
package com.solmedex.ec.http.resp.affairs;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.ThemeIndexModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ThemeIndexQueryResp extends BaseResponse{
	private ThemeIndexItem data;

	public ThemeIndexItem getData() {
		return data;
	}

	public void setData(ThemeIndexItem data) {
		this.data = data;
	}

	/**
	 * Static, so it needs no enclosing instance. It holds one object rather than a list, and that
	 * object may be null.
	 */
	public static class ThemeIndexItem{
		private ThemeIndexModel themeIndexModel;

		public ThemeIndexModel getThemeIndexModel() {
			return themeIndexModel;
		}

		public void setThemeIndexModel(ThemeIndexModel themeIndexModel) {
			this.themeIndexModel = themeIndexModel;
		}
		
	}
}
