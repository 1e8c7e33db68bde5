/*
 * Shows the user's bonus totals, the latest six bonus transactions and the coupons the bonus can
 * buy, and lets the user trade bonus for a coupon or share an invite. requestServer starts four
 * independent posts whose callbacks fill the three total fields, the two adapters and the cached
 * invite data; pulling the scroll view reruns all four. The bonusUsable field links two of them:
 * the balance query stores it and the trade request sends it as the price. The invite response
 * saved in resp is read when the share popup is first built, so sharing does nothing until that
 * request has succeeded.
 */
package com.solmedex.ec.ui.v4.bonus;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v4.BonusCouponAdapter;
import com.solmedex.ec.adapter.v4.BonusTradeHistoryAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.v3.CouponCenterModel;
import com.solmedex.ec.bean.v4.BonusOrder;
import com.solmedex.ec.bean.viewDojo.IbonusHistory;
import com.solmedex.ec.bean.viewDojo.Icoupon;
import com.solmedex.ec.bean.viewDojo.impl.BaseCoupon;
import com.solmedex.ec.bean.viewDojo.impl.BonusHistory;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.v4.AvailableTradeCouponReq;
import com.solmedex.ec.http.req.uc.v4.BonusOrderQueryByIdReq;
import com.solmedex.ec.http.req.uc.v4.BonusQueryByIdReq;
import com.solmedex.ec.http.req.uc.v4.InviteShareInfoReq;
import com.solmedex.ec.http.req.uc.v4.TradeCouponReq;
import com.solmedex.ec.http.resp.uc.v4.AvailableTradeConponResp;
import com.solmedex.ec.http.resp.uc.v4.BonusOrderQueryByIdResp;
import com.solmedex.ec.http.resp.uc.v4.BonusQueryByIdResp;
import com.solmedex.ec.http.resp.uc.v4.InviteShareInfoResp;
import com.solmedex.ec.ui.v4.invite.InviteRuleActivity;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonGridView;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;
import com.solmedex.ec.view.popupwindow.SharePopup;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励金兑换
 */
