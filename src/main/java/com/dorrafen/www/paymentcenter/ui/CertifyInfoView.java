/*
 * Callbacks for the four certification states a view reacts to: must apply, in progress, passed,
 * not passed.
 */
package com.dorrafen.www.paymentcenter.ui;

public interface CertifyInfoView {
	
	/**
	 * 需要申请认证
	 * 
	 */
	public void onNeedCertify();
	
	/**
	 * 正在认证中
	 * 
	 */
	public void onCertifying();
	
	/**
	 * 认证通过
	 * 
	 */
	public void onCertifyOk();
	
	/**
	 * 认证不通过
	 * 
	 */
	public void onCertifyNotPass();
	
}
