/*
 * Shows the logged-in user's card-terminal account balances and a list of their trade records, and
 * links to withdrawal, fee bill and trade detail screens. Each resume sends two signed POST
 * requests through xutils: one fills the three balance text views, the other replaces the
 * adapter's list of trade items. Both requests read the user name that loadData takes from the
 * stored login, and both skip silently when it is absent. Each request writes the shared sign
 * field and then reads it straight away. Rows tell purchase records apart from all others by their
 * type text, which decides the sign, colour and fee rows shown.
 */
package com.solmedex.ec.ui.pos;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xutils.common.Callback.CancelledException;
import com.app.xutils.common.Callback.CommonCallback;
import com.app.xutils.http.RequestParams;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.resp.pos.PosAcctInfoResp;
import com.solmedex.ec.http.resp.pos.PosAcctInfoResp.PosAcctData;
import com.solmedex.ec.http.resp.pos.PosAcctInfoResp.PosAcctInfo;
import com.solmedex.ec.http.resp.pos.PosTradeResp;
import com.solmedex.ec.http.resp.pos.PosTradeResp.PosTradeData;
import com.solmedex.ec.http.resp.pos.PosTradeResp.PosTradeItemBean;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.DESMD5Utils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 交易查询
 */
public class TransactionInquireActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Shown in place of mDefaultBackGround once trades load, and hidden when the trade request
     * fails.
     */
    private ListView mPosInfoList;
    private PosInfoAdapter mAdapter;
    private TextView mTotalFund, mAvailableFund, mNoArrivalFund;
    private TextView mCashBtn, mFeeBillBtn;
    private View mDefaultBackGround, mTaskBar;

    private ImageView mBackBtn;

    /**
     * Last account response kept as received; only written, never read back elsewhere in this
     * class.
     */
    private PosAcctInfoResp mAcctBaseInfo;

    private List<PosTradeItemBean> posList;
    private CircleImageView mSetAcct;
    /**
     * Stays null when no stored login exists, which turns both network methods into no-ops.
     */
    private String userName;
    /**
     * Shared by both requests; each method computes it and adds it to its own body before the
     * other can overwrite it, since callbacks only run later.
     */
    private String sign;
    /**
     * Sent as pageNum; nothing shown here changes it, so only page 1 is ever asked for.
     */
    private int currentPage = 1;
    /**
     * Page size sent as numPerPage, so one response holds at most 15 trades.
     */
    private static final String PAGES = "15";

    @Override
    protected int loadLayout() {
        return R.layout.activity_inquire_transaction;
    }

    @Override
    protected void findView() {
        mBackBtn = $(R.id.back_imageView);
        mSetAcct = $(R.id.acct_info);
        mPosInfoList = $(R.id.pos_listView);
        mDefaultBackGround = $(R.id.default_layout);
        mTotalFund = $(R.id.pos_total_fund);
        mAvailableFund = $(R.id.pos_available_fund);
        mNoArrivalFund = $(R.id.pos_no_arrival_fund);
        mCashBtn = $(R.id.crash_textView);
        mFeeBillBtn = $(R.id.fee_bill_tv);
        mTaskBar = $(R.id.pos_rl_bar);
        // The adapter starts with an empty list, so the ListView can be bound before any data
        // arrives and shows no rows.
        mAdapter = new PosInfoAdapter();
        mPosInfoList.setAdapter(mAdapter);

    }

    @Override
    protected void regListener() {
        mBackBtn.setOnClickListener(this);
        mSetAcct.setOnClickListener(this);
        mTaskBar.setOnClickListener(this);
        mCashBtn.setOnClickListener(this);
        mFeeBillBtn.setOnClickListener(this);
        mPosInfoList.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // A missing stored user leaves userName null rather than failing here.
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo != null) {
            userName = userInfo.getUserName();
        }

    }

    @Override
    public void requestServer() {

    }

    /**
     * Fetching here rather than once means balances and trades are reloaded on every return from
     * the screens opened below.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getPosData();
        getAcctBaseInfo();

    }

    /**
     * Returns at once for a null or empty user name, so no request is made and the balance views
     * keep their layout text.
     */
    private void getAcctBaseInfo() {
        if (userName == null || userName.isEmpty()) {
            return;
        }

        // The signature map holds the same keys and values that go into the body below, so the
        // sign covers exactly what is posted.
        HashMap<String, String> map = new HashMap<>();
        map.put("data.userName", DESMD5Utils.doDESEncode(userName, "DES_KEY_PLACEHOLDER"));
        map.put("data.type", "1");
        // The sign goes into the body as its own parameter after the two signed fields.
        sign = DESMD5Utils.dsigndispost(map);

        RequestParams params = new RequestParams("https://www.mall.example/appuser/detail_Account.action");
        params.addBodyParameter("data.userName", DESMD5Utils.doDESEncode(userName, "DES_KEY_PLACEHOLDER"));
        params.addBodyParameter("data.type", "1");
        params.addBodyParameter("sign", sign);

        x.http().post(params, new CommonCallback<PosAcctInfoResp>() {
            @Override
            public void onSuccess(PosAcctInfoResp result) {
                if (null != result) {
                    mAcctBaseInfo = result;
                    PosAcctData data = mAcctBaseInfo.getData();
                    PosAcctInfo accts = data.getAccount();
                    if (accts != null) {
                        // Total is the sum of usable and settling amounts, e.g. 120.50 usable plus
                        // 30.00 settling shows 150.50 total.
                        float totalAmount = accts.getUsableBalance() + accts.getSettleAmount();
                        mTotalFund.setText(NumberFormatUtils.MoneyFormat(totalAmount));
                        mAvailableFund.setText(NumberFormatUtils.MoneyFormat(accts.getUsableBalance()));
                        mNoArrivalFund.setText(NumberFormatUtils.MoneyFormat(accts.getSettleAmount()));
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks for one page of trades, filtered by the fixed tradeType "2" and transType "4".
     */
    private void getPosData() {
        if (userName == null || userName.isEmpty()) {
            return;
        }

        // This map mirrors the body parameters below, pageNum and numPerPage included, so both
        // must change together.
        HashMap<String, String> params = new HashMap<>();
        params.put("pos.userName", DESMD5Utils.doDESEncode(userName, "DES_KEY_PLACEHOLDER"));
        params.put("data.tradeType", "2");
        params.put("pos.transType", "4");
        params.put("pageNum", String.valueOf(currentPage));
        params.put("numPerPage", PAGES);
        sign = DESMD5Utils.dsigndispost(params);

        RequestParams rParams = new RequestParams("http://www.mall.example/appuser/listAll_TradeMoney.action");
        rParams.addBodyParameter("pos.userName", DESMD5Utils.doDESEncode(userName, "DES_KEY_PLACEHOLDER"));
        rParams.addBodyParameter("pageNum", String.valueOf(currentPage));
        rParams.addBodyParameter("data.tradeType", "2");
        rParams.addBodyParameter("pos.transType", "4");
        rParams.addBodyParameter("numPerPage", PAGES);
        rParams.addBodyParameter("sign", sign);

        x.http().post(rParams, new CommonCallback<PosTradeResp>() {

            @Override
            public void onSuccess(PosTradeResp result) {

                if (null != result) {
                    PosTradeData datas = result.getData();
                    // The page replaces the adapter's list rather than being appended to it.
                    posList = datas.getList();
                    mAdapter.setList(posList);
                    // Any non-null response, even one with no items, hides the default view and
                    // shows the list.
                    mDefaultBackGround.setVisibility(View.GONE);
                    mPosInfoList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request swaps the views back, so the default view shows instead of
                // stale rows.
                mDefaultBackGround.setVisibility(View.VISIBLE);
                mPosInfoList.setVisibility(View.GONE);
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
        // The view id picks the action; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.acct_info:
                new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
                break;
            case R.id.pos_rl_bar:
                Intent moreIntent = new Intent(this, TransactionInfoActivity.class);
                // The "flag" extra carries the string "20" to the trade info screen.
                moreIntent.putExtra("flag", "20");
                startActivity(moreIntent);
                break;
            case R.id.crash_textView:
                // Both int arguments are passed as -1.
                GetCashActivity.startActivityex(getContext(), -1 ,-1);
                break;
            case R.id.fee_bill_tv:
                FeeBillActivity.startActivityEx(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's bean is passed whole as an extra under the key "PosTradeItemBean".
        PosTradeItemBean itemBean = mAdapter.getItem(position);
        if (itemBean != null) {
            Intent detailIntent = new Intent(this, TransactionDetailActivity.class);
            detailIntent.putExtra("PosTradeItemBean", itemBean);
            startActivity(detailIntent);
        }
    }

    /**
     * Renders trade items into rows, reusing recycled row views through a ViewHolder stored as the
     * view tag.
     */
    class PosInfoAdapter extends BaseAdapter {

        private List<PosTradeItemBean> list;

        public PosInfoAdapter() {
            this.list = new ArrayList<>();
        }

        /**
         * The given list reference is held as is; a null list makes getCount return 0.
         */
        public void setList(List<PosTradeItemBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView and getItem are not called for it.
            return this.list == null ? 0 : this.list.size();
        }

        @Override
        public PosTradeItemBean getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since trade items carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row inflates the layout and looks up its child views; a recycled row
            // reuses the holder in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.pos_info_item_listview, parent, false);

                holder.mDate = (TextView) convertView.findViewById(R.id.trans_date);
                holder.mState = (TextView) convertView.findViewById(R.id.trans_state);
                holder.mType = (TextView) convertView.findViewById(R.id.trans_type);
                holder.mFund = (TextView) convertView.findViewById(R.id.trans_fund);
                holder.mProcessFee = (TextView) convertView.findViewById(R.id.trans_process_fee);
                holder.mSubsidyFee = (TextView) convertView.findViewById(R.id.trans_subsidy_fee);
                holder.mRealIntoFund = (TextView) convertView.findViewById(R.id.trans_real_into_fund);

                holder.mBankFeeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_process_fee);
                holder.mSupportFeeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_subsidy_fee);
                holder.mRealFundLayout = (RelativeLayout) convertView.findViewById(R.id.layout_real_into_fund);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows keep earlier text and visibility, so every field that differs between
            // cases is reset in each branch.
            if (this.list != null) {
                PosTradeItemBean posBean = this.list.get(position);
                holder.mDate.setText(posBean.getTransDateTime());
                // When the type is null, the fund and fee rows keep whatever a recycled row last
                // showed; only the date and type text are refreshed.
                if (posBean.getTransType() != null) {
                    LogUtils.I("NSB02", "TransType = " + posBean.getTransType());
                    // Only the type text "消费" counts as incoming money; every other type is shown
                    // as outgoing.
                    if ("消费".equals(posBean.getTransType())) {

                        holder.mBankFeeLayout.setVisibility(View.VISIBLE);
                        holder.mSupportFeeLayout.setVisibility(View.VISIBLE);
                        holder.mRealFundLayout.setVisibility(View.VISIBLE);
                        // A needSettle of 2 means fees and the net amount are shown as formatted
                        // money; any other value shows the pending text in all three fields.
                        if (posBean.getNeedSettle() == 2) {
                            holder.mProcessFee.setText(NumberFormatUtils.MoneyFormat(posBean.getBankfee()));
                            holder.mSubsidyFee.setText(NumberFormatUtils.MoneyFormat(posBean.getSupportfee()));
                            holder.mRealIntoFund.setText(NumberFormatUtils.MoneyFormat(posBean.getAckamt()));
                        } else {
                            holder.mProcessFee.setText("待结算");
                            holder.mSubsidyFee.setText("待结算");
                            holder.mRealIntoFund.setText("待结算");
                        }
                        holder.mFund.setTextColor(getResources().getColor(R.color.color_orange));
                        // An amount of 100 shows as "+ 100/元" in orange, using the raw amount
                        // rather than MoneyFormat.
                        holder.mFund.setText("+ " + posBean.getAmount() + "/元");
                    } else {
                        holder.mFund.setTextColor(getResources().getColor(R.color.color_text_bottom_checked));
                        // Non-purchase rows show e.g. "-100/元" and hide all three fee rows.
                        holder.mFund.setText("-" + posBean.getAmount() + "/元");
                        holder.mBankFeeLayout.setVisibility(View.GONE);
                        holder.mSupportFeeLayout.setVisibility(View.GONE);
                        holder.mRealFundLayout.setVisibility(View.GONE);
                    }
                }
                // The type text is set even when it is null, clearing any recycled value.
                holder.mType.setText(posBean.getTransType());
            }
            return convertView;
        }

        /**
         * Holds the child views looked up once per inflated row.
         */
        class ViewHolder {
            TextView mDate, mState, mType, mFund;
            TextView mProcessFee, mSubsidyFee, mRealIntoFund;
            RelativeLayout mBankFeeLayout, mSupportFeeLayout, mRealFundLayout;
        }
    }
}
