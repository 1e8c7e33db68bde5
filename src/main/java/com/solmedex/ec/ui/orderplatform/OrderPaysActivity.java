/*
 * Shows an order handed over in the launching Intent, with buyer, delivery method, address,
 * amounts and a list of goods, and lets the user cancel the order or start a WeChat payment.
 * startActivity stores the OrderDataItem under the key "OrderDataItem". loadData reads it back,
 * fills the header views through showDataToActivity and wraps the order's detail list in
 * OrderDetailAdapter. Cancelling runs cancelOrder(View), then showDialog and a
 * SimpleDialogFragment, whose okClick sends the cancel request and whose cancelClick closes the
 * dialog. The dialogFragment field links showDialog to those callbacks, so they assume showDialog
 * has already run.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.WXpayItem;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.MallCancelOrderReq;
import com.solmedex.ec.http.resp.orderplatform.CommonResp;
import com.solmedex.ec.http.resp.orderplatform.OrderDataItem;
import com.solmedex.ec.utils.JsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialogfragment.SimpleDialogFragment;
import com.solmedex.ec.wxapi.WXUtil;

import java.util.List;

/**
 * Implements the dialog's ClickActionListener so the confirm dialog's buttons call back into this
 * activity.
 */
public class OrderPaysActivity extends BaseFragmentActivity implements SimpleDialogFragment.ClickActionListener {

