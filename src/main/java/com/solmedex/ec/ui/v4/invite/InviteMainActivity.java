/*
 * Shows the user's bonus balances and lets them share an invitation. The two server requests run
 * independently: one fills the three bonus text views, and the other keeps the share data in resp
 * only when it carries an invite code, or else opens a retry-or-exit dialog. The share button
 * builds a SharePopup once from that stored reply and reuses it, so a tap before the reply arrives
 * does nothing. The title bar's right icon opens the rules page, and the bonus-trade link replaces
 * this screen with the trade screen.
 */
package com.solmedex.ec.ui.v4.invite;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.v4.BonusQueryByIdReq;
import com.solmedex.ec.http.req.uc.v4.InviteShareInfoReq;
import com.solmedex.ec.http.resp.uc.v4.BonusQueryByIdResp;
import com.solmedex.ec.http.resp.uc.v4.InviteShareInfoResp;
import com.solmedex.ec.ui.v4.bonus.BonusTradeActivity;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;
import com.solmedex.ec.view.popupwindow.SharePopup;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 邀请好友主页面
 */
public class InviteMainActivity extends BaseFragmentActivity implements OnClickListener {
	private TitleBarView title; // 标题控件
	private Button btn_invite; // 按钮
	private TextView btn_bonus_trade, bonus_usable, bonus_cost, bonus_all;

	private LoudingDialogIOS dialog;

	/**
	 * Set only by a successful share-info reply with a non-empty invite code; it stays null until
	 * then, and showShareMob relies on that.
	 */
	private InviteShareInfoResp resp;

	@Override
	protected int loadLayout() {
		return R.layout.activity_invite_main;
	}

	@Override
	protected void findView() {
		title = $(R.id.title);
		title.setBaseType(this, R.string.invite_main);
		title.setRightImage(R.drawable.icon_quest_rule);

		btn_invite = $(R.id.btn_invite); // 分享好友按钮
		btn_bonus_trade = $(R.id.btn_bonus_trade); // 奖励金互换
		bonus_usable = $(R.id.bonus_usable); // 可用奖励金
		bonus_cost = $(R.id.bonus_cost); // 累计已消费
		bonus_all = $(R.id.bonus_all); // 累计总数奖励
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void regListener() {
		btn_invite.setOnClickListener(this);
		btn_bonus_trade.setOnClickListener(this);

		title.setRightClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InviteMainActivity.this, InviteRuleActivity.class));
			}
		});
	}

	/**
	 * Built on the first share tap and reused after that, so a later share-info reply does not
	 * change an existing popup.
	 */
	private SharePopup sharePopup;

	private void showShareMob(View v) {
		if (sharePopup == null) {
			// Returns without building anything, so a tap before the reply is ignored; a tap after
			// the reply builds the popup.
			if (resp == null) {
				return;
			}

			String rl = resp.getInviteurl();
			String title = resp.getInvittitile();
			if (StringUtils.isEmpty(title)) {
				title = "邀请注册";
			}
			String imgurl = resp.getInvitimgurl();
			String content = resp.getInvittext();
			if (StringUtils.isEmpty(content)) {
				title = "优惠会动来袭，邀请好友注册,注册成功即获取5%奖励金";
			}
			sharePopup = new SharePopup(this,title, rl, imgurl,content,0);
		}
		sharePopup.showPopup(v);
	}

	/**
	 * finish() closes this screen, so going back from the trade screen does not return here.
	 */
	private void goBonusTrade() {
		Intent intent = new Intent(this, BonusTradeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void requestServer() {
		requestForUserBonus();
		requestForInviteInfo();
	}

	protected void updateBonusData(BonusQueryByIdResp resp) {
		// All three amounts go through the same formatter before they are shown.
		String bon_nav = NumberFormatUtils.NumberFormat(resp.getBonusUsable());
		String bon_ctc = NumberFormatUtils.NumberFormat(resp.getBonusCost());
		String bon_all = NumberFormatUtils.NumberFormat(resp.getBonusAll());
		bonus_usable.setText(bon_nav);
		bonus_cost.setText(bon_ctc);
		bonus_all.setText(bon_all);
	}

	private void requestForUserBonus() {
		HttpUtil.postByUser(new BonusQueryByIdReq(), new HttpBaseCallback<BonusQueryByIdResp>() {
			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(BonusQueryByIdResp r) {
				// A false result from the error check ends handling, and the views keep their
				// previous text.
				boolean sso = HttpErrorUtil.processHttpError(getContext(), r);
				if (!sso) {
					return;
				}

				updateBonusData(r);
			}

		});
	}

	private void showFailInviteCodeDialog() {
		// The dialog is built once; later failures show the same instance with the same buttons
		// and key handling.
		if (dialog == null) {
			dialog = new LoudingDialogIOS(this);

			OnKeyListener onKeyListener = new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Consuming the first BACK press keeps the dialog open, so the user has to
					// choose a button; repeat events return false and get default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						return true;
					} else {
						return false; // 默认返回 false
					}
				}
			};

			dialog.setOnKeyListener(onKeyListener);
			dialog.setTitle(R.string.dialog_title, R.color.black);
			dialog.setMessage("邀请内容生成中，请稍后", R.color.black);
			dialog.setNegativeButton("退出邀请", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			dialog.setPositiveButton("重新获取", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Asks again; if the invite code is still empty, the same dialog is shown
					// again.
					requestForInviteInfo();
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}

	private void requestForInviteInfo() {
		HttpUtil.postByUser(new InviteShareInfoReq(), new HttpBaseCallback<InviteShareInfoResp>() {
			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(InviteShareInfoResp r) {
				boolean sso = HttpErrorUtil.processHttpError(getContext(), r);
				if (!sso) {
					return;
				}

				String code = r.getInvitecode();
				// An empty invite code counts as a failure: resp keeps any earlier value, and the
				// user can retry or leave.
				if (StringUtils.isEmpty(code)) {
					showFailInviteCodeDialog();
				} else {
					resp = r;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in regListener are handled; other ids are ignored.
		switch (v.getId()) {
		case R.id.btn_invite: {
			showShareMob(v);
			break;
		}
		case R.id.btn_bonus_trade: {
			goBonusTrade();
			break;
		}
		}
	}
}
