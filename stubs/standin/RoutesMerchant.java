/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of the merchant back office (jobs H1-H20), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

import com.google.gson.JsonObject;

import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesMerchant {

    private RoutesMerchant() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // H1 applying to open a shop: GetApplyBusinessInfoReq -> GetApplyBusinessInfoResp {data: ApplyInfo},
        // the user's application (no data when there is none); ApplyBusinessReq -> ApplyBusinessResp
        s.userRoute("/shop/business/getapplyinfo/app", c -> {
            JsonObject apply = db.get("businessApplies", "userId", c.user.get("userId").getAsString());
            return apply == null ? new JsonObject() : data(apply);
        });
        s.userRoute("/shop/business/apply/app", c -> {
            if (db.get("businessApplies", "userId", c.user.get("userId").getAsString()) != null) {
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

        // H2, H12 the merchant's shop: EditShopReq -> EditShopResp {data: ShopInfo}, the user's shop row
        s.userRoute("/shop/shop/edit/app", c -> {
            JsonObject shop = shop(db, c);
            return shop == null ? fail("5002", "请先开通商户") : data(shop);
        });
    }

    /** The shop of the logged-in merchant, or null. */
    static JsonObject shop(Store db, Standin.Call c) {
        return db.get("shops", "id", c.user.has("shopId") ? c.user.get("shopId").getAsString() : "0");
    }
}
