/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of the order platform, each on the exact path of its request class, answering the field names of its
   response class from the store's collections. The platform keeps its own collections, apart from
   the shop's: mallCustomers (a customer per user, with its current opened city), mallCities,
   mallSorts, mallGoods, mallShops (the operating shops), mallCart, mallCoupons (kinds to claim),
   mallMyCoupons, mallAddrs, mallSites (self-pickup points) and mallSendTimes of a city, mallOrders,
   mallDispatches, mallPays, mallRefunds, mallActions (a good's activity, money off each); cmsCells holds the CMS page cells. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.Routes.now;
import static standin.Routes.with;
import static standin.RoutesCommon.empty;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesPlatform {

    private RoutesPlatform() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // entering: EmployeeLoginRefreshReq (a customer of the platform or "1201"), AddNewCustomerReq
        // (the user becomes a customer, with no city yet), UserCacheReq ("1202" while no city is chosen),
        // QueryMyInfoReq -> {cityname}
        s.userRoute("/mall/employee/loginrefresh/app", c -> cust(db, c) != null ? new JsonObject()
                : fail("1201", "您还不是订货平台的客户"));
        s.userRoute("/mall/customer/add/app", c -> {
            if (cust(db, c) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", c.userId());
                row.add("custname", c.user.get("nickname"));
                row.add("linkmanname", c.user.get("nickname"));
                row.add("linkmantel", c.user.get("userName"));
                db.add("mallCustomers", "id", row);
            }
            return new JsonObject();
        });
        s.userRoute("/mall/user/cache/app", c -> cust(db, c) == null ? fail("1201", "您还不是订货平台的客户")
                : city(db, cust(db, c)) == null ? fail("1202", "请先选择开通服务的城市") : new JsonObject());
        s.userRoute("/mall/user/querymyinfo/app", c -> {
            JsonObject city = cust(db, c) == null ? null : city(db, cust(db, c));
            return with("cityname", city == null ? null : city.get("cityname"));
        });

        // cities: OpenedCityListQueryReq -> {dataList: [CityItem]}; ChangeCityReq (region names)
        // -> {current}, refused where the platform has not opened; mark "1" makes it the customer's city
        s.userRoute("/mall/city/queryopened/app", c -> with("dataList", Store.array(db.query("mallCities", null))));
        s.userRoute("/mall/city/change/app", c -> {
            JsonObject city = null;
            for (JsonObject row : db.query("mallCities", null)) {
                if (named(db, row.get("province"), c.str("province")) && named(db, row.get("city"), c.str("city"))
                        && (empty(c.str("county")) || named(db, row.get("county"), c.str("county")))) {
                    city = row;
                }
            }
            if (city == null || cust(db, c) == null) {
                return fail("1301", "当前定位城市没有开通服务！");
            }
            if ("1".equals(c.str("mark"))) {
                cust(db, c).add("cityId", city.get("id"));
            }
            return with("current", city);
        });

        // the mall home's CMS page: Cell2ContentQueryReq -> {data: [Cell2ContentQueryItem]}
        s.route("/cms/cell2content/query/app",
                c -> data(Store.array(db.query("cmsCells", r -> Store.is(r, "pageCode", c.str("pageCode"))))));

        // sorts and goods: MallGoodQuerySortReq -> {cityname, data: [{id, typename, ctype}]};
        // QueryGoodByTypeIdReq (typeid 0: all goods, a sort: its goods and its sub-sorts') -> paged
        // goods with the customer's quantity in the cart (carnum)
        s.userRoute("/mall/good/querysort/app", c -> {
            JsonArray sorts = new JsonArray();
            for (JsonObject sort : db.query("mallSorts", r -> Store.is(r, "parentId", 0))) {
                JsonObject item = sort.deepCopy();
                item.add("ctype", Store.array(db.query("mallSorts", r -> Store.is(r, "parentId", sort.get("id")))));
                sorts.add(item);
            }
            JsonObject city = cust(db, c) == null ? null : city(db, cust(db, c));
            JsonObject out = data(sorts);
            out.add("cityname", city == null ? null : city.get("cityname"));
            return out;
        });
        s.userRoute("/mall/good/querybytypeid/app", c -> {
            int type = c.num("typeid", 0);
            return c.paged(goods(db, c, g -> type == 0 || Store.is(g, "typeid", type)
                    || Store.is(db.get("mallSorts", "id", g.get("typeid").getAsInt()), "parentId", type)));
        });
        // search: GoodFuzzyQueryReq by goods name (or brand, searchtype "2"); no data when nothing is found
        s.userRoute("/mall/good/fuzzyquery/app", c -> {
            String field = "2".equals(c.str("searchtype")) ? "brand" : "goodsname";
            JsonObject out = c.paged(goods(db, c, g -> g.get(field).getAsString().contains(c.str("goodsname"))));
            if (out.getAsJsonArray("data").size() == 0) {
                out.remove("data");
            }
            return out;
        });

        // quantities in the platform cart: OrderNumberIncreaseReq (saleids: one more, at least the
        // minimum; refused beyond the stock), OrderNumberDecreaseReq (one less, the line goes at the
        // minimum), CartAddOrderGoodsReq (each good of an order once more) -> the cart's amounts;
        // CartCountReq -> {data: amounts}
        s.userRoute("/mall/cart/increase/app", c -> increase(db, c, c.num("saleids", 0)));
        s.userRoute("/mall/cart/addordergoods/app", c -> {
            JsonObject out = new JsonObject();
            for (JsonElement id : c.list("saleids")) {
                out = increase(db, c, id.getAsInt());
                if (out.has("retCode")) {
                    return out;
                }
            }
            return out;
        });
        s.userRoute("/mall/cart/decrease/app", c -> {
            JsonObject line = line(db, c, c.num("saleid", 0));
            if (line == null) {
                return fail("1401", "购物车中没有这个商品");
            }
            JsonObject g = db.get("mallGoods", "goodssaleid", c.num("saleid", 0));
            int num = line.get("cargoodsnum").getAsInt();
            if (num <= 1 || num <= g.get("minnum").getAsInt()) {
                db.delete("mallCart", "shopcarid", line.get("shopcarid"));
            } else {
                line.addProperty("cargoodsnum", num - 1);
            }
            return data(amounts(db, c, g));
        });
        s.userRoute("/mall/cart/count/app", c -> data(amounts(db, c, null)));

        // the cart: QueryMyCartReq -> {data: [{opshopid, opshopname, isselfop, goodslist}]}, a
        // group per operating shop, with the fields of its first line as the older cart reads them
        s.userRoute("/mall/cart/query/app", c -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> shop : byShop(db, cart(db, c)).entrySet()) {
                JsonObject group = db.get("mallShops", "opshopid", shop.getKey()).deepCopy();
                group.addProperty("shopid", group.get("opshopid").getAsInt());
                JsonArray goods = new JsonArray();
                for (JsonObject line : shop.getValue()) {
                    JsonObject item = renamed(good(db, line).deepCopy(), line, "shopcarid", "shopcarid",
                            "cargoodsnum", "cargoodsnum", "goodsaleid", "goodsaleid");
                    item.add("depositprice", item.get("depositPrice"));
                    goods.add(item);
                    if (goods.size() == 1) {
                        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                            if (!group.has(field.getKey())) {
                                group.add(field.getKey(), field.getValue());
                            }
                        }
                        group.add("id", line.get("shopcarid"));
                    }
                }
                group.add("goodslist", goods);
                out.add(group);
            }
            return data(out);
        });

        // a good: QueryGoodDetailReq -> {data: good with carnum and detailList, actList: its activities,
        // couponList: the kinds to claim}; MallReceiveCouponReq (couponid) -> {leavecount, mark}:
        // mark "0" claimed now, "1" claimed before (nothing changes), leavecount 0 when none are left
        s.userRoute("/mall/good/querydetail/app", c -> {
            JsonObject g = db.get("mallGoods", "goodssaleid", c.num("goodssaleid", 0));
            if (g == null) {
                return fail("34", "商品已下架");
            }
            JsonObject out = data(withCarnum(db, c, g));
            out.add("actList", Store.array(acts(db, g)));
            out.add("couponList", Store.array(db.query("mallCoupons", k -> Store.is(k, "goodsno", g.get("goodsno").getAsString()))));
            return out;
        });
        s.userRoute("/mall/coupon/receive/app", c -> {
            JsonObject kind = db.get("mallCoupons", "id", c.str("couponid"));
            if (kind == null) {
                return fail("1701", "优惠券不存在");
            }
            JsonObject out = new JsonObject();
            int left = kind.get("leavecount").getAsInt();
            out.addProperty("leavecount", left);
            if (left != 0 && claimed(db, c, kind) == null) {
                JsonObject mine = kind.deepCopy();
                mine.remove("id");
                mine.remove("leavecount");
                mine.addProperty("userId", c.userId());
                mine.add("coupontypeid", kind.get("id"));
                mine.addProperty("usestate", "1");
                mine.addProperty("usedate", "");
                db.add("mallMyCoupons", "id", mine);
                mine.addProperty("couponsn", "MC" + (1000 + mine.get("id").getAsInt()));
                kind.addProperty("leavecount", left < 0 ? left : left - 1);
                out.addProperty("leavecount", left < 0 ? left : left - 1);
                out.addProperty("mark", "0");
            } else if (left != 0) {
                out.addProperty("mark", "1");
            }
            return out;
        });
        // coupons: MallQueryAllCouponReq -> {data: kinds, mark "0" while the customer may claim
        // one}; MallQueryMyCouponReq (usestate "1" unused, "3" used, "4" expired) -> {data}
        s.userRoute("/mall/coupon/queryall/app", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject kind : db.query("mallCoupons", null)) {
                JsonObject item = kind.deepCopy();
                item.addProperty("mark", claimed(db, c, kind) == null ? "0" : "1");
                out.add(item);
            }
            return data(out);
        });
        s.userRoute("/mall/coupon/querymy/app", c -> data(Store.array(db.query("mallMyCoupons",
                k -> Store.is(k, "userId", c.userId()) && Store.is(k, "usestate", c.str("usestate"))))));

        // settling: CartOfSettleReq (carids) or SortOrGoodDetailOfSettleReq (the whole cart) ->
        // {data: {orderCalInfoList: an order per operating shop, its activity discount, the pickup points
        // and send times of the customer's city, addrInfo: the default address}}
        s.userRoute("/mall/cart/settle/app", c -> {
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement id : c.list("carids")) {
                JsonObject line = db.get("mallCart", "shopcarid", id.getAsInt());
                if (line != null && Store.is(line, "userId", c.userId())) {
                    lines.add(line);
                }
            }
            return settle(db, c, lines);
        });
        s.userRoute("/mall/cart/settledetail/app", c -> settle(db, c, cart(db, c)));
        // SwitchLogisticsReq (logisticsList: per shop its way, goods and amount) -> {logisticsfund:
        // [{opshopid, logisticsfee, state}]}
        s.userRoute("/mall/order/switchlogistics/app", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.list("logisticsList")) {
                JsonObject shopWay = e.getAsJsonObject();
                JsonObject fee = new JsonObject();
                fee.add("opshopid", shopWay.get("opshopid"));
                fee.addProperty("logisticsfee", fee(db.get("mallShops", "opshopid", shopWay.get("opshopid").getAsInt()),
                        str(shopWay, "sendWay"), shopWay.get("orderPrice").getAsDouble()));
                fee.addProperty("state", "1");
                out.add(fee);
            }
            return with("logisticsfund", out);
        });
        // OrderSubmitReq (orderList: per shop its cart lines, way, time, coupon, pickup point) ->
        // {data: OrderDataItem}: an order per shop in one batch, the lines leave the cart, a chosen
        // coupon is used; ispay "1" when a deposit is to pay
        s.userRoute("/mall/order/submit/app", c -> {
            JsonArray items = c.list("orderList");
            if (items.size() == 0) {
                return fail("1402", "没有要提交的订单");
            }
            String batch = "PB" + (db.query("mallOrders", null).size() + 1001);
            JsonArray ops = new JsonArray();
            double deposit = 0;
            JsonObject first = null;
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if ("2".equals(str(item, "sendWay")) && empty(str(item, "carryAddrId"))) {
                    return fail("1403", "没有选择自提地点哦！");
                }
                JsonObject order = submit(db, c, item, batch);
                if (order == null) {
                    return fail("1404", "购物车中没有这些商品");
                }
                deposit += order.get("totaldepositfund").getAsDouble();
                JsonObject op = new JsonObject();
                op.add("orderInfo", order);
                op.add("detailList", order.get("goodsList"));
                ops.add(op);
                first = first == null ? order : first;
            }
            JsonObject out = new JsonObject();
            out.addProperty("orderBatchNo", batch);
            out.addProperty("ispay", deposit > 0 ? "1" : "0");
            out.addProperty("skip", deposit > 0 ? "0" : "1");
            out.add("orderDT", first.get("orderdate"));
            out.add("sendWay", first.get("logisticsway"));
            out.add("orderOpList", ops);
            out.add("orderInfo", first);
            out.add("orderDetailList", first.get("goodsList"));
            return data(out);
        });
        // MallCancelOrderReq: an unpaid order is closed
        s.userRoute("/mall/order/cancel/app", c -> cancel(db, c, ",4,"));

        // paying: MallPayReq (orderSN: a batch, an order or a dispatch note; fundWay "1" deposit,
        // "2" the rest; paychannel "2" WeChat, "8" bank card, none to confirm a dispatch note with
        // nothing left to pay) -> {paysn, wxPayResp | parameter: the gateway's trade}
        s.userRoute("/mall/order/pay/app", c -> {
            JsonObject dispatch = db.get("mallDispatches", "dispatchsn", c.str("orderSN"));
            List<JsonObject> orders = db.query("mallOrders", o -> Store.is(o, "userId", c.userId())
                    && (Store.is(o, "batchNo", c.str("orderSN")) || Store.is(o, "ordersn", c.str("orderSN")))
                    && Store.is(o, "orderstate", "4"));
            double amount = 0;
            for (JsonObject o : orders) {
                amount += order(db, o).get("totaldepositfund").getAsDouble();
            }
            amount = dispatch != null ? dispatch.get("totalfund").getAsDouble() : amount;
            if (dispatch == null && orders.isEmpty()) {
                return fail("1501", "没有待支付的订单");
            }
            if (empty(c.str("paychannel"))) {
                if (dispatch == null || amount > 0) {
                    return fail("1502", "请选择支付方式");
                }
                received(db, dispatch);
                return new JsonObject();
            }
            JsonObject pay = new JsonObject();
            pay.add("orderSN", c.form.get("orderSN"));
            pay.addProperty("userId", c.userId());
            pay.addProperty("amount", amount);
            pay.add("paychannel", c.form.get("paychannel"));
            pay.addProperty("state", "0");
            db.add("mallPays", "id", pay);
            String paysn = "PS" + (1000 + pay.get("id").getAsInt());
            pay.addProperty("paysn", paysn);
            JsonObject out = new JsonObject();
            out.addProperty("paysn", paysn);
            if ("2".equals(c.str("paychannel"))) {
                // WeChat Pay is never called here: prepayId is made from paysn, appId and
                // partnerId are fixed, and sign is the hex of Java's String.hashCode of paysn plus
                // the amount. Real WeChat Pay instead returns the prepayId from its unified order
                // call, and the app payment sign is an MD5 or HMAC-SHA256 digest of the payment
                // parameters keyed with the merchant's API key, so these values would not pass
                // WeChat's signature check.
                JsonObject wx = new JsonObject();
                wx.addProperty("appId", "wx0standin");
                wx.addProperty("partnerId", "1900000109");
                wx.addProperty("prepayId", "wx" + paysn);
                wx.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
                wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("packageValue", "Sign=WXPay");
                wx.addProperty("sign", Integer.toHexString((paysn + amount).hashCode()));
                out.add("wxPayResp", wx);
            } else {
                String tradeNo = "T" + paysn;
                s.pay.addTrade(tradeNo, c.str("goodsname"), String.format("%.2f", amount), String.valueOf(c.userId()));
                pay.addProperty("tradeNo", tradeNo);
                out.addProperty("parameter", tradeNo);
            }
            return out;
        });
        // MallMessageSyncReq (WeChat's answer: paySourceState "1" paid) and MallMessageSyncYiReq (the
        // bank card: paid only when the gateway's trade is finished) mark what the payment was for paid
        s.userRoute("/mall/message/sync/app", c -> sync(db, c, "1".equals(c.str("paySourceState"))));
        s.userRoute("/mall/message/syncyi/app", c -> {
            JsonObject pay = db.get("mallPays", "paysn", c.str("paySN"));
            Map<String, String> q = new TreeMap<>();
            q.put("service", "queryTradeInfo");
            q.put("partnerId", PayGateway.PARTNER_ID);
            q.put("tradeNo", pay == null ? "" : str(pay, "tradeNo"));
            q.put("sign", PayGateway.sign(new TreeMap<String, Object>(q)));
            boolean paid = s.pay.handle("queryTradeInfo", q).contains("\"tradeStatus\":\"TRADE_FINISHED\"");
            return "1".equals(c.str("paySourceState")) && !paid ? fail("1503", "银行尚未确认支付") : sync(db, c, paid);
        });
        // the notice of WeChat (prepayId "wx" + paysn) or of the gateway (the tradeNo) that a payment is paid
        s.onPaid(no -> db.query("mallPays", p -> no.equals("wx" + str(p, "paysn")) || no.equals(str(p, "tradeNo")))
                .forEach(pay -> paid(db, pay)));

        // orders: PlatformOrderQueryReq (querytype 0 all, 1 deposit unpaid, 2 deposit paid,
        // 3 to repay, 4 done) -> {data: [PlatformOrder]}, newest first; PlatformOrderDetailReq -> {data: OrderDetail};
        // OrderDispatchQueryReq -> {dataList}; PlatformOrderCancelReq: closed before it is sent
        s.userRoute("/mall/platformorder/query/app", c -> {
            String[] types = {"", ",4,8,9,29,", ",1,2,3,5,6,7,", ",13,16,", ",12,14,17,31,32,"};
            String type = types[Math.min(Math.max(c.num("querytype", 0), 0), 4)];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.query("mallOrders", o -> Store.is(o, "userId", c.userId())
                    && (type.isEmpty() || type.contains("," + str(o, "orderstate") + ",")))) {
                rows.add(order(db, o));
            }
            rows.sort((a, b) -> str(b, "orderDT").compareTo(str(a, "orderDT")));
            return data(c.page(rows));
        });
        s.userRoute("/mall/platformorder/querydetail/app", c -> {
            JsonObject o = mine(db, c, "ordersn", c.str("ordersn"));
            return o == null ? fail("1601", "订单不存在") : data(detail(db, o));
        });
        s.userRoute("/mall/order/querydispatch/app", c -> mine(db, c, "ordersn", c.str("ordersn")) == null
                ? fail("1601", "订单不存在") : with("dataList", dispatches(db, c.str("ordersn"))));
        s.userRoute("/mall/platformorder/cancel/app", c -> cancel(db, c, ",1,2,4,8,20,21,"));

        // a return: PlatformOrderGoodDetailReq (detailId: a goods line of an order) -> {data:
        // GoodData}; PlatformOrderRefundApplyReq (mergeordersn, reason, items) -> a return order
        // waiting for review, the returned number off what may still be returned
        s.userRoute("/mall/platformorder/querygooddetail/app", c -> {
            JsonObject[] found = goodsLine(db, c, c.num("detailId", 0));
            if (found == null) {
                return fail("1602", "订单商品不存在");
            }
            JsonObject line = found[1], out = line.deepCopy();
            double num = line.get("goodsnum").getAsDouble();
            out.add("ordersn", found[0].get("ordersn"));
            out.addProperty("realgoodsnum", num - (line.has("returned") ? line.get("returned").getAsDouble() : 0));
            out.addProperty("unitprice", line.get("price").getAsDouble());
            out.addProperty("totalfund", num * line.get("price").getAsDouble());
            out.addProperty("totaldepositfund", num * line.get("depositprice").getAsDouble());
            out.addProperty("changegoodsunit", "");
            return data(out);
        });
        s.userRoute("/mall/platformorder/refundapply/app", c -> {
            JsonObject order = mine(db, c, "ordersn", c.str("mergeordersn"));
            JsonArray back = new JsonArray();
            double total = 0;
            for (JsonElement e : c.list("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject[] found = goodsLine(db, c, item.get("orderDetailId").getAsInt());
                if (order == null || found == null || found[0] != order || !Store.is(found[1], "isrefund", "1")) {
                    return fail("1603", "该商品不能退货");
                }
                JsonObject line = found[1];
                double num = item.get("changeGoodsNum").getAsDouble();
                double returned = line.has("returned") ? line.get("returned").getAsDouble() : 0;
                if (num <= 0 || num + returned > line.get("goodsnum").getAsDouble()) {
                    return fail("1604", "退货数量超过可退数量");
                }
                line.addProperty("returned", num + returned);
                JsonObject good = renamed(new JsonObject(), line, "id", "id", "detailid", "id", "goodsname", "goodsname",
                        "goodsno", "goodsno", "goodsunit", "goodsunit", "indexImg", "indeximg", "goodsprice", "price");
                renamed(good, item, "reason", "reason", "refundkind", "refundkind", "remark", "remark");
                good.addProperty("goodsnum", num);
                good.addProperty("goodstotalfund", num * line.get("price").getAsDouble());
                good.addProperty("returnState", "0");
                back.add(good);
                total += num * line.get("price").getAsDouble();
            }
            if (back.size() == 0) {
                return fail("1603", "该商品不能退货");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("userId", c.userId());
            refund.add("mergeordersn", order.get("ordersn"));
            refund.addProperty("auditstate", "0");
            refund.addProperty("isrefund", "1");
            refund.addProperty("refund", "0");
            refund.addProperty("totalrefund", String.format("%.2f", total));
            refund.addProperty("returnstate", "0");
            refund.addProperty("applytime", now());
            refund.add("reason", c.form.get("reason"));
            refund.add("remark", back.get(0).getAsJsonObject().get("remark"));
            refund.add("refundList", back);
            db.add("mallRefunds", "detailid", refund);
            return new JsonObject();
        });
        // returns: PlatformRefundOrderQueryReq -> {data, total} (newest first);
        // PlatformRefundOrderDetailReq (detailid) -> {data: RefundOrderDetail}
        s.userRoute("/mall/refundorder/query/app", c -> {
            List<JsonObject> rows = db.query("mallRefunds", r -> Store.is(r, "userId", c.userId()));
            java.util.Collections.reverse(rows);
            JsonObject out = data(c.page(rows));
            out.addProperty("total", rows.size());
            return out;
        });
        s.userRoute("/mall/refundorder/querydetail/app", c -> {
            JsonObject r = db.get("mallRefunds", "detailid", c.num("detailid", 0));
            if (r == null || !Store.is(r, "userId", c.userId())) {
                return fail("1605", "退货单不存在");
            }
            JsonObject out = r.deepCopy();
            JsonObject good = r.getAsJsonArray("refundList").get(0).getAsJsonObject();
            out.add("audistate", r.get("auditstate"));
            out.add("goodsname", good.get("goodsname"));
            out.add("goodstotalfund", good.get("goodstotalfund"));
            return data(out);
        });

        // addresses: QueryAddrListReq -> {dataList}; GetAddrByIdReq -> {data}; MallAddAddrReq (the
        // first becomes the default), EditAddrReq, DeleteAddrReq, SetDefauleAddrReq (addrid)
        s.userRoute("/mall/addr/query/app", c -> with("dataList", Store.array(addrs(db, c))));
        s.userRoute("/mall/addr/getbyid/app", c -> {
            JsonObject a = mine(db, c, "id", c.str("addrid"));
            return a == null ? fail("1801", "地址不存在") : data(a);
        });
        s.userRoute("/mall/addr/add/app", c -> {
            if (empty(c.str("receivername")) || empty(c.str("receiverphone")) || empty(c.str("addr"))) {
                return fail("1802", "请填写完整的收货地址");
            }
            JsonObject a = addrFields(c);
            a.addProperty("userId", c.userId());
            a.addProperty("isdefaddr", addrs(db, c).isEmpty() ? "1" : "0");
            db.add("mallAddrs", "id", a);
            return new JsonObject();
        });
        s.userRoute("/mall/addr/edit/app", c -> {
            JsonObject a = mine(db, c, "id", c.str("addrid"));
            if (a == null) {
                return fail("1801", "地址不存在");
            }
            for (Map.Entry<String, JsonElement> e : addrFields(c).entrySet()) {
                a.add(e.getKey(), e.getValue());
            }
            return new JsonObject();
        });
        s.userRoute("/mall/addr/delete/app", c -> {
            JsonObject a = mine(db, c, "id", c.str("addrid"));
            return a != null && db.delete("mallAddrs", "id", a.get("id")) ? new JsonObject() : fail("1801", "地址不存在");
        });
        s.userRoute("/mall/addr/setdefault/app", c -> {
            JsonObject a = mine(db, c, "id", c.str("addrid"));
            if (a == null) {
                return fail("1801", "地址不存在");
            }
            for (JsonObject other : addrs(db, c)) {
                other.addProperty("isdefaddr", other == a ? "1" : "0");
            }
            return new JsonObject();
        });

        // the account: PlatformOrderUserInfoReq -> {data: POUserInfo}; UserInfoUpdateReq;
        // RegionIDChangeReq (lists of region ids, separate) -> {names}
        s.userRoute("/mall/user/queryinfo/app", c -> cust(db, c) == null ? fail("1201", "您还不是订货平台的客户")
                : data(cust(db, c)));
        s.userRoute("/mall/user/updateinfo/app", c -> {
            JsonObject cust = cust(db, c);
            if (cust == null) {
                return fail("1201", "您还不是订货平台的客户");
            }
            for (String key : new String[]{"custname", "linkmanname", "linkmantel", "province", "city", "county", "street", "addr"}) {
                cust.add(key, c.form.get(key));
            }
            return new JsonObject();
        });
        s.route("/appcommon/region/changeId/app", c -> {
            JsonArray names = new JsonArray();
            for (JsonElement e : c.list("lists")) {
                StringBuilder name = new StringBuilder();
                for (String key : new String[]{"provinceId", "cityId", "areaId", "streetId"}) {
                    JsonObject region = e.getAsJsonObject().has(key) ? db.get("regions", "id", e.getAsJsonObject().get(key).getAsInt()) : null;
                    if (region != null) {
                        name.append(name.length() > 0 ? c.str("separate") : "").append(region.get("name").getAsString());
                    }
                }
                names.add(name.toString());
            }
            return with("names", names);
        });

        // promotions: ActionQueryReq -> {dataList: [ActionInfo]}
        s.userRoute("/mall/action/query/app", c -> with("dataList", Store.array(db.query("mallActions", null))));
    }

    /** The platform customer of the request's user, or null. */
    private static JsonObject cust(Store db, Standin.Call c) {
        return db.get("mallCustomers", "userId", c.userId());
    }

    private static JsonObject city(Store db, JsonObject cust) {
        return cust.has("cityId") ? db.get("mallCities", "id", cust.get("cityId").getAsInt()) : null;
    }

    /** Whether the region of id is called name. */
    private static boolean named(Store db, JsonElement id, String name) {
        JsonObject region = id == null ? null : db.get("regions", "id", id.getAsString());
        return region != null && Store.is(region, "name", name);
    }

    /** A row of the user's own in coll whose key is value, or null. */
    private static JsonObject mine(Store db, Standin.Call c, String key, String value) {
        JsonObject row = db.get(key.equals("id") ? "mallAddrs" : "mallOrders", key, value);
        return row != null && Store.is(row, "userId", c.userId()) ? row : null;
    }

    private static String str(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static List<JsonObject> cart(Store db, Standin.Call c) {
        return db.query("mallCart", l -> Store.is(l, "userId", c.userId()));
    }

    private static JsonObject line(Store db, Standin.Call c, int saleid) {
        for (JsonObject l : cart(db, c)) {
            if (Store.is(l, "goodsaleid", saleid)) {
                return l;
            }
        }
        return null;
    }

    private static JsonObject good(Store db, JsonObject line) {
        return db.get("mallGoods", "goodssaleid", line.get("goodsaleid").getAsInt());
    }

    private static JsonObject withCarnum(Store db, Standin.Call c, JsonObject g) {
        JsonObject item = g.deepCopy();
        JsonObject line = line(db, c, g.get("goodssaleid").getAsInt());
        item.addProperty("carnum", line == null ? 0 : line.get("cargoodsnum").getAsInt());
        return item;
    }

    /** The activities that good g is in (mallActions by goodsno; money: what each of it is sold for less), with actid. */
    private static List<JsonObject> acts(Store db, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db.query("mallActions", x -> Store.is(x, "goodsno", g.get("goodsno").getAsString()))) {
            out.add(renamed(a.deepCopy(), a, "actid", "id"));
        }
        return out;
    }

    private static List<JsonObject> goods(Store db, Standin.Call c, java.util.function.Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.query("mallGoods", where)) {
            out.add(withCarnum(db, c, g));
        }
        return out;
    }

    /** One more of a good in the cart, at least its minimum; refused beyond its stock. */
    private static JsonObject increase(Store db, Standin.Call c, int saleid) {
        JsonObject g = db.get("mallGoods", "goodssaleid", saleid);
        if (g == null) {
            return fail("34", "商品已下架");
        }
        JsonObject line = line(db, c, saleid);
        int num = Math.max((line == null ? 0 : line.get("cargoodsnum").getAsInt()) + 1, g.get("minnum").getAsInt());
        int stock = g.get("stocknum").getAsInt();
        if (stock != -1 && num > stock) {
            return fail("36", "商品库存数量不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("userId", c.userId());
            line.addProperty("goodsaleid", saleid);
            db.add("mallCart", "shopcarid", line);
        }
        line.addProperty("cargoodsnum", num);
        return data(amounts(db, c, g));
    }

    /** The cart's amounts (CartCountResp, OrderNumberIncreaseResp): totals, and the quantity of good g. */
    private static JsonObject amounts(Store db, Standin.Call c, JsonObject g) {
        double total = 0, deposit = 0, weight = 0;
        int num = 0;
        for (JsonObject l : cart(db, c)) {
            JsonObject lg = good(db, l);
            int n = l.get("cargoodsnum").getAsInt();
            total += n * lg.get("price").getAsDouble();
            deposit += n * lg.get("depositPrice").getAsDouble();
            weight += n * lg.get("weight").getAsDouble();
            num += n;
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalFund", total);
        out.addProperty("totalPayFund", deposit);
        out.addProperty("totalRetainage", total - deposit);
        out.addProperty("totalWeight", weight);
        out.addProperty("totalNum", num);
        if (g != null) {
            JsonObject item = new JsonObject();
            item.add("goodsno", g.get("goodsno"));
            JsonObject line = line(db, c, g.get("goodssaleid").getAsInt());
            item.addProperty("goodsnum", line == null ? 0 : line.get("cargoodsnum").getAsInt());
            JsonArray list = new JsonArray();
            list.add(item);
            out.add("goodslist", list);
        }
        return out;
    }

    /** Cart lines by operating shop, in the order of the cart. */
    private static Map<String, List<JsonObject>> byShop(Store db, List<JsonObject> lines) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            out.computeIfAbsent(good(db, l).get("opshopid").getAsString(), k -> new ArrayList<>()).add(l);
        }
        return out;
    }

    /** The delivery fee of a shop: none for self-pickup, the shop's fee below its free amount, more by express or freight. */
    private static double fee(JsonObject shop, String sendWay, double amount) {
        if ("2".equals(sendWay) || shop == null) {
            return 0;
        }
        double fee = amount >= shop.get("freeabove").getAsDouble() ? 0 : shop.get("logisticsfee").getAsDouble();
        return "3".equals(sendWay) ? fee + 5 : "4".equals(sendWay) ? fee + 40 : fee;
    }

    private static JsonObject claimed(Store db, Standin.Call c, JsonObject kind) {
        for (JsonObject mine : db.query("mallMyCoupons", k -> Store.is(k, "userId", c.userId()))) {
            if (Store.is(mine, "coupontypeid", kind.get("id"))) {
                return mine;
            }
        }
        return null;
    }

    /** CartOfSettleResp for cart lines: an order per operating shop, and the default address. */
    private static JsonObject settle(Store db, Standin.Call c, List<JsonObject> lines) {
        if (lines.isEmpty()) {
            return fail("1401", "请从购物车中选取商品！");
        }
        JsonArray orders = new JsonArray();
        JsonObject city = cust(db, c) == null ? null : city(db, cust(db, c));
        for (Map.Entry<String, List<JsonObject>> e : byShop(db, lines).entrySet()) {
            JsonObject shop = db.get("mallShops", "opshopid", e.getKey());
            JsonObject o = renamed(new JsonObject(), shop, "opShopId", "opshopid", "opShopName", "opshopname",
                    "isAuto", "isselfop", "sendWayList", "sendWayList");
            JsonArray goods = new JsonArray();
            double total = 0, deposit = 0, act = 0;
            for (JsonObject l : e.getValue()) {
                JsonObject g = good(db, l);
                int n = l.get("cargoodsnum").getAsInt();
                JsonObject item = renamed(new JsonObject(), g, "saleId", "goodssaleid", "goodsName", "goodsname",
                        "goodsUnit", "goodunit", "indexImg", "indeximg", "price", "price", "depositPrice", "depositPrice");
                item.add("shopcarId", l.get("shopcarid"));
                item.addProperty("num", n);
                item.addProperty("buyNum", n);
                goods.add(item);
                total += n * g.get("price").getAsDouble();
                deposit += n * g.get("depositPrice").getAsDouble();
                for (JsonObject a : acts(db, g)) {
                    act += n * a.get("money").getAsDouble();
                    renamed(o, a, "actId", "actid", "actName", "name", "actType", "acttype");
                }
            }
            o.addProperty("actFund", act);
            o.add("goodsList", goods);
            JsonArray coupons = new JsonArray();
            for (JsonObject mine : db.query("mallMyCoupons", k -> Store.is(k, "userId", c.userId()) && Store.is(k, "usestate", "1"))) {
                if (mine.get("fullmoney").getAsDouble() <= total) {
                    coupons.add(renamed(new JsonObject(), mine, "couponSN", "couponsn", "name", "name", "subMoney", "money"));
                }
            }
            o.add("couponList", coupons);
            String way = shop.getAsJsonArray("sendWayList").get(0).getAsString();
            o.addProperty("sendWay", way);
            o.add("sendtime", Store.array(db.query("mallSendTimes", t -> city != null && Store.is(t, "city", str(city, "city")))));
            o.add("ztSiteLists", Store.array(db.query("mallSites", z -> city != null && Store.is(z, "city", str(city, "city")))));
            double logistics = fee(shop, way, total);
            o.addProperty("totalFund", total);
            o.addProperty("logisticsFund", logistics);
            o.addProperty("totalDepositFund", deposit);
            o.addProperty("totalRemainFund", total + logistics - act - deposit);
            o.addProperty("realTotalFund", total + logistics - act);
            orders.add(o);
        }
        JsonObject out = with("orderCalInfoList", orders);
        for (JsonObject a : addrs(db, c)) {
            if (Store.is(a, "isdefaddr", "1")) {
                out.add("addrInfo", a);
            }
        }
        return data(out);
    }

    /** The order of one shop's part of OrderSubmitReq (OrderListItem), made from its cart lines; null when there are none. */
    private static JsonObject submit(Store db, Standin.Call c, JsonObject item, String batch) {
        JsonArray lineGoods = new JsonArray();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement id : item.has("shopcarIdList") ? item.getAsJsonArray("shopcarIdList") : new JsonArray()) {
            JsonObject l = db.get("mallCart", "shopcarid", id.getAsInt());
            if (l != null && Store.is(l, "userId", c.userId())) {
                lines.add(l);
            }
        }
        if (lines.isEmpty()) {
            return null;
        }
        int next = 0;
        for (JsonObject o : db.query("mallOrders", null)) {
            for (JsonElement g : o.getAsJsonArray("goodsList")) {
                next = Math.max(next, g.getAsJsonObject().get("id").getAsInt());
            }
        }
        double total = 0, act = 0;
        for (JsonObject l : lines) {
            JsonObject g = good(db, l);
            JsonObject line = new JsonObject();
            line.addProperty("id", ++next);
            renamed(line, g, "goodsaleid", "goodssaleid", "goodsno", "goodsno", "goodsname", "goodsname", "goodsunit", "goodunit",
                    "price", "price", "depositprice", "depositPrice", "indeximg", "indeximg");
            line.add("goodsnum", l.get("cargoodsnum"));
            line.addProperty("isrefund", "0");
            lineGoods.add(line);
            total += l.get("cargoodsnum").getAsInt() * g.get("price").getAsDouble();
            for (JsonObject a : acts(db, g)) {
                act += l.get("cargoodsnum").getAsInt() * a.get("money").getAsDouble();
            }
            db.delete("mallCart", "shopcarid", l.get("shopcarid"));
        }
        double couponFund = 0;
        JsonObject coupon = empty(str(item, "couponNo")) ? null : db.get("mallMyCoupons", "couponsn", str(item, "couponNo"));
        if (coupon != null && Store.is(coupon, "userId", c.userId()) && Store.is(coupon, "usestate", "1")) {
            couponFund = coupon.get("money").getAsDouble();
            coupon.addProperty("usestate", "3");
            coupon.addProperty("usedate", now());
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", c.userId());
        o.addProperty("batchNo", batch);
        o.addProperty("depositState", "0");
        o.addProperty("remainPayState", "0");
        o.addProperty("sendState", "0");
        o.add("opshopid", item.get("saleShoperId"));
        o.addProperty("sendWay", str(item, "sendWay"));
        o.addProperty("sendTime", str(item, "sendTime"));
        o.add("carryAddrId", item.get("carryAddrId"));
        o.addProperty("orderDT", now());
        o.addProperty("addrId", c.num("sendAddrId", 0));
        o.addProperty("remark", str(item, "remark") == null ? "" : str(item, "remark"));
        o.addProperty("couponFund", couponFund);
        o.addProperty("actFund", act);
        o.addProperty("logisticsfund", fee(db.get("mallShops", "opshopid", str(item, "saleShoperId")), str(item, "sendWay"), total));
        o.addProperty("paiddelivery", 0.0);
        o.add("goodsList", lineGoods);
        db.add("mallOrders", "id", o);
        o.addProperty("ordersn", "PO" + (1000 + o.get("id").getAsInt()));
        JsonObject shown = order(db, o);
        o.addProperty("orderstate", shown.get("totaldepositfund").getAsDouble() > 0 ? "4" : "2");
        shown = order(db, o);
        // OrderDataItem's names for the order (orderInfo) and its goods (detailList)
        renamed(shown, shown, "orderdate", "orderDT", "logisticsway", "sendWay", "totalgoodfund", "totalgoodsfund",
                "realtotalfund", "totalfund", "depositfund", "totaldepositfund", "remainfund", "totalremainfund",
                "couponfund", "couponFund", "actfund", "actFund");
        JsonObject addr = db.get("mallAddrs", "id", c.num("sendAddrId", 0));
        if (addr != null) {
            renamed(shown, addr, "buyername", "receivername", "buyerphone", "receiverphone", "buyeraddr", "addr",
                    "province", "province", "city", "city", "county", "county", "street", "street");
        }
        for (JsonElement g : shown.getAsJsonArray("goodsList")) {
            JsonObject line = g.getAsJsonObject();
            line.add("ordersn", o.get("ordersn"));
            line.addProperty("totalfund", line.get("goodsnum").getAsInt() * line.get("price").getAsDouble());
            line.addProperty("totaldepositfund", line.get("goodsnum").getAsInt() * line.get("depositprice").getAsDouble());
        }
        return shown;
    }

    /** An order as the list shows it (PlatformOrder), its amounts from its goods. */
    private static JsonObject order(Store db, JsonObject o) {
        JsonObject out = o.deepCopy();
        double goods = 0, deposit = 0;
        for (JsonElement g : o.getAsJsonArray("goodsList")) {
            JsonObject line = g.getAsJsonObject();
            goods += line.get("goodsnum").getAsDouble() * line.get("price").getAsDouble();
            deposit += line.get("goodsnum").getAsDouble() * line.get("depositprice").getAsDouble();
        }
        double total = Math.max(goods + o.get("logisticsfund").getAsDouble() - o.get("couponFund").getAsDouble()
                - o.get("actFund").getAsDouble(), 0);
        deposit = Math.min(deposit, total);
        out.add("buttonstate", o.get("orderstate"));
        out.addProperty("totalgoodsfund", goods);
        out.addProperty("totalfund", total);
        out.addProperty("totaldepositfund", deposit);
        out.addProperty("totalremainfund", total - deposit);
        return out;
    }

    /** An order as its detail shows it (PlatformOrderDetailResp.OrderDetail). */
    private static JsonObject detail(Store db, JsonObject o) {
        JsonObject shown = order(db, o), out = new JsonObject();
        renamed(out, shown, "buttonState", "orderstate", "orderState", "orderstate", "orderSN", "ordersn",
                "orderDT", "orderDT", "remark", "remark", "depositState", "depositState", "sendState", "sendState",
                "remainPayState", "remainPayState", "logisticsFund", "logisticsfund", "totalFund", "totalfund",
                "totalDepositFund", "totaldepositfund", "totalRemainFund", "totalremainfund",
                "totalgoodsfund", "totalgoodsfund", "actFund", "actFund", "activityFund", "actFund", "couponFund", "couponFund");
        JsonObject addr = db.get("mallAddrs", "id", o.get("addrId").getAsInt());
        if (addr != null) {
            renamed(out, addr, "buyerName", "receivername", "buyerPhone", "receiverphone", "buyerAddr", "addr",
                    "province", "province", "city", "city", "county", "county", "street", "street");
            StringBuilder prefix = new StringBuilder();
            for (String key : new String[]{"province", "city", "county", "street"}) {
                JsonObject region = db.get("regions", "id", str(addr, key));
                prefix.append(region == null ? "" : region.get("name").getAsString());
            }
            out.addProperty("prefix", prefix.toString());
        }
        JsonArray goods = new JsonArray();
        for (JsonElement g : o.getAsJsonArray("goodsList")) {
            JsonObject line = g.getAsJsonObject();
            double num = line.get("goodsnum").getAsDouble();
            JsonObject item = renamed(new JsonObject(), line, "detailId", "id", "goodsName", "goodsname", "goodsNo", "goodsno",
                    "imgPath", "indeximg", "goodsunit", "goodsunit", "isrefund", "isrefund", "goodssnapshotId", "goodsaleid");
            item.addProperty("num", num);
            item.addProperty("totalFund", num * line.get("price").getAsDouble());
            item.addProperty("totalDepositFund", num * line.get("depositprice").getAsDouble());
            item.addProperty("remainFund", num * (line.get("price").getAsDouble() - line.get("depositprice").getAsDouble()));
            goods.add(item);
        }
        out.add("goodsList", goods);
        out.add("dispatchList", dispatches(db, str(o, "ordersn")));
        return out;
    }

    private static JsonArray dispatches(Store db, String ordersn) {
        return Store.array(db.query("mallDispatches", d -> Store.is(d, "ordersn", ordersn)));
    }

    /** The order and its goods line of a line id, the order the user's own; null when there is none. */
    private static JsonObject[] goodsLine(Store db, Standin.Call c, int id) {
        for (JsonObject o : db.query("mallOrders", o -> Store.is(o, "userId", c.userId()))) {
            for (JsonElement g : o.getAsJsonArray("goodsList")) {
                if (Store.is(g.getAsJsonObject(), "id", id)) {
                    return new JsonObject[]{o, g.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** Closes the user's order c.ordersn when its state is one of states (",4," form). */
    private static JsonObject cancel(Store db, Standin.Call c, String states) {
        JsonObject o = mine(db, c, "ordersn", c.str("ordersn"));
        if (o == null) {
            return fail("1601", "订单不存在");
        }
        if (!states.contains("," + str(o, "orderstate") + ",")) {
            return fail("1606", "订单当前状态不能取消");
        }
        o.addProperty("orderstate", "11");
        return new JsonObject();
    }

    /** A dispatch note received: when all of its order's notes are, the order is done. */
    private static void received(Store db, JsonObject dispatch) {
        dispatch.addProperty("isreceive", "0");
        dispatch.addProperty("totalfund", 0.0);
        JsonObject o = db.get("mallOrders", "ordersn", str(dispatch, "ordersn"));
        if (db.query("mallDispatches", d -> Store.is(d, "ordersn", str(o, "ordersn")) && Store.is(d, "isreceive", "1")).isEmpty()) {
            o.addProperty("orderstate", "12");
            o.addProperty("sendState", "2");
        }
    }

    /** The payment paySN paid (or failed): its orders' deposits, or its dispatch note. */
    private static JsonObject sync(Store db, Standin.Call c, boolean paid) {
        JsonObject pay = db.get("mallPays", "paysn", c.str("paySN"));
        if (pay == null || !Store.is(pay, "userId", c.userId())) {
            return fail("1504", "支付单不存在");
        }
        if (!paid || Store.is(pay, "state", "1")) {
            pay.addProperty("state", paid ? "1" : "2");
            return new JsonObject();
        }
        paid(db, pay);
        return new JsonObject();
    }

    /** A payment paid: its orders' deposits, or its dispatch note. */
    private static void paid(Store db, JsonObject pay) {
        pay.addProperty("state", "1");
        JsonObject dispatch = db.get("mallDispatches", "dispatchsn", str(pay, "orderSN"));
        if (dispatch != null) {
            received(db, dispatch);
        }
        for (JsonObject o : db.query("mallOrders", o -> Store.is(o, "userId", str(pay, "userId")) && Store.is(o, "orderstate", "4")
                && (Store.is(o, "batchNo", str(pay, "orderSN")) || Store.is(o, "ordersn", str(pay, "orderSN"))))) {
            o.addProperty("orderstate", "2");
            o.addProperty("depositState", "1");
        }
    }

    /** Copies fields of from into to under other names: pairs of (name in to, name in from); returns to. */
    private static JsonObject renamed(JsonObject to, JsonObject from, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            to.add(pairs[i], from.get(pairs[i + 1]));
        }
        return to;
    }

    private static List<JsonObject> addrs(Store db, Standin.Call c) {
        return db.query("mallAddrs", a -> Store.is(a, "userId", c.userId()));
    }

    private static JsonObject addrFields(Standin.Call c) {
        JsonObject a = new JsonObject();
        for (String key : new String[]{"receivername", "receiverphone", "province", "city", "county", "street", "addr", "isdefaddr"}) {
            if (c.form.has(key)) {
                a.add(key, c.form.get(key));
            }
        }
        return a;
    }
}
