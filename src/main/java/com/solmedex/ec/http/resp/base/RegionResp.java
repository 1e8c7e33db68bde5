/*
 * Carries a region list in data, typed as RegionInfoItem, a subclass of RegionBase, with
 * JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class RegionResp extends BaseResponse{
	private List<RegionInfoItem> data;

	public List<RegionInfoItem> getData() {
		return data;
	}

	public void setData(List<RegionInfoItem> data) {
		this.data = data;
	}
	
	/**
	 * This inner, non-static class adds no members to RegionBase. Creating one by hand needs an
	 * enclosing RegionResp instance.
	 */
	public class RegionInfoItem extends RegionBase{
		
	}
	
}
