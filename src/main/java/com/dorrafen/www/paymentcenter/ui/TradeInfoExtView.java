/*
 * Single-callback contract that delivers extra trade context in one call: the user info response,
 * the partner configuration response and a ReturnInfo, which the parameter name and Javadoc call
 * the trade info response.
 */
package com.dorrafen.www.paymentcenter.ui;

import com.dorrafen.www.paymentcenter.entities.QueryPartnerConfigResponse;
import com.dorrafen.www.paymentcenter.entities.QueryUserInfoResponse;
import com.dorrafen.www.paymentcenter.entities.ReturnInfo;

public interface TradeInfoExtView {
	
	/**
	 * 加载交易额外相关信息
	 * @param queryUserInfoResponse
	 * @param queryPartnerConfigResponse
	 * @param queryTradeInfoResponse
	 */
	public void onLoadTradeInfoExtCallback(QueryUserInfoResponse queryUserInfoResponse,
			QueryPartnerConfigResponse queryPartnerConfigResponse,
			ReturnInfo queryTradeInfoResponse);
	
}
