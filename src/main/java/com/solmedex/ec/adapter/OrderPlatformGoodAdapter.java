/*
 * Binds a list of mall goods into list rows that show the name, price, an optional commission
 * line, an image and the cart count, and turns the plus and minus buttons into callbacks. Items
 * arrive through setData, which replaces the list and redraws. Both listeners must be registered
 * before a row button is tapped, because the click handlers call them directly. The adapter only
 * reports the goods-sale id, the row position and the current cart count. It never changes the
 * count itself, so the caller must update the items and then call setData or notifyDataSetChanged
 * before new numbers appear.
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
import com.solmedex.ec.http.resp.orderplatform.QueryGoodByTypeIdResp.MallGoodInfoItem;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desp  商品列表的适配器
 */

public class OrderPlatformGoodAdapter extends BaseAdapter {
    private Context mContext;
    private List<MallGoodInfoItem> mGoodInfoItems;
    /**
     * Stored by setQuantity, but getView reads the displayed count from each item's getCarnum
     * rather than from this map.
     */
    private Map<Integer, Integer> quantitys = new HashMap<>();

    private NumberIncreaseListener increaseListener;
    private NumberDecreaseListener decreaseListener;

    public OrderPlatformGoodAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's map reference as it is, without copying it, and then redraws every
     * visible row.
     */
    public void setQuantity(Map<Integer, Integer> quantity) {
        this.quantitys = quantity;
        notifyDataSetChanged();
    }

    public void setIncreaseListener(NumberIncreaseListener increaseListener) {
        this.increaseListener = increaseListener;
    }

    public void setDecreaseListener(NumberDecreaseListener decreaseListener) {
        this.decreaseListener = decreaseListener;
    }

    @Override
    public int getCount() {
        // Before the first setData the list is null, so it counts as zero rows and the list shows
        // nothing.
        return mGoodInfoItems == null ? 0 : mGoodInfoItems.size();
    }

    @Override
    public MallGoodInfoItem getItem(int position) {
        // There is no bounds or null check here, so callers must pass a position below getCount
        // after setData has been called.
        return mGoodInfoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever setData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_order_platform_cart, parent, false);
            viewHolder.goodPic = (ImageView) convertView.findViewById(R.id.good_imageView);
            viewHolder.goodName = (TextView) convertView.findViewById(R.id.good_name);
            viewHolder.goodPrice = (TextView) convertView.findViewById(R.id.good_amount);
            viewHolder.goodDeposit = (TextView) convertView.findViewById(R.id.good_deposit);
            viewHolder.goodNumber = (TextView) convertView.findViewById(R.id.quantity_number);
            viewHolder.goodRemark = (TextView) convertView.findViewById(R.id.good_remark);
            viewHolder.mIncrement = (Button) convertView.findViewById(R.id.cart_increment);
            viewHolder.mDecrement = (Button) convertView.findViewById(R.id.cart_decrement);
            viewHolder.mSelectBtn = (CheckBox) convertView.findViewById(R.id.cart_chekbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(mGoodInfoItems == null || mGoodInfoItems.isEmpty()){
            return null;
        }
        final MallGoodInfoItem goodInfo = mGoodInfoItems.get(position);
        if(goodInfo == null){
            return null;
        }
        viewHolder.goodName.setText(goodInfo.getGoodsname());
        // The cast truncates toward zero, so a commission of 0.5 hides the line while a commission
        // of 1.2 shows it.
        if (((int) goodInfo.getCommission()) == 0) {
            viewHolder.goodDeposit.setVisibility(View.GONE);
        } else {
            viewHolder.goodDeposit.setVisibility(View.VISIBLE);
            // The price and commission lines both append the unit name, which is looked up from
            // the item's unit code.
            viewHolder.goodDeposit.setText("佣金:" + NumberFormatUtils.NumberFormat(goodInfo.getCommission()) + "元/" + LoadDefaultAppData.getNameByCode(goodInfo.getGoodunit()));
        }
        viewHolder.goodPrice.setText("价格:" + NumberFormatUtils.NumberFormat(goodInfo.getPrice()) + "元/" + LoadDefaultAppData.getNameByCode(goodInfo.getGoodunit()));
        x.image().bind(viewHolder.goodPic, goodInfo.getIndeximg());
        // The checkbox belongs to the row layout but is always hidden in this list.
        viewHolder.mSelectBtn.setVisibility(View.GONE);
        viewHolder.goodNumber.setText("" + goodInfo.getCarnum());

        // 增加商品数量，库存为 -1 表示不限库存
        viewHolder.mIncrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stock of 0, or any negative value other than -1, shows the shortage toast
                // instead; the listener receives the count from before the increase.
                if (goodInfo.getStocknum() == -1 || goodInfo.getStocknum() > 0) {
                    increaseListener.numberIncrease(goodInfo.getGoodssaleid(), position, goodInfo.getCarnum());
                } else {
                    ToastUtils.show(mContext, "商品库存数量不足！");
                }
            }
        });

        // 减少商品数量
        viewHolder.mDecrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts of zero or below stop here, so the listener only ever receives a
                // pre-decrease count of at least 1.
                if (goodInfo.getCarnum() <= 0) {
                    ToastUtils.show(mContext, "商品购买数量不能再少！");
                } else {
                    decreaseListener.numberDecrease(goodInfo.getGoodssaleid(), position, goodInfo.getCarnum());
                }

            }
        });

        return convertView;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear only after the next
     * notifyDataSetChanged.
     */
    public void setData(List<MallGoodInfoItem> data) {
        this.mGoodInfoItems = data;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView goodPic;
        TextView goodName;
        TextView goodPrice;
        TextView goodDeposit;
        TextView goodNumber;
        TextView goodRemark;

        CheckBox mSelectBtn;
        Button mIncrement;
        Button mDecrement;
    }

    /**
     * Called with the goods-sale id, the row position and the cart count as it was when the button
     * was tapped.
     */
    public  interface NumberIncreaseListener{
       public  void numberIncrease(Integer goodsSaleId, int position, Integer carNum);
    }

    public  interface NumberDecreaseListener{
       public  void numberDecrease(Integer goodsSaleId,int position,Integer carNum);
    }
}
