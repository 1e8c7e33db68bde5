/*
 * Callback contract for loading bound cards: the implementer gets either the query response on
 * success or the throwable on failure.
 */
package com.dorrafen.www.paymentcenter.ui;

import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;

public interface BindCardView {
	
	/**
	 * 加载已绑定卡回调
	 * @param queryBindCardsResponse
	 */
	public void onLoadBindCardCallback(QueryBindCardsResponse queryBindCardsResponse);
	
	/**
	 * 加载已绑定卡失败
	 * @param throwable
	 */
	public void onLoadBindCardFailure(Throwable throwable);
	
}
