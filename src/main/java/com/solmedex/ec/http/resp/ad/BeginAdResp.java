/*
 * Carries a list of MainAD entries in data, extending BaseResponse with no paging parent, and
 * names JsonResponseParser as the parser for the reply.
 */
package com.solmedex.ec.http.resp.ad;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.MainAD;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class BeginAdResp extends BaseResponse{
	/**
	 * Null until it is set.
	 */
	private List<MainAD> data;

	public List<MainAD> getData() {
		return data;
	}

	public void setData(List<MainAD> data) {
		this.data = data;
	}

}
