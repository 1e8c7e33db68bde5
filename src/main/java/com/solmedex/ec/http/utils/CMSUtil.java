/*
 * Page-template helper whose setter does nothing and whose getter returns null for any
 * identification.
 */
package com.solmedex.ec.http.utils;

public class CMSUtil {
	public void setPageTemplete(){
		
	}
	
	public Object getPageTemplete(String identification){
		return null;
	}
}
