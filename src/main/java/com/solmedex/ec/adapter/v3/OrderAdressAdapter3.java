/*
 * Lists the user's saved delivery addresses in rows that can be swiped open, each with edit and
 * delete actions. Each row's text is built from the address item, with the province, city and area
 * ids turned into names through RegionDaoUtil. Deleting asks for confirmation in a reusable
 * dialog, then posts a delete request. Edit starts the add/edit address screen with the item
 * passed in the Intent. After a server change succeeds, the adapter casts its Context to
 * OrderPayAdressActivity and calls updateData, so it must be created with that activity.
 */
package com.solmedex.ec.adapter.v3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.UserAddrDelReq;
import com.solmedex.ec.http.req.order.UserSetDefAddrReq;
import com.solmedex.ec.http.resp.order.UserAddrDelResp;
import com.solmedex.ec.http.resp.order.UserAddrQueryResp;
import com.solmedex.ec.http.resp.order.UserSetDefAddrResp;
import com.solmedex.ec.ui.acct.OrderPayAddAdressActivity;
import com.solmedex.ec.ui.acct.OrderPayAdressActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;
import com.solmedex.ec.view.swipelayout.SwipeLayout;
import com.solmedex.ec.view.swipelayout.adapter.BaseSwipeAdapter;

import java.util.List;

public class OrderAdressAdapter3 extends BaseSwipeAdapter {

    private List<UserAddrQueryResp.UserAddrQueryItem> orderItems;
    private LayoutInflater inflater;
    private Context context;
    private LoudingDialogIOS dialog;

