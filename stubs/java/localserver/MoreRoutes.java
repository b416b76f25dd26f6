/*
 * Help paths of the local stand-in for the app's servers (see LocalServer), local runs and tests
 * only: the catalogue of reasons a driver picks from when asking for help or reporting an order
 * (app/location/ApiService.fetchProofOfWorkReasons).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MoreRoutes {

    private MoreRoutes() {
    }

    /** The reason catalogue: general help ("pog") and reports about an order ("por"). */
    private static final List<JsonObject> REASONS = new ArrayList<>();

    static {
        REASONS.add(reason("pog-app", "pog", "app", "Ứng dụng", "The app", "Ứng dụng bị lỗi", "The app does not work"));
        REASONS.add(reason("pog-account", "pog", "account", "Tài khoản", "Account", "Không nạp được tiền", "I cannot top up",
                "upload"));
        REASONS.add(reason("por-fee", "por", "fee", "Phí", "Fee", "Sai phí đơn hàng", "The order's fee is wrong",
                "input_correct_fee"));
        REASONS.add(reason("por-customer", "por", "customer", "Khách hàng", "Customer", "Khách không nghe máy",
                "The customer does not answer"));
    }

    private static JsonObject reason(String id, String type, String group, String groupVi, String groupEn,
                                     String titleVi, String titleEn, String... requires) {
        JsonArray req = new JsonArray();
        for (String r : requires) req.add(r);
        return Routes.obj("_id", id, "reason_type", type, "group_of_reasons", group, "group_vi", groupVi,
                "group_en", groupEn, "title_vi", titleVi, "title_en", titleEn, "user_type", "supplier",
                "app_type", "garrefen", "requires", req);
    }

    static void routes(Routes routes, Store store) {
        routes.add("GET", "api/v3/public/master-data/proof-of-work", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : REASONS) {
                if (Store.str(r, "reason_type").equals(req.q("reason_type"))
                        && Store.str(r, "user_type").equals(req.q("user_type"))
                        && Store.str(r, "app_type").equals(req.q("app_type"))) {
                    out.add(r.deepCopy());
                }
            }
            return out;
        });
    }
}
