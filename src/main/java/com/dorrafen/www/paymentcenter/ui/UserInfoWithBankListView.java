/*
 * Callback contract that hands a view the user info together with the bindable bank list, as one
 * object.
 */
package com.dorrafen.www.paymentcenter.ui;

import com.dorrafen.www.paymentcenter.entities.UserInfoWithBankList;

public interface UserInfoWithBankListView {
	
	/**
	 * 加载用户信息和可绑定卡列表回调
	 * @param userInfoWithBankList
	 */
	public void onLoadUserInfoWithBankListCallback(UserInfoWithBankList userInfoWithBankList);
	
}
