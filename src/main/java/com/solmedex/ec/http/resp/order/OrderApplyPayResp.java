/*
 * Result of applying for payment; it adds one string, the payment number, to BaseResponse.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderApplyPayResp extends BaseResponse {

	/**
	 * Null until set, since nothing here gives a default.
	 */
	private String paySn;

	public String getPaySn() {
		return paySn;
	}

	public void setPaySn(String paySn) {
		this.paySn = paySn;
	}
}
