/*
 * Carries a list of GoodsByCodeModel as data alongside PageBaseResponse's members; the getter
 * returns the stored list itself, so changes made to it show through the response.
 */
package com.solmedex.ec.http.resp.goods.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.GoodsByCodeModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ShowGoodsQueryByIdResp extends PageBaseResponse {
	private List<GoodsByCodeModel> data;

	public List<GoodsByCodeModel> getData() {
		return data;
	}

	public void setData(List<GoodsByCodeModel> data) {
		this.data = data;
	}

}
