/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes that several areas call (regions, the security password check, the account's funds,
   CMS cells, the user's QR and chat token, goods classes, the shop search), each on the exact
   path of its request class, answering the field names of its response class from the store. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.Routes.cells;
import static standin.Routes.with;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesCommon {

    private RoutesCommon() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // regions: ProvinceRegionReq, RegionReq (the regions under id) -> {data: [RegionBase]};
        // RegionAllReq -> {data: [{id, name, child: [...]}]}, the whole tree
        s.route("/appcommon/region/queryProvince/app", c -> data(Store.array(db.query("regions", r -> Store.is(r, "parentId", 0)))));
        s.route("/appcommon/region/query/app", c -> data(Store.array(db.query("regions", r -> Store.is(r, "parentId", c.num("id", 0))))));
        s.route("/appcommon/region/queryAll/app", c -> data(regionTree(db, 0)));

        // SPWCheckReq: the security password of the user (bizCode says what for)
        s.userRoute("/uc/spw/check/app", c -> {
            if (!c.user.has("securityPassword")) {
                return fail("2001", "请先设置安全密码");
            }
            return Store.is(c.user, "securityPassword", c.str("securitypassword")) ? new JsonObject()
                    : fail("2002", "安全密码错误");
        });

        // AcctBaseInfoReq: the user's funds (AcctBaseInfoResp), one row of accts per user
        s.userRoute("/acct/baseInfo/query/app", c -> {
            JsonObject acct = db.get("accts", "userId", c.user.get("userId").getAsInt());
            return acct == null ? fail("3001", "账户不存在") : acct.deepCopy();
        });

        // CellInfoGetReq: the ads of a CMS cell (CellInfoGetResp {data: [ADInfoGetItem]})
        s.route("/cms/cellinfo/get/app", c -> data(cells(db, c.str("cellCode"))));

        // GetUserQRCodeReq: the user's name, head image and share code
        s.userRoute("/uc/user/getQRCode/app", c -> {
            JsonObject out = new JsonObject();
            for (String key : new String[]{"nickname", "headImg", "shareCode"}) {
                out.add(key, c.user.get(key));
            }
            return out;
        });

        // IMRegUserReq: the chat token of the user; the RongCloud stand-in takes it as the user id
        s.userRoute("/im/user/reg/app", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("token", c.user.get("userId").getAsString());
            return out;
        });

        // GoodsClassQueryReq: the classes under code (the first level when code is empty)
        s.route("/goods/goodsclass/query/app", c -> {
            String code = c.str("code") == null ? "" : c.str("code");
            return data(with("categoryList", Store.array(db.query("goodsClasses", k -> Store.is(k, "parentCode", code)))));
        });

        // ShopSearchReq: the shops whose names hold name, in a city (citycode) and a shop class (code), paged
        s.route("/shop/shop/search/app", c -> c.paged(db.query("shops", shop ->
                (c.str("name") == null || shop.get("shopname").getAsString().contains(c.str("name")))
                        && (empty(c.str("citycode")) || Store.is(shop, "citycode", c.str("citycode")))
                        && (empty(c.str("code")) || Store.is(shop, "code", c.str("code"))))));
    }

    private static JsonArray regionTree(Store db, int parentId) {
        JsonArray out = new JsonArray();
        List<JsonObject> regions = db.query("regions", r -> Store.is(r, "parentId", parentId));
        for (JsonObject region : regions) {
            JsonObject item = region.deepCopy();
            item.add("child", regionTree(db, region.get("id").getAsInt()));
            out.add(item);
        }
        return out;
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