    private TitleBarView mTitle;
    private TextView mOrderTime;
    private OrderDataItem mOrderDataItem;
    private OrderDetailAdapter mAdapter;
    private CommonListView mListView;
    private Button mPayBtn, mCancelOrder;
    private TextView mReceivor, mSendWay, mSendAddr, mGoodFare, mGoodSettle, mGoodBalance, mGoodTotal, mSerialNumber,
            mCouponFund, mActFund, mOrderFund;
    /**
     * Null until showDialog first runs; cancelClick and the cancel request's success callback both
     * dismiss whatever this holds.
     */
    private DialogFragment dialogFragment;

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, launching while this activity is already on top reuses that
     * instance instead of stacking a new one. The extra key must match the one loadData reads.
     */
    public static void startActivity(Context context, OrderDataItem orderdetailItem) {
        Intent intent = new Intent(context, OrderPaysActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("OrderDataItem", orderdetailItem);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_pays;
    }

    @Override
    protected void findView() {
        mTitle = (TitleBarView) $(R.id.title_lo);
        mReceivor = (TextView) $(R.id.order_addr_receive);
        mSendWay = (TextView) $(R.id.order_send_way);
        mSendAddr = (TextView) $(R.id.order_addr_content);
        mGoodFare = (TextView) $(R.id.good_fare);
        mGoodSettle = (TextView) $(R.id.good_settle);
        mGoodBalance = (TextView) $(R.id.good_balance);
        mGoodTotal = (TextView) $(R.id.good_total_refund);
        mSerialNumber = (TextView) $(R.id.order_serial_number);
        mOrderTime = (TextView) $(R.id.order_info_time);
        mListView = (CommonListView) $(R.id.good_list_pay_view);
        mCouponFund = (TextView) $(R.id.good_coupon);
        mActFund = (TextView) $(R.id.good_active);
        mOrderFund = (TextView) $(R.id.good_order_refund);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        mTitle.setTitle("订单支付");
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setLeftImage(R.drawable.back_selector);
        // Reads the order back with the same key used in startActivity; a launch without that
        // extra yields null here.
        mOrderDataItem = (OrderDataItem) getIntent().getSerializableExtra("OrderDataItem");
        showDataToActivity(mOrderDataItem);

        // The adapter keeps a reference to the order's own detail list, and getCount treats a null
        // list as zero rows.
        mAdapter = new OrderDetailAdapter(this, mOrderDataItem.getOrderDetailList());
        mListView.setAdapter(mAdapter);
    }

    /**
     * The parameter shadows the field of the same name. A null order or null order info returns
     * quietly and leaves the views as the layout defines them.
     */
    private void showDataToActivity(OrderDataItem mOrderDataItem) {
        if (mOrderDataItem != null) {
            mOrderTime.setText(mOrderDataItem.getOrderDT());
            OrderDataItem.OrderInfoItem orderInfoItem = mOrderDataItem.getOrderInfo();
            if (orderInfoItem != null) {
                mReceivor.setText(orderInfoItem.getBuyername());
                // Maps the logistics code strings "0" to "4" to display labels; any other code
                // leaves mSendWay's text unchanged.
                switch (orderInfoItem.getLogisticsway()) {
                    case "0":
                        mSendWay.setText("不要配送");
                        break;
                    case "1":
                        mSendWay.setText("农商宝配送");
                        break;
                    case "2":
                        mSendWay.setText("自提");
                        break;
                    case "3":
                        mSendWay.setText("快递");
                        break;
                    case "4":
                        mSendWay.setText("大宗物流");
                        break;
                    default:
                        break;
                }
                // Builds the address by looking up region names for province, city, county and
                // street ids, then appending the buyer's free-text address, with no separators
                // between parts.
                mSendAddr.setText(RegionDaoUtil.getNameById(orderInfoItem.getProvince())
                        + RegionDaoUtil.getNameById(orderInfoItem.getCity())
                        + RegionDaoUtil.getNameById(orderInfoItem.getCounty())
                        + RegionDaoUtil.getNameById(orderInfoItem.getStreet())
                        + orderInfoItem.getBuyeraddr());
                LogUtils.I("NSB02", "LogisticsFund = " + orderInfoItem.getLogisticsfund());
                mGoodFare.setText(NumberFormatUtils.MoneyFormat(orderInfoItem.getLogisticsfund()));
                mGoodSettle.setText(NumberFormatUtils.MoneyFormat(orderInfoItem.getDepositfund()));
                mGoodBalance.setText(NumberFormatUtils.MoneyFormat(orderInfoItem.getRemainfund()));
                mGoodTotal.setText(NumberFormatUtils.MoneyFormat(orderInfoItem.getTotalgoodfund()));
                mSerialNumber.setText(orderInfoItem.getOrdersn());
                // Coupon and activity amounts are deductions, so a "-" is prefixed; for example, a
                // formatted coupon of "5.00" is shown as "-5.00".
                mCouponFund.setText("-" + NumberFormatUtils.MoneyFormat(orderInfoItem.getCouponfund()));
                mActFund.setText("-" + NumberFormatUtils.MoneyFormat(orderInfoItem.getActfund()));
                mOrderFund.setText(NumberFormatUtils.MoneyFormat(orderInfoItem.getRealtotalfund()));
            }
        }
    }

    @Override
    public void requestServer() {

    }

    /**
     * Public with a single View parameter, the shape of an android:onClick handler. It only asks
     * for confirmation; the server request is sent from okClick.
     */
    public void cancelOrder(View view) {
        showDialog();
    }

    /**
     * Parses a JSON string into a WXpayItem with JsonUtil and passes it with this context to
     * WXUtil.weChatPay.
     */
    public void payTypeForOrder(View view) {
        String param_weChat = "";
        WXpayItem pay_result = JsonUtil.jsonToBean(param_weChat, WXpayItem.class);
        WXUtil.weChatPay(getContext(), pay_result);
    }


    /**
     * Relies on showDialog having assigned dialogFragment before the dialog can report this click.
     */
    @Override
    public void cancelClick() {
        dialogFragment.dismiss();
    }

    /**
     * Does not close the dialog itself; it stays open until the cancel request succeeds.
     */
    @Override
    public void okClick() {
        cancelOrder();
    }

    /**
     * Cancels by the order serial number of the first detail item only. A null or empty list sends
     * nothing, and a first item with no serial number still sends the request with none set.
     */
    private void cancelOrder() {
        List<OrderDataItem.OrderDetailListItem> orderLists = mOrderDataItem.getOrderDetailList();
        if (orderLists != null && !orderLists.isEmpty()) {
            MallCancelOrderReq req = new MallCancelOrderReq();
            if (orderLists.get(0) != null && orderLists.get(0).getOrdersn() != null) {
                req.setOrdersn(orderLists.get(0).getOrdersn());
            }
            // Only when HttpErrorUtil.processHttpError returns true does it show the success toast
            // and dismiss the dialog. Otherwise the dialog stays up, and onFinished does nothing.
            HttpUtil.postByUser(req, new HttpBaseCallback<CommonResp>() {
                @Override
                public void onSuccess(CommonResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        ToastUtils.show(getContext(), "取消成功！");
                        dialogFragment.dismiss();
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    /**
     * Looks up any earlier dialog by its tag, then always creates a fresh SimpleDialogFragment and
     * shows it under that same tag so the next call can find it.
     */
    private void showDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("simpleDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        dialogFragment = new SimpleDialogFragment();
        dialogFragment.show(fm, "simpleDialogFragment");
    }


    /**
     * Non-static inner adapter that renders each detail item of the order as one row of the goods
     * list.
     */
    public class OrderDetailAdapter extends BaseAdapter {

        private Context mContext;
        private List<OrderDataItem.OrderDetailListItem> mOrderDetailList;


        public OrderDetailAdapter(Context context, List<OrderDataItem.OrderDetailListItem> mallOrderDetailBeen) {
            mContext = context;
            this.mOrderDetailList = mallOrderDetailBeen;
        }

        @Override
        public int getCount() {
            return mOrderDetailList == null ? 0 : mOrderDetailList.size();
        }

        @Override
        public OrderDataItem.OrderDetailListItem getItem(int position) {
            // No null or range guard; callers must pass a position below getCount.
            return mOrderDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // View-holder pattern: a new row is inflated once and its child views are cached in
            // the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Passing parent with attachToRoot false lets the row take its layout params from
                // the list without adding it to the list yet.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.order_platform_item_good_list, parent, false);
                viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.good_imageView);
                viewHolder.goodsName = (TextView) convertView.findViewById(R.id.good_info_content);
                viewHolder.goodTotal = (TextView) convertView.findViewById(R.id.good_info_total);
                viewHolder.goodDeposit = (TextView) convertView.findViewById(R.id.good_info_deposit);
                viewHolder.goodQuantity = (TextView) convertView.findViewById(R.id.good_info_quantity);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            if (mOrderDetailList == null || mOrderDetailList.isEmpty()) {
                convertView = null;
            } else {
                OrderDataItem.OrderDetailListItem orderDetailListItem = mOrderDetailList.get(position);
                if (orderDetailListItem == null) {
                    convertView = null;
                } else {
                    viewHolder.goodsName.setText(orderDetailListItem.getGoodsname());
                    // Unit prices get a "￥" prefix and are shown raw, unlike the header amounts,
                    // which go through MoneyFormat.
                    viewHolder.goodDeposit.setText("￥" + orderDetailListItem.getDepositprice());
                    viewHolder.goodTotal.setText("￥" + orderDetailListItem.getPrice());
                    // Concatenating with "" turns the quantity into a string, so setText shows it
                    // as text rather than treating an int as a string resource id.
                    viewHolder.goodQuantity.setText("" + orderDetailListItem.getGoodsnum());
                    // The xUtils image loader binds the image given by getIndeximg into the row's
                    // ImageView.
                    x.image().bind(viewHolder.goodsImage, orderDetailListItem.getIndeximg());
                }
            }
            return convertView;
        }

        /**
         * Holds one row's child views, stored as that row's tag and reused while the row is
         * recycled.
         */
        class ViewHolder {
            ImageView goodsImage;       //商品图片
            TextView goodsName;         //商品名称
            /**
             * Shows the item's deposit price.
             */
            TextView goodDeposit;
            TextView goodTotal;         //商品总价
            TextView goodQuantity;       //商品数量
        }
    }
}
