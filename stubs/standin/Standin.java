/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): one JDK
   HTTP server on a free local port, started in-process by tests and the start command. start()
   sets the system property ec.server to its base URL, so the app's *.example hosts come here.
   It answers POST form requests on the request classes' paths in the app's envelope
   {"retCode":"0","retMsg":...,<payload>}, "-3" on a user route without a known token, and
   serves a solid-colour PNG for every GET of an image path (.png, .jpg, .gif). The payment
   gateway (PayGateway) answers on its own path. A payment that a provider's stand-in answers paid
   reaches the routes as the provider's server notice would (paid). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class Standin {

    public static final String DATA_FILE = "stubs/standin/data.json";

    /** One route: the payload fields of the answer (or fail(...)) for a request. */
    public interface Route {
        JsonObject answer(Call call) throws Exception;
    }

    /** A request: its form fields and the user of its token. */
    public static class Call {
        public final JsonObject form;
        public final JsonObject user;

        Call(JsonObject form, JsonObject user) {
            this.form = form;
            this.user = user;
        }

        public String str(String name) {
            JsonElement v = form.get(name);
            return v == null ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }

        public int num(String name, int dflt) {
            String v = str(name);
            return v == null || v.isEmpty() ? dflt : (int) Double.parseDouble(v);
        }

        /** The logged-in user's id. */
        public int userId() {
            return user.get("userId").getAsInt();
        }

        /** The shop of the logged-in user, "0" when he has none. */
        public String shopId() {
            return user.has("shopId") ? user.get("shopId").getAsString() : "0";
        }

        /** A form field sent once (a value) or several times (an array), as an array; none when empty. */
        public JsonArray list(String name) {
            JsonElement v = form.get(name);
            JsonArray out = new JsonArray();
            if (v != null && v.isJsonArray()) {
                out.addAll(v.getAsJsonArray());
            } else if (v != null && !(v.isJsonPrimitive() && v.getAsString().isEmpty())) {
                out.add(v);
            }
            return out;
        }

        /** A page of rows by the request's page and rows fields (all rows when rows is absent). */
        public JsonArray page(List<JsonObject> rows) {
            return Store.page(rows, num("page", 1), num("rows", 0));
        }

        /** The payload of a paged answer (PageBaseResponse): {data: page, pageNum, pageSize, pages, total}. */
        public JsonObject paged(List<JsonObject> rows) {
            JsonObject out = data(page(rows));
            int size = num("rows", 0);
            out.addProperty("pageNum", Math.max(num("page", 1), 1));
            out.addProperty("pageSize", size);
            out.addProperty("pages", size > 0 ? (rows.size() + size - 1) / size : 1);
            out.addProperty("total", rows.size());
            return out;
        }
    }

    public final String url;
    public final Store store;
    public final PayGateway pay = new PayGateway();
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> userRoutes = new HashSet<>();
    private final List<Consumer<String>> notices = new ArrayList<>();
    private static volatile Standin running;

    private Standin(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // the payment gateway: the plug-in's open-API address (assets: https://openapi*.pay.example/gateway.html)
        server.createContext("/gateway.html", pay);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        Routes.register(this);
        RoutesCommon.register(this);
        RoutesAccount.register(this);
        RoutesGoods.register(this);
        RoutesCart.register(this);
        RoutesOrders.register(this);
        RoutesCoupons.register(this);
        RoutesMerchant.register(this);
        RoutesPlatform.register(this);
        RoutesMoney.register(this);
        RoutesChat.register(this);
        RoutesLocal.register(this);
    }

    /** Starts a server over a fresh store from DATA_FILE and points ec.server at it. */
    public static Standin start() throws IOException {
        Standin s = new Standin(new Store(DATA_FILE));
        s.server.start();
        System.setProperty("ec.server", s.url);
        running = s;
        return s;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("ec.server");
        if (running == this) {
            running = null;
        }
    }

    /** What a provider's server notice of a paid payment does; the notice names the payment's number. */
    public void onPaid(Consumer<String> notice) {
        notices.add(notice);
    }

    /**
     * A provider's server notice: the payment of number no (a prepay id, trade or order number) is paid. The
     * payment stand-ins send it when a test's own call has made them answer paid; nothing runs while no server does.
     */
    public static void paid(String no) {
        Standin s = running;
        if (s != null) {
            synchronized (s) {
                s.notices.forEach(notice -> notice.accept(no));
            }
        }
    }

    /** A route open to everyone; one path has one route. */
    public void route(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("two routes on " + path);
        }
    }

    /** A route that needs the token of a logged-in user (else "-3"). */
    public void userRoute(String path, Route route) {
        route(path, route);
        userRoutes.add(path);
    }

    /** A GET answered with the bytes (an image, a file) that body makes from the raw query. */
    public void get(String path, String type, Function<String, byte[]> body) {
        server.createContext(path, ex -> send(ex, 200, type, body.apply(ex.getRequestURI().getRawQuery())));
    }

    /** The payload {"data": data}. */
    public static JsonObject data(JsonElement data) {
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** A business error: retCode code, retMsg msg. */
    public static JsonObject fail(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("retCode", code);
        out.addProperty("retMsg", msg);
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.matches(".*\\.(png|jpe?g|gif)")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                System.err.println("standin: no route for " + path);
                send(ex, 404, "text/plain", ("no route for " + path).getBytes("UTF-8"));
                return;
            }
            JsonObject form = form(ex);
            JsonElement token = form.get("token");
            Call call = new Call(form, store.user(token == null ? null : token.getAsString()));
            JsonObject out = fail("0", "成功");
            JsonObject payload;
            // one request or provider notice at a time changes the store's rows
            synchronized (this) {
                payload = userRoutes.contains(path) && call.user == null ? fail("-3", "请先登录") : route.answer(call);
            }
            for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** Query and form fields; a repeated key gathers into an array, a value starting with { or [ is JSON. */
    private static JsonObject form(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String text = new String(readAll(ex.getRequestBody()), "UTF-8") + "&" + (query == null ? "" : query);
        Map<String, List<JsonElement>> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            JsonElement v = new JsonPrimitive(value);
            if (value.startsWith("{") || value.startsWith("[")) {
                try {
                    v = JsonParser.parseString(value);
                } catch (RuntimeException notJson) {
                    // kept as text
                }
            }
            fields.computeIfAbsent(key, k -> new ArrayList<>()).add(v);
        }
        JsonObject form = new JsonObject();
        for (Map.Entry<String, List<JsonElement>> e : fields.entrySet()) {
            if (e.getValue().size() == 1) {
                form.add(e.getKey(), e.getValue().get(0));
            } else {
                JsonArray all = new JsonArray();
                e.getValue().forEach(all::add);
                form.add(e.getKey(), all);
            }
        }
        return form;
    }

    /** A 64x64 PNG in a light colour taken from the path, so different images differ. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x808080 | path.hashCode() & 0xffffff);
        img.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
