/*
 * Lists a user's purchase requests. Each row shows the name, the quantity with its unit, one of
 * two source-type labels, and a marker when onlinestate is "1". The settings icon opens a popup
 * with edit, state-change and delete actions. Edit opens the publishing screen with the record's
 * id and region. State change and delete post a request, and on success they dismiss the popup and
 * may have the hosting PurchaseManagerActivity reload. Because those callbacks cast it, the
 * context must be that activity.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.buy.PurchaseChangeStateReq;
import com.solmedex.ec.http.req.buy.PurchaseDelInfoReq;
import com.solmedex.ec.http.resp.buy.PurchaseChangeStateResp;
import com.solmedex.ec.http.resp.buy.PurchaseDelInfoResp;
import com.solmedex.ec.http.resp.buy.PurchaseQueryInfoResp;
import com.solmedex.ec.ui.acct.PublishPurchaseInfoActivity;
import com.solmedex.ec.ui.acct.PurchaseManagerActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.popupwindow.FareSettingWindow;

import java.util.List;

public class PurchaseAdapter extends BaseAdapter {
	private Context context;
	private List<PurchaseQueryInfoResp.PurchaseInfo> datas;
	private updateCurData mUpdateData;

	public PurchaseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public PurchaseQueryInfoResp.PurchaseInfo getItem(int position) {
		// Unlike getCount, this has no null or bounds check, so it throws when datas is null or
		// the position is out of range.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no holder is reused
		// across rows.
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.purchase_manager_item_listview, null);
		holder.name = (TextView) convertView
				.findViewById(R.id.purchase_manager_item_name);
		holder.info = (TextView) convertView
				.findViewById(R.id.purchase_manager_item_info);
		holder.setting = (ImageView) convertView
				.findViewById(R.id.purchase_manager_item_setting);
		holder.shelves = (ImageView) convertView
				.findViewById(R.id.purchase_manager_item_shelves);

		if (datas != null && datas.size() > position) {
			PurchaseQueryInfoResp.PurchaseInfo fare = datas.get(position);
			// These finals are captured by the click listeners below. They run later and use the
			// values the row had when it was bound, not the current list contents.
			final int id = fare.getId();
			fare.getUserid().intValue();
			final String originInfo = fare.getOrigininfo();
			fare.getUsername();
			final String cName = getCityName(originInfo);
			String buyunitcode = fare.getBuyunitcode();
			fare.getCategorycode();
			fare.getLowprice();
			String name = fare.getName();
			final String onlinestate = fare.getOnlinestate();
			String origintype = fare.getOrigintype();
			fare.getPriceduration();
			fare.getRemark();
			fare.getTopprice();
			int buynum = fare.getBuynum();

			holder.name.setText(name);
			// Type "0" and a null type get the same label, and "1" gets the other one; any other
			// value leaves the layout's own text, since the row is always freshly inflated.
			if (origintype != null) {
				switch (origintype) {
				case "0":
					holder.info.setText("采购数量：" + buynum + buyunitcode + "  "
							+ "货源类型：现货");
					break;
				case "1":
					holder.info.setText("采购数量：" + buynum + buyunitcode + "  "
							+ "货源类型：期货");
					break;
				default:
					break;
				}
			} else {
				holder.info.setText("采购数量：" + buynum + buyunitcode + "  "
						+ "货源类型：现货");
			}

			holder.setting.setImageResource(R.drawable.setting_icon);

			// onlinestate must be non-null here, because equals is called on it directly.
			if (onlinestate.equals("1")) {
				holder.shelves.setVisibility(View.VISIBLE);
			} else {
				holder.shelves.setVisibility(View.GONE);
			}

			holder.setting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup is built on each click from the bound state, so its options
					// reflect the row as it was last drawn.
					final FareSettingWindow window = new FareSettingWindow(
							context, onlinestate);
					window.setOnEditClickListener(new FareSettingWindow.OnEditClickListener() {

						@Override
						public void onEditClick() {
							// When onlinestate is "0", editing stops with a toast and no screen is
							// opened.
							if (onlinestate.equals("0")) {
								ToastUtils.show(context, "上架的商品不可以编辑");
								return;
							}
							Intent intent = new Intent(context,
									PublishPurchaseInfoActivity.class);
							// The edit screen receives the record id, the joined region names, the
							// raw comma-separated region ids and flag 9.
							intent.putExtra("id", id);
							intent.putExtra("cName", cName);
							intent.putExtra("cityid", originInfo);
							intent.putExtra("flag", 9);
							context.startActivity(intent);
						}
					});

					window.setOnStateClickListener(new FareSettingWindow.OnStateClickListener() {

						@Override
						public void onStateClick(View v) {
							PurchaseChangeStateReq stateReq = new PurchaseChangeStateReq();
							stateReq.setId(id);
							HttpUtil.postByUser(stateReq,
									new HttpBaseCallback<PurchaseChangeStateResp>() {

										@Override
										public void onFinished() {
										}

										@Override
										public void onSuccess(
												PurchaseChangeStateResp result) {
											// The success path runs only when processHttpError
											// returns true for the response.
											if (HttpErrorUtil
													.processHttpError(context,
															result)) {
												window.dismiss();
												// This cast throws ClassCastException if the adapter
												// was built with any other context.
												PurchaseManagerActivity activity = (PurchaseManagerActivity) context;
												activity.updateList();
												// The toast text is chosen from the state the row
												// had before the request, not from the response.
												if (onlinestate.equals("0")) {
													ToastUtils.show(context,
															"采购下架成功");
												} else {
													ToastUtils.show(context,
															"采购上架成功");
												}
											}

										}
									});
						}
					});

					window.setOnDeleteClickListener(new FareSettingWindow.OnDeleteClickListener() {

						@Override
						public void onDeleteClick() {
							PurchaseDelInfoReq delReq = new PurchaseDelInfoReq();
							delReq.setId(id);
							HttpUtil.postByUser(delReq,
									new HttpBaseCallback<PurchaseDelInfoResp>() {

										@Override
										public void onFinished() {
										}

										@Override
										public void onSuccess(
												PurchaseDelInfoResp result) {
											if (HttpErrorUtil
													.processHttpError(context,
															result)) {
												// A row whose state was "0" only closes the popup;
												// any other state also reloads the list.
												if(onlinestate != null && onlinestate.equals("0")){
													window.dismiss();
												}else{
													window.dismiss();
													PurchaseManagerActivity activity = (PurchaseManagerActivity) context;
													activity.updateList();
												}
											}

										}
									});
						}
					});

					window.showAsDropDown(v);
				}
			});

		}

		return convertView;
	}

	/**
	 * Splits the comma-separated ids, looks up each one and concatenates the names, e.g. "11,1101"
	 * gives name(11)+name(1101). Null or empty input returns null. A non-numeric piece before a
	 * comma throws out of the method, since only the last piece is inside the try. A trailing
	 * comma, as in "11,", makes the last piece empty; that exception is caught and name(11) is
	 * returned.
	 */
	private String getCityName(String cityId) {
		LogUtils.I("NSB02", "getCityName cityId = " + cityId);
		String citynames = null;
		if (cityId != null && !cityId.isEmpty()) {
			String temp = cityId;
			citynames = "";
			while (temp.indexOf(",") != -1) {
				String city = temp.substring(0, temp.indexOf(","));
				citynames += RegionDaoUtil.getNameById(Integer.valueOf(city));
				temp = temp.substring(temp.indexOf(",") + 1, temp.length());
			}
			try {
				citynames += RegionDaoUtil.getNameById(Integer.valueOf(temp));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return citynames;
	}

	public interface updateCurData {
		public void updataData();
	}

	public void setUpdateData(updateCurData data) {
		mUpdateData = data;
	}

	class ViewHolder {
		TextView name;
		TextView info;
		ImageView setting;
		ImageView shelves;
	}

	public void setDatas(List<PurchaseQueryInfoResp.PurchaseInfo> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Returns the same list object given to setDatas.
	 */
	public List<PurchaseQueryInfoResp.PurchaseInfo> getData() {
		return datas;
	}
}
