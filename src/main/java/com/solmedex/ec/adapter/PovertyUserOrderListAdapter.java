/*
 * Shows a read-only list of order lines. Each row holds the goods name, the quantity with its
 * unit, the unit price, the total and a state label. setData replaces the list and redraws, and
 * getView reuses row views through a holder stored in the tag.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.poverty.PovertyFlowItem;
import com.solmedex.ec.utils.StaticUtils;

import java.util.List;

public class PovertyUserOrderListAdapter extends BaseAdapter {

    private Context context;

    private List<PovertyFlowItem> datas;

    public PovertyUserOrderListAdapter(Context getmContext) {
        super();
        context = getmContext;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers must read rows
        // from the list they passed to setData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewhodler;
        if (convertView == null) {
            viewhodler = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_poverty_user_order_list,
                    parent, false);
            viewhodler.goodname = (TextView) convertView
                    .findViewById(R.id.good_name);
            viewhodler.goodnum = (TextView) convertView
                    .findViewById(R.id.good_num);
            viewhodler.goodprice = (TextView) convertView
                    .findViewById(R.id.good_price);
            viewhodler.totalfund = (TextView) convertView
                    .findViewById(R.id.total_fund);
            viewhodler.orderstate = (TextView) convertView
                    .findViewById(R.id.order_state);
            convertView.setTag(viewhodler);
        } else {
            viewhodler = (ViewHolder) convertView.getTag();
        }
        // The list view only asks for positions below getCount, so datas is non-null here.
        PovertyFlowItem item = datas.get(position);
        if (item != null) {
            viewhodler.goodname.setText(item.getGoodsname());
            // The quantity and unit are joined with no space, so num 5 and unit "kg" show as the
            // label followed by "5kg".
            viewhodler.goodnum.setText("数量：" + item.getNum() + item.getNumunit());
            viewhodler.goodprice.setText("单价：" + item.getPrice());
            viewhodler.totalfund.setText("总价：" + item.getOrderfund());
            // The state label is the text StaticUtils maps from the pay state code.
            viewhodler.orderstate.setText(StaticUtils
                    .getPovertyOrderStateString(item.getPaystate()));
        }
        return convertView;
    }

    public void setData(List<PovertyFlowItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView goodname;
        TextView goodprice;
        TextView goodnum;
        TextView totalfund;
        TextView orderstate;
    }
}
