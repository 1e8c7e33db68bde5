/*
 * Exercises the buyer's order screens in Robolectric against the server that AppDriver starts,
 * checking both what each screen shows and what each tap writes to the server's store. Tests build
 * OrderPageActivity, OrderDeliveryActivity and the refund screens directly from their intent
 * extras. They wait for the asynchronous loads with waitFor, then click views and answer confirm
 * dialogs; row, started, text and toast are AppDriver helpers imported statically. Screens that
 * pick pictures are driven by handing each activity's result Intent back to the one before it,
 * while the Pictures provider supplies the MediaStore rows. The h4000dp qualifier keeps every
 * order of a page laid out, so rows can be found without scrolling.
 */
package com.solmedex.ec.ui.order;

import static com.solmedex.ec.AppDriver.row;
import static com.solmedex.ec.AppDriver.started;
import static com.solmedex.ec.AppDriver.text;
import static com.solmedex.ec.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.TestProvider;
import com.solmedex.ec.ui.acct.ImagesGridActivity;
import com.solmedex.ec.ui.acct.OrderAllFragment;
import com.solmedex.ec.ui.acct.OrderDeliveryActivity;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.ui.acct.OrderReviewsActivity;
import com.solmedex.ec.ui.acct.PhotoListActivity;
import com.solmedex.ec.ui.acct.v2.KuaidiActivity2;
import com.solmedex.ec.ui.goods.GoodsListCommentActivity;
import com.solmedex.ec.ui.pay.PayTypeSelActivity;
import com.solmedex.ec.ui.shop.ApplyRightActivity;
import com.solmedex.ec.ui.shop.OrderReFundDetailActivity;
import com.solmedex.ec.ui.shop.OrderRebackFundActivity;
import com.solmedex.ec.ui.shop.RemarkActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * The buyer's orders after purchase: the lists by state, an order's detail, cancelling,
 * deleting, reminding the seller, receiving, delaying the receipt, the parcel's steps, reviews,
 * refunds, rights claims and refund remarks, against the stand-in backend. The screen is tall
 * enough for a page of orders to show at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class OrderTest {

    /**
     * The server for this test; order, refund, comment and message rows are read straight from its
     * store.
     */
    private Standin server;

    @Before
    public void logIn() throws Exception {
        server = AppDriver.start();
        AppDriver.login("13800000001");
        // Clears toasts left by earlier tests, so getTextOfLatestToast sees only this test's
        // toasts.
        ShadowToast.reset();
    }

    @Test
    public void listsTheOrdersByStateAndPagesAll() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        // rlOrder1 on the account tab opens OrderPageActivity on its unpaid page, which is read
        // back below as list(page, 1).
        main.findViewById(R.id.rlOrder1).performClick();
        OrderPageActivity page = (OrderPageActivity) AppDriver.next(5000);
        ListView unpaid = list(page, 1);
        // The adapter's count is one more than the number of orders, as 16 for a page of 15 shows
        // below, so 3 here means two unpaid orders, matching the two 未支付 labels.
        AppDriver.waitFor(() -> unpaid.getAdapter().getCount() == 3, 10000);
        assertNotNull(AppDriver.withText(unpaid, "红富士苹果 5斤装"));
        assertNotNull(AppDriver.withText(unpaid, "东北大米 10kg"));
        assertEquals(2, AppDriver.texts(unpaid).stream().filter("未支付"::equals).count());

        // all orders, 15 a page: the oldest on the second page; then no more
        AppDriver.withText(page.findViewById(R.id.mytab), "全部").performClick();
        ListView all = list(page, 0);
        AppDriver.waitFor(() -> all.getAdapter().getCount() == 16, 10000);
        // mine counts user 1's orders in the store; more than 15 means the second page holds the
        // rest, so after one pull the list holds mine orders plus the one extra entry.
        int mine = server.store.query("orders", o -> o.get("userId").getAsInt() == 1).size();
        assertTrue(mine > 15);
        pullUp(all);
        AppDriver.waitFor(() -> all.getAdapter().getCount() == mine + 1, 10000);
        pullUp(all);
        // A second pull finds no more orders; the screen reports that with a toast instead of
        // adding rows.
        AppDriver.waitFor(() -> "没有更多订单了".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void showsAnOrderWithItsParcelCopiesItsNumberAndOpensItsGood() throws Exception {
        // paid 3.00 less with a coupon
        JsonObject paid = new JsonObject();
        // ackFund is set below the order's total so the detail shows a coupon line: 79.80 shown as
        // the fund, 76.80 paid, and -￥3.00 as the difference.
        paid.addProperty("ackFund", 76.8);
        server.store.update("orders", "orderSN", "EC202405050001", paid);
        Activity detail = detail("EC202405050001");
        // Waiting for the courier company line means the parcel lookup has returned, so the other
        // fields can be asserted at once.
        AppDriver.waitFor(() -> "物流公司：顺丰速运".equals(text(detail, R.id.logistics_company)), 10000);
        assertEquals("待收货", text(detail, R.id.order_shop_top_state));
        assertEquals("【北京】快递员张师傅正在派件", text(detail, R.id.kuaidi_content));
        assertEquals("物流单号：SF1000000001", text(detail, R.id.logistics_code));
        assertEquals("小王", text(detail, R.id.order_good_receipt_receiver));
        assertTrue(text(detail, R.id.order_good_receopt_address).endsWith("建国路88号"));
        assertEquals("￥79.80", text(detail, R.id.order_fund));
        assertEquals("-￥3.00", text(detail, R.id.order_coupon));
        assertEquals("确认收货", text(detail, R.id.order_good_receipt_get));
        assertNotNull(AppDriver.withText(detail.findViewById(R.id.order_good_receipt_listview), "赣南脐橙 5斤装"));

        detail.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number itself on the clipboard, read back here from the
        // first clip item.
        assertEquals("EC202405050001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

        AdapterView<?> goods = detail.findViewById(R.id.order_good_receipt_listview);
        // Position 0 is the order's first good; tapping it opens GoodsDetailMessageActivity3 with
        // that good's goodid, 3 here.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent good = started(5000);
        assertEquals(GoodsDetailMessageActivity3.class.getName(), good.getComponent().getClassName());
        assertEquals(3, good.getIntExtra("goodid", 0));
    }

    @Test
    public void cancelsAnUnpaidOrderFromItsRow() throws Exception {
        OrderPageActivity page = orders(1);
        ListView unpaid = list(page, 1);
        AppDriver.waitFor(() -> AppDriver.withText(unpaid, "红富士苹果 5斤装") != null, 10000);
        // the pay button hands the order to the checkout's payment
        AppDriver.withText(row(unpaid, "红富士苹果 5斤装"), " 支付 ").performClick();
        Intent pay = started(5000);
        assertEquals(PayTypeSelActivity.class.getName(), pay.getComponent().getClassName());
        // The extra key here is orderSn, spelled differently from the orderSN that the detail
        // screen takes.
        assertEquals("EC202405010001", pay.getStringExtra("orderSn"));

        AppDriver.withText(row(unpaid, "红富士苹果 5斤装"), "取消订单").performClick();
        // confirm asserts the dialog's message before pressing OK, so a wrong dialog fails here
        // and not at a later step.
        confirm("您确认要取消此订单吗？");
        toast("成功取消订单");
        // After cancelling, the store's tradeState is "4" and the row leaves the unpaid list,
        // while the other unpaid order stays.
        assertEquals("4", order("EC202405010001").get("tradeState").getAsString());
        AppDriver.waitFor(() -> AppDriver.withText(unpaid, "红富士苹果 5斤装") == null, 10000);
        assertNotNull(AppDriver.withText(unpaid, "东北大米 10kg"));
    }

    @Test
    public void deletesAClosedOrderFromItsDetail() throws Exception {
        Activity detail = detail("EC202404120001");
        AppDriver.waitFor(() -> "交易关闭".equals(text(detail, R.id.order_shop_top_state)), 10000);
        // A closed order has no bottom action bar; its delete action sits on order_good_cancle
        // instead.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_bottom).getVisibility());
        detail.findViewById(R.id.order_good_cancle).performClick();
        confirm("您确认要删除此订单吗？");
        toast("成功删除订单");
        // Deleting finishes the detail screen and removes the row from the store, so order returns
        // null.
        assertTrue(detail.isFinishing());
        assertNull(order("EC202404120001"));
    }

    @Test
    public void remindsTheSellerOnce() throws Exception {
        OrderPageActivity page = orders(2);
        ListView toSend = list(page, 2);
        AppDriver.waitFor(() -> AppDriver.withText(toSend, "海南香蕉 3斤装") != null, 10000);
        // the order whose refund the seller refused shows that instead of the reminder
        assertNull(AppDriver.withText(row(toSend, "山东大葱 5斤装"), "提醒发货"));
        assertNotNull(AppDriver.withText(row(toSend, "山东大葱 5斤装"), "退款拒绝"));

        AppDriver.withText(row(toSend, "海南香蕉 3斤装"), "提醒发货").performClick();
        toast("提醒发货成功");
        // notifyState "1" records the reminder; the seller, user 2, gets one message with action
        // type "34" whose parameter holds the order number.
        assertEquals("1", order("EC202404280001").get("notifyState").getAsString());
        JsonObject msg = server.store.query("msgs", m -> m.get("userId").getAsInt() == 2).get(0);
        assertEquals("34", msg.get("msgActionType").getAsString());
        assertTrue(msg.get("msgActionPara").getAsString().contains("EC202404280001"));
        assertEquals("小王提醒您发货，订单号EC202404280001", msg.get("content").getAsString());

        AppDriver.withText(row(toSend, "海南香蕉 3斤装"), "提醒发货").performClick();
        // A second tap gives a different toast and adds no message, so the store still holds a
        // single message for user 2.
        toast("已提醒卖家发货");
        assertEquals(1, server.store.query("msgs", m -> m.get("userId").getAsInt() == 2).size());
    }

    @Test
    public void confirmsReceiptThenOffersTheReview() throws Exception {
        Activity refunding = detail("EC202405060001");
        AppDriver.waitFor(() -> "等待退款".equals(text(refunding, R.id.order_shop_top_state)), 10000);
        refunding.findViewById(R.id.order_good_receipt_get).performClick();
        // An order with a refund in progress refuses receipt with this toast, and its tradeState
        // stays "2".
        assertEquals("您的订单正在申请退款中，若要收货请先取消退款！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", order("EC202405060001").get("tradeState").getAsString());

        Activity detail = detail("EC202405050001");
        AppDriver.waitFor(() -> "待收货".equals(text(detail, R.id.order_shop_top_state)), 10000);
        detail.findViewById(R.id.order_good_receipt_get).performClick();
        confirm("为了保护您的货款安全，请在收到货物再点击“确定”");
        // Confirming receipt starts the review screen for the same order and sets tradeState to
        // "3".
        Intent review = started(5000);
        assertEquals(OrderReviewsActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("EC202405050001", review.getStringExtra("orderSN"));
        assertEquals("3", order("EC202405050001").get("tradeState").getAsString());
    }

    @Test
    public void delaysTheReceiptFromItsRow() throws Exception {
        OrderPageActivity page = orders(3);
        ListView toReceive = list(page, 3);
        AppDriver.waitFor(() -> AppDriver.withText(toReceive, "有机西红柿 2斤装") != null, 10000);
        AppDriver.withText(row(toReceive, "有机西红柿 2斤装"), "延长收货").performClick();
        // The tomatoes' order has a pending refund, so delaying its receipt is refused with the
        // same toast as receiving it.
        assertEquals("您的订单正在申请退款中，若要收货请先取消退款！", ShadowToast.getTextOfLatestToast());

        AppDriver.withText(row(toReceive, "赣南脐橙 5斤装"), "延长收货").performClick();
        toast("成功延长收货");
        // One delay moves receiveDeadline forward and raises delayTimes to 1.
        JsonObject delayed = order("EC202405050001");
        assertEquals("2024-05-18 16:00:00", delayed.get("receiveDeadline").getAsString());
        assertEquals(1, delayed.get("delayTimes").getAsInt());
    }

    @Test
    public void showsTheParcelStepsAndCopiesItsNumber() throws Exception {
        OrderPageActivity page = orders(3);
        ListView toReceive = list(page, 3);
        AppDriver.waitFor(() -> AppDriver.withText(toReceive, "赣南脐橙 5斤装") != null, 10000);
        AppDriver.withText(row(toReceive, "赣南脐橙 5斤装"), "查看物流").performClick();
        // 查看物流 opens KuaidiActivity2 as a real screen, so its views are built and can be searched.
        KuaidiActivity2 parcel = (KuaidiActivity2) AppDriver.next(5000);
        View screen = parcel.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(screen).contains("物流公司：顺丰速运"), 10000);
        assertTrue(AppDriver.texts(screen).containsAll(Arrays.asList("物流单号：SF1000000001",
                "【北京】快递员张师傅正在派件", "【北京】已到达朝阳营业点", "【赣州】已揽收", "2024-05-05 16:00:00")));
        parcel.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) parcel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reviewsTheGoodsWithAPictureAndTheGoodShowsIt() throws Exception {
        // Two PNG files are written so the provider has real paths: the first filed under Camera,
        // the second under Screenshots.
        String picture = picture("peanut_oil.png");
        Pictures.paths = new String[][]{{picture, "Camera"}, {picture("receipt.png"), "Screenshots"}};
        // Registering Pictures under MediaStore.AUTHORITY sends the picture screens' media queries
        // to it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        Activity detail = detail("EC202404200001");
        AppDriver.waitFor(() -> "待评价".equals(text(detail, R.id.order_shop_top_state)), 10000);
        // For an order waiting for review, the same bottom button opens OrderReviewsActivity.
        detail.findViewById(R.id.order_good_receipt_get).performClick();
        OrderReviewsActivity review = (OrderReviewsActivity) AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(review.getWindow().getDecorView()).contains("花生油 5L"), 10000);
        // iv_comment_04 picks the fourth star, which is stored as score 40 below.
        review.findViewById(R.id.iv_comment_04).performClick();
        review.findViewById(R.id.btn_upload).performClick();
        // Uploading with no text is refused with this toast; the text is typed only after this
        // check.
        toast("请填写评价内容");
        ((EditText) review.findViewById(R.id.good_comment)).setText("压榨的很香");

        // a picture of the device: the albums, then one picked from the camera's
        AdapterView<?> grid = review.findViewById(R.id.gridview);
        // Tapping position 0 of the grid starts the picture picker; Robolectric records the Intent
        // and never builds the screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(review).getNextStartedActivity();
        // Each screen in the picking chain is built from the Intent its caller started, and its
        // result goes back by hand through receiveResult.
        ImagesGridActivity images = Robolectric.buildActivity(ImagesGridActivity.class, pick).setup().get();
        // btn_backpress on the picture grid opens the album list.
        images.findViewById(R.id.btn_backpress).performClick();
        Intent albums = shadowOf(images).getNextStartedActivity();
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class, albums).setup().get();
        ListView folders = list.findViewById(R.id.select_listview);
        assertNotNull(AppDriver.withText(folders, "Screenshots"));
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        // The album list's result goes back to the picture grid, which then reloads its photos for
        // the chosen folder.
        shadowOf(images).receiveResult(albums, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AdapterView<?> photos = images.findViewById(R.id.photo_grid);
        // Idling the grid's looper lets the reload finish before a photo is tapped.
        shadowOf(images.getMainLooper()).idle();
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        images.findViewById(R.id.btn_dir).performClick();
        // btn_dir confirms the choice; the grid's result, with the chosen path, is then handed
        // back to the review screen.
        shadowOf(review).receiveResult(pick, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());

        review.findViewById(R.id.btn_upload).performClick();
        toast("成功添加评论");
        // The review screen finishes after the upload, which is awaited because it follows the
        // server's reply.
        AppDriver.waitFor(review::isFinishing, 5000);
        JsonObject added = server.store.query("comments", r -> r.get("goodsid").getAsInt() == 7).get(0);
        assertEquals("压榨的很香", added.get("content").getAsString());
        // The stored review has score 40 from the fourth star and one image, and the order moves
        // on to tradeState "5".
        assertEquals(40, added.get("score").getAsInt());
        assertEquals(1, added.getAsJsonArray("imgs").size());
        assertEquals("5", order("EC202404200001").get("tradeState").getAsString());

        // the good's reviews show it
        Intent reviews = new Intent(RuntimeEnvironment.getApplication(), GoodsListCommentActivity.class).putExtra("goodid", 7);
        // A fresh GoodsListCommentActivity for good 7 loads its reviews from the server, so seeing
        // the text shows that the comment was stored and is served back.
        Activity page = Robolectric.buildActivity(GoodsListCommentActivity.class, reviews).setup().get();
        AppDriver.waitFor(() -> AppDriver.texts(page.getWindow().getDecorView()).contains("压榨的很香"), 10000);
    }

    @Test
    public void appliesForARefundWithAPicture() throws Exception {
        Activity detail = detail("EC202404280001");
        // The button reads 申请退款 until a refund exists and 查看退款详情 after that, which is checked
        // again at the end of this test.
        AppDriver.waitFor(() -> "申请退款".equals(text(detail, R.id.order_good_receipt_see)), 10000);
        detail.findViewById(R.id.order_good_receipt_see).performClick();
        OrderRebackFundActivity refund = (OrderRebackFundActivity) AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(refund.getWindow().getDecorView()).contains("海南香蕉 3斤装"), 10000);
        refund.findViewById(R.id.order_reback_up).performClick();
        // Without a reason the form is refused; the reasons are an AlertDialog list whose position
        // 1, 不想买了, is stored as reason "1".
        assertEquals("请选择退款理由", ShadowToast.getTextOfLatestToast());

        refund.findViewById(R.id.view_reason).performClick();
        android.app.AlertDialog reasons = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        reasons.getListView().performItemClick(reasons.getListView().getChildAt(1), 1, 1);
        assertEquals("不想买了", text(refund, R.id.text_reason));
        ((EditText) refund.findViewById(R.id.text_remark)).setText("买多了");
        AdapterView<?> grid = refund.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(refund).getNextStartedActivity();
        assertEquals(ImagesGridActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is not built; a RESULT_OK Intent carrying one path in the images extra is
        // handed back as its answer.
        shadowOf(refund).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(picture("banana.png")))));
        refund.findViewById(R.id.order_reback_up).performClick();
        toast("申请成功");

        JsonObject applied = server.store.get("refunds", "orderSN", "EC202404280001");
        assertEquals("1", applied.get("reason").getAsString());
        assertEquals("买多了", applied.get("remark").getAsString());
        assertEquals(1, applied.getAsJsonArray("images").size());
        // refundState "1" marks a pending refund, and the reopened detail then shows 等待退款.
        assertEquals("1", order("EC202404280001").get("refundState").getAsString());
        Activity again = detail("EC202404280001");
        AppDriver.waitFor(() -> "等待退款".equals(text(again, R.id.order_shop_top_state)), 10000);
        assertEquals("查看退款详情", text(again, R.id.order_good_receipt_see));
    }

    @Test
    public void showsTheRefundOfAnOrderWithItsRecordAndCancelsIt() throws Exception {
        Activity detail = detail("EC202405060001");
        AppDriver.waitFor(() -> "查看退款详情".equals(text(detail, R.id.order_good_receipt_see)), 10000);
        detail.findViewById(R.id.order_good_receipt_see).performClick();
        OrderReFundDetailActivity refund = (OrderReFundDetailActivity) AppDriver.next(5000);
        // The refund is 25.00 for two units, listed as x2; the record line joins the time, who
        // acted, the reason and the remark.
        AppDriver.waitFor(() -> "退款金额：￥25.00".equals(text(refund, R.id.refund_fund)), 10000);
        assertEquals("退款状态：等待商家退款", text(refund, R.id.refund_state));
        assertEquals("有机西红柿 2斤装 x2", text(refund, R.id.refund_goods));
        AppDriver.waitFor(() -> "2024-05-07 09:00:00 买家申请退款：商品数量选择错误 少发了一袋".equals(text(refund, R.id.refund_record)), 10000);
        // btn_refund_agree stays hidden on this view, and the action button offers to cancel the
        // refund instead.
        assertEquals(View.GONE, refund.findViewById(R.id.btn_refund_agree).getVisibility());

        // the buyer cancels it, and may receive the order again
        assertEquals("取消退款", text(refund, R.id.btn_refund_action));
        refund.findViewById(R.id.btn_refund_action).performClick();
        toast("已取消退款");
        AppDriver.waitFor(() -> "退款状态：取消退款".equals(text(refund, R.id.refund_state)), 10000);
        AppDriver.waitFor(() -> text(refund, R.id.refund_record).endsWith(" 买家取消退款"), 10000);
        assertEquals(View.GONE, refund.findViewById(R.id.btn_refund_action).getVisibility());
        // Cancelling sets the refund's state to "2" and adds a buyer-cancel line to the record;
        // the order can then be received like any other.
        assertEquals("2", server.store.get("refunds", "orderSN", "EC202405060001").get("state").getAsString());
        Activity again = detail("EC202405060001");
        AppDriver.waitFor(() -> "申请退款".equals(text(again, R.id.order_good_receipt_see)), 10000);
        again.findViewById(R.id.order_good_receipt_get).performClick();
        confirm("为了保护您的货款安全，请在收到货物再点击“确定”");
        assertEquals(OrderReviewsActivity.class.getName(), started(5000).getComponent().getClassName());
        assertEquals("3", order("EC202405060001").get("tradeState").getAsString());
    }

    @Test
    public void claimsRightsAfterARefusedRefund() throws Exception {
        Activity detail = detail("EC202404250001");
        AppDriver.waitFor(() -> "查看退款详情".equals(text(detail, R.id.order_good_receipt_see)), 10000);
        detail.findViewById(R.id.order_good_receipt_see).performClick();
        Activity refund = AppDriver.next(5000);
        // For a refused refund, the action button leads to ApplyRightActivity.
        AppDriver.waitFor(() -> "退款状态：退款拒绝".equals(text(refund, R.id.refund_state)), 10000);
        refund.findViewById(R.id.btn_refund_action).performClick();
        ApplyRightActivity right = (ApplyRightActivity) AppDriver.next(5000);
        // settle lets the new screen finish loading before its submit button is tapped.
        AppDriver.settle();
        right.findViewById(R.id.order_reback_up).performClick();
        assertEquals("请选择退款理由", ShadowToast.getTextOfLatestToast());

        right.findViewById(R.id.view_reason).performClick();
        android.app.AlertDialog reasons = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 of the reasons list is stored as reason "2" in the claim.
        reasons.getListView().performItemClick(reasons.getListView().getChildAt(2), 2, 2);
        right.findViewById(R.id.order_reback_up).performClick();
        // The rights form also refuses to submit without a remark.
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        ((EditText) right.findViewById(R.id.text_remark)).setText("十天未发货");
        right.findViewById(R.id.order_reback_up).performClick();
        toast("已提交申请");
        // The claim is stored as a right object inside the order's refund record, and the order's
        // rightsState turns "1".
        assertEquals("1", order("EC202404250001").get("rightsState").getAsString());
        JsonObject claim = server.store.get("refunds", "orderSN", "EC202404250001").getAsJsonObject("right");
        assertEquals("2", claim.get("reason").getAsString());
        assertEquals("十天未发货", claim.get("remark").getAsString());
    }

    @Test
    public void leavesARemarkAndTheSellerRefusesTheRefund() throws Exception {
        // role "0" with refuse false sends a plain remark; the same Intent is reused below with
        // role "1" and refuse true for the refusal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class)
                .putExtra("orderSN", "EC202405060001").putExtra("role", "0").putExtra("refuse", false);
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        remark.findViewById(R.id.order_reback_up).performClick();
        assertEquals("请填写留言", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.text_remark)).setText("只收到一袋");
        remark.findViewById(R.id.order_reback_up).performClick();
        toast("申请成功");
        JsonObject refund = server.store.get("refunds", "orderSN", "EC202405060001");
        // Remarks collect in an array on the refund; this one is the first.
        assertEquals("只收到一袋", refund.getAsJsonArray("remarks").get(0).getAsJsonObject().get("remark").getAsString());

        // Logging in as the second user makes the refusal come from that account.
        AppDriver.login("13800000002");
        intent.putExtra("role", "1").putExtra("refuse", true);
        RemarkActivity refuse = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        ((EditText) refuse.findViewById(R.id.text_remark)).setText("两袋都已发出");
        refuse.findViewById(R.id.order_reback_up).performClick();
        toast("已提交");
        // Refusing sets state "4" and refuseRemark on the refund, and refundState "4" on the
        // order.
        assertEquals("4", refund.get("state").getAsString());
        assertEquals("两袋都已发出", refund.get("refuseRemark").getAsString());
        assertEquals("4", order("EC202405060001").get("refundState").getAsString());
    }

    /** The device's pictures for MediaStore's query: a path and its folder each. */
    public static class Pictures extends TestProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets paths before
         * setupContentProvider. Each row is added in order, so the query must ask for the path
         * column first and the folder second.
         */
        static String[][] paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored: every query returns all the rows in
            // paths.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : paths) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG, matching the files that picture writes.
            return "image/png";
        }
    }

    /** A PNG picture in the app's files, its path. */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes a blank 40 by 30 RGB image, so the picture screens have a real file they can
        // decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    public static OrderPageActivity orders(int pageIndex) {
        // pageIndex picks the page the screen opens on, the same number that list takes as code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPageActivity.class).putExtra("pageIndex", pageIndex);
        return Robolectric.buildActivity(OrderPageActivity.class, intent).setup().get();
    }

    /** The list of the page of an order state (0 all, 1 to pay ... 4 to review). */
    public static ListView list(OrderPageActivity page, int code) throws Exception {
        // A one-element array lets the lambda record the fragment it found; if several match, the
        // last one with a view wins.
        Fragment[] found = new Fragment[1];
        AppDriver.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Fragments for other states, or ones without a view yet, are skipped until
                // waitFor's 5000 ms run out.
                if (f instanceof OrderAllFragment && f.getArguments().getInt("code") == code && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 5000);
        // PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
        return ((PullToRefreshListView) found[0].getView().findViewById(R.id.order_page_listview)).getRefreshableView();
    }

    private static Activity detail(String orderSN) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDeliveryActivity.class).putExtra("orderSN", orderSN);
        return Robolectric.buildActivity(OrderDeliveryActivity.class, intent).setup().get();
    }

    private JsonObject order(String orderSN) {
        return server.store.get("orders", "orderSN", orderSN);
    }

    /** Taps OK in the confirm dialog that shows message. */
    private static void confirm(String message) {
        // Uses the latest dialog shown anywhere, so it must be called right after the click that
        // opens the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(message));
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    /** Scrolls a list to its end and drags it up past the end, as a user loads the next page. */
    private static void pullUp(ListView list) throws Exception {
        // Selecting the last position scrolls the list; canScrollVertically(1) turning false means
        // the end has been reached.
        list.setSelection(list.getCount() - 1);
        AppDriver.waitFor(() -> !list.canScrollVertically(1), 2000);
        // Touches go to the pull-to-refresh wrapper, the list's parent, which decides whether to
        // load more.
        View pull = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom, moves up 60 px every 10 ms for ten steps, 600 px
        // in all, and lifts at that point after 120 ms.
        int x = pull.getWidth() / 2, y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
