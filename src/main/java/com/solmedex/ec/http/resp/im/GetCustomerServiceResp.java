/*
 * Response type for the customer-service request; its payload is a list of
 * IMGetFriendListResp.FriendItem, the same element type the friend list uses.
 */
package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 获取帮助与故障
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetCustomerServiceResp extends BaseResponse {
	
	/**
	 * Null until set, and stored as the reference given.
	 */
	private List<IMGetFriendListResp.FriendItem> data;

	public List<IMGetFriendListResp.FriendItem> getData() {
		return data;
	}

	public void setData(List<IMGetFriendListResp.FriendItem> data) {
		this.data = data;
	}

}
