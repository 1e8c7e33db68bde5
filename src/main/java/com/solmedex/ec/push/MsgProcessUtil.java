/*
 * Turns an incoming push payload into navigation or an in-app prompt. process and processMsg
 * unwrap the JSON's "data" string, build a MessagePushModel with getData, then branch on whether
 * AppManager holds any activity. When one exists and isShow is "0", the model goes to the top
 * activity's _Handler through processDialog. For other isShow values, process jumps straight to a
 * screen and processMsg asks the top activity to show a notification. When no activity exists,
 * only process relaunches the app with the payload. The action-dispatch overloads map an action
 * code and its parameters to a target activity, and processCMS does the same for CMS ad items.
 */
package com.solmedex.ec.push;

import static com.solmedex.ec.push.MsgConstants.*;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.solmedex.ec.R;
import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.ui.acct.MyBillListActivity;
import com.solmedex.ec.ui.acct.OrderDeliveryActivity;
import com.solmedex.ec.ui.acct.ShoperOrderDeliveryActivity;
import com.solmedex.ec.ui.goods.GoodsListCommentActivity;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.msg.MsgListActivity;
import com.solmedex.ec.ui.shop.OrderReFundDetailActivity;
import com.solmedex.ec.ui.v2.promotion.PromotionActivityDetailActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.BundleUtil;
import com.solmedex.ec.utils.FastJsonUtil;
import com.solmedex.ec.utils.JsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.support.StringUtils;

import java.util.Map;

@SuppressLint("ParserError")
public class MsgProcessUtil {

	/*
	 * 消息处理
	 * 
	 * @param context
	 * 
	 * @param data 消息数据json
	 */

	@SuppressWarnings("unchecked")
	public static void process(Context context, String data, boolean isShow,
							   boolean isClient) {
		// Null or empty input is dropped without logging. A parse failure below is logged under
		// tag EC-msg and also dropped.
		if (data == null || "".equals(data))
			return;
		String pushdata;
		try {
			// The payload is double-encoded: the outer JSON's "data" value is itself a JSON
			// string, which getData parses again. A missing "data" key leaves pushdata null, so
			// getData returns null and the model check below returns.
			Map<String, String> infoMap = JsonUtil.jsonToMap(data);
			pushdata = infoMap.get("data");
		} catch (Exception e) {
			LogUtils.D("EC-msg", "解析错误：" + data);
			return;
		}
		MessagePushModel model;
		try {
			// 解析消息
			model = getData(pushdata);
		} catch (Exception e) {
			LogUtils.D("EC-msg", "解析错误：" + pushdata);
			return;
		}

		if (model == null) {
			return;
		}

		// 0 对话框方式，其它 状态栏方式
		String notifyIsShow = model.getIsShow();

		// 判断当前启动app的activity大小是否为0，如果为0说明没有启动app；或大于0说明已经启动app(已启动包括后台挂起运行也算)
		if (AppManager.getInstance().getActivitySize() > 0) {
			// notifyIsShow comes straight from "isShow" and may be null. processMsg uses
			// "0".equals for the same test.
			if (!"0".equals(notifyIsShow)) {
				// Type "3" and Msg_Type_imtixing ("8") open the message list filtered by their
				// type. Every other type is dispatched on its action code.
				if (model.getMsgType().equals("3")) {// 显示消息列表
					MsgListActivity.startActivity(context,
							model.getMsgType());
				} else if (model.getMsgType().equals(Msg_Type_imtixing)) {
					MsgListActivity.startActivity(context,
							model.getMsgType());
				} else {
					// Uses the map overload, with the parameters that getData already parsed from
					// msgActionPara.
					process(context, model.getMsgActionType(),
							model.getMsgActionPara(), isClient);
				}
			} else {// 对话框方式
				// The model is passed on unchanged, and the top activity's handler decides how to
				// show it.
				processDialog(model);
			}
		} else {
			Context ctx = context;
			// No activity is alive, so the app is started from its launcher entry.
			// FLAG_ACTIVITY_NEW_TASK is required because context need not be an Activity.
			Intent launchIntent = ctx.getPackageManager()
					.getLaunchIntentForPackage("com.solmedex.ec");
			// 设置启动模式
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// The launched activity gets the inner JSON, not the outer wrapper. It arrives under
			// key "content" inside the bundle extra "notity", and both key names must match what
			// the receiving side reads.
			Bundle mbundle = new Bundle();
			mbundle.putString("content", pushdata);
			launchIntent.putExtra("notity", mbundle);
			ctx.startActivity(launchIntent);
		}

	}

