/*
 * loadData reads orderSN, role and the two states from the intent and draws the state at once.
 * requestServer runs from onRestart and after a cancel or agree, and sends two independent
 * requests. The first, the role's order detail (shop or user), redraws the state, amount and
 * goods; the second, the refund record, redraws the history. refundState is set only in showState,
 * and onClick checks it later, so a button always acts on the state last drawn. Remarks and
 * refusals go to RemarkActivity and rights claims to ApplyRightActivity, and the screen refreshes
 * through onRestart when either returns.
 */
package com.solmedex.ec.ui.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.OrderRefundCancelReq;
import com.solmedex.ec.http.req.order.RefundAgreeApplyReq;
import com.solmedex.ec.http.req.order.RefundRecordQueryReq;
import com.solmedex.ec.http.req.order.ShopOrderDetailReq;
import com.solmedex.ec.http.req.order.UserOrderDetailReq;
import com.solmedex.ec.http.resp.BaseResponse;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.http.resp.order.OrderRefundCancelResp;
import com.solmedex.ec.http.resp.order.RefundAgreeApplyResp;
import com.solmedex.ec.http.resp.order.RefundRecordQueryResp;
import com.solmedex.ec.http.resp.order.ShopOrderDetailResp;
import com.solmedex.ec.http.resp.order.UserOrderDetailResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

/**
 * 退款详情：the refund and rights state of one order, its goods and amount and the refund's record
 * (who did what and when), for the buyer (role "0") or the seller (role "1"). Both can leave a
 * remark; the buyer can cancel a pending refund and, once it was refused, start a rights claim; the
 * seller can refuse or agree to a pending refund. The states from the extras show first and are
 * replaced by the order's current ones from the server, again on each return here and after each
 * cancel or agree.
 */
