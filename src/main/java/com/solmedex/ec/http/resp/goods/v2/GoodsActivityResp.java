/*
 * Holds a reply whose data is a list of GoodsByCodeModel, on top of whatever PageBaseResponse
 * contributes; the list stays null unless setData is called.
 */
package com.solmedex.ec.http.resp.goods.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.GoodsByCodeModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsActivityResp extends PageBaseResponse{
	private List<GoodsByCodeModel> data;

	public List<GoodsByCodeModel> getData() {
		return data;
	}

	public void setData(List<GoodsByCodeModel> data) {
		this.data = data;
	}
	
}
