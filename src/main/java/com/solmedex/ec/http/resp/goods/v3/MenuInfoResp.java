/*
 * Wraps a TMenuInfo list one level down: data holds a MenuInfoItem whose list field carries the
 * entries, so readers go through getData().getList().
 */
package com.solmedex.ec.http.resp.goods.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v3.TMenuInfo;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 查询目录
 * 
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MenuInfoResp extends BaseResponse {
	private MenuInfoItem data;

	public MenuInfoItem getData() {
		return data;
	}

	public void setData(MenuInfoItem data) {
		this.data = data;
	}

	/**
	 * Static nested holder; both it and its list can be null.
	 */
	public static class MenuInfoItem {
		private List<TMenuInfo> list;

		public List<TMenuInfo> getList() {
			return list;
		}

		public void setList(List<TMenuInfo> list) {
			this.list = list;
		}

	}
}
