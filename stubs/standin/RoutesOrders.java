/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of the buyer's orders after purchase, each on the exact path of its request class, answering the field names of its
   response class from the store's collections: orders (one row per order, the fields of OrderQueryItem; tradeState "0" to pay,
   "1" to send, "2" to receive, "3" to review, "4" closed, "5" finished; refundState and rightsState as StaticUtils names them),
   refunds (an order's refund and rights claim), parcels (a tracking number's steps), logisticsCompanies and couriers. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static standin.Routes.now;
import static standin.Routes.with;
import static standin.RoutesCommon.empty;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesOrders {

    /** Days from shipping to the receipt deadline (confirmTime), and days that one delay adds to it (delayDay). */
    static final int CONFIRM_DAYS = 10, DELAY_DAYS = 3;

    private RoutesOrders() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // UserOrderQueryReq (param: the tab, 0 all, else tradeState param - 1) -> UserOrderQueryResp, newest first
        s.userRoute("/order/user/queryorder/app", c -> {
            int param = c.num("param", 0);
            List<JsonObject> rows = db.query("orders", o -> Store.is(o, "userId", c.userId())
                    && (param == 0 || Store.is(o, "tradeState", param - 1)));
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("tradeDate").getAsString()).reversed());
            JsonArray page = new JsonArray();
            for (JsonElement row : c.page(rows)) {
                page.add(shown(row.getAsJsonObject()));
            }
            JsonObject out = c.paged(rows);
            out.add("data", page);
            out.addProperty("confirmTime", CONFIRM_DAYS);
            out.addProperty("delayDay", DELAY_DAYS);
            return out;
        });

        // UserOrderDetailReq (orderSn) -> UserOrderDetailResp: the order's fields, its goods under detail
        s.userRoute("/order/user/querydetail/app", c -> {
            JsonObject order = mine(db, c, c.str("orderSn"));
            if (order == null) {
                return fail("1", "订单不存在");
            }
            JsonObject out = shown(order);
            out.add("shopName", order.get("shopname"));
            out.add("detail", order.get("details"));
            out.addProperty("orderProducible", out.get("showDelay").getAsInt() == 1);
            return out;
        });

        // OrderCancelReq (orderSn): an unpaid order is closed
        s.userRoute("/order/order/cancel/app", c -> change(db, c, "0", "订单已付款，不能取消", o -> {
            o.addProperty("tradeState", "4");
            o.addProperty("orderState", "7");
        }));

        // OrderDeleteReq (orderSn): a closed or finished order is gone
        s.userRoute("/order/order/delete/app", c -> {
            JsonObject order = mine(db, c, c.str("orderSn"));
            if (order == null || !Store.is(order, "tradeState", "4") && !Store.is(order, "tradeState", "5")) {
                return fail("1", order == null ? "订单不存在" : "订单未完成，不能删除");
            }
            db.delete("orders", "orderSN", c.str("orderSn"));
            return new JsonObject();
        });

        // OrderNotifySendReq (orderSn): the seller gets an order message, the order is marked reminded (once)
        s.userRoute("/order/order/notifysend/app", c -> {
            JsonObject order = mine(db, c, c.str("orderSn"));
            if (order != null && Store.is(order, "notifyState", "1")) {
                return fail("1", "已提醒卖家发货");
            }
            return change(db, c, "1", "订单已发货", o -> {
                o.addProperty("notifyState", "1");
                JsonObject para = new JsonObject();
                para.add("orderSN", o.get("orderSN"));
                para.addProperty("role", "1");
                para.addProperty("type", "1");
                message(db, o.get("shopUserId").getAsInt(), "提醒发货", c.user.get("nickname").getAsString()
                        + "提醒您发货，订单号" + o.get("orderSN").getAsString(), para);
            });
        });

        // OrderConfirmReceiveReq (orderSn): a received order waits for its review; refused during a refund
        s.userRoute("/order/order/confirmreceive/app", c -> change(db, c, "2", "订单状态已改变", o -> {
            o.addProperty("tradeState", "3");
            o.addProperty("orderState", "6");
            o.addProperty("receiveTime", now());
        }));

        // OrderDelayReceiveReq (orderSn): the receipt deadline moves by DELAY_DAYS, at most maxDelayTimes times
        s.userRoute("/order/order/delayreceive/app", c -> {
            JsonObject order = mine(db, c, c.str("orderSn"));
            if (order != null && delays(order) >= maxDelays(order)) {
                return fail("1", "已达到最多延长次数");
            }
            return change(db, c, "2", "订单状态已改变", o -> {
                o.addProperty("delayTimes", delays(o) + 1);
                Calendar deadline = Calendar.getInstance();
                deadline.setTime(parse(o.get("receiveDeadline").getAsString()));
                deadline.add(Calendar.DAY_OF_MONTH, DELAY_DAYS);
                o.addProperty("receiveDeadline", format(deadline.getTime()));
            });
        });

        // LogisticsDetailReq (orderSn) -> LogisticsDetailResp {sendcomcode, sendorderno, detail: the JSON
        // text of ExpressModel, the parcel's steps newest first; "" when the parcel has none}
        s.userRoute("/acct/logisticsDetail/query/app", c -> {
            JsonObject order = db.get("orders", "orderSN", c.str("orderSn"));
            if (order == null || !Store.is(order, "userId", c.userId()) && !Store.is(order, "shopUserId", c.userId())) {
                return fail("1", "订单不存在");
            }
            JsonObject out = new JsonObject();
            out.add("sendcomcode", order.get("sendComCode"));
            out.add("sendorderno", order.get("sendOrderNo"));
            JsonObject parcel = order.has("sendOrderNo") ? db.get("parcels", "sendOrderNo", order.get("sendOrderNo").getAsString()) : null;
            out.addProperty("detail", parcel == null ? "" : with("address", parcel.get("address")).toString());
            return out;
        });

        // CompanyInfoQuery2Req -> CompanyInfoQuery2Resp {data: [LogisticsCompanyItem]}, paged
        s.route("/appcommon/companyInfo/queryLogistics/app", c -> c.paged(db.query("logisticsCompanies", null)));

        // GoodsCommentAddReq (goodsId, orderSN, content, score, galleryList) -> a review of comments;
        // once each good of the order has one, the order is finished
        s.userRoute("/goods/comment/add/app", c -> {
            JsonObject order = mine(db, c, c.str("orderSN"));
            if (order == null || !Store.is(order, "tradeState", "3")) {
                return fail("1", order == null ? "订单不存在" : "订单不能评价");
            }
            if (empty(c.str("content"))) {
                return fail("1", "请填写评价内容");
            }
            if (reviewed(db, c.str("orderSN"), c.str("goodsId"))) {
                return fail("1", "该商品已评价");
            }
            JsonObject review = new JsonObject();
            review.addProperty("goodsid", c.num("goodsId", 0));
            review.add("userId", c.user.get("userId"));
            review.add("name", c.user.get("nickname"));
            review.add("avatar", c.user.get("headImg"));
            review.addProperty("score", c.num("score", 50));
            review.addProperty("content", c.str("content"));
            review.addProperty("date", String.valueOf(System.currentTimeMillis()));
            JsonArray imgs = new JsonArray();
            for (JsonElement image : c.list("galleryList")) {
                imgs.add(image.getAsJsonObject().get("imgpath"));
            }
            review.add("imgs", imgs);
            review.addProperty("orderSN", c.str("orderSN"));
            db.add("comments", "statusID", review);
            boolean all = true;
            for (JsonElement line : order.getAsJsonArray("details")) {
                all &= reviewed(db, c.str("orderSN"), line.getAsJsonObject().get("goodsId").getAsString());
            }
            if (all) {
                order.addProperty("tradeState", "5");
                order.addProperty("evaluateState", "1");
            }
            return new JsonObject();
        });

        // UserApplyRefundReq (ordersn, reason, remark, linkman, linktel, image1..3): a refund of a paid order
        // that is not received yet; the order's refundState becomes "1" (waiting for the seller)
        s.userRoute("/order/user/applyrefund/app", c -> {
            JsonObject order = mine(db, c, c.str("ordersn"));
            if (order == null || !Store.is(order, "tradeState", "1") && !Store.is(order, "tradeState", "2")
                    || Store.is(order, "refundState", "1")) {
                return fail("1", order == null ? "订单不存在" : "该订单不能申请退款");
            }
            JsonObject refund = db.get("refunds", "orderSN", c.str("ordersn"));
            if (refund == null) {
                refund = new JsonObject();
                refund.add("orderSN", order.get("orderSN"));
                db.add("refunds", "id", refund);
            }
            for (String key : new String[]{"reason", "remark", "linkman", "linktel"}) {
                refund.addProperty(key, c.str(key));
            }
            refund.add("userId", order.get("userId"));
            refund.add("shopUserId", order.get("shopUserId"));
            refund.add("fund", order.get("ackFund"));
            refund.add("images", images(c));
            refund.addProperty("applyTime", now());
            refund.addProperty("state", "1");
            order.addProperty("refundState", "1");
            return new JsonObject();
        });

        // OrderApplyRightReq (ordersn, reason, remark, linkman, linktel, image1..3): after a refused refund the
        // buyer claims his rights; the order's rightsState becomes "1"
        s.userRoute("/order/order/applyright/app", c -> {
            JsonObject order = mine(db, c, c.str("ordersn"));
            JsonObject refund = db.get("refunds", "orderSN", c.str("ordersn"));
            if (order == null || refund == null || !Store.is(order, "refundState", "4") || !Store.is(order, "rightsState", "0")) {
                return fail("1", order == null ? "订单不存在" : "该订单不能申请维权");
            }
            JsonObject right = new JsonObject();
            for (String key : new String[]{"reason", "remark", "linkman", "linktel"}) {
                right.addProperty(key, c.str(key));
            }
            right.add("images", images(c));
            right.addProperty("applyTime", now());
            refund.add("right", right);
            order.addProperty("rightsState", "1");
            return new JsonObject();
        });

        // RefundApplyRemarkReq (ordersn, role, remark, image1..3): a remark of the buyer or the seller on the refund
        s.userRoute("/order/refund/applyremark/app", c -> {
            JsonObject refund = refund(db, c, "0".equals(c.str("role")) ? "userId" : "shopUserId");
            if (refund == null) {
                return fail("1", "退款不存在");
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("role", c.str("role"));
            remark.addProperty("remark", c.str("remark"));
            remark.add("images", images(c));
            remark.addProperty("time", now());
            if (!refund.has("remarks")) {
                refund.add("remarks", new JsonArray());
            }
            refund.getAsJsonArray("remarks").add(remark);
            return new JsonObject();
        });

        // RefundRefuseApplyReq (ordersn, remark, image1..3): the seller refuses a waiting refund; refundState "4"
        s.userRoute("/order/refund/refuseapply/app", c -> {
            JsonObject refund = refund(db, c, "shopUserId");
            JsonObject order = db.get("orders", "orderSN", c.str("ordersn"));
            if (refund == null || !Store.is(order, "refundState", "1")) {
                return fail("1", refund == null ? "退款不存在" : "该退款已处理");
            }
            refund.addProperty("state", "4");
            refund.addProperty("refuseTime", now());
            refund.addProperty("refuseRemark", c.str("remark"));
            refund.add("refuseImages", images(c));
            order.addProperty("refundState", "4");
            order.addProperty("rightsState", "0");
            return new JsonObject();
        });

        // OrderRefundCancelReq (ordersn): the buyer cancels his waiting refund; refundState "2", so that he can receive again
        s.userRoute("/order/refund/cancelapply/app", c -> decide(db, c, "userId", "2", "cancelTime"));

        // RefundAgreeApplyReq (ordersn): the seller agrees to a waiting refund; refundState "3"
        s.userRoute("/order/refund/agreeapply/app", c -> decide(db, c, "shopUserId", "3", "agreeTime"));

        // RefundRecordQueryReq (ordersn) -> RefundRecordQueryResp {data: [{role, operate, reason, remark, images, time}]}:
        // the steps that the routes above wrote into the refund, oldest first; operate as StaticUtils.ORDER_APPLY_REFUND etc.
        s.userRoute("/order/refund/queryrecord/app", c -> {
            JsonObject refund = db.get("refunds", "orderSN", c.str("ordersn"));
            if (refund == null || !Store.is(refund, "userId", c.userId()) && !Store.is(refund, "shopUserId", c.userId())) {
                return fail("1", "退款不存在");
            }
            List<JsonObject> steps = new ArrayList<>();
            steps.add(step("0", 0, refund.get("applyTime"), refund));
            if (refund.has("remarks")) {
                for (JsonElement row : refund.getAsJsonArray("remarks")) {
                    JsonObject remark = row.getAsJsonObject();
                    steps.add(step(remark.get("role").getAsString(), 2, remark.get("time"), remark));
                }
            }
            if (refund.has("refuseTime")) {
                JsonObject refusal = with("remark", refund.get("refuseRemark"));
                refusal.add("images", refund.get("refuseImages"));
                steps.add(step("1", 4, refund.get("refuseTime"), refusal));
            }
            if (refund.has("right")) {
                JsonObject right = refund.getAsJsonObject("right");
                steps.add(step("0", 5, right.get("applyTime"), right));
            }
            if (refund.has("cancelTime")) {
                steps.add(step("0", 1, refund.get("cancelTime"), new JsonObject()));
            }
            if (refund.has("agreeTime")) {
                steps.add(step("1", 3, refund.get("agreeTime"), new JsonObject()));
            }
            steps.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()));
            JsonArray data = new JsonArray();
            steps.forEach(data::add);
            return with("data", data);
        });

        // LogisticsGetDevelerReq (sendid: the user's area or city id) -> LogisticsGetDevelerResp {data: [DeleverData]}, paged
        s.route("/template/getDeveler", c -> c.paged(db.query("couriers", r -> Store.is(r, "sendid", c.str("sendid")))));
    }

    /** A change of the user's order in tradeState state, or the refusal refused; during a refund nothing changes. */
    private static JsonObject change(Store db, Standin.Call c, String state, String refused, java.util.function.Consumer<JsonObject> how) {
        JsonObject order = mine(db, c, c.str("orderSn"));
        if (order == null) {
            return fail("1", "订单不存在");
        }
        if (!Store.is(order, "tradeState", state)) {
            return fail("1", refused);
        }
        if (Store.is(order, "refundState", "1")) {
            return fail("1", "订单正在申请退款中");
        }
        how.accept(order);
        return new JsonObject();
    }

    /** The user's waiting refund of the request's order taken to state (at the time field when), as its party who; refused once handled. */
    private static JsonObject decide(Store db, Standin.Call c, String who, String state, String when) {
        JsonObject refund = refund(db, c, who);
        JsonObject order = db.get("orders", "orderSN", c.str("ordersn"));
        if (refund == null || !Store.is(order, "refundState", "1")) {
            return fail("1", refund == null ? "退款不存在" : "该退款已处理");
        }
        refund.addProperty("state", state);
        refund.addProperty(when, now());
        order.addProperty("refundState", state);
        return new JsonObject();
    }

    /** A step of a refund's record: who (role) did what (operate) when, with the reason, remark and images of what he gave. */
    private static JsonObject step(String role, int operate, JsonElement time, JsonObject given) {
        JsonObject step = new JsonObject();
        step.addProperty("role", role);
        step.addProperty("operate", operate);
        step.add("time", time);
        for (String key : new String[]{"reason", "remark", "images"}) {
            if (given.has(key)) {
                step.add(key, given.get(key));
            }
        }
        return step;
    }

    /** The order of the user's with this number, or null. */
    private static JsonObject mine(Store db, Standin.Call c, String orderSN) {
        JsonObject order = db.get("orders", "orderSN", orderSN);
        return order != null && Store.is(order, "userId", c.userId()) ? order : null;
    }

    /** The refund of the request's order when the user is its party in the field who ("userId" or "shopUserId"). */
    private static JsonObject refund(Store db, Standin.Call c, String who) {
        JsonObject refund = db.get("refunds", "orderSN", c.str("ordersn"));
        return refund != null && Store.is(refund, who, c.userId()) ? refund : null;
    }

    /** An order as the lists show it: showDelay 1 while a received order can still be delayed. */
    private static JsonObject shown(JsonObject order) {
        JsonObject out = order.deepCopy();
        out.addProperty("showDelay", Store.is(order, "tradeState", "2") && delays(order) < maxDelays(order) ? 1 : 0);
        return out;
    }

    private static int delays(JsonObject order) {
        return order.has("delayTimes") ? order.get("delayTimes").getAsInt() : 0;
    }

    private static int maxDelays(JsonObject order) {
        return order.has("maxDelayTimes") ? order.get("maxDelayTimes").getAsInt() : 2;
    }

    private static boolean reviewed(Store db, String orderSN, String goodsId) {
        return !db.query("comments", r -> Store.is(r, "orderSN", orderSN) && Store.is(r, "goodsid", goodsId)).isEmpty();
    }

    /** The pictures image1..image3 of a request. */
    private static JsonArray images(Standin.Call c) {
        JsonArray out = new JsonArray();
        for (String key : new String[]{"image1", "image2", "image3"}) {
            if (!empty(c.str(key))) {
                out.add(c.str(key));
            }
        }
        return out;
    }

    /** A message of the order kind (msgActionType 34) to a user, under his message type "4" (added when he has none). */
    private static void message(Store db, int userId, String title, String content, JsonObject para) {
        RoutesChat.typeRow(db, userId, "4");
        JsonObject msg = new JsonObject();
        msg.addProperty("userId", userId);
        msg.addProperty("type", "4");
        msg.addProperty("title", title);
        msg.addProperty("content", content);
        msg.addProperty("createTime", now());
        msg.addProperty("isread", "0");
        msg.addProperty("msgActionType", "34");
        msg.addProperty("msgActionPara", para.toString());
        db.add("msgs", "id", msg);
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static Date parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
