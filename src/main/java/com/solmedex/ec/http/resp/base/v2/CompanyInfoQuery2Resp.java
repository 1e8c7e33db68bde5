/*
 * Carries a list of LogisticsCompanyItem records in data for a company info query. It extends
 * PageBaseResponse rather than BaseResponse and names JsonResponseParser as its parser.
 */
package com.solmedex.ec.http.resp.base.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.LogisticsCompanyItem;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CompanyInfoQuery2Resp extends PageBaseResponse{
	/**
	 * Null until it is set.
	 */
	private List<LogisticsCompanyItem> data;

	public List<LogisticsCompanyItem> getData() {
		return data;
	}

	public void setData(List<LogisticsCompanyItem> data) {
		this.data = data;
	}

}
