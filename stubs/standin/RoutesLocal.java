/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of local shops, cities, promotions, news and the older home screens, each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Routes.cells;
import static standin.Routes.menuGoods;
import static standin.Routes.with;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesLocal {

    private RoutesLocal() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // cities: CityInfoAllReq -> CityInfoAllResp {list_all, list_hot}; CityInfoReq -> CityInfoResp
        // {list_all, list_hot, list_recently}, the user's recent cities newest first
        s.route("/shop/city/queryall/app", c -> cities(db));
        s.userRoute("/shop/city/query/app", c -> {
            JsonObject out = cities(db);
            List<JsonObject> recent = new ArrayList<>();
            List<JsonObject> visits = db.query("cityVisits", v -> Store.is(v, "userId", c.user.get("userId").getAsInt()));
            for (int i = visits.size() - 1; i >= 0 && recent.size() < 3; i--) {
                JsonObject city = db.get("cities", "citycode", visits.get(i).get("citycode").getAsString());
                if (!recent.contains(city)) {
                    recent.add(city);
                }
            }
            out.add("list_recently", Store.array(recent));
            return out;
        });

        // CityChangeReq -> CityChangeResp: the user's city is now cityCode (a visit is kept)
        s.userRoute("/shop/city/change/app", c -> {
            if (db.get("cities", "citycode", c.str("cityCode")) == null) {
                return fail("5001", "暂未开通该城市");
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("userId", c.user.get("userId").getAsInt());
            visit.addProperty("citycode", c.str("cityCode"));
            db.add("cityVisits", "id", visit);
            return new JsonObject();
        });

        // shop classes: ShopClassQueryReq -> ShopClassQueryResp {data: [ClassItem]}, the first
        // level of the goods classes (the shops' code), paged
        s.route("/shop/shopclass/query/app", c -> c.paged(db.query("goodsClasses", k -> Store.is(k, "parentCode", ""))));

        // GoodsActivityReq -> GoodsActivityResp {data: [GoodsByCodeModel]}: the goods of a
        // promotion activity, paged
        s.route("/goods/goodsactivity/query/app", c -> {
            JsonObject activity = db.get("activities", "id", c.str("activityId"));
            if (activity == null) {
                return fail("4001", "活动不存在");
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject apply : db.query("activityGoods", a -> Store.is(a, "activityId", c.str("activityId")))) {
                JsonObject model = goodsModel(db.get("goods", "goodsId", apply.get("goodsId").getAsInt()));
                model.addProperty("applyId", apply.get("id").getAsInt());
                model.addProperty("activityId", activity.get("id").getAsString());
                model.add("activityName", activity.get("activityName"));
                model.add("activityCover", activity.get("activityCover"));
                goods.add(model);
            }
            return c.paged(goods);
        });

        // themes: ThemeImgReq -> ThemeImgQueryResp {data: {themeBanner}}; ThemeIndexReq ->
        // ThemeIndexQueryResp {data: {themeIndexModel: {categoryList, infoList}}}; ThemeQueryReq (by
        // the theme's id) and ThemeFromHomeQueryReq (by its code) -> ThemeQueryResp {data:
        // {themeInfoList}}, left out when the theme has no news
        s.route("/cms/theme/queryBanner/app", c -> data(with("themeBanner", Store.array(db.query("themeBanners", null)))));
        s.route("/cms/theme/themeIndex/app", c -> {
            JsonObject model = with("categoryList", Store.array(db.query("themes", null)));
            model.add("infoList", Store.array(db.query("themeInfos", null)));
            return data(with("themeIndexModel", model));
        });
        s.route("/cms/theme/query/app", c -> themeNews(db, db.get("themes", "id", c.num("id", 0))));
        s.route("/cms/theme/queryFromHome/app", c -> themeNews(db, db.get("themes", "code", c.str("code"))));

        // HotActionReq, JiangRenActionReq -> HotActionResp {data: [ActionInfo]}, by kind
        s.route("/appcommon/hotAction/query/app", c -> data(Store.array(db.query("hotActions", a -> Store.is(a, "kind", "hot")))));
        s.route("/appcommon/jiangRenAction/query/app",
                c -> data(Store.array(db.query("hotActions", a -> Store.is(a, "kind", "jiangren")))));

        // v1 home: MainAnnoGetReq -> CellInfoGetResp (the notices' cell); IndexTopImgReq,
        // IndexFooterImgReq -> IndexImgQueryResp {data: {indexImage}}; GoodsIndexCategoryReq ->
        // GoodsIndexModelQueryResp {data: {goodsIndexModel: {imgpath, goodsByCodeModelList}}}, the
        // goods of the block's menu (no data for a block that isn't set up)
        s.route("/cms/mainanno/get/mainanno", c -> data(cells(db, "mainanno")));
        s.route("/cms/indeximg/get/top", c -> data(with("indexImage", db.get("indexImages", "code", "top"))));
        s.route("/cms/indeximg/get/footer", c -> data(with("indexImage", db.get("indexImages", "code", "footer"))));
        s.route("/goods/index/category/app", c -> {
            JsonObject block = db.get("indexBlocks", "indexCode", c.str("indexCode"));
            if (block == null) {
                return new JsonObject();
            }
            JsonArray goods = new JsonArray();
            for (JsonObject g : menuGoods(db, block.get("menuId").getAsInt())) {
                goods.add(goodsModel(g));
            }
            JsonObject model = with("imgpath", block.get("imgpath"));
            model.add("goodsByCodeModelList", goods);
            return data(with("goodsIndexModel", model));
        });
    }

    private static JsonObject cities(Store db) {
        JsonObject out = with("list_all", Store.array(db.query("cities", null)));
        out.add("list_hot", Store.array(db.query("cities", k -> Store.is(k, "ishot", "1"))));
        return out;
    }

    private static JsonObject themeNews(Store db, JsonObject theme) {
        List<JsonObject> news = theme == null ? new ArrayList<>()
                : db.query("themeInfos", n -> Store.is(n, "categoryid", theme.get("id").getAsInt()));
        return data(news.isEmpty() ? new JsonObject() : with("themeInfoList", Store.array(news)));
    }

    /** A goods row as a GoodsByCodeModel: its price as the main standard, its picture as the gallery. */
    private static JsonObject goodsModel(JsonObject goods) {
        JsonObject model = goods.deepCopy();
        JsonObject standard = new JsonObject();
        standard.add("goodsid", goods.get("goodsId"));
        standard.addProperty("name", "默认");
        standard.add("price", goods.get("price"));
        standard.add("finalPrice", goods.get("price"));
        standard.addProperty("ismain", "1");
        JsonArray standards = new JsonArray();
        standards.add(standard);
        model.add("standardList", standards);
        JsonObject picture = with("imgpath", goods.get("imgpath"));
        picture.addProperty("ismain", "1");
        JsonArray gallery = new JsonArray();
        gallery.add(picture);
        model.add("galleryList", gallery);
        return model;
    }
}
