/*
 * Shows the details of a paid order on a success screen. startActivity packs an OrderDataItem into
 * the intent, and loadData reads it back under the same "OrderDataItem" key. It then fills in the
 * order number, delivery method, amount and date.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.resp.orderplatform.OrderDataItem;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.TitleBarView;

public class OrderPaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitle;
    private TextView mPayState;
    private TextView mOrderNumber;
    private TextView mPayWay;
    private TextView mPayFund;
    private TextView mOrderDate;
    private Button mViewOrder;
    private Button mBackHome;
    private OrderDataItem mOrderDataItem;

    public static void startActivity(Context context, OrderDataItem orderDataItem) {
        Intent intent = new Intent(context, OrderPaySuccessActivity.class);
        // SINGLE_TOP reuses this screen if it is already on top instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("OrderDataItem", orderDataItem);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void findView() {
        mTitle = $(R.id.title_pay_success);
        mPayState = $(R.id.pay_state);
        mOrderNumber = $(R.id.order_success_number);
        mPayWay = $(R.id.order_success_type);
        mPayFund = $(R.id.order_success_fund);
        mOrderDate = $(R.id.order_success_date);
        mViewOrder = $(R.id.btn_view_order);
        mBackHome = $(R.id.btn_back_home);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(this);
        mViewOrder.setOnClickListener(this);
        mBackHome.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mTitle.setTitle("订单支付成功");
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setLeftImage(R.drawable.back_selector);
        // Must use the same extra key that startActivity writes, otherwise the item is null and no
        // order details are shown.
        mOrderDataItem = (OrderDataItem) getIntent().getSerializableExtra("OrderDataItem");
        showDataToActivity(mOrderDataItem);
    }

    /**
     * A null item or null order info leaves the matching views unchanged. The delivery method is a
     * string code from "0" to "4" mapped to a label; any other code leaves mPayWay as it was.
     */
    private void showDataToActivity(OrderDataItem mOrderDataItem) {
        if (mOrderDataItem != null) {
            mOrderDate.setText(mOrderDataItem.getOrderDT());
            OrderDataItem.OrderInfoItem orderInfoItem = mOrderDataItem.getOrderInfo();
            if (orderInfoItem != null) {
                mOrderNumber.setText(orderInfoItem.getOrdersn());
                //配送方式 string  0为不用配送 1为禾丰达配送 2为自提 3为快递物流 4为大宗承运
                switch (orderInfoItem.getLogisticsway()) {
                    case "0":
                        mPayWay.setText("不要配送");
                        break;
                    case "1":
                        mPayWay.setText("禾丰达配送");
                        break;
                    case "2":
                        mPayWay.setText("自提");
                        break;
                    case "3":
                        mPayWay.setText("快递");
                        break;
                    case "4":
                        mPayWay.setText("大宗物流");
                        break;
                }
                // The total fund is passed through NumberFormatUtils.MoneyFormat before display.
                mPayFund.setText(NumberFormatUtils.MoneyFormat(orderInfoItem.getTotalfund()));
            }
        }
    }

    @Override
    public void requestServer() {
    }

    @Override
    public void onClick(View v) {
        // Only a view with id title_left_imageview closes the screen; clicks from other views do
        // nothing here.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

}
