/*
 * Returns a plain list of IndexGoodsPcModel as data, with no paging base class and no wrapper
 * item; the list stays null unless setData is called.
 */
package com.solmedex.ec.http.resp.goods.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v3.IndexGoodsPcModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class MenuGoodsQueryByIdResp extends BaseResponse {
	private List<IndexGoodsPcModel> data;

	public List<IndexGoodsPcModel> getData() {
		return data;
	}

	public void setData(List<IndexGoodsPcModel> data) {
		this.data = data;
	}

}
