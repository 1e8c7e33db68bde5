/*
 * Shows product rows that swipe open to reveal a delete button, and routes deletes through a
 * confirmation dialog. generateView inflates the row and sets the swipe mode. fillValues looks up
 * the row's views and binds the item on each call. A tap on a row forwards the item to the
 * callback. The delete button closes the swipe and opens the shared dialog, whose positive button
 * reports onItemDelete and dismisses.
 */
package com.solmedex.ec.adapter.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;
import com.solmedex.ec.view.swipelayout.SwipeLayout;
import com.solmedex.ec.view.swipelayout.adapter.BaseSwipeAdapter;

import java.util.List;

public class GoodsLineEditAdapter extends BaseSwipeAdapter {

    private Context mContext;
    /**
     * Stays null with the one-argument constructor until resetData is called; getCount then
     * returns 0.
     */
    private List<IindexGoodsInfo> mGoodsList;
    private GoodsBaseItemCallBack callBack;
    /**
     * Created on first use and shared by all rows; showDialog replaces its positive-button
     * listener each time, so it always acts on the last row whose delete was pressed.
     */
    private LoudingDialogIOS dialog;

    public GoodsLineEditAdapter(Context context) {
        mContext = context;
    }

    public GoodsLineEditAdapter(Context context, List<IindexGoodsInfo> goodsList) {
        mContext = context;
        mGoodsList = goodsList;
    }

    @Override
    public int getCount() {
        if (mGoodsList != null) {
            return mGoodsList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mGoodsList != null && mGoodsList.size() > position) {
            return mGoodsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // resolved against a parent.
        View v = LayoutInflater.from(mContext).inflate(R.layout.goods_listview_line_item_edit_v3, null);
        // getSwipeLayoutResourceId returns the same id for every position, so every row uses one
        // swipe layout id.
        SwipeLayout swipeLayout = v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {

        // A fresh holder per call; views are looked up again on each bind rather than cached in a
        // tag.
        ViewHolder holder = new ViewHolder();

        holder.goodsImage = convertView.findViewById(R.id.iv_goods);
        holder.goodsName = convertView.findViewById(R.id.goods_name);
        holder.goodsPrice = convertView.findViewById(R.id.goods_price);
        holder.goodsRemark = convertView.findViewById(R.id.goods_remark);
        holder.amount = convertView.findViewById(R.id.amount);
        holder.goods_delete = convertView.findViewById(R.id.goods_delete);
        holder.sw = convertView.findViewById(getSwipeLayoutResourceId(position));
        if (mGoodsList != null && mGoodsList.size() > position) {
            final IindexGoodsInfo item = mGoodsList.get(position);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onItemClick(item);
                    }
                }
            });

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_default);
            Glide.with(mContext).load(item.getImgUrl()).apply(options).into(holder.goodsImage);
            holder.goodsName.setText(item.getName());
            holder.goodsRemark.setText(item.getRemark());
            // INVISIBLE keeps the remark's space in the layout while hiding the text just set.
            holder.goodsRemark.setVisibility(View.INVISIBLE);

            holder.goodsPrice.setText(NumberFormatUtils.MoneyFormat(item.getPrice()));
            // Concatenating with "" turns the amount into text of its value.
            holder.amount.setText("" + item.getAmount());
            // The holder's swipe layout is passed along so the dialog step can close this row.
            holder.goods_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(item, holder.sw);
                }
            });
        }

    }

    public void resetData(List<IindexGoodsInfo> goodsList) {
        mGoodsList = goodsList;
        notifyDataSetChanged();
    }

    public List<IindexGoodsInfo> getData() {
        return mGoodsList;
    }

    /**
     * The swipe closes before the dialog appears, whichever button the user then picks.
     * onItemDelete is reached only through the positive button, and the dialog is dismissed after
     * the callback returns.
     */
    private void showDialog(final IindexGoodsInfo goodsItem, final SwipeLayout swipeLayout) {

        if (dialog == null) {
            dialog = new LoudingDialogIOS(mContext);
        }
        dialog.showOperateMessage("确定删除该收藏吗？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemDelete(goodsItem);
                }
                dialog.dismiss();
            }
        });

        swipeLayout.close(false);
        dialog.show();
    }

    public GoodsBaseItemCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(GoodsBaseItemCallBack callBack) {
        this.callBack = callBack;
    }


    class ViewHolder {
        ImageView goodsImage;
        SwipeLayout sw;
        TextView goodsPrice;
        TextView goodsRemark;
        TextView goodsName;
        TextView amount;
        RelativeLayout goods_delete;
    }

    /**
     * onItemDelete fires only after the user confirms in the dialog, never straight from the
     * delete button.
     */
    public interface GoodsBaseItemCallBack {
        void onItemClick(IindexGoodsInfo bean);

        void onItemDelete(IindexGoodsInfo bean);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.good_list_swipe;
    }


}
