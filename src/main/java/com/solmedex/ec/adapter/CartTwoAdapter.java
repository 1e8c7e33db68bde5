/*
 * Backs the nested goods list inside one shop row. Each row shows a picture, a name, a price per
 * unit, an optional deposit and a quantity, together with plus and minus buttons and a checkbox.
 * The parent passes the goods list, the shop's shopcarid-to-flag map and the shop id together
 * through setmGoodItemList. A checkbox click edits that map in place and then reports the whole
 * map to CheckItemListener. The plus and minus buttons only check stock and purchase limits and
 * then pass the goods sale id and row position to QuantityChangeListener; the quantity is never
 * changed here.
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
import com.solmedex.ec.http.resp.orderplatform.QueryMyCartResp;
import com.solmedex.ec.ui.orderplatform.QuantityChangeListener;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车二级adapter
 */
public class CartTwoAdapter extends BaseAdapter  {

    private Context mContext;
    //存放选中状态<shopcarid，true or false>
    private Map<Integer, Boolean> mTState = new HashMap<>();
    //存放已选中的商品shopcarid值
    private ArrayList<Integer> mSaleIds = new ArrayList<>();
    private List<QueryMyCartResp.GoodDetailItem> mGoodItemList;
    private QuantityChangeListener mQuantityListener;
    private CheckItemListener mCheckListener;
    /**
     * Sent back with every checkItem call so the parent knows which shop's map changed.
     */
    private int mCurrentShopId;

    public CartTwoAdapter(Context context) {
        mContext = context;
    }

