/*
 * Wraps a response whose data is one OrderDataItem, parsed by JsonResponseParser as named in the
 * annotation; data is null until set.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderSubmitResp extends BaseResponse {
	private OrderDataItem data;

	public OrderDataItem getData() {
		return data;
	}

	public void setData(OrderDataItem data) {
		this.data = data;
	}
	
}
