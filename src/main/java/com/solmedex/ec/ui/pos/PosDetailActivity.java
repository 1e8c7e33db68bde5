/*
 * Shows one POS transaction, looked up by its order number. startActivity puts the number into the
 * Intent; loadData reads it and posts a POSDetailReq through HttpUtil.postByUser. updateView fills
 * the labels only when HttpErrorUtil.processHttpError accepts the response. findView styles the
 * title bar before regListener attaches the back handler.
 */
package com.solmedex.ec.ui.pos;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.pos.POSDetailReq;
import com.solmedex.ec.http.resp.pos.POSDetailResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.TitleBarView;

/**
 * 交易详情概览
 */
public class PosDetailActivity extends BaseActivity {

    private TitleBarView title;
    private String ordersn;
    private TextView tv_state;
    private TextView tv_time;
    private TextView tv_fund;
    private TextView tv_fundex;
    private TextView tv_fundadd;
    private TextView tv_realfund;
    private TextView tv_cardno;
    private TextView tv_deviceno;
    private TextView tv_ordersn;
    private TextView tv_number;


    /**
     * The order number is the only input; if the extra is missing, getStringExtra returns null and
     * the request carries null.
     */
    public static void startActivity(Context context, String ordersn){
        Intent intent = new Intent(context,PosDetailActivity.class);
        intent.putExtra("ordersn",ordersn);
        context.startActivity(intent);
    }
    @Override
    protected int loadLayout() {
        return R.layout.activity_pos_detail;
    }

    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.title);
        tv_state = (TextView) $(R.id.tv_state);
        tv_time = (TextView) $(R.id.tv_time);
        tv_fund = (TextView) $(R.id.tv_fund);
        tv_fundex = (TextView) $(R.id.tv_fundex);
        tv_fundadd = (TextView) $(R.id.tv_fundadd);
        tv_realfund = (TextView) $(R.id.tv_realfund);
        tv_cardno = (TextView) $(R.id.tv_cardno);
        tv_deviceno = (TextView) $(R.id.tv_deviceno);
        tv_ordersn = (TextView) $(R.id.tv_ordersn);
        tv_number = (TextView) $(R.id.tv_number);

        title.setTitle("交易详情");
        title.setLeftImage(R.drawable.back_selector);
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        ordersn = getIntent().getStringExtra("ordersn");
        LogUtils.I("NSB02","ordersn = "+ordersn);
        getPosDetailHttpData();
    }

    @Override
    public void requestServer() {

    }

    /**
     * The response reaches updateView only when processHttpError returns true; otherwise the
     * labels keep what the layout defines.
     */
    private void getPosDetailHttpData() {
        POSDetailReq req = new POSDetailReq();
        req.setOrderSn(ordersn);
        HttpUtil.postByUser(req, new HttpBaseCallback<POSDetailResp>() {
            @Override
            public void onSuccess(POSDetailResp result) {
                if( HttpErrorUtil.processHttpError(getContext(),result) ) {
                    updateView(result);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void updateView(POSDetailResp result){
        if (result!=null){
            // Only a tradestate of exactly "0" counts as success; null or any other value is shown
            // as failure.
            if (result.getTradestate()!=null && result.getTradestate().equals("0")){
                //成功
                tv_state.setText("交易成功");
            }else {
                //失败
                tv_state.setText("交易失败");
            }


            // 0 收入  其他 支出
            if (result.getOrdertype()!=null && result.getOrdertype().equals("0")){
                // Order type "0" marks income with "+"; any other type, including null, gets "-".
                // For example, type "1" with fund 100 shows "-" followed by the formatted 100.
                tv_fund.setText("+"+NumberFormatUtils.NumberFormat(""+result.getOrderfund()));
            }else {
                tv_fund.setText("-"+NumberFormatUtils.NumberFormat(""+result.getOrderfund()));
            }
            // The date is shown as received. The three amounts below are turned into text by
            // concatenation with "" before NumberFormatUtils formats them, and each gets the "元"
            // unit.
            tv_time.setText(result.getTradedate());
            //手续费
            tv_fundex.setText(NumberFormatUtils.NumberFormat(""+result.getFee())+"元");
            //补贴
            tv_fundadd.setText(NumberFormatUtils.NumberFormat(""+result.getSupportfee())+"元");
            //真实金额
            tv_realfund.setText(NumberFormatUtils.NumberFormat(""+result.getAckamt())+"元");
            // Card, device and order numbers are shown as received, with no formatting.
            tv_cardno.setText(result.getCardno());
            tv_deviceno.setText(result.getDeviceno());
            tv_ordersn.setText(result.getOrdersn());
            tv_number = (TextView) $(R.id.tv_number);
        }
    }
}
