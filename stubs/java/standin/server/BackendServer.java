// Stand-in for the app's backend server: a small HTTP server on this machine (JDK httpserver + Gson)
// that serves every path of network.retrofit.APIService, gps.network.APIService, the weather and
// geocode requests and the privacy page. It keeps what it is sent (accounts, profiles, goals, day
// records, weighings, family users, scale bindings, files and logs, GPS records) in memory and
// answers downloads and queries from it. Firmware, app version, ads, weather, geocoding, model
// lists, device settings and the Wi-Fi scale's weighings come from the files of its data directory.
// Start: mvn -q compile exec:java -Dexec.mainClass=standin.server.BackendServer [-Dexec.arguments=PORT,DATA_DIR]
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class BackendServer {
    /** Result codes the app checks. */
    static final int OK = 0, NO_DATA = 10404, WRONG_PASSWORD = 50003, USER_EXISTS = 50004, NO_USER = 50012,
            ALREADY_ARCHIVED = 70002;
    /** Day records: kind -> the field holding the day, then the fields that make a record unique. */
    static final Map<String, String[]> KINDS = new HashMap<>();

    static {
        KINDS.put("sleep", new String[]{"end_time", "data_from"});
        KINDS.put("heart", new String[]{"record_date", "data_from"});
        KINDS.put("hearthours", new String[]{"record_date", "data_from"});
        KINDS.put("weight", new String[]{"record_date", "data_from"});
        KINDS.put("sport", new String[]{"record_date", "data_from", "start_time", "sport_type"});
        KINDS.put("walk", new String[]{"record_date", "data_from"});
        KINDS.put("scale", new String[]{"record_date", "data_from"});
        KINDS.put("fatigue", new String[]{"recordDate", "data_from"});
        KINDS.put("gps", new String[]{"timeStart", "data_from"});
    }

    private final Gson gson = new Gson();
    private final File dataDir;
    private final HttpServer http;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<Long, JsonObject> profiles = new HashMap<>();
    private final Map<Long, JsonObject> goals = new HashMap<>();
    /** kind + "/" + uid -> record key -> record. */
    private final Map<String, Map<String, JsonObject>> records = new HashMap<>();
    private final Map<Long, List<JsonObject>> family = new HashMap<>();
    private final Map<String, JsonObject> scales = new HashMap<>();
    private final JsonArray wifiWeighings = new JsonArray();
    private final Set<Integer> takenWeighings = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileIndex = new HashMap<>();
    private final List<JsonObject> other = new ArrayList<>();
    private long nextUid = 100001;
    private int nextFile = 1;

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        JsonElement weighings = readData("wifiscale.json");
        if (weighings != null) wifiWeighings.addAll(weighings.getAsJsonArray());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
    }

    /** Starts a server on the loopback address; port 0 picks a free one. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        BackendServer server = new BackendServer(port, dataDir);
        server.http.start();
        return server;
    }

    /** The address the app's setting (system property melsavia.server) must hold. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server-data");
        BackendServer server = start(port, dir);
        System.out.println("Backend stand-in at " + server.getUrl() + " with data from " + dir.getAbsolutePath());
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            synchronized (this) {
                reply = route(path, ex.getRequestMethod(), q, body, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            if (reply == null) {
                send(ex, 404, "application/json", gson.toJson(ret(NO_DATA)).getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof byte[]) {
                send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", (byte[]) reply);
            } else {
                String json = reply instanceof String ? (String) reply : gson.toJson((JsonElement) reply);
                send(ex, 200, "application/json; charset=utf-8", json.replace("{server}", getUrl()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"retCode\":90001}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    // ---- routes

    private Object route(String path, String method, Map<String, String> q, byte[] body, String type) throws IOException {
        boolean post = "POST".equals(method);
        JsonElement json = post && body.length > 0 && (type == null || type.contains("json"))
                ? new JsonParser().parse(new String(body, StandardCharsets.UTF_8)) : null;
        JsonObject in = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        long uid = q.containsKey("uid") ? Long.parseLong(q.get("uid")) : in.has("uid") ? in.get("uid").getAsLong() : 0;
        if (path.startsWith("files/")) return files.get(path.substring(6));
        if (path.equals("aglife.html")) return readFile("aglife.html");
        if (path.startsWith("data/")) return readFile(path.substring(5));
        if (path.endsWith("wawaservice/advertise/startpage")) return ads(q.get("region"));
        String[] p = path.split("/", 2);
        String rest = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "userservice":
                return user(rest, post, q, in, uid);
            case "sportservice":
                return sport(rest, post, q, json, in, uid, body, type);
            case "deviceservice":
                return device(rest, q, in);
            case "logservice":
                return logs(rest, q, body, type, uid);
            case "weatherservice":
                return weather();
            case "maps":
                return readData("geocode.json");
            default:
                return root(path, post, q, in, uid, body);
        }
    }

    private Object user(String path, boolean post, Map<String, String> q, JsonObject in, long uid) {
        switch (path) {
            case "user/register": {
                String account = str(in, "account");
                if (account.isEmpty()) return ret(50001);
                if (findAccount(account) != null) return ret(USER_EXISTS);
                in.addProperty("uid", nextUid++);
                accounts.put(account.toLowerCase(), in);
                return ret(OK, "uid", in.get("uid"));
            }
            case "user/login": {
                JsonObject account = findAccount(str(in, "account"));
                if (account == null) return ret(NO_USER);
                if (!str(account, "password").equals(str(in, "password"))) return ret(WRONG_PASSWORD);
                return ret(OK, "uid", account.get("uid"));
            }
            case "user/info":
                if (post) {
                    profiles.put(uid, in);
                    return ret(OK);
                }
                return profiles.containsKey(uid) ? with(OK, profiles.get(uid)) : ret(NO_DATA);
            case "user/password/email":
                return findAccount(q.get("email")) == null ? ret(NO_USER) : ret(OK);
            case "user/checkemail":
                return findAccount(q.get("email")) == null ? ret(OK) : ret(USER_EXISTS);
            case "user/password/phone": {
                JsonObject account = findAccount(str(in, "phone"));
                if (account == null) return ret(NO_USER);
                account.addProperty("password", str(in, "password"));
                return ret(OK);
            }
            case "user/password/change": {
                JsonObject account = accountByUid(uid);
                if (account == null) return ret(NO_USER);
                if (!str(account, "password").equals(str(in, "old_password"))) return ret(WRONG_PASSWORD);
                account.addProperty("password", str(in, "new_password"));
                return ret(OK);
            }
            case "user/goal":
                if (post) {
                    goals.put(uid, in);
                    return ret(OK);
                }
                return goals.containsKey(uid) ? with(OK, goals.get(uid)) : ret(NO_DATA);
            case "family/noaccount/list": {
                JsonObject out = ret(OK);
                out.add("data", gson.toJsonTree(familyOf(uid)));
                return out;
            }
            case "family/noaccount/add":
                in.addProperty("familyUid", nextUid++);
                familyOf(uid).add(in);
                return ret(OK, "familyUid", in.get("familyUid"));
            case "family/noaccount/edit":
            case "family/noaccount/delete": {
                List<JsonObject> members = familyOf(uid);
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).get("familyUid").getAsLong() == in.get("familyUid").getAsLong()) {
                        if (path.endsWith("edit")) members.set(i, in);
                        else members.remove(i);
                        return ret(OK, "familyUid", in.get("familyUid"));
                    }
                }
                return ret(NO_DATA);
            }
        }
        return null;
    }

    private Object sport(String path, boolean post, Map<String, String> q, JsonElement json, JsonObject in, long uid,
                         byte[] body, String type) throws IOException {
        String[] p = path.split("/");
        if (p.length == 2 && KINDS.containsKey(p[0]) && !p[0].equals("fatigue") && (p[1].equals("upload") || p[1].equals("download"))) {
            if (p[1].equals("upload")) {
                save(p[0], uid, json.getAsJsonArray());
                return ret(OK);
            }
            return list("content", range(p[0], uid, q.get("st"), Integer.parseInt(q.get("ds"))));
        }
        switch (path) {
            case "scale/wifidata":
                if (post) {
                    wifiWeighings.add(in);
                    return ret(OK);
                }
                return wifiData(q.get("scaleid"), Long.parseLong(q.get("ut")));
            case "scale/archive":
                if (!takenWeighings.add(in.get("weightid").getAsInt())) return ret(ALREADY_ARCHIVED);
                return ret(OK);
            case "scale/obsolete":
                for (JsonElement id : in.getAsJsonArray("weightid")) takenWeighings.add(id.getAsInt());
                return ret(OK);
            case "scale/upload":
                save("scale", uid, json.getAsJsonArray());
                return ret(OK);
            case "scale/download":
                return list("content", range("scale", uid, q.get("st"), Integer.parseInt(q.get("ds"))));
            case "fatigue/upload":
                save("fatigue", uid, in.getAsJsonArray("dailyData"));
                return ret(OK);
            case "fatigue/download": {
                List<JsonObject> days = new ArrayList<>(records("fatigue", uid).values());
                days.removeIf(d -> d.get("recordDate").getAsInt() >= Integer.parseInt(q.get("date")));
                days.sort((a, b) -> b.get("recordDate").getAsInt() - a.get("recordDate").getAsInt());
                if (days.isEmpty()) return ret(NO_DATA);
                return list("data", days.subList(0, Math.min(days.size(), Integer.parseInt(q.get("pageSize")))));
            }
            case "sport/gpssport/upload":
                save("gps", uid, json.getAsJsonArray());
                return ret(OK);
            case "sport/gpssport/downloadinpage": {
                List<JsonObject> page = new ArrayList<>();
                for (JsonObject r : records("gps", uid).values()) {
                    if (r.get("sports_type").getAsInt() == Integer.parseInt(q.get("sportsType"))) page.add(r);
                }
                page.sort((a, b) -> Long.compare(b.get("timeStart").getAsLong(), a.get("timeStart").getAsLong()));
                int from = Integer.parseInt(q.get("pageIndex")) * 20;
                return list("content", page.subList(Math.min(from, page.size()), Math.min(from + 20, page.size())));
            }
            case "sport/gpssport/downloadstat":
                return gpsTotals(uid);
            case "fileservice/upload_gps_data":
                return ret(OK, "url", gson.toJsonTree(storeFile(uid + "_gps.txt", multipartFile(body, type))));
        }
        return null;
    }

    private Object device(String path, Map<String, String> q, JsonObject in) {
        switch (path) {
            case "settings":
                return pick(readData("devicesettings.json"), "model", q.get("model"), "data");
            case "scale/bind":
                scales.put(str(in, "scaleid"), in);
                return ret(OK);
            case "scale/unbind":
                scales.remove(str(in, "scaleid"));
                return ret(OK);
            case "scale/cleanwifi":
            case "scale/unit": {
                JsonObject scale = scales.get(q.get("scaleid"));
                if (scale == null) return ret(NO_DATA);
                if (q.containsKey("unit")) scale.addProperty("unit", Integer.parseInt(q.get("unit")));
                else scale.addProperty("wifi", "");
                return ret(OK);
            }
            case "modelist/types":
                return readData("modelist_types.json");
            case "modelist/items":
                return readData("modelist_items.json");
        }
        return null;
    }

    private Object logs(String path, Map<String, String> q, byte[] body, String type, long uid) throws IOException {
        if (path.equals("log/upload")) {
            return ret(OK, "url", gson.toJsonTree(storeFile(uid + "_" + q.get("type") + "_" + q.get("time") + ".log", body)));
        }
        String[] p = path.split("/");
        String key = p[0] + "/" + uid + "/" + q.get("date") + "/" + q.get("sn");
        if (p.length == 2 && p[1].equals("upload")) {
            fileIndex.put(key, storeFile(uid + "_" + q.get("date") + "_" + p[0] + ".txt", multipartFile(body, type)));
            return ret(OK, "url", gson.toJsonTree(fileIndex.get(key)));
        }
        if (p.length == 2 && p[1].equals("url")) {
            return fileIndex.containsKey(key) ? ret(OK, "url", gson.toJsonTree(fileIndex.get(key))) : ret(NO_DATA);
        }
        return null;
    }

    private Object root(String path, boolean post, Map<String, String> q, JsonObject in, long uid, byte[] body) {
        switch (path) {
            case "user/portrait": {
                String url = storeFile(uid + "_portrait.jpg", body);
                if (profiles.containsKey(uid)) profiles.get(uid).addProperty("portrait_url", url);
                return ret(OK, "url", gson.toJsonTree(url));
            }
            case "sleep61/download": {
                List<JsonObject> day = new ArrayList<>();
                for (JsonObject r : range("sleep", uid, q.get("date"), 0)) {
                    if (q.get("mac") == null || q.get("mac").equals(str(r, "data_from"))) day.add(r);
                }
                return day.isEmpty() ? ret(NO_DATA) : list("content", day);
            }
            case "firmware/check": {
                JsonElement all = readData("firmware.json");
                if (all == null) return ret(NO_DATA);
                for (JsonElement e : all.getAsJsonArray()) {
                    JsonObject fw = e.getAsJsonObject();
                    if (str(fw, "model").equalsIgnoreCase(str(in, "model"))
                            && compareVersions(str(fw, "fw_version"), str(in, "fw_version")) > 0) {
                        JsonObject out = ret(OK);
                        out.add("firmware", fw);
                        return out;
                    }
                }
                return ret(NO_DATA);
            }
            case "firmware/upgrade":
                if (post) {
                    save("upgrade", uid, single(in));
                    return ret(OK);
                }
                return list("content", new ArrayList<>(records("upgrade", uid).values()));
            case "appversion": {
                JsonElement app = readData("appversion.json");
                if (app == null || app.getAsJsonObject().get("version").getAsInt() <= Integer.parseInt(q.get("version"))) {
                    return ret(NO_DATA);
                }
                JsonObject out = ret(OK);
                out.add("data", app);
                return out;
            }
            case "country":
                other.add(in);
                return ret(OK);
        }
        return null;
    }

    // ---- the stored data

    private List<JsonObject> familyOf(long uid) {
        return family.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private JsonObject findAccount(String name) {
        if (name == null) return null;
        JsonObject account = accounts.get(name.toLowerCase());
        if (account != null) return account;
        for (JsonObject a : accounts.values()) {
            if (name.equals(str(a, "phone"))) return a;
        }
        return null;
    }

    private JsonObject accountByUid(long uid) {
        for (JsonObject a : accounts.values()) {
            if (a.get("uid").getAsLong() == uid) return a;
        }
        return null;
    }

    private Map<String, JsonObject> records(String kind, long uid) {
        return records.computeIfAbsent(kind + "/" + uid, k -> new LinkedHashMap<>());
    }

    /** Stores each record under its own uid (a family member's weighing), else the request's uid. */
    private void save(String kind, long uid, JsonArray items) {
        String[] fields = KINDS.containsKey(kind) ? KINDS.get(kind) : new String[]{"uid", "model", "fw_version"};
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            long owner = item.has("uid") && item.get("uid").getAsLong() != 0 ? item.get("uid").getAsLong() : uid;
            StringBuilder key = new StringBuilder();
            for (String f : fields) {
                String v = item.has(f) ? item.get(f).getAsString() : "";
                // One night a day: a sleep uploaded again for its day replaces the earlier one.
                key.append(kind.equals("sleep") && f.equals("end_time") ? dayOf(Long.parseLong(v)) : v).append('|');
            }
            records(kind, owner).put(key.toString(), item);
        }
    }

    /** The records of the days st ("yyyyMMdd") to ds days later, both included, by the day of their date field. */
    private List<JsonObject> range(String kind, long uid, String st, int ds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parseDay(st));
        cal.add(Calendar.DATE, ds);
        String end = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(kind, uid).values()) {
            String day = dayOf(r.get(KINDS.get(kind)[0]).getAsLong());
            if (day.compareTo(st) >= 0 && day.compareTo(end) <= 0) out.add(r);
        }
        return out;
    }

    /** A date field is either a day (yyyyMMdd), unix seconds or milliseconds. */
    static String dayOf(long value) {
        if (value >= 19000101 && value <= 29991231) return String.valueOf(value);
        return new SimpleDateFormat("yyyyMMdd").format(new Date(value > 100000000000L ? value : value * 1000));
    }

    private static Date parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(day);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad day " + day);
        }
    }

    private JsonObject wifiData(String scaleid, long ut) {
        long after = ut > 100000000000L ? ut / 1000 : ut;
        JsonArray data = new JsonArray();
        for (JsonElement e : wifiWeighings) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "macaddr").equalsIgnoreCase(scaleid) && weighTime(str(w, "weightime")) > after
                    && !takenWeighings.contains(w.get("weightid").getAsInt())) {
                data.add(w);
            }
        }
        JsonObject out = ret(OK);
        if (data.size() > 0) out.add("data", data);
        return out;
    }

    /** A Wi-Fi weighing's weightime ("yyyy-MM-dd HH:mm:ss") in unix seconds. */
    private static long weighTime(String weightime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(weightime).getTime() / 1000;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad weightime " + weightime);
        }
    }

    private JsonObject gpsTotals(long uid) {
        String[] names = {"run", "cycle", "walk"};
        JsonObject content = new JsonObject();
        content.addProperty("uid", uid);
        for (String name : names) {
            content.addProperty(name + "Distance", 0f);
            content.addProperty(name + "Duration", 0L);
            content.addProperty(name + "Times", 0);
        }
        for (JsonObject r : records("gps", uid).values()) {
            int t = r.get("sports_type").getAsInt();
            if (t < 0 || t > 2) continue;
            add(content, names[t] + "Distance", r.get("distance").getAsDouble());
            add(content, names[t] + "Duration", r.get("timeEnd").getAsLong() - r.get("timeStart").getAsLong());
            add(content, names[t] + "Times", 1);
        }
        JsonObject out = ret(OK);
        out.add("content", content);
        return out;
    }

    private static void add(JsonObject o, String field, double value) {
        o.addProperty(field, o.get(field).getAsDouble() + value);
    }

    private String storeFile(String name, byte[] bytes) {
        String id = (nextFile++) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, bytes);
        return getUrl() + "files/" + id;
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    private static byte[] multipartFile(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- data directory

    private byte[] readFile(String name) {
        File f = new File(dataDir, name);
        try {
            return f.getCanonicalPath().startsWith(dataDir.getCanonicalPath()) && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private JsonElement readData(String name) {
        byte[] bytes = readFile(name);
        return bytes == null ? null : new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
    }

    private JsonObject ads(String region) {
        JsonElement all = readData("ads.json");
        JsonArray data = new JsonArray();
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                String r = str(e.getAsJsonObject(), "region");
                if (r.equals("*") || r.equalsIgnoreCase(region)) data.add(e);
            }
        }
        if (data.size() == 0) return ret(NO_DATA);
        JsonObject out = ret(OK);
        out.add("data", data);
        return out;
    }

    /** Weather entries without an EpochDateTime get hourly slots that end at the current hour. */
    private JsonElement weather() {
        JsonElement w = readData("weather.json");
        if (w == null) return null;
        JsonArray data = w.getAsJsonObject().getAsJsonArray("data");
        long hour = System.currentTimeMillis() / 1000 / 3600 * 3600;
        for (int i = 0; i < data.size(); i++) {
            JsonObject slot = data.get(i).getAsJsonObject();
            if (!slot.has("EpochDateTime")) slot.addProperty("EpochDateTime", hour - 3600L * (data.size() - 1 - i));
        }
        return w;
    }

    private JsonObject pick(JsonElement list, String field, String value, String as) {
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                    JsonObject out = ret(OK);
                    out.add(as, e);
                    return out;
                }
            }
        }
        return ret(NO_DATA);
    }

    // ---- helpers

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e instanceof JsonNull ? "" : e.getAsString();
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject ret(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        return o;
    }

    private static JsonObject ret(int code, String field, JsonElement value) {
        JsonObject o = ret(code);
        o.add(field, value);
        return o;
    }

    private static JsonObject with(int code, JsonObject fields) {
        JsonObject o = fields.deepCopy();
        o.addProperty("retCode", code);
        return o;
    }

    private JsonObject list(String field, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return ret(OK, field, a);
    }
}
