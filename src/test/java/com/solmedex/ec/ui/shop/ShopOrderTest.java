/*
 * Drives the seller's order and refund screens against a local server started before each test,
 * then checks the records in the server's store. Each test starts at an entry screen and follows
 * the activities the app opens, which AppDriver.next returns in order, so the clicks must follow
 * the order in which the app opens screens. Some cases are set up by writing to the store directly
 * before a screen reads it. The helpers refund, delivery and tab build or find a screen and wait
 * until the server's answer is shown, so callers can act at once.
 */
package com.solmedex.ec.ui.shop;

import static com.solmedex.ec.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.app.library.zxing.android.CaptureActivity;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.acct.OrderDeliveryActivity;
import com.solmedex.ec.ui.acct.ShoperOrderDeliveryActivity;
import com.solmedex.ec.ui.acct.ShoperOrderFragment;
import com.solmedex.ec.ui.acct.ShoperOrderListActivity;
import com.solmedex.ec.ui.goods.LogisticsTest;
import com.solmedex.ec.ui.order.OrderTest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * The merchant's shop orders by state, shipping one (by express with a scanned number, or
 * by his own transport) so that the buyer receives it, and the refunds and rights claims of the
 * shop: refusing a refund, which the buyer's refund detail then shows, a remark on a claim, and
 * agreeing to a refund, which the buyer can then no longer cancel. The screen is tall enough for the
 * shop's refunds to show at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopOrderTest {

    /**
     * The server for the current test: its store is read to check what the app sent, and written
     * to set up a case.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        // A fresh server is started before each test, so store changes made by one test don't
        // reach the next.
        server = AppDriver.start();
    }

    @Test
    public void shipsAPaidOrderByExpressAndTheBuyerAwaitsIt() throws Exception {
        // The seller home's 商户订单 entry opens the order list; the cast needs it to start a
        // FragmentActivity, which the next line asserts.
        FragmentActivity orders = (FragmentActivity) MerchantTest.entry(MerchantTest.salerHome(), "商户订单");
        assertEquals(ShoperOrderListActivity.class, orders.getClass());
        // Choosing this tab is what creates the list fragment with code 2 that tab then waits for.
        AppDriver.withText(orders.findViewById(R.id.indicator), "待发货").performClick();
        View toSend = tab(orders, 2);
        // Rows are found by the text they show, here the order's time, so the row clicked depends
        // on the server's seed data.
        MerchantTest.click(toSend, "2024-04-28 18:20:00");
        Activity detail = AppDriver.next(5000);
        assertEquals(ShoperOrderDeliveryActivity.class, detail.getClass());
        // The detail fills its fields only when the server answers, so the buyer's name is polled
        // for up to five seconds before the goods list is checked.
        AppDriver.waitFor(() -> "小王".equals(text(detail, R.id.order_owner)), 5000);
        assertNotNull(AppDriver.withText(detail.findViewById(R.id.goods_list), "海南香蕉 3斤装"));

        detail.findViewById(R.id.order_good_send).performClick();
        Activity send = AppDriver.next(5000);
        assertEquals(SendGoodsActivity.class, send.getClass());
        assertEquals("快递", text(send, R.id.send_type));
        assertEquals("13800000001", text(send, R.id.accepter_phone));
        // Sending before a courier is chosen must stop at this toast and send nothing.
        send.findViewById(R.id.order_good_send).performClick();
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.sel_send_company).performClick();
        Activity companies = AppDriver.next(5000);
        // The courier list is the view with id bank_list; picking a courier hands control back to
        // the sending screen, which back then resumes.
        MerchantTest.click(companies.findViewById(R.id.bank_list), "顺丰速运");
        MerchantTest.back(send, companies);
        // the scanner decodes a picked picture of the parcel's bar code
        send.findViewById(R.id.iv_scan_sn).performClick();
        CaptureActivity scanner = (CaptureActivity) AppDriver.next(5000);
        AppDriver.withText(scanner.getWindow().getDecorView(), "选择图片").performClick();
        // The scanner's picture choice starts a gallery picker, and answering it with a generated
        // bar code image lets the scanner decode a known number without a camera.
        Intent gallery = shadowOf(scanner).getNextStartedActivity();
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(LogisticsTest.barCode("SF1000000009"))));
        MerchantTest.back(send, scanner);
        // The decoded number lands in the tracking number field once the scanner has returned.
        assertEquals("SF1000000009", text(send, R.id.send_sn));
        send.findViewById(R.id.order_good_send).performClick();
        AppDriver.toast("发货操作成功");
        // After sending, the store must hold the order with tradeState 2 and the courier's code,
        // plus a parcel record that links the tracking number back to the order.
        JsonObject order = server.store.get("orders", "orderSN", "EC202404280001");
        assertEquals("2", order.get("tradeState").getAsString());
        assertEquals("shunfeng", order.get("sendComCode").getAsString());
        assertEquals("EC202404280001", server.store.get("parcels", "sendOrderNo", "SF1000000009").get("orderSN").getAsString());
        // Resuming the detail makes it reload the order; the send button then turns INVISIBLE, not
        // GONE, and the wait checks for exactly that.
        MerchantTest.resume(detail);
        AppDriver.waitFor(() -> detail.findViewById(R.id.order_good_send).getVisibility() == View.INVISIBLE, 5000);

        // the buyer's order now waits for him to receive it, with its parcel
        AppDriver.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDeliveryActivity.class).putExtra("orderSN", "EC202404280001");
        // setup runs the screen through create, start and resume, so its request is already sent;
        // the wait covers the answer.
        Activity mine = Robolectric.buildActivity(OrderDeliveryActivity.class, intent).setup().get();
        AppDriver.waitFor(() -> "物流公司：顺丰速运".equals(text(mine, R.id.logistics_company)), 5000);
        assertEquals("待收货", text(mine, R.id.order_shop_top_state));
        assertEquals("物流单号：SF1000000009", text(mine, R.id.logistics_code));
    }

    @Test
    public void shipsByOwnTransportButNotDuringARightsClaim() throws Exception {
        AppDriver.login("13800000002");
        // An order under a rights claim refuses shipping: the button only shows a toast and opens
        // no sending screen.
        Activity claimed = delivery("EC202405080001");
        claimed.findViewById(R.id.order_good_send).performClick();
        assertEquals("此订单状态不支持发货,请到售后管理查看信息！", ShadowToast.getTextOfLatestToast());

        // a refused refund with no claim may be sent
        Activity detail = delivery("EC202404250001");
        detail.findViewById(R.id.order_good_send).performClick();
        Activity send = AppDriver.next(5000);
        send.findViewById(R.id.sel_send_type).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // The send type dialog is answered by clicking its third row directly on the list view,
        // with position and id both 2.
        types.getListView().performItemClick(types.getListView().getChildAt(2), 2, 2);
        assertEquals("自运", text(send, R.id.send_type));
        send.findViewById(R.id.order_good_send).performClick();
        AppDriver.toast("发货操作成功");
        JsonObject order = server.store.get("orders", "orderSN", "EC202404250001");
        assertEquals("2", order.get("tradeState").getAsString());
        // Own transport asks for no courier or tracking number; the store gets sendType 2 and
        // tradeState 2.
        assertEquals("2", order.get("sendType").getAsString());
    }

    @Test
    public void refusesARefundThatTheBuyerThenSeesRemarksOnAClaimAndAgreesToARefund() throws Exception {
        // the buyer has asked a refund of his oranges too, and looks at it
        JsonObject applied = server.store.get("refunds", "orderSN", "EC202405060001").deepCopy();
        applied.addProperty("orderSN", "EC202405050001");
        server.store.add("refunds", "id", applied);
        // Setting refundState 1 on the oranges order makes the buyer's detail offer cancelling its
        // refund.
        server.store.get("orders", "orderSN", "EC202405050001").addProperty("refundState", "1");
        AppDriver.login("13800000001");
        // This buyer screen is kept open, so that near the end a click on its cancel button meets
        // a refund that the seller has agreed to in the meantime.
        Activity oranges = refund("EC202405050001");
        AppDriver.waitFor(() -> "取消退款".equals(text(oranges, R.id.btn_refund_action)), 5000);

        FragmentActivity service = (FragmentActivity) MerchantTest.entry(MerchantTest.salerHome(), "退款管理");
        // The tab label keeps its surrounding spaces, and the text match needs them exactly.
        AppDriver.withText(service.findViewById(R.id.indicator), "  退款&维权  ").performClick();
        // A code of -1 makes tab look for the refunds fragment instead of an orders fragment.
        View refunds = tab(service, -1);
        AppDriver.waitFor(() -> AppDriver.withText(refunds, "申请维权") != null, 5000);
        assertNotNull(AppDriver.withText(refunds, "退款拒绝"));
        MerchantTest.click(refunds, "等待商家退款");
        OrderReFundDetailActivity detail = (OrderReFundDetailActivity) AppDriver.next(5000);
        // The amount shows once loaded; a pending refund offers both the refuse action and the
        // agree button.
        AppDriver.waitFor(() -> "退款金额：￥25.00".equals(text(detail, R.id.refund_fund)), 5000);
        assertEquals("拒绝退款", text(detail, R.id.btn_refund_action));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_refund_agree).getVisibility());

        detail.findViewById(R.id.btn_refund_action).performClick();
        RemarkActivity refuse = (RemarkActivity) AppDriver.next(5000);
        // Submitting an empty remark must only toast and submit nothing.
        refuse.findViewById(R.id.order_reback_up).performClick();
        assertEquals("请填写留言", ShadowToast.getTextOfLatestToast());
        AppDriver.type(refuse, R.id.text_remark, "两袋都已发出");
        refuse.findViewById(R.id.order_reback_up).performClick();
        AppDriver.toast("已提交");
        // Refusing sets state 4 on the refund and refundState 4 on its order, kept in step.
        assertEquals("4", server.store.get("refunds", "orderSN", "EC202405060001").get("state").getAsString());
        assertEquals("4", server.store.get("orders", "orderSN", "EC202405060001").get("refundState").getAsString());
        // Restarting the detail through the instrumentation makes it load the refund again, after
        // which the refuse button is gone.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(detail);
        AppDriver.waitFor(() -> "退款状态：退款拒绝".equals(text(detail, R.id.refund_state)), 5000);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_refund_action).getVisibility());

        // a remark on the rights claim, beside the buyer's
        MerchantTest.click(refunds, "申请维权");
        Activity claim = AppDriver.next(5000);
        AppDriver.waitFor(() -> "退款金额：￥29.90".equals(text(claim, R.id.refund_fund)), 5000);
        claim.findViewById(R.id.btn_refund_remark).performClick();
        RemarkActivity remark = (RemarkActivity) AppDriver.next(5000);
        AppDriver.type(remark, R.id.text_remark, "已补货，明日发出");
        remark.findViewById(R.id.order_reback_up).performClick();
        AppDriver.toast("申请成功");
        // The seller's remark becomes the first entry of the claim's remarks array, with role 1.
        JsonObject note = server.store.get("refunds", "orderSN", "EC202405080001").getAsJsonArray("remarks").get(0).getAsJsonObject();
        assertEquals("1", note.get("role").getAsString());
        assertEquals("已补货，明日发出", note.get("remark").getAsString());

        // the seller agrees to the oranges' refund: both refund lists show it
        MerchantTest.click(refunds, "2024-05-05 07:40:00");
        Activity agree = AppDriver.next(5000);
        AppDriver.waitFor(() -> "退款金额：￥79.80".equals(text(agree, R.id.refund_fund)), 5000);
        agree.findViewById(R.id.btn_refund_agree).performClick();
        AppDriver.toast("已同意退款");
        AppDriver.waitFor(() -> "退款状态：退款审核通过".equals(text(agree, R.id.refund_state)), 5000);
        assertEquals(View.GONE, agree.findViewById(R.id.btn_refund_agree).getVisibility());
        // Agreeing sets the refund's state to 3, and the detail hides the agree button.
        assertEquals("3", server.store.get("refunds", "orderSN", "EC202405050001").get("state").getAsString());
        // Pausing and then resuming the refund management screen makes its list reload, so the
        // agreed row shows the new state.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(service);
        MerchantTest.resume(service);
        AppDriver.waitFor(() -> AppDriver.withText(refunds, "退款审核通过") != null, 5000);

        // the buyer's refund detail shows the refusal
        AppDriver.login("13800000001");
        Activity buyer = refund("EC202405060001");
        AppDriver.waitFor(() -> "退款状态：退款拒绝".equals(text(buyer, R.id.refund_state)), 5000);
        assertEquals("发起维权", text(buyer, R.id.btn_refund_action));
        // and his cancel of the oranges' refund, agreed to meanwhile, is refused
        oranges.findViewById(R.id.btn_refund_action).performClick();
        AppDriver.toast("该退款已处理");
        AppDriver.waitFor(() -> "退款状态：退款审核通过".equals(text(oranges, R.id.refund_state)), 5000);
        // The order's refundState follows its refund to 3.
        assertEquals("3", server.store.get("orders", "orderSN", "EC202405050001").get("refundState").getAsString());
        // The buyer's order list that OrderTest opens for code 3 must show the oranges row, with
        // the agreed state on that same row.
        ListView toReceive = OrderTest.list(OrderTest.orders(3), 3);
        AppDriver.waitFor(() -> AppDriver.withText(toReceive, "赣南脐橙 5斤装") != null, 5000);
        assertNotNull(AppDriver.withText(AppDriver.row(toReceive, "赣南脐橙 5斤装"), "退款审核通过"));
    }

    /** The buyer's refund detail of an order, as his order's 查看退款详情 opens it. */
    private static Activity refund(String orderSN) {
        // Role 0 is the extra this helper passes for the buyer's view of the refund.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderReFundDetailActivity.class)
                .putExtra("orderSN", orderSN).putExtra("role", "0");
        return Robolectric.buildActivity(OrderReFundDetailActivity.class, intent).setup().get();
    }

    /** The seller's detail of an order, as the list's row opens it, once its answer is shown. */
    private static Activity delivery(String orderSN) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoperOrderDeliveryActivity.class).putExtra("orderSN", orderSN);
        Activity detail = Robolectric.buildActivity(ShoperOrderDeliveryActivity.class, intent).setup().get();
        // The order number field matches only once the server's answer is bound, so callers can
        // click straight away.
        AppDriver.waitFor(() -> orderSN.equals(text(detail, R.id.order_sn)), 5000);
        return detail;
    }

    /** The list of a screen's tab: the orders fragment of code (or, for -1, the refunds fragment), once it shows. */
    private static View tab(FragmentActivity screen, int code) throws Exception {
        // A one-element array lets the lambda hand back the view it finds, since locals captured
        // by a lambda must be effectively final.
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // For a negative code any RefundFragment matches; otherwise only a
                // ShoperOrderFragment whose arguments carry this code.
                boolean mine = code < 0 ? f instanceof RefundFragment
                        : f instanceof ShoperOrderFragment && f.getArguments().getInt("code") == code;
                // A fragment counts only once its view exists; if several match, the last one in
                // the manager's list wins.
                if (mine && f.getView() != null) {
                    found[0] = f.getView();
                }
            }
            // waitFor polls this condition until it holds or five seconds pass.
            return found[0] != null;
        }, 5000);
        return found[0];
    }
}
