/*
 * Central store of app-wide values: app identity and version, version-update flags, Handler
 * message codes, push channel ids, CMS group and content-type codes, image scales, coupon codes,
 * ad site codes and action strings. Any field not marked final can be reassigned at runtime, and
 * every reader then sees the new value. Several codes share a value across groups: JPTJ and
 * INDEX_NO_TITLE are both "1", and XMZP and INDEX_RQTJ are both "3". A code therefore only has
 * meaning alongside the group it is compared against.
 */
package com.solmedex.ec.config;

/**
 * 常量配置
 * 
 */
public class Constants {
	/**
	 * APP_Name, APP_Platform and APP_Version are plain mutable strings; the platform code is the
	 * string "1", not an int.
	 */
	public static String APP_Name = "EC";
	public static String APP_Platform = "1";
	public static String APP_Version = "1.0.0";

	/**
	 * Replaces the shared APP_Version for every later reader; until this is called, getAppVersion
	 * returns the initial default.
	 */
	public static void setAppVersion(String appVersion) {
		APP_Version = appVersion;
	}
	public static String getAppVersion(){
		return APP_Version;
	}
	public static boolean dismissVersionUpdate = true;
	/**
	 * The must-update and plain-update flags use the same "1" and "0" strings, so a value alone
	 * does not show which flag it came from.
	 */
	public static final String Version_Is_Must_UP_Y = "1";
	public static final String Version_Is_UP_Y = "1";
	public static final String Version_Is_Must_UP_N = "0";
	public static final String Version_Is_UP_N = "0";
	public static final String PATH_UPDATE_APK = "/ec/Update/";
	
	/**
	 * These what codes are distinct so one Handler can switch on them; any new code must avoid 1,
	 * 2, 3, 4 and 7.
	 */
	public static final int Base_HandlerWhat_IM = 1;
	public static final int Base_HandlerWhat_PUSH = 2;
	public static final int Base_HandlerWhat_Version = 3;
	public static final int Base_HandlerWhat_Goods = 4;
	public static final int Base_HandlerWhat_Notify = 7;


	/**enum define*/
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	/**
	 * GOODS shares the value 1 with SUCCESS, and SHOP shares 2 with FAILED, so these two groups
	 * must never be compared against each other.
	 */
	public static final int LINK = 0;
	public static final int GOODS = 1;
	public static final int SHOP = 2;


	/**
	 * Starts false; because it is not final, it can be switched at runtime.
	 */
	public static boolean isDebug = false;
	/**  RIYUAN channel  */
	public static String UC_BindInfo_Channel_RY = "1";
	/**  GETUI channel  */
	public static String UC_BindInfo_Channel_GT = "2";
	/**  JPush channel  */
	public static String UC_BindInfo_Channel_JG = "3";


	/**组名,请求参数中需要配置用于获取CMS数据*/
	/**CMS Banner 配置*/
	public static String CMS_Page_Index = "indexpage";
	/** 微信端首页*/
	public static String CMS_WX_Index = "wxindex1";

	/** 备注的默认图片后缀 */
	public static String GOODS_PIC_PREFIX = "ec_pic";

	/** 首页内容组,需要注意是,组里面的所有内容数据,都必须实现IIndexContent接口.其中cmcContentType字段用于决策使用哪种布局 */
	/** 暂无头部(可以为空的头部) */
	public static final String INDEX_NO_TITLE = "1";
	/** 校慧中心 */
	public static final String INDEX_XMZX = "2";
	/** 热卖推荐 */
	public static final String INDEX_RQTJ = "3";
	/** 优享生活 */
	public static final String INDEX_YXSH = "4";
	/** 平台首页顶部Banner组 */
	public static String AD_SiteCode_Index = "adcellcode";
	/** 精品推荐 */
	public static final String JPTJ = "1";
	/** 校慧咨询 */
	public static final String INDEX_XMZX2 = "5";
	/** 暂无头部(类型和校慧中心相同) */
	public static final String INDEX_XMZX3 = "6";
	/** 校慧招聘 */
	public static final String XMZP = "3";

	
	
	




	/** CMS商品 */
	public static final String CMS_Content_Type_Goods = "1";
	/** CMS店铺 */
	public static final String CMS_Content_Type_Shop = "2";
	/** CMS活动 */
	public static final String CMS_Content_Type_Activity = "4";
	/** ad type html code */
	public static final String CMS_AD_ContentType_HTML = "1";
	/** ad type html url */
	public static final String CMS_AD_ContentType_HTMLURL = "2";
	/** ad type app link */
	public static final String CMS_AD_ContentType_APP = "3";
	public static String Xing_Encode_Base64 = "TZB64";

	/** push alias prefix */
	public static String JPUSH_ALIAS_TITLE = "android_nsb_";
	
	public static final int START_TIME = 2000;
	public static final long LAST_IMAGE_CACHE_TIME = 300000;
	public static final float BANNER_SCALE = 2f;
	public static final float BANNER_AUTO_SCALE = 0.25f;
	public static final float GOODS_BANNER_SCALE = 1f;
	public static final float RXTJ_IMAGE_SCALE = 1f;
	public static final float COMMON_IMAGE_SCALE = 2f;
	public static final int DETAIL_GOODS_IMAGE_WIDTH = 700;
	public static final int HOT_GOODS_SHOW_COUNT = 4 ; 

	public static final String ServicePhoneNumber="4000000000";
	public static final String COMPANY_EMAIL="contact@company.example";
	public static final String AGREEMENT="UserProtocol.pdf";

	/**
	 * List-mode codes 0 to 3 are distinct so one screen can switch on them; state codes 1 and 2
	 * and type codes 0 and 1 form separate groups whose values overlap with these.
	 */
	public static final int COUPON_SHOW_MYLIST = 0 ;
	public static final int COUPON_SHOW_USELIST = 1 ;
	public static final int COUPON_SHOW_SHOPLIST = 2 ;
	public static final int COUPON_SHOW_SHOP_READ_LIST = 3 ;
	public static final int COUPON_STATE_ACHIEVABLE = 1 ;
	public static final int COUPON_STATE_RECEIVED = 2 ;
	public static final int COUPON_TYPE_PAYOFF = 0 ;
	public static final int COUPON_TYPE_WORTH = 1 ;

	/**
	 * Unlike the final codes above, these site codes are non-final and can be reassigned.
	 */
	public static String AD_SiteCode_Gong_Index = "_g_ad";
	public static String AD_SiteCode_Gong_All_Index = "gong_ad";
	public static String AD_SiteCode_Xiao_Index = "_x_ad";
	public static String AD_SiteCode_Xiao_All_Index = "xiao_ad";
	public static String AD_SiteCode_Index_WX = "wxindex1";


	public static final String EC_WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Each action string works only if the sender and the listener both refer to this same
	 * constant, since any difference in the string breaks the match.
	 */
	public static final String Action_Login_WX_SUCESS = "com.solmedex.ec.wxapi.sharesuccess";
	public static final String Action_Share_WX_SUCESS = "com.solmedex.ec.share.wxapi.sharesucsee";
	public static final String Action_Share_WX_Fail = "com.solmedex.ec.share.wxapi.sharefail";
	public static final String UC_IS_EditPW_Y = "1";



}