public class OrderReFundDetailActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleView;
    private TextView mOrderSN;
    private TextView mState;
    private TextView mFund;
    private TextView mGoods;
    private TextView mRecord;
    private Button mBtnRemark;
    private Button mBtnAction;
    private Button mBtnAgree;

    /**
     * This comes from the "orderSN" extra. requestServer does nothing while it is null or empty,
     * so a screen opened without it keeps only the states from the extras.
     */
    private String ordersn;
    /**
     * Any value other than StaticUtils.ORDER_ROLE_SALER is handled as the buyer, including the
     * default used when the extra is absent.
     */
    private String role;
    /**
     * This is the last refund state drawn. onClick chooses between cancel and rights claim from
     * it, not from the intent.
     */
    private String refundState;

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_refund_detail;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.title);
        mOrderSN = $(R.id.refund_order_sn);
        mState = $(R.id.refund_state);
        mFund = $(R.id.refund_fund);
        mGoods = $(R.id.refund_goods);
        mRecord = $(R.id.refund_record);
        mBtnRemark = $(R.id.btn_refund_remark);
        mBtnAction = $(R.id.btn_refund_action);
        mBtnAgree = $(R.id.btn_refund_agree);
    }

    @Override
    protected void regListener() {
        mBtnRemark.setOnClickListener(this);
        mBtnAction.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mTitleView.setBaseType(this, R.string.dlg_refund_detail_title);
        ordersn = getIntent().getStringExtra("orderSN");
        role = getIntent().getStringExtra("role");
        if (role == null)
            role = StaticUtils.ORDER_ROLE_BUYER;
        mOrderSN.setText("订单号：" + ordersn);
        // Missing extras pass null into showState, where no button branch matches, so both buttons
        // stay hidden until the server answers.
        showState(getIntent().getStringExtra("refundstate"), getIntent().getStringExtra("rightstate"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from RemarkActivity or ApplyRightActivity lands here, so the state and record
        // reflect what was done on that screen.
        requestServer();
    }

    @Override
    public void requestServer() {
        if (ordersn == null || ordersn.isEmpty())
            return;
        // Seller and buyer use different detail requests, but both answers feed the same four
        // values to showOrder.
        if (StaticUtils.ORDER_ROLE_SALER.equals(role)) {
            ShopOrderDetailReq req = new ShopOrderDetailReq();
            req.setOrderSn(ordersn);
            HttpUtil.postByUser(req, new HttpBaseCallback<ShopOrderDetailResp>() {
                @Override
                public void onSuccess(ShopOrderDetailResp resp) {
                    if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                        showOrder(resp.getRefundState(), resp.getRightsState(), resp.getAckFund(), resp.getDetail());
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            UserOrderDetailReq req = new UserOrderDetailReq();
            req.setOrderSn(ordersn);
            HttpUtil.postByUser(req, new HttpBaseCallback<UserOrderDetailResp>() {
                @Override
                public void onSuccess(UserOrderDetailResp resp) {
                    if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                        showOrder(resp.getRefundState(), resp.getRightsState(), resp.getAckFund(), resp.getDetail());
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }
        // The record request is sent alongside the detail request, not after it. The two answers
        // may arrive in either order, because each one updates only its own views.
        RefundRecordQueryReq record = new RefundRecordQueryReq();
        record.setOrdersn(ordersn);
        HttpUtil.postByUser(record, new HttpBaseCallback<RefundRecordQueryResp>() {
            @Override
            public void onSuccess(RefundRecordQueryResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    showRecord(resp.getData());
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** One line a step: when, who and what, then the reason, the remark and the number of pictures given. */
    private void showRecord(List<RefundRecordQueryResp.RecordItem> data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (RefundRecordQueryResp.RecordItem item : data) {
                StringBuilder given = new StringBuilder();
                String reason = StaticUtils.getRefundReasonString(item.getReason());
                // A null from getRefundReasonString leaves the reason out of the line.
                if (reason != null) {
                    given.append(reason).append(" ");
                }
                if (!TextUtils.isEmpty(item.getRemark())) {
                    given.append(item.getRemark()).append(" ");
                }
                if (item.getImages() != null && !item.getImages().isEmpty()) {
                    given.append("图片").append(item.getImages().size()).append("张");
                }
                // Example: time T, a reason shown as R, remark "broken" and two images give "T
                // <role><operate>：R broken 图片2张". When none of the three is present, the line ends
                // after the operate text with no colon.
                sb.append(item.getTime()).append(" ").append(StaticUtils.getRoleString(item.getRole()))
                        .append(StaticUtils.getOperateString(item.getOperate()));
                // trim drops the trailing space left after a reason or remark when no picture
                // count follows.
                sb.append(given.length() == 0 ? "" : "：" + given.toString().trim()).append("\n");
            }
        }
        // The final trim drops the last newline, and a null or empty list clears the record text.
        mRecord.setText(sb.toString().trim());
    }

    private void showOrder(String refund, String right, double fund, List<OrderDetailItem> detail) {
        showState(refund, right);
        mFund.setText("退款金额：" + NumberFormatUtils.MoneyFormat(fund));
        StringBuilder sb = new StringBuilder();
        if (detail != null) {
            for (OrderDetailItem item : detail) {
                // Each item gives one line, such as "Tea x2" for two of an item named Tea.
                sb.append(item.getGoodsName()).append(" x").append(item.getGoodsNum()).append("\n");
            }
        }
        mGoods.setText(sb.toString().trim());
    }

    /**
     * The action button offers what the role can do in this state: the buyer cancels a pending
     * refund or starts a rights claim after a refused one, the seller refuses a pending refund (and
     * the agree button beside it agrees to it).
     */
    private void showState(String refund, String right) {
        // The state is stored before drawing, so a later click acts on what is on screen.
        refundState = refund;
        String text = StaticUtils.getOrderStateString(refund, right);
        mState.setText("退款状态：" + (text == null ? "无退款" : text));
        // Both buttons are hidden first so every call starts clean; only the branches below make
        // them visible.
        mBtnAction.setVisibility(View.GONE);
        mBtnAgree.setVisibility(View.GONE);
        if (StaticUtils.ORDER_ROLE_SALER.equals(role)) {
            if (StaticUtils.ORDER_REFUND_APPLY.equals(refund)) {
                mBtnAction.setText("拒绝退款");
                mBtnAction.setVisibility(View.VISIBLE);
                mBtnAgree.setVisibility(View.VISIBLE);
            }
        } else if (StaticUtils.ORDER_REFUND_APPLY.equals(refund)) {
            mBtnAction.setText("取消退款");
            mBtnAction.setVisibility(View.VISIBLE);
        } else if (StaticUtils.ORDER_REFUND_REFUSE.equals(refund)
                && (right == null || StaticUtils.ORDER_NOT_RIGHTS.equals(right))) {
            // A refused refund offers a rights claim only while the rights state is null or
            // ORDER_NOT_RIGHTS, so a claim already under way keeps the button hidden.
            mBtnAction.setText("发起维权");
            mBtnAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refund_remark:
                startRemark(false);
                break;
            case R.id.btn_refund_action:
                // For the seller this button only ever shows as refuse, so it opens the remark
                // screen with refuse set to true.
                if (StaticUtils.ORDER_ROLE_SALER.equals(role)) {
                    startRemark(true);
                } else if (StaticUtils.ORDER_REFUND_APPLY.equals(refundState)) {
                    OrderRefundCancelReq cancel = new OrderRefundCancelReq();
                    cancel.setOrdersn(ordersn);
                    HttpUtil.postByUser(cancel, new HttpBaseCallback<OrderRefundCancelResp>() {
                        @Override
                        public void onSuccess(OrderRefundCancelResp resp) {
                            handled(resp, "已取消退款");
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), ApplyRightActivity.class);
                    intent.putExtra("orderSN", ordersn);
                    startActivity(intent);
                }
                break;
            case R.id.btn_refund_agree:
                // The agree request is sent at once with no confirming step. Its button shows only
                // to the seller while the refund is pending.
                RefundAgreeApplyReq agree = new RefundAgreeApplyReq();
                agree.setOrdersn(ordersn);
                HttpUtil.postByUser(agree, new HttpBaseCallback<RefundAgreeApplyResp>() {
                    @Override
                    public void onSuccess(RefundAgreeApplyResp resp) {
                        handled(resp, "已同意退款");
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            default:
                break;
        }
    }

    /** The answer to a cancel or an agree, done or refused, and the refund as it now stands. */
    private void handled(BaseResponse resp, String done) {
        // The toast appears only when the answer is accepted, but requestServer runs either way,
        // so the screen shows the order as the server now reports it.
        if (HttpErrorUtil.processHttpError(getContext(), resp)) {
            ToastUtils.show(getContext(), done);
        }
        requestServer();
    }

    private void startRemark(boolean refuse) {
        // RemarkActivity receives the order number, the role, and whether this remark is a
        // refusal; the plain remark button passes false.
        Intent intent = new Intent(getContext(), RemarkActivity.class);
        intent.putExtra("orderSN", ordersn);
        intent.putExtra("role", role);
        intent.putExtra("refuse", refuse);
        startActivity(intent);
    }
}