	/**
	 * Builds the model field by field from the inner JSON. An absent key leaves its field at the
	 * model's default, except isShow, which is always set and may become null. Each getJsonValue
	 * result is cast to String. Any exception from these casts or parses reaches the catch blocks
	 * in process and processMsg, which log it and drop the message.
	 */
	public static MessagePushModel getData(String temp) {

		if (temp == null || temp.isEmpty())
			return null;

		MessagePushModel data = new MessagePushModel();

		data.setIsShow((String) JsonUtil.getJsonValue(temp, "isShow"));
		if (JsonUtil.getJsonValue(temp, "msgActionType") != null)
			data.setMsgActionType((String) JsonUtil.getJsonValue(temp,
					"msgActionType"));
		if (JsonUtil.getJsonValue(temp, "content") != null)
			data.setContent((String) JsonUtil.getJsonValue(temp, "content"));
		if (JsonUtil.getJsonValue(temp, "title") != null)
			data.setTitle((String) JsonUtil.getJsonValue(temp, "title"));
		if (JsonUtil.getJsonValue(temp, "msgType") != null)
			data.setMsgType((String) JsonUtil.getJsonValue(temp, "msgType"));
		if (JsonUtil.getJsonValue(temp, "messageId") != null)
			data.setMessageId((String) JsonUtil.getJsonValue(temp, "messageId"));
		if (JsonUtil.getJsonValue(temp, "callBackUrl") != null)
			data.setCallBackUrl((String) JsonUtil.getJsonValue(temp,
					"callBackUrl"));
		// msgActionPara is read as a string and parsed a second time into a map, the form the map
		// overload of process expects.
		if (JsonUtil.getJsonValue(temp, "msgActionPara") != null)
			data.setMsgActionPara(JsonUtil.jsonToMap((String) JsonUtil
					.getJsonValue(temp, "msgActionPara")));

		return data;
	}

