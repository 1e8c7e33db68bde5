/*
 * Carries a list of RegionBase entries in data, using RegionBase directly as the element type, and
 * names JsonResponseParser as its parser.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CommonRegionResp extends BaseResponse{
	/**
	 * Null until it is set.
	 */
	private List<RegionBase> data;

	public List<RegionBase> getData() {
		return data;
	}

	public void setData(List<RegionBase> data) {
		this.data = data;
	}
	
	
}
