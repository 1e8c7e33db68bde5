/*
 * Wraps an untyped list one level down: data holds an IndexMenuOneItem whose indexMenuOneList is a
 * list of maps from String keys to Object values.
 */
package com.solmedex.ec.http.resp.goods.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;
import java.util.Map;

@HttpResponse(parser = JsonResponseParser.class)
public class IndexMenuOneResp extends BaseResponse {
	private IndexMenuOneItem data;

	public IndexMenuOneItem getData() {
		return data;
	}

	public void setData(IndexMenuOneItem data) {
		this.data = data;
	}

	public static class IndexMenuOneItem {
		/**
		 * Entries are untyped, so callers read values by key and must cast them themselves.
		 */
		private List<Map<String, Object>> indexMenuOneList;

		public List<Map<String, Object>> getIndexMenuOneList() {
			return indexMenuOneList;
		}

		public void setIndexMenuOneList(List<Map<String, Object>> indexMenuOneList) {
			this.indexMenuOneList = indexMenuOneList;
		}

	}
}
