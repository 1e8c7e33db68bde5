/*
 * Two mutable static boolean flags, both false at start, that any code can set and read.
 */
package com.solmedex.ec.config;

/**
 * 常量配置
 *
 */
public class CacheConstants {
	public static boolean Index_AD_Cache_Update = false ; 
	public static boolean Index_CMS_Cache_Update = false ;
}
