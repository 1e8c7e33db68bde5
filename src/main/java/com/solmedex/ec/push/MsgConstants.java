/*
 * Maps push message type codes to a display label and an icon, and names the action codes that
 * push payloads carry. Each type entry is a two-element array holding the label and the drawable
 * id as text. getTypeName and getTypeImgResId read those two slots. For an unknown code they fall
 * back to a fixed label and to icon_msg_news.
 */
package com.solmedex.ec.push;

import com.solmedex.ec.R;

import java.util.HashMap;
import java.util.Map;

public class MsgConstants {
	/**
	 * Filled once by the static block below. Keys are type code strings and values are {label,
	 * drawable id as decimal text}.
	 */
	private static Map<String, String[]> MsgTypeMap = new HashMap<String, String[]>();

	/**
	 * These fields are not final, but the map is keyed by their values at class initialisation. A
	 * later reassignment makes lookups with the new value miss the map.
	 */
	private static String Msg_Type_News = "0";
	private static String Msg_Type_Activity = "1";
	private static String Msg_Type_Tixian = "2";
	private static String Msg_Type_zhifu = "3";
	public static String Msg_Type_dingdan = "4";
	private static String Msg_Type_tixing = "5";
	private static String Msg_Type_shdz = "6";
	private static String Msg_Type_xiaofeiyhj = "7";
	public static String Msg_Type_imtixing = "8";
	private static String Msg_Type_other = "9";
	public static String Msg_Type_IM = "10";

	static {
		// Types 0, 8 and 9 share icon_msg_news, which is also the icon returned for unknown codes.
		MsgTypeMap.put(Msg_Type_News,
				new String[] { "新闻",
						String.valueOf(R.drawable.icon_msg_news) });
		MsgTypeMap.put(Msg_Type_Activity,
				new String[] { "活动",
						String.valueOf(R.drawable.msg_b_activity) });
		MsgTypeMap.put(Msg_Type_Tixian, new String[] { "提现",
				String.valueOf(R.drawable.msg_c_tixian) });
		MsgTypeMap.put(Msg_Type_zhifu, new String[] { "支付",
				String.valueOf(R.drawable.msg_d_zhifu) });
		MsgTypeMap.put(Msg_Type_dingdan,
				new String[] { "订单信息", String.valueOf(R.drawable.icon_msg_order) });
		MsgTypeMap.put(Msg_Type_tixing, new String[] { "提醒",
				String.valueOf(R.drawable.msg_f_tixing) });
		MsgTypeMap.put(Msg_Type_shdz, new String[] { "对账",
				String.valueOf(R.drawable.msg_j_shdz) });
		MsgTypeMap.put(Msg_Type_xiaofeiyhj,
				new String[] { "优惠劵", String.valueOf(R.drawable.msg_h_xiaofeiyhj) });
		MsgTypeMap.put(Msg_Type_imtixing, new String[] { "互动信息",
				String.valueOf(R.drawable.icon_msg_news) });
		MsgTypeMap.put(Msg_Type_other,
				new String[] { "其它", String.valueOf(R.drawable.icon_msg_news) });
		MsgTypeMap.put(Msg_Type_IM, new String[] { "聊天记录",
				String.valueOf(R.drawable.icon_msg_im) });
	}

	/**
	 * A null or unknown code, such as "11", returns the fixed fallback label, never null.
	 */
	public static String getTypeName(String msgType) {
		String[] info = MsgTypeMap.get(msgType);
		if (info == null)
			return "其它";
		return info[0];
	}

	public static int getTypeImgResId(String msgType) {
		String[] info = MsgTypeMap.get(msgType);
		if (info == null)
			return R.drawable.icon_msg_news;
		// Slot 1 was stored with String.valueOf, so parsing it gives back the resource id. For "4"
		// that is R.drawable.icon_msg_order.
		return Integer.parseInt(info[1]);
	}

	// ===== 推送消息动作类型 =====================
	public static final String Msg_Action_Notify = "0";
	public static final String Msg_Action_Other = "1";
	public static final String Msg_Action_Html = "2";
	/**
	 * App-page actions use the two-digit codes 31 to 37. Matching is by exact string equality, so
	 * "3" matches none of them.
	 */
	public static final String Msg_Action_App_Goods = "31";
	public static final String Msg_Action_App_Shop = "32";
	public static final String Msg_Action_App_Activity = "33";
	public static final String Msg_Action_App_Order = "34";
	public static final String Msg_Action_App_Member = "35";
	public static final String Msg_Action_App_Discount = "36";
	public static final String Msg_Action_App_Cash = "37";

	public static final String Msg_Action_AddFried = "4";
	public static final String Msg_Action_Offline_FriedMsg = "5";
	public static final String Msg_Action_Refund = "6";
	public static final String Msg_Action_Sale_Comments = "7";

}
