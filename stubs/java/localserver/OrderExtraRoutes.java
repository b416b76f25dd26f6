/*
 * Order paths of the local stand-in for the app's servers (see LocalServer), local runs and tests
 * only: the master data of reasons a driver picks when rating a customer or proving a failed,
 * cancelled or returned stop (app/location/ApiService.fetchProofOfWorkReasons), and the driver's
 * saved auto-assign choices as the profile carries them (supplier.matching_settings).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class OrderExtraRoutes {

    private OrderExtraRoutes() {
    }

    /** One reason: its type (rating, poc, pof, por, pog), the stars it applies to, whether it needs a note, and what else it needs. */
    private static JsonObject reason(String id, String type, String group, String title, int[] stars, boolean note, String... needs) {
        JsonArray groupStar = new JsonArray();
        for (int s : stars) groupStar.add(s);
        JsonArray requires = new JsonArray();
        if (note) requires.add("input_description");
        for (String need : needs) requires.add(need);
        return Routes.obj("_id", id, "reason_type", type, "group_of_reasons", group, "group_en", group, "group_vi", group, "title_en", title,
                "title_vi", title, "user_type", "supplier", "app_type", "garrefen", "code", id, "group_star", groupStar,
                "requires", requires);
    }

    private static final JsonObject[] REASONS = {
            reason("rating-late", "rating", "Pick-up", "The customer kept me waiting", new int[]{1, 2, 3, 4}, false),
            reason("rating-wrong-address", "rating", "Pick-up", "The address was wrong", new int[]{1, 2, 3}, false),
            reason("rating-other", "rating", "Other", "Something else", new int[]{1, 2, 3, 4}, true),
            reason("pof-unreachable", "pof", "Recipient", "The recipient could not be reached", new int[0], false),
            reason("pof-other", "pof", "Other", "Something else", new int[0], true),
            reason("poc-customer", "poc", "Customer", "The customer asked to cancel", new int[0], false),
            reason("poc-moved", "poc", "Customer", "The customer moved the pick-up to another place", new int[0], false, "get_location"),
            reason("por-returned", "por", "Return", "The parcel was handed back to the sender", new int[0], false),
            reason("pog-app", "pog", "The app", "The app does not work", new int[0], false),
            reason("pog-account", "pog", "Account", "I cannot top up my balance", new int[0], false),
    };

    static void routes(Routes routes, Store store) {
        routes.add("GET", "api/v3/public/master-data/proof-of-work", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : REASONS) {
                if (match(r, "reason_type", req.q("reason_type")) && match(r, "user_type", req.q("user_type"))
                        && match(r, "app_type", req.q("app_type"))) {
                    out.add(r.deepCopy());
                }
            }
            return out;
        });
    }

    /** supplier.matching_settings of the profile: each auto-assign choice saved through submit_assign. */
    static JsonObject matchingSettings(Store store, Store.Supplier s) {
        JsonObject out = new JsonObject();
        synchronized (store) {
            for (java.util.Map.Entry<String, JsonObject> e : s.autoAssign.entrySet()) {
                // Unset fields are left out, so the app keeps its defaults for them.
                JsonObject setting = new JsonObject();
                e.getValue().entrySet().stream().filter(f -> !f.getValue().isJsonNull()).forEach(f -> setting.add(f.getKey(), f.getValue().deepCopy()));
                out.add(e.getKey(), setting);
            }
        }
        return out;
    }

    /** A query value that is absent matches every reason. */
    private static boolean match(JsonObject r, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(Store.str(r, key));
    }
}