    /**
     * The three arguments must describe the same shop. The map is kept by reference, so toggles
     * here change the parent's stored map directly.
     */
    public void setmGoodItemList(List<QueryMyCartResp.GoodDetailItem> mGoodItemList,Map<Integer,Boolean> TState,Integer shopid) {
        this.mGoodItemList = mGoodItemList;
		mCurrentShopId = shopid;
		mTState = TState;
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getmTState() {
        return mTState;
    }

    /**
     * Filled only by checkbox clicks in this adapter instance, not from the map passed to
     * setmGoodItemList.
     */
    public ArrayList<Integer> getmSaleIds() {
        return mSaleIds;
    }

    public void setmSaleIds(ArrayList<Integer> mSaleIds) {
        this.mSaleIds = mSaleIds;
    }

    public void setmQuantityListener(QuantityChangeListener mListener) {
        this.mQuantityListener = mListener;
    }

    @Override
	public int getCount() {
        return mGoodItemList == null ? 0 : mGoodItemList.size();
    }

    @Override
    public QueryMyCartResp.GoodDetailItem getItem(int position) {
        return mGoodItemList.get(position);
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
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_order_platform_cart, parent, false);
            holder.goodPic=(ImageView) convertView.findViewById(R.id.good_imageView );
            holder.goodName=(TextView) convertView.findViewById(R.id.good_name );
            holder.goodPrice=(TextView) convertView.findViewById(R.id.good_amount );
            holder.goodDeposit=(TextView) convertView.findViewById(R.id.good_deposit );
            holder.goodNumber=(TextView) convertView.findViewById(R.id.quantity_number );

            holder.mIncrement = (Button)convertView.findViewById(R.id.cart_increment);
            holder.mDecrement = (Button)convertView.findViewById(R.id.cart_decrement);
            holder.mSelectBtn = (CheckBox)convertView.findViewById(R.id.cart_chekbox);
            holder.mContainer = convertView.findViewById(R.id.item_container_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QueryMyCartResp.GoodDetailItem goodDetailItem = mGoodItemList.get(position);
        if (goodDetailItem == null) {
            return null;
        } else {
            holder.goodName.setText(goodDetailItem.getGoodsname());
            // Text is the currency sign, the price, a slash and the unit name looked up from the
            // unit code; a price of 12.5 in a unit named box shows as ￥12.5/box.
            holder.goodPrice.setText("￥"+goodDetailItem.getPrice()+"/"+ LoadDefaultAppData.getNameByCode(goodDetailItem.getGoodunit()));
            if(goodDetailItem.getDepositprice()!=null){
                holder.goodDeposit.setVisibility(View.VISIBLE);
                holder.goodDeposit.setText("￥"+goodDetailItem.getDepositprice()+"/"+ LoadDefaultAppData.getNameByCode(goodDetailItem.getGoodunit()));
            }else{
                // Hidden explicitly so a recycled row does not keep the deposit of the goods it
                // showed before.
                holder.goodDeposit.setVisibility(View.GONE);
            }
            // Concatenating with an empty string makes the count text; passing an int to setText
            // would be read as a string resource id.
            holder.goodNumber.setText(""+goodDetailItem.getCargoodsnum());

            x.image().bind(holder.goodPic, goodDetailItem.getIndeximg());

            // The cases "0" and "1" fall through to default, so every online state gets the same
            // buttons and checkbox.
            switch (goodDetailItem.getOnlinestate()) {// 判断上下架状态
                case "0":
                //未上架的暂不处理
                case "1":
                default:
                    holder.mIncrement.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A stock of -1 or any positive stock allows the step. A max of zero
							// or less means no limit; otherwise the step is passed on only while
							// the cart count is below the max. For example, with max 5 a count of
							// 4 is passed on, while a count of 5 shows the limit toast.
							if (goodDetailItem.getStocknum() == -1||goodDetailItem.getStocknum() > 0) {//不限库存(-1)或剩余库存>0时允许增加
								if (goodDetailItem.getMaxnum() == 0 || goodDetailItem.getMaxnum()<=0||goodDetailItem.getCargoodsnum() < goodDetailItem.getMaxnum()) {
									mQuantityListener.incrementCount(goodDetailItem.getGoodsaleid(), position);
								}else {
									ToastUtils.show(mContext, "商品限购数量：" + goodDetailItem.getMaxnum());
								}
							} else {
								ToastUtils.show(mContext, "商品库存数量不足！");
							}
						}
					});

                    holder.mDecrement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
							// Only a negative stock other than -1 blocks the step; no lower bound
							// on the quantity is checked here.
							if (goodDetailItem.getStocknum() == -1||goodDetailItem.getStocknum() >= 0) {
								mQuantityListener.decrementCount(goodDetailItem.getGoodsaleid(), position);
							}
                        }
                    });

                    // 切换单件商品的选中状态并通知上一级
                    holder.mSelectBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
							if(mTState!=null){
								// A missing entry is treated as checked, as in the display code
								// below.
								if (!Boolean.FALSE.equals(mTState.get(goodDetailItem.getShopcarid()))) {
									// The clicked id is added to or removed from mSaleIds
									// alongside the map entry.
									mTState.put(goodDetailItem.getShopcarid(), false);
									mSaleIds.remove(goodDetailItem.getShopcarid());
								} else {
									mTState.put(goodDetailItem.getShopcarid(), true);
									mSaleIds.add(goodDetailItem.getShopcarid());
								}
								// Redraws this list first, then hands the whole map to the parent,
								// which uses it to recompute the shop flag.
								notifyDataSetChanged();
								mCheckListener.checkItem(mCurrentShopId,mTState);
							}
                        }
                    });


                    if (mTState.get(goodDetailItem.getShopcarid())==null){//如果是刚进来的，有可能状态未初始化
                        holder.mSelectBtn.setChecked(true);
                    }else {
                        holder.mSelectBtn.setChecked(mTState.get(goodDetailItem.getShopcarid()));
                    }
                    break;
            }
        }
        return convertView;
    }

    /**
     * Receives the shop id and that shop's full item map after each toggle.
     */
    public interface CheckItemListener {
        void checkItem(int shopId, Map<Integer, Boolean> mT);
    }

    public void setmCheckListener(CheckItemListener mCheckListener) {
        this.mCheckListener = mCheckListener;
    }

    class ViewHolder {
        ImageView goodPic;  // 商品图片
        TextView goodName; // 商品名称
        TextView goodPrice; // 商品价格
        TextView goodDeposit;//租金
        TextView goodNumber;// 购物车中商品数量

        Button mIncrement;// 增加按钮
        Button mDecrement;// 减少按钮
        CheckBox mSelectBtn;// 单件商品是否被选中
        View mContainer;
    }
}
