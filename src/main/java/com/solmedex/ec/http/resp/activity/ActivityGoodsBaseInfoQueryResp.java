/*
 * Wraps the GoodsBaseInfo records of an activity goods query in data, extending PageBaseResponse
 * rather than BaseResponse, with JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.activity;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.GoodsBaseInfo;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ActivityGoodsBaseInfoQueryResp extends PageBaseResponse{
	/**
	 * Null until it is set, so check it before iterating.
	 */
	private List<GoodsBaseInfo> data;

	public List<GoodsBaseInfo> getData() {
		return data;
	}

	public void setData(List<GoodsBaseInfo> data) {
		this.data = data;
	}
	

}