	/**
	 * Dispatches on the action code by exact string equality with the constant first, so a null
	 * code matches no branch and does nothing. Each branch reads only its own keys from
	 * msgActionPara. Where a branch builds its own Intent it sets FLAG_ACTIVITY_NEW_TASK, because
	 * context may not be an Activity.
	 */
	public static void process(Context context, String msgActionType,
							   Map<String, Object> msgActionPara,
							   boolean isClientPush) {
		if (Msg_Action_Notify.equals(msgActionType)) {

		} else if (Msg_Action_Other.equals(msgActionType)) {

		} else if (Msg_Action_Html.equals(msgActionType)) {
			Object url = msgActionPara.get("url");
			if (url == null)
				return;
			// A missing title falls back to the app's base name string.
			String title = msgActionPara.get("title") == null ? context
					.getResources().getString(R.string.app_base_name)
					: msgActionPara.get("title").toString();

			WebHtmlActivity.startActivity(context, url.toString(), title,
					true);
		} else if (Msg_Action_App_Goods.equals(msgActionType)) {// 商品
			Object gid = msgActionPara.get("goodid");
			if (gid == null)
				return;
			// gid goes through toString, so a number or a numeric string both work, such as 1024
			// or "1024". A non-numeric value throws NumberFormatException out of this method.
			GoodsDetailMessageActivity3.startActivity(context,
					Integer.parseInt(gid.toString()), true);
		} else if (Msg_Action_App_Shop.equals(msgActionType)) {// 店铺
			Object sid = msgActionPara.get("shopid");
			if (sid == null)
				return;
			ShopDetailActivity2.startActivity(context, Integer.parseInt(sid
					.toString()), true);
		} else if (Msg_Action_App_Activity.equals(msgActionType)) {// 活动
			Object aid = msgActionPara.get("id");
			if (aid == null)
				return;

		} else if (Msg_Action_App_Order.equals(msgActionType)) {// 订单
			// Only orderSN is required. Role "0" opens OrderDeliveryActivity, role "1" opens
			// ShoperOrderDeliveryActivity, and any other or missing role opens nothing.
			String orderid = (String) msgActionPara.get("orderSN");
			if (orderid == null) {
				return;
			}
			String role = (String) msgActionPara.get("role");
			String orderstate = (String) msgActionPara.get("type");
			if ("0".equals(role)) {
				Intent intent = new Intent(context,
						OrderDeliveryActivity.class);
				intent.putExtra("orderSN", orderid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("1".equals(role)) {
				Intent intent = new Intent(context,
						ShoperOrderDeliveryActivity.class);
				intent.putExtra("orderSN", orderid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		} else if (Msg_Action_App_Member.equals(msgActionType)) {//会员

		} else if (Msg_Action_App_Discount.equals(msgActionType)) {// 优惠卷

		} else if (Msg_Action_App_Cash.equals(msgActionType)) {// 提款消息
			Intent intent = new Intent(context, MyBillListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (Msg_Action_AddFried.equals(msgActionType)) {// 好友申请
			// Opens the message list for type "9", the same code as Msg_Type_other.
			MsgListActivity.startActivity(context,"9");
		} else if (Msg_Action_Offline_FriedMsg.equals(msgActionType)) {// 离线消息
			// This overload passes no nickname to chat, unlike the string overload. userId must be
			// a numeric string for parseInt.
			String userId = (String) msgActionPara.get("userId");
			ImUtil.getInstall().chat(context,
					context.getApplicationInfo().packageName,Integer.parseInt( userId),null,false);

		} else if (Msg_Action_Refund.equals(msgActionType)) {//退款
			String orderid = (String) msgActionPara.get("orderSN");
			String role = (String) msgActionPara.get("role");
			String orderftype = (String) msgActionPara.get("type");
			String retType = (String) msgActionPara.get("refundState");
			String orderstate = (String) msgActionPara.get("rightsState");
			// All four of orderSN, role, refundState and rightsState are required. The extras
			// carry them under lower-case keys, so refundState arrives as "refundstate" and
			// rightsState as "rightstate".
			if (orderid == null || role == null || orderstate == null || retType == null) {
				return;
			}
			Intent intent = new Intent(context, OrderReFundDetailActivity.class);
			intent.putExtra("orderSN", orderid);
			intent.putExtra("refundstate", retType);
			intent.putExtra("role", role);
			intent.putExtra("rightstate", orderstate);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (Msg_Action_Sale_Comments.equals(msgActionType)) {//评论
			String goodid = (String) msgActionPara.get("goodsId");
			String role = (String) msgActionPara.get("role");
			String type = (String) msgActionPara.get("type");
			if (goodid == null || goodid.isEmpty()) {
				return;
			}
			// role is optional, unlike goodsId above.
			if (role != null && !role.isEmpty()) {
				if (role.equals("1")) {//卖家

				}
			}
			// isshoper is set to true whatever role holds, so the comment list always opens with
			// that flag.
			Intent intent1 = new Intent(context,
					GoodsListCommentActivity.class);
			intent1.putExtra("goodid", Integer.parseInt(goodid));
			intent1.putExtra("isshoper", true);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);


		}

	}

	/**
	 * Same dispatch as the map overload, but msgActionPara arrives as JSON text parsed with
	 * fastjson. A null or empty string returns before any branch, so codes whose branch reads no
	 * parameter, such as "37" or "4", also do nothing without one. Fields read with a (String)
	 * cast must be JSON strings, while goodid and shopid go through toString and may also be
	 * numbers.
	 */
	public static void process(Context context, String msgActionType,
							   String msgActionPara, boolean isClientPush) {
		if (msgActionPara == null || msgActionPara.isEmpty())
			return;

		JSONObject jsonJO = FastJsonUtil.jsonToJsonObj(msgActionPara);

		if (Msg_Action_Notify.equals(msgActionType)) {

		} else if (Msg_Action_Other.equals(msgActionType)) {

		} else if (Msg_Action_Html.equals(msgActionType)) {
			Object url = jsonJO.get("url");
			if (url == null)
				return;
			String title = jsonJO.get("title") == null ? context.getResources()
					.getString(R.string.app_base_name) : jsonJO.get("title")
					.toString();

			WebHtmlActivity.startActivity(context, url.toString(), title,
					true);
		} else if (Msg_Action_App_Goods.equals(msgActionType)) {// 商品
			Object gid = jsonJO.get("goodid");
			if (gid == null)
				return;
			GoodsDetailMessageActivity3.startActivity(context,
					Integer.parseInt(gid.toString()), true);
		} else if (Msg_Action_App_Shop.equals(msgActionType)) {// 店铺
			Object sid = jsonJO.get("shopid");
			if (sid == null)
				return;
			ShopDetailActivity2.startActivity(context, Integer.parseInt(sid
					.toString()), true);
		} else if (Msg_Action_App_Activity.equals(msgActionType)) {// 活动
			Object aid = jsonJO.get("id");
			if (aid == null)
				return;

		} else if (Msg_Action_App_Order.equals(msgActionType)) {// 订单
			String orderid = (String) jsonJO.get("orderSN");
			// Stricter than the map overload, which rejects only a missing orderSN: here an empty
			// orderSN is rejected too.
			if (orderid == null || orderid.isEmpty()) {
				return;
			}
			String role = (String) jsonJO.get("role");
			String orderstate = (String) jsonJO.get("type");
			if ("0".equals(role)) {
				Intent intent = new Intent(context,
						OrderDeliveryActivity.class);
				intent.putExtra("orderSN", orderid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ("1".equals(role)) {
				Intent intent = new Intent(context,
						ShoperOrderDeliveryActivity.class);
				intent.putExtra("orderSN", orderid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else if (Msg_Action_App_Member.equals(msgActionType)) {//会员

		} else if (Msg_Action_App_Discount.equals(msgActionType)) {// 优惠卷

		} else if (Msg_Action_App_Cash.equals(msgActionType)) {// 提款消息
			Intent intent = new Intent(context, MyBillListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (Msg_Action_AddFried.equals(msgActionType)) {// 好友申请
			MsgListActivity.startActivity(context,"9");

		} else if (Msg_Action_Offline_FriedMsg.equals(msgActionType)) {// 离线消息
			// Here the chat opens with the sender's nickname taken from the payload.
			String userId = (String) jsonJO.get("userId");
			String nickname = (String) jsonJO.get("nickname");
			ImUtil.getInstall().chat(context,
					context.getApplicationInfo().packageName, Integer.parseInt(userId), nickname,false);

		} else if (Msg_Action_Refund.equals(msgActionType)) {//退款
			String orderid = (String) jsonJO.get("orderSN");
			String role = (String) jsonJO.get("role");
			String orderftype = (String) jsonJO.get("type");
			String retType = (String) jsonJO.get("refundState");
			String orderstate = (String) jsonJO.get("rightsState");
			if (orderid == null || role == null || orderstate == null || retType == null) {
				return;
			}
			Intent intent = new Intent(context, OrderReFundDetailActivity.class);
			intent.putExtra("orderSN", orderid);
			intent.putExtra("refundstate", retType);
			intent.putExtra("role", role);
			intent.putExtra("rightstate", orderstate);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (Msg_Action_Sale_Comments.equals(msgActionType)) {//评论
			String goodid = (String) jsonJO.get("goodsId");
			String role = (String) jsonJO.get("role");
			String type = (String) jsonJO.get("type");
			if (goodid == null || goodid.isEmpty()) {
				return;
			}
			if (role != null && !role.isEmpty()) {
				if (role.equals("1")) {//卖家

				}
			}
			Intent intent1 = new Intent(context,
					GoodsListCommentActivity.class);
			intent1.putExtra("goodid", Integer.parseInt(goodid));
			intent1.putExtra("isshoper", true);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);


		}

	}

	/**
	 * Runs only while some activity is alive. The top activity receives
	 * BundleUtil.getPushMessage(data) on its _Handler. A top activity that extends neither
	 * BaseActivity nor BaseFragmentActivity gets nothing.
	 */
	public static void processDialog(MessagePushModel data) {
		// 判断当前启动app的activity大小是否为0，如果为0说明没有启动app，如果大于0说明已经启动app(已启动包括后台挂起运行也算)
		if (AppManager.getInstance().getActivitySize() > 0) {
			Activity activity = AppManager.getInstance().getTopActivity();
			if (activity != null) {
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity)._Handler
							.sendMessage(BundleUtil.getPushMessage(data));
				} else if (activity instanceof BaseFragmentActivity) {
					((BaseFragmentActivity) activity)._Handler
							.sendMessage(BundleUtil.getPushMessage(data));
				}
			}
		}

	}

	/**
	 * 推送消息处理
	 *
	 * @param context
	 * @param data    消息数据json
	 */
	public static void processMsg(Context context, String data, boolean isShow) {
		// Unlike the four-argument process, this never navigates and never starts the app, so with
		// no live activity the message is dropped. It also rejects an empty "data" value before
		// calling getData.
		if (data == null || data.equals(""))
			return;
		String pushdata;
		try {
			// 得到data里面的Map结构
			Map<String, String> infoMap = JsonUtil.jsonToMap(data);
			pushdata = infoMap.get("data");
		} catch (Exception e) {
			LogUtils.D("EC-msg", "解析错误：" + data);
			return;
		}
		if (pushdata == null || "".equals(pushdata)) {
			return;
		}

		MessagePushModel model;
		try {
			// 格式化消息内部的结构
			model = getData(pushdata);
		} catch (Exception e) {
			LogUtils.D("EC-msg", "解析错误：" + pushdata);
			return;
		}

		// 消息实体为空时，返回
		if (model == null) {
			return;
		}

		// 0 对话框方式，其它 状态栏方式
		String notifyIsShow = model.getIsShow();

		// 判断当前启动app的activity大小是否为0，如果为0说明没有启动app，如果大于0说明已经启动app(已启动包括后台挂起运行也算)
		if (AppManager.getInstance().getActivitySize() > 0) {
			// Dialog mode reuses processDialog. Every other isShow value, null included, sends
			// getNotifyMessage instead of getPushMessage.
			if ("0".equals(notifyIsShow)) {
				// 对话框方式
				processDialog(model);
			} else {
				// 获取当前的activity,发送一个notify消息，然后由activity自身处理
				Activity activity = AppManager.getInstance()
						.getTopActivity();
				if (activity != null) {
					if (activity instanceof BaseActivity) {
						((BaseActivity) activity)._Handler
								.sendMessage(BundleUtil
										.getNotifyMessage(model));
					} else if (activity instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) activity)._Handler
								.sendMessage(BundleUtil
										.getNotifyMessage(model));
					}
				}
			}

		}

	}

	/**
	 * 处理CMS信息
	 *
	 * @param context
	 * @param infoItem
	 */
	public static void processCMS(Context context,
								  final CellInfoGetResp.ADInfoGetItem infoItem) {
		// infoItem is read before the checks. After that, context, contentType and content must
		// all be non-empty. Types "1" and "2" treat content as a URL and open it with the ad's own
		// title. Any other type goes to the three-argument processCMS, which repeats the checks
		// and handles the JSON form.
		String contentType = infoItem.getAd_contentType();
		String content = infoItem.getAd_content();
		if (context == null || contentType == null
				|| "".equals(contentType) || content == null
				|| "".equals(content)) {
			return;
		}
		if ("1".equals(contentType) || "2".equals(contentType)) {
			WebHtmlActivity.startActivity(context, content, infoItem.getAd_title(),
					false, false);
		} else {
			processCMS(context, contentType, content);
		}
	}

	/**
	 * 处理CMS信息
	 *
	 * @param context
	 * @param contentType
	 * @param content
	 */
	public static void processCMS(Context context, String contentType,
								  String content) {
		if (context == null || contentType == null
				|| "".equals(contentType) || content == null
				|| "".equals(content)) {
			return;
		}
		if ("1".equals(contentType) || "2".equals(contentType)) {
			// Here the page title is the app's base name, since no ad title is available.
			WebHtmlActivity.startActivity(context, content, context.getResources()
							.getString(R.string.app_base_name), false,
					false);
		} else {
			// Any other type treats content as JSON. For example, {"action":"2","id":"15"} opens
			// ShopDetailActivity2 for shop 15. Action "1" opens goods and "4" opens a promotion
			// titled by "name", with a fixed fallback. Any other action, or an empty id, opens
			// nothing.
			JSONObject obj = FastJsonUtil.jsonToJsonObj(content);
			if (obj == null)
				return;
			String contentAction = obj.getString("action");
			if (contentAction == null || "".equals(contentAction)) {
				return;
			}
			// 跳转Intent
			if ("1".equals(contentAction)) {// 商品
				// These CMS jumps pass false where the push paths pass true for the same
				// parameter. A non-numeric id throws NumberFormatException.
				String contentId = obj.getString("id");
				if (contentId != null && !"".equals(contentId))
					GoodsDetailMessageActivity3.startActivity(context,
							Integer.parseInt(contentId), false);
			} else if ("2".equals(contentAction)) {// 商铺
				String contentId = obj.getString("id");
				if (contentId != null && !"".equals(contentId))
					ShopDetailActivity2.startActivity(context,
							Integer.parseInt(contentId), false);
			}
			else if ("4".equals(contentAction)) {// 促销
				String contentId = obj.getString("id");
				if (contentId != null && !"".equals(contentId)) {
					String title = obj.getString("name");
					PromotionActivityDetailActivity.startActivity(context,
							contentId, StringUtils.isEmpty(title) ? "促销活动"
									: title);
				}
			}
		}

	}

}
