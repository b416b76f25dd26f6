/*
 * More paths of the local stand-in for the app's servers (see LocalServer), local runs and tests
 * only: the training courses of a city (app/data/SupplierApi.getTraining) and a supplier's stored
 * file (the api.supplier_file_url setting, app/util/AndroidUtils.buildSupplierFileUrl).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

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
