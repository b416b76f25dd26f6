/*
 * The paths the local stand-in for the app's servers serves (see LocalServer), each answered from
 * Store in the JSON shapes of the app's models (com.garrefen.library.model.*). Local runs and
 * tests only. Paths come from the Retrofit interfaces app/data/SupplierApi.kt and
 * app/location/{AutoAssignApi,DriverApi,OrderApi,MapApi}.kt and from the URLs in
 * app/config/settings.properties.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Keeps an ordered list of method-and-path patterns with their handlers, filled in the constructor
 * by its own route groups and then by Geo, OrderExtraRoutes, MoreExtraRoutes and ConfigRoutes.
 * dispatch splits the path on '/' (dropping empty segments), tries the routes in insertion order,
 * URL-decodes {name} segments into req.vars, and runs the first route whose method also matches;
 * it answers 405 when only the path matched and 404 otherwise. Order therefore matters:
 * "orders/by-ids" and "upload/document" are added before "orders/{id}" and "upload/{type}" so the
 * fixed paths win. Most handlers find the caller through Store.session on the request token (me)
 * and lock Store around shared state. Each handler returns JSON, a Bytes for raw content, or null.
 * Stored ids become full addresses by prefixing baseUrl, which is read at each call, and page cuts
 * lists, treating a count of zero or less as no limit.
 */
final class Routes {

    interface Handler {
        Object handle(LocalServer.Req req);
    }

