/*
 * Filter screen on which the user picks one transaction type and one date range, each group
 * behaving like a set of radio buttons. Tapping a row sets that row's icon to icon_select and the
 * others in its group to icon_select_green. It also records the choice in transactionType, or in
 * startTime and endTime. The query button passes these fields as extras, with flag "21", to
 * TransactionInfoActivity and then closes this screen. Choices live only in the fields, so
 * anything not picked is sent as null.
 */
package com.solmedex.ec.ui.pos;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.utils.DateUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.TitleBarView;

public class FilterInquireActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitle;  //标题
    /**
     * Type rows, paired by position with the icons in mCashIv through mAllTypeIv. Each row's icon
     * shows whether it is selected.
     */
    private View mCashBtn, mConsumptionBtn, mRevocationBtn, mReversalBtn, mAllTypeBtn;  //  交易类型
    private TextView mAtionCash;    //    查询
    private ImageView mCashIv, mConsumptionIv, mRevocationIv, mReversalIv, mAllTypeIv;

    /**
     * Date-range rows, paired by position with mWeekIv through mAllDateIv.
     */
    private View mWeekBtn, mOneMonBtn, mThirdMonBtn, mAllDateBtn;  //  交易日期
    private ImageView mWeekIv, mOneMonIv, mThirdMonIv, mAllDateIv;

    private String tradeType;    //当前交易类型
    /**
     * Code of the chosen type row: cash "5", receivables "0", revocation "1", reversal "3", all
     * "4". It is null until a type row is tapped.
     */
    private String transactionType; //当前交易方式
    /**
     * Range bounds copied from the "firstDay" and "lastDay" entries of the DateUtil maps. They are
     * null for the all-dates option or when no date row has been tapped.
     */
    private String startTime;
    private String endTime;
    private static final String PAGES = "15";

    @Override
    protected int loadLayout() {
        return R.layout.activity_inquire_filter;
    }

    @Override
    protected void findView() {
        mTitle = (TitleBarView) $(R.id.filter_title);
        mCashBtn = $(R.id.filter_type_cash);
        mConsumptionBtn = $(R.id.filter_type_receivables);
        mRevocationBtn = $(R.id.filter_type_revocation);
        mReversalBtn = $(R.id.filter_type_reversal);
        mAllTypeBtn = $(R.id.filter_type_all);

        mWeekBtn = $(R.id.filter_date_week);
        mOneMonBtn = $(R.id.filter_date_month);
        mThirdMonBtn = $(R.id.filter_date_third_month);
        mAllDateBtn = $(R.id.filter_date_all);

        mAtionCash = $(R.id.inquire_textView);

        mCashIv = $(R.id.filter_cash_iv);
        mConsumptionIv = $(R.id.filter_receivables_iv);
        mRevocationIv = $(R.id.filter_revocation_iv);
        mReversalIv = $(R.id.filter_reversal_iv);
        mAllTypeIv = $(R.id.filter_all_iv);

        mWeekIv = $(R.id.filter_week_iv);
        mOneMonIv = $(R.id.filter_month_iv);
        mThirdMonIv = $(R.id.filter_third_month_iv);
        mAllDateIv = $(R.id.filter_date_all_iv);

    }

    @Override
    protected void regListener() {
        // Every option row, the query text and the title's left image all route to the single
        // onClick below.
        mAtionCash.setOnClickListener(this);
        mCashBtn.setOnClickListener(this);
        mConsumptionBtn.setOnClickListener(this);
        mRevocationBtn.setOnClickListener(this);
        mReversalBtn.setOnClickListener(this);
        mAllTypeBtn.setOnClickListener(this);

        mWeekBtn.setOnClickListener(this);
        mOneMonBtn.setOnClickListener(this);
        mThirdMonBtn.setOnClickListener(this);
        mAllDateBtn.setOnClickListener(this);
        mTitle.setLeftClick(this);
    }

    @Override
    protected void loadData() {
        // Only the title is styled here. No option is preselected in code, so the fields start as
        // null.
        mTitle.setTitle("筛选");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setBackgroundColor(getResources().getColor(R.color.color_head_top_title));
    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Each type case rewrites all five type icons, so exactly one is marked. The date
            // icons and times are left untouched, so the two groups are chosen independently.
            case R.id.filter_type_cash:         //  提现
                mCashIv.setImageResource(R.drawable.icon_select);
                mConsumptionIv.setImageResource(R.drawable.icon_select_green);
                mRevocationIv.setImageResource(R.drawable.icon_select_green);
                mReversalIv.setImageResource(R.drawable.icon_select_green);
                mAllTypeIv.setImageResource(R.drawable.icon_select_green);
                transactionType = "5";
                break;
            case R.id.filter_type_receivables:      //  收款
                mCashIv.setImageResource(R.drawable.icon_select_green);
                mConsumptionIv.setImageResource(R.drawable.icon_select);
                mRevocationIv.setImageResource(R.drawable.icon_select_green);
                mReversalIv.setImageResource(R.drawable.icon_select_green);
                mAllTypeIv.setImageResource(R.drawable.icon_select_green);
                transactionType = "0";
                break;
            case R.id.filter_type_revocation:       //  撤消
                mCashIv.setImageResource(R.drawable.icon_select_green);
                mConsumptionIv.setImageResource(R.drawable.icon_select_green);
                mRevocationIv.setImageResource(R.drawable.icon_select);
                mReversalIv.setImageResource(R.drawable.icon_select_green);
                mAllTypeIv.setImageResource(R.drawable.icon_select_green);
                transactionType = "1";
                break;
            case R.id.filter_type_reversal:         // 冲正
                mCashIv.setImageResource(R.drawable.icon_select_green);
                mConsumptionIv.setImageResource(R.drawable.icon_select_green);
                mRevocationIv.setImageResource(R.drawable.icon_select_green);
                mReversalIv.setImageResource(R.drawable.icon_select);
                mAllTypeIv.setImageResource(R.drawable.icon_select_green);
                transactionType = "3";
                break;
            case R.id.filter_type_all:         //  全部
                mCashIv.setImageResource(R.drawable.icon_select_green);
                mConsumptionIv.setImageResource(R.drawable.icon_select_green);
                mRevocationIv.setImageResource(R.drawable.icon_select_green);
                mReversalIv.setImageResource(R.drawable.icon_select_green);
                mAllTypeIv.setImageResource(R.drawable.icon_select);
                transactionType = "4";
                break;

            case R.id.filter_date_week:         //  一周       startTime    endTime
                mWeekIv.setImageResource(R.drawable.icon_select);
                mOneMonIv.setImageResource(R.drawable.icon_select_green);
                mThirdMonIv.setImageResource(R.drawable.icon_select_green);
                mAllDateIv.setImageResource(R.drawable.icon_select_green);
                // DateUtil is called once per key, and each call builds its own map; the start
                // comes from one map and the end from the other.
                startTime = DateUtil.getWeekfFLtDay().get("firstDay");
                endTime = DateUtil.getWeekfFLtDay().get("lastDay");
                break;
            case R.id.filter_date_month:      //  一个月
                mWeekIv.setImageResource(R.drawable.icon_select_green);
                mOneMonIv.setImageResource(R.drawable.icon_select);
                mThirdMonIv.setImageResource(R.drawable.icon_select_green);
                mAllDateIv.setImageResource(R.drawable.icon_select_green);
                startTime = DateUtil.getThisMonthFLDay().get("firstDay");
                endTime = DateUtil.getThisMonthFLDay().get("lastDay");
                break;
            case R.id.filter_date_third_month:       //  一季度
                mWeekIv.setImageResource(R.drawable.icon_select_green);
                mOneMonIv.setImageResource(R.drawable.icon_select_green);
                mThirdMonIv.setImageResource(R.drawable.icon_select);
                mAllDateIv.setImageResource(R.drawable.icon_select_green);
                startTime = DateUtil.getThreeMonthFLDay().get("firstDay");
                endTime = DateUtil.getThreeMonthFLDay().get("lastDay");
                break;
            case R.id.filter_date_all://       所有
                mWeekIv.setImageResource(R.drawable.icon_select_green);
                mOneMonIv.setImageResource(R.drawable.icon_select_green);
                mThirdMonIv.setImageResource(R.drawable.icon_select_green);
                mAllDateIv.setImageResource(R.drawable.icon_select);
                // Nulls mean no date bound; they are still put into the intent as null extras. The
                // log lines only print the cleared values.
                startTime = null;
                endTime = null;
                LogUtils.I("TAG", "FilterInquireActivity startTime----" + startTime);
                LogUtils.I("TAG", "FilterInquireActivity endTime----" + endTime);
                break;

            case R.id.title_left_imageview:
                // Closes the filter without starting a query.
                finish();
                break;

            case R.id.inquire_textView:      //查询
                // All current choices go out as string extras under fixed keys that
                // TransactionInfoActivity reads. finish() then removes this screen, so pressing
                // back from the results skips the filter.
                Intent inquireIntent = new Intent(getContext(), TransactionInfoActivity.class);
                inquireIntent.putExtra("flag", "21");
                inquireIntent.putExtra("transactionType", transactionType);
                inquireIntent.putExtra("startTime", startTime);
                inquireIntent.putExtra("endTime", endTime);
                inquireIntent.putExtra("tradeType", tradeType);
                startActivity(inquireIntent);
                finish();
                break;
            default:
                break;
        }

    }
}
