/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of the merchant back office, each on the exact path of its request class, answering the field names of its
   response class from the store's collections: businessApplies, the shop's goods (onlineState "0" on the shelf, "1" off;
   logisTempId its freight template), images (uploads), logistics (freight templates) and logisticsDetails (their regional
   rates), comments (commentList: the shop's replies), activities and activityGoods, vipCards and vipMembers, purchases,
   units and receivableCodes; orders, refunds and parcels as RoutesOrders keeps them (the shop's by shopId). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static standin.Routes.with;
import static standin.Standin.data;
import static standin.Standin.fail;

/**
 * Registers the merchant back-office routes on a Standin server: each handler reads request fields
 * from the call, reads or changes rows of the shared Store in place, and returns a JSON body or a
 * fail code with its message. Helpers such as own, ownGood, ownOrder and ownPurchase return a row
 * only when its shopId, or userid for purchases, matches the caller's, so another shop's row
 * answers as missing. New rows are added with db.add before writeGood, template, rate, vipCard or
 * purchase fill their fields. upload and receivable read the row's id back after db.add to build
 * the picture path or the "PAY_" code. Order lists go through shopOrders, which sorts by tradeDate
 * newest first and pages copies that carry the buyer's nickName.
 */
final class RoutesMerchant {

    /** Where uploaded pictures live: a picture's path is relative to it, its url is absolute. */
    static final String IMG = "http://img.shop.example/";

    private RoutesMerchant() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // applying to open a shop: GetApplyBusinessInfoReq -> GetApplyBusinessInfoResp {data: ApplyInfo},
        // the user's application (no data when there is none); ApplyBusinessReq -> ApplyBusinessResp
        s.userRoute("/shop/business/getapplyinfo/app", c -> {
            JsonObject apply = db.get("businessApplies", "userId", c.userId());
            return apply == null ? new JsonObject() : data(apply);
        });
        s.userRoute("/shop/business/apply/app", c -> {
            if (db.get("businessApplies", "userId", c.userId()) != null) {
                return fail("5001", "您的申请已经提交过");
            }
            JsonObject apply = new JsonObject();
            apply.add("userId", c.user.get("userId"));
            apply.addProperty("companyName", c.str("companyName"));
            apply.addProperty("mobile", c.str("mobile"));
            apply.addProperty("bizScope", c.str("bizscope"));
            db.add("businessApplies", "id", apply);
            return new JsonObject();
        });

        // the merchant's shop: EditShopReq -> EditShopResp {data: ShopInfo}, the shop's row with
        // the relative paths of its pictures
        s.userRoute("/shop/shop/edit/app", c -> {
            JsonObject shop = shop(db, c);
            if (shop == null) {
                return fail("5002", "请先开通商户");
            }
            JsonObject out = shop.deepCopy();
            for (String key : new String[]{"logoPath", "cover", "imgPath"}) {
                if (shop.has(key)) {
                    out.addProperty(key.replace("Path", "") + "RelativePath", shop.get(key).getAsString().replace(IMG, ""));
                }
            }
            return data(out);
        });

        // ShopInfoSettingReq -> ShopInfoSettingResp: the shop's name, description and pictures (a
        // picture not sent stays); the owner's shopName follows
        s.userRoute("/shop/shop/setting/app", c -> {
            JsonObject shop = shop(db, c);
            if (shop == null || RoutesCommon.empty(c.str("shopname"))) {
                return fail("5003", shop == null ? "请先开通商户" : "店铺名不能为空");
            }
            shop.addProperty("shopname", c.str("shopname"));
            shop.addProperty("description", c.str("description"));
            for (String key : new String[]{"logoPath", "cover", "imgPath"}) {
                if (!RoutesCommon.empty(c.str(key))) {
                    shop.addProperty(key, url(c.str(key)));
                }
            }
            c.user.addProperty("shopName", c.str("shopname"));
            return new JsonObject();
        });

        // picture uploads (images): ImageUploadMoreReq (files: Base64 pictures) -> ImageUploadMoreResp
        // {data: [{url, path}]}; ImageUBase64ploadReq (file) -> ImageUploadResp {data: {url, path}}
        s.userRoute("/image/image/uploadMore/app", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement file : c.list("files")) {
                out.add(upload(db, c, file.getAsString()));
            }
            return out.size() == 0 ? fail("5004", "没有选择图片") : data(out);
        });
        s.userRoute("/image/image/uploadBase64/app", c -> RoutesCommon.empty(c.str("file"))
                ? fail("5004", "没有选择图片") : data(upload(db, c, c.str("file"))));

        // the shop's goods: BusinessGoodsQueryReq -> BusinessGoodsQueryResp, paged, with their stock and
        // shelf state; GoodsStateReq puts a good on or off the shelf; GoodsDeleteReq deletes it
        s.userRoute("/goods/businessgoods/query/app", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.query("goods", g -> Store.is(g, "shopId", c.shopId()))) {
                JsonObject item = new JsonObject();
                item.add("goodsId", g.get("goodsId"));
                item.add("name", g.get("goodsName"));
                item.add("imgPath", g.get("imgpath"));
                item.add("price", g.get("price"));
                item.add("salesNum", g.get("salesNum"));
                item.addProperty("currentsaleNum", stock(g));
                item.addProperty("onlineState", onShelf(g) ? "0" : "1");
                out.add(item);
            }
            return c.paged(out);
        });
        s.userRoute("/goods/goods/changestate/app", c -> {
            JsonObject g = ownGood(db, c, c.str("goodsId"));
            if (g == null) {
                return fail("4101", "商品不存在");
            }
            g.addProperty("onlineState", onShelf(g) ? "1" : "0");
            return new JsonObject();
        });
        s.userRoute("/goods/goods/delete/app", c -> ownGood(db, c, c.str("goodsId")) == null ? fail("4101", "商品不存在")
                : db.delete("goods", "goodsId", c.str("goodsId")) ? new JsonObject() : fail("4101", "商品不存在"));

        // GoodsSaveReq -> GoodsSaveResp: a new good of the shop, on the shelf, with its specs, pictures,
        // class (and the menu of the same name) and freight template
        s.userRoute("/goods/goods/save/app", c -> {
            JsonObject shop = shop(db, c);
            if (shop == null || RoutesCommon.empty(c.str("name")) || c.list("standardList").size() == 0) {
                return fail("4105", shop == null ? "请先开通商户" : "商品名称和规格不能为空");
            }
            JsonObject g = new JsonObject();
            g.addProperty("goodsId", 0);
            g.add("shopId", shop.get("id"));
            g.addProperty("salesNum", 0);
            g.addProperty("sncode", "");
            g.add("descriptList", new JsonArray());
            g.addProperty("onlineState", "0");
            db.add("goods", "goodsId", g);
            return writeGood(db, c, g);
        });

        // GoodsGetByIdReq -> GoodsGetByIdResp {baseInfo, standardList, galleryList (url and path)}: a
        // good as the publish form shows it (onlineState "1" off the shelf); GoodsUpdateReq -> GoodsUpdateResp
        // changes a good of the merchant's shop (off the shelf)
        s.userRoute("/goods/goods/getbyid/app", c -> {
            JsonObject g = db.get("goods", "goodsId", c.str("goodsId"));
            if (g == null) {
                return fail("4101", "商品不存在");
            }
            JsonObject base = new JsonObject();
            base.add("goodsId", g.get("goodsId"));
            base.add("code", g.get("sncode"));
            base.add("name", g.get("goodsName"));
            base.add("categoryCode", g.get("categoryCode"));
            base.addProperty("categoryName", className(db, g.has("categoryCode") ? g.get("categoryCode").getAsString() : ""));
            base.addProperty("goodsType", "0");
            base.addProperty("onlineState", onShelf(g) ? "0" : "1");
            base.add("remark", g.get("descript"));
            base.add("descript", g.get("descript"));
            base.add("startNum", g.get("startnum"));
            base.add("maxNum", g.get("maxnum"));
            base.add("isbuy", g.get("isbuy"));
            JsonObject template = g.has("logisTempId") ? db.get("logistics", "id", g.get("logisTempId").getAsString()) : null;
            base.add("logisTempId", g.get("logisTempId"));
            base.add("logisTempName", template == null ? null : template.get("name"));
            JsonObject out = with("baseInfo", base);
            JsonArray specs = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("standardList")) {
                JsonObject spec = e.getAsJsonObject().deepCopy();
                spec.add("salenum", spec.get("currentsalenum"));
                specs.add(spec);
            }
            out.add("standardList", specs);
            JsonArray pictures = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("galleryList")) {
                JsonObject picture = e.getAsJsonObject().deepCopy();
                picture.addProperty("path", picture.get("imgpath").getAsString().replace(IMG, ""));
                pictures.add(picture);
            }
            out.add("galleryList", pictures);
            return out;
        });
        s.userRoute("/goods/goods/update/app", c -> {
            JsonObject g = ownGood(db, c, c.str("goodsid"));
            if (g == null || onShelf(g) || RoutesCommon.empty(c.str("name")) || c.list("standardList").size() == 0) {
                return fail("4106", g == null ? "商品不存在" : onShelf(g) ? "上架商品不可以编辑" : "商品名称和规格不能为空");
            }
            return writeGood(db, c, g);
        });

        // GoodsCommentReplyAddReq (pid: the comment, replyto: its writer) -> GoodsCommentAddResp: the shop's
        // reply joins the comment's commentList, which the good's reviews show
        s.userRoute("/goods/comment/reply/app", c -> {
            JsonObject comment = db.get("comments", "statusID", c.str("pid"));
            if (comment == null || ownGood(db, c, comment.get("goodsid").getAsString()) == null) {
                return fail("4104", "评论不存在");
            }
            if (!comment.has("commentList")) {
                comment.add("commentList", new JsonArray());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("content", c.str("content"));
            reply.add("userId", c.user.get("userId"));
            reply.addProperty("replyto", c.num("replyto", 0));
            comment.getAsJsonArray("commentList").add(reply);
            return new JsonObject();
        });

        // freight templates of the shop (logistics; state "0" in use, "1" not): LogisticsQueryReq ->
        // LogisticsQueryResp by type and state, paged; LogisticsGetReq -> LogisticsGetResp; LogisticsAddReq (a new
        // template is not in use yet), LogisticsUpdateReq, LogisticsStateUpdateReq (in use or not),
        // LogisticsDelReq (not while in use)
        s.userRoute("/template/query", c -> c.paged(db.query("logistics", t -> Store.is(t, "shopId", c.shopId())
                && (RoutesCommon.empty(c.str("type")) || Store.is(t, "type", c.str("type")))
                && (RoutesCommon.empty(c.str("state")) || Store.is(t, "state", c.str("state"))))));
        s.userRoute("/template/get", c -> {
            JsonObject t = own(db, c, "logistics", c.str("id"));
            return t == null ? fail("5101", "运费模板不存在") : t.deepCopy();
        });
        s.userRoute("/template/add", c -> {
            if (RoutesCommon.empty(c.str("name")) || RoutesCommon.empty(c.str("type"))) {
                return fail("5102", "模板名称和计价方式不能为空");
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", 0);
            t.addProperty("shopId", c.shopId());
            t.addProperty("state", "1");
            db.add("logistics", "id", t);
            return template(c, t);
        });
        s.userRoute("/template/update", c -> {
            JsonObject t = own(db, c, "logistics", c.str("id"));
            return t == null ? fail("5101", "运费模板不存在") : template(c, t);
        });
        s.userRoute("/template/stateUpdate", c -> toggle(own(db, c, "logistics", c.str("id")), "state", "5101", "运费模板不存在"));
        s.userRoute("/template/del", c -> {
            JsonObject t = own(db, c, "logistics", c.str("id"));
            if (t == null || Store.is(t, "state", "0")) {
                return fail("5103", t == null ? "运费模板不存在" : "上架的模板不能删除");
            }
            db.delete("logistics", "id", c.str("id"));
            return new JsonObject();
        });

        // a template's regional rates (logisticsDetails: cityids the province ids, firstcount/firstprice and
        // secondcount/secondprice): DetailQueryReq (id: the template) -> DetailQueryResp, paged; DetailAddReq
        // (a new rate is not in use yet), DetailUpdateReq, DetailStateUpdateReq, DetailDelReq
        s.userRoute("/templateDetail/query", c -> own(db, c, "logistics", c.str("id")) == null ? fail("5101", "运费模板不存在")
                : c.paged(db.query("logisticsDetails", d -> Store.is(d, "logisticsid", c.str("id")))));
        s.userRoute("/templateDetail/add", c -> {
            if (own(db, c, "logistics", c.str("logisticsid")) == null || RoutesCommon.empty(c.str("cityids"))) {
                return fail("5104", "请选择省份");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", 0);
            d.addProperty("logisticsid", c.num("logisticsid", 0));
            d.addProperty("state", "1");
            db.add("logisticsDetails", "id", d);
            return rate(c, d);
        });
        s.userRoute("/templateDetail/update", c -> {
            JsonObject d = ownDetail(db, c);
            return d == null ? fail("5105", "运费明细不存在") : rate(c, d);
        });
        s.userRoute("/templateDetail/stateUpdate", c -> toggle(ownDetail(db, c), "state", "5105", "运费明细不存在"));
        s.userRoute("/templateDetail/del", c -> ownDetail(db, c) != null && db.delete("logisticsDetails", "id", c.str("id"))
                ? new JsonObject() : fail("5105", "运费明细不存在"));

        // platform activities: ActivityInfoQueryReq -> ActivityInfoQueryResp {data: [TActivityInfo]}, the
        // activities open for entries (not ended), paged; ActivityGoodsReq -> ActivityGoodsBaseInfoQueryResp
        // {data: [GoodsBaseInfo]}, the shop's goods in an activity (activityType "0") or on the shelf and in none;
        // ActivityApplyAddReq: the good joins the activity's goods (activityGoods)
        s.userRoute("/activity/activity/query", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.query("activities", a -> a.has("endTime")
                    && a.get("endTime").getAsString().compareTo(LocalDate.now().toString()) >= 0)) {
                JsonObject info = a.deepCopy();
                info.addProperty("activityCode", a.get("id").getAsString());
                info.add("imgpath", a.get("activityCover"));
                out.add(info);
            }
            return c.paged(out);
        });
        s.userRoute("/activity/goods/query", c -> {
            boolean entered = "0".equals(c.str("activityType"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.query("goods", g -> Store.is(g, "shopId", c.shopId()) && (entered
                    ? inActivity(db, g) : onShelf(g) && !inActivity(db, g)))) {
                JsonObject info = new JsonObject();
                info.add("goodsId", g.get("goodsId"));
                info.add("goodsName", g.get("goodsName"));
                info.add("goodsCover", g.get("imgpath"));
                out.add(info);
            }
            return c.paged(out);
        });
        s.userRoute("/activity/goods/apply", c -> {
            JsonObject a = db.get("activities", "id", c.str("activityCode"));
            if (a == null || ownGood(db, c, c.str("goodsId")) == null) {
                return fail("5201", a == null ? "活动不存在" : "商品不存在");
            }
            if (!db.query("activityGoods", e -> Store.is(e, "activityId", c.str("activityCode"))
                    && Store.is(e, "goodsId", c.str("goodsId"))).isEmpty()) {
                return fail("5202", "该商品已参加此活动");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", 0);
            entry.add("activityId", a.get("id"));
            entry.addProperty("goodsId", c.num("goodsId", 0));
            entry.addProperty("activityDiscountPercent", Double.parseDouble(c.str("activityDiscountPercent")));
            entry.addProperty("activityDiscountBurderByShop", Double.parseDouble(c.str("activityDiscountBurderByShop")));
            db.add("activityGoods", "id", entry);
            return new JsonObject();
        });

        // the shop's VIP card (vipCards; pubstate "1" waiting for the platform's review, "2" published) and
        // members (vipMembers): ShoperSearchAllVIPCardReq -> ShoperSearchAllVIPCardResp, paged; ShoperAddVipCardReq
        // (one card a shop) and ShopUpdateVipCardReq (not once published) send it for review;
        // ShopQueryVipMemberReq -> ShopQueryVipMemberResp {data: [{userid, nickname, headimg}]}, paged
        s.userRoute("/shop/vipcard/queryall/app", c -> c.paged(db.query("vipCards", v -> Store.is(v, "shopId", c.shopId()))));
        s.userRoute("/shop/vipcard/add/app", c -> {
            if (shop(db, c) == null || db.get("vipCards", "shopId", c.shopId()) != null) {
                return fail("5301", shop(db, c) == null ? "请先开通商户" : "店铺已有会员卡");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", 0);
            card.addProperty("shopId", c.shopId());
            db.add("vipCards", "id", card);
            return vipCard(c, card);
        });
        s.userRoute("/shop/vipcard/update/app", c -> {
            JsonObject card = own(db, c, "vipCards", c.str("id"));
            if (card == null || Store.is(card, "pubstate", "2")) {
                return fail("5302", card == null ? "会员卡不存在" : "已发布的会员卡不能修改");
            }
            return vipCard(c, card);
        });
        s.userRoute("/shop/vipcard/querymember/app", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.query("vipMembers", m -> Store.is(m, "shopId", c.shopId()))) {
                JsonObject user = db.get("users", "userId", m.get("userId").getAsString());
                JsonObject member = new JsonObject();
                member.add("userid", user.get("userId"));
                member.add("nickname", user.get("nickname"));
                member.add("headimg", user.get("headImg"));
                out.add(member);
            }
            return c.paged(out);
        });

        // UserMyVIPCardReq -> UserMyVIPCardResp: the published cards of the shops the user is a member of,
        // with their shop's fields, paged
        s.userRoute("/shop/vipcard/querymy/app", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.query("vipMembers", m -> Store.is(m, "userId", c.userId()))) {
                JsonObject card = db.get("vipCards", "shopId", m.get("shopId").getAsString());
                if (card != null && Store.is(card, "pubstate", "2")) {
                    JsonObject item = card.deepCopy();
                    JsonObject shop = db.get("shops", "id", m.get("shopId").getAsString());
                    for (String key : new String[]{"tags", "shopname", "shopfullname", "logoPath"}) {
                        item.add(key, shop.get(key));
                    }
                    out.add(item);
                }
            }
            return c.paged(out);
        });

        // the user's purchase requests (purchases; onlinestate "0" shown, "1" not): PurchaseQueryInfoReq ->
        // PurchaseQueryInfoResp by name, paged; PurchaseQueryByIdReq -> PurchaseQueryByIdResp (codeName: the
        // class's path); PurchaseInfoReq (shown), PurchaseUpdateInfoReq (not while shown), PurchaseChangeStateReq,
        // PurchaseDelInfoReq; UnitQueryReq -> UnitQueryResp {data: [{code, name}]} (units: the app's common data,
        // which it asks for at its start without a token)
        s.userRoute("/goods/goods/buyinfo/query/app", c -> c.paged(db.query("purchases", p -> Store.is(p, "userid", c.userId())
                && (c.str("name") == null || p.get("name").getAsString().contains(c.str("name"))))));
        s.userRoute("/goods/goods/buyinfo/querybyid/app", c -> {
            JsonObject p = ownPurchase(db, c);
            if (p == null) {
                return fail("5401", "采购信息不存在");
            }
            JsonObject out = p.deepCopy();
            out.addProperty("codeName", className(db, p.get("categorycode").getAsString()));
            return data(out);
        });
        s.userRoute("/goods/goods/buyinfo/save/app", c -> {
            JsonObject p = new JsonObject();
            p.addProperty("id", 0);
            p.add("userid", c.user.get("userId"));
            p.add("username", c.user.get("userName"));
            p.addProperty("onlinestate", "0");
            p.addProperty("createdate", LocalDate.now().toString());
            if (RoutesCommon.empty(c.str("name")) || RoutesCommon.empty(c.str("categorycode"))) {
                return fail("5402", "采购名称和商品分类不能为空");
            }
            db.add("purchases", "id", p);
            return purchase(c, p);
        });
        s.userRoute("/goods/goods/buyinfo/update/app", c -> {
            JsonObject p = ownPurchase(db, c);
            if (p == null || Store.is(p, "onlinestate", "0")) {
                return fail("5403", p == null ? "采购信息不存在" : "上架的采购不可以编辑");
            }
            return purchase(c, p);
        });
        s.userRoute("/goods/goods/buyinfo/changestate/app", c -> toggle(ownPurchase(db, c), "onlinestate", "5401", "采购信息不存在"));
        s.userRoute("/goods/goods/buyinfo/delete/app", c -> ownPurchase(db, c) != null && db.delete("purchases", "id", c.str("id"))
                ? new JsonObject() : fail("5401", "采购信息不存在"));
        s.route("/appcommon/unit/query/app", c -> data(Store.array(db.query("units", null))));

        // a receivable QR of the shop (receivableCodes; state "0" open, "2" replaced): OrderCreateQCodeReq
        // (fund) -> OrderCreateQCodeResp {qrcode, name: the shop's, fund}; OrderUpdateQCodeReq (qrcode) ->
        // OrderUpdateQCodeResp, a new code for the same fund in place of the open one; a code is the text that a
        // buyer's scan reads, "PAY_<shop>_<n>"
        s.userRoute("/order/qrcode/create/app", c -> {
            JsonObject shop = shop(db, c);
            if (shop == null || c.str("fund") == null || Double.parseDouble(c.str("fund")) <= 0) {
                return fail("5501", shop == null ? "请先开通商户" : "金额不正确");
            }
            JsonObject code = receivable(db, c, Double.parseDouble(c.str("fund")));
            code.add("name", shop.get("shopname"));
            return code;
        });
        s.userRoute("/order/qrcode/update/app", c -> {
            JsonObject old = db.get("receivableCodes", "qrcode", c.str("qrcode"));
            if (old == null || !Store.is(old, "userId", c.userId()) || !Store.is(old, "state", "0")) {
                return fail("5502", "二维码已失效");
            }
            old.addProperty("state", "2");
            return receivable(db, c, old.get("fund").getAsDouble());
        });

        // the shop's orders (the buyers' orders of its shopId): ShopOrderQueryReq (param: the tab, 0 all, else
        // tradeState param - 1) -> ShopOrderQueryResp, paged, newest first; ShopOrderDetailReq (orderSn) ->
        // ShopOrderDetailResp: the order's fields, its goods under detail; both with the buyer's nickName
        s.userRoute("/order/shop/queryorder/app", c -> {
            int param = c.num("param", 0);
            return shopOrders(db, c, o -> param == 0 || Store.is(o, "tradeState", param - 1));
        });
        s.userRoute("/order/shop/querydetail/app", c -> {
            JsonObject order = ownOrder(db, c);
            if (order == null) {
                return fail("5601", "订单不存在");
            }
            JsonObject out = buyer(db, order);
            out.add("detail", order.get("details"));
            return out;
        });

        // OrderSendReq (orderSn, sendtype "0" freight, "1" express, "2" own transport; an express parcel's
        // sendComCode and sendOrderNo, the receiver's linkManName, linkManTel, province, city, area, addr, and the
        // send remark): a paid order that no refund or rights claim holds is on its way, the buyer's 待收货;
        // an express parcel joins parcels, with no steps until the courier reports some
        s.userRoute("/order/order/send/app", c -> {
            JsonObject order = ownOrder(db, c);
            if (order == null || !Store.is(order, "tradeState", "1") || !sendable(order)) {
                return fail("5602", order == null ? "订单不存在" : "此订单状态不支持发货");
            }
            order.addProperty("tradeState", "2");
            order.addProperty("orderState", "3");
            order.addProperty("sendState", "1");
            order.addProperty("sendType", c.str("sendtype"));
            order.addProperty("sendCreateDate", ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
            order.addProperty("receiveDeadline", LocalDateTime.now().plusDays(RoutesOrders.CONFIRM_DAYS)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            if ("1".equals(c.str("sendtype"))) {
                for (String key : new String[]{"sendComCode", "sendOrderNo", "linkManName", "linkManTel", "addr"}) {
                    order.addProperty(key, c.str(key));
                }
                for (String key : new String[]{"province", "city", "area"}) {
                    order.addProperty(key, c.num(key, 0));
                }
                order.addProperty("sendRemark", c.str("remark"));
                if (db.get("parcels", "sendOrderNo", c.str("sendOrderNo")) == null) {
                    JsonObject parcel = new JsonObject();
                    parcel.addProperty("sendOrderNo", c.str("sendOrderNo"));
                    parcel.addProperty("sendComCode", c.str("sendComCode"));
                    parcel.add("orderSN", order.get("orderSN"));
                    parcel.add("address", new JsonArray());
                    db.add("parcels", "id", parcel);
                }
            }
            return new JsonObject();
        });

        // ShopOrderRefundQueryReq -> ShopOrderRefundQueryResp, paged, newest first: the shop's orders with a
        // refund (refundState not "0"), the refused ones with their rights claim; the seller refuses or remarks on
        // one by RefundRefuseApplyReq and RefundApplyRemarkReq
        s.userRoute("/order/shop/queryrefund/app", c -> shopOrders(db, c, o -> !Store.is(o, "refundState", "0")));
    }

    /** The merchant's shop orders that match, newest first, as ShopOrderQueryResp pages them. */
    private static JsonObject shopOrders(Store db, Standin.Call c, Predicate<JsonObject> match) {
        List<JsonObject> rows = db.query("orders", o -> Store.is(o, "shopId", c.shopId()) && match.test(o));
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("tradeDate").getAsString()).reversed());
        JsonArray page = new JsonArray();
        for (JsonElement row : c.page(rows)) {
            page.add(buyer(db, row.getAsJsonObject()));
        }
        JsonObject out = c.paged(rows);
        out.add("data", page);
        return out;
    }

    /** The request's order (orderSn) of the merchant's shop, or null. */
    private static JsonObject ownOrder(Store db, Standin.Call c) {
        JsonObject order = db.get("orders", "orderSN", c.str("orderSn"));
        return order != null && Store.is(order, "shopId", c.shopId()) ? order : null;
    }

    /** A copy of an order with its buyer's nickName. */
    private static JsonObject buyer(Store db, JsonObject order) {
        JsonObject out = order.deepCopy();
        out.add("nickName", db.get("users", "userId", order.get("userId")).get("nickname"));
        return out;
    }

    /** Whether an order may be sent: no refund, a cancelled one, or a refused one whose rights claim is none, cancelled or lost. */
    private static boolean sendable(JsonObject order) {
        String refund = order.get("refundState").getAsString();
        String rights = order.get("rightsState").getAsString();
        return refund.equals("0") || refund.equals("2") || refund.equals("4") && (rights.equals("0") || rights.equals("2") || rights.equals("4"));
    }

    /** Whether a good is on the shelf (a good without onlineState is). */
    static boolean onShelf(JsonObject goods) {
        return !Store.is(goods, "onlineState", "1");
    }

    /** The shop of the logged-in merchant, or null. */
    static JsonObject shop(Store db, Standin.Call c) {
        return db.get("shops", "id", c.shopId());
    }

    /** A good of the merchant's shop, or null. */
    private static JsonObject ownGood(Store db, Standin.Call c, String goodsId) {
        JsonObject g = db.get("goods", "goodsId", goodsId);
        return g != null && Store.is(g, "shopId", c.shopId()) ? g : null;
    }

    /** A row of the merchant's shop in coll (by id), or null. */
    private static JsonObject own(Store db, Standin.Call c, String coll, String id) {
        JsonObject row = db.get(coll, "id", id);
        return row != null && Store.is(row, "shopId", c.shopId()) ? row : null;
    }

    private static JsonObject ownDetail(Store db, Standin.Call c) {
        JsonObject d = db.get("logisticsDetails", "id", c.str("id"));
        return d != null && own(db, c, "logistics", d.get("logisticsid").getAsString()) != null ? d : null;
    }

    private static JsonObject ownPurchase(Store db, Standin.Call c) {
        JsonObject p = db.get("purchases", "id", c.str("id"));
        return p != null && Store.is(p, "userid", c.userId()) ? p : null;
    }

    /** Turns a row's state between "0" and "1". */
    private static JsonObject toggle(JsonObject row, String key, String code, String missing) {
        if (row == null) {
            return fail(code, missing);
        }
        row.addProperty(key, Store.is(row, key, "0") ? "1" : "0");
        return new JsonObject();
    }

    private static String url(String path) {
        return path.startsWith("http") ? path : IMG + path;
    }

    /** An uploaded picture: {url, path}, kept in images. */
    private static JsonObject upload(Store db, Standin.Call c, String file) {
        JsonObject image = new JsonObject();
        image.addProperty("id", 0);
        image.add("userId", c.user.get("userId"));
        image.addProperty("useWay", c.str("useWay"));
        image.addProperty("size", file.length());
        db.add("images", "id", image);
        String path = "img/upload" + image.get("id").getAsInt() + "." + (c.str("fileSuffix") == null ? "jpg" : c.str("fileSuffix"));
        image.addProperty("path", path);
        image.addProperty("url", IMG + path);
        JsonObject out = new JsonObject();
        out.addProperty("url", IMG + path);
        out.addProperty("path", path);
        return out;
    }

    /** The names of a goods class and the classes above it, "生鲜>水果". */
    private static String className(Store db, String code) {
        StringBuilder out = new StringBuilder();
        for (int end = 3; end <= code.length(); end += 3) {
            JsonObject k = db.get("goodsClasses", "code", code.substring(0, end));
            out.append(out.length() > 0 ? ">" : "").append(k == null ? "" : k.get("name").getAsString());
        }
        return out.toString();
    }

    /** The total stock of a good's specs. */
    private static int stock(JsonObject goods) {
        int total = 0;
        for (JsonElement spec : goods.getAsJsonArray("standardList")) {
            total += spec.getAsJsonObject().get("currentsalenum").getAsInt();
        }
        return total;
    }

    private static boolean inActivity(Store db, JsonObject goods) {
        return db.get("activityGoods", "goodsId", goods.get("goodsId").getAsString()) != null;
    }

    /** Writes the publish form (GoodsSaveReq / GoodsUpdateReq) into a good's row. */
    private static JsonObject writeGood(Store db, Standin.Call c, JsonObject g) {
        int goodsId = g.get("goodsId").getAsInt();
        String code = c.str("categoryCode");
        JsonObject k = code == null ? null : db.get("goodsClasses", "code", code);
        JsonObject menu = k == null ? null : db.get("menus", "name", k.get("name").getAsString());
        g.addProperty("goodsName", c.str("name"));
        g.addProperty("categoryCode", code);
        g.addProperty("menuId", menu == null ? 0 : menu.get("id").getAsInt());
        g.addProperty("descript", c.str("remark"));
        g.addProperty("isbuy", c.str("isbuy"));
        g.addProperty("startnum", c.num("startnum", 1));
        g.addProperty("maxnum", c.num("maxnum", 1));
        g.addProperty("logisTempId", c.num("logistempid", 0));
        JsonArray specs = new JsonArray();
        int next = goodsId * 10;
        for (JsonElement e : c.list("standardList")) {
            JsonObject in = e.getAsJsonObject();
            next = Math.max(next, in.has("id") ? in.get("id").getAsInt() : 0);
        }
        for (JsonElement e : c.list("standardList")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject spec = new JsonObject();
            spec.addProperty("id", in.has("id") ? in.get("id").getAsInt() : ++next);
            spec.addProperty("goodsid", goodsId);
            spec.add("name", in.get("name"));
            spec.add("price", in.get("price"));
            spec.add("finalPrice", in.get("price"));
            spec.add("currentsalenum", in.get("currentsalenum"));
            spec.add("goodsweight", in.get("goodsweight"));
            spec.addProperty("ismain", specs.size() == 0 ? "1" : "0");
            specs.add(spec);
        }
        g.add("standardList", specs);
        g.add("price", specs.get(0).getAsJsonObject().get("price"));
        JsonArray pictures = new JsonArray();
        for (JsonElement e : c.list("galleryList")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject picture = new JsonObject();
            picture.addProperty("id", goodsId * 10 + pictures.size() + 1);
            picture.addProperty("goodsid", goodsId);
            picture.addProperty("imgpath", url(in.get("imgpath").getAsString()));
            picture.addProperty("ismain", pictures.size() == 0 ? "1" : "0");
            pictures.add(picture);
        }
        g.add("galleryList", pictures);
        if (pictures.size() > 0) {
            g.add("imgpath", pictures.get(0).getAsJsonObject().get("imgpath"));
        }
        return new JsonObject();
    }

    /** Writes LogisticsAddReq / LogisticsUpdateReq into a template (a region not sent stays). */
    private static JsonObject template(Standin.Call c, JsonObject t) {
        for (String key : new String[]{"name", "type", "address"}) {
            t.addProperty(key, c.str(key));
        }
        for (String key : new String[]{"province", "city", "area", "tjpriceflag"}) {
            if (!RoutesCommon.empty(c.str(key))) {
                t.addProperty(key, c.num(key, 0));
            }
        }
        t.addProperty("tjprice", c.str("tjprice") == null ? 0 : Double.parseDouble(c.str("tjprice")));
        if (!RoutesCommon.empty(c.str("state"))) {
            t.addProperty("state", c.str("state"));
        }
        return new JsonObject();
    }

    /** Writes DetailAddReq / DetailUpdateReq into a regional rate. */
    private static JsonObject rate(Standin.Call c, JsonObject d) {
        d.addProperty("type", c.str("type"));
        if (!RoutesCommon.empty(c.str("cityids"))) {
            d.addProperty("cityids", c.str("cityids"));
        }
        for (String key : new String[]{"firstcount", "firstprice", "secondcount", "secondprice"}) {
            d.addProperty(key, c.str(key) == null ? 0 : Double.parseDouble(c.str(key)));
        }
        d.addProperty("numunit", c.str("numunit"));
        return new JsonObject();
    }

    /** Writes ShoperAddVipCardReq / ShopUpdateVipCardReq into a card, which then waits for review. */
    private static JsonObject vipCard(Standin.Call c, JsonObject card) {
        card.addProperty("membertcardname", c.str("membertcardname"));
        card.addProperty("discount", c.str("discount"));
        card.addProperty("startdt", c.str("startdt"));
        card.addProperty("enddt", c.str("enddt"));
        card.addProperty("useRange", c.str("userange"));
        card.addProperty("pubstate", "1");
        return new JsonObject();
    }

    /** Writes PurchaseInfoReq / PurchaseUpdateInfoReq into a purchase request (a class not sent stays). */
    private static JsonObject purchase(Standin.Call c, JsonObject p) {
        for (String key : new String[]{"name", "buyunitcode", "priceduration", "remark"}) {
            p.addProperty(key, c.str(key));
        }
        p.addProperty("origininfo", c.str("originInfo"));
        p.addProperty("origintype", c.str("originType"));
        if (!RoutesCommon.empty(c.str("categorycode"))) {
            p.addProperty("categorycode", c.str("categorycode"));
        }
        p.addProperty("buynum", c.num("buynum", 0));
        p.addProperty("lowprice", Double.parseDouble(c.str("lowprice")));
        p.addProperty("topprice", Double.parseDouble(c.str("topprice")));
        p.addProperty("editdate", LocalDate.now().toString());
        return new JsonObject();
    }

    /** A new open receivable code of the merchant's shop for fund. */
    private static JsonObject receivable(Store db, Standin.Call c, double fund) {
        JsonObject code = new JsonObject();
        code.addProperty("id", 0);
        code.add("userId", c.user.get("userId"));
        code.addProperty("shopId", c.shopId());
        code.addProperty("fund", fund);
        code.addProperty("state", "0");
        db.add("receivableCodes", "id", code);
        code.addProperty("qrcode", "PAY_" + c.shopId() + "_" + code.get("id").getAsInt());
        JsonObject out = new JsonObject();
        out.add("qrcode", code.get("qrcode"));
        out.addProperty("fund", fund);
        return out;
    }
}
