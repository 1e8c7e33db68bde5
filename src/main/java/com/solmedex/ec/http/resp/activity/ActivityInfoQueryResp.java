/*
 * Wraps the TActivityInfo records of an activity query in data, extending PageBaseResponse rather
 * than BaseResponse, with JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.activity;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.TActivityInfo;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ActivityInfoQueryResp extends PageBaseResponse{
	/**
	 * Null until it is set, so check it before iterating.
	 */
	private List<TActivityInfo> data;

	public List<TActivityInfo> getData() {
		return data;
	}

	public void setData(List<TActivityInfo> data) {
		this.data = data;
	}
	

}
