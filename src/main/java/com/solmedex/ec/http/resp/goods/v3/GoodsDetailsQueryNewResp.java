/*
 * Holds one GoodsDetailWebModel directly in data, with no wrapper item, next to the members
 * inherited from BaseResponse; it stays null unless setData is called.
 */
package com.solmedex.ec.http.resp.goods.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v3.GoodsDetailWebModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsDetailsQueryNewResp extends BaseResponse {
	private GoodsDetailWebModel data;

	public GoodsDetailWebModel getData() {
		return data;
	}

	public void setData(GoodsDetailWebModel data) {
		this.data = data;
	}

}
