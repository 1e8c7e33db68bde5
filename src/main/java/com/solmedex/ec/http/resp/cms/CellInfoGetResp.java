/*
 * Carries a list of ad entries in data, each an ADInfoGetItem made of seven String fields with
 * plain getters and setters. It extends BaseResponse and names JsonResponseParser as the parser
 * for the reply. Every field is a String, so any id or type arrives as text and must be converted
 * by the caller.
 */
package com.solmedex.ec.http.resp.cms;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CellInfoGetResp extends BaseResponse{
	private List<ADInfoGetItem> data;

	public List<ADInfoGetItem> getData() {
		return data;
	}

	public void setData(List<ADInfoGetItem> data) {
		this.data = data;
	}

	/**
	 * This inner, non-static class needs an enclosing CellInfoGetResp when created by hand. Its
	 * five ad_ fields match the same-named fields of ElementContentItem, and it adds cellCode and
	 * ad_title, but the two classes share no type.
	 */
	public class ADInfoGetItem{
		/**
		 * The underscored names carry into the accessors, as in getAd_content, so renaming a field
		 * also changes the method names that callers use.
		 */
		private String ad_content;
		
		private String ad_contentType;
		
		private String ad_media_content;
		
		private String ad_media_type;
		
		private String ad_name;

		private String cellCode;
		
		private String ad_title;
		

		public String getAd_content() {
			return ad_content;
		}

		public void setAd_content(String ad_content) {
			this.ad_content = ad_content;
		}

		public String getAd_contentType() {
			return ad_contentType;
		}

		public void setAd_contentType(String ad_contentType) {
			this.ad_contentType = ad_contentType;
		}

		public String getAd_media_content() {
			return ad_media_content;
		}

		public void setAd_media_content(String ad_media_content) {
			this.ad_media_content = ad_media_content;
		}

		public String getAd_media_type() {
			return ad_media_type;
		}

		public void setAd_media_type(String ad_media_type) {
			this.ad_media_type = ad_media_type;
		}

		public String getAd_name() {
			return ad_name;
		}

		public void setAd_name(String ad_name) {
			this.ad_name = ad_name;
		}

		public String getCellCode() {
			return cellCode;
		}

		public void setCellCode(String cellCode) {
			this.cellCode = cellCode;
		}

		public String getAd_title() {
			return ad_title;
		}

		public void setAd_title(String ad_title) {
			this.ad_title = ad_title;
		}
		
	}
	

}
