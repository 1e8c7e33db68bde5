/*
 * Lists cart goods, each row with a selection checkbox and plus and minus buttons, and sums the
 * prices of the selected rows. setData replaces the goods and marks every row selected.
 * mCheckBoxState is keyed by row position, while mSaleIds holds the ids of the selected rows. The
 * buttons never change quantities themselves: they check the row is selected and check stock or
 * the current count, then call the listeners registered through the setters, so those must be set
 * before rows are clicked. caluateCunrrentAmount reads the same selection map to total price,
 * deposit and count.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.http.resp.orderplatform.QueryMyCartResp.CartGoodItem;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车编辑Adapter
 * 
 */
public class OrderPlatformCartAdapter extends BaseAdapter {

	/**
	 * Result of caluateCunrrentAmount: price times count and deposit times count, each summed over
	 * selected rows, plus the summed count.
	 */
	public class CurrentAmountItem {
		double mTotalAmount;
		double mDespoitFund;
		int mGoodNums;

		public double getmTotalAmount() {
			return mTotalAmount;
		}

		public void setmTotalAmount(double mTotalAmount) {
			this.mTotalAmount = mTotalAmount;
		}

		public double getmDespoitFund() {
			return mDespoitFund;
		}

		public void setmDespoitFund(double mDespoitFund) {
			this.mDespoitFund = mDespoitFund;
		}

		public int getmGoodNums() {
			return mGoodNums;
		}

		public void setmGoodNums(int mGoodNums) {
			this.mGoodNums = mGoodNums;
		}

	}

	/**
	 * Row position to selected flag; setData writes true for every index, and the click handlers,
	 * getView and the totals read it by position.
	 */
	private Map<Integer, Boolean> mCheckBoxState = new HashMap<Integer, Boolean>();
	/**
	 * Ids of the selected rows, handed to selectActionListener after each checkbox click.
	 */
	private ArrayList<Integer> mSaleIds = new ArrayList<Integer>();
	private Context mContext;
	private List<CartGoodItem> mCartGoodItem;

	private NumberIncreaseListener increaseListener;
	private NumberDecreaseListener decreaseListener;
	private SelectActionListener selectActionListener;

	public void setSelectActionListener(SelectActionListener selectActionListener) {
		this.selectActionListener = selectActionListener;
	}

	public Map<Integer, Boolean> getmCheckBoxState() {
		return mCheckBoxState;
	}

	/**
	 * Setting the map also redraws the list, which is why the checkbox handler passes the same map
	 * back in after changing it.
	 */
	public void setmCheckBoxState(Map<Integer, Boolean> mCheckBoxState) {
		this.mCheckBoxState = mCheckBoxState;
		notifyDataSetChanged();
	}

	public void setIncreaseListener(NumberIncreaseListener increaseListener) {
		this.increaseListener = increaseListener;
	}

	public void setDecreaseListener(NumberDecreaseListener decreaseListener) {
		this.decreaseListener = decreaseListener;
	}

