/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of coupons, bonus, invitations and the sign-in and of the merchant's coupons,
   each on the exact path of its request class, answering the field names of its
   response class from the store's collections:
   couponConfigs  the coupon kinds of the platform (bussid 0) and of the shops: isline 1 on the shelf,
                  stocknum left, lownum a user's limit, datatype 0 lasting / 1 begintime-endtime /
                  2 somedays from the claim; bonusprice marks a kind bought with bonus money;
   myCoupons      the users' coupons (MyCouponModel): id, userId, couponconfigId, the kind's fields with
                  their own dates, usetype 0 unused / 1 used (usetime); an unused one past its endtime is
                  expired (state()); usable() gives those that fit a shop and a total (the checkout's coupons);
   bonus, bonusOrders   a user's bonus money and its history; invites: the share text;
   giftCoupons    gift coupons (GiftCouponItem), useState 1 unused / 2 used / 3 expired, goodsIds;
   signins        a user's last sign-in day and the days in a row;
   discounts, userDiscounts, discountUses   the v1 shop coupons, the tickets the users hold
                  (discountstate 1 usable / 2 used / 3 expired, qrcode "TICKET_...") and their uses. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

import static standin.Routes.now;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesCoupons {

    private RoutesCoupons() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // the coupon centre: CouponCenterReq -> CouponCenterResp {data: [CouponCenterModel]}, the kinds on
        // the shelf (not those bought with bonus), usetype 1 to claim or 2 when the user holds his limit
        s.userRoute("/goods/coupon/queryCouponConfig/app", c -> data(c.page(forUser(db, c,
                k -> Store.is(k, "isline", 1) && !k.has("bonusprice")))));
        // a shop's coupons: ShopAvailableCouponReq (bussid) -> UserMyCouponV2Resp, likewise
        s.userRoute("/goods/couponconfig/querytouser/app", c -> data(c.page(forUser(db, c,
                k -> Store.is(k, "isline", 1) && Store.is(k, "bussid", c.str("bussid"))))));
        // a good's page: GoodsAvailableCouponReq (bussid: the good's shop; shopid carries the good) ->
        // UserMyCouponV2Resp, the shop's kinds on the shelf (sent without a token: all to claim)
        s.route("/goods/couponconfig/querytouser/newest/app", c -> data(c.page(forUser(db, c,
                k -> Store.is(k, "isline", 1) && Store.is(k, "bussid", c.str("bussid"))))));
        // CouponAddReq (bussid, couponconfigid) -> UserMyCouponV2Resp {data: [the new coupon]};
        // refused past the user's limit or when none is left
        s.userRoute("/goods/coupon/addmycoupon/app", c -> {
            JsonObject kind = db.get("couponConfigs", "id", c.str("couponconfigid"));
            if (kind == null || !Store.is(kind, "isline", 1)) {
                return fail("5101", "优惠券不存在");
            }
            return claim(db, c.user, kind);
        });

        // my coupons: UserMyCouponV2Req (isflg 0 unused, 1 used, 2 expired) -> UserMyCouponV2Resp
        s.userRoute("/goods/coupon/querymycoupon/app", c -> data(c.page(db.query("myCoupons",
                m -> Store.is(m, "userId", c.userId()) && state(m) == c.num("isflg", 0)))));

        // invitation: InviteShareInfoReq -> InviteShareInfoResp, the share text with the user's code
        s.userRoute("/uc/user/query/queryrefCodeById", c -> {
            JsonObject out = db.query("invites", null).get(0).deepCopy();
            out.add("invitecode", c.user.get("shareCode"));
            out.addProperty("inviteurl", out.get("inviteurl").getAsString() + c.user.get("shareCode").getAsString());
            return out;
        });
        // BonusQueryByIdReq -> BonusQueryByIdResp (bonusUsable, bonusFreeze, bonusAll, bonusCost)
        s.userRoute("/uc/bonus/queryBonusById", c -> bonus(db, c.user).deepCopy());
        // AvailableTradeCouponReq -> AvailableTradeConponResp {data: kinds bought with bonus};
        // TradeCouponReq (couponconfigid) -> the coupon is the user's and its bonusprice leaves his bonus
        s.userRoute("/goods/couponconfig/queryuserBonuscouponconfig/app", c -> data(Store.array(db.query("couponConfigs",
                k -> Store.is(k, "isline", 1) && k.has("bonusprice")))));
        s.userRoute("/goods/coupon/userBonusaddmycoupon/app", c -> {
            JsonObject kind = db.get("couponConfigs", "id", c.str("couponconfigid"));
            if (kind == null || !kind.has("bonusprice")) {
                return fail("5101", "优惠券不存在");
            }
            JsonObject bonus = bonus(db, c.user);
            double price = kind.get("bonusprice").getAsDouble();
            if (bonus.get("bonusUsable").getAsDouble() < price) {
                return fail("5104", "可用奖励金不足");
            }
            JsonObject out = claim(db, c.user, kind);
            if (!out.has("retCode")) {
                bonus.addProperty("bonusUsable", bonus.get("bonusUsable").getAsDouble() - price);
                bonus.addProperty("bonusCost", bonus.get("bonusCost").getAsDouble() + price);
                JsonObject order = new JsonObject();
                order.add("userId", c.user.get("userId"));
                order.addProperty("tradedate", now().substring(0, 10));
                order.addProperty("source", "兑换" + kind.get("name").getAsString());
                order.addProperty("bonus", -price);
                db.add("bonusOrders", "id", order);
            }
            return out;
        });
        // BonusOrderQueryByIdReq -> BonusOrderQueryByIdResp, the user's bonus history newest first, paged
        s.userRoute("/uc/bonus/queryBonusOrderById", c -> {
            List<JsonObject> rows = db.query("bonusOrders", o -> Store.is(o, "userId", c.userId()));
            rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return c.paged(rows);
        });

        // MyGiftCouponQueryReq (param 1 unused, 2 used, 3 expired) -> GiftCouponQueryResp {data}
        s.userRoute("/order/giftcoupon/querymy/app", c -> data(Store.array(db.query("giftCoupons",
                g -> Store.is(g, "userId", c.userId()) && Store.is(g, "useState", c.num("param", 0))))));
        // GiftCouponQueryReq (goodsIds [{goodsId}], param 1 usable, 2 not) -> GiftCouponQueryResp: the
        // unused gift coupons, isUse 1 when one holds a good of the list (or names none), else 2
        s.userRoute("/order/giftcoupon/query/app", c -> {
            JsonElement sent = c.form.get("goodsIds");
            JsonArray goods = sent == null ? new JsonArray() : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray();
            if (sent != null && sent.isJsonObject()) {
                goods.add(sent);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.query("giftCoupons", g -> Store.is(g, "userId", c.userId()) && Store.is(g, "useState", 1))) {
                boolean fits = g.getAsJsonArray("goodsIds").size() == 0;
                for (JsonElement item : goods) {
                    fits |= g.getAsJsonArray("goodsIds").contains(item.getAsJsonObject().get("goodsId"));
                }
                if (fits == (c.num("param", 1) == 1)) {
                    JsonObject row = g.deepCopy();
                    row.addProperty("isUse", fits ? 1 : 2);
                    out.add(row);
                }
            }
            return data(Store.array(out));
        });

        // SigninQueryByUserIdReq -> SigninQueryByUserIdResp (status "1" when signed today, datenum the
        // days in a row); SigninByUserIdReq signs today, refused the second time
        s.userRoute("/uc/signin/signinInfo/app", c -> signin(db, c.user));
        s.userRoute("/uc/signin/signin/app", c -> {
            JsonObject row = db.get("signins", "userId", c.userId());
            if (row == null) {
                row = new JsonObject();
                row.add("userId", c.user.get("userId"));
                row.addProperty("lastdate", "");
                row.addProperty("datenum", 0);
                db.add("signins", "id", row);
            }
            JsonObject now = signin(db, c.user);
            if ("1".equals(now.get("status").getAsString())) {
                return fail("5201", "今日已签到");
            }
            row.addProperty("lastdate", now().substring(0, 10));
            row.addProperty("datenum", now.get("datenum").getAsInt() + 1);
            return signin(db, c.user);
        });

        // v1 coupons: UserMyCouponReq -> UserMyCouponResp (CouponItem: the kind with the ticket's
        // userdiscId, discountNo, discountstate), the user's tickets not used, paged; CouponInfoByIDReq (id of
        // the kind) -> CouponInfoByIDResp {data: the kind with its shop's logo, name, place}
        s.userRoute("/shop/discount/querymy/app", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.query("userDiscounts", t -> Store.is(t, "userId", c.userId()) && !Store.is(t, "discountstate", "2"))) {
                JsonObject row = db.get("discounts", "id", t.get("discountId").getAsString()).deepCopy();
                row.add("discountId", t.get("discountId"));
                row.add("userdiscId", t.get("userdiscId"));
                row.add("discountNo", t.get("discountNo"));
                row.add("discountstate", t.get("discountstate"));
                out.add(row);
            }
            return c.paged(out);
        });
        s.userRoute("/shop/discount/getbyid/app", c -> {
            JsonObject kind = db.get("discounts", "id", c.str("id"));
            if (kind == null) {
                return fail("5301", "优惠券不存在");
            }
            JsonObject out = kind.deepCopy();
            JsonObject shop = db.get("shops", "id", kind.get("shopid").getAsString());
            for (String f : new String[]{"logoPath", "shopfullname", "addr"}) {
                out.add(f, shop.get(f));
            }
            out.add("latitude", shop.get("lat"));
            out.add("longitude", shop.get("lng"));
            return data(out);
        });
        // UserUseCouponReq (discountticketId, ticketNo) -> UserUseCouponResp {code}: a new "TICKET_" code
        // of the user's usable ticket; UserUpdateCouponQRCodeReq (qrcode) -> {code}: the next code
        s.userRoute("/shop/discount/use/app", c -> {
            JsonObject t = db.get("userDiscounts", "userdiscId", c.str("discountticketId"));
            if (t == null || !Store.is(t, "userId", c.userId()) || !Store.is(t, "discountNo", c.str("ticketNo"))) {
                return fail("5301", "优惠券不存在");
            }
            return Store.is(t, "discountstate", "1") ? newCode(t) : fail("5302", "优惠券已使用或已过期");
        });
        s.userRoute("/shop/discount/updateqrcode/app", c -> {
            JsonObject t = db.get("userDiscounts", "qrcode", c.str("qrcode"));
            return t == null || !Store.is(t, "userId", c.userId()) ? fail("5303", "二维码无效") : newCode(t);
        });
        // ShoperUseCouponReq (qrcode) -> ShoperUseCouponResp: the merchant redeems a ticket of his shop;
        // it is used, with a use record, and a second scan is refused
        s.userRoute("/shop/discount/shoperuse/app", c -> {
            JsonObject t = db.get("userDiscounts", "qrcode", c.str("qrcode"));
            if (t == null) {
                return fail("5303", "二维码无效");
            }
            JsonObject kind = db.get("discounts", "id", t.get("discountId").getAsString());
            if (!Store.is(kind, "shopid", c.shopId())) {
                return fail("5304", "不是本店的优惠券");
            }
            if (!Store.is(t, "discountstate", "1")) {
                return fail("5302", "优惠券已使用或已过期");
            }
            t.addProperty("discountstate", "2");
            JsonObject use = new JsonObject();
            use.add("discountId", t.get("discountId"));
            use.add("userdiscId", t.get("userdiscId"));
            use.add("ticketno", t.get("discountNo"));
            use.addProperty("usedt", now());
            db.add("discountUses", "id", use);
            return new JsonObject();
        });
        // ShoperSearchCouponUseRecordReq (discountId) -> ShoperSearchCouponUseRecordResp {data:
        // [{ticketno, usedt}]}, newest first, paged
        s.userRoute("/shop/discount/queryuserecord/app", c -> {
            List<JsonObject> rows = db.query("discountUses", u -> Store.is(u, "discountId", c.str("discountId")));
            rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return c.paged(rows);
        });
        // v1 publish and edit: ShoperAddCouponReq / ShoperUpdateCouponReq (id) -> the kind of the
        // merchant's shop, stored under the names that CouponItem reads
        s.userRoute("/shop/discount/save/app", c -> {
            if ("0".equals(c.shopId())) {
                return fail("5305", "请先开通商户");
            }
            JsonObject kind = discount(c, new JsonObject());
            kind.add("shopid", c.user.get("shopId"));
            kind.add("shopname", c.user.get("shopName"));
            kind.add("currentnum", kind.get("totalNum"));
            kind.addProperty("discountstate", "1");
            db.add("discounts", "id", kind);
            return new JsonObject();
        });
        s.userRoute("/shop/discount/update/app", c -> {
            JsonObject kind = db.get("discounts", "id", c.str("id"));
            if (kind == null || !Store.is(kind, "shopid", c.shopId())) {
                return fail("5301", "优惠券不存在");
            }
            discount(c, kind);
            return new JsonObject();
        });

        // the shop's coupon kinds: ShopSearchAllCouponV2Req (bussid, isline 1 on the shelf, 0 not) ->
        // UserMyCouponV2Resp; CouponconfigReq -> ShoperAddCouponResp: a new kind of the merchant's shop, on
        // the shelf, that buyers can claim
        s.userRoute("/goods/couponconfig/querycouponconfig/app", c -> data(c.page(db.query("couponConfigs",
                k -> Store.is(k, "bussid", c.str("bussid")) && Store.is(k, "isline", c.num("isline", 0))))));
        s.userRoute("/goods/couponconfig/addcouponconfig/app", c -> {
            if ("0".equals(c.shopId()) || !c.shopId().equals(c.str("bussid"))) {
                return fail("5305", "请先开通商户");
            }
            JsonObject kind = new JsonObject();
            for (String f : new String[]{"name", "bussid", "bussname", "offtype", "offnum", "offprice", "datatype",
                    "begintime", "endtime", "somedays", "lowmoney", "lownum", "description", "stocknum"}) {
                if (c.str(f) != null) {
                    kind.addProperty(f, c.str(f));
                }
            }
            for (String f : new String[]{"begintime", "endtime"}) {
                kind.addProperty(f, c.str(f) == null ? "" : c.str(f));
            }
            kind.addProperty("usernum", 0);
            kind.addProperty("isline", 1);
            kind.add("createrid", c.user.get("userId"));
            db.add("couponConfigs", "id", kind);
            return new JsonObject();
        });
    }

    /**
     * The unused coupons of a user that an order of a shop (bussid) of this total may use: the
     * platform's and the shop's, whose minimum spend the total reaches, begun and not expired.
     */
    static List<JsonObject> usable(Store db, int userId, String bussid, double total) {
        return db.query("myCoupons", m -> Store.is(m, "userId", userId) && state(m) == 0
                && (Store.is(m, "bussid", 0) || Store.is(m, "bussid", bussid))
                && num(m, "lowmoney") <= total && m.get("begintime").getAsString().compareTo(now()) <= 0);
    }

    /** A user's coupon: 0 unused, 1 used, 2 expired (unused past its endtime). */
    static int state(JsonObject mine) {
        if (Store.is(mine, "usetype", 1)) {
            return 1;
        }
        String end = mine.get("endtime").getAsString();
        return !end.isEmpty() && end.compareTo(now()) < 0 ? 2 : 0;
    }

    private static double num(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.getAsString().isEmpty() ? 0 : v.getAsDouble();
    }

    /** The kinds that match, each with usetype 2 when the caller holds his limit of it, else 1. */
    private static List<JsonObject> forUser(Store db, Standin.Call c, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject kind : db.query("couponConfigs", where)) {
            JsonObject row = kind.deepCopy();
            row.addProperty("usetype", c.user != null && held(db, c.user, kind) >= num(kind, "lownum") ? 2 : 1);
            out.add(row);
        }
        return out;
    }

    private static int held(Store db, JsonObject user, JsonObject kind) {
        return db.query("myCoupons", m -> Store.is(m, "userId", user.get("userId").getAsString())
                && Store.is(m, "couponconfigId", kind.get("id").getAsString())).size();
    }

    /** The user gets a coupon of the kind: {data: [it]}, or a refusal past his limit or when none is left. */
    private static JsonObject claim(Store db, JsonObject user, JsonObject kind) {
        if (held(db, user, kind) >= num(kind, "lownum")) {
            return fail("5102", "您已领取过该优惠券");
        }
        if (num(kind, "stocknum") <= 0) {
            return fail("5103", "优惠券已被领完");
        }
        kind.addProperty("stocknum", (long) num(kind, "stocknum") - 1);
        kind.addProperty("usernum", (long) num(kind, "usernum") + 1);
        JsonObject mine = new JsonObject();
        mine.add("userId", user.get("userId"));
        mine.add("couponconfigId", kind.get("id"));
        mine.addProperty("createtime", now());
        mine.addProperty("usetype", 0);
        mine.addProperty("usetime", "");
        for (String f : new String[]{"name", "bussid", "bussname", "offtype", "offnum", "offprice", "lowmoney",
                "datatype", "begintime", "endtime", "somedays", "lownum", "description"}) {
            mine.add(f, kind.get(f));
        }
        if (Store.is(kind, "datatype", 2)) {
            mine.addProperty("begintime", now());
            mine.addProperty("endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(
                    new Date(System.currentTimeMillis() + (long) num(kind, "somedays") * 24 * 3600 * 1000)));
        }
        db.add("myCoupons", "id", mine);
        mine.addProperty("codenum", String.format("CP%08d", mine.get("id").getAsInt()));
        JsonArray out = new JsonArray();
        out.add(mine);
        return data(out);
    }

    /** The user's bonus row, made with nothing in it when he has none. */
    private static JsonObject bonus(Store db, JsonObject user) {
        JsonObject row = db.get("bonus", "userId", user.get("userId").getAsString());
        if (row == null) {
            row = new JsonObject();
            row.add("userId", user.get("userId"));
            for (String f : new String[]{"bonusUsable", "bonusFreeze", "bonusAll", "bonusCost"}) {
                row.addProperty(f, 0);
            }
            db.add("bonus", "id", row);
        }
        return row;
    }

    /** The sign-in state of today: status "1" when signed, datenum the days in a row up to today or yesterday. */
    private static JsonObject signin(Store db, JsonObject user) {
        JsonObject row = db.get("signins", "userId", user.get("userId").getAsString());
        String today = now().substring(0, 10);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
                new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
        String last = row == null ? "" : row.get("lastdate").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("status", today.equals(last) ? "1" : "0");
        out.addProperty("datenum", today.equals(last) || yesterday.equals(last) ? row.get("datenum").getAsInt() : 0);
        return out;
    }

    /** A new "TICKET_" code for the ticket, which the merchant's scan finds: {code}. */
    private static JsonObject newCode(JsonObject ticket) {
        ticket.addProperty("qrcode", "TICKET_" + ticket.get("discountNo").getAsString() + "_"
                + UUID.randomUUID().toString().substring(0, 8));
        JsonObject out = new JsonObject();
        out.add("code", ticket.get("qrcode"));
        return out;
    }

    /** The v1 form's fields copied into the kind under the names that CouponItem reads. */
    private static JsonObject discount(Standin.Call c, JsonObject kind) {
        String[][] names = {{"discountname", "discountname"}, {"discountdetail", "discountDetail"},
                {"discountdetail", "discountdetail"}, {"discountType", "discountType"}, {"getTicketType", "getTicketType"},
                {"useRemark", "useRemark"}, {"enddt", "enddt"}, {"totalNum", "totalnum"}, {"mostUserNum", "mostusernum"}};
        for (String[] n : names) {
            if (c.str(n[1]) != null) {
                kind.addProperty(n[0], c.str(n[1]));
            }
        }
        return kind;
    }
}
