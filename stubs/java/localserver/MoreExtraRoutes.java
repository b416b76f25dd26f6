/*
 * More paths of the local stand-in for the app's servers (see LocalServer), local runs and tests
 * only: the training courses of a city and their pages (app/data/SupplierApi.getTraining), a
 * supplier's stored file (the api.supplier_file_url setting), the deposit tiers, vehicle types,
 * high-demand areas, unread chats, points balance and setting of app/data/SupplierApi, the device
 * id of api/DriverApiService, and the diagnostic upload (the log.diagnostic_url setting).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Registers extra handlers on a Routes table through routes(), and seeds a Store's course
 * categories, courses, deposit tiers and vehicle types through seedTraining and seedMasterData;
 * the handlers read or write the shared Store while holding its monitor. placeholderImage draws a
 * 48×48 solid PNG only once, saves it with Store.saveFile and caches the id in
 * store.placeholderImageId, so all three seeded courses share one files/ path. Course url and
 * image_url values are held as paths relative to this server: the training handler prefixes
 * routes.baseUrl() on copies, and training/{slug} finds a course by matching "training/" plus the
 * slug against the stored relative url. High-demand surges are computed fresh per request by
 * comparing each service's ASSIGNING orders with ONLINE suppliers that serve it. The supplier-file
 * route turns a document's img_url back into a stored upload by taking the text after its last
 * "files/".
 */
final class MoreExtraRoutes {

    private MoreExtraRoutes() {
    }