	public OrderPlatformCartAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mCartGoodItem == null ? 0 : mCartGoodItem.size();
	}

	@Override
	public CartGoodItem getItem(int position) {
		// Expects setData to have supplied a list and the position to be in range.
		return mCartGoodItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_order_platform_cart,
					parent, false);

			holder.goodPic = (ImageView) convertView.findViewById(R.id.good_imageView);
			holder.goodName = (TextView) convertView.findViewById(R.id.good_name);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.good_amount);
			holder.goodDeposit = (TextView) convertView.findViewById(R.id.good_deposit);
			holder.goodNumber = (TextView) convertView.findViewById(R.id.quantity_number);
			holder.mIncrement = (Button) convertView.findViewById(R.id.cart_increment);
			holder.mDecrement = (Button) convertView.findViewById(R.id.cart_decrement);

			holder.mSelectBtn = (CheckBox) convertView.findViewById(R.id.cart_chekbox);
			holder.mContainer = convertView.findViewById(R.id.item_container_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mCartGoodItem == null) {
			return null;
		}

		final CartGoodItem goodItem = mCartGoodItem.get(position);
		if (goodItem == null) {
			return null;
		}

		// 设置名称
		holder.goodName.setText(goodItem.getGoodsname());
		// 设置价格
		holder.goodPrice.setText("￥" + goodItem.getPrice() + "/"
				+ LoadDefaultAppData.getNameByCode(goodItem.getGoodunit()));
		// 设置保证金价格
		holder.goodDeposit.setText("￥" + goodItem.getDepositPrice() + "/"
				+ LoadDefaultAppData.getNameByCode(goodItem.getGoodunit()));
		// 设置数量
		holder.goodNumber.setText(goodItem.getCargoodsnum() + "");

		// 设置图片
		x.image().bind(holder.goodPic, goodItem.getIndeximg());
		String onlineState = goodItem.getOnlinestate();

		// Every onlinestate value, "0" and "1" included, falls into the same branch, so all rows
		// get the same listeners.
		switch (onlineState) {
		case "0":
		case "1":
		default:
			holder.mIncrement.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Clicks on an unselected row are ignored.
					if (mCheckBoxState.get(position)) {
						// A stock of -1 skips the stock check and always forwards the increase.
						if (goodItem.getStocknum() == -1) {
							increaseListener.numberIncrease(goodItem.getGoodssaleid(), position);
							return;
						}
						// Zero or other negative stock lets nothing through. Otherwise increase is
						// allowed while the count is below the stock, e.g. stock 5 allows 4 to
						// become 5.
						if (goodItem.getStocknum() > 0) {
							if (goodItem.getCargoodsnum() >= goodItem.getStocknum()) {
								ToastUtils.show(mContext, "库存不足！");
							} else {
								increaseListener.numberIncrease(goodItem.getGoodssaleid(), position);
							}

						}
					}

				}
			});

			holder.mDecrement.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mCheckBoxState.get(position)) {
						// A count of 1 is still forwarded to the listener; only a count of 0 or
						// less shows the warning.
						if (goodItem.getCargoodsnum() <= 0) {
							ToastUtils.show(mContext, "亲，商品购买数量不能再少！");
						} else {
							decreaseListener.numberDecrease(goodItem.getGoodssaleid(), position);
						}
					}

				}
			});

			holder.mSelectBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Toggles the row: flips its flag, redraws the list, then adds or removes the
					// row's id in mSaleIds before reporting the new state.
					if (mCheckBoxState.get(position)) {

						mCheckBoxState.put(position, false);
						setmCheckBoxState(mCheckBoxState);

						mSaleIds.remove(goodItem.getId());
					} else {
						mCheckBoxState.put(position, true);
						setmCheckBoxState(mCheckBoxState);

						mSaleIds.add(goodItem.getId());
					}
					// The listener receives the adapter's own mSaleIds list and the row's updated
					// flag.
					selectActionListener.selectAction(position, mSaleIds, getmCheckBoxState().get(position));
				}
			});
			// Checking from the map on each bind makes a recycled row show its own selection
			// rather than that of the row it showed before.
			holder.mSelectBtn.setChecked(getmCheckBoxState().get(position));
			break;
		}

		return convertView;
	}

	public void setData(List<CartGoodItem> data) {
		mCartGoodItem = data;
		// Ids are cleared before the rebuild so ids from earlier data do not remain; map entries
		// past the new size stay but are never read, since every reader stays within the list.
		mSaleIds.clear();
		if (mCartGoodItem != null) {
			// Every row starts selected and mSaleIds is rebuilt with every row's id.
			for (int i = 0; i < mCartGoodItem.size(); i++) {
				mCheckBoxState.put(i, true);
				mSaleIds.add(mCartGoodItem.get(i).getId());
			}
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView goodPic;
		TextView goodNumber;
		TextView goodName;
		TextView goodPrice;
		TextView goodDeposit;
		Button mIncrement;
		Button mDecrement;
		CheckBox mSelectBtn;
		View mContainer;
	}

	/**
	 * 计算当前选择商品的金额
	 * 
	 * @return 返回商品金额对象
	 */
	public CurrentAmountItem caluateCunrrentAmount() {
		CurrentAmountItem currentAmountItem = new CurrentAmountItem();
		double mTotalAmount = 0.0;
		double positionFund = 0.0;
		double mDespoitFund = 0.0;
		int goodNum = 0;
		// With no data the result is null rather than zero totals.
		if (mCartGoodItem == null) {
			currentAmountItem = null;
		} else {

			for (int i = 0; i < mCartGoodItem.size(); i++) {
				// Example: a selected row priced 10.0 with deposit 2.0 and count 3, plus an
				// unselected row, gives total 30.0, deposit 6.0 and count 3.
				if (mCheckBoxState.get(i)) {
					int goodN = 0;
					positionFund = getItem(i).getPrice().doubleValue();// 一个商品的价格
					double positionDeFund = getItem(i).getDepositPrice().doubleValue();// 一个商品的保证金额
					goodN = getItem(i).getCargoodsnum();

					mTotalAmount += positionFund * goodN;
					mDespoitFund += positionDeFund * goodN;
					goodNum += goodN;
				}
				// Logs the running total after every row, selected or not.
				LogUtils.I("NSB02", "mTotalAmount = " + mTotalAmount);
			}
			currentAmountItem.setmDespoitFund(mDespoitFund);
			currentAmountItem.setmTotalAmount(mTotalAmount);
			currentAmountItem.setmGoodNums(goodNum);
		}
		return currentAmountItem;
	}

	/**
	 * 减数量监听
	 *
	 */
	public interface NumberDecreaseListener {
		/**
		 * saleId is the row's goodssaleid and position its row index; the adapter calls this only
		 * for a selected row whose count is above 0.
		 */
		void numberDecrease(Integer saleId, int position);
	}

	/**
	 * 加数量监听
	 *
	 */
	public interface NumberIncreaseListener {
		void numberIncrease(Integer saleId, int position);
	}

	public interface SelectActionListener {
		/**
		 * mConsumeAllIds is the adapter's mSaleIds list and isSelect the row's flag after the
		 * toggle.
		 */
		void selectAction(int position, ArrayList<Integer> mConsumeAllIds, Boolean isSelect);
	}

}
