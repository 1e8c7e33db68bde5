/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of the cart, checkout, payment and addresses, each on the exact path of its request class, answering the field names of its
   response class from the store's collections:
   cartLines   a user's cart: id, userId, shopId, goodsId, standardId, goodsNum;
   userAddrs   a user's delivery addresses (UserAddrQueryItem): isdef "0" the default, "1" not;
   orders      (RoutesOrders) the orders made here, in the form of the seeded ones; orders made together from one
               cart share a mainSN, the number that is paid;
   scanPays    the payments to a merchant by his receivable QR (receivableCodes), paid as orders are; once paid,
               the merchant's balance has the fund and the code is used;
   orderPays   the card payments applied for (paySn), their SMS code kept in codes under "pay:" + paySn;
   trades      the WeChat / Allinpay payments asked for (OrderPayReq), paid by the provider's notice; the app reports
               the SDK's answer too (PayStateSyncReq). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.Routes.now;
import static standin.Routes.objects;
import static standin.Routes.round;
import static standin.Routes.with;
import static standin.RoutesCommon.empty;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesCart {

    private static final Random RANDOM = new Random();

    private RoutesCart() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // ShopCartAddReq (shopid, goodsid, goodsname, goodsnum, standardId) -> ShopCartAddResp: goodsnum more
        // (or, from the old market list, fewer) of a spec in the user's cart; refused for the merchant's own goods,
        // goods off the shelf and past the stock
        s.userRoute("/order/shopcart/add/app", c -> {
            JsonObject good = db.get("goods", "goodsId", c.str("goodsid"));
            JsonObject spec = good == null ? null : spec(good, c.str("standardId"));
            if (spec == null || !RoutesMerchant.onShelf(good)) {
                return fail(OFFLINE, "商品已下架");
            }
            if (Store.is(db.get("shops", "id", good.get("shopId").getAsString()), "userId", c.userId())) {
                return fail("1", "商户不能购买自己的商品！");
            }
            JsonObject line = db.query("cartLines", l -> Store.is(l, "userId", c.userId()) && Store.is(l, "goodsId", good.get("goodsId"))
                    && Store.is(l, "standardId", spec.get("id"))).stream().findFirst().orElse(null);
            int num = (line == null ? 0 : line.get("goodsNum").getAsInt()) + c.num("goodsnum", 1);
            if (num > spec.get("currentsalenum").getAsInt()) {
                return fail(OVER_STOCK, "库存不足");
            }
            if (line == null && num > 0) {
                line = new JsonObject();
                line.add("userId", c.user.get("userId"));
                line.add("shopId", good.get("shopId"));
                line.add("goodsId", good.get("goodsId"));
                line.add("standardId", spec.get("id"));
                db.add("cartLines", "id", line);
            }
            if (line != null && num <= 0) {
                db.delete("cartLines", "id", line.get("id").getAsString());
            } else if (line != null) {
                line.addProperty("goodsNum", num);
            }
            return new JsonObject();
        });

        // ShopCartQueryReq -> ShopCartQueryResp {data: [{shopId, shopname, detailList: [GoodsDetailInfo]}]}: the
        // user's lines by shop; goodsState "0" on sale, "1" off the shelf
        s.userRoute("/order/shopcart/query/app", c -> {
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject line : db.query("cartLines", l -> Store.is(l, "userId", c.userId()))) {
                JsonObject good = db.get("goods", "goodsId", line.get("goodsId").getAsString());
                JsonObject spec = spec(good, line.get("standardId").getAsString());
                JsonObject detail = goodsLine(good, spec, line.get("goodsNum"));
                detail.add("id", line.get("id"));
                detail.add("currentsalenum", spec.get("currentsalenum"));
                detail.addProperty("goodsState", RoutesMerchant.onShelf(good) ? "0" : "1");
                shops.computeIfAbsent(line.get("shopId").getAsString(), id -> shopGroup(db, id)).getAsJsonArray("detailList").add(detail);
            }
            return data(Store.array(new ArrayList<>(shops.values())));
        });

        // ShopCartChangeNumReq (id, num, changeType "0" more, "1" fewer) -> ShopCartChangeNumResp; at least
        // one, at most the stock
        s.userRoute("/order/shopcart/changenum/app", c -> {
            JsonObject line = myLine(db, c, c.str("id"));
            if (line == null) {
                return fail("1", "购物车中没有该商品");
            }
            int num = line.get("goodsNum").getAsInt() + ("1".equals(c.str("changeType")) ? -1 : 1) * c.num("num", 0);
            JsonObject spec = spec(db.get("goods", "goodsId", line.get("goodsId").getAsString()), line.get("standardId").getAsString());
            if (num < 1 || num > spec.get("currentsalenum").getAsInt()) {
                return fail(OVER_STOCK, num < 1 ? "购买数量不能少于1" : "库存不足");
            }
            line.addProperty("goodsNum", num);
            return new JsonObject();
        });

        // ShopCartDelReq (id), ShopCartDeletesReq (id: [ids]) -> the lines leave the cart
        s.userRoute("/order/shopcart/delete/app", c -> removeLines(db, c));
        s.userRoute("/order/shopcart/deletes/app", c -> removeLines(db, c));

        // UserApplyOrderReq (itemList: [{goodsId, goodsNum, standardId}]) -> UserApplyOrderResp {data: [{shopId,
        // shopname, logoPath, detailList}]}: the lines to buy by shop at today's prices; goods off the shelf ("34") or
        // past their stock ("36") are refused
        s.userRoute("/order/user/applyorder/app", c -> {
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject item : objects(c.form, "itemList")) {
                JsonObject good = db.get("goods", "goodsId", item.get("goodsId").getAsString());
                JsonObject spec = good == null ? null : spec(good, item.get("standardId").getAsString());
                if (spec == null || !RoutesMerchant.onShelf(good)) {
                    return fail(OFFLINE, (good == null ? "商品" : good.get("goodsName").getAsString()) + "已下架");
                }
                if (item.get("goodsNum").getAsInt() > spec.get("currentsalenum").getAsInt()) {
                    return fail(OVER_STOCK, good.get("goodsName").getAsString() + "库存不足");
                }
                JsonObject detail = goodsLine(good, spec, item.get("goodsNum"));
                detail.addProperty("activityDiscount", 1);
                shops.computeIfAbsent(good.get("shopId").getAsString(), id -> shopGroup(db, id)).getAsJsonArray("detailList").add(detail);
            }
            return data(Store.array(new ArrayList<>(shops.values())));
        });

        // GoodsBuyReq (goodsId, goodsNum, standardId) -> GoodsBuyResp: refused off the shelf, past the stock, or past
        // the good's purchase limit (maxnum) with what the user has ordered of it before (orders not closed)
        s.userRoute("/goods/goods/buy/app", c -> {
            JsonObject good = db.get("goods", "goodsId", c.str("goodsId"));
            JsonObject spec = good == null ? null : spec(good, c.str("standardId"));
            if (spec == null || !RoutesMerchant.onShelf(good)) {
                return fail(OFFLINE, "商品已下架");
            }
            if (c.num("goodsNum", 0) > spec.get("currentsalenum").getAsInt()) {
                return fail(OVER_STOCK, "库存不足");
            }
            int bought = 0;
            for (JsonObject order : db.query("orders", o -> Store.is(o, "userId", c.userId()) && !Store.is(o, "tradeState", "4"))) {
                for (JsonElement line : order.getAsJsonArray("details")) {
                    bought += Store.is(line.getAsJsonObject(), "goodsId", c.str("goodsId")) ? line.getAsJsonObject().get("goodsNum").getAsInt() : 0;
                }
            }
            int max = good.get("maxnum").getAsInt();
            return bought + c.num("goodsNum", 0) > max
                    ? fail(OVER_STOCK, "该商品每人限购" + max + "件，您已购买" + bought + "件") : new JsonObject();
        });

        // UserAddrQueryReq -> UserAddrQueryResp {data: [UserAddrQueryItem]}
        s.userRoute("/order/useraddr/query/app", c -> data(Store.array(db.query("userAddrs", a -> Store.is(a, "userId", c.userId())))));
        // UserAddrAddReq (linkmanname, linkmantel, province, city, area, addr, isdef) -> UserAddrAddResp {id};
        // UserAddrUpdateReq (id, linkManName, ...) -> UserAddrUpdateResp; a name and phone are needed
        s.userRoute("/order/useraddr/add/app", c -> {
            JsonObject addr = new JsonObject();
            addr.add("userId", c.user.get("userId"));
            JsonObject refused = writeAddr(db, c, addr, c.str("linkmanname"), c.str("linkmantel"));
            if (refused != null) {
                return refused;
            }
            db.add("userAddrs", "id", addr);
            return with("id", addr.get("id"));
        });
        s.userRoute("/order/useraddr/update/app", c -> {
            JsonObject addr = myAddr(db, c);
            if (addr == null) {
                return fail("1", "地址不存在");
            }
            JsonObject refused = writeAddr(db, c, addr, c.str("linkManName"), c.str("linkManTel"));
            return refused == null ? new JsonObject() : refused;
        });
        // UserSetDefAddrReq (id) -> the user's default address; UserAddrDelReq (id) -> the address is gone
        s.userRoute("/order/useraddr/setdef/app", c -> {
            JsonObject addr = myAddr(db, c);
            if (addr == null) {
                return fail("1", "地址不存在");
            }
            makeDefault(db, addr);
            return new JsonObject();
        });
        s.userRoute("/order/useraddr/delete/app", c -> myAddr(db, c) != null && db.delete("userAddrs", "id", c.str("id"))
                ? new JsonObject() : fail("1", "地址不存在"));

        // OrderDispathCostReq (addrId, itemList) -> OrderDispathCostResp {resultList: [{costs, goodsId, standardId}]}:
        // each line's freight by its good's template (logistics, logisticsDetails) to the address's province
        s.userRoute("/order/order/dispathcost/app", c -> {
            JsonObject addr = db.get("userAddrs", "id", c.str("addrId"));
            if (addr == null || !Store.is(addr, "userId", c.userId())) {
                return fail("1", "请选择收货地址");
            }
            JsonArray costs = new JsonArray();
            for (JsonObject item : objects(c.form, "itemList")) {
                JsonObject good = db.get("goods", "goodsId", item.get("goodsId").getAsString());
                JsonObject spec = spec(good, item.get("standardId").getAsString());
                double cost = freight(db, good, item.get("goodsNum").getAsInt(), spec.get("finalPrice").getAsDouble(), addr);
                if (cost < 0) {
                    return fail("1", good.get("goodsName").getAsString() + "不支持配送到该地区");
                }
                JsonObject out = new JsonObject();
                out.addProperty("costs", cost);
                out.add("goodsId", good.get("goodsId"));
                out.add("standardId", spec.get("id"));
                costs.add(out);
            }
            return with("resultList", costs);
        });

        // CouponUseQueryReq (goodsIds: [{goodsId, bussid, goodsTotalFund}]) -> UserMyCouponV2Resp {data}: the
        // user's coupons that an order of these goods may use, a shop's by its goods' total, the platform's by the whole
        s.userRoute("/goods/coupon/query", c -> {
            Map<String, Double> totals = new LinkedHashMap<>();
            double all = 0;
            for (JsonObject item : objects(c.form, "goodsIds")) {
                double fund = item.get("goodsTotalFund").getAsDouble();
                totals.merge(item.get("bussid").getAsString(), fund, Double::sum);
                all += fund;
            }
            List<JsonObject> out = new ArrayList<>(RoutesCoupons.usable(db, c.userId(), "0", all));
            for (Map.Entry<String, Double> shop : totals.entrySet()) {
                for (JsonObject coupon : RoutesCoupons.usable(db, c.userId(), shop.getKey(), shop.getValue())) {
                    if (!out.contains(coupon)) {
                        out.add(coupon);
                    }
                }
            }
            return data(Store.array(out));
        });

        // AddOrderGeneralReq (addrId, orderItemList: [{shopId, goodsItemList: [{goodsId, buyNum, standardId}], remark,
        // sendType}], isUseCoupon, couponNo) -> OrderAddNewResp {orderSn, orderSNType, useWay, totalPay}: an unpaid order
        // per shop (orderSNType "2" and a batch number when there are several), the goods' stock taken, their cart lines
        // gone, the coupon used on its shop's order
        s.userRoute("/order/add/general", c -> {
            JsonObject addr = db.get("userAddrs", "id", c.str("addrId"));
            if (addr == null || !Store.is(addr, "userId", c.userId())) {
                return fail("1", "请选择收货地址");
            }
            JsonObject coupon = "1".equals(c.str("isUseCoupon")) ? db.get("myCoupons", "id", c.str("couponNo")) : null;
            List<JsonObject> made = new ArrayList<>();
            for (JsonObject item : objects(c.form, "orderItemList")) {
                JsonObject order = newOrder(db, c, item, addr, made.size());
                if (order.has("retCode")) {
                    return order;
                }
                made.add(order);
            }
            if (made.isEmpty()) {
                return fail("1", "请选择商品");
            }
            if (coupon != null) {
                JsonObject used = null;
                for (JsonObject order : made) {
                    if (used == null && RoutesCoupons.usable(db, c.userId(), order.get("shopId").getAsString(),
                            order.get("orderFund").getAsDouble() - order.get("dispatchFund").getAsDouble()).contains(coupon)) {
                        used = order;
                    }
                }
                if (used == null) {
                    return fail("1", "该优惠券不能用于此订单");
                }
                coupon.addProperty("usetype", 1);
                coupon.addProperty("usetime", now());
                used.add("couponNo", coupon.get("id"));
                used.addProperty("ackFund", round(used.get("ackFund").getAsDouble() - coupon.get("offprice").getAsDouble()));
            }
            double total = 0;
            for (JsonObject order : made) {
                total += order.get("ackFund").getAsDouble();
                // the orders' number is their orderSN; add() numbers them by their address snapshot
                db.add("orders", "snapshotAddrId", order);
                take(db, c, order);
            }
            JsonObject out = new JsonObject();
            out.add("orderSn", made.get(0).get("orderSN"));
            out.addProperty("orderSNType", "1");
            if (made.size() > 1) {
                String batch = "EB" + made.get(0).get("orderSN").getAsString().substring(2);
                made.forEach(o -> o.addProperty("mainSN", batch));
                out.addProperty("orderSn", batch);
                out.addProperty("orderSNType", "2");
            }
            out.addProperty("useWay", "1");
            out.addProperty("totalPay", round(total));
            return out;
        });

        // ScanPaymentCodeReq (qrcode: the scanned "PAY_" code without its prefix) -> ScanPaymentCodeResp {sn, fund}:
        // a payment of the open receivable code's fund to its merchant, to pay as an order is
        s.userRoute("/order/qrcode/scan/app", c -> {
            JsonObject code = db.get("receivableCodes", "qrcode", "PAY_" + c.str("qrcode"));
            if (code == null || !Store.is(code, "state", "0")) {
                return fail("1", "二维码已失效");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("orderSN", "SP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + code.get("id").getAsString());
            pay.add("userId", c.user.get("userId"));
            pay.add("shopUserId", code.get("userId"));
            pay.add("qrcode", code.get("qrcode"));
            pay.add("ackFund", code.get("fund"));
            pay.addProperty("tradeState", "0");
            db.add("scanPays", "id", pay);
            JsonObject out = new JsonObject();
            out.add("sn", pay.get("orderSN"));
            out.add("fund", code.get("fund"));
            return out;
        });

        // OrderApplyPayReq (orderSn, bankcardId, payFund) -> OrderApplyPayResp {paySn}: a card payment of an unpaid
        // order, its SMS code kept under "pay:" + paySn
        s.userRoute("/order/order/applypay/app", c -> {
            List<JsonObject> orders = unpaid(db, c);
            JsonObject card = db.get("bankCards", "id", c.str("bankcardId"));
            if (orders.isEmpty() || card == null || !Store.is(card, "userId", c.userId())) {
                return fail("1", orders.isEmpty() ? "订单不存在或已支付" : "请选择银行卡");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("orderSn", c.str("orderSn"));
            pay.add("bankcardId", card.get("id"));
            pay.addProperty("payFund", Double.parseDouble(c.str("payFund")));
            db.add("orderPays", "id", pay);
            String paySn = "P" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + pay.get("id").getAsInt();
            pay.addProperty("paySn", paySn);
            RoutesAccount.keep(db, "pay:" + paySn, String.format("%06d", RANDOM.nextInt(1000000)));
            return with("paySn", new JsonPrimitive(paySn));
        });

        // OrderConfirmPayReq (orderSn, paySn and vcode of a card payment, payAcctList: [{fund, payMethod "2"
        // the balance, "1" the card}]) -> OrderConfirmPayResp {payState}: the order paid, the balance lowered by its
        // part with a bill; a wrong code, no way to pay or too low a balance refused
        s.userRoute("/order/order/confirmpay/app", c -> {
            List<JsonObject> orders = unpaid(db, c);
            if (orders.isEmpty()) {
                return fail("1", "订单不存在或已支付");
            }
            boolean byCard = !empty(c.str("paySn"));
            if (byCard && !RoutesAccount.matches(db, "pay:" + c.str("paySn"), c.str("vcode"))) {
                return fail("1", "验证码错误");
            }
            double fromBalance = 0;
            for (JsonObject part : objects(c.form, "payAcctList")) {
                fromBalance += "2".equals(part.get("payMethod").getAsString()) ? part.get("fund").getAsDouble() : 0;
            }
            if (!byCard && fromBalance < due(orders) - 0.005) {
                return fail("1", "请选择支付方式");
            }
            JsonObject acct = db.get("accts", "userId", c.userId());
            if (fromBalance > acct.get("generalfund").getAsDouble() + 0.005) {
                return fail("1", "余额不足");
            }
            if (fromBalance > 0) {
                RoutesMoney.spend(acct, fromBalance);
                RoutesMoney.bill(db, c.userId(), "购买商品", fromBalance, "out", RoutesMoney.BUSI_BUY);
            }
            orders.forEach(o -> paid(db, o, byCard ? "card" : "balance"));
            return with("payState", new JsonPrimitive("1"));
        });

        // OrderPayReq (orderSn, payFund, payway "6" WeChat, "7" Allinpay) -> OrderPayResp {tradeNo, payway, params: the
        // SDK's pay parameters as JSON}; a paid order is refused ("140")
        s.userRoute("/trade/order/pay/app", c -> {
            List<JsonObject> orders = unpaid(db, c);
            if (orders.isEmpty()) {
                return fail("140", "订单已支付或不存在");
            }
            JsonObject trade = new JsonObject();
            trade.addProperty("orderSn", c.str("orderSn"));
            trade.addProperty("payway", c.str("payway"));
            trade.addProperty("payFund", due(orders));
            trade.addProperty("state", "0");
            db.add("trades", "id", trade);
            String tradeNo = "T" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + trade.get("id").getAsInt();
            trade.addProperty("tradeNo", tradeNo);
            JsonObject params = new JsonObject();
            // The WeChat parameters here are fixed or made up: the appId and partnerId are
            // constants, and the prepayId is only "wx" + tradeNo. A real WeChat app payment gets
            // its prepayId from WeChat's server and signs the parameters with the merchant's key.
            // The sign added below for both payways is only the hex hashCode of tradeNo followed
            // by the fund.
            if ("6".equals(c.str("payway"))) {
                params.addProperty("appId", "wx_standin");
                params.addProperty("partnerId", "1900000109");
                params.addProperty("prepayId", "wx" + tradeNo);
                params.addProperty("nonceStr", Integer.toHexString(RANDOM.nextInt()));
                params.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                params.addProperty("packageValue", "Sign=WXPay");
            } else {
                params.addProperty("orderNo", tradeNo);
                params.addProperty("orderAmount", Math.round(due(orders) * 100));
            }
            params.addProperty("sign", Integer.toHexString((tradeNo + due(orders)).hashCode()));
            JsonObject out = new JsonObject();
            out.addProperty("tradeNo", tradeNo);
            out.addProperty("payway", c.str("payway"));
            out.addProperty("params", params.toString());
            return out;
        });

        // PayStateSyncReq (orderSn, payWay) -> PayStateSyncResp: the app reports the pay SDK's "paid" answer; the
        // order is paid (its trades only by the provider's notice); one that the notice paid before is answered too
        s.userRoute("/trade/payState/sync/app", c -> {
            List<JsonObject> orders = unpaid(db, c);
            if (orders.isEmpty()) {
                return named(db, c.str("orderSn"), "1").stream().anyMatch(o -> Store.is(o, "userId", c.userId()))
                        ? new JsonObject() : fail("140", "订单已支付或不存在");
            }
            orders.forEach(o -> paid(db, o, "sdk"));
            return new JsonObject();
        });

        // the notice of WeChat (prepayId "wx" + tradeNo), Allinpay (orderNo: the tradeNo) or Alipay (out_trade_no:
        // the orderSn) that a payment is paid: its trade finished, the orders that it names paid
        s.onPaid(no -> {
            String sn = no;
            for (JsonObject trade : db.query("trades", t -> no.equals(t.get("tradeNo").getAsString())
                    || no.equals("wx" + t.get("tradeNo").getAsString()))) {
                trade.addProperty("state", "1");
                sn = trade.get("orderSn").getAsString();
            }
            named(db, sn, "0").forEach(o -> paid(db, o, "sdk"));
        });
    }

    /** The result codes of goods off the shelf and past their stock, which the checkout reads (HttpErrorConstant). */
    private static final String OFFLINE = "34", OVER_STOCK = "36";

    /** The spec of a good by its id, its main (first) spec when none is named; null when the good has no such spec. */
    private static JsonObject spec(JsonObject good, String standardId) {
        for (JsonElement e : good.getAsJsonArray("standardList")) {
            if (empty(standardId) || Store.is(e.getAsJsonObject(), "id", standardId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** num of a good's spec, as the cart and the checkout show a line. */
    private static JsonObject goodsLine(JsonObject good, JsonObject spec, JsonElement num) {
        JsonObject line = new JsonObject();
        line.add("goodsId", good.get("goodsId"));
        line.add("goodsName", good.get("goodsName"));
        line.add("goodsPic", good.get("imgpath"));
        line.add("standardId", spec.get("id"));
        line.add("standardName", spec.get("name"));
        line.add("goodsNum", num);
        line.add("price", spec.get("price"));
        line.add("finalPrice", spec.get("finalPrice"));
        return line;
    }

    /** A shop's group of lines (ShopCartItem, UserApplyOrderResp.OrderData), its lines to come. */
    private static JsonObject shopGroup(Store db, String shopId) {
        JsonObject shop = db.get("shops", "id", shopId);
        JsonObject group = new JsonObject();
        group.add("shopId", shop.get("id"));
        group.add("shopname", shop.get("shopname"));
        group.add("logoPath", shop.get("logoPath"));
        group.add("detailList", new JsonArray());
        return group;
    }

    private static JsonObject myLine(Store db, Standin.Call c, String id) {
        JsonObject line = db.get("cartLines", "id", id);
        return line != null && Store.is(line, "userId", c.userId()) ? line : null;
    }

    /** The user's lines named by id (one id or an array of them) leave the cart. */
    private static JsonObject removeLines(Store db, Standin.Call c) {
        JsonElement ids = c.form.get("id");
        List<JsonElement> all = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(all::add);
        } else if (ids != null) {
            all.add(ids);
        }
        for (JsonElement id : all) {
            if (myLine(db, c, id.getAsString()) == null) {
                return fail("1", "购物车中没有该商品");
            }
        }
        all.forEach(id -> db.delete("cartLines", "id", id.getAsString()));
        return new JsonObject();
    }

    private static JsonObject myAddr(Store db, Standin.Call c) {
        JsonObject addr = db.get("userAddrs", "id", c.str("id"));
        return addr != null && Store.is(addr, "userId", c.userId()) ? addr : null;
    }

    /** Writes the request's address fields into addr; a refusal when the name or phone is missing. */
    private static JsonObject writeAddr(Store db, Standin.Call c, JsonObject addr, String name, String tel) {
        if (empty(name) || empty(tel) || c.num("province", 0) == 0 || c.num("city", 0) == 0 || empty(c.str("addr"))) {
            return fail("1", "请填写完整的收货地址");
        }
        addr.addProperty("linkManName", name);
        addr.addProperty("linkManTel", tel);
        addr.addProperty("province", c.num("province", 0));
        addr.addProperty("city", c.num("city", 0));
        if (c.num("area", -1) > 0) {
            addr.addProperty("area", c.num("area", 0));
        } else {
            addr.remove("area");
        }
        addr.addProperty("addr", c.str("addr"));
        addr.addProperty("isdef", "1");
        if ("0".equals(c.str("isdef")) || db.query("userAddrs", a -> Store.is(a, "userId", c.userId()) && a != addr).isEmpty()) {
            makeDefault(db, addr);
        }
        return null;
    }

    /** addr becomes its user's only default address. */
    private static void makeDefault(Store db, JsonObject addr) {
        for (JsonObject other : db.query("userAddrs", a -> Store.is(a, "userId", addr.get("userId").getAsString()))) {
            other.addProperty("isdef", "1");
        }
        addr.addProperty("isdef", "0");
    }

    /**
     * The freight of num pieces (of fund each) of a good to an address: nothing without a template in use, of type 0,
     * or from its free amount (tjprice) on; else the first price for the first pieces and the second price for each
     * further step, by the template's rates for the address's province; -1 when no rate covers it.
     */
    static double freight(Store db, JsonObject good, int num, double fund, JsonObject addr) {
        JsonObject template = good.has("logisTempId") ? db.get("logistics", "id", good.get("logisTempId").getAsString()) : null;
        if (template == null || !Store.is(template, "state", "0") || Store.is(template, "type", "0")
                || Store.is(template, "tjpriceflag", 1) && num * fund >= template.get("tjprice").getAsDouble()) {
            return 0;
        }
        String province = addr.get("province").getAsString();
        for (JsonObject rate : db.query("logisticsDetails", d -> Store.is(d, "logisticsid", template.get("id").getAsString())
                && Store.is(d, "state", "0") && java.util.Arrays.asList(d.get("cityids").getAsString().split(",")).contains(province))) {
            double first = rate.get("firstcount").getAsDouble(), step = rate.get("secondcount").getAsDouble();
            double cost = rate.get("firstprice").getAsDouble();
            if (step > 0 && num > first) {
                cost += Math.ceil((num - first) / step) * rate.get("secondprice").getAsDouble();
            }
            return round(cost);
        }
        return -1;
    }

    /** An unpaid order of one shop's goods (OrderItem) to addr, in the seeded orders' form, or the refusal; before: the request's orders made so far. */
    private static JsonObject newOrder(Store db, Standin.Call c, JsonObject item, JsonObject addr, int before) {
        JsonObject shop = db.get("shops", "id", item.get("shopId").getAsString());
        JsonArray details = new JsonArray();
        double goodsFund = 0, dispatch = 0;
        for (JsonObject g : objects(item, "goodsItemList")) {
            JsonObject good = db.get("goods", "goodsId", g.get("goodsId").getAsString());
            JsonObject spec = good == null ? null : spec(good, g.get("standardId").getAsString());
            int num = g.get("buyNum").getAsInt();
            if (spec == null || !RoutesMerchant.onShelf(good) || num > spec.get("currentsalenum").getAsInt()) {
                return fail(OVER_STOCK, (good == null ? "商品" : good.get("goodsName").getAsString()) + "库存不足或已下架");
            }
            double price = spec.get("finalPrice").getAsDouble(), cost = freight(db, good, num, price, addr);
            if (cost < 0) {
                return fail("1", good.get("goodsName").getAsString() + "不支持配送到该地区");
            }
            JsonObject line = goodsLine(good, spec, new JsonPrimitive(num));
            line.add("goodsPrice", line.remove("price"));
            details.add(line);
            goodsFund += price * num;
            dispatch += cost;
        }
        if (item.has("dispatchFund") && Math.abs(item.get("dispatchFund").getAsDouble() - dispatch) > 0.005) {
            return fail("1", shop.get("shopname").getAsString() + "的运费有变化，请重新确认订单");
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        JsonObject o = new JsonObject();
        o.addProperty("orderSN", String.format("EC%s%04d", day, db.query("orders", r -> r.get("orderSN").getAsString().startsWith("EC" + day)).size() + before + 1));
        o.add("userId", c.user.get("userId"));
        o.add("shopId", shop.get("id"));
        o.add("shopname", shop.get("shopname"));
        o.add("logoPath", shop.get("logoPath"));
        o.addProperty("orderFund", round(goodsFund + dispatch));
        o.addProperty("dispatchFund", round(dispatch));
        for (String key : new String[]{"tradeState", "orderState", "orderPayState", "refundState", "rightsState", "evaluateState", "notifyState"}) {
            o.addProperty(key, "0");
        }
        o.addProperty("sendType", item.has("sendType") ? item.get("sendType").getAsString() : "1");
        o.addProperty("tradeDate", now());
        o.add("details", details);
        o.add("shopUserId", shop.get("userId"));
        o.addProperty("ackFund", round(goodsFund + dispatch));
        for (String key : new String[]{"linkManName", "linkManTel", "province", "city", "area", "addr"}) {
            o.add(key, addr.get(key));
        }
        o.addProperty("remark", item.has("remark") ? item.get("remark").getAsString() : "");
        return o;
    }

    /** An order's goods leave their stock and the user's cart. */
    private static void take(Store db, Standin.Call c, JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("details")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject spec = spec(db.get("goods", "goodsId", line.get("goodsId").getAsString()), line.get("standardId").getAsString());
            spec.addProperty("currentsalenum", spec.get("currentsalenum").getAsInt() - line.get("goodsNum").getAsInt());
            for (JsonObject cart : db.query("cartLines", l -> Store.is(l, "userId", c.userId()) && Store.is(l, "standardId", line.get("standardId").getAsString()))) {
                db.delete("cartLines", "id", cart.get("id").getAsString());
            }
        }
    }

    /** The user's unpaid orders (or scanned payment) that the request's orderSn names: an order, or a batch of them. */
    private static List<JsonObject> unpaid(Store db, Standin.Call c) {
        List<JsonObject> out = named(db, c.str("orderSn"), "0");
        out.removeIf(o -> !Store.is(o, "userId", c.userId()));
        return out;
    }

    /** The orders (or scanned payment) in tradeState state that sn names: an order, or a batch of them. */
    private static List<JsonObject> named(Store db, String sn, String state) {
        List<JsonObject> out = db.query("orders", o -> Store.is(o, "tradeState", state) && (Store.is(o, "orderSN", sn) || Store.is(o, "mainSN", sn)));
        out.addAll(db.query("scanPays", p -> Store.is(p, "tradeState", state) && Store.is(p, "orderSN", sn)));
        return out;
    }

    private static double due(List<JsonObject> orders) {
        double sum = 0;
        for (JsonObject o : orders) {
            sum += o.get("ackFund").getAsDouble();
        }
        return round(sum);
    }

    /**
     * An order paid (tradeState "1" to send, orderPayState "2" as the seeded paid orders), and how; a scanned payment's
     * fund goes to its merchant's balance, with a bill, and its code is used.
     */
    private static void paid(Store db, JsonObject order, String how) {
        order.addProperty("tradeState", "1");
        order.addProperty("orderState", "1");
        order.addProperty("orderPayState", "2");
        order.addProperty("payTime", now());
        order.addProperty("payWay", how);
        if (order.has("qrcode")) {
            double fund = order.get("ackFund").getAsDouble();
            RoutesMoney.spend(db.get("accts", "userId", order.get("shopUserId").getAsInt()), -fund);
            RoutesMoney.bill(db, order.get("shopUserId").getAsInt(), "扫码收款", fund, "in", RoutesMoney.BUSI_BUY);
            db.get("receivableCodes", "qrcode", order.get("qrcode").getAsString()).addProperty("state", "1");
        }
    }
}