    /** A plain solid image, stored once, for the pictures (icons, course images) the stand-in has none of. */
    static String placeholderImage(Store store) {
        synchronized (store) {
            if (store.placeholderImageId == null) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(new Color(0x1E88E5));
                g.fillRect(0, 0, 48, 48);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                store.placeholderImageId = store.saveFile("image/png", out.toByteArray());
            }
            return store.placeholderImageId;
        }
    }

    /** The courses every city gets until an operator adds more (Store's constructor). */
    static void seedTraining(Store store) {
        store.courseCategories.add(category("basics", "Getting started", 1, true));
        store.courseCategories.add(category("safety", "Safe riding", 2, false));
        String image = "files/" + placeholderImage(store);
        store.courses.add(course("First delivery", "Accepting, picking up and completing an order", "basics", image));
        store.courses.add(course("Cash on delivery", "Collecting and transferring COD", "basics", image));
        store.courses.add(course("Riding in the rain", "Keeping you and the parcel dry and safe", "safety", image));
    }

    /** The deposit tiers and vehicle types every city gets until an operator changes them (Store's constructor). */
    static void seedMasterData(Store store) {
        store.tiers.add(tier("motobike", "Bronze", 1, 500000));
        store.tiers.add(tier("motobike", "Silver", 2, 1000000));
        store.tiers.add(tier("motobike", "Gold", 3, 2000000));
        store.tiers.add(tier("other", "Bronze", 1, 1000000));
        store.tiers.add(tier("other", "Silver", 2, 3000000));
        store.vehicleTypes.add(vehicleType("MOTORBIKE", "Motorbike", "Xe máy",
                brand("Honda", "Wave", "Vision"), brand("Yamaha", "Sirius", "Exciter")));
        store.vehicleTypes.add(vehicleType("TRICYCLE", "Tricycle", "Xe ba gác", brand("Tricycle")));
        JsonObject truck = brand("Hyundai", "Porter");
        truck.add("capacities", strings("500 kg", "1000 kg"));
        store.vehicleTypes.add(vehicleType("TRUCK", "Truck", "Xe tải", truck));
    }

    /** A tier: a driver whose deposit reaches value takes cash orders of up to that value. */
    private static JsonObject tier(String group, String name, int index, int value) {
        String privilege = "Cash orders up to " + value + " VND";
        JsonObject deposit = Routes.obj("title", "Deposit " + value + " VND", "title_vi_vn", "Ký quỹ " + value + " VND");
        JsonObject withdrawal = Routes.obj("title", "Below " + value + " VND", "title_vi_vn", "Dưới " + value + " VND");
        return Routes.obj("_id", group + "-" + index, "group", group, "index", index, "value", value,
                "tier_name", name, "tier_name_vi_vn", name, "privileges", strings(privilege),
                "privileges_vi_vn", strings("Nhận đơn thu hộ đến " + value + " VND"),
                "deposit", deposit, "withdrawal", withdrawal, "cities", new JsonArray());
    }

    private static JsonObject vehicleType(String code, String en, String vi, JsonObject... brands) {
        JsonArray list = new JsonArray();
        for (JsonObject b : brands) list.add(b);
        return Routes.obj("code", code, "name_en", en, "name_vi", vi, "description", en, "vehicle", list);
    }

    private static JsonObject brand(String name, String... models) {
        return Routes.obj("brand", name, "model", strings(models), "color", strings("Black", "Red", "White"));
    }

    private static JsonArray strings(String... values) {
        JsonArray out = new JsonArray();
        for (String v : values) out.add(v);
        return out;
    }

    private static JsonObject category(String name, String description, int order, boolean featured) {
        return Routes.obj("name", name, "description", description, "order", order, "is_featured", featured,
                "cities", new JsonArray());
    }

    private static JsonObject course(String title, String description, String category, String image) {
        JsonArray categories = new JsonArray();
        categories.add(category);
        return Routes.obj("title", title, "description", description, "categories", categories,
                "image_url", image, "url", "training/" + title.toLowerCase().replace(' ', '-'), "cities", new JsonArray());
    }

    /** How long a high-demand area stands before the app asks again (seconds). */
    static final int SURGE_SECONDS = 300;

    /**
     * A service is in high demand while more of its orders wait for a driver than there are
     * drivers online for it: one surge each, for the next SURGE_SECONDS.
     */
    private static JsonArray surges(Store store, List<String> serviceIds) {
        JsonArray out = new JsonArray();
        long now = (long) Store.now();
        synchronized (store) {
            for (JsonObject service : store.services.values()) {
                String id = Store.str(service, "_id");
                if (serviceIds != null && !serviceIds.contains(id)) continue;
                int waiting = 0;
                int online = 0;
                for (JsonObject o : store.orders.values()) {
                    if ("ASSIGNING".equals(Store.str(o, "status")) && id.equals(Store.str(o, "service_id"))) waiting++;
                }
                for (Store.Supplier s : store.suppliers.values()) if ("ONLINE".equals(s.status) && Store.serves(s, id)) online++;
                if (waiting <= online) continue;
                String name = Store.str(service, "name");
                out.add(Routes.obj("_id", id + "-" + now, "service_id", id, "service_name", name, "type", "demand",
                        "value", waiting, "is_incentized", false, "create_time", now, "time_from", now,
                        "time_to", now + SURGE_SECONDS, "message", waiting + " " + name + " orders are waiting for a driver"));
            }
        }
        return out;
    }

    /** An empty or missing "cities" list means every city. */
    private static boolean inCity(JsonObject o, String cityId) {
        JsonElement cities = o.get("cities");
        if (cities == null || !cities.isJsonArray() || cities.getAsJsonArray().isEmpty()) return true;
        for (JsonElement c : cities.getAsJsonArray()) if (c.getAsString().equals(cityId)) return true;
        return false;
    }

    static void routes(Routes routes, Store store) {
        routes.add("GET", "api/v3/private/supplier/training", req -> {
            store.session(req.token());
            String city = req.q("city_id");
            if (city == null || city.isEmpty()) throw Store.error(400, "Invalid city", "A city is required");
            JsonArray courses = new JsonArray();
            JsonArray categories = new JsonArray();
            synchronized (store) {
                for (JsonObject c : store.courses) {
                    if (!inCity(c, city)) continue;
                    JsonObject out = c.deepCopy();
                    // Held as a path on this server; handed out as a full address.
                    out.addProperty("url", routes.baseUrl() + Store.str(c, "url"));
                    out.addProperty("image_url", routes.baseUrl() + Store.str(c, "image_url"));
                    courses.add(out);
                }
                for (JsonObject c : store.courseCategories) if (inCity(c, city)) categories.add(c.deepCopy());
            }
            return Routes.obj("courses", courses, "categories", categories);
        });
        routes.add("GET", "training/{slug}", req -> {
            JsonObject course = null;
            synchronized (store) {
                for (JsonObject c : store.courses) if (("training/" + req.vars.get("slug")).equals(Store.str(c, "url"))) course = c;
            }
            if (course == null) throw Store.error(404, "Not found", "No course " + req.vars.get("slug"));
            String html = "<html><body><h1>" + Store.str(course, "title") + "</h1><p>" + Store.str(course, "description")
                    + "</p></body></html>";
            return new Routes.Bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        routes.add("GET", "api/v3/public/master-data/vehicle-types", req -> {
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonObject t : store.vehicleTypes) out.add(t.deepCopy());
            }
            return out;
        });
        routes.add("GET", "api/v3/private/supplier/tiers", req -> {
            store.session(req.token());
            String city = req.q("city_id");
            if (city == null || city.isEmpty()) throw Store.error(400, "Invalid city", "A city is required");
            JsonArray motobike = new JsonArray();
            JsonArray other = new JsonArray();
            synchronized (store) {
                for (JsonObject t : store.tiers) {
                    if (inCity(t, city)) ("motobike".equals(Store.str(t, "group")) ? motobike : other).add(t.deepCopy());
                }
            }
            return Routes.obj("des", "Your deposit decides the cash orders you can take",
                    "des_vi_vn", "Tiền ký quỹ quyết định đơn thu hộ bạn nhận được", "hyper_link", "",
                    "motobike", Routes.obj("tiers", motobike), "other", Routes.obj("tiers", other),
                    "name_hyper_link", "", "name_hyper_link_vi_vn", "");
        });
        routes.add("GET", "api/v3/private/supplier/high-demand-areas", req -> {
            store.session(req.token());
            String ids = req.q("service_ids");
            List<String> wanted = ids == null || ids.isEmpty() ? null : Arrays.asList(ids.split("\\|"));
            return Routes.obj("surges", surges(store, wanted), "interval", SURGE_SECONDS);
        });
        routes.add("GET", "api/v3/private/communicate/chat/unread", req -> {
            Store.Supplier s = store.session(req.token());
            if (!s.id.equals(req.q("supplier_id"))) throw Store.error(403, "Forbidden", "Not your chats");
            // The chats themselves go through the chat service, not this server: it holds no
            // message, so each of the driver's orders asked for has none unread.
            JsonArray orders = new JsonArray();
            synchronized (store) {
                for (String id : String.valueOf(req.q("order_ids")).split(",")) {
                    JsonObject o = store.orders.get(id.trim());
                    if (o != null && s.id.equals(Store.str(o, "supplier_id"))) {
                        orders.add(Routes.obj("id", id.trim(), "count", 0, "last_message", "", "last_message_type", 0, "avatar_url", ""));
                    }
                }
            }
            return Routes.obj("total", 0, "orders", orders);
        });
        routes.add("GET", "api/v3/private/supplier/intelligent-incentive/points/balance", req -> {
            Store.Supplier s = store.session(req.token());
            String type = req.q("vehicle_type") == null || req.q("vehicle_type").isEmpty() ? s.vehicleType : req.q("vehicle_type");
            // The points the driver's completed orders of this vehicle type earned (each order's reward).
            double points = 0;
            synchronized (store) {
                for (JsonObject o : store.orders.values()) {
                    JsonElement reward = o.get("reward");
                    if (s.id.equals(Store.str(o, "supplier_id")) && "COMPLETED".equals(Store.str(o, "status"))
                            && type.equals(Store.str(o, "vehicle_type")) && reward != null && reward.isJsonObject()
                            && reward.getAsJsonObject().has("incentive_point")) {
                        points += reward.getAsJsonObject().get("incentive_point").getAsDouble();
                    }
                }
            }
            return Routes.obj("data", Routes.obj("points", points), "points", (int) points);
        });
        routes.add("GET", "v1/supplier/update_setting", req -> {
            Store.Supplier s = store.session(req.token());
            int value;
            try {
                value = Integer.parseInt(String.valueOf(req.q("value")));
            } catch (NumberFormatException e) {
                throw Store.error(400, "Invalid value", "The setting takes a whole number");
            }
            synchronized (store) {
                s.setting = value;
            }
            return null;
        });
        routes.add("POST", "api/v3/private/supplier/android-id", req -> {
            Store.Supplier s = store.session(req.token());
            String data = req.param("data");
            JsonElement id = data == null ? null : com.google.gson.JsonParser.parseString(data).getAsJsonObject().get("old_device_id");
            synchronized (store) {
                s.oldDeviceId = id == null || id.isJsonNull() ? null : id.getAsString();
            }
            return null;
        });
        routes.add("POST", "system/inputs", req -> {
            synchronized (store) {
                store.diagnostics.add(req.body().deepCopy());
            }
            return null;
        });
        routes.add("GET", "v1/supplier/file", req -> {
            store.session(req.token());
            String url = null;
            synchronized (store) {
                Store.Supplier s = store.suppliers.get(req.q("supplier_id"));
                JsonObject d = s == null ? null : s.documents.get(String.valueOf(req.q("type")));
                if (d != null) url = Store.str(d, "img_url");
            }
            int at = url == null ? -1 : url.lastIndexOf("files/");
            Store.Upload u = at < 0 ? null : store.files.get(url.substring(at + "files/".length()));
            if (u == null) throw Store.error(404, "Not found", "No " + req.q("type") + " of " + req.q("supplier_id"));
            return new Routes.Bytes(u.type, u.data);
        });
    }
}
