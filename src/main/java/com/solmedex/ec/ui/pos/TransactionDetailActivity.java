/*
 * Shows the details of a single POS trade taken from the serialized "PosTradeItemBean" extra of
 * the starting intent. loadData sets up the title, reads the bean and fills the views, relying on
 * findView having assigned them beforehand. A purchase shows the fee container, with either
 * formatted settlement amounts or "待结算" (pending settlement) placeholders; any other trade type
 * hides it. The activity is its own click listener, registered only on the title's left button,
 * and closes itself.
 */
package com.solmedex.ec.ui.pos;

import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.resp.pos.PosTradeResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.TitleBarView;

public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener {

    private PosTradeResp.PosTradeItemBean mPosTradeItemBean;

    private TitleBarView mTitle;
    // 金额
    private TextView mAtion;
    private TextView mFund;

    // 交易日期
    private TextView mDate;

    // 银行卡号
    private TextView mBankNum;

    //终端号
    private TextView mTerminalNum;

    // 订单号
    private TextView mOrderNum;

    // 参考号
    private TextView mReferenceNum;

    //手续费
    private View mBankFeeLayout;
    private TextView mFee;

    //实际入账金额
    private View mRealFundLayout;
    private TextView mRealIntoFund;

    //补贴手续费
    private View mSupportFeeLayout;
    private TextView mProcessFee;
    private TextView mSubsidyFee;


    private View mContainer;


    @Override
    protected int loadLayout() {
        return R.layout.activity_detail_transaction;
    }

    @Override
    protected void findView() {
        mTitle = $(R.id.pos_detail_title);
        mAtion = $(R.id.detail_action);
        mFund = $(R.id.detail_fund);
        mDate = $(R.id.detail_date);
        mBankNum = $(R.id.detail_bank_num);
        mTerminalNum = $(R.id.detail_terminal_num);
        mOrderNum = $(R.id.detail_order_num);
        mReferenceNum = $(R.id.detail_reference_num);
        mProcessFee=$(R.id.detail_process_fee);
        mSubsidyFee=$(R.id.detail_subsidy_fee);
        mRealIntoFund=$(R.id.detail_real_into_fund);
        mContainer = $(R.id.layout_container);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(this);
    }

    @Override
    protected void loadData() {

        mTitle.setTitle("交易详情");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setBackgroundColor(getResources().getColor(R.color.color_head_top_title));

        // The bean is read from the "PosTradeItemBean" extra and cast to PosTradeItemBean; if the
        // extra is missing, the bean is null and no field is filled.
        mPosTradeItemBean = (PosTradeResp.PosTradeItemBean) getIntent().getSerializableExtra("PosTradeItemBean");
        showIntentData();
    }


    private void showIntentData() {
        if (mPosTradeItemBean != null) {

            String type = mPosTradeItemBean.getTransType();
            double fund = mPosTradeItemBean.getAmount();
            String date = mPosTradeItemBean.getTransDateTime();
            String bankNum = mPosTradeItemBean.getBankNo();
            String referenceNum = mPosTradeItemBean.getRrn();
            String orderNum = mPosTradeItemBean.getOrderID();
            String terminalNum = mPosTradeItemBean.getTermID();
            // A null type leaves the amount and the fee container untouched; date, card number,
            // terminal, order and reference numbers are still shown.
            if (type != null) {
                // Only the exact text "消费" (purchase) counts as a purchase; any other non-null
                // type is shown as a reversal.
                if ("消费".equals(type)) {
                    //消费显示费用明细,撤销不显示
                    mContainer.setVisibility(View.VISIBLE);
                    // Real fee figures are shown only when getNeedSettle() is 2; any other value
                    // shows the pending-settlement text in all three fields.
                    if(mPosTradeItemBean.getNeedSettle()==2){
                        mProcessFee.setText(NumberFormatUtils.MoneyFormat(mPosTradeItemBean.getBankfee()));
                        mSubsidyFee.setText(NumberFormatUtils.MoneyFormat(mPosTradeItemBean.getSupportfee()));
                        mRealIntoFund.setText(NumberFormatUtils.MoneyFormat(mPosTradeItemBean.getAckamt()));
                    }else{
                        mProcessFee.setText("待结算");
                        mSubsidyFee.setText("待结算");
                        mRealIntoFund.setText("待结算");
                    }
                    mFund.setTextColor(getResources().getColor(R.color.color_orange));
                    // The amount is the raw double joined to the text, not passed through
                    // NumberFormatUtils, so 100.0 is shown as "+100.0".
                    mFund.setText("+" + fund);
                } else {
                    mFund.setText("-" + fund);
                    mFund.setTextColor(getResources().getColor(R.color.color_text_bottom_checked));
                    mContainer.setVisibility(View.GONE);
                }
            }
            mDate.setText(date);
            mBankNum.setText(bankNum);
            mTerminalNum.setText(terminalNum);
            mOrderNum.setText(orderNum);
            mReferenceNum.setText(referenceNum);
        }
    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {
        // Only the title's left button is registered with this listener, so any click it receives
        // closes the screen.
        finish();
    }
}
