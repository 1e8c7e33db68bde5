/*
 * Holds a list of CollectGoodsPcModel directly in data and extends BaseResponse rather than
 * PageBaseResponse; the list stays null unless set.
 */
package com.solmedex.ec.http.resp.goods.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v3.CollectGoodsPcModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class MyCollectQueryResp extends BaseResponse {
	private List<CollectGoodsPcModel> data;

	public List<CollectGoodsPcModel> getData() {
		return data;
	}

	public void setData(List<CollectGoodsPcModel> data) {
		this.data = data;
	}

}
