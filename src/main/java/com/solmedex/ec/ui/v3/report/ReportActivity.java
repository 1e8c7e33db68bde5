/*
 * loadData only sets the title. requestServer sends two independent requests, order counts by
 * state and the account's base info, and each answer fills its own text view, so either can appear
 * without the other. Missing values are drawn as zero rather than left out.
 */
package com.solmedex.ec.ui.v3.report;

import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBaseInfoReq;
import com.solmedex.ec.http.req.order.v3.OrderCountsReq;
import com.solmedex.ec.http.resp.acct.AcctBaseInfoResp;
import com.solmedex.ec.http.resp.order.v3.OrderCountsResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.TitleBarView;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 统计：the user's order counts by state and the account's fund totals, one line each.
 */
public class ReportActivity extends BaseActivity {
    /** Order states in the key order of OrderCountsResp ("0" to "3"), as the account tab shows them. */
    private static final String[] ORDER_STATES = {"待付款", "待发货", "待收货", "待评价"};
    private TitleBarView mTitleView;
    private TextView mOrderCounts;
    private TextView mFunds;

    @Override
    protected int loadLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.title);
        mOrderCounts = $(R.id.report_order_counts);
        mFunds = $(R.id.report_funds);
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        mTitleView.setBaseType(this, R.string.dlg_report_title);
    }

    @Override
    public void requestServer() {
        HttpUtil.postByUser(new OrderCountsReq(), new HttpBaseCallback<OrderCountsResp>() {
            @Override
            public void onSuccess(OrderCountsResp result) {
                // A rejected answer or a missing map leaves the previous text in place.
                if (!HttpErrorUtil.processHttpError(getContext(), result) || result.getData() == null)
                    return;
                Map<String, Integer> counts = result.getData();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ORDER_STATES.length; i++) {
                    // Keys are the index written as a string. For example, data {"0":3,"2":1}
                    // gives 待付款：3, 待发货：0, 待收货：1 and 待评价：0, and any keys beyond "3" are ignored.
                    Integer count = counts.get(String.valueOf(i));
                    sb.append(ORDER_STATES[i]).append("：").append(count == null ? 0 : count).append("\n");
                }
                mOrderCounts.setText(sb.toString().trim());
            }

            @Override
            public void onFinished() {
            }
        });

        HttpUtil.postByUser(new AcctBaseInfoReq(), new HttpBaseCallback<AcctBaseInfoResp>() {
            @Override
            public void onSuccess(AcctBaseInfoResp result) {
                // A rejected answer leaves mFunds unchanged.
                if (!HttpErrorUtil.processHttpError(getContext(), result))
                    return;
                mFunds.setText("总消费金：" + money(result.getTotalGeneralfund())
                        + "\n未到期消费金：" + money(result.getGeneralfund())
                        + "\n未入账消费金：" + money(result.getNotIntoGeneralfund()));
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * A null amount shows as zero. doubleValue may round a very long decimal before it is
     * formatted.
     */
    private static String money(BigDecimal value) {
        return NumberFormatUtils.MoneyFormat(value == null ? 0 : value.doubleValue());
    }
}
