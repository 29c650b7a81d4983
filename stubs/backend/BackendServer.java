/*
 * Stand-in for the app's backend servers, which can't be had here: one small HTTP server on
 * loopback that computes each answer from the request and stubs/backend/data.json. start() points
 * the JVM's http.proxyHost/http.proxyPort at it, so the app's own URLs reach it unchanged. It
 * answers the city list, service info, experts, shop navigation and search, promotions, update
 * check and apk, SMS code and verification, feedback, logs, crash logs, image uploads and pushes.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class BackendServer {

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // mobile -> code, time sent
    private final Map<String, Integer> codeRequests = new HashMap<>();
    private final Map<String, List<String>> pushes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server on a free loopback port and sends the JVM's HTTP through it. */
    public static BackendServer start() throws IOException, JSONException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        BackendServer backend = new BackendServer(new JSONObject(json));
        backend.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        return backend;
    }

    /** Stops answering; the proxy setting stays, so the app's requests then fail. */
    public void stop() {
        server.stop(0);
    }

    /** The data the answers are computed from; a change applies to the next request. */
    public JSONObject data() {
        return data;
    }

    /** The requests received at a path, each as its parameters. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    /** The code last sent by SMS to this number, or null. */
    public synchronized String sentCode(String mobile) {
        String[] sent = codes.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** Posts push bodies for a user; its connection picks them up together. */
    public synchronized void push(String user, String... bodies) {
        Collections.addAll(pushes.computeIfAbsent(user, k -> new ArrayList<>()), bodies);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange);
            String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
            }
            Object answer = answer(host, path, params);
            if (answer == null) {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                reply(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else {
                String type = answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
                reply(exchange, 200, type, answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String host, String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/apionebox/getcity/":
                return cities();
            case "/resource/other/app/static/js/bang_service.js":
                return data.getJSONObject("serviceInfo");
            case "/expert/aj_interest_zj":
                return experts(p.get("city_code"), parse(p.get("lat")), parse(p.get("lng")));
            case "/tcbapp/update/update.php":
                return business(new JSONObject().put("updateInfo", update(Integer.parseInt(p.get("0001")))));
            case "/tcb_app/get_nav.php":
                return business(nav(p.get("city")));
            case "/tcb_app/select.php":
                return business(new JSONObject().put("shopdata", shops(p)));
            case "/tcb_app/get_home.php":
                return business(new JSONObject().put("promotion", data.getJSONArray("promotions")));
            case "/send_mobile_code.php":
                return business(new JSONObject().put("sms", new JSONObject().put("status", sendCode(p))));
            case "/send_mobile_verify.php":
                return business(new JSONObject().put("authentiCode", new JSONObject().put("status", verify(p))));
            case "/v3/app/phone_expert/upload_pics/":
                return uploads(new JSONObject(p.get("IMGSTREAM")));
            case "/connect":
                return new JSONObject().put("user", p.get("user"));
            case "/poll":
                return takePushes(p.get("user"));
            case "/tcb_app/feedback.php":
            case "/sns/mobile_tcb_solution.html":
            case "/sns/mobile_url_solution.html":
                return business(new JSONObject());
            default:
                if (path.startsWith("/apk/")) {
                    return apk();
                }
                return host.equals("img.example") ? null : page(host, path, p);
        }
    }

    private JSONObject cities() throws JSONException {
        Map<String, JSONArray> byLetter = new TreeMap<>();
        JSONArray cities = data.getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            byLetter.computeIfAbsent(city.getString("letter"), k -> new JSONArray())
                    .put(new JSONObject().put("name", city.getString("name")).put("code", city.getString("code")));
        }
        JSONObject answer = new JSONObject();
        for (Map.Entry<String, JSONArray> group : byLetter.entrySet()) {
            answer.put(group.getKey(), group.getValue());
        }
        return answer;
    }

    /** The experts of a city, nearest first, with their distance in metres. */
    private JSONObject experts(String cityCode, double lat, double lng) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray experts = data.getJSONArray("experts");
        for (int i = 0; i < experts.length(); i++) {
            JSONObject expert = new JSONObject(experts.getJSONObject(i).toString());
            if (expert.getString("city_code").equals(cityCode)) {
                expert.put("distance", Math.round(1000 * km(lat, lng, expert.getDouble("lat"), expert.getDouble("lng"))));
                found.add(expert);
            }
        }
        found.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
        return new JSONObject().put("errno", 0).put("result", new JSONArray(found));
    }

    private JSONObject update(int versionCode) throws Exception {
        JSONObject newest = data.getJSONObject("update");
        boolean newer = newest.getInt("versionCode") > versionCode;
        return new JSONObject().put("isUpdated", newer)
                .put("isMustUpdate", newer && newest.getBoolean("mustUpdate"))
                .put("versionName", newest.getString("versionName"))
                .put("updateLogDes", newest.getString("log"))
                .put("newApkSize", newest.getLong("apkSize"))
                .put("newApkUrl", URLEncoder.encode(newest.getString("apk"), "UTF-8"));
    }

    /**
     * Serves apkSize bytes that count up from zero and wrap at 256, not a real package: a download
     * gets the advertised length, but the system could not install the file, since it does not
     * even begin as a zip archive.
     */
    private byte[] apk() throws JSONException {
        byte[] apk = new byte[data.getJSONObject("update").getInt("apkSize")];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        return apk;
    }

    private JSONObject nav(String city) throws JSONException {
        JSONObject districts = data.getJSONObject("districts");
        return new JSONObject().put("cate", data.getJSONArray("categories"))
                .put("district", districts.has(city) ? districts.getJSONArray(city) : new JSONArray());
    }

    /** The shops matching the city and each filter that is set, with their distance in km. */
    private JSONArray shops(Map<String, String> p) throws JSONException {
        double lat = parse(p.get("latitude")), lng = parse(p.get("longitude")), near = parse(p.get("near"));
        JSONArray found = new JSONArray();
        JSONArray shops = data.getJSONArray("shops");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = new JSONObject(shops.getJSONObject(i).toString());
            double km = km(lat, lng, shop.getDouble("latitude"), shop.getDouble("longtitude"));
            shop.put("distance", Math.round(km * 10) / 10.0);
            if (shop.getString("city").equals(p.get("city")) && matches(shop, "fcate", p.get("fcate"))
                    && matches(shop, "scate", p.get("scate")) && matches(shop, "district", p.get("district"))
                    && (near <= 0 || km <= near)
                    && (empty(p.get("activity")) || shop.getJSONArray("activities").toString()
                            .contains("\"" + p.get("activity") + "\""))) {
                found.put(shop);
            }
        }
        return found;
    }

    private static boolean matches(JSONObject shop, String key, String wanted) throws JSONException {
        return empty(wanted) || wanted.equals("全部") || wanted.equals("全城") || shop.getString(key).equals(wanted);
    }

    private synchronized String sendCode(Map<String, String> p) throws JSONException {
        String mobile = p.get("mobile");
        if (empty(mobile) || !signed(p, "mobile=" + mobile + "&type=-1")) {
            return "error";
        }
        JSONObject sms = data.getJSONObject("sms");
        int count = codeRequests.merge(mobile, 1, Integer::sum);
        if (count > sms.getInt("limit")) {
            return "limit";
        }
        String[] sent = codes.get(mobile);
        if (sent != null && System.currentTimeMillis() - Long.parseLong(sent[1]) < sms.getInt("freshSeconds") * 1000L) {
            return "being";
        }
        // The code goes to no phone here, unlike a real SMS service, which texts it to the number;
        // it is only kept in codes, where tests read it through sentCode.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[] {code, String.valueOf(System.currentTimeMillis())});
        return "ok";
    }

    private synchronized String verify(Map<String, String> p) {
        String mobile = p.get("mobile"), code = p.get("code");
        if (!signed(p, "mobile=" + mobile + "&type=-1&code=" + code)) {
            return "error";
        }
        String sent = sentCode(mobile);
        return sent != null && sent.equals(code) ? "ok" : "err";
    }

    private boolean signed(Map<String, String> p, String text) {
        try {
            return md5((text + data.getJSONObject("sms").getString("salt")).getBytes(StandardCharsets.UTF_8))
                    .equals(p.get("key"));
        } catch (JSONException e) {
            return false;
        }
    }

    /** Each uploaded image answered under its own key with the MD5 of its bytes as hash. */
    private JSONObject uploads(JSONObject stream) throws Exception {
        JSONObject answer = new JSONObject();
        for (String key : iterable(stream)) {
            byte[] image = URLDecoder.decode(stream.getString(key), "ISO-8859-1").getBytes("ISO-8859-1");
            JSONObject url = new JSONObject().put("URL", new JSONArray().put(md5(image)));
            answer.put(key, new JSONObject().put("STATUS", "SUCC")
                    .put("DATA", new JSONObject().put("optimize", url)).toString());
        }
        return answer;
    }

    private synchronized JSONArray takePushes(String user) {
        List<String> bodies = pushes.remove(user);
        return new JSONArray(bodies == null ? Collections.emptyList() : bodies);
    }

    /** A web page naming what was asked; the nearby page lists the experts of its city. */
    private String page(String host, String path, Map<String, String> p) throws JSONException {
        StringBuilder html = new StringBuilder("<html><head><title>").append(host).append(path)
                .append("</title></head><body><h3>").append(host).append(path).append("</h3><ul>");
        if (p.containsKey("city_code")) {
            JSONArray experts = experts(p.get("city_code"), parse(p.get("lat")), parse(p.get("lng")))
                    .getJSONArray("result");
            for (int i = 0; i < experts.length(); i++) {
                html.append("<li>").append(experts.getJSONObject(i).getString("mer_name")).append("</li>");
            }
        }
        return html.append("</ul></body></html>").toString();
    }

    private static JSONObject business(JSONObject business) throws JSONException {
        return new JSONObject().put("errCode", 0).put("msg", "ok").put("business", business);
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void decode(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double parse(String number) {
        return empty(number) ? 0 : Double.parseDouble(number);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Iterable<String> iterable(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }
}
