/*
 * Shows the logged-in user's fee-settlement records in a pull-to-refresh list, one row per
 * settlement period. loadData stores the user name, and every onResume calls getFeeBillData, which
 * posts the DES-encoded name with a signature. The callback either hands the returned list to
 * FeeBillAdapter or swaps in the default layout when there is nothing to show. Each row is
 * rendered according to its state, and its pay button opens GetCashActivity with that record's id
 * and pay amount. getFeeBillData depends on userName having been set first; while it is null or
 * empty, no request is sent.
 */
package com.solmedex.ec.ui.pos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshListView;
import com.app.xutils.common.Callback.CancelledException;
import com.app.xutils.common.Callback.CommonCallback;
import com.app.xutils.http.RequestParams;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.resp.pos.PosTradeResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.utils.DESMD5Utils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.HashMap;
import java.util.List;

public class FeeBillActivity extends BaseActivity implements View.OnClickListener{

    private String userName;
    private PullToRefreshListView mListView;
    private FeeBillAdapter mAdapter;
    private TitleBarView mTitle;
    private RelativeLayout mBackLayout;
    private List<PosTradeResp.PosTradeItemBean> posList;
    private String sign;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already at the top of the stack
     * instead of stacking a second copy of this screen.
     */
    public static void  startActivityEx(Context context){
        Intent intent = new Intent(context, FeeBillActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_fee_bill;
    }

    @Override
    protected void findView() {

        mTitle = $(R.id.fee_bill_title);
        mListView = $(R.id.fee_bill_listView);
        mBackLayout = $(R.id.fee_bill_default_layout);

        // The adapter starts with no list, so getCount returns 0 and the list is empty until
        // setList is called from the network callback.
        mAdapter = new FeeBillAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(this);
    }

    @Override
    protected void loadData() {
        mTitle.setTitle("手续费账单");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setBackgroundColor(getResources().getColor(R.color.color_head_top_title));

        // When no user is stored, userName stays null and every later getFeeBillData call returns
        // without a request.
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo != null) {
            userName = userInfo.getUserName();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is repeated on every resume, so the list is reloaded when the user comes
        // back from another screen, such as GetCashActivity opened from a row.
        getFeeBillData();
    }

    @Override
    public void requestServer() {

    }
    private void getFeeBillData(){
        if (userName == null || userName.isEmpty()) {
            return;
        }

        HashMap<String,String> map =new HashMap<String,String>();
        // The map holds the same field name and encoded value that is posted as a body parameter
        // below, so sign is computed over exactly the field that is sent.
        map.put("data.userName", DESMD5Utils.doDESEncode(userName,"DES_KEY_PLACEHOLDER"));
        sign = DESMD5Utils.dsigndispost(map);

        RequestParams params = new RequestParams("https://www.mall.example/appuser/feeSettleList_TradeMoney.action");
        params.addBodyParameter("data.userName", DESMD5Utils.doDESEncode(userName,"DES_KEY_PLACEHOLDER"));
        params.addBodyParameter("sign", sign);

        x.http().post(params, new CommonCallback<PosTradeResp>() {
            @Override
            public void onSuccess(PosTradeResp result) {
                // A null response or null data is ignored, and the list and default layout keep
                // whatever visibility they had before.
                if (result == null ) {
                    return;
                }
                PosTradeResp.PosTradeData datas = result.getData();
                if (datas == null) {
                    return;
                }

                posList = datas.getList();
                // A null or empty list shows the default layout instead of the list. The adapter
                // is not updated here, so the hidden list still holds its previous rows.
                if (posList == null || posList.isEmpty()) {
                    mBackLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    return;
                }

                mAdapter.setList(posList);
                mListView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request error is shown the same way as an empty result.
                mBackLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left image is handled; it closes the screen.
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Inner adapter, so row click handlers can call the activity's getContext. It holds the list
     * reference passed to setList and builds one item_fee_bill row per record.
     */
    class FeeBillAdapter extends BaseAdapter{
        private Context mContext;
        private List<PosTradeResp.PosTradeItemBean> mPosList;

        public FeeBillAdapter(Context mContext){
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mPosList == null ? 0 : mPosList.size();
        }

        @Override
        public PosTradeResp.PosTradeItemBean getItem(int position) {
            // Assumes setList has already supplied a non-null list. ListView only asks for
            // positions below getCount, which is 0 while the list is null.
            return mPosList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are looked up once per inflated row and kept in the tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fee_bill, parent, false);
                holder.mDate = (TextView) convertView.findViewById(R.id.settle_date);          //日期
                holder.mState = (TextView) convertView.findViewById(R.id.trans_state);          //状态

                holder.mTotalFund = (TextView) convertView.findViewById(R.id.trans_total_refund);      // 交易总金额
                holder.mFeeTotalFund = (TextView) convertView.findViewById(R.id.fee_total_fund);           //  应计手续费金额
                holder.mSubsidyFee = (TextView) convertView.findViewById(R.id.trans_subsidy_fee);      //  应得补贴总额
                holder.mRealSubsidyFee = (TextView) convertView.findViewById(R.id.fee_real_into_fund);       //   实结算补贴总额
                holder.mPayBackFund = (TextView) convertView.findViewById(R.id.fee_pay_back_fund);       //   需扣款总额

                holder.mPayBackBtn = (TextView) convertView.findViewById(R.id.pay_fee_tv);    //  提现按钮

                holder.mContain = (RelativeLayout)convertView.findViewById(R.id.pay_fee_layout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final PosTradeResp.PosTradeItemBean posBean = mPosList.get(position);

            if (posBean == null) {
                return null;
            }

            // Rows are recycled, so every branch must set both amount texts, the state text and
            // mContain's visibility. Otherwise a row reused from a state-1 record would keep its
            // pay button. State 1 shows the amounts and the pay layout, state 2 shows the amounts
            // without it, and any other state shows the placeholder text in all three fields.
            switch (posBean.getState()){
                case 1: //待补缴
                    holder.mRealSubsidyFee.setText(NumberFormatUtils.MoneyFormat(posBean.getAckSupportFee().doubleValue()) + "");
                    holder.mPayBackFund.setText(NumberFormatUtils.MoneyFormat(posBean.getPayFee().doubleValue() ) + "");
                    holder.mState.setText("待补缴");
                    holder.mContain.setVisibility(View.VISIBLE);
                    break;

                case 2://已补缴
                    holder.mRealSubsidyFee.setText(NumberFormatUtils.MoneyFormat(posBean.getAckSupportFee().doubleValue()) + "");
                    holder.mPayBackFund.setText(NumberFormatUtils.MoneyFormat(posBean.getPayFee().doubleValue() ) + "");
                    holder.mState.setText("已补缴");
                    holder.mContain.setVisibility(View.GONE);
                    break;

                default: //未结算
                    holder.mRealSubsidyFee.setText("未结算");
                    holder.mPayBackFund.setText("未结算");
                    holder.mState.setText("未结算");
                    holder.mContain.setVisibility(View.GONE);
                    break;
            }


            // These amounts and the date are filled in for every state. Each getter returns an
            // object that is converted with doubleValue before formatting.
            holder.mSubsidyFee.setText(NumberFormatUtils.MoneyFormat(posBean.getSupportFee().doubleValue()) + "");  //结算补贴总额
            holder.mFeeTotalFund.setText(NumberFormatUtils.MoneyFormat(posBean.getTotalFee().doubleValue()) + "");      // 应计手续费金额
            holder.mTotalFund.setText(NumberFormatUtils.MoneyFormat(posBean.getTotalTrade().doubleValue()) + "");       // 交易总金额
            // Begin and end dates are joined with a hyphen after strAddPeriod adds dots. For
            // example, "12345678" becomes "1234.56.78".
            holder.mDate.setText(strAddPeriod(posBean.getBegDt()) + "-" + strAddPeriod(posBean.getEndDt()));            // 日期
            // A new listener is set on each bind so that it captures this row's posBean and not
            // the record the recycled view showed before.
            holder.mPayBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GetCashActivity.startActivityex(getContext(), posBean.getId(), posBean.getPayFee());
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView mDate, mState, mTotalFund, mFeeTotalFund, mSubsidyFee, mRealSubsidyFee, mPayBackFund;
            TextView mPayBackBtn;
            RelativeLayout mContain;
        }

        /**
         * The second insert is at 7, not 6, because the first dot has already shifted the later
         * characters one place right. The input must have at least 6 characters, or insert(7)
         * throws StringIndexOutOfBoundsException.
         */
        private String strAddPeriod(String str) {
            if (str == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder(str);
            builder.insert(4, ".");
            builder.insert(7, ".");
            return builder.toString();
        }

        /**
         * Keeps the caller's list reference rather than a copy. notifyDataSetChanged makes the
         * ListView call getCount and getView again.
         */
        public void setList(List<PosTradeResp.PosTradeItemBean> posList){
            mPosList = posList;
            notifyDataSetChanged();
        }

    }

}
