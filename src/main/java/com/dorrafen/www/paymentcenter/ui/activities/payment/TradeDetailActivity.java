/*
 * Displays the current trade's number and name, read from CacheManager, and the account holder's
 * real name when one is cached. No data arrives through the intent. If the cached trade is
 * missing, the screen shows a toast and exits the app instead of filling the views.
 */
package com.dorrafen.www.paymentcenter.ui.activities.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.solmedex.ec.app.AppManager;
import com.dorrafen.www.frameworks.ui.BaseHalfActivity;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.PaymentCenterBarItem;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.TradeInfoResponse;

/**
* desc   : 交易明细
*/
public class TradeDetailActivity extends BaseHalfActivity {

    TextView mOrderDetailTv;
    PaymentCenterBarItem mOrderNoPcbi;
    TradeInfoResponse mTradeInfo;
    TextView mAccountNamePcbi;
    View mAccountNameContainer;

    /**
     * The screen is started without extras or a request code, so it returns nothing to the caller.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,TradeDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_payment_tradedetail_activity);
        mOrderDetailTv = (TextView) findView(R.id.paymentcenter_payment_tradedetail_activity_orderDetail_tv);
        mOrderNoPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_tradedetail_activity_orderNo_pcbi);
        mAccountNamePcbi = (TextView) findView(R.id.paymentcenter_payment_tradedetail_activity_accountName_tv);
        mAccountNameContainer = findView(R.id.paymentcenter_payment_tradedetail_activity_accountName_ll);

        mAccountNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTradeInfo = (TradeInfoResponse) CacheManager.getInstance().get("r_current_trade_info");
        // When the cached trade is null, none of the views are filled before the app exits.
        if (mTradeInfo == null) {
            ToastUtils.showShort(getContext(), "参数错误");
            AppManager.getInstance().exit();
        } else {
            mOrderNoPcbi.setRightText(mTradeInfo.getTradeNo());
            mOrderDetailTv.setText(mTradeInfo.getTradeName());
            // A null or empty cached real name hides the whole account-name row. Any other value
            // shows the row with that name.
            String realName = (String) CacheManager.getInstance().get("r_current_realName");
            if(TextUtils.isEmpty(realName)){
                mAccountNameContainer.setVisibility(View.GONE);
            }else{
                mAccountNameContainer.setVisibility(View.VISIBLE);
                mAccountNamePcbi.setText(realName);
            }
        }
    }
}
