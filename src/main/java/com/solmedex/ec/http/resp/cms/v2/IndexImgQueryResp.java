/*
 * Holds the reply of an index-image query: the data field wraps an IndexImgItem, which in turn
 * carries one IndexImage.
 */
package com.solmedex.ec.http.resp.cms.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.IndexImage;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 首页图片展示
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class IndexImgQueryResp extends BaseResponse {

	/**
	 * Stays null unless set, so callers reading getData().getIndexImage() should check both levels
	 * for null.
	 */
	private IndexImgItem data;

	public IndexImgItem getData() {
		return data;
	}

	public void setData(IndexImgItem data) {
		this.data = data;
	}

	public static class IndexImgItem {
		private IndexImage indexImage;

		public IndexImage getIndexImage() {
			return indexImage;
		}

		public void setIndexImage(IndexImage indexImage) {
			this.indexImage = indexImage;
		}
	}

}
