/*
 * Binds a list of order records to list rows and handles each row's action buttons. Each row shows
 * the shop logo and name, a state label, a totals line and a nested list of goods lines.
 * initStateView picks the button labels and visibility from the order's trade, pay, refund and
 * rights state codes. MyOnClickListener decides the action from the clicked button's current text,
 * so the label set in initStateView decides what a tap does. Actions either open another activity
 * or confirm through one shared LoudingDialogIOS and then post a request via HttpUtil.postByUser.
 * The delete, cancel and delay success paths call the host's updateCurData callback, so
 * setUpdateData must be called before any of them can finish.
 */
package com.solmedex.ec.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.GoodsLineAdapter;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.OrderCancelReq;
import com.solmedex.ec.http.req.order.OrderConfirmReceiveReq;
import com.solmedex.ec.http.req.order.OrderDeleteReq;
import com.solmedex.ec.http.req.order.OrderNotifySendReq;
import com.solmedex.ec.http.req.order.v3.OrderDelayReceiveReq;
import com.solmedex.ec.http.req.uc.SPWCheckReq;
import com.solmedex.ec.http.resp.order.OrderConfirmReceiveResp;
import com.solmedex.ec.http.resp.order.OrderDeleteResp;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.http.resp.order.OrderNotifySendResp;
import com.solmedex.ec.http.resp.order.OrderQueryItem;
import com.solmedex.ec.http.resp.order.v3.OrderDelayReceiveResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.SPWCheckOnCashResp;
import com.solmedex.ec.ui.acct.OrderDeliveryActivity;
import com.solmedex.ec.ui.acct.OrderReviewsActivity;
import com.solmedex.ec.ui.acct.v2.KuaidiActivity2;
import com.solmedex.ec.ui.pay.PayTypeSelActivity;
import com.solmedex.ec.ui.popwindow.InputPasswordPopWindow;
import com.solmedex.ec.ui.user.SetPassWordQuestionActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter implements DialogInterface.OnClickListener {
    /**
     * Created lazily and shared by the delete, cancel and confirm-receipt prompts. Each use
     * replaces the message and the positive-button listener before showing it.
     */
    private LoudingDialogIOS dialog;
    private Activity context;
    private LayoutInflater inflater;
    private List<OrderQueryItem> orderList;
    /**
     * Overwritten on every getView call, so it holds only the adapter of the most recently bound
     * row.
     */
    private GoodsLineAdapter subAdapter;
    private updateCurData mUpdateData;

    /**
     * Leaves orderList null, so getCount returns 0 until setData is called.
     */
    public OrderListAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public OrderListAdapter(Activity context, List<OrderQueryItem> orderList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orderList = orderList;
    }

    /**
     * Stores the caller's list reference. reqDelOrder later removes entries from this same list,
     * and the caller sees those removals.
     */
    public void setData(List<OrderQueryItem> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (orderList != null) {
            return orderList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set or the position is at or past the end. For example,
        // with 3 orders, position 3 gives null.
        if (orderList != null && orderList.size() > position)
            return orderList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after reqDelOrder removes an earlier order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Standard view-holder reuse: the layout is inflated and its views are looked up only
        // once, and recycled rows fetch them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_detail_item_listview_v3, parent, false);
            holder.iconPic = (ImageView) convertView.findViewById(R.id.order_shop_top_icon);
            holder.shopName = (TextView) convertView.findViewById(R.id.order_shop_top_content);
            holder.stateName = (TextView) convertView.findViewById(R.id.order_shop_top_state);
            holder.safeName = (TextView) convertView.findViewById(R.id.good_order_safe_content);
            holder.moneyName = (TextView) convertView.findViewById(R.id.good_order_money_content);

            holder.buttonRight = (Button) convertView.findViewById(R.id.good_order_delete_btn);
            holder.buttonExt = (TextView) convertView.findViewById(R.id.good_order_ext_btn);
            holder.buttonSecond = (Button) convertView.findViewById(R.id.good_order_second_btn);
            holder.buttonLeft = (Button) convertView.findViewById(R.id.good_order_last_btn);
            holder.contentName = (TextView) convertView.findViewById(R.id.good_order_safe_total);
            holder.sublistview = (CommonListView) convertView.findViewById(R.id.good_order_listview2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Indexes orderList directly, so getView relies on the list being non-null whenever
        // getCount reports rows.
        final OrderQueryItem listItem = orderList.get(position);
        // A null or empty logo path sets the bundled placeholder explicitly, so a recycled row
        // does not keep the previous order's image in that case.
        if (listItem.getLogoPath() == null || listItem.getLogoPath().isEmpty()) {
            holder.iconPic.setImageResource(R.drawable.order_shop_icon);
        } else {
            x.image().bind(holder.iconPic, listItem.getLogoPath());
        }
        holder.shopName.setText(listItem.getShopname());
        // This raw label stays only when initStateView leaves it alone, such as an unknown trade
        // state in its default branch. Known states overwrite it.
        holder.stateName.setText(listItem.getOrderState());

        initStateView(holder, listItem);
        // The count is the number of detail lines, not the sum of quantities. For example, two
        // goods lines of 5 units each still read "共计2件商品". Both amounts go through MoneyFormat
        // before being joined.
        holder.contentName
                .setText("共计" + listItem.getDetails().size() + "件商品　合计："
                        + com.solmedex.ec.utils.NumberFormatUtils.MoneyFormat(listItem.getOrderFund()) + "(含运费"
                        + NumberFormatUtils.MoneyFormat(listItem.getDispatchFund()) + ")");
        // A new goods adapter is built on each bind from the converted details, and its click
        // callback captures this row's order.
        subAdapter = new GoodsLineAdapter(context, convertGoodsData(listItem.getDetails()));

        holder.sublistview.setAdapter(subAdapter);
        subAdapter.setCallBack(new GoodsLineAdapter.GoodsBaseItemCallBack() {

            // Tapping any goods line opens the delivery screen for the whole order, keyed by its
            // order SN under the extra "orderSN".
            @Override
            public void onItemClick(IindexGoodsInfo info) {
                Intent intent = new Intent(context, OrderDeliveryActivity.class);
                intent.putExtra("orderSN", listItem.getOrderSN());
                context.startActivity(intent);
            }
        });
        return convertView;

    }

    /**
     * Maps each order detail onto a goods-line view model in the same order. The remark is always
     * blank, the price is the final price, the amount is the goods count and the unit is the
     * standard name. An empty detail list yields an empty result.
     */
    private List<IindexGoodsInfo> convertGoodsData(List<OrderDetailItem> list) {
        List<IindexGoodsInfo> result = new ArrayList<IindexGoodsInfo>();
        for (OrderDetailItem item : list) {
            IndexGoodsInfo info = new IndexGoodsInfo();
            info.setGoodsId(item.getGoodsId());
            info.setName(item.getGoodsName());
            info.setRemark("");
            info.setPrice(item.getFinalPrice());
            info.setImgUrl(item.getGoodsPic());
            info.setAmount(item.getGoodsNum());
            info.setPerUnit(item.getStandardName());
            result.add(info);
        }

        return result;
    }

    /**
     * Resets the parts a recycled row may have changed, then sets labels and visibility per trade
     * state. The labels chosen here are exactly what MyOnClickListener matches to pick an action.
     */
    private void initStateView(ViewHolder holder, OrderQueryItem orderQueryItem) {
        if (holder == null || orderQueryItem == null) {
            return;
        }
        holder.buttonSecond.setVisibility(View.GONE);
        // A state string derived from the refund and rights codes. When it is non-null it replaces
        // the state label in trade states 1, 2 and 4, but not in 0, 3 or 5.
        String tempStr = StaticUtils.getOrderStateString(orderQueryItem.getRefundState(), orderQueryItem.getRightsState());
        // The right button starts visible. Only trade states 4 and 5 hide it again.
        holder.buttonRight.setVisibility(View.VISIBLE);
        // recycled rows may carry a disabled pay button from a previous order
        holder.buttonRight.setEnabled(true);
        // The trade state arrives as a string and is parsed here. Text that is not a number throws
        // NumberFormatException, and any number without a case falls to the default branch and
        // changes nothing further.
        switch (Integer.valueOf(orderQueryItem.getTradeState())) {
            case 0:
                // Pay states "0", "1" and "3" all offer pay, contact seller and cancel, and differ
                // only in the label. Each ends with a break inside its own branch, so only other
                // pay codes continue into case 1.
                if (orderQueryItem.getOrderPayState().equals("0")) {
                    holder.buttonRight.setText(" 支付 ");
                    holder.buttonExt.setText("联系卖家");
                    holder.buttonExt.setVisibility(View.VISIBLE);
                    holder.buttonLeft.setText("取消订单");
                    holder.buttonLeft.setVisibility(View.VISIBLE);
                    holder.stateName.setText("未支付");
                    break;
                } else if (orderQueryItem.getOrderPayState().equals("1")) {
                    holder.buttonRight.setText(" 支付 ");
                    // While payment is in progress (label 支付中), the pay button stays visible but
                    // is disabled. The reset near the top of this method re-enables it on
                    // rebinding.
                    holder.buttonRight.setEnabled(false);
                    holder.buttonExt.setText("联系卖家");
                    holder.buttonExt.setVisibility(View.VISIBLE);
                    holder.buttonLeft.setText("取消订单");
                    holder.buttonLeft.setVisibility(View.VISIBLE);
                    holder.stateName.setText("支付中");
                    break;
                } else if (orderQueryItem.getOrderPayState().equals("3")) {
                    holder.buttonRight.setText(" 支付 ");
                    holder.buttonExt.setText("联系卖家");
                    holder.buttonExt.setVisibility(View.VISIBLE);
                    holder.buttonLeft.setText("取消订单");
                    holder.buttonLeft.setVisibility(View.VISIBLE);
                    holder.stateName.setText("支付失败");
                    break;
                }
                // other pay states are shown like an unshipped order
            case 1:
                // Refund codes "0" and "2" allow the shipment-reminder button, but only when the
                // rights code is "0". Any other refund or rights code leaves only a contact-seller
                // button.
                if (orderQueryItem.getRefundState().equals("0")
                        || orderQueryItem.getRefundState().equals("2")) {
                    if (orderQueryItem.getRightsState().equals("0")) {
                        holder.buttonRight.setText("提醒发货");
                        holder.buttonRight.setVisibility(View.VISIBLE);
                        holder.buttonExt.setText("联系卖家");
                        holder.buttonExt.setVisibility(View.VISIBLE);
                        holder.buttonLeft.setVisibility(View.GONE);
                    } else {
                        holder.buttonRight.setText("联系卖家");
                        holder.buttonRight.setVisibility(View.VISIBLE);
                        holder.buttonExt.setVisibility(View.GONE);
                        holder.buttonLeft.setVisibility(View.GONE);
                    }
                } else {
                    holder.buttonRight.setText("联系卖家");
                    holder.buttonRight.setVisibility(View.VISIBLE);
                    holder.buttonExt.setVisibility(View.GONE);
                    holder.buttonLeft.setVisibility(View.GONE);
                }
                holder.stateName.setText("未发货");
                if(tempStr != null){
                    holder.stateName.setText(tempStr);
                }
                break;
            case 2:
                // Refund codes "0", "1" and "2" show confirm receipt. Code "1" is still refused
                // with a toast when the button is tapped.
                if (orderQueryItem.getRefundState().equals("0")
                        || orderQueryItem.getRefundState().equals("2")
                        || orderQueryItem.getRefundState().equals("1")) {
                    // The second button is the only element shown conditionally on
                    // isOrderProducible, and only in this branch.
                    holder.buttonSecond.setVisibility(orderQueryItem.isOrderProducible() ? View.VISIBLE : View.GONE);
                    holder.buttonRight.setText("确认收货");
                    holder.buttonRight.setVisibility(View.VISIBLE);
                    holder.buttonExt.setText("联系卖家");
                    holder.buttonExt.setVisibility(View.VISIBLE);
                    // The logistics button appears only when sendType is "1". A null sendType
                    // hides it, like any other value.
                    if (null != orderQueryItem.getSendType() && orderQueryItem.getSendType().equals("1")) {//是快递
                        holder.buttonLeft.setText("查看物流");
                        holder.buttonLeft.setVisibility(View.VISIBLE);
                    } else {
                        holder.buttonLeft.setVisibility(View.GONE);
                    }
                } else if (orderQueryItem.getRefundState().equals("4")) {
                    // For refund code "4", confirm receipt is offered only when the rights code is
                    // one of "0", "1", "2" or "4".
                    if (orderQueryItem.getRightsState().equals("0")
                            || orderQueryItem.getRightsState().equals("2")
                            || orderQueryItem.getRightsState().equals("4")
                            || orderQueryItem.getRightsState().equals("1")) {
                        holder.buttonRight.setText("确认收货");
                        holder.buttonRight.setVisibility(View.VISIBLE);
                        holder.buttonExt.setText("联系卖家");
                        holder.buttonExt.setVisibility(View.VISIBLE);
                        if (null != orderQueryItem.getSendType() && orderQueryItem.getSendType().equals("1")) {//是快递
                            holder.buttonLeft.setText("查看物流");
                            holder.buttonLeft.setVisibility(View.VISIBLE);
                        } else {
                            holder.buttonLeft.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.buttonRight.setText("联系卖家");
                    holder.buttonRight.setVisibility(View.VISIBLE);
                    holder.buttonExt.setVisibility(View.GONE);
                    holder.buttonLeft.setVisibility(View.GONE);
                }
                holder.stateName.setText("未收货");
                if(tempStr != null){
                    holder.stateName.setText(tempStr);
                }
                break;
            case 3:
                // The surrounding spaces in " 评价 " are part of the label, and the click handler
                // compares against the same padded text.
                holder.buttonRight.setText(" 评价 ");
                holder.buttonExt.setText("联系卖家");
                holder.buttonExt.setVisibility(View.VISIBLE);
                if (null != orderQueryItem.getSendType() && orderQueryItem.getSendType().equals("1")) {//是快递
                    holder.buttonLeft.setText("查看物流");
                    holder.buttonLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.buttonLeft.setVisibility(View.GONE);
                }
                holder.stateName.setText("未评价");
                break;
            case 4:
                // Closed (4) and completed (5) orders offer delete and contact seller and hide the
                // right button. Only state 4 lets the derived refund/rights string replace its
                // label.
                holder.buttonLeft.setText("删除订单");
                holder.buttonLeft.setVisibility(View.VISIBLE);
                holder.buttonExt.setText("联系卖家");
                holder.buttonExt.setVisibility(View.VISIBLE);

                holder.buttonRight.setVisibility(View.GONE);
                holder.stateName.setText("交易关闭");
                if(tempStr != null){
                    holder.stateName.setText(tempStr);
                }
                break;
            case 5:
                holder.buttonLeft.setText("删除订单");
                holder.buttonLeft.setVisibility(View.VISIBLE);
                holder.buttonExt.setText("联系卖家");
                holder.buttonExt.setVisibility(View.VISIBLE);

                holder.buttonRight.setVisibility(View.GONE);
                holder.stateName.setText("交易完成");
                break;
            default:
                break;
        }


        // New listeners are attached on every bind so that a recycled row acts on the order it now
        // shows, not the one it showed before.
        holder.buttonRight.setOnClickListener(new MyOnClickListener(orderQueryItem));
        holder.buttonExt.setOnClickListener(new MyOnClickListener(orderQueryItem));
        holder.buttonSecond.setOnClickListener(new MyOnClickListener(orderQueryItem));
        holder.buttonLeft.setOnClickListener(new MyOnClickListener(orderQueryItem));
    }


    /**
     * Implements DialogInterface.OnClickListener: any dialog button opens the reviews screen with
     * no order extras.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        context.startActivity(new Intent(context, OrderReviewsActivity.class));
    }

    /**
     * Posts a delete for the order. Only when processHttpError accepts the response does it remove
     * the first element equal to the item, notify the host and refresh the rows.
     */
    private void reqDelOrder(final OrderQueryItem item) {
        OrderDeleteReq req = new OrderDeleteReq();
        req.setOrderSn(item.getOrderSN());
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderDeleteResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(OrderDeleteResp orderDeleteResp) {
                if (HttpErrorUtil.processHttpError(context, orderDeleteResp)) {
                    ToastUtils.show(context, "成功删除订单");
                    // The removal uses equals on OrderQueryItem and stops after the first match,
                    // so at most one entry is removed.
                    for (int i = 0; i < orderList.size(); i++) {
                        if (orderList.get(i).equals(item)) {
                            orderList.remove(i);
                            break;
                        }
                    }
                    mUpdateData.updataData();
                    notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Asks for confirmation in the shared dialog. Only the positive button sends the request and
     * then dismisses the dialog.
     */
    private void DelOrder(final OrderQueryItem listItem) {
        if (null == dialog) {
            dialog = new LoudingDialogIOS(context);
        }
        dialog.showOperateMessage("您确认要删除此订单吗？");
        dialog.setPositiveButton("确定", new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                reqDelOrder(listItem);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Posts a cancel request. Unlike delete, it does not edit orderList locally, so the row
     * changes only when the host reloads data through updataData.
     */
    private void reqCancelOrder(final OrderQueryItem item) {
        OrderCancelReq req = new OrderCancelReq();
        req.setOrderSn(item.getOrderSN());
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderDeleteResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(OrderDeleteResp orderDeleteResp) {
                if (HttpErrorUtil.processHttpError(context, orderDeleteResp)) {
                    ToastUtils.show(context, "成功取消订单");
                    mUpdateData.updataData();
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same confirm-then-request pattern as DelOrder, reusing the shared dialog and replacing its
     * message and positive listener.
     */
    private void CancelOrder(final OrderQueryItem listItem) {

        if (null == dialog) {
            dialog = new LoudingDialogIOS(context);
        }
        dialog.showOperateMessage("您确认要取消此订单吗？");
        dialog.setPositiveButton("确定", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                reqCancelOrder(listItem);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the shipment reminder unless the order's notify state is "1". In that case it shows an
     * "already reminded" toast and makes no request.
     */
    private void RequestSendGoods(OrderQueryItem item) {
        if (item == null) {
            return;
        }
        if (item.getNotifyState().equals("1")) {
            ToastUtils.show(context, "已提醒卖家发货");
            return;
        }
        OrderNotifySendReq req = new OrderNotifySendReq();
        req.setOrderSn(item.getOrderSN());
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderNotifySendResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(OrderNotifySendResp resp) {
                if (HttpErrorUtil.processHttpError(context, resp)) {
                    ToastUtils.show(context, "提醒发货成功");
                }
            }
        });
    }

    /**
     * Warns the buyer to confirm only after the goods arrive. The confirm request is sent only if
     * a user is stored locally, and the dialog is dismissed either way.
     */
    private void AccessGoods(final OrderQueryItem listItem) {
        if (null == dialog) {
            dialog = new LoudingDialogIOS(context);
        }
        dialog.showOperateMessage("为了保护您的货款安全，请在收到货物再点击“确定”");
        dialog.setPositiveButton("确定", new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != UserDaoUtil.getUser()) {
                    comfirmAccessGoods(listItem);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the password popup below the given view. When input finishes, the entered text goes to
     * CheckPassWord for the same order.
     */
    private void ShowPassWordPopwindow(View view, final OrderQueryItem listItem) {
        InputPasswordPopWindow inputPasswordPopWindow = new InputPasswordPopWindow(context);
        inputPasswordPopWindow.showAsDropDown(view);

        inputPasswordPopWindow.setOnPopWindowDismissListener(new InputPasswordPopWindow.OnPopWindowDismissListener() {
            @Override
            public void onInputFinish(String pass) {
                CheckPassWord(pass, listItem);
            }
        });
    }

    /**
     * 校验密码
     *
     * @param pass
     */
    private void CheckPassWord(String pass, final OrderQueryItem listItem) {
        // Anything but exactly six characters is ignored without a message or a request.
        if (pass == null || pass.length() != 6) {
            return;
        }

        SPWCheckReq req = new SPWCheckReq();
        req.setSecuritypassword(pass);
        // The check is tagged with the business code "receive". A response accepted by
        // processHttpError then proceeds to confirm receipt.
        req.setBizCode("receive");
        HttpUtil.postByUser(req, new HttpBaseCallback<SPWCheckOnCashResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(SPWCheckOnCashResp resp) {
                if (HttpErrorUtil.processHttpError(context, resp)) {
                    comfirmAccessGoods(listItem);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure is logged and shown as a password-check failure toast.
                // Nothing else is retried.
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(context, "密码验证失败");
            }
        });
    }

    /**
     * 延迟收货
     * @param item
     */
    private void delayGoodsRecieve(final OrderQueryItem item){
        // Posts the delay request. Accepted responses make the host reload and show a success
        // toast, and a network error only shows a retry toast after the base handling runs.
        OrderDelayReceiveReq req = new OrderDelayReceiveReq();
        req.setOrderSn(item.getOrderSN());
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderDelayReceiveResp>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.show(context, "网络异常，请重试！");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(OrderDelayReceiveResp orderDelayReceiveResp) {
                if(HttpErrorUtil.processHttpError(context,orderDelayReceiveResp)){
                    mUpdateData.updataData();
                    notifyDataSetChanged();
                    ToastUtils.show(context, "成功延长收货");
                }
            }
        });
    }


    /**
     * Posts the receipt confirmation. On acceptance it opens the reviews screen for this order,
     * then opens the security-question setup if the stored user's isSetSecretQuestion is "0".
     */
    private void comfirmAccessGoods(final OrderQueryItem listItem) {
        OrderConfirmReceiveReq req = new OrderConfirmReceiveReq();
        req.setOrderSn(listItem.getOrderSN());
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderConfirmReceiveResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(OrderConfirmReceiveResp resp) {
                if (HttpErrorUtil.processHttpError(context, resp)) {
                    startOrderReviewsActivity(listItem);
                    LoginResp user = UserDaoUtil.getUser();
                    if (null != user && "0".equals(user.getIsSetSecretQuestion())) {
                        SetPassWordQuestionActivity.startSetQuestionActivity(context, "addQuestion");
                    }
                } else {
                    // This toast appears only when processHttpError rejects the response, not on a
                    // transport failure.
                    ToastUtils.show(context, "网络异常，请重试！");
                }
            }
        });
    }

    /**
     * A null order returns before anything starts. Otherwise the reviews screen is started for a
     * result with request code 280, which arrives in the host activity's onActivityResult.
     */
    private void startOrderReviewsActivity(OrderQueryItem listItem) {
        Intent intent = new Intent(context, OrderReviewsActivity.class);
        if (null == listItem) {
            return;
        }
        intent.putExtra("orderSN", listItem.getOrderSN());
        context.startActivityForResult(intent, 280);
    }


    /**
     * The extra key here is "orderSn", unlike the "orderSN" used for the reviews and delivery
     * screens, so each key must match what its receiving activity reads. The amount passed is the
     * ack fund, not the order fund shown in the row.
     */
    private void startOrderPayPageActivity(OrderQueryItem listItem) {
        Intent intent = new Intent(context, PayTypeSelActivity.class);
        intent.putExtra("orderSn", listItem.getOrderSN());
        intent.putExtra("useWay", "1");
        intent.putExtra("orderSNType", "1");
        intent.putExtra("totalPay", listItem.getAckFund());
        context.startActivity(intent);
    }

    /**
     * Returns the live list, including any removals made by reqDelOrder.
     */
    public List<OrderQueryItem> getData() {
        return orderList;
    }

    /**
     * Must be set before delete, cancel or delay can succeed, because their success paths call
     * updataData without checking for null.
     */
    public void setUpdateData(updateCurData mUpdateData) {
        this.mUpdateData = mUpdateData;
    }

    /**
     * buttonExt is typed as TextView rather than Button. The click listener identifies it by view
     * id before any text matching.
     */
    class ViewHolder {
        ImageView iconPic;
        TextView shopName;
        TextView stateName;
        TextView safeName;
        TextView moneyName;
        Button buttonRight;
        TextView buttonExt;
        Button buttonSecond;
        Button buttonLeft;
        TextView contentName;
        CommonListView sublistview;

    }

    /**
     * 按钮点击监听接口类
     *
     */
    private class MyOnClickListener implements View.OnClickListener {
        private OrderQueryItem listItem;

        MyOnClickListener(OrderQueryItem listItem) {
            this.listItem = listItem;
        }

        /**
         * The contact button is matched by id first. Every other button is matched by its exact
         * current text, including the padded " 支付 " and " 评价 ", and a label that matches nothing
         * does nothing.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.good_order_ext_btn) {
                // The shop user id is converted with intValue before calling the seller.
                UserUtils.callMantel(context, listItem.getShopUserId().intValue(), listItem.getShopname());
                return;
            }
            String text = "";
            if (v instanceof TextView) {
                text = ((TextView) v).getText().toString();
            }
            if (text.equals(" 支付 ")) {
                startOrderPayPageActivity(listItem);
            } else if (text.equals("联系卖家")) {
                UserUtils.callMantel(context, listItem.getShopUserId().intValue(), listItem.getShopname());
            } else if (text.equals("提醒发货")) {
                RequestSendGoods(listItem);
            } else if (text.equals("延长收货")) {
                // Both delay and confirm act only when the trade state parses to 2. A refund code
                // of "1" blocks them with a toast asking the buyer to cancel the refund first.
                if (Integer.parseInt(listItem.getTradeState()) == 2) {
                    if (listItem.getRefundState().equals("1")) {
                        ToastUtils.show(context, "您的订单正在申请退款中，若要收货请先取消退款！");
                        return;
                    }
                    delayGoodsRecieve(listItem);
                }
            } else if (text.equals("确认收货")) {
                if (Integer.parseInt(listItem.getTradeState()) == 2) {
                    if (listItem.getRefundState().equals("1")) {
                        ToastUtils.show(context, "您的订单正在申请退款中，若要收货请先取消退款！");
                        return;
                    }
                    AccessGoods(listItem);
                }
            } else if (text.equals(" 评价 ")) {
                startOrderReviewsActivity(listItem);
            } else if (text.equals("删除订单")) {
                DelOrder(listItem);
            } else if (text.equals("取消订单")) {
                CancelOrder(listItem);
            } else if (text.equals("查看物流")) {
                KuaidiActivity2.startActivity(context, listItem.getOrderSN());
            }
        }
    }

    /**
     * Implemented by the host to reload orders after delete, cancel or delay succeeds. The adapter
     * refreshes its rows right after calling it.
     */
    public interface updateCurData {
        void updataData();
    }

}
