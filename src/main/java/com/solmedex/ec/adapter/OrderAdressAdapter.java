/*
 * Shows a user's saved delivery addresses in a list and lets each row set its address as the
 * default, delete it after a confirmation dialog, or open it for editing. getView fills a recycled
 * row from the item at its position and turns the province, city and area ids into names through
 * RegionDaoUtil. It then gives each of the three buttons a click listener that carries that row's
 * item. Setting the default and deleting both post a request through HttpUtil and, when
 * HttpErrorUtil accepts the response, call updateData on the hosting OrderPayAdressActivity.
 * Editing instead starts OrderPayAddAdressActivity with the item as a serialized extra.
 */
package com.solmedex.ec.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.UserAddrDelReq;
import com.solmedex.ec.http.req.order.UserSetDefAddrReq;
import com.solmedex.ec.http.resp.order.UserAddrDelResp;
import com.solmedex.ec.http.resp.order.UserAddrQueryResp.UserAddrQueryItem;
import com.solmedex.ec.http.resp.order.UserSetDefAddrResp;
import com.solmedex.ec.ui.acct.OrderPayAddAdressActivity;
import com.solmedex.ec.ui.acct.OrderPayAdressActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.List;

public class OrderAdressAdapter extends BaseAdapter {

	private List<UserAddrQueryItem> orderItems;
	private Context context;
	private LayoutInflater inflater;