public class BonusTradeActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TitleBarView title;
	private CommonGridView couponView;
	private CommonListView tradeHistoryView;
	private BonusTradeHistoryAdapter historyAdapter;
	private BonusCouponAdapter couponAdapter;
	/**
	 * Confirmation dialog for trading a coupon; created on first use and reused for later coupons.
	 */
	private LoudingDialogIOS dialog;
	/**
	 * Dialog shown when the invite response has no invite code; created once and reused.
	 */
	private LoudingDialogIOS dialogShare;
	private TextView btn_full_history;
	private LinearLayout ll_go_for_more_bonus;
	private TextView bonus_usable;
	private TextView bonus_cost;;
	private TextView bonus_all;
	private PullToRefreshScrollView mRefreshScrollView;
	private TextView nonCouponTip;
	/**
	 * Usable bonus from the latest successful balance query; stays 0.0 until that query succeeds,
	 * and the trade request sends whatever value it holds.
	 */
	private double bonusUsable;
	/**
	 * Built once from resp on the first share click, so later changes to resp do not reach it.
	 */
	private SharePopup sharePopup;
	/**
	 * Invite share data, set only by a successful invite request whose invite code is non-empty.
	 */
	private InviteShareInfoResp resp;

	@Override
	protected int loadLayout() {
		return R.layout.activity_bonus_trade;
	}

	@Override
	protected void findView() {
		title = $(R.id.title);
		title.setBaseType(this, R.string.bonus_trade);
		title.setRightImage(R.drawable.icon_quest_rule);
		couponView = $(R.id.couponView);
		tradeHistoryView = $(R.id.tradeHistoryView);
		ll_go_for_more_bonus = $(R.id.ll_go_for_more_bonus);
		mRefreshScrollView = $(R.id.local_scrollView);

		couponAdapter = new BonusCouponAdapter(this);
		couponView.setAdapter(couponAdapter);
		historyAdapter = new BonusTradeHistoryAdapter(this);
		tradeHistoryView.setAdapter(historyAdapter);

		btn_full_history = $(R.id.btn_full_history);
		bonus_usable = $(R.id.bonus_usable);
		bonus_cost = $(R.id.bonus_cost);
		bonus_all = $(R.id.bonus_all);
		nonCouponTip = $(R.id.nonCouponTip); //无可用优惠券
		// Kept hidden until the coupon request reports an empty list or fails.
		nonCouponTip.setVisibility(View.GONE);
	}

	@Override
	protected void regListener() {
		//帮助（使用规则）
		title.setRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BonusTradeActivity.this, InviteRuleActivity.class));
			}
		});

		ll_go_for_more_bonus.setOnClickListener(this);

		//刷新
		mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Reruns all four requests; those with an onFinished that calls onRefreshComplete
				// end the pull animation.
				requestServer();
			}
		});
		
		//优惠券
		couponAdapter.setCallBack(new BonusCouponAdapter.TradeCouponItemCallBack() {
			@Override
			public void onItemClick(Icoupon info) {
				showDialogCouponTrade(info);
			}
		});
		
		//查看奖励金交易记录
		btn_full_history.setOnClickListener(this);
	}

	/**
	 * 兑换优惠券
	 * @param info
	 */
	private void showDialogCouponTrade(final Icoupon info) {
		if(dialog == null) {
			dialog = new LoudingDialogIOS(this);
		}
		// Shown with an empty message whose view is then hidden, so only the title and buttons
		// appear, e.g. a coupon worth 10 gives the title asking to trade for a 10 yuan coupon.
		dialog.showOperateMessage("");
		dialog.getMessageView().setVisibility(View.GONE);
		dialog.setTitle("兑换 " + info.getWorthCount()+"元现金券？", R.color.black);
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is set again on each call, so it trades the coupon passed to this
				// call.
				requestForTradeCoupon(info);
				if(dialog != null) dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 显示分享面板
	 */
	private void showShareMob(View parent) {
		if(sharePopup == null) {
			// With no invite data yet, the click is ignored and no popup is cached, so a later
			// click can build it.
			if(resp == null) return;
			String linkurl = resp.getInviteurl();
			String linktitle = resp.getInvittitile();
			linktitle = StringUtils.isEmpty(linktitle) ? "邀请注册":linktitle;
			String imgurl = resp.getInvitimgurl();
			String content = resp.getInvittext();
			String shareTitle = StringUtils.isEmpty(content) ? "优惠会动来袭，邀请好友注册,注册成功即获取5%奖励金":linktitle;
			sharePopup = new SharePopup(BonusTradeActivity.this, shareTitle,linkurl, imgurl,content,0);
		}
		sharePopup.showPopup(parent);
	}
	
	/**
	 * 显示邀请码生成失败对话框
	 */
	private void showFailInviteCodeDialog() {
		if(dialogShare == null) {
			dialogShare = new LoudingDialogIOS(this);
			// Consumes the first Back press so the dialog can only be closed through its two
			// buttons.
			DialogInterface.OnKeyListener listener = new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						return true;
					} 
					return false;
				}
			};
			dialogShare.setOnKeyListener(listener);
			dialogShare.setTitle(R.string.dialog_title, R.color.black);
			dialogShare.setMessage("邀请内容生成中，请稍后", R.color.black);
			dialogShare.setNegativeButton("退出邀请", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogShare.dismiss();
					finish();
				}
			});
			// Retries the invite request; a second empty code shows this same dialog again.
			dialogShare.setPositiveButton("重新获取", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestForInviteInfo();
					dialogShare.dismiss();
				}
			});
		}
		dialogShare.show();
	}
	
	/**
	 * 查看详细记录
	 */
	private void goForFullHistory() {
		startActivity(new Intent(this,BonusTradeHistoryActivity.class));
	}
	
	/**
	 * Wraps each order in a BonusHistory in the same order; an empty list gives an empty result.
	 */
	private List<IbonusHistory> convertBonusHistory(List<BonusOrder> raw) {
		List<IbonusHistory> dest = new ArrayList<IbonusHistory>();
		for (int i = 0; i < raw.size(); i++) {
			dest.add(new BonusHistory(raw.get(i)));
		}
		return dest;
	}
	
	protected List<Icoupon> convertToCouponList(List<CouponCenterModel> list) {
		List<Icoupon> result = new ArrayList<Icoupon>();
		for(CouponCenterModel model : list) {
			result.add(new BaseCoupon(model));
		}
		return result;
	}
	
	/**
	 * 更新奖励金信息
	 * @param resp
	 */
	protected void updateBonusData(BonusQueryByIdResp resp) {
		// All three totals come from one response and are formatted the same way before display.
		String usable = NumberFormatUtils.NumberFormat(resp.getBonusUsable());
		String cost =  NumberFormatUtils.NumberFormat(resp.getBonusCost());
		String all = NumberFormatUtils.NumberFormat(resp.getBonusAll());
		bonus_usable.setText(usable);
		bonus_cost.setText(cost);
		bonus_all.setText(all);
	}
	
	/***********************与服务器通信start*****************************/
	/**
	 * 可兑换优惠券
	 */
	private void requestForBonusTradeCoupon() {
		AvailableTradeCouponReq req = new AvailableTradeCouponReq();
		HttpUtil.postByUser(req, new  HttpBaseCallback<AvailableTradeConponResp>() {
			@Override
			public void onSuccess(AvailableTradeConponResp resp) {
				// Coupons are replaced only when processHttpError accepts the response; otherwise
				// the previous list and tip stay as they were.
				if(HttpErrorUtil.processHttpError(getContext(), resp)) {
					List<Icoupon> result = convertToCouponList(resp.getData());
					couponAdapter.resetData(result);
					// An empty coupon list shows the no-coupon tip, a non-empty one hides it.
					nonCouponTip.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void onFinished() {
				mRefreshScrollView.onRefreshComplete();
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// On a failed request the grid is emptied and the no-coupon tip shown, so stale
				// coupons are not left on screen.
				couponAdapter.resetData(new ArrayList<Icoupon>());
				nonCouponTip.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * 兑换优惠券
	 * @param info
	 */
	private void requestForTradeCoupon(final Icoupon info) {
		TradeCouponReq req = new TradeCouponReq();
		// The coupon's id is sent as a string built by concatenating it with an empty string.
		req.setCouponconfigid("" + info.getCounponUseId());
		// Sends the usable bonus recorded by the balance query as the price, not a value taken
		// from the coupon.
		req.setBonusprice(bonusUsable);
		
		HttpUtil.postByUser(req, new  HttpBaseCallback<AvailableTradeConponResp>() {
			@Override
			public void onSuccess(AvailableTradeConponResp resp) {
				if(HttpErrorUtil.processHttpError(getContext(), resp)) {
					ToastUtils.show(BonusTradeActivity.this, "优惠券兑换成功");
				}
			}

			@Override
			public void onFinished() {
				mRefreshScrollView.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 查询我的奖励金
	 */
	private void requestForUserBonus() {
		HttpUtil.postByUser(new BonusQueryByIdReq(), new
				HttpBaseCallback<BonusQueryByIdResp>() {
			@Override
			public void onSuccess(BonusQueryByIdResp resp) {
				if(HttpErrorUtil.processHttpError(getContext(), resp)) {
					// Stored before the fields are updated so the next trade request uses this
					// balance.
					bonusUsable = resp.getBonusUsable();
					updateBonusData(resp);
				}
			}

			@Override
			public void onFinished() {
				mRefreshScrollView.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 查询我的奖励金交易记录
	 */
	private void requestForUserBonusHistory() {
		BonusOrderQueryByIdReq req = new BonusOrderQueryByIdReq();
		// Requests only the first page of six records; the full list is opened through
		// btn_full_history.
		req.setPage(1);
		req.setRows(6);
		HttpUtil.postByUser(req, new HttpBaseCallback<BonusOrderQueryByIdResp>() {
			@Override
			public void onSuccess(BonusOrderQueryByIdResp resp) {
				if(HttpErrorUtil.processHttpError(getContext(), resp)) {
					List<IbonusHistory> his = convertBonusHistory(
							resp.getData());
					historyAdapter.resetData(his);
				}
			}
			
			@Override
			public void onFinished() {
				mRefreshScrollView.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 请求邀请信息
	 * 邀请分享
	 */
	private void requestForInviteInfo() {
		HttpUtil.postByUser(new InviteShareInfoReq(),
				new HttpBaseCallback<InviteShareInfoResp>() {

					// Left empty, so this request does not end the pull-to-refresh animation.
					@Override
					public void onFinished() {
						
					}

					@Override
					public void onSuccess(InviteShareInfoResp resp) {
						if (HttpErrorUtil.processHttpError(
								getContext(), resp)) {
							// A response that passes error checking but has no invite code opens
							// the retry dialog and leaves resp unchanged.
							if(StringUtils.isEmpty
									(resp.getInvitecode())) {
								showFailInviteCodeDialog();
							} else {
								BonusTradeActivity.this.resp = resp;
							}
						}
					}
				});
	}
	
	/***********************与服务器通信end*****************************/
	
	@Override
	protected void loadData() {
	}
	
	/**
	 * Sends the four requests back to back without waiting; their callbacks update separate views,
	 * so they may complete in any order.
	 */
	@Override
	public void requestServer() {
		requestForUserBonus();
		requestForUserBonusHistory();
		requestForBonusTradeCoupon();
		requestForInviteInfo();
	}
	
	@Override
	public void onClick(View v) {
		// Each clickable view was registered with this activity as its listener, and the view id
		// picks the action.
		switch (v.getId()) {
		case R.id.ll_go_for_more_bonus:
			showShareMob(v);
			break;
			case R.id.btn_full_history:
				goForFullHistory();
				break;
		}
		
	}
}
