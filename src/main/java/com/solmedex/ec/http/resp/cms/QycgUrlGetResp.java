/*
 * Carries a boolean flag and a URL string from one lookup, on top of whatever BaseResponse
 * carries.
 */
package com.solmedex.ec.http.resp.cms;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class QycgUrlGetResp extends BaseResponse{
	/**
	 * A primitive boolean, so it reads false until it is set.
	 */
	private boolean isqycg ;
	private String url ;
	
	/**
	 * Under JavaBeans naming, isqycg() reads as the property qycg, while setIsqycg writes the
	 * property isqycg.
	 */
	public boolean isqycg() {
		return isqycg;
	}
	public void setIsqycg(boolean isqycg) {
		this.isqycg = isqycg;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	

}