	public OrderAdressAdapter(List<UserAddrQueryItem> orderItems, Context context) {
		this.orderItems = orderItems;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		if (orderItems == null || orderItems.isEmpty()) {
			return 0;
		} else {
			return orderItems.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// A null list or a position past the end returns null instead of throwing.
		if (orderItems != null && orderItems.size() > position) {
			return orderItems.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: the first inflation looks up the six text views once and stores them
		// as the tag, and later calls reuse them through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_pay_manager_address_item_listview, parent, false);
			holder.receiptName = (TextView) convertView.findViewById(R.id.order_good_receipt_receiver);
			holder.phoneNums = (TextView) convertView.findViewById(R.id.order_good_receipt_phone);
			holder.addressName = (TextView) convertView.findViewById(R.id.order_good_receipt_address);
			holder.settingName = (TextView) convertView.findViewById(R.id.order_pay_address_manage_tool);
			holder.delete = (TextView) convertView.findViewById(R.id.order_pay_address_manage_delete);
			holder.edit = (TextView) convertView.findViewById(R.id.order_pay_address_manage_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// listItem stays null when the position is past the list; the listeners below still get
		// that null, and the default and delete actions then send nothing.
		UserAddrQueryItem listItem = null;
		if (orderItems != null && orderItems.size() > position) {
			listItem = orderItems.get(position);
			holder.receiptName.setText("收货人:" + listItem.getLinkManName());

			String province = RegionDaoUtil.getNameById(listItem.getProvince());
			String city = RegionDaoUtil.getNameById(listItem.getCity());
			String area = RegionDaoUtil.getNameById(listItem.getArea());

			// A null area name is left out so the text does not read "null"; the province and city
			// names are joined as returned, with no separator.
			holder.addressName
					.setText(province + city + (area == null ? "" : area) + listItem.getAddr());
			holder.phoneNums.setText("电话：" + listItem.getLinkManTel());

			// An isdef value of "0" marks the current default, so its button shows "默认地址" and is
			// disabled; any other value, including null, enables "设置为默认".
			if (listItem.getIsdef() != null && listItem.getIsdef().equals("0")) {
				holder.settingName.setText("默认地址");
				holder.settingName.setEnabled(false);
			} else {
				holder.settingName.setText("设置为默认");
				holder.settingName.setEnabled(true);
			}

		}
		// New listeners are set on every bind so that a recycled row never acts on the item of the
		// row it showed before.
		holder.settingName.setOnClickListener(new MyClickListener(listItem));
		holder.edit.setOnClickListener(new MyClickListener(listItem));
		holder.delete.setOnClickListener(new MyClickListener(listItem));
		return convertView;
	}

	/**
	 * 使用新数据重置数据
	 */
	public void resetData(List<UserAddrQueryItem> orderItems) {
		this.orderItems = orderItems;
		// The new list must not be null, because its size is read here before the view refreshes.
		LogUtils.I("NSB02", "resetData orderItems.size=" + orderItems.size());
		this.notifyDataSetChanged();
	}

	/**
	 * 开启提示对话框
	 */
	private void showDialog(final UserAddrQueryItem addrItem) {
		// Only the positive button deletes; the negative button just closes the dialog.
		Dialog dialog = new AlertDialog.Builder(context).setMessage("确定删除该地址吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteAddr(addrItem);
						dialog.dismiss();
					}
				}).create(); // 创建对话框
		dialog.show(); // 显示对话框
	}

	/**
	 * 删除选定地址
	 */
	public void deleteAddr(UserAddrQueryItem addrItem) {
		// A null item sends no request.
		if (addrItem != null) {
			UserAddrDelReq request = new UserAddrDelReq();
			request.setId(addrItem.getId());
			HttpUtil.postByUser(request, new HttpBaseCallback<UserAddrDelResp>() {
				@Override
				public void onSuccess(UserAddrDelResp result) {
					// The success message and reload happen only when processHttpError returns
					// true for the response.
					if (HttpErrorUtil.processHttpError(context, result)) {
						ToastUtils.show(context, "成功删除用户地址");
						// The adapter must be built with an OrderPayAdressActivity as its context
						// or this cast throws; updateData on that activity reloads the list.
						OrderPayAdressActivity activity = (OrderPayAdressActivity) context;
						activity.updateData();
					}
				}

				@Override
				public void onFinished() {

				}
			});
		}
	}

	/**
	 * 设置用户地址信息为默认地地址信息
	 */
	private void setAddrToDefault(UserAddrQueryItem addrItem) {
		if (addrItem != null) {
			UserSetDefAddrReq defAddrReq = new UserSetDefAddrReq();
			defAddrReq.setId(addrItem.getId());
			// Same flow as deletion: on an accepted response the hosting activity reloads, so the
			// new default shows as disabled after refresh.
			HttpUtil.postByUser(defAddrReq, new HttpBaseCallback<UserSetDefAddrResp>() {
				@Override
				public void onSuccess(UserSetDefAddrResp result) {
					if (HttpErrorUtil.processHttpError(context, result)) {
						ToastUtils.show(context, "成功设为默认地址");
						OrderPayAdressActivity activity = (OrderPayAdressActivity) context;
						activity.updateData();
					}
				}

				@Override
				public void onFinished() {

				}
			});
		}
	}

	/**
	 * 编辑用户地址
	 */
	public void editAddr(UserAddrQueryItem addrItem) {
		Intent intent = new Intent(context, OrderPayAddAdressActivity.class);
		Bundle mBundle = new Bundle();
		// The item is passed under the key "addrItem", which the edit screen reads back.
		mBundle.putSerializable("addrItem", addrItem);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	/**
	 * 列表项复用时缓存的控件
	 */
	class ViewHolder {
		TextView receiptName;
		TextView phoneNums;
		TextView addressName;
		TextView settingName;
		TextView edit;
		TextView delete;
	}

	private class MyClickListener implements View.OnClickListener {
		private UserAddrQueryItem addrItem;

		public MyClickListener(UserAddrQueryItem addrItem) {
			this.addrItem = addrItem;
		}

		@Override
		public void onClick(View v) {
			// One listener class serves all three buttons by switching on the clicked view's id;
			// any other id is ignored.
			switch (v.getId()) {
			//设为默认地址
			case R.id.order_pay_address_manage_tool:
				setAddrToDefault(addrItem);
				break;
			//删除
			case R.id.order_pay_address_manage_delete:
				showDialog(addrItem);
				break;
			//编辑
			case R.id.order_pay_address_manage_edit:
				editAddr(addrItem);
				break;

			default:
				break;
			}
		}
	}
}
