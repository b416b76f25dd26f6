/*
 * Remote Config path of the local stand-in for the app's servers (see LocalServer), local runs and
 * tests only: the config values that the Firebase Remote Config stand-in fetches (the
 * firebase.remote_config_url setting), one JSON object of key to value, from what Store holds.
 */
package localserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class ConfigRoutes {

    private ConfigRoutes() {
    }

    /**
     * The values every run starts with (Store's constructor), in the forms app/dialog/RemoteConfig's
     * readers parse: they switch on the jobs that the app has and this machine serves.
     */
    static void seed(Store store) {
        store.setRemoteConfig("driver_update_documents", "true");
        // UpdateDocumentsFragment: a button for each document group that has its screen here.
        store.setRemoteConfig("supplier_update_docs_configuration", "{\"id_card\":true,\"family_register\":true,"
                + "\"criminal_record\":true,\"vehicle_info\":true,\"permanent_address\":true,\"vaccination_information\":true}");
        // The order menu's reimbursement item (supplier2 OrderDetailFragment) and SupplierServiceConfig.
        store.setRemoteConfig("supplier_reimbursement_config", "{\"enable\":true,\"services\":[\"bike-delivery\",\"car-ride\"]}");
        // MoreFragment.loadMoreConfig: the rows (featureIds keys) whose screens the app has, per section.
        store.setRemoteConfig("supplier_config_more_feature", "["
                + section("profile", "profile", "qrcode", "switch_vehicle") + ","
                + section("main_feature", "balance", "order_filter", "insurance", "survey", "optimize_income", "invite",
                        "help", "document_update", "device_diagnostic", "progress") + ","
                + section("information", "setting") + "]");
    }

    private static String section(String type, String... keys) {
        StringBuilder items = new StringBuilder();
        for (String key : keys) {
            if (items.length() > 0) items.append(',');
            items.append("{\"key\":\"").append(key).append("\",\"enable\":true,\"supplier\":[]}");
        }
        return "{\"type\":\"" + type + "\",\"items\":[" + items + "]}";
    }

    static void routes(Routes routes, Store store) {
        routes.add("GET", "remote-config", req -> {
            JsonObject out = new JsonObject();
            synchronized (store) {
                for (Map.Entry<String, String> e : store.remoteConfig.entrySet()) out.addProperty(e.getKey(), e.getValue());
            }
            return out;
        });
    }
}
