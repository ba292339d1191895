/*
 * Stand-in for the REST server run by the app's maker, which cannot be had here.
 * It answers the app's "api/v1/" calls over plain HTTP on 127.0.0.1,
 * keeping real state: users and their points, login tokens, history, daily limits and spins,
 * all seeded from stubs/server/seed.json and put back to the seed by reset().
 */
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    private static final Path SEED = Path.of("stubs", "server", "seed.json");
    private static final String PREFIX = "/api/v1/";
    private static final Set<String> ROUTES = Set.of(
            "POST login/0", "POST reward-request/0", "GET spin/0", "GET checkspin/1", "GET cr_spin/2",
            "GET cr_daily/1", "GET web/1", "GET cr_web/2", "GET video/1", "GET cr_video/2",
            "GET apps/1", "GET cr_app/2", "GET rewards/0", "GET history/1", "GET about/0");

    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private JSONObject seed;
    private final Map<String, JSONObject> users = new HashMap<>();          // cust_id -> user (holds "points")
    private final Map<String, String> tokens = new HashMap<>();             // token -> cust_id
    private final Map<String, List<JSONObject>> history = new HashMap<>();  // cust_id -> entries, newest first
    private final Set<String> claims = new HashSet<>();                     // "kind|uid|id[|date]" already credited
    private final Map<String, Integer> spins = new HashMap<>();             // "uid|date" -> spins that day

    private record Reply(int status, JSONObject body) {}

    private StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PREFIX, this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public synchronized void reset() {
        users.clear(); tokens.clear(); history.clear(); claims.clear(); spins.clear();
        try {
            seed = new JSONObject(Files.readString(SEED, StandardCharsets.UTF_8));
            JSONArray list = seed.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject u = list.getJSONObject(i);
                users.put(u.getString("cust_id"), u);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + SEED.toAbsolutePath(), e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed " + SEED.toAbsolutePath(), e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized int balance(String userId) {
        JSONObject u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("unknown user " + userId);
        return u.optInt("points");
    }

    public static void main(String[] args) throws Exception {
        int port;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            java.net.URL base = new java.net.URL(com.app.frogreward.Method.decryptIt(com.app.frogreward.BuildConfig.API));
            port = base.getPort() != -1 ? base.getPort() : base.getDefaultPort();
        }
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + PREFIX);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            int status;
            String text;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Reply reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestHeaders(), body);
                status = reply.status();
                text = reply.body().toString();
            } catch (RuntimeException | JSONException e) {
                status = 500;
                text = "{\"success\":0,\"message\":" + JSONObject.quote("server error: " + e) + "}";
            }
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private synchronized Reply route(String method, String path, Headers headers, String body) throws JSONException {
        String rest = path.substring(PREFIX.length());
        if (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        String[] p = rest.split("/", -1);
        String key = method + " " + p[0] + "/" + (p.length - 1);
        if (rest.isEmpty() || !ROUTES.contains(key)) return new Reply(404, new JSONObject().put("message", "not found"));
        if (method.equals("GET") && !tokens.containsKey(bearer(headers))) {
            return new Reply(401, new JSONObject().put("message", "unauthorized"));
        }
        JSONObject out = switch (key) {
            case "POST login/0" -> login(parse(body));
            case "POST reward-request/0" -> rewardRequest(headers.getFirst("Authorization"), parse(body));
            case "GET spin/0" -> wheel();
            case "GET checkspin/1" -> new JSONObject().put("spinlimit", seed.getInt("spin_limit"))
                    .put("count", spins.getOrDefault(p[1] + "|" + today(), 0));
            case "GET cr_spin/2" -> data(crSpin(p[1], p[2]));
            case "GET cr_daily/1" -> data(claim(p[1], "daily", "", true, seed.getString("daily_points"), "Daily check-in"));
            case "GET web/1" -> webList(p[1]);
            case "GET cr_web/2" -> data(claimItem(p[1], "web", "sites", "id", p[2], "point", "title", true));
            case "GET video/1" -> users.containsKey(p[1])
                    ? new JSONObject().put("success", 1).put("data", seed.getJSONArray("videos"))
                    : new JSONObject().put("success", 0).put("message", "Unknown user");
            case "GET cr_video/2" -> data(claimItem(p[1], "video", "videos", "id", p[2], "point", "title", true));
            case "GET apps/1" -> data(users.containsKey(p[1]) ? seed.getJSONArray("apps") : new JSONArray());
            case "GET cr_app/2" -> data(claimItem(p[1], "app", "apps", "app_id", p[2], "points", "app_name", false));
            case "GET rewards/0" -> new JSONObject().put("success", 1).put("data", seed.getJSONArray("rewards"));
            case "GET history/1" -> data(new JSONArray(history.getOrDefault(p[1], List.of())));
            case "GET about/0" -> data(new JSONArray().put(seed.getJSONObject("about")));
            default -> throw new IllegalStateException(key);
        };
        return new Reply(200, out);
    }

    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String bearer(Headers headers) {
        String auth = headers.getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
    }

    private static JSONObject data(Object value) throws JSONException {
        return new JSONObject().put("data", value);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    // ---- endpoints ----

    private JSONObject login(JSONObject req) throws JSONException {
        String email = req.optString("email").trim(), password = req.optString("password");
        if (email.isEmpty() || password.isEmpty()) {
            return new JSONObject().put("success", 0).put("message", "Please enter your email and password");
        }
        for (JSONObject u : users.values()) {
            if (u.getString("email").equalsIgnoreCase(email) && u.getString("password").equals(password)) {
                byte[] raw = new byte[16];
                random.nextBytes(raw);
                String token = java.util.HexFormat.of().formatHex(raw);
                tokens.put(token, u.getString("cust_id"));
                JSONObject r = new JSONObject();
                for (String f : new String[] {"cust_id", "name", "email", "phone", "refferal_id"}) r.put(f, u.getString(f));
                return new JSONObject().put("success", 1).put("response", r.put("token", token));
            }
        }
        return new JSONObject().put("success", 0).put("message", "Wrong email or password for " + email);
    }

    private JSONObject wheel() throws JSONException {
        JSONArray w = seed.getJSONArray("wheel");
        JSONObject d = new JSONObject();
        for (int i = 0; i < w.length(); i++) {
            d.put("position_" + (i + 1), w.getJSONObject(i).getString("points"));
            d.put("pc_" + (i + 1), w.getJSONObject(i).getString("color"));
        }
        return data(d);
    }

    private String crSpin(String uid, String points) throws JSONException {
        if (!users.containsKey(uid)) return "Unknown user " + uid + ": nothing credited";
        JSONArray w = seed.getJSONArray("wheel");
        boolean onWheel = false;
        for (int i = 0; i < w.length(); i++) onWheel |= w.getJSONObject(i).getString("points").equals(points);
        if (!onWheel) return points + " points is not on the wheel: nothing credited";
        String key = uid + "|" + today();
        int used = spins.getOrDefault(key, 0), limit = seed.getInt("spin_limit");
        if (used >= limit) return "You have used all " + limit + " spins for today, come back tomorrow";
        spins.put(key, used + 1);
        credit(uid, points, "Spin", "spin");
        return "You won " + points + " points! Spins left today: " + (limit - used - 1);
    }

    private JSONObject webList(String uid) throws JSONException {
        if (!users.containsKey(uid)) return new JSONObject().put("success", 0).put("message", "Unknown user");
        JSONArray left = new JSONArray(), sites = seed.getJSONArray("sites");
        for (int i = 0; i < sites.length(); i++) {
            JSONObject s = sites.getJSONObject(i);
            if (!claims.contains("web|" + uid + "|" + s.getString("id") + "|" + today())) left.put(s);
        }
        return left.length() == 0 ? new JSONObject().put("success", 0)
                : new JSONObject().put("success", 1).put("data", left);
    }

    /** Credits the item of seed list {@code listName} whose {@code idField} is {@code id}. */
    private String claimItem(String uid, String kind, String listName, String idField, String id,
                             String pointField, String titleField, boolean perDay) throws JSONException {
        JSONArray items = seed.getJSONArray(listName);
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            if (it.getString(idField).equals(id)) {
                return claim(uid, kind, id, perDay, it.getString(pointField), it.getString(titleField));
            }
        }
        return "Unknown " + kind + " offer " + id + ": nothing credited";
    }

    /** Credits {@code points} once per day (perDay) or once ever, under the claim key kind|uid|id. */
    private String claim(String uid, String kind, String id, boolean perDay, String points, String title) throws JSONException {
        if (!users.containsKey(uid)) return "Unknown user " + uid + ": nothing credited";
        String key = kind + "|" + uid + "|" + id + (perDay ? "|" + today() : "");
        if (!claims.add(key)) {
            return perDay ? "You already earned the points for " + title + " today, come back tomorrow"
                    : "You already earned the points for " + title;
        }
        credit(uid, points, title, kind);
        return "You earned " + points + " points for " + title;
    }

    private JSONObject rewardRequest(String auth, JSONObject req) throws JSONException {
        JSONObject basic = seed.getJSONObject("basic_auth");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (basic.getString("user") + ":" + basic.getString("password")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(auth == null ? "" : auth.trim())) return fail("Not authorized to request rewards");
        String mobile = req.optString("mobile").trim(), uid = req.optString("user_id").trim();
        String type = req.optString("type", "reward");
        if (mobile.isEmpty()) return fail("Please enter your " + type + " ID");
        JSONObject user = users.get(uid);
        if (user == null) return fail("Unknown user " + uid);
        int amount;
        try {
            amount = Integer.parseInt(req.optString("amount").trim());
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (amount <= 0) return fail("Invalid amount " + req.optString("amount"));
        int have = user.getInt("points");
        if (have < amount) return fail("Not enough points: you have " + have + ", " + type + " needs " + amount);
        user.put("points", have - amount);
        addHistory(uid, type, "reward", "debit", amount);
        return new JSONObject().put("success", 1).put("data", "Your request for " + type + " ("
                + req.optString("orginal_amount") + ") to " + mobile + " was received; " + amount
                + " points taken, " + (have - amount) + " left");
    }

    private static JSONObject fail(String reason) throws JSONException {
        return new JSONObject().put("success", 0).put("data", reason);
    }

    private void credit(String uid, String points, String remarks, String offerType) throws JSONException {
        int n = Integer.parseInt(points);
        JSONObject u = users.get(uid);
        u.put("points", u.getInt("points") + n);
        addHistory(uid, remarks, offerType, "credit", n);
    }

    private void addHistory(String uid, String remarks, String offerType, String type, int amount) throws JSONException {
        history.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, new JSONObject().put("remarks", remarks)
                .put("offer_type", offerType).put("date", today()).put("type", type).put("amount", String.valueOf(amount)));
    }
}
