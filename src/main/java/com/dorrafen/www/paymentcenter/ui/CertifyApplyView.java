/*
 * Callbacks for a certification application: success with no data, or failure with a message.
 */
package com.dorrafen.www.paymentcenter.ui;

public interface CertifyApplyView {
	
	/**
	 * 申请认证回调
	 * 
	 */
	public void onCertifyApplyCallback();
	
	/**
	 * 申请认证失败信息
	 * 
	 */
	public void onCertifyApplyFailure(String msg);
	
}
