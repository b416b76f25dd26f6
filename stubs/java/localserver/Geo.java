/*
 * Geocoding and routing answers of the local stand-in for the app's servers (see LocalServer),
 * local runs and tests only. It holds no map: places are the addressed stops of the orders it
 * holds, and a route is the straight line between the points at a fixed city speed.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Geo {

    /** Average city speed in metres per second used for durations. */
    static final double SPEED = 25 / 3.6;

    private Geo() {
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Google's encoded polyline (precision 5) of lat/lng points, as OSRM gives its geometry. */
    static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long prevLat = 0;
        long prevLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encode(lat - prevLat, out);
            encode(lng - prevLng, out);
            prevLat = lat;
            prevLng = lng;
        }
        return out.toString();
    }

    private static void encode(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** A known place: an addressed stop of a held order. */
    private static final class Place {
        final String id;
        final String label;
        final double lat;
        final double lng;

        Place(String id, String label, double lat, double lng) {
            this.id = id;
            this.label = label;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static List<Place> places(Store store) {
        List<Place> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                JsonArray path = o.getAsJsonArray("path");
                for (int i = 0; i < path.size(); i++) {
                    JsonObject stop = path.get(i).getAsJsonObject();
                    String address = Store.str(stop, "address");
                    if (address == null) continue;
                    boolean seen = false;
                    for (Place p : out) seen |= p.label.equals(address);
                    if (!seen) {
                        out.add(new Place(Store.str(o, "_id") + "-" + i, address,
                                stop.get("lat").getAsDouble(), stop.get("lng").getAsDouble()));
                    }
                }
            }
        }
        return out;
    }

    private static JsonObject feature(Place p, double distanceKm) {
        JsonArray coordinates = new JsonArray();
        coordinates.add(p.lng);
        coordinates.add(p.lat);
        return Routes.obj("type", "Feature",
                "properties", Routes.obj("id", p.id, "layer", "address", "source", "local", "name", p.label,
                        "label", p.label, "place_id", p.id, "distance", distanceKm),
                "geometry", Routes.obj("type", "Point", "coordinates", coordinates));
    }

    /** Grid cell size in degrees of the demand heatmap (about 1 km). */
    static final double CELL = 0.01;

    /** Demand areas: grid cells holding the pickups of waiting orders of a city's services. */
    private static JsonObject heatmap(Store store, String cityId) {
        java.util.Map<String, int[]> cells = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (!"ASSIGNING".equals(Store.str(o, "status"))) continue;
                JsonObject service = store.services.get(Store.str(o, "service_id"));
                if (cityId != null && service != null && !cityId.equals(Store.str(service, "city_id"))) continue;
                JsonObject pickup = o.getAsJsonArray("path").get(0).getAsJsonObject();
                long row = (long) Math.floor(pickup.get("lat").getAsDouble() / CELL);
                long col = (long) Math.floor(pickup.get("lng").getAsDouble() / CELL);
                cells.computeIfAbsent(row + "_" + col, k -> new int[]{(int) row, (int) col, 0})[2]++;
            }
        }
        JsonArray areas = new JsonArray();
        for (java.util.Map.Entry<String, int[]> e : cells.entrySet()) {
            double lat = e.getValue()[0] * CELL;
            double lng = e.getValue()[1] * CELL;
            List<double[]> ring = List.of(new double[]{lat, lng}, new double[]{lat, lng + CELL},
                    new double[]{lat + CELL, lng + CELL}, new double[]{lat + CELL, lng}, new double[]{lat, lng});
            JsonArray coordinates = new JsonArray();
            for (double[] p : ring) {
                JsonArray point = new JsonArray();
                point.add(p[1]);
                point.add(p[0]);
                coordinates.add(point);
            }
            JsonArray rings = new JsonArray();
            rings.add(coordinates);
            areas.add(Routes.obj("id", e.getKey(), "hexagon_id", e.getKey(), "demand_score_all", e.getValue()[2],
                    "demand_score_instant", e.getValue()[2], "polygon", Routes.obj("type", "Polygon", "coordinates", rings),
                    "polyline", polyline(ring), "write_time", Store.now()));
        }
        return Routes.obj("city_id", cityId, "demand_area", areas, "timestamp", Store.now(), "type", "demand");
    }

    static void routes(Routes routes, Store store) {
        routes.add("GET", "api/v3/private/supplier/heatmap-data", req -> {
            JsonObject map = heatmap(store, req.q("city_id"));
            map.addProperty("vehicle_type", store.session(req.token()).vehicleType);
            return map;
        });
        // Unlike OSRM, which follows the road network, the distance here is the sum of straight
        // great-circle legs between the given points in metres, and the duration is that distance
        // at SPEED, so a 1000 m route gives 144 s; the answer also lacks OSRM's per-route legs and
        // its waypoints list.
        Routes.Handler route = req -> {
            List<double[]> points = new ArrayList<>();
            for (String pair : req.vars.get("points").split(";")) {
                String[] lngLat = pair.split(",");
                points.add(new double[]{Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])});
            }
            if (points.size() < 2) throw Store.error(400, "InvalidQuery", "A route needs two points");
            double distance = 0;
            for (int i = 1; i < points.size(); i++) {
                distance += meters(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
            }
            double duration = Math.round(distance / SPEED);
            String geometry = polyline(points);
            JsonArray list = new JsonArray();
            list.add(Routes.obj("geometry", geometry, "duration", duration, "distance", distance));
            return Routes.obj("code", "Ok", "duration", duration, "distance", distance, "geometry", geometry, "routes", list);
        };
        routes.add("GET", "osrm/route/v1/{profile}/{points}", route);
        routes.add("GET", "route/v1/{profile}/{points}", route);
        routes.add("GET", "geo/reverse", req -> {
            double lat = Routes.num(req.q("lat"), Double.NaN);
            double lng = Routes.num(req.q("lng"), Routes.num(req.q("lon"), Double.NaN));
            double radius = Routes.num(req.q("boundary.circle.radius"), 2000);
            Place best = null;
            double bestDistance = Double.MAX_VALUE;
            for (Place p : places(store)) {
                double d = meters(lat, lng, p.lat, p.lng);
                if (d <= radius && d < bestDistance) {
                    best = p;
                    bestDistance = d;
                }
            }
            if (best == null) throw Store.error(404, "Not found", "No known place near " + lat + "," + lng);
            return Routes.obj("data", feature(best, bestDistance / 1000));
        });
        routes.add("GET", "geo/autocomplete", req -> {
            String text = String.valueOf(req.q("text")).toLowerCase();
            double lat = Routes.num(req.q("focus.point.lat"), Double.NaN);
            double lng = Routes.num(req.q("focus.point.lon"), Double.NaN);
            List<JsonObject> found = new ArrayList<>();
            List<Double> distances = new ArrayList<>();
            for (Place p : places(store)) {
                if (!p.label.toLowerCase().contains(text)) continue;
                double d = Double.isNaN(lat) ? 0 : meters(lat, lng, p.lat, p.lng);
                int at = 0;
                while (at < distances.size() && distances.get(at) <= d) at++;
                distances.add(at, d);
                found.add(at, feature(p, d / 1000));
            }
            JsonArray features = new JsonArray();
            for (JsonElement f : found) features.add(f);
            JsonArray sources = new JsonArray();
            sources.add("local");
            return Routes.obj("source_list", sources, "features", features);
        });
        routes.add("GET", "geo/detail", req -> {
            for (Place p : places(store)) {
                if (p.id.equals(req.q("place_id"))) {
                    return Routes.obj("geometry", Routes.obj("location", Routes.obj("lat", p.lat, "lng", p.lng)));
                }
            }
            throw Store.error(404, "Not found", "No place " + req.q("place_id"));
        });
    }
}
