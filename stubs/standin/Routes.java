/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes, each on the exact path of its request class (host path + "/" + @HttpRequest path),
   answering the field names of its response class from the store's collections. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static standin.Standin.data;
import static standin.Standin.fail;

final class Routes {

    private Routes() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // launch ad: BeginAdReq -> BeginAdResp {data: [MainAD]}
        s.route("/cms/beginbanner/get/beginbanner", c -> data(Store.array(db.query("beginAds", null))));

        // home tab: banners and sub-banners (CellInfoGetResp {data: [ADInfoGetItem]}), the theme
        // menu, the category blocks, the hot goods and the unread dot
        s.route("/cms/mainbanner/get/mainbanner", c -> data(cells(db, "mainbanner")));
        s.route("/cms/mainsubbanner/get/mainsubbanner", c -> data(cells(db, "mainsubbanner")));
        s.route("/cms/theme/queryIndexTheme/app",
                c -> data(with("themeCategoryList", Store.array(db.query("themes", null)))));
        s.route("/goods/index/menuOne/app", c -> {
            JsonArray blocks = new JsonArray();
            for (JsonObject menu : db.query("menus", m -> Store.is(m, "parentId", 0))) {
                JsonObject block = with("menu", menu);
                block.add("goods", Store.array(menuGoods(db, menu.get("id").getAsInt())));
                blocks.add(block);
            }
            return data(with("indexMenuOneList", blocks));
        });
        s.route("/goods/index/queryPersonlook/app", c -> {
            List<JsonObject> goods = db.query("goods", RoutesMerchant::onShelf);
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("salesNum").getAsInt()).reversed());
            return data(with("personlookList", Store.page(goods, 1, 10)));
        });
        // (and the message centre: a type's unread count and last text follow its messages, RoutesChat.withCounts)
        s.userRoute("/msg/msg/queryType/app", c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject type : db.query("msgTypes", t -> Store.is(t, "userId", c.user.get("userId").getAsString()))) {
                rows.add(RoutesChat.withCounts(db, type));
            }
            return with("rows", rows);
        });

        // category tab: first-level menus, second-level menus of one, the goods of a menu
        // (MenuInfoResp {data: {list: [TMenuInfo]}}, MenuGoodsQueryByIdResp {data: [IndexGoodsPcModel]})
        s.route("/goods/index/menuinfo/app",
                c -> data(with("list", Store.array(db.query("menus", m -> Store.is(m, "parentId", 0))))));
        s.route("/goods/index/menuinfosecond/app", c -> data(with("list",
                Store.array(db.query("menus", m -> Store.is(m, "parentId", c.num("id", 0)))))));
        s.route("/goods/index/menugoods/app", c -> data(c.page(menuGoods(db, c.num("id", 0)))));

        // update check of the LOCAL channel: VersionQueryReq -> VersionQueryResp; isnew is "1"
        // when the newest version is above the app's
        s.route("/appcommon/version/query/app", c -> {
            List<JsonObject> versions = db.query("versions", null);
            JsonObject out = versions.get(versions.size() - 1).deepCopy();
            out.addProperty("isnew", compareVersions(out.get("version").getAsString(), c.str("version")) > 0 ? "1" : "0");
            return out;
        });
        // the new version's package that 立即更新 downloads (GET): a placeholder file
        s.get("/apk/", "application/vnd.android.package-archive", query -> "placeholder apk".getBytes());

        // login: LoginReq -> LoginResp (the user's fields without the passwords, and a new accessToken)
        s.route("/uc/user/login/app", c -> {
            JsonObject user = db.get("users", "userName", c.str("userName"));
            if (user == null || !Store.is(user, "password", c.str("password"))) {
                return fail("1", "用户名或密码错误");
            }
            return RoutesAccount.login(db, user);
        });
    }

    /** Compares dotted versions number by number: "1.10.0" is above "1.9.2". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The ads of one cell, e.g. "mainbanner". */
    static JsonArray cells(Store db, String cellCode) {
        return Store.array(db.query("banners", b -> Store.is(b, "cellCode", cellCode)));
    }

    /** The goods of a menu and of the menus under it. */
    static List<JsonObject> menuGoods(Store db, int menuId) {
        return db.query("goods", g -> {
            JsonObject menu = db.get("menus", "id", g.get("menuId").getAsString());
            return (Store.is(g, "menuId", menuId) || menu != null && Store.is(menu, "parentId", menuId)) && RoutesMerchant.onShelf(g);
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An amount to the cent. */
    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The objects of a field sent once (an object) or repeated (an array). */
    static List<JsonObject> objects(JsonObject form, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement v = form.get(name);
        if (v != null && v.isJsonObject()) {
            out.add(v.getAsJsonObject());
        } else if (v != null && v.isJsonArray()) {
            v.getAsJsonArray().forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static JsonObject with(String name, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(name, value);
        return out;
    }
}
