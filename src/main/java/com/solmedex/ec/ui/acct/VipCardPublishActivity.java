/*
 * Lets a shop owner publish a member card or edit one still under review, and shows an already
 * published card read-only. loadData asks the server for the shop's cards and copies the first one
 * into the form. It also sets the state string that updatePublicButton uses to pick the button
 * text or lock the form. The date rows and the use-range row open dialogs that write text back
 * into the form, and the date dialog also keeps startDate and endDate. Pressing the button copies
 * the form text into startDT, endDT and useRange, runs checkInputData, then posts an update or an
 * add request and closes the screen on success.
 */
package com.solmedex.ec.ui.acct;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.ShopUpdateVipCardReq;
import com.solmedex.ec.http.req.shop.ShoperAddVipCardReq;
import com.solmedex.ec.http.req.shop.ShoperSearchAllVIPCardReq;
import com.solmedex.ec.http.resp.shop.ShopUpdateVipCardResp;
import com.solmedex.ec.http.resp.shop.ShoperAddVipCardResp;
import com.solmedex.ec.http.resp.shop.ShoperSearchAllVIPCardResp;
import com.solmedex.ec.http.resp.shop.UserMyVIPCardResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 发布会员卡界面
 */
public class VipCardPublishActivity extends BaseActivity implements View.OnClickListener {
	private static final String STATE_NO_CARD = "没有会员卡";
	private static final String STATE_CARD_PUBLIC = "会员卡已发布";
	private static final String STATE_CARD_PUBLICING = "会员卡审核中";
	/**
	 * Holds one of the three constants above. The switch in updatePublicButton and the equals test
	 * in publishVipCard compare against it; only the under-review value takes the update path.
	 */
	private String state = STATE_NO_CARD;// 默认

	private TitleBarView title;
	private EditText cardName;
	private EditText cardUseRange;
	private EditText cardDiscount;
	private TextView cardStartDT;
	private TextView cardEndDT;

	private Button publish;
	private View setCardEndDT;
	private View setCardStartDT;
	private View setCardUseRange;
	/**
	 * These three strings are copied from the views only when the publish button is pressed, just
	 * before checkInputData reads them.
	 */
	private String useRange;
	private String startDT;
	private String endDT;
	/**
	 * Parsed from the server dates or set by the date dialog. checkInputData compares these, not
	 * the text shown in the date rows.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Server id of the first returned card, sent only with the update request; it stays 0 when no
	 * card was returned.
	 */
	private int id;

	@Override
	protected int loadLayout() {
		return R.layout.activity_vip_card_publish;
	}

	@Override
	protected void findView() {
		publish = $(R.id.vip_manger_publish_btn);
		title = $(R.id.vip_manger_publish_title);
		cardName = $(R.id.card_name);
		cardDiscount = $(R.id.card_discount);
		cardUseRange = $(R.id.card_userange);
		cardStartDT = $(R.id.card_startdt);
		cardEndDT = $(R.id.card_enddt);
		setCardUseRange = $(R.id.set_userange);
		setCardStartDT = $(R.id.set_startdt);
		setCardEndDT = $(R.id.set_enddt);
	}

