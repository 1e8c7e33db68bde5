/*
 * Wraps theme banners two levels deep: data holds a ThemeImgItem, whose only field is the
 * ThemeBanner list, read through getData().getThemeBanner().
 */
package com.solmedex.ec.http.resp.affairs;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.ThemeBanner;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ThemeImgQueryResp extends BaseResponse{
	private ThemeImgItem data;

	public ThemeImgItem getData() {
		return data;
	}

	public void setData(ThemeImgItem data) {
		this.data = data;
	}
	
	/**
	 * Static, so it needs no enclosing instance. Both data and themeBanner may be null when not
	 * set, so check each level before use.
	 */
	public static class ThemeImgItem{
		private List<ThemeBanner> themeBanner;

		public List<ThemeBanner> getThemeBanner() {
			return themeBanner;
		}

		public void setThemeBanner(List<ThemeBanner> themeBanner) {
			this.themeBanner = themeBanner;
		}
	}

}
