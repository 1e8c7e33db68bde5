/*
 * Callback contract that hands a view the loaded trade info bundled with its partner
 * configuration.
 */
package com.dorrafen.www.paymentcenter.ui;

import com.dorrafen.www.paymentcenter.entities.TradeInfoWithPartnerConfig;

public interface TradeInfoView {
	
	/**
	 * 加载交易信息
	 * @param tradeInfo
	 */
	public void onLoadTradeInfoCallback(TradeInfoWithPartnerConfig tradeInfo);
	
}