	@Override
	protected void regListener() {
		publish.setOnClickListener(this);
		setCardUseRange.setOnClickListener(this);
		setCardStartDT.setOnClickListener(this);
		setCardEndDT.setOnClickListener(this);
		EditUtils.checkEmojiex(getContext(), cardUseRange);
		EditUtils.checkEmojiex(getContext(), cardName);

		title.setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VipCardPublishActivity.this.finish();
			}
		});
		title.setRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TitleBarPopWindows pop = new TitleBarPopWindows(
						VipCardPublishActivity.this);
				pop.setPopupWidowDropDown(v);
			}
		});
	}

	@Override
	protected void loadData() {
		title.setTitle("设置发布会员卡");
		title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		title.setTitleTextSize(16);
		title.setBackground(getResources().getColor(R.color.color_head_top_title));
		title.setRightImage(R.drawable.image_more);
		updateVipInfo();
	}

	private void updateVipInfo() {

		// 请求会员卡信息
		final ShoperSearchAllVIPCardReq vipReq = new ShoperSearchAllVIPCardReq();
		// Asks for the first page of up to 15 cards, but only the first item is used below.
		vipReq.setRows(15);
		vipReq.setPage(0);
		HttpUtil.postByUser(vipReq,
				new HttpBaseCallback<ShoperSearchAllVIPCardResp>() {

					@Override
					public void onSuccess(ShoperSearchAllVIPCardResp result) {
						if (!HttpErrorUtil.processHttpError(VipCardPublishActivity.this.getContext(),
								result)) {
							return;
						}
						List<UserMyVIPCardResp.CardItem> data = result.getData();
						if (data != null && !data.isEmpty()) {
							// A pubstate of "2" means published and "1" means under review. Any
							// other value leaves state unchanged, which is the no-card default on
							// first load.
							if (data.get(0).getPubstate().equals("2"))
								state = STATE_CARD_PUBLIC;
							if (data.get(0).getPubstate().equals("1"))
								state = STATE_CARD_PUBLICING;
							id = data.get(0).getId();
							String memberName = data.get(0).getMembertcardname();
							String range = data.get(0).getUseRange();
							String discount = data.get(0).getDiscount();
							String start = data.get(0).getStartdt();
							String end = data.get(0).getEnddt();

                            cardName.setText(memberName);
							cardName.setSelection(cardName.getText().length());
							cardDiscount.setText(NumberFormatUtils
									.NumberFormat(discount));
							cardUseRange.setText(range);
							cardStartDT.setText(start);
							cardEndDT.setText(end);

							// getDate returns null for text it cannot parse, which later makes
							// checkInputData fail without a toast.
							startDate = getDate(start);
							endDate = getDate(end);
							// Only reached when a card came back. With an empty list the state is
							// reset to no card, but the button keeps the text from the layout.
							updatePublicButton();/* 根据不同的状态更新界面显示 */
							return;
						}
						// 更新状态
						state = STATE_NO_CARD;
					}

					@Override
					public void onFinished() {
					}

				});

	}

	/**
	 * Called only after a card is loaded. In the published state the button is hidden and every
	 * input and picker row is disabled, so publishVipCard can only run in the under-review or
	 * no-card state.
	 */
	protected void updatePublicButton() {
		if (state != null)
			switch (state) {
			case STATE_CARD_PUBLIC:
				publish.setVisibility(View.GONE);
				cardName.setEnabled(false);
				cardDiscount.setEnabled(false);
				cardUseRange.setEnabled(false);
				setCardUseRange.setEnabled(false);
				setCardStartDT.setEnabled(false);
				setCardEndDT.setEnabled(false);
				break;
			case STATE_CARD_PUBLICING:
				publish.setText("修改");
				break;
			case STATE_NO_CARD:
				publish.setText("发布");
				break;
			default:
				break;
			}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.set_userange:
			setCardUseRange();
			break;
		case R.id.set_startdt:
			setDate(cardStartDT);
			break;
		case R.id.set_enddt:
			setDate(cardEndDT);
			break;
		case R.id.vip_manger_publish_btn:
			// These fields must be refreshed here because checkInputData and publishVipCard read
			// them rather than the views.
			startDT = cardStartDT.getText().toString();
			endDT = cardEndDT.getText().toString();
			useRange = cardUseRange.getText().toString();
			publishVipCard();
			break;
		}
	}

	private void setDate(final TextView tv) {

		if (tv == null)
			return;

		// The picker opens on today's date.
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);

		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(getContext(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// monthOfYear is zero-based, so picking the first month shows 1. Month and
						// day are not zero-padded, so this text can be shorter than the yyyy-MM-dd
						// form the server sends.
						tv.setText(year + "-" + (monthOfYear + 1) + "-"
										+ dayOfMonth);
						if (tv.getId() == R.id.card_startdt) {
							// The deprecated Date constructor takes years since 1900 and a
							// zero-based month, giving midnight local time of the chosen day. Any
							// view other than the start row sets endDate instead.
							startDate = new Date((year - 1900), monthOfYear,
									dayOfMonth);
							LogUtils.I("TAG", "setDate   startDate  " + startDate);
						} else {
							endDate = new Date((year - 1900), monthOfYear,
									dayOfMonth);
							LogUtils.I("TAG", "setDate   endDate  " + endDate);
						}

					}
				}, year, month, day);

		dlg.show();
	}

	private void setCardUseRange() {
		new AlertDialog.Builder(getContext())
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(
						new String[] { "新增用户领取", "所有用户领取" }, 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Stores the chosen index (0 for the first option, 1 for the
								// second) as the field text, replacing any text loaded from the
								// server.
								cardUseRange.setText(which + "");
							}
						}).setNegativeButton("取消", null).show();
	}

	@Override
	public void requestServer() {

	}

	/**
	 * Returns null when the text does not match the pattern, after printing the stack trace.
	 */
	private Date getDate(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;

	}

	private void publishVipCard() {
		// Each failed check has already shown a toast, except the null-date case.
		if (!checkInputData()) {
			LogUtils.D("NSB02", "输入数据不合法");
			return;
		}

		// A card under review is edited in place by its id; otherwise a new card is added. Both
		// requests send pubstate "2".
		if (state.equals(STATE_CARD_PUBLICING)) {
			// 修改信息
			final ShopUpdateVipCardReq updateReq = new ShopUpdateVipCardReq();
			updateReq.setMembertcardname(cardName.getText().toString());
			// checkInputData has already matched this text against the number pattern and the 0 to
			// 10 range before it is parsed here.
			updateReq.setDiscount(Float.valueOf(cardDiscount.getText()
					.toString()));
			updateReq.setUserange(useRange);
			updateReq.setStartdt(startDT);
			updateReq.setEnddt(endDT);
			updateReq.setId(id);
			updateReq.setPubstate("2");// 发布修改请求
			HttpUtil.postByUser(updateReq, new HttpBaseCallback<ShopUpdateVipCardResp>() {

				@Override
				public void onSuccess(ShopUpdateVipCardResp result) {
					// 解析数据
					if (!HttpErrorUtil
							.processHttpError(VipCardPublishActivity.this.getContext(), result)) {

						return;
					}
					ToastUtils.show(VipCardPublishActivity.this.getContext(), "会员卡修改成功");
					LogUtils.I("ShopUpdateVipCardResp", "到你----ShopUpdateVipCardResp=====" +
							result);
					// Reached only when processHttpError returns true; otherwise the callback
					// returns early and the form stays open for another try.
					VipCardPublishActivity.this.finish();
				}
				@Override
				public void onFinished() {
				}
			});
			return;
		}
		// 发布
		final ShoperAddVipCardReq req = new ShoperAddVipCardReq();
		// Built from the same form values as the update request, but without an id, so the server
		// creates a new card.
		req.setMembertcardname(cardName.getText().toString());
		req.setDiscount(Float.valueOf(cardDiscount.getText().toString()));
		req.setUserange(useRange);
		req.setStartdt(startDT);
		req.setEnddt(endDT);
		req.setPubstate("2");
		HttpUtil.postByUser(req,
				new HttpBaseCallback<ShoperAddVipCardResp>() {

					@Override
					public void onSuccess(ShoperAddVipCardResp result) {
						// 解析数据
						if (!HttpErrorUtil
								.processHttpError(VipCardPublishActivity.this.getContext(), result)) {

							return;
						}
						ToastUtils.show(VipCardPublishActivity.this.getContext(), "会员卡发布成功");
						VipCardPublishActivity.this.finish();
					}

					@Override
					public void onFinished() {
					}
				});

	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: name, discount
	 * text, discount range, use range, both date texts, then the parsed dates.
	 */
	private boolean checkInputData() {

		if (cardName.getText() == null
				|| cardName.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "没有填写会员卡名称");
			return false;
		}
		if (cardDiscount.getText() == null
				|| cardDiscount.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "折扣填写错误");
			return false;
		}
		// The discount text must pass this pattern through BeanValidateUtil.matcher before it is
		// parsed as a float.
		if (!BeanValidateUtil.matcher(cardDiscount.getText().toString(),
				"^([1-9][0-9]*)|([0-9]*)+(.[0-9]{1,2})?$")) {
			ToastUtils.show(getContext(), "折扣格式填写错误");
			return false;
		}
		float discount = Float.valueOf(cardDiscount.getText().toString());
		// Both bounds are exclusive: 8.5 passes, while 10 and 0 are both rejected.
		if (discount >= 10 || discount <= 0) {
			ToastUtils.show(getContext(), "折扣必须在0到10之间");
			return false;
		}
		if (useRange == null || useRange.isEmpty()) {
			ToastUtils.show(getContext(), "没有填写适用范围");
			return false;
		}
		if (TextUtils.isEmpty(startDT)) {
			ToastUtils.show(getContext(), "没有填写有效开始日期");
			return false;
		}
		if (TextUtils.isEmpty(endDT)) {
			ToastUtils.show(getContext(), "没有填写有效结束日期");
			return false;
		}
		// Returns false with no toast when either date failed to parse or was never set.
		if (startDate == null || endDate == null)
			return false;
		Date myDate = new Date();
		// Because startDate is midnight of the chosen day, picking today is already before the
		// current time and is rejected. The earliest start that passes is tomorrow.
		if (startDate.before(myDate)) {
			ToastUtils.show(getContext(), "开始日期已过");
			return false;
		}
		if (endDate.before(myDate)) {
			ToastUtils.show(getContext(), "结束日期已过");
			return false;
		}
		// before is strict, so an end date equal to the start date passes.
		if (endDate.before(startDate)) {
			ToastUtils.show(getContext(), "结束日期早于开始日期");
			return false;
		}
		return true;
	}

}
