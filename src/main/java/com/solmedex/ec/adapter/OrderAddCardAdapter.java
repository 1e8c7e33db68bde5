/*
 * Lists the user's bank cards, each with a logo, bank name and card number, and marks at most one
 * of them as selected. mSelPosition holds the selected index, or -1 when none is selected.
 * setCurSel toggles it, getCurSel reads it, and each change redraws the list so only that row
 * shows the selected icon.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp;
import com.solmedex.ec.utils.LogUtils;

import java.util.List;

public class OrderAddCardAdapter extends BaseAdapter {
    private List<AcctBankCardQueryResp.AcctBankCardItem> bankCardItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means no card is selected. Any other value is a row index.
     */
    private int mSelPosition = -1;

    public OrderAddCardAdapter(List<AcctBankCardQueryResp.AcctBankCardItem> orderItems, Context context) {
        this.bankCardItems = orderItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bankCardItems != null ? bankCardItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an index past the end instead of throwing.
        return bankCardItems != null && bankCardItems.size() > position ? bankCardItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCurSel(int position) {
        LogUtils.I("NSB02", "position = " + position);
        // Tapping the selected row again clears the selection. With 2 selected, setCurSel(2) gives
        // -1, while setCurSel(3) moves the selection to 3.
        mSelPosition = (mSelPosition == position ? -1 : position);
        notifyDataSetChanged();
    }

    public int getCurSel() {
        return mSelPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtils.I("NSB02", "getView, position = " + position + ", count = " + getCount());
        ViewHolder viewHolder = new ViewHolder();
        // Every call inflates a new row, and convertView is not reused.
        convertView = inflater.inflate(R.layout.order_pay_add_card_listview, parent, false);
        viewHolder.iconPic = (ImageView) convertView.findViewById(R.id.order_pay_overage_iv);
        viewHolder.bankName = (TextView) convertView.findViewById(R.id.order_pay_overage_tv);
        viewHolder.cardNums = (TextView) convertView.findViewById(R.id.order_pay_num_tv);
        viewHolder.buttonSee = (ImageView) convertView.findViewById(R.id.circleButton);

        // Reads the list without a null check. getCount returns 0 for a null list, so the ListView
        // asks for no rows then.
        AcctBankCardQueryResp.AcctBankCardItem listItem = bankCardItems.get(position);
        if (listItem != null) {
            // Sets the local fund icon first, and the logo bound on the next line then loads onto
            // the same ImageView.
            viewHolder.iconPic.setImageResource(R.drawable.icon_localfund);
            x.image().bind(viewHolder.iconPic, listItem.getBankLogo());
            viewHolder.bankName.setText(listItem.getBankName());
            viewHolder.cardNums.setText(listItem.getBankcardCode());
            // Only the row matching mSelPosition gets icon_select, and every other row shows
            // icon_select_green.
            if (mSelPosition == position)
                viewHolder.buttonSee.setBackgroundResource(R.drawable.icon_select);
            else
                viewHolder.buttonSee.setBackgroundResource(R.drawable.icon_select_green);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iconPic;
        TextView bankName;
        TextView cardNums;
        ImageView buttonSee;
    }

    /**
     * Replaces the list and refreshes. mSelPosition is kept, so it then refers to the same index
     * in the new list.
     */
    public void setData(List<AcctBankCardQueryResp.AcctBankCardItem> data) {
        bankCardItems = data;
        OrderAddCardAdapter.this.notifyDataSetChanged();
    }
}
