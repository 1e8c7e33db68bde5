/*
 * Carries a list of Cell2ContentQueryItem cells in data, extends BaseResponse, and names
 * JsonResponseParser as the parser for the reply.
 */
package com.solmedex.ec.http.resp.cms;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class Cell2ContentQueryResp extends BaseResponse{
	/**
	 * Null until it is set.
	 */
	private List<Cell2ContentQueryItem> data;

	public List<Cell2ContentQueryItem> getData() {
		return data;
	}

	public void setData(List<Cell2ContentQueryItem> data) {
		this.data = data;
	}

}