    public OrderAdressAdapter3(List<UserAddrQueryResp.UserAddrQueryItem> orderItems, Context context) {
        this.orderItems = orderItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (orderItems != null && !orderItems.isEmpty()) return orderItems.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (orderItems != null && orderItems.size() > i) return orderItems.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.order_pay_manager_address_item_listview_v3, null);
        // Every row uses the same swipe layout id, so this finds the row's own SwipeLayout inside
        // the freshly inflated view.
        SwipeLayout sw = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(i));
        sw.setShowMode(SwipeLayout.ShowMode.LayDown);
        return v;
    }


    @Override
    public void fillValues(int position, View view) {
        // The holder is built fresh on every call and is not stored in a tag. Each fill looks the
        // views up again.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.receiptName = (TextView) view.findViewById(R.id.order_good_receipt_receiver);
        viewHolder.phoneNums = (TextView) view.findViewById(R.id.order_good_receipt_phone);
        viewHolder.addressName = (TextView) view.findViewById(R.id.order_good_receipt_address);
        viewHolder.isDefault = (TextView) view.findViewById(R.id.isDefault);
        viewHolder.delete = (RelativeLayout) view.findViewById(R.id.order_pay_address_manage_delete);
        viewHolder.edit = (ImageView) view.findViewById(R.id.order_pay_address_manage_edit);
        viewHolder.checked = view.findViewById(R.id.checked);
        viewHolder.sw = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        // The views are looked up first, but nothing is filled if the position is out of range or
        // the list is null.
        if (orderItems == null || orderItems.size() <= position) return;
        final UserAddrQueryResp.UserAddrQueryItem listItem = orderItems.get(position);
        viewHolder.receiptName.setText(listItem.getLinkManName());
        String province = RegionDaoUtil.getNameById(listItem.getProvince());
        String city = RegionDaoUtil.getNameById(listItem.getCity());
        String area = RegionDaoUtil.getNameById(listItem.getArea());
        // A missing area name is left out, so an address with no area reads as province + city +
        // street.
        viewHolder.addressName.setText(province + city + (area == null ? "" : area) + listItem.getAddr());
        viewHolder.phoneNums.setText(listItem.getLinkManTel());
        // An isdef value of "0" is the only case that shows the default label. Null or any other
        // value hides it and keeps its space (INVISIBLE).
        if (listItem.getIsdef() != null && listItem.getIsdef().equals("0")) {
            viewHolder.isDefault.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isDefault.setVisibility(View.INVISIBLE);
        }
        viewHolder.edit.setOnClickListener(new MyClickListener(listItem));
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's swipe layout is passed in so the dialog can close the row that was
                // swiped open.
                showDialog(listItem, viewHolder.sw);
            }
        });
        // The check mark follows the item's own checked flag. Whatever set that flag has to
        // refresh the list for the change to show.
        viewHolder.checked.setVisibility(listItem.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    private class MyClickListener implements View.OnClickListener {

        private UserAddrQueryResp.UserAddrQueryItem addrItem;

        public MyClickListener(UserAddrQueryResp.UserAddrQueryItem item) {
            this.addrItem = item;
        }

        @Override
        public void onClick(View view) {
            // Only the edit button uses this listener, so this switch has a single case.
            switch (view.getId()) {
                case R.id.order_pay_address_manage_edit:
                    editAddr(addrItem);
                    break;
            }
        }
    }

    class ViewHolder {
        SwipeLayout sw;
        TextView receiptName;
        TextView phoneNums;
        TextView addressName;
        TextView isDefault;
        RelativeLayout delete;
        ImageView edit;
        View checked;
    }

    public void resetData(List<UserAddrQueryResp.UserAddrQueryItem> list) {
        orderItems = list;
        LogUtils.I("EC", "resetData orderItems.size=" + orderItems.size());
        notifyDataSetChanged();
    }

    public List<UserAddrQueryResp.UserAddrQueryItem> getData() {
        return this.orderItems;
    }

    private void showDialog(final UserAddrQueryResp.UserAddrQueryItem item, SwipeLayout sw) {
        if (dialog == null)
            dialog = new LoudingDialogIOS(context);
        dialog.showOperateMessage("确定删除该地址吗？");
        // The dialog is reused, so the positive button is rebound here each time to delete the
        // item that was just chosen.
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAddr(item);
                dialog.dismiss();
            }
        });
        // Closes the swiped row before the dialog appears, so the row is closed whether the user
        // confirms or cancels.
        sw.close(false);
        dialog.show();
    }

    public void deleteAddr(UserAddrQueryResp.UserAddrQueryItem item) {
        if (item == null)
            return;
        UserAddrDelReq req = new UserAddrDelReq();
        // The server request carries only the address id. The list is not changed here but
        // reloaded by the activity after a success.
        req.setId(item.getId());
        HttpUtil.postByUser(req, new HttpBaseCallback<UserAddrDelResp>() {
            @Override
            public void onSuccess(UserAddrDelResp resp) {

                // The toast and the reload happen only when processHttpError returns true for the
                // response. onFinished does nothing either way.
                if (HttpErrorUtil.processHttpError(context, resp)) {
                    ToastUtils.show(context, "成功删除用户地址");
                    //刷新页面
                    ((OrderPayAdressActivity) context).updateData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Follows the same pattern as deleteAddr, but for marking the address as the default: it posts
     * the id and reloads the activity when the response passes.
     */
    private void setAddrToDefault(UserAddrQueryResp.UserAddrQueryItem item) {
        if (item == null)
            return;
        UserSetDefAddrReq req = new UserSetDefAddrReq();
        req.setId(item.getId());
        HttpUtil.postByUser(req, new HttpBaseCallback<UserSetDefAddrResp>() {
            @Override
            public void onSuccess(UserSetDefAddrResp resp) {

                if (HttpErrorUtil.processHttpError(context, resp)) {
                    ToastUtils.show(context, "成功设为默认地址");
                    ((OrderPayAdressActivity) context).updateData();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /*编辑地址*/
    public void editAddr(UserAddrQueryResp.UserAddrQueryItem addrItem) {
        // The edit screen reads the item from the extras under the key "addrItem", which is why
        // the item must be Serializable.
        Intent in = new Intent(context, OrderPayAddAdressActivity.class);
        Bundle bundle = new Bundle();
        //这里的address对象是我在列表中选中的那个item所包含的对象
        bundle.putSerializable("addrItem", addrItem);
        in.putExtras(bundle);
        context.startActivity(in);
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.addr_list_swipe;
    }
}
