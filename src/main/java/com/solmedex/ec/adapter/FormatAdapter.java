/*
 * Binds an editable list of goods specifications, one row per GoodsStandard, with name, price,
 * sale count and an optional weight field. Each EditText carries a MyTextWatcher that limits
 * decimal input while typing. The watcher then writes the parsed value back into the GoodsStandard
 * at that row's position, so the list given to the constructor, also returned by getData, is
 * edited in place. The delete icon removes a row and, once the list is empty, calls back into the
 * hosting GoodPublishActivity.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.req.goods.GoodsSaveReq.GoodsStandard;
import com.solmedex.ec.ui.acct.GoodPublishActivity;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.List;

/**
 * @description 商品规格列表适配器
 */
public class FormatAdapter extends BaseAdapter {
	private List<GoodsStandard> data;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Controls the weight block of every row; change it through setIsShowWeight so rows are
	 * redrawn.
	 */
	private boolean isShowWeight = false;

	public FormatAdapter(Context mContext, List<GoodsStandard> list) {
		this.mContext = mContext;
		this.data = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return data == null?  0 : data.size();
	}

	@SuppressWarnings("unchecked")
	public Object getItem(int position) {
		if(data != null && data.size() > position)
			return data.get(position);
		else return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is never reused, so each row gets
		// fresh watchers and the holder stays local.
		final ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.page_publish_item_listview,parent, false);
		holder.name = (EditText) convertView.findViewById(R.id.write_price_edittext);
		holder.price = (EditText) convertView.findViewById(R.id.write_reserve_edittext);
		holder.number = (EditText) convertView.findViewById(R.id.write_unit_edittext);
		holder.btn_del = (ImageView) convertView.findViewById(R.id.publish_del_iv);
		holder.weight = (EditText) convertView.findViewById(R.id.write_weight_edittext);
		holder.weightView = convertView.findViewById(R.id.view_weight);
		if(isShowWeight)holder.weightView.setVisibility(View.VISIBLE);
		else holder.weightView.setVisibility(View.GONE);
		// A null list or a stale position yields null, after the row was already inflated.
		if(data == null || data.size() <= position){
			return null;
		}
		final GoodsStandard value  = data.get(position);
		
		LogUtils.I("EC", "data.get("+ position + ") = " + data.get(position).toString());
		// The last argument selects the field: 1 name, 2 price, 3 sale count, 4 weight.
		holder.name.addTextChangedListener(new MyTextWatcher(holder.name,position, 1));
		EditUtils.checkEmojiex(mContext, holder.name);
		holder.price.addTextChangedListener(new MyTextWatcher(holder.price,position, 2));
		holder.number.addTextChangedListener(new MyTextWatcher(holder.number,position, 3));
		holder.weight.addTextChangedListener(new MyTextWatcher(holder.weight,position, 4));
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// List.remove(Object) matches by equals, not by position.
				data.remove(value);
				// The cast requires the Context to be a GoodPublishActivity, and is reached only
				// when the last row is deleted.
				if(data.isEmpty()){
					((GoodPublishActivity)mContext).clearStandardList();
				}
				notifyDataSetChanged();
			}
		});
		// The watchers are already attached, so each setText below fires afterTextChanged and
		// writes the shown value back into value.
		holder.name.setText(value.getName());
		holder.price.setText(value.getPrice() + "");
		holder.number.setText(value.getSalenum() + "");
		// Weight is kept as an int in tenths: a stored 25 shows as 2.5.
		holder.weight.setText((value.getGoodsweight()/10f) + "");
		return convertView;
	}

	public List<GoodsStandard> getData() {
		return data;
	}

	public void setData(List<GoodsStandard> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	
	public void setIsShowWeight(boolean isShowWeight){
		this.isShowWeight = isShowWeight;
		notifyDataSetChanged();
	}
	
	/**
	 * Watches one field of one row; i picks the field and position picks the GoodsStandard.
	 */
	class MyTextWatcher implements TextWatcher {
		private EditText v;
		private int i;
		private int position;

		public MyTextWatcher(EditText editText,int position, int i) {
			this.v = editText;
			this.i = i;
			this.position = position;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			//这里来监听，当小数点后超过2位，让其不能再输入
			if (s.toString().contains(".")) {
				// These rules run for every field, name included. At most two decimals: "1.234"
				// gives 5 - 1 - 1 = 3 > 2, so it is cut to "1.23" with the cursor at the end.
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0,
							s.toString().indexOf(".") + 3);
					v.setText(s);
					v.setSelection(s.length());
				}
			}
			//当第一个为小数点时候，这一步很关键，让小数点前自动加0
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				v.setText(s);
				v.setSelection(2);
			}

			//当小数点前面第一位为0时，只能输入小数点
			if (s.toString().startsWith("0")
					&& s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					v.setText(s.subSequence(0, 1));
					v.setSelection(1);
					return;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Skips the update if the row's position no longer exists in the list.
			if(data == null || data.size() <= position){
				return;
			}
			GoodsStandard standard = data.get(position);
			if (v.getText() != null && !v.getText().toString().equals("")) {
				if (i == 1) {
					standard.setName(v.getText().toString());
				} else if (i == 2) {
					standard.setPrice(Double.valueOf(v.getText().toString()));
				} else if (i == 3) {
					standard.setSalenum(Integer.valueOf(v.getText().toString()));
					standard.setCurrentsalenum(Integer.valueOf(v.getText().toString()));
				}else if (i == 4) {
					String weightString = "^([1-9][0-9]*)|([0-9]*)+(.[0-9]{1})?$";
					// Text that fails the weight pattern shows a toast and resets the weight to 0
					// instead of being parsed.
					if(!BeanValidateUtil.matcher(v.getText().toString(), weightString)){
						ToastUtils.show(mContext, "重量输入不正确，只保留一位小数");
						standard.setGoodsweight(0);
						return;
					}
					// "2.5" is stored as 25; the int cast drops any further fraction.
					standard.setGoodsweight((int) (Double.valueOf(v.getText().toString()) * 10));
				}
			} else {
				// An emptied field clears the value: name becomes null and numbers become 0.
				if (i == 1) {
					standard.setName(null);
				} else if (i == 2) {
					standard.setPrice(0.0);
				} else if (i == 3) {
					standard.setSalenum(0);
					standard.setCurrentsalenum(0);
				}else if (i == 4) {
					standard.setGoodsweight(0);
				}
			}
		}
	}

	class ViewHolder {
		EditText name;
		EditText price;
		EditText number;
		ImageView btn_del;
		EditText weight;
		View weightView;
	}
}
