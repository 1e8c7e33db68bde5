/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of goods, search and shops, each on the exact path of its request
   class, answering the field names of its response class from the store's collections: goods
   (with their specs, stock and pictures), comments, collects (bookmarks), indexBanners,
   showCategories and shops. */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.Routes.with;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesGoods {

    private RoutesGoods() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // search (and the older supply market's class lists): GoodsQueryByGoodsTypeReq -> GoodsQueryByGoodsTypeResp, paged:
        // the goods whose names hold name, in the goods class code (and the classes under it)
        s.route("/goods/goods/querybygoodstype/app", c -> c.paged(db.query("goods", g ->
                (c.str("name") == null || g.get("goodsName").getAsString().contains(c.str("name")))
                        && inClass(g, c.str("code")) && RoutesMerchant.onShelf(g))));

        // 精品推荐: GoodsIndexBannerCategoryReq -> GoodsIndexCategoryQueryResp {data: {goodsIndexCategorybanner}};
        // IndexCategoryGoodsQueryByIdReq -> IndexCategoryGoodsQueryByIdResp, the goods of indexCode, paged
        s.route("/goods/index/bannercategory/app", c -> data(with("goodsIndexCategorybanner",
                Store.array(db.query("indexBanners", b -> Store.is(b, "indexCode", c.str("indexCode")))))));
        s.route("/goods/index/categorygoods/app",
                c -> c.paged(db.query("goods", g -> Store.is(g, "indexCode", c.str("indexCode")) && RoutesMerchant.onShelf(g))));

        // a good's page: GoodsDetailsQueryNewReq -> GoodsDetailsQueryNewResp {data: GoodsDetailWebModel};
        // the older page: GoodsQueryDetailsReq -> GoodsQueryDetailsResp {data: GoodsDetail}
        s.route("/goods/goods/querydetailsnew/app", c -> detail(db, c.str("goodsId")));
        s.route("/goods/goods/querydetails/app", c -> detail(db, c.str("goodsId")));

        // reviews: GoodsCommentQueryReq -> GoodsCommentQueryResp, the good's reviews newest first,
        // paged; GoodsQureyCommentImgReq -> GoodsQueryCommentImgResp {imgList}, a review's pictures
        s.route("/goods/comment/query/app", c -> {
            List<JsonObject> rows = db.query("comments", r -> Store.is(r, "goodsid", c.str("goodsid")));
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("date").getAsLong()).reversed());
            return c.paged(rows);
        });
        s.route("/goods/comment/queryimg/app", c -> {
            JsonObject comment = db.get("comments", "statusID", c.str("commentId"));
            return comment == null ? fail("4104", "评论不存在") : with("imgList", comment.get("imgs"));
        });

        // bookmarks of the user (collects): MyCollectStateReq -> MyCollectStateResp (state "0" and the
        // collectId when bookmarked, else "1"); MyCollectAddReq -> MyCollectAddResp (state "1" when added);
        // MyCollectDeleteReq (id: the collectId); MyCollectQueryReq -> MyCollectQueryResp {data: goods + collectId}
        s.userRoute("/goods/mycollect/queryState/app", c -> {
            JsonObject mark = collect(db, c, c.str("goodsid"));
            JsonObject out = new JsonObject();
            out.addProperty("state", mark == null ? "1" : "0");
            out.addProperty("goodsId", c.num("goodsid", 0));
            out.addProperty("collectId", mark == null ? 0 : mark.get("collectId").getAsInt());
            return out;
        });
        s.userRoute("/goods/mycollect/add/app", c -> {
            if (db.get("goods", "goodsId", c.str("goodsid")) == null) {
                return fail("4101", "商品不存在");
            }
            if (collect(db, c, c.str("goodsid")) != null) {
                return fail("4102", "已收藏该商品");
            }
            JsonObject mark = new JsonObject();
            mark.add("userId", c.user.get("userId"));
            mark.addProperty("goodsId", c.num("goodsid", 0));
            db.add("collects", "collectId", mark);
            JsonObject out = new JsonObject();
            out.addProperty("state", "1");
            return out;
        });
        s.userRoute("/goods/mycollect/delete/app", c -> {
            JsonObject mark = db.get("collects", "collectId", c.str("id"));
            if (mark == null || !Store.is(mark, "userId", c.user.get("userId").getAsString())) {
                return fail("4103", "收藏不存在");
            }
            db.delete("collects", "collectId", c.str("id"));
            return new JsonObject();
        });
        s.userRoute("/goods/mycollect/query/app", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject mark : db.query("collects", m -> Store.is(m, "userId", c.user.get("userId").getAsString()))) {
                JsonObject item = db.get("goods", "goodsId", mark.get("goodsId").getAsString()).deepCopy();
                item.add("collectId", mark.get("collectId"));
                out.add(item);
            }
            return data(c.page(out));
        });

        // a shop: ShopSearchByIDReq -> ShopSearchByIDResp {data: ShopInfo}, the shop's row with its
        // owner (shopuserid) and place (latitude, longitude); GoodsQueryByShopIdReq -> GoodsQueryByShopIdResp,
        // the shop's goods as GoodsItem, priceType 0 as stored, 1 cheapest first, 2 dearest first, paged
        s.route("/shop/shop/searchbyid/app", c -> {
            JsonObject shop = db.get("shops", "id", c.str("shopid"));
            if (shop == null) {
                return fail("4201", "店铺不存在");
            }
            JsonObject out = shop.deepCopy();
            out.add("shopuserid", shop.get("userId"));
            out.add("latitude", shop.get("lat"));
            out.add("longitude", shop.get("lng"));
            return data(out);
        });
        s.route("/goods/goods/querybyshopid/app", c -> {
            List<JsonObject> goods = db.query("goods", g -> Store.is(g, "shopId", c.str("shopId")) && RoutesMerchant.onShelf(g));
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
            int priceType = c.num("priceType", 0);
            if (priceType != 0) {
                goods.sort(priceType == 1 ? byPrice : byPrice.reversed());
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : goods) {
                JsonObject item = new JsonObject();
                item.add("goodsId", g.get("goodsId"));
                item.add("name", g.get("goodsName"));
                item.add("descript", g.get("descript"));
                item.add("imgPath", g.get("imgpath"));
                item.add("price", g.get("price"));
                item.add("finalPrice", g.get("price"));
                items.add(item);
            }
            return c.paged(items);
        });

        // the older supply market: MarketGoodsClassQueryReq -> MarketGoodsClassQueryResp {data: {categoryList}},
        // the classes under code; GoodsShowCategoryQueryReq -> GoodsShowCategoryQueryResp {data: {showCategoryList}};
        // ShowGoodsQueryByIdReq -> ShowGoodsQueryByIdResp, the goods of the shown class categoryCode, paged
        s.route("/goods/goodsclass/querymarket/app", c -> data(with("categoryList", Store.array(db.query("goodsClasses",
                k -> Store.is(k, "parentCode", c.str("code") == null ? "" : c.str("code")))))));
        s.route("/goods/showCategory/query/app",
                c -> data(with("showCategoryList", Store.array(db.query("showCategories", null)))));
        s.route("/goods/showCategory/queryGoodsByShowId/app",
                c -> c.paged(db.query("goods", g -> inClass(g, c.str("categoryCode")) && RoutesMerchant.onShelf(g))));
    }

    /** A good's page: its row with id and name, its shop's fields and the number of its reviews. */
    private static JsonObject detail(Store db, String goodsId) {
        JsonObject goods = db.get("goods", "goodsId", goodsId);
        if (goods == null) {
            return fail("4101", "商品不存在");
        }
        JsonObject shop = db.get("shops", "id", goods.get("shopId").getAsString());
        JsonObject out = goods.deepCopy();
        out.add("id", goods.get("goodsId"));
        out.add("name", goods.get("goodsName"));
        for (String key : new String[]{"shopname", "shopfullname", "logoPath", "addr"}) {
            out.add(key, shop.get(key));
        }
        out.add("shopUserId", shop.get("userId"));
        out.add("shopNickName", shop.get("shopname"));
        out.addProperty("commentTotal", db.query("comments", r -> Store.is(r, "goodsid", goodsId)).size());
        return data(out);
    }

    /** Whether a good is in the goods class code or a class under it (any class when code is empty). */
    private static boolean inClass(JsonObject goods, String code) {
        return RoutesCommon.empty(code) || goods.has("categoryCode") && goods.get("categoryCode").getAsString().startsWith(code);
    }

    /** The user's bookmark of a good, or null. */
    private static JsonObject collect(Store db, Standin.Call c, String goodsId) {
        List<JsonObject> marks = db.query("collects", m -> Store.is(m, "goodsId", goodsId)
                && Store.is(m, "userId", c.user.get("userId").getAsString()));
        return marks.isEmpty() ? null : marks.get(0);
    }
}
