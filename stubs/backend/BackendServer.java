/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
 * machine, at the host and port of Config.BASE_URL. Users, products and transaction types come
 * from data.json beside this file; attendance logs and stock rows that the app posts are kept in
 * memory and show in later answers. Every request is a form-encoded POST; every answer is JSON
 * with "status" "1", or "0" and a "message". Started by the tests, or by hand (README).
 */
package backend;

import com.dalbetix.neelanalyticemporio.Functions.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    public static final List<JSONObject> attendanceLogs = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> stockRows = new CopyOnWriteArrayList<>();
    private static JSONObject data;
    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in answering at " + Config.BASE_URL);
    }

    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        final URI base = URI.create(Config.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(base.getPath().length());
                JSONObject answer;
                try {
                    if (!exchange.getRequestMethod().equals("POST")) {
                        throw new IllegalArgumentException("Only POST is answered");
                    }
                    answer = answer(name, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                } catch (IllegalArgumentException | JSONException e) {
                    answer = new JSONObject(Map.of("status", "0", "message", String.valueOf(e.getMessage())));
                }
                byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    throw new IllegalArgumentException("Malformed form body");
                }
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String param(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Missing " + key);
        }
        return value;
    }

    // the user whose field key holds value
    private static JSONObject user(String key, String value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("Unknown user");
    }

    private static JSONObject loggedIn(Map<String, String> form) throws JSONException {
        JSONObject user = user("user_name", param(form, "user_name"));
        if (!user.getString("user_password").equals(param(form, "user_password"))) {
            throw new IllegalArgumentException("Wrong password");
        }
        return user;
    }

    private static JSONObject answer(String name, Map<String, String> form) throws JSONException {
        JSONObject ok = new JSONObject().put("status", "1");
        switch (name) {
            case "login": {
                JSONObject user = loggedIn(form);
                return ok.put("user_id", user.getString("user_id")).put("user_outlet", user.getString("user_outlet"))
                        .put("user_name", user.getString("name")).put("user_role", user.getString("user_role"));
            }
            case "loginCheck": {
                String person = loggedIn(form).getString("name");
                String today = LocalDate.now().toString();
                JSONArray userLog = new JSONArray();
                for (JSONObject log : attendanceLogs) {
                    if (log.getString("Name").equals(person) && log.getString("log_time").startsWith(today)) {
                        userLog.put(new JSONObject().put("InOut", log.getString("InOut")).put("Time", log.getString("log_time")));
                    }
                }
                return ok.put("user_log", userLog);
            }
            case "attendanceLog": {
                JSONObject log = new JSONObject();
                for (String key : new String[]{"Time", "Name", "Outlet", "InOut", "log_time", "Longitude", "Latitude"}) {
                    log.put(key, param(form, key));
                }
                user("name", log.getString("Name"));
                attendanceLogs.add(log);
                return ok.put("message", log.getString("InOut") + " logged for " + log.getString("Name"));
            }
            case "getProducts":
                user("user_id", param(form, "user_id"));
                return ok.put("products", data.getJSONArray("products"));
            case "getStockInteriorsType": {
                user("user_id", param(form, "user_id"));
                JSONArray types = new JSONArray();
                JSONArray trnTypes = data.getJSONArray("trn_types");
                for (int i = 0; i < trnTypes.length(); i++) {
                    types.put(new JSONObject().put("trn_type", trnTypes.getString(i)));
                }
                return ok.put("products", types);
            }
            case "updateProductsStock": {
                user("user_id", param(form, "user_id"));
                JSONArray rows = new JSONObject(param(form, "products")).getJSONArray("products");
                for (int i = 0; i < rows.length(); i++) {
                    stockRows.add(rows.getJSONObject(i));
                }
                return ok.put("message", "for " + rows.length() + " products");
            }
            default:
                throw new IllegalArgumentException("Unknown request " + name);
        }
    }
}
