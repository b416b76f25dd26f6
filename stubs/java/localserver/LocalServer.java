/*
 * Stand-in for the app's servers (its API, upload, geocoding and routing calls), for runs
 * and tests on this machine only: it listens on 127.0.0.1 and keeps its state in memory.
 * It is not the real service. It serves only the paths the app's code calls (see Routes) and
 * computes each answer from what it received and holds (see Store).
 *
 * Start: LocalServer.start(port) (0 = any free port); point the app at it with the setting
 * server.host = host() (system property app.server.host, read by app.config.Settings); stop().
 * From a shell: java -cp <classes>:<gson.jar> localserver.LocalServer [port [mobile name]]
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Routes routes;

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        routes = new Routes(store, this::baseUrl);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for the app's API base URL (ends with a slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** "http://127.0.0.1:PORT", the value for the app's setting server.host (app.server.host). */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    /** The state the answers are computed from (tests read and seed it). */
    public Store store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = Req.read(ex);
            Object answer = routes.dispatch(req);
            code = 200;
            if (answer instanceof Routes.Bytes) {
                out = ((Routes.Bytes) answer).data;
                type = ((Routes.Bytes) answer).type;
            } else {
                out = GSON.toJson(answer == null ? new JsonObject() : answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            code = e.code;
            out = GSON.toJson(e.body()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            out = GSON.toJson(new ApiError(400, "Bad request", String.valueOf(e.getMessage())).body())
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An error answer in the shape api.error.ApiException reads (title, description, error_code). */
    static final class ApiError extends RuntimeException {
        final int code;
        final String title;

        ApiError(int code, String title, String description) {
            super(description);
            this.code = code;
            this.title = title;
        }

        JsonObject body() {
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            o.addProperty("description", getMessage());
            o.addProperty("error_code", title.matches("[A-Z_]+") ? title : title.toLowerCase().replace(' ', '_'));
            return o;
        }
    }

    /** One multipart part. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A received request: method, path, query, JSON body or multipart parts, bearer token. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> vars = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        JsonElement json;
        String bearer;

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) r.parseQuery(q);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) r.bearer = auth.substring(7).trim();
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                String ctype = ex.getRequestHeaders().getFirst("Content-Type");
                String boundary = boundary(ctype, body);
                if (boundary != null) {
                    parseMultipart(body, boundary, r.parts);
                } else if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
                    // Form fields (Retrofit's @FormUrlEncoded) are read like query values.
                    r.parseQuery(new String(body, StandardCharsets.UTF_8));
                } else {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    if (text.startsWith("{") || text.startsWith("[")) r.json = JsonParser.parseString(text);
                }
            }
            return r;
        }

        private void parseQuery(String q) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                query.put(decode(k), decode(v));
            }
        }

        String q(String key) {
            return query.get(key);
        }

        /** A value from the query, the JSON body or a multipart text part, in that order. */
        String param(String key) {
            String v = query.get(key);
            if (v == null && json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(key);
                if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (v == null && parts.containsKey(key) && parts.get(key).filename == null) v = parts.get(key).text();
            return v;
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** The session token: the "token" query or part, else the bearer header. */
        String token() {
            String t = param("token");
            if (t == null || t.isEmpty() || "null".equals(t)) t = bearer;
            return t;
        }

        /** The first part that carries a file. */
        Part file() {
            for (Part p : parts.values()) if (p.filename != null) return p;
            return null;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The boundary from the Content-Type, or from the body's first line when the header lost it. */
    private static String boundary(String ctype, byte[] body) {
        if (ctype != null && ctype.contains("boundary=")) {
            String b = ctype.substring(ctype.indexOf("boundary=") + 9).trim();
            if (b.startsWith("\"")) b = b.substring(1, b.indexOf('"', 1));
            return b;
        }
        if (body.length > 2 && body[0] == '-' && body[1] == '-') {
            int end = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (end > 2) return new String(body, 2, end - 2, StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Part> into) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            Part p = new Part();
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // the CRLF before the delimiter
            p.data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, p.data, 0, p.data.length);
            if (p.name != null) into.put(p.name, p);
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        String marker = key + "=\"";
        int i = 0;
        while ((i = line.indexOf(marker, i)) >= 0) {
            // "name=" must not be the tail of "filename="
            if (i == 0 || line.charAt(i - 1) == ' ' || line.charAt(i - 1) == ';') {
                int end = line.indexOf('"', i + marker.length());
                return end < 0 ? null : line.substring(i + marker.length(), end);
            }
            i += marker.length();
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /**
     * Runs the stand-in until the process ends. Arguments: [port] [mobile name]; with a mobile and
     * name a supplier account is registered for that number. One-time codes are printed.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalServer server = start(port);
        server.store.codeListener = (mobile, code) -> System.out.println("one-time code for " + mobile + ": " + code);
        if (args.length > 2) {
            List<String> rest = new ArrayList<>(List.of(args).subList(2, args.length));
            server.store.register(args[1], "VN", String.join(" ", rest), null, 0, 0, null);
        }
        System.out.println("local stand-in server listening at " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
