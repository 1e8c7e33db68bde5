/*
 * Drives the order platform's checkout, payment, order list, return and older order screens under
 * Robolectric, then checks both what the screens show and what the server's store holds
 * afterwards. Each test starts from OrderPlatformTest.buyer and reaches its screen through the
 * shared helpers. orders opens one entry of the platform's account tab. orderList finds the
 * fragment of one querytype once it shows order rows. payDeposit walks from the unpaid list to the
 * deposit pay screen. choose and dialog work the confirm screen's choice dialog. Activities the
 * app starts are taken in order with AppDriver.next, and results between screens are handed back
 * by hand with receiveResult, so each step must follow the tap that starts its screen.
 */
package com.solmedex.ec.ui.orderplatform;

import static com.solmedex.ec.ui.orderplatform.OrderPlatformTest.clickItem;
import static com.solmedex.ec.ui.orderplatform.OrderPlatformTest.row;
import static com.solmedex.ec.ui.orderplatform.OrderPlatformTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dorrafen.www.paymentcenter.PaymentTest;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.orderplatform.OrderDataItem;
import com.solmedex.ec.utils.JsonUtil;
import com.dorrafen.www.paymentcenter.ui.activities.payment.TradeInfoActivity;
import com.solmedex.ec.ui.pay.PayTypeMallActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * Confirming and paying a platform order, the platform's orders, a return and
 * the return orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MallOrderTest {

    /**
     * Server of the current test; every assertion on stored orders, carts, coupons and pays reads
     * its store.
     */
    private Standin server;

    @Before
    public void startAsBuyer() throws Exception {
        // A new server with the buyer 13800000001 logged in, so each test starts from the same
        // store and no test sees another's changes.
        server = OrderPlatformTest.buyer();
    }

    @Test
    public void theCartIsSettledWithAnAddressPickupPointCouponAndTimeAndSubmitted() throws Exception {
        // The settle tap waits until the cart tab shows 结算(3), so it comes only after the cart's
        // lines have loaded.
        OrderPlatformActivity platform = OrderPlatformTest.open();
        platform.findViewById(R.id.order_cart_rl).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(tab(platform, MallCartFragment.class)).contains("结算(3)"), 10000);
        platform.findViewById(R.id.mall_settle_account).performClick();
        // Cast because choose and dialog look up the confirm screen's dialog through its support
        // fragment manager.
        FragmentActivity confirm = (FragmentActivity) AppDriver.next(5000);
        View shown = confirm.getWindow().getDecorView();
        // The warehouse name is awaited first, so the totals below are read only after the confirm
        // data is in.
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("禾丰达自营仓"), 10000);
        // 3 x 65.00 with 10.00 delivery below 500.00
        assertTrue(AppDriver.texts(shown).containsAll(Arrays.asList("小王", "建国路1号", "金龙鱼调和油 5L",
                "总价：￥205.00", "定金：￥30.00", "配送")));

        // another address
        confirm.findViewById(R.id.confirm_addr_ll).performClick();
        // Tapping a row of the address list sets that screen's result. Robolectric does not pass
        // it back by itself, so receiveResult hands it to the confirm screen.
        Activity addrs = AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(addrs.getWindow().getDecorView()).contains("王小二"), 10000);
        clickItem(addrs.getWindow().getDecorView(), "王小二");
        shadowOf(confirm).receiveResult(addrs.getIntent(), shadowOf(addrs).getResultCode(), shadowOf(addrs).getResultIntent());
        // The screen's content is checked only once both the new address and the warehouse name
        // are back on it.
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("中关村大街27号"), 10000);
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("禾丰达自营仓"), 10000);

        // by express the delivery costs 15.00
        confirm.findViewById(R.id.confirm_send_way).performClick();
        choose(confirm, "快递");
        // 3 x 65.00 = 195.00, plus 15.00 for express, gives 210.00.
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("总价：￥210.00"), 10000);
        // self-pickup: without a point the order is not sent
        confirm.findViewById(R.id.confirm_send_way).performClick();
        choose(confirm, "门面自提");
        // Choosing 门面自提 shows 门店自提 and opens a second dialog for the point. Dismissing it leaves
        // no point chosen, so submitting must be refused with the toast below.
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("门店自提"), 5000);
        dialog(confirm).dismiss();
        confirm.findViewById(R.id.btn_confirm_order).performClick();
        assertEquals("没有选择自提地点哦！", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.confirm_send_way).performClick();
        choose(confirm, "门面自提");
        // the pickup points and send times of the customer's city only
        assertTrue(!choose(confirm, "  联系人：朝阳自提点\n  电话号码：01065000001\n  地址：建国路88号").toString().contains("南山自提点"));
        confirm.findViewById(R.id.coupon_use_rl).performClick();
        choose(confirm, "新客券 满100减10");
        confirm.findViewById(R.id.send_time_rl).performClick();
        // Same check for the send times: the other city's slot must not be offered.
        assertTrue(!choose(confirm, "09:00-12:00").contains("10:00-16:00"));
        // no delivery fee, 10.00 off
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("总价：￥185.00"), 5000);
        assertTrue(AppDriver.texts(shown).containsAll(Arrays.asList("新客券 满100减10", "09:00-12:00")));

        confirm.findViewById(R.id.btn_confirm_order).performClick();
        // Submitting opens the pay screen. The new order is the store's record with id 5, and its
        // batchNo must equal the orderSn the pay screen received.
        Activity pay = AppDriver.next(10000);
        assertEquals(PayTypeMallActivity.class, pay.getClass());
        JsonObject order = server.store.get("mallOrders", "id", 5);
        assertEquals(pay.getIntent().getStringExtra("orderSn"), order.get("batchNo").getAsString());
        assertEquals("4", order.get("orderstate").getAsString());
        assertEquals("2", order.get("sendWay").getAsString());
        // Pickup point 1 and address 2 (the one chosen above). The coupon's usestate and the
        // emptied cart for user 1 show what submitting wrote besides the order.
        assertEquals(1, order.get("carryAddrId").getAsInt());
        assertEquals(2, order.get("addrId").getAsInt());
        assertEquals(10.0, order.get("couponFund").getAsDouble(), 0.001);
        assertEquals("09:00-12:00", order.get("sendTime").getAsString());
        assertEquals("3", server.store.get("mallMyCoupons", "couponsn", "MC0001").get("usestate").getAsString());
        assertTrue(server.store.query("mallCart", l -> l.get("userId").getAsInt() == 1).isEmpty());
        // The pay screen asks only for the 30.00 deposit, not the 185.00 total.
        assertTrue(AppDriver.texts(pay.getWindow().getDecorView()).contains("支付金额：￥30.00"));
    }

    @Test
    public void aDepositIsPaidByWeChatAndTheOrderIsMarkedPaid() throws Exception {
        // The controller is kept so the test can pause, stop and destroy the pay screen itself.
        ActivityController<PayTypeMallActivity> screen = payDeposit();
        Activity pay = screen.get();
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        // Paying before a method is chosen only raises a toast.
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        clickItem(pay.getWindow().getDecorView(), "微信支付");
        // WeChat is set to answer OK for this payment. The finally block sets it back to a cancel
        // answer whatever happens inside.
        WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_OK, null);
        try {
            pay.findViewById(R.id.order_poverty_pay_get).performClick();
            // the pay screen finishes as WeChat opens: gone, with its receiver, before WeChat answers
            AppDriver.waitFor(pay::isFinishing, 10000);
            // The pay screen is destroyed before the answer arrives. The answer must then reach
            // the order through WXPayEntryActivity and then SuccessActivity, started in that
            // order.
            screen.pause().stop().destroy();
            assertEquals(WXPayEntryActivity.class, AppDriver.next(10000).getClass());
            assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
        } finally {
            WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        }
        // The order's state changes on the server after the answer, so it is polled. Then the
        // order's depositState and pay record 1 must both read "1".
        AppDriver.waitFor(() -> "2".equals(server.store.get("mallOrders", "ordersn", "PO0001").get("orderstate").getAsString()), 10000);
        assertEquals("1", server.store.get("mallOrders", "ordersn", "PO0001").get("depositState").getAsString());
        assertEquals("1", server.store.get("mallPays", "id", 1).get("state").getAsString());
    }

    @Test
    public void anotherAppsBroadcastOfAPaidAnswerPaysNoDeposit() throws Exception {
        // Same route to WeChat, but no answer is set. The pay screen finishes and a broadcast of
        // the same action with result "1" is sent from the application.
        Activity pay = payDeposit().get();
        clickItem(pay.getWindow().getDecorView(), "微信支付");
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        AppDriver.waitFor(pay::isFinishing, 10000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ec.wechat").putExtra("result", "1"));
        AppDriver.settle();
        // After that broadcast the order keeps state "4", the state it has while unpaid.
        assertEquals("4", server.store.get("mallOrders", "ordersn", "PO0001").get("orderstate").getAsString());
    }

    @Test
    public void aDepositIsPaidByBankCardThroughThePaymentPlugin() throws Exception {
        // Binds a card with password 135790 to user "1", so the plug-in has a card to offer.
        PaymentTest.bindCard(server, "1", "6222020000000001", "13800000001", "135790");
        ActivityController<PayTypeMallActivity> screen = payDeposit();
        Activity pay = screen.get();
        clickItem(pay.getWindow().getDecorView(), "银行卡支付");
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        // The pay record PS1001 appears once the pay tap reaches the server. Its amount, 80.00,
        // matches the deposit payDeposit saw on screen.
        AppDriver.waitFor(() -> server.store.get("mallPays", "paysn", "PS1001") != null, 10000);
        JsonObject trade = server.store.get("mallPays", "paysn", "PS1001");
        assertEquals(80.0, trade.get("amount").getAsDouble(), 0.001);
        // paid with the card's password: the gateway waits for the bank, the plug-in answers "paying"
        Activity plugin = AppDriver.next(10000);
        assertEquals(TradeInfoActivity.class, plugin.getClass());
        // The card's label shows once the plug-in has loaded its trade.
        AppDriver.waitFor(() -> AppDriver.texts(plugin.getWindow().getDecorView()).contains("中国工商银行储蓄卡(0001)"), 10000);
        plugin.findViewById(R.id.paymentcenter_payment_tradeinfo_activity_ok_btn).performClick();
        Activity password = AppDriver.next(5000);
        AppDriver.type(password, R.id.paymentcenter_password_activity_password_pge, "135790");
        password.findViewById(R.id.paymentcenter_password_activity_ok_tv).performClick();
        // The password screen's result is handed back to the plug-in by hand, as Robolectric does
        // not pass results between activities.
        shadowOf(plugin).receiveResult(password.getIntent(), shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        // The long wait covers the gateway's wait for the bank before the plug-in shows 交易处理中.
        AppDriver.waitFor(() -> AppDriver.withText(plugin.getWindow().getDecorView(), "交易处理中") != null, 40000);
        plugin.findViewById(R.id.paymentcenter_payment_tradeinfo_activity_ok_btn).performClick();
        // The plug-in's result goes back to the pay screen, which must start the platform order
        // list and finish.
        shadowOf(pay).receiveResult(plugin.getIntent(), shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        assertEquals(PlatformOrderListActivity.class.getName(), AppDriver.started(5000).getComponent().getClassName());
        AppDriver.settle();
        assertTrue(pay.isFinishing());
        screen.pause().stop().destroy();
        // Until the bank's notice arrives, the order is still unpaid.
        assertEquals("4", server.store.get("mallOrders", "ordersn", "PO0001").get("orderstate").getAsString());
        // the bank's notice, with the pay screen gone
        server.pay.setPaid(trade.get("tradeNo").getAsString());
        // setPaid with the trade's tradeNo alone moves the order to "2", with no app screen
        // running.
        assertEquals("2", server.store.get("mallOrders", "ordersn", "PO0001").get("orderstate").getAsString());
        assertEquals("1", trade.get("state").getAsString());
    }

    @Test
    public void aDispatchNoteIsReceivedWithTheSecurityPassword() throws Exception {
        // The second buyer, whose all-orders list holds PO0004 with a dispatch note to receive.
        AppDriver.login("13800000002");
        Activity list = orders(R.id.tv_orderlist);
        View orders = orderList(list, "0");
        row(orders, "订单号：PO0004").findViewById(R.id.btn_deal01).performClick();
        Activity detail = AppDriver.next(5000);
        AppDriver.waitFor(() -> detail.findViewById(R.id.btn_recive) != null, 10000);
        // a wrong password, then the right one
        for (String password : new String[]{"123456", "135790"}) {
            ShadowToast.reset();
            detail.findViewById(R.id.btn_recive).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_yes).performClick();
            // Setting the text in the popup's field is all that triggers the check; no button is
            // tapped after it.
            PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((EditText) input.getContentView().findViewById(R.id.password_input)).setText(password);
            AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty(), 10000);
            assertEquals(password.equals("135790") ? "已确认收货" : "安全密码错误", ShadowToast.getTextOfLatestToast());
        }
        // After the right password the detail screen finishes. The stored dispatch note's
        // isreceive and the order's state show the result.
        assertTrue(detail.isFinishing());
        assertEquals("0", server.store.get("mallDispatches", "dispatchsn", "DS0002").get("isreceive").getAsString());
        assertEquals("12", server.store.get("mallOrders", "ordersn", "PO0004").get("orderstate").getAsString());
    }

    @Test
    public void ordersShowTheirStateDetailAndDispatchNotesAndAreCancelledAndBoughtAgain() throws Exception {
        // Querytype "0" is the list of all the buyer's orders.
        Activity list = orders(R.id.tv_orderlist);
        View orders = orderList(list, "0");
        assertTrue(AppDriver.texts(orders).toString(), AppDriver.texts(orders).containsAll(Arrays.asList("订单号：PO0001", "等待买家付款", "订单号：PO0002",
                "卖家已发货", "￥400.00")));

        // btn_deal01 opens the order's detail, and btn_orderdetail there shows its address, send
        // time, goods and totals.
        row(orders, "订单号：PO0002").findViewById(R.id.btn_deal01).performClick();
        Activity detail = AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).contains("卖家已发货"), 10000);
        detail.findViewById(R.id.btn_orderdetail).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("小王 13800000001",
                "收货地址：北京市北京市朝阳区建外街道建国路1号", "上午送货", "金龙鱼调和油 5L", "商品总价：￥390.00", "￥400.00")), 5000);

        // btn_deal04 on a sent order opens its dispatch note.
        row(orders, "订单号：PO0002").findViewById(R.id.btn_deal04).performClick();
        Activity transport = AppDriver.next(5000);
        assertEquals(TransportDetailActivity.class, transport.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(transport.getWindow().getDecorView()).containsAll(
                Arrays.asList("配送订单:DS0001", "￥330.00")), 10000);

        // btn_deal02 cancels after an alert. The list is looked up again with orderList, not
        // through the earlier view, before reading the closed state.
        row(orders, "订单号：PO0001").findViewById(R.id.btn_deal02).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(orderList(list, "0")).contains("订单已关闭"), 10000);
        assertEquals("11", server.store.get("mallOrders", "ordersn", "PO0001").get("orderstate").getAsString());

        // its two goods go back into the platform cart
        AppDriver.withText(row(orderList(list, "0"), "订单号：PO0001"), "再次购买").performClick();
        // 再次购买 finishes the list. The stored cart then holds 2 of good 1 and 4 of good 2.
        AppDriver.waitFor(list::isFinishing, 10000);
        assertEquals(2, server.store.get("mallCart", "goodsaleid", 1).get("cargoodsnum").getAsInt());
        assertEquals(4, server.store.get("mallCart", "goodsaleid", 2).get("cargoodsnum").getAsInt());
    }

    @Test
    public void oneGoodOfAnOrderIsReturned() throws Exception {
        Activity list = orders(R.id.tv_orderlist);
        // The detail screen's goods rows open a return for one good once 退货 shows.
        row(orderList(list, "0"), "订单号：PO0002").findViewById(R.id.btn_deal01).performClick();
        Activity detail = AppDriver.next(5000);
        detail.findViewById(R.id.btn_orderdetail).performClick();
        AppDriver.waitFor(() -> AppDriver.withText(detail.getWindow().getDecorView(), "退货") != null, 10000);
        clickItem(detail.getWindow().getDecorView(), "金龙鱼调和油 5L");
        Activity refund = AppDriver.next(5000);
        assertEquals(SingleGoodRefundActivity.class, refund.getClass());
        View shown = refund.getWindow().getDecorView();
        // The largest quantity that can be returned is shown once the screen's data is in.
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("申请最大数量为6"), 10000);

        EditText num = refund.findViewById(R.id.tv_num);
        // An empty quantity is refused with a toast before anything is sent.
        num.setText("");
        refund.findViewById(R.id.btn_backorder).performClick();
        assertEquals("请填写退货数量！", ShadowToast.getTextOfLatestToast());
        num.setText("2");
        // 2 x 65.00 gives the 130.00 shown as the refund.
        assertTrue(AppDriver.texts(shown).contains("130.00元"));
        // The reason picker is confirmed without moving it; the stored reason is then "0".
        refund.findViewById(R.id.tv_reason).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picker_sure).performClick();
        refund.findViewById(R.id.btn_backorder).performClick();
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && AppDriver.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("退货申请已提交，请等待工作人员与你联系！"), 10000);
        // The return is stored under the order line's detailid 2, with the order number, total,
        // reason, audit state "0" and one line of 2 goods.
        JsonObject back = server.store.get("mallRefunds", "detailid", 2);
        assertEquals("PO0002", back.get("mergeordersn").getAsString());
        assertEquals("130.00", back.get("totalrefund").getAsString());
        assertEquals("0", back.get("reason").getAsString());
        assertEquals("0", back.get("auditstate").getAsString());
        assertEquals(2.0, back.getAsJsonArray("refundList").get(0).getAsJsonObject().get("goodsnum").getAsDouble(), 0.001);
    }

    @Test
    public void returnOrdersAreListedWithTheirDetail() throws Exception {
        // tv_order04 of the account tab opens the return orders list.
        Activity returns = orders(R.id.tv_order04);
        assertEquals(RefundOrderListActivity.class, returns.getClass());
        View shown = returns.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(shown).containsAll(Arrays.asList("服务单号:PO0003", "审核成功",
                "农夫山泉 550ml*24", "退货总额:￥56.00")), 10000);
        // Tapping a row opens its detail, with amount, time, reason and audit state.
        clickItem(shown, "服务单号:PO0003");
        Activity detail = AppDriver.next(5000);
        assertEquals(PlatformRefundOrderDetailActivity.class, detail.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(
                "退款金额: ￥56.00", "退货时间:2024-04-22 09:00:00", "质量问题", "审核成功")), 10000);
    }

    @Test
    public void theOlderPayScreenCancelsAnUnpaidOrderAndTheOlderSuccessScreenShowsIt() throws Exception {
        // the order as OrderSubmitResp gives it to these screens
        OrderDataItem submitted = JsonUtil.jsonToBean("{\"orderDT\":\"2024-05-01 09:30:00\",\"orderInfo\":{"
                + "\"ordersn\":\"PO0001\",\"buyername\":\"小王\",\"logisticsway\":\"1\",\"province\":\"11\",\"city\":\"1101\","
                + "\"county\":\"110105\",\"street\":\"110105001\",\"buyeraddr\":\"建国路1号\",\"totalgoodfund\":580,"
                + "\"depositfund\":80,\"remainfund\":500,\"realtotalfund\":580,\"totalfund\":580},\"orderDetailList\":"
                + "[{\"ordersn\":\"PO0001\",\"goodsname\":\"五常大米 25kg\",\"goodsnum\":2,\"price\":160,\"depositprice\":20}]}",
                OrderDataItem.class);
        FragmentActivity pays = Robolectric.buildActivity(OrderPaysActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPaysActivity.class).putExtra("OrderDataItem", submitted))
                .setup().get();
        View shown = pays.getWindow().getDecorView();
        assertTrue(AppDriver.texts(shown).containsAll(Arrays.asList("PO0001", "小王", "农商宝配送", "￥580.00", "五常大米 25kg")));
        AppDriver.withText(shown, "取消订单").performClick();
        // 取消订单 opens a dialog fragment tagged simpleDialogFragment. Its dialog_ok sends the
        // cancel, and success shows 取消成功！ and stores order state "11".
        AppDriver.waitFor(() -> pays.getSupportFragmentManager().findFragmentByTag("simpleDialogFragment") != null, 5000);
        ((DialogFragment) pays.getSupportFragmentManager().findFragmentByTag("simpleDialogFragment")).getDialog()
                .findViewById(R.id.dialog_ok).performClick();
        AppDriver.waitFor(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("11", server.store.get("mallOrders", "ordersn", "PO0001").get("orderstate").getAsString());

        // The success screen is built from the same item and shows its number and total.
        Activity success = Robolectric.buildActivity(OrderPaySuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPaySuccessActivity.class).putExtra("OrderDataItem", submitted))
                .setup().get();
        assertTrue(AppDriver.texts(success.getWindow().getDecorView()).containsAll(Arrays.asList("PO0001", "￥580.00")));
    }

    /** The platform's account tab, then one of its order entries. */
    private static Activity orders(int entry) throws Exception {
        // Opens the platform, switches to the account tab, and waits until the entry's view exists
        // before tapping it. The entry's screen is the next activity started.
        OrderPlatformActivity platform = OrderPlatformTest.open();
        platform.findViewById(R.id.order_acct_rl).performClick();
        AppDriver.waitFor(() -> tab(platform, OrderAcctInfoFragment.class).findViewById(entry) != null, 5000);
        tab(platform, OrderAcctInfoFragment.class).findViewById(entry).performClick();
        return AppDriver.next(5000);
    }

    /** The order list of a state (querytype) once it shows orders. */
    private static View orderList(Activity list, String code) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals. Every
        // fragment is scanned on each poll; the last one whose "code" argument matches and whose
        // view shows 订单号： is kept.
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
                if (code.equals(f.getArguments().getString("code")) && f.getView() != null
                        && AppDriver.texts(f.getView()).toString().contains("订单号：")) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    /** The deposit of the unpaid order PO0001, from the list of unpaid orders. */
    private static ActivityController<PayTypeMallActivity> payDeposit() throws Exception {
        // Querytype "1" is the unpaid list. btn_deal04 on PO0001 starts the pay screen.
        // AppDriver.started gives the intent, and the screen is built from it so the caller gets a
        // controller.
        Activity list = orders(R.id.tv_order01);
        row(orderList(list, "1"), "订单号：PO0001").findViewById(R.id.btn_deal04).performClick();
        ActivityController<PayTypeMallActivity> pay = Robolectric.buildActivity(PayTypeMallActivity.class, AppDriver.started(5000)).setup();
        // The deposit of PO0001 is 80.00.
        assertTrue(AppDriver.texts(pay.get().getWindow().getDecorView()).contains("支付金额：￥80.00"));
        return pay;
    }

    /** Taps the row that shows text in the choice dialog of a screen; gives the texts that the dialog offered. */
    private static java.util.List<String> choose(FragmentActivity screen, String text) throws Exception {
        // Waits until the dialog is shown and holds the text. The texts are read before the tap,
        // as the tap may close the dialog.
        AppDriver.waitFor(() -> dialog(screen) != null && AppDriver.withText(dialog(screen).getWindow().getDecorView(), text) != null, 5000);
        java.util.List<String> offered = AppDriver.texts(dialog(screen).getWindow().getDecorView());
        clickItem(dialog(screen).getWindow().getDecorView(), text);
        return offered;
    }

    /** The newest shown choice dialog of a screen, or null. */
    private static Dialog dialog(FragmentActivity screen) {
        // The choice dialogs of the confirm screen are shown under the tag dialogFragment; null
        // when none is shown.
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        return fragment == null ? null : ((DialogFragment) fragment).getDialog();
    }
}
