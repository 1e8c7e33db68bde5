/*
 * Carries the province list in data, typed as ProvinceInfoItem, a subclass of RegionBase, with
 * JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ProvinceRegionResp extends BaseResponse{
	private List<ProvinceInfoItem> data;

	public List<ProvinceInfoItem> getData() {
		return data;
	}

	public void setData(List<ProvinceInfoItem> data) {
		this.data = data;
	}
	
	/**
	 * This inner, non-static class adds no members to RegionBase. Creating one by hand needs an
	 * enclosing ProvinceRegionResp instance.
	 */
	public class ProvinceInfoItem extends RegionBase{
		
	}
	
}