    /** A raw answer (an uploaded file). */
    static final class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }
    }

    private final Store store;
    private final Supplier<String> baseUrl;
    private final List<Route> routes = new ArrayList<>();

    Routes(Store store, Supplier<String> baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
        accountRoutes();
        moneyRoutes();
        documentRoutes();
        orderRoutes();
        insuranceRoutes();
        Geo.routes(this, store);
        OrderExtraRoutes.routes(this, store);
        MoreExtraRoutes.routes(this, store);
        ConfigRoutes.routes(this, store);
    }

    void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out.toArray(new String[0]);
    }

    Object dispatch(LocalServer.Req req) {
        String[] path = split(req.path);
        boolean pathKnown = false;
        for (Route r : routes) {
            if (!match(r.segments, path, req.vars)) continue;
            pathKnown = true;
            if (r.method.equals(req.method)) return r.handler.handle(req);
            req.vars.clear();
        }
        if (pathKnown) throw Store.error(405, "Method not allowed", req.method + " " + req.path);
        throw Store.error(404, "Not found", "No such path " + req.path);
    }

    private static boolean match(String[] pattern, String[] path, Map<String, String> vars) {
        if (pattern.length != path.length) return false;
        Map<String, String> found = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                found.put(p.substring(1, p.length() - 1), java.net.URLDecoder.decode(path[i], java.nio.charset.StandardCharsets.UTF_8));
            } else if (!p.equals(path[i])) {
                return false;
            }
        }
        vars.putAll(found);
        return true;
    }

    private Store.Supplier me(LocalServer.Req req) {
        return store.session(req.token());
    }

    static double num(String s, double fallback) {
        if (s == null || s.isEmpty()) return fallback;
        return Double.parseDouble(s);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    private static JsonArray page(List<JsonObject> list, int count, int offset) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && (count <= 0 || out.size() < count); i++) out.add(list.get(i));
        return out;
    }

    String baseUrl() {
        return baseUrl.get();
    }

    /** A service as handed out, with its "learn more" page (services/{id}) as a full address. */
    private JsonObject serviceJson(JsonObject service) {
        JsonObject out = service.deepCopy();
        out.addProperty("supplier_description_url", baseUrl.get() + "services/" + Store.str(service, "_id"));
        return out;
    }

    /** The service with this id, or a 404 answer. */
    private JsonObject service(String id) {
        JsonObject service = store.services.get(id);
        if (service == null) throw Store.error(404, "Service not found", "No service " + id);
        return service;
    }

    private String fileUrl(String id) {
        return baseUrl.get() + "files/" + id;
    }

    // ---- JSON of the held state

    JsonObject supplierJson(Store.Supplier s) {
        JsonArray coordinates = new JsonArray();
        coordinates.add(s.lng);
        coordinates.add(s.lat);
        JsonObject extra = s.extra.deepCopy();
        if (s.idNumber != null) extra.addProperty("id_number", s.idNumber);
        // The driver's submitted documents, as the document screens read them from the profile.
        JsonArray documents = new JsonArray();
        synchronized (store) {
            for (JsonObject d : s.documents.values()) documents.add(d.deepCopy());
        }
        if (!extra.has("documents")) extra.add("documents", documents);
        JsonArray enabled = new JsonArray();
        for (String id : s.enabledServices == null ? store.services.keySet() : s.enabledServices) enabled.add(id);
        JsonArray requests = new JsonArray();
        for (String id : s.enabledRequests) requests.add(id);
        JsonObject avatar = s.documents.get("avatar");
        JsonObject where = obj("lat", s.lat, "lng", s.lng, "time", s.locationTime, "gps", true, "network", true,
                "charge_type", "", "sid", "", "provider", "gps");
        JsonArray vehicles = new JsonArray();
        for (JsonObject v : s.vehicles.values()) vehicles.add(v.deepCopy());
        JsonObject vehicleInfo = obj("enabled", vehicles.size() > 1, "vehicles", vehicles);
        JsonArray devices = new JsonArray();
        if (s.imei != null) {
            devices.add(obj("fcm", s.fcm, "imei", s.imei, "time", s.lastLogin, "type", "android", "push", or(s.push)));
        }
        return obj("_id", s.id, "name", s.name, "mobile", s.mobile, "country_code", or(s.countryCode),
                "email", s.email, "city_id", "city-1", "status", s.status, "account_status", s.accountStatus,
                "language", s.language, "referral_code", s.referralCode, "referral_id", or(s.referredBy),
                "plate_number", s.plateNumber, "id_number", s.idNumber, "vehicle_type", s.vehicleType,
                "push", or(s.push), "firebase_token", or(s.firebaseToken), "create_time", s.createTime,
                "last_login", s.lastLogin, "currency", Store.CURRENCY, "balance", s.main + s.bonus,
                "main_account", obj("vnd", s.main), "bonus_account", obj("vnd", s.bonus),
                "deposit_account", obj("vnd", s.deposit),
                "location", obj("type", "Point", "coordinates", coordinates), "location_time", s.locationTime,
                "location_extra", where, "prev_location", where.deepCopy(), "devices", devices,
                "tracker", obj("imei", or(s.imei), "push", or(s.push), "type", "android", "time", s.lastLogin),
                "file_version", obj("vehicle_photo", 0, "avatar", 0),
                "wallet_info", obj("momo", obj("is_dentified", false)),
                "extra", extra, "enabled_services", enabled, "enabled_requests", requests, "services", enabled.deepCopy(),
                "tags", new JsonArray(), "favorite_list", new JsonArray(), "vehicle_info", vehicleInfo,
                "delete_from_app", s.deleteReason == null ? null : "REQUESTED", "verified", s.documents.values().stream()
                        .anyMatch(d -> "APPROVED".equals(Store.str(d, "status"))),
                "avatar", avatar == null ? null : Store.str(avatar, "img_url"),
                "matching_settings", OrderExtraRoutes.matchingSettings(store, s));
    }

    private static String or(String s) {
        return s == null ? "" : s;
    }

    JsonObject profileJson(Store.Supplier s) {
        JsonArray services = new JsonArray();
        for (JsonObject service : store.services.values()) {
            if (s.enabledServices == null || s.enabledServices.contains(Store.str(service, "_id"))) services.add(serviceJson(service));
        }
        return obj("id", s.number, "supplier", supplierJson(s), "services", services, "requests", new JsonArray());
    }

    static JsonObject balanceJson(Store.Supplier s) {
        return obj("main_account", obj("VND", s.main), "bonus_account", obj("VND", s.bonus),
                "deposit_account", obj("VND", s.deposit), "cod_account", obj("VND", s.cod));
    }

    // ---- login, session, profile, status, push

    private void accountRoutes() {
        add("POST", "api/v3/public/supplier/login", req -> {
            Store.Supplier s = store.login(req.param("mobile"));
            return obj("id", s.id, "authenticate_type", "garrefen", "login_type", "garrefen");
        });
        add("GET", "v1/supplier/register", req -> {
            Store.Supplier s = store.register(req.q("mobile"), req.q("country_code"), req.q("name"), req.q("email"),
                    num(req.q("lat"), 0), num(req.q("lng"), 0), req.q("referral_code"));
            return obj("_id", s.id, "authenticate_type", "garrefen", "login_type", "garrefen");
        });
        add("POST", "api/v3/public/supplier/activate", req -> {
            JsonObject b = req.body();
            String token = store.activate(Store.str(b, "mobile"), Store.str(b, "activation_code"),
                    Store.str(b, "imei"), Store.str(b, "push"), b.has("fcm") && b.get("fcm").getAsBoolean());
            Store.Supplier s = store.session(token);
            return obj("token", token, "_id", s.id, "supplier_id", s.id, "supplier", supplierJson(s));
        });
        add("POST", "api/v3/public/auth/refresh-token", req -> {
            String refreshToken = Store.str(req.body(), "refresh_token");
            return obj("token", store.refresh(refreshToken), "refresh_token", refreshToken);
        });
        add("POST", "api/v3/private/supplier/logout", req -> {
            store.logout(req.token());
            return null;
        });
        add("POST", "api/v3/private/supplier/otp", req -> {
            Store.Code c = store.issueOtp(me(req));
            return obj("expire_time", (double) c.expireAt, "status", "SENT");
        });
        add("GET", "api/v3/private/supplier/profile", req -> profileJson(me(req)));
        add("GET", "{env}/admin/view_supplier_profile", req -> {
            me(req);
            Store.Supplier s = store.suppliers.get(req.q("supplier_id"));
            if (s == null) throw Store.error(404, "Supplier not found", "No supplier " + req.q("supplier_id"));
            return supplierJson(s);
        });
        add("GET", "v1/supplier/info", req -> {
            me(req);
            if (!store.suppliers.containsKey(req.q("supplier_id"))) {
                throw Store.error(404, "Supplier not found", "No supplier " + req.q("supplier_id"));
            }
            return null;
        });
        add("GET", "v1/supplier/update_status", req -> {
            Store.Supplier s = me(req);
            store.setStatus(s, req.q("status"));
            return obj("status", s.status);
        });
        add("GET", "v1/supplier/update_push", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                s.push = req.q("push");
                s.imei = req.q("imei");
                s.fcm = Boolean.parseBoolean(req.q("fcm"));
            }
            return null;
        });
        add("GET", "api/v3/private/supplier/refresh-firebase-token", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                s.firebaseToken = s.id + "." + Long.toHexString(System.nanoTime());
            }
            return obj("token", s.firebaseToken);
        });
        add("GET", "v1/supplier/update_language", req -> {
            Store.Supplier s = me(req);
            s.language = req.q("language");
            return null;
        });
        add("GET", "v1/supplier/update_referral_code", req -> {
            // The driver's own referral code (the one it shares), changed to one of its choice.
            Store.Supplier s = me(req);
            String code = String.valueOf(req.q("referral_code")).trim();
            synchronized (store) {
                if (!code.matches("[A-Za-z0-9]{4,11}")) throw Store.error(406, "Invalid referral code", "A code has 4 to 11 letters or digits");
                Store.Supplier holder = store.byReferralCode(code);
                if (holder != null && holder != s) throw Store.error(409, "Referral code exists", "Another driver has this code");
                s.referralCode = code;
            }
            return null;
        });
        add("GET", "v1/referral", req -> {
            Store.Supplier s = me(req);
            int count = 0;
            synchronized (store) {
                for (Store.Supplier o : store.suppliers.values()) if (s.id.equals(o.referredBy)) count++;
            }
            return obj("data", obj("referal_number", count, "supplier_id", s.id), "success", true, "message", "");
        });
        add("GET", "v1/supplier/update_profile", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                if (req.q("name") != null) s.name = req.q("name");
                if (req.q("plate_number") != null) {
                    s.plateNumber = req.q("plate_number");
                    for (JsonObject v : s.vehicles.values()) {
                        if (v.get("current_vehicle").getAsBoolean()) v.addProperty("plate_number", s.plateNumber);
                    }
                }
                if (req.q("id_number") != null) s.idNumber = req.q("id_number");
                if (req.q("extra") != null) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(req.q("extra")).getAsJsonObject().entrySet()) {
                        s.extra.add(e.getKey(), e.getValue());
                    }
                }
            }
            return null;
        });
        add("GET", "v1/supplier/confirm_uniform", req -> {
            Store.Supplier s = me(req);
            if ("PENDING_UNIFORM_DETECTION".equals(s.accountStatus)) s.accountStatus = "ACTIVATED";
            return null;
        });
        add("GET", "api/v3/private/supplier/check-detection", req -> {
            Store.Supplier s = me(req);
            JsonArray types = new JsonArray();
            long left = 0;
            synchronized (store) {
                if ("PENDING_UNIFORM_DETECTION".equals(s.accountStatus)) {
                    left = Math.max(0, s.detectionDeadline - (long) Store.now());
                    types.add("uniform");
                    // The vehicle is checked too while no photo of it has been approved.
                    JsonObject photo = s.documents.get("vehicle_photo");
                    if (photo == null || !"APPROVED".equals(Store.str(photo, "status"))) types.add("vehicle");
                }
            }
            return obj("pending_detection_type", types, "pending_verify_uniform_countdown", left);
        });
        add("PUT", "api/v3/private/supplier/location", req -> {
            Store.Supplier s = me(req);
            JsonObject b = req.body();
            // The app sends its fix as [ {lat, lng, ...} ] (or {"data": [ ... ]}): the first entry counts.
            JsonElement fixes = req.json != null && req.json.isJsonArray() ? req.json : b.get("data");
            if (fixes != null && fixes.isJsonArray() && fixes.getAsJsonArray().size() > 0
                    && fixes.getAsJsonArray().get(0).isJsonObject()) b = fixes.getAsJsonArray().get(0).getAsJsonObject();
            synchronized (store) {
                s.lat = num(Store.str(b, b.has("lat") ? "lat" : "latitude"), s.lat);
                s.lng = num(Store.str(b, b.has("lng") ? "lng" : "longitude"), s.lng);
                s.locationTime = Store.now();
            }
            return null;
        });
        add("POST", "api/v3/private/logs", req -> {
            // The app's reports of failed requests (AppRepository.reportEvent); kept in arrival order.
            synchronized (store) {
                store.logs.add(req.body().deepCopy());
            }
            return null;
        });
        add("PUT", "api/v3/private/supplier/delete_profile", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                // An account is deleted only once, and only with nothing left in its accounts.
                if (s.deleteReason != null) throw Store.error(406, "ALREADY_REQUEST_DELETE", "Deletion was already requested");
                if (s.main + s.bonus > 0) throw Store.error(406, "BALANCE_NOT_EMPTY", "Withdraw the balance first");
                if (s.deposit > 0) throw Store.error(406, "DEPOSIT_NOT_EMPTY", "Withdraw the deposit first");
                s.deleteReason = String.valueOf(Store.str(req.body(), "reason"));
                s.accountStatus = "DEACTIVATED";
                s.status = "OFFLINE";
            }
            return null;
        });
        add("GET", "api/v3/private/supplier/vehicles", req -> {
            Store.Supplier s = me(req);
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject v : s.vehicles.values()) list.add(v.deepCopy());
            }
            return obj("enabled", list.size() > 1, "vehicles", list);
        });
        add("PATCH", "api/v3/private/supplier/vehicle/{id}", req -> {
            store.useVehicle(me(req), req.vars.get("id"));
            return null;
        });
        add("GET", "api/v3/private/supplier/booknow-code", req -> {
            Store.Supplier s = me(req);
            long window = (long) Store.now() / 300;
            return obj("booknow_code", String.format("%06d", Math.floorMod((s.id + window).hashCode(), 1000000)),
                    "booknow_code_countdown", 300 - (long) Store.now() % 300);
        });
        add("GET", "api/v3/private/communicate/inapp-call/access-token", req -> {
            return obj("access_token", store.issueCallToken(me(req)));
        });
        add("GET", "api/v3/private/supplier/services", req -> {
            Store.Supplier s = me(req);
            JsonArray enabled = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonObject service : store.services.values()) {
                all.add(serviceJson(service));
                if (s.enabledServices == null || s.enabledServices.contains(Store.str(service, "_id"))) {
                    enabled.add(Store.str(service, "_id"));
                }
            }
            JsonArray requests = new JsonArray();
            for (String r : s.enabledRequests) requests.add(r);
            return obj("enabled_group_services", enabled, "enabled_group_requests", requests,
                    "group_services", all, "group_requests", new JsonArray());
        });
        add("PUT", "api/v3/private/supplier/services", req -> {
            Store.Supplier s = me(req);
            JsonObject b = req.body();
            List<String> chosen = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("group_services")) {
                if (!store.services.containsKey(e.getAsString())) {
                    throw Store.error(400, "Unknown service", "No service " + e.getAsString());
                }
                chosen.add(e.getAsString());
            }
            List<String> requests = new ArrayList<>();
            if (b.has("group_requests") && b.get("group_requests").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("group_requests")) requests.add(e.getAsString());
            }
            synchronized (store) {
                s.enabledServices = chosen;
                s.enabledRequests = requests;
            }
            return null;
        });
        add("GET", "api/v3/private/supplier/available_partners", req -> {
            Store.Supplier s = me(req);
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (Map.Entry<String, String> p : store.partners.entrySet()) {
                    out.add(obj("_id", p.getKey(), "name", p.getValue(), "enabled", s.partners.contains(p.getKey())));
                }
            }
            return out;
        });
        add("PUT", "api/v3/private/supplier/available_partners", req -> {
            Store.Supplier s = me(req);
            List<String> chosen = new ArrayList<>();
            JsonElement list = req.body().get("enabled_partners");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (!store.partners.containsKey(e.getAsString())) {
                        throw Store.error(400, "Unknown partner", "No partner " + e.getAsString());
                    }
                    chosen.add(e.getAsString());
                }
            }
            synchronized (store) {
                s.partners.clear();
                s.partners.addAll(chosen);
            }
            return null;
        });
        add("GET", "v1/supplier/check_autoassign_status", req -> {
            Store.Supplier s = me(req);
            int assigned = 0;
            JsonObject status = new JsonObject();
            synchronized (store) {
                for (JsonObject o : store.orders.values()) {
                    String st = Store.str(o, "status");
                    if (s.id.equals(Store.str(o, "supplier_id")) && ("ACCEPTED".equals(st) || "IN PROCESS".equals(st))) assigned++;
                }
                for (Map.Entry<String, JsonObject> e : s.autoAssign.entrySet()) status.add(e.getKey(), e.getValue().deepCopy());
            }
            status.addProperty("assigned_orders", assigned);
            status.addProperty("max_assign_orders", Store.MAX_ASSIGNED);
            return status;
        });
        add("GET", "v1/supplier/submit_assign", req -> {
            Store.Supplier s = me(req);
            String type = req.q("type");
            if (type == null || type.isEmpty()) throw Store.error(400, "Invalid type", "A setting type is required");
            synchronized (store) {
                s.autoAssign.put(type, obj("enable", Boolean.parseBoolean(req.q("enable")), "assign_type", req.q("assign_type")));
            }
            return null;
        });
        add("GET", "v1/supplier/statistic", req -> {
            long from = (long) num(req.q("from_time"), -1);
            long to = (long) num(req.q("to_time"), -1);
            if (from < 0 || to < from) throw Store.error(400, "Invalid range", "from_time and to_time give the range");
            return statistic(me(req), from, to);
        });
        add("GET", "api/v3/private/supplier/news", req -> {
            me(req);
            synchronized (store) {
                return page(store.announcements, (int) num(req.q("count"), 20), (int) num(req.q("offset"), 0));
            }
        });
    }

    /**
     * Acceptance and cancellation rates (fractions, 0 to 1) of the orders accepted in [from, to],
     * and one entry per day of that range (from its first second) with the orders completed that
     * day and the driver's income from them.
     */
    private JsonObject statistic(Store.Supplier s, long from, long to) {
        int accepted = 0;
        int cancelled = 0;
        int dayCount = (int) Math.max(1, (to - from + 86400) / 86400);
        double[][] days = new double[dayCount][2];
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (!s.id.equals(Store.str(o, "supplier_id"))) continue;
                double accept = o.get("accept_time").getAsDouble();
                if (accept < from || accept > to) continue;
                accepted++;
                if ("CANCELLED".equals(Store.str(o, "status"))) cancelled++;
                if ("COMPLETED".equals(Store.str(o, "status"))) {
                    int day = (int) ((o.get("complete_time").getAsDouble() - from) / 86400);
                    if (day < 0 || day >= dayCount) continue;
                    days[day][0]++;
                    days[day][1] += o.get("supplier_total_price").getAsDouble();
                }
            }
            int offered = Math.max(accepted, s.offered.size());
            JsonArray daily = new JsonArray();
            for (double[] d : days) daily.add(obj("online_time", 0, "orders", (int) d[0], "revenue", d[1]));
            return obj("acceptance_rate", offered == 0 ? 0.0 : (double) accepted / offered,
                    "cancellation_rate", accepted == 0 ? 0.0 : (double) cancelled / accepted,
                    "rating", 0.0, "daily_stats", daily);
        }
    }

    // ---- balance, transactions, payments, bank accounts

    private void moneyRoutes() {
        add("GET", "api/v3/private/order/reimbursement/requests", req -> {
            me(req);
            JsonArray out = new JsonArray();
            for (JsonObject f : store.reimbursementFees(req.q("service_id"), req.q("request_id"))) out.add(f);
            return out;
        });
        add("GET", "api/v3/private/order/reimbursement/waiting-fee", req -> {
            me(req);
            return obj("waiting_fee", store.waitingFee((long) num(req.q("start_time"), 0), (long) num(req.q("end_time"), 0)));
        });
        add("POST", "api/v3/private/order/reimbursement", req -> {
            JsonObject b = req.body();
            return store.submitReimbursement(me(req), Store.str(b, "order_id"), b.getAsJsonArray("requests"));
        });
        add("GET", "v1/supplier/balance", req -> balanceJson(me(req)));
        add("GET", "v1/supplier/transactions", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                return page(s.transactions, (int) num(req.q("count"), 20), (int) num(req.q("offset"), 0));
            }
        });
        add("GET", "api/v3/public/master-data/transaction-types", req -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, String[]> e : store.transactionTypes.entrySet()) {
                out.add(obj("type", e.getKey(), "title_vi", e.getValue()[0], "title_en", e.getValue()[1]));
            }
            return out;
        });
        add("GET", "v1/supplier/deposit", req -> {
            store.deposit(me(req), num(req.q("amount"), 0));
            return null;
        });
        add("POST", "api/v3/private/payment/withdrawal", req -> {
            JsonObject b = req.body();
            store.withdraw(me(req), num(Store.str(b, "amount"), 0), Store.str(b, "type"), Store.str(b, "payment_provider"));
            return null;
        });
        add("POST", "api/v3/private/payment/top-up", req -> {
            Store.Supplier s = me(req);
            String data = Store.str(req.body(), "data");
            JsonObject d = data == null ? req.body() : JsonParser.parseString(data).getAsJsonObject();
            double amount = num(Store.str(d, "amount"), 0);
            if (amount <= 0) throw Store.error(400, "Invalid amount", "The amount must be positive");
            return paymentJson(store.openPayment(s, "top_up", amount, Store.str(d, "payment_provider"), null,
                    Store.str(d, "return_url")));
        });
        add("POST", "api/v3/private/payment/pay/cod", req -> {
            Store.Supplier s = me(req);
            JsonObject b = req.body();
            String orderId = Store.str(b, b.has("orderId") ? "orderId" : "order_id");
            store.order(orderId);
            JsonObject p = store.openPayment(s, "cod", num(Store.str(b, "amount"), 0), Store.str(b, "payment_provider"),
                    orderId, Store.str(b, "return_url"));
            return obj("deeplink", paymentJson(p).get("deeplink"));
        });
        add("POST", "api/v3/private/payment/create-pod", req -> {
            Store.Supplier s = me(req);
            JsonObject o = store.order(Store.str(req.body(), "order_id"));
            return paymentJson(store.openPayment(s, "pod", o.get("total_pay").getAsDouble(),
                    Store.str(req.body(), "payment_provider"), Store.str(o, "_id"), null));
        });
        add("GET", "api/v3/public/master-data/banks", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : store.banks.values()) out.add(b);
            return out;
        });
        add("POST", "api/v3/private/payment/customers/bank-accounts/verify", req -> {
            JsonObject b = req.body();
            String name = store.verifyBankAccount(me(req), Store.str(b, "bank_id"), Store.str(b, "account_number"));
            return obj("status", "SUCCESS", "data", obj("account_name", name));
        });
        add("POST", "api/v3/private/payment/customers/bank-accounts", req -> {
            JsonObject b = req.body();
            return store.addBankAccount(me(req), Store.str(b, "account_name"), Store.str(b, "account_number"),
                    Store.str(b, "account_type"), Store.str(b, "bank_id"), Store.str(b, "otp_code"));
        });
        add("DELETE", "api/v3/private/payment/customers/bank-accounts/{id}", req -> {
            store.deleteBankAccount(me(req), req.vars.get("id"), req.q("otp_code"));
            return null;
        });
        Handler methods = req -> {
            Store.Supplier s = me(req);
            String type = req.vars.containsKey("type") ? req.vars.get("type") : req.q("payment_for");
            return obj("status", "SUCCESS", "data", store.paymentMethods(s, type), "type", type);
        };
        add("GET", "api/v3/private/payment/methods/{type}", methods);
        add("GET", "api/v3/private/payments/methods", methods);
        add("POST", "api/v3/private/payments", req -> {
            Store.Supplier s = me(req);
            JsonObject b = req.body();
            String orderId = Store.str(b, "order_id");
            double amount = num(Store.str(b, "amount"), 0);
            if (orderId != null && amount == 0) amount = store.order(orderId).get("total_pay").getAsDouble();
            return paymentJson(store.openPayment(s, String.valueOf(req.q("payment_for")), amount, Store.str(b, "data"),
                    orderId, null));
        });
    }

    private void insuranceRoutes() {
        add("GET", "api/v3/private/insurance/plans", req -> {
            me(req);
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonObject plan : store.insurancePlans.values()) out.add(plan);
            }
            return out;
        });
        add("POST", "api/v3/private/insurance/policy", req -> store.createPolicy(me(req), Store.str(req.body(), "plan_id")));
        add("GET", "api/v3/private/insurance/policy/activated", req -> store.policy(me(req)));
        add("POST", "api/v3/private/insurance/policy/pay", req -> store.payPolicy(me(req)));
        add("PUT", "api/v3/private/insurance/policy/change", req -> store.changePolicy(me(req), Store.str(req.body(), "plan_id")));
        add("PUT", "api/v3/private/insurance/policy/cancel", req -> {
            store.cancelPolicy(me(req));
            return null;
        });
        add("GET", "api/v3/private/insurance/policy/{policy_id}/claim", req -> {
            JsonObject p = store.policy(me(req));
            if (!req.vars.get("policy_id").equals(Store.str(p, "policy_id"))) {
                throw Store.error(404, "No policy", "No policy " + req.vars.get("policy_id"));
            }
            return obj("url", baseUrl.get() + "insurance/" + Store.str(p, "policy_id") + "/" + req.q("type"), "type", req.q("type"));
        });
        add("GET", "insurance/{policy_id}/{type}", req -> {
            JsonObject p = null;
            synchronized (store) {
                for (Store.Supplier s : store.suppliers.values()) {
                    if (s.policy != null && req.vars.get("policy_id").equals(Store.str(s.policy, "policy_id"))) p = s.policy;
                }
            }
            if (p == null) throw Store.error(404, "No policy", "No policy " + req.vars.get("policy_id"));
            String html = "<html><body><h1>" + req.vars.get("type") + "</h1><p>Policy " + Store.str(p, "policy_id")
                    + ", plan " + Store.str(p, "plan_id") + ", " + Store.str(p, "state_text") + "</p></body></html>";
            return new Bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        add("GET", "api/v3/private/payment/access-token", req -> {
            Store.Supplier s = me(req);
            String provider = req.q("payment_provider");
            if (provider == null || provider.isEmpty()) throw Store.error(400, "Invalid provider", "A payment provider is required");
            return obj("status", "SUCCESS", "result", obj("access_token", s.id + "." + provider + "." + Long.toHexString((long) Store.now())));
        });
    }

    private JsonObject paymentJson(JsonObject p) {
        String id = Store.str(p, "_id");
        String back = Store.str(p, "return_url");
        // The token of the opened payment, and the merchant id its provider's SDK is started with.
        return obj("data", id, "payment_provider_log_id", id, "token", id,
                "app_id", store.providerAppIds.get(String.valueOf(Store.str(p, "payment_provider"))),
                "message", Store.str(p, "status"),
                "deeplink", back == null ? null : back + (back.contains("?") ? "&" : "?") + "payment_id=" + id,
                "qr_code_url", null, "expired_time", p.get("expired_time"));
    }

    // ---- documents and uploads

    private void documentRoutes() {
        add("GET", "api/v3/public/master-data/countries", req -> {
            JsonArray out = new JsonArray();
            synchronized (store) {
                store.countries.forEach((code, name) -> out.add(obj("code", code, "name", name)));
            }
            return out;
        });
        add("GET", "api/v3/private/supplier/documents", req -> {
            Store.Supplier s = me(req);
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonObject d : s.documents.values()) out.add(d);
            }
            return out;
        });
        add("POST", "api/v3/private/supplier/documents", req -> {
            JsonObject b = req.body();
            Boolean chip = b.has("chip_based_id_cards") && !b.get("chip_based_id_cards").isJsonNull()
                    ? b.get("chip_based_id_cards").getAsBoolean() : null;
            return store.submitDocument(me(req), Store.str(b, "type"), Store.str(b, "img_url"), chip, Store.str(b, "value"));
        });
        Handler asset = req -> {
            me(req);
            LocalServer.Part f = req.file();
            if (f == null) throw Store.error(400, "Empty file", "No file was received");
            return obj("url", fileUrl(store.saveFile(f.contentType, f.data)));
        };
        add("POST", "api/v3/private/assets/images/upload", asset);
        add("POST", "api/v3/private/assets/order-images/upload", asset);
        add("POST", "upload/image", req -> {
            me(req);
            LocalServer.Part f = req.file();
            if (f == null) throw Store.error(400, "Empty file", "No file was received");
            return obj("partner", "local", "location", fileUrl(store.saveFile(f.contentType, f.data)));
        });
        add("POST", "upload/document", req -> {
            Store.Supplier s = me(req);
            LocalServer.Part f = req.file();
            if (f == null) throw Store.error(400, "Empty file", "No file was received");
            String url = fileUrl(store.saveFile(f.contentType, f.data));
            store.submitDocument(s, req.param("doc_type"), url, null, null);
            JsonArray urls = new JsonArray();
            urls.add(url);
            return obj("message", "uploaded", "images_url", urls);
        });
        add("POST", "upload/{type}", req -> {
            me(req);
            LocalServer.Part f = req.file();
            if (f == null) throw Store.error(400, "Empty file", "No file was received");
            String url = fileUrl(store.saveFile(f.contentType, f.data));
            return obj("url", url, "location", url, "file_id", req.q("file_id"), "type", req.vars.get("type"));
        });
        add("GET", "files/{id}", req -> {
            Store.Upload u = store.files.get(req.vars.get("id"));
            if (u == null) throw Store.error(404, "Not found", "No file " + req.vars.get("id"));
            return new Bytes(u.type, u.data);
        });
    }

    // ---- orders (app.location.OrderApi)

    private JsonObject orderJson(JsonObject o, String fields) {
        // A copy: the answer is written out after the store's lock is released, while the app's
        // other calls may change the order.
        return Store.pick(o, fields).deepCopy();
    }

    private static List<String> statuses(String param) {
        List<String> out = new ArrayList<>();
        if (param != null && !param.isEmpty()) {
            for (String s : param.replace('+', ' ').split(",")) out.add(s.trim());
        }
        return out;
    }

    private void orderRoutes() {
        add("GET", "api/v3/private/orders", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                JsonArray out = new JsonArray();
                for (JsonElement e : page(store.ordersFor(s, statuses(req.q("status"))),
                        (int) num(req.q("limit"), 20), (int) num(req.q("offset"), 0))) {
                    out.add(orderJson(e.getAsJsonObject(), req.q("fields")));
                }
                return out;
            }
        });
        add("GET", "api/v3/private/orders/assigning", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                // A waiting group is offered as one order, its group's view.
                List<JsonObject> list = new ArrayList<>();
                Set<String> groups = new HashSet<>();
                for (JsonObject o : store.ordersFor(s, List.of("ASSIGNING"))) {
                    String group = Store.str(o, "group_id");
                    if (group == null) list.add(o);
                    else if (groups.add(group)) list.add(store.groupView(group));
                }
                int limit = (int) num(req.q("limit"), 20);
                int offset = req.q("offset") != null ? (int) num(req.q("offset"), 0) : (int) num(req.q("page"), 0) * limit;
                // Waiting orders of services this driver turned off are hidden; counted per reason.
                int otherServices = 0;
                for (JsonObject o : store.orders.values()) {
                    if ("ASSIGNING".equals(Store.str(o, "status")) && !Store.serves(s, Store.str(o, "service_id"))) otherServices++;
                }
                return obj("orders", page(list, limit, offset), "hidden_orders", obj("service_disabled", otherServices),
                        "count", list.size());
            }
        });
        add("GET", "api/v3/private/orders/by-ids", req -> {
            me(req);
            synchronized (store) {
                JsonArray out = new JsonArray();
                for (String id : String.valueOf(req.q("ids")).split(",")) {
                    JsonObject o = store.orders.get(id.trim());
                    if (o != null) out.add(orderJson(o, req.q("fields")));
                }
                return out;
            }
        });
        add("GET", "api/v3/private/orders/{id}", req -> {
            me(req);
            synchronized (store) {
                return orderJson(store.view(req.vars.get("id")), req.q("fields"));
            }
        });
        add("GET", "api/v3/private/orders/{id}/eta", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                JsonObject o = store.view(req.vars.get("id"));
                // Seconds from the driver's position to each stop in turn, and each leg's [metres, seconds].
                JsonArray eta = new JsonArray();
                JsonArray legs = new JsonArray();
                double lat = s.lat;
                double lng = s.lng;
                double total = 0;
                for (JsonElement e : o.getAsJsonArray("path")) {
                    JsonObject stop = e.getAsJsonObject();
                    double m = Geo.meters(lat, lng, stop.get("lat").getAsDouble(), stop.get("lng").getAsDouble());
                    total += Math.round(m / Geo.SPEED);
                    eta.add(total);
                    JsonArray leg = new JsonArray();
                    leg.add(Math.round(m));
                    leg.add(Math.round(m / Geo.SPEED));
                    legs.add(leg);
                    lat = stop.get("lat").getAsDouble();
                    lng = stop.get("lng").getAsDouble();
                }
                return obj("eta", eta, "lead_time", legs);
            }
        });
        Handler accept = req -> {
            store.accept(me(req), req.param("order_id"));
            return null;
        };
        add("POST", "api/v3/private/orders/accept", accept);
        add("GET", "v1/order/accept", accept);
        Handler pickup = req -> store.pickup(me(req), req.param("order_id"), num(req.param("latitude"), num(req.param("lat"), 0)),
                num(req.param("longitude"), num(req.param("lng"), 0)));
        add("POST", "api/v3/private/orders/pickup", pickup);
        add("GET", "v1/order/pickup", pickup);
        Handler complete = req -> store.complete(me(req), req.param("order_id"), num(req.param("latitude"), num(req.param("lat"), 0)),
                num(req.param("longitude"), num(req.param("lng"), 0)), req.param("tips"));
        add("POST", "api/v3/private/orders/complete", complete);
        add("GET", "v1/order/complete", complete);
        Handler cancel = req -> store.cancel(me(req), req.param("order_id"),
                req.param("code") != null ? req.param("code") : req.param("cancel_code"),
                req.param("info") != null ? req.param("info") : req.param("comment"));
        add("POST", "api/v3/private/orders/cancel", cancel);
        add("GET", "v1/order/cancel", cancel);
        add("GET", "v1/order/fail", req -> store.failStop(me(req), req.q("order_id"), req.q("reason"), req.q("note"), req.q("extra")));
        add("GET", "v1/order/return", req -> store.returned(me(req), req.q("order_id"), req.q("pod_info")));
        add("GET", "v1/order/notify", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                JsonObject o = store.order(req.q("order_id"));
                // The driver's answer to an offer: ACCEPTED takes the order.
                if ("ACCEPTED".equals(req.q("status"))) store.accept(s, Store.str(o, "_id"));
                if (!o.has("notifications")) o.add("notifications", new JsonArray());
                o.getAsJsonArray("notifications").add(obj("notify_id", req.q("notify_id"), "status", req.q("status"),
                        "time", Store.now()));
            }
            return null;
        });
        add("POST", "api/v3/private/orders/pod-method", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                JsonObject o = store.order(req.param("order_id"));
                if (!s.id.equals(Store.str(o, "supplier_id"))) throw Store.error(403, "Not your order", "The order is not assigned to you");
                o.addProperty("supplier_payment_method", req.param("payment_provider"));
                store.collectCod(o, req.param("order_id"), req.param("payment_provider"));
            }
            return null;
        });
        add("POST", "api/v3/private/communicate/call-logs", req -> {
            me(req);
            synchronized (store) {
                JsonObject o = store.order(req.param("order_id"));
                if (!o.has("call_logs")) o.add("call_logs", new JsonArray());
                JsonElement logs = req.body().get("call_log");
                if (logs != null && logs.isJsonArray()) o.getAsJsonArray("call_logs").addAll(logs.getAsJsonArray());
            }
            return null;
        });
        add("POST", "api/v3/private/supplier/tickets", req -> {
            Store.Supplier s = me(req);
            JsonObject t = req.body().deepCopy();
            t.addProperty("time", Store.now());
            synchronized (store) {
                s.tickets.add(t);
            }
            return null;
        });
        add("POST", "api/v3/private/orders/items-description", req -> {
            me(req);
            synchronized (store) {
                JsonObject o = store.order(req.param("order_id"));
                JsonElement items = req.body().get("items");
                o.add("item_descriptions_list", items == null ? new JsonArray() : items);
                o.addProperty("item_descriptions_image", req.param("image"));
            }
            return null;
        });
        add("GET", "api/v3/private/orders/items-description", req -> {
            me(req);
            synchronized (store) {
                JsonObject o = store.order(req.q("order_id"));
                JsonElement items = o.get("item_descriptions_list");
                return obj("items", items == null ? new JsonArray() : items);
            }
        });
        add("GET", "v1/order/rate", req -> {
            store.rate(me(req), req.param("order_id"), (int) num(req.q("rate"), 0), req.q("comment"));
            return null;
        });
        add("POST", "api/v3/private/orders/location", req -> {
            Store.Supplier s = me(req);
            synchronized (store) {
                JsonObject o = store.order(req.param("order_id"));
                s.lat = num(req.param("lat"), s.lat);
                s.lng = num(req.param("lng"), s.lng);
                s.locationTime = Store.now();
                o.add("supplier_location", obj("lat", s.lat, "lng", s.lng, "time", s.locationTime));
            }
            return null;
        });
        add("GET", "api/v3/public/master-data/order-hidden-reasons", req -> {
            JsonArray out = new JsonArray();
            out.add(obj("id", "service_disabled", "title", "Services turned off",
                    "description", "Waiting orders of the services you turned off", "enable", true));
            return out;
        });
        add("GET", "api/v3/public/master-data/services/{id}", req -> {
            return serviceJson(service(req.vars.get("id")));
        });
        // A service's "learn more" page (its supplier_description_url).
        add("GET", "services/{id}", req -> {
            JsonObject service = service(req.vars.get("id"));
            String html = "<html><body><h1>" + Store.str(service, "name") + "</h1><p>" + Store.str(service, "supplier_description_en_us")
                    + "</p><p>" + Store.str(service, "supplier_description_vi_vn") + "</p></body></html>";
            return new Bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }
}
