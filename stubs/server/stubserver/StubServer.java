/*
 * Stand-in server for the app's three backends: the manager host (server list, release check,
 * device uuid, channel, exception, feedback and unhealthy-server reports), the pubmed host
 * (accounts, content, practices, review sets, history, reports, products) and the pay host
 * (alipay/order). Used by the tests and by the start command; no real backend can be had.
 *
 * One HTTP server on 127.0.0.1 at a free port serves all three bases:
 *   manager  = baseUrl()                  (system property pubmed.manager_address)
 *   pubmed   = baseUrl(), as pubmed/list answers it
 *   pay      = payUrl() = baseUrl()+"pay/" (system property pubmed.pay_address), so the app's
 *              "alipay/order" arrives as /pay/alipay/order.
 * useAsBackend() sets both system properties.
 *
 * State is kept in memory; the content (chapters, modules, exercises with steps, keys and error
 * points, products) is read from seed.json beside this file. Every API answer is HTTP 200 with
 * {"status_code","message","data"}; "201" means an unknown token. Passwords are stored and
 * compared exactly as received (the app sends them encrypted). List pages (page, number) start
 * at page 0. Nothing ever marks an order paid. Codes of its own beside the app's: 202 unknown
 * refresh token, 221 unknown guest imei, 300 no further item / no unfinished practice, 310 no
 * active practice of that kind, 270 unknown product, 400 missing parameter, 404 unknown path.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Lifetime of a verification code or captcha. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    /** Share of right items a finished basic practice (type 1) needs to pass its module. */
    static final double PASS_RATE = 0.6;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();

    // catalogue, from seed.json
    private final List<JsonObject> chapters = new ArrayList<>();
    private final Map<Integer, JsonObject> chapterOfModule = new HashMap<>();
    private final Map<String, JsonObject> exercises = new LinkedHashMap<>();
    private final JsonArray products;

    // state
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();   // account#tag -> {code, expiry}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Integer, Practice> practices = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<String> uuids = new ArrayList<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final List<Map<String, String>> channelReports = new ArrayList<>();
    private final List<Map<String, String>> exceptionReports = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final List<Map<String, String>> unhealthyReports = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private String releaseVersion, releaseMessage;
    private boolean releaseForce;
    private byte[] releaseFile;
    private int nextId = 1;

    static class User {
        int id, mathRange = 1, identityLevel;
        String tel = "", email = "", password = "", nickname = "", avatar = "", gender = "",
                university = "", targetUniversity = "", availableDate, imei, schedule;
        boolean upgraded;
        Practice active;
        final List<Practice> practices = new ArrayList<>();
        final Set<String> collection = new LinkedHashSet<>();
        final Map<String, Integer> mistakes = new LinkedHashMap<>(); // exercise_number -> question
        final Set<Integer> passedModules = new LinkedHashSet<>();
    }

    static class Practice {
        int id, type, moduleId;
        String created, status = "active";
        final List<Item> items = new ArrayList<>();
        Item current;
    }

    static class Item {
        JsonObject exercise;
        int question, step;
        boolean served;
        Integer result;
        long servedAt, doneAt;
        final List<Map<String, Object>> steps = new ArrayList<>();
    }

    /** A non-200 answer. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    /** A non-JSON answer (images, the release file). */
    static class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private StubServer() throws IOException {
        JsonObject seed = readSeed();
        for (JsonElement c : seed.getAsJsonArray("chapters")) {
            chapters.add(c.getAsJsonObject());
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("modules")) {
                chapterOfModule.put(m.getAsJsonObject().get("module_id").getAsInt(), c.getAsJsonObject());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("exercises")) {
            exercises.put(str(e.getAsJsonObject(), "exercise_number"), e.getAsJsonObject());
        }
        products = seed.getAsJsonArray("products");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    // ------------------------------------------------------------------ test-facing API

    /** Starts a server on 127.0.0.1 at a free port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Manager and pubmed base URL, e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Pay base URL: alipay/order is served under it. */
    public String payUrl() {
        return baseUrl() + "pay/";
    }

    /** Points the app's manager and pay bases (ApiClient's system properties) at this server. */
    public StubServer useAsBackend() {
        System.setProperty("pubmed.manager_address", baseUrl());
        System.setProperty("pubmed.pay_address", payUrl());
        return this;
    }

    /** The last code issued for a tel, an email or (captcha) an imei; null if none. */
    public synchronized String lastCode(String account) {
        return lastCodes.get(account);
    }

    /** Makes an access or refresh token unknown, as if it had expired. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
        refreshTokens.remove(token);
    }

    /** Offers a release: GET release answers 200 with it to any older version. */
    public synchronized void setRelease(String version, String updateMessage, boolean forceUpdate, byte[] file) {
        releaseVersion = version;
        releaseMessage = updateMessage;
        releaseForce = forceUpdate;
        releaseFile = file;
    }

    public synchronized List<String> uuids() {
        return new ArrayList<>(uuids);
    }

    /** Device info sent with GET device/uuid that returned this uuid. */
    public synchronized Map<String, String> device(String uuid) {
        return devices.get(uuid);
    }

    public synchronized List<Map<String, String>> channelReports() {
        return new ArrayList<>(channelReports);
    }

    public synchronized List<Map<String, String>> exceptionReports() {
        return new ArrayList<>(exceptionReports);
    }

    /** Text parts of each feedback; a picture is recorded as "file" (its name) and "file_size". */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<Map<String, String>> unhealthyReports() {
        return new ArrayList<>(unhealthyReports);
    }

    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    /** Runs the server until killed and prints its base URL. */
    public static void main(String[] args) throws IOException {
        StubServer server = start();
        System.out.println(server.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String path = ex.getRequestURI().getPath().substring(1);
        Object answer;
        try {
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, p, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                answer = route(ex.getRequestMethod() + " " + path, p, files);
            }
        } catch (Fail f) {
            answer = answer(f.code, null);
        } catch (Exception e) {
            e.printStackTrace();
            answer = answer("400", null);
        }
        byte[] out;
        if (answer instanceof Bytes) {
            ex.getResponseHeaders().set("Content-Type", ((Bytes) answer).type);
            out = ((Bytes) answer).data;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, Object> answer(String code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status_code", code);
        m.put("message", code.equals("200") ? "success" : "error " + code);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return answer("200", data);
    }

    private Object route(String call, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        // ---- endpoints without a token
        switch (call) {
            case "GET pubmed/list":
                return ok(map("list", list(map("url", baseUrl(), "name", "stub"))));
            case "GET release":
                if (releaseVersion == null || !newer(releaseVersion, p.get("version"))) throw new Fail("201");
                return ok(map("file", baseUrl() + "release/file/pubmed-" + releaseVersion + ".apk",
                        "force_update", releaseForce, "platform", 1, "short_name", p.get("short_name"),
                        "update_msg", releaseMessage, "version", releaseVersion));
            case "GET device/uuid": {
                String uuid = UUID.randomUUID().toString();
                uuids.add(uuid);
                devices.put(uuid, new HashMap<>(p));
                return ok(map("uuid", uuid));
            }
            case "POST channel":
                channelReports.add(new HashMap<>(p));
                return ok(null);
            case "POST exception":
                exceptionReports.add(new HashMap<>(p));
                return ok(null);
            case "POST feedback": {
                Map<String, String> feedback = new HashMap<>(p);
                if (files.containsKey("file")) feedback.put("file_size", String.valueOf(files.get("file").length));
                feedbacks.add(feedback);
                return ok(null);
            }
            case "POST server/unhealthy":
                unhealthyReports.add(new HashMap<>(p));
                return ok(null);
            case "POST user/tel/code": {
                String tel = need(p, "tel"), tag = need(p, "tag");
                if ((tag.equals("1") || tag.equals("5")) && byTel(tel) != null) throw new Fail("224");
                if (tag.equals("3") && byTel(tel) == null) throw new Fail("221");
                issueCode(tel, tag, 4);
                return ok(null);
            }
            case "POST user/email/code": {
                String email = need(p, "email");
                if (byEmail(email) != null) throw new Fail("226");
                issueCode(email, need(p, "tag"), 4);
                return ok(null);
            }
            case "POST user/password/email/code": {
                String email = need(p, "email");
                if (byEmail(email) == null) throw new Fail("221");
                issueCode(email, "3", 4);
                return ok(null);
            }
            case "POST user/register/tel": {
                String tel = need(p, "tel");
                if (byTel(tel) != null) throw new Fail("224");
                useCode(tel, "1", p.get("code"));
                User u = newUser(1);
                u.tel = tel;
                u.password = need(p, "password");
                return ok(null);
            }
            case "POST user/authentication": {
                String key = need(p, "login_key");
                User u = byTel(key) != null ? byTel(key) : byEmail(key);
                if (u == null) throw new Fail("221");
                if (!u.password.equals(p.get("password"))) throw new Fail("220");
                return ok(issueTokens(u));
            }
            case "POST user/token": {
                User u = refreshTokens.get(p.get("refresh_token"));
                if (u == null) throw new Fail("202");
                return ok(issueTokens(u));
            }
            case "POST user/tourist/authentication": {
                User u = byImei(need(p, "imei"));
                if (u == null) throw new Fail("221");
                if (u.upgraded) throw new Fail("234");
                return ok(issueTokens(u));
            }
            case "GET user/tourist/code": {
                String imei = need(p, "imei");
                return new Bytes("image/png", captcha(issueCode(imei, "image", 4)));
            }
            case "POST user/tourist/register": {
                String imei = need(p, "imei");
                useCode(imei, "image", p.get("image_code"));
                User u = byImei(imei);
                if (u == null) {
                    u = newUser(0);
                    u.imei = imei;
                } else if (u.upgraded) {
                    throw new Fail("234");
                }
                return ok(issueTokens(u));
            }
            case "PUT user/password/tel": {
                User u = byTel(need(p, "tel"));
                if (u == null) throw new Fail("221");
                useCode(u.tel, "3", p.get("code"));
                u.password = need(p, "password");
                return ok(null);
            }
            case "PUT user/password/email": {
                User u = byEmail(need(p, "email"));
                if (u == null) throw new Fail("221");
                useCode(u.email, "3", p.get("code"));
                u.password = need(p, "password");
                return ok(null);
            }
            default:
                if (call.startsWith("GET release/file/") && releaseFile != null) {
                    return new Bytes("application/vnd.android.package-archive", releaseFile);
                }
        }
        // ---- endpoints with a token
        User u = tokens.get(p.get("token"));
        switch (call) {
            case "GET user/initialization":
            case "GET user/information":
            case "PUT user/nickname":
            case "PUT user/university":
            case "PUT user/university/target":
            case "PUT user/math_range":
            case "PUT user/password":
            case "POST user/tel":
            case "POST user/email":
            case "POST user/avatar":
            case "GET user/avatar":
            case "POST user/tourist/update":
            case "GET user/schedule":
            case "POST user/schedule":
            case "POST user/schedule/change":
            case "GET chapter":
            case "POST module":
            case "POST intensity":
            case "POST free":
            case "GET paper":
            case "POST self_check/mistakes":
            case "POST self_check/collection":
            case "GET module/exercise":
            case "GET intensity/exercise":
            case "GET free/exercise":
            case "GET paper/exercise":
            case "GET self_check/exercise":
            case "GET exercise/keys":
            case "POST exercise/answer":
            case "POST exercise/check":
            case "GET practice/check":
            case "POST practice/retire":
            case "GET practice/report":
            case "GET module/pass":
            case "GET module/record":
            case "GET collection/quantity":
            case "GET collection/list":
            case "GET collection/existence":
            case "GET collection/exercise":
            case "POST collection/exercise":
            case "DELETE collection/exercise":
            case "GET mistakes/quantity":
            case "GET mistakes/list":
            case "GET mistakes/exercise":
            case "GET history":
            case "GET history/detail":
            case "GET history/exercise/list":
            case "GET history/exercise/detail":
            case "GET history/exercise/detail/steps":
            case "GET history/exercise/practice":
            case "GET report/comprehensive":
            case "GET report/chapter":
            case "GET product/list":
            case "POST pay/alipay/order":
                if (u == null) throw new Fail("201");
                return withUser(call, u, p, files);
            default:
                throw new Fail("404");
        }
    }

    private Object withUser(String call, User u, Map<String, String> p, Map<String, byte[]> files) {
        switch (call) {
            // ---- account
            case "GET user/initialization":
                return ok(null);
            case "GET user/information":
                return ok(map("nickname", u.nickname, "avatar", u.avatar, "math_range", u.mathRange,
                        "gender", u.gender, "university", u.university, "target_university", u.targetUniversity,
                        "tel", u.tel, "email", u.email, "available_date", u.availableDate,
                        "identity_level", u.identityLevel));
            case "PUT user/nickname":
                u.nickname = need(p, "nickname");
                return ok(null);
            case "PUT user/university":
                u.university = need(p, "university");
                return ok(null);
            case "PUT user/university/target":
                u.targetUniversity = need(p, "university");
                return ok(null);
            case "PUT user/math_range":
                u.mathRange = Integer.parseInt(need(p, "math_range"));
                return ok(null);
            case "PUT user/password":
                if (!u.password.equals(p.get("old_password"))) throw new Fail("220");
                u.password = need(p, "new_password");
                return ok(null);
            case "POST user/tel": {
                String tel = need(p, "tel");
                User owner = byTel(tel);
                if (owner != null && owner != u) throw new Fail("224");
                useCode(tel, "5", p.get("code"));
                u.tel = tel;
                return ok(null);
            }
            case "POST user/email": {
                String email = need(p, "email");
                User owner = byEmail(email);
                if (owner != null && owner != u) throw new Fail("226");
                useCode(email, "6", p.get("code"));
                u.email = email;
                return ok(null);
            }
            case "POST user/avatar": {
                byte[] image = files.get("file");
                if (image == null) throw new Fail("400");
                String id = "avatar" + (nextId++) + ".jpeg";
                avatars.put(id, image);
                u.avatar = id;
                return ok(map("avatar", id));
            }
            case "GET user/avatar": {
                byte[] image = avatars.get(p.get("avatar"));
                if (image == null) throw new Fail("404");
                return new Bytes("image/jpeg", image);
            }
            case "POST user/tourist/update": {
                String tel = need(p, "tel");
                if (byTel(tel) != null) throw new Fail("224");
                useCode(tel, "1", p.get("code"));
                u.tel = tel;
                u.password = need(p, "password");
                u.identityLevel = 1;
                u.upgraded = u.imei != null;
                return ok(null);
            }
            // ---- schedule: one opaque string per user
            case "GET user/schedule":
                if (u.schedule == null) throw new Fail("230");
                return ok(map("schedule", urlEncode(u.schedule)));
            case "POST user/schedule":
                if (u.schedule != null) throw new Fail("231");
                u.schedule = need(p, "schedule");
                return ok(null);
            case "POST user/schedule/change":
                if (u.schedule == null) throw new Fail("230");
                u.schedule = need(p, "schedule");
                return ok(null);
            // ---- catalogue
            case "GET chapter": {
                List<Object> list = new ArrayList<>();
                for (JsonObject c : chaptersOf(u)) {
                    List<Object> modules = new ArrayList<>();
                    for (JsonElement m : c.getAsJsonArray("modules")) {
                        modules.add(map("module_id", num(m.getAsJsonObject(), "module_id"),
                                "module_name", str(m.getAsJsonObject(), "module_name")));
                    }
                    list.add(map("chapter_id", num(c, "chapter_id"), "chapter_name", str(c, "chapter_name"),
                            "shortest_time", num(c, "shortest_time"), "modules", modules));
                }
                return ok(map("chapters", list));
            }
            // ---- practices
            case "POST module":
                return startPractice(u, 1, moduleItems(u, num(p, "module_id"), 1));
            case "POST intensity":
                return startPractice(u, 2, moduleItems(u, num(p, "module_id"), 2));
            case "POST free":
                return startPractice(u, 10, moduleItems(u, num(p, "module_id"), 10));
            case "GET paper":
                return startPractice(u, 3, paperItems(u));
            case "POST self_check/mistakes": {
                List<Item> items = new ArrayList<>();
                for (String n : newestFirst(u.mistakes.keySet())) items.add(item(n, u.mistakes.get(n)));
                return startPractice(u, 4, items.subList(0, Math.min(num(p, "number"), items.size())));
            }
            case "POST self_check/collection": {
                List<Item> items = new ArrayList<>();
                for (String n : newestFirst(u.collection)) items.add(item(n, 1));
                return startPractice(u, 5, items.subList(0, Math.min(num(p, "number"), items.size())));
            }
            case "GET module/exercise":
                return nextItem(u, 1);
            case "GET intensity/exercise":
                return nextItem(u, 2);
            case "GET paper/exercise":
                return nextItem(u, 3);
            case "GET self_check/exercise":
                return nextItem(u, 4, 5);
            case "GET free/exercise":
                return nextItem(u, 10);
            case "GET exercise/keys": {
                if (u.identityLevel == 0) throw new Fail("233");
                if (u.active == null || u.active.current == null) throw new Fail("300");
                Item it = u.active.current;
                return ok(map("keys", question(it).getAsJsonArray("keys"), "review", str(it.exercise, "review")));
            }
            case "POST exercise/answer": {
                Practice pr = u.active;
                if (pr == null || pr.current == null || pr.current.result != null) throw new Fail("260");
                Item it = pr.current;
                JsonArray steps = question(it).getAsJsonArray("steps");
                JsonObject step = steps.get(it.step).getAsJsonObject();
                String pick = need(p, "case_x");
                boolean right = pick.equals(str(step, "answer"));
                it.steps.add(map("choice", pick, "choice_content", step.has(pick) ? str(step, pick) : "",
                        "step", it.step + 1, "is_correct", right ? 1 : 0));
                String review = str(it.exercise, "review");
                if (right && it.step + 1 < steps.size()) {
                    it.step++;
                    return ok(map("result", "0", "selection", selection(steps.get(it.step).getAsJsonObject()),
                            "message", "", "review", review));
                }
                complete(u, pr, it, right);
                return ok(map("result", right ? "1" : "2", "message", "", "review", review,
                        "error_point", right ? null : str(question(it), "error_point")));
            }
            case "POST exercise/check": {
                Practice pr = u.active;
                if (pr == null || pr.current == null || pr.current.result != null) throw new Fail("260");
                complete(u, pr, pr.current, Boolean.parseBoolean(need(p, "is_right")));
                return ok(null);
            }
            case "GET practice/check": {
                Practice pr = u.active;
                if (pr == null || unserved(pr) == 0) throw new Fail("300");
                return ok(map("practice_id", pr.id, "chapter_id", chapterId(pr.moduleId), "module_id", pr.moduleId,
                        "exercises", pr.items.size(), "remain_exercises", unserved(pr), "practice_type", pr.type));
            }
            case "POST practice/retire":
                if (u.active != null) finish(u, u.active, "retired");
                return ok(null);
            case "GET practice/report": {
                Practice pr = practiceOf(u, p);
                double[] s = score(pr.items);
                return ok(map("practice", map("practice_id", pr.id, "chapter_id", chapterId(pr.moduleId),
                        "module_id", pr.moduleId, "type", pr.type, "proportion_score", s[3], "correct_rate", s[4])));
            }
            case "GET module/pass":
                return ok(map("is_pass", u.passedModules.contains(num(p, "module_id")) ? 1 : 0));
            case "GET module/record": {
                List<Object> list = new ArrayList<>();
                for (int id : u.passedModules) list.add(map("module_id", id));
                return ok(map("modules", list));
            }
            // ---- collection and mistakes
            case "GET collection/quantity":
                return ok(map("quantity", u.collection.size()));
            case "GET collection/list": {
                List<Object> list = new ArrayList<>();
                for (String n : newestFirst(u.collection)) list.add(entry(n, 1));
                return ok(map("exercises", page(list, p)));
            }
            case "GET collection/existence":
                return ok(map("is_collect", u.collection.contains(need(p, "exercise_number"))));
            case "GET collection/exercise": {
                String n = need(p, "exercise_number");
                if (!u.collection.contains(n)) throw new Fail("250");
                return ok(map("exercise", detail(exercise(n), null, null)));
            }
            case "POST collection/exercise": {
                String n = need(p, "exercise_number");
                exercise(n);
                u.collection.remove(n);
                u.collection.add(n);
                return ok(null);
            }
            case "DELETE collection/exercise":
                if (!u.collection.remove(need(p, "exercise_number"))) throw new Fail("250");
                return ok(null);
            case "GET mistakes/quantity":
                return ok(map("quantity", mistakes(u, p).size()));
            case "GET mistakes/list":
                return ok(map("exercises", page(mistakes(u, p), p)));
            case "GET mistakes/exercise": {
                String n = need(p, "exercise_number");
                if (!u.mistakes.containsKey(n)) throw new Fail("240");
                return ok(map("exercise", detail(exercise(n), u.mistakes.get(n), u.collection.contains(n) ? "1" : "0")));
            }
            // ---- history
            case "GET history": {
                List<Practice> done = new ArrayList<>();
                for (Practice pr : u.practices) if (pr.current != null && pr != u.active) done.add(pr);
                Collections.reverse(done); // newest first, so equal dates stay adjacent
                List<Object> list = new ArrayList<>();
                for (Practice pr : done) {
                    list.add(map("practice_id", pr.id, "date", pr.created.substring(0, 10),
                            "module_id", pr.moduleId, "type", pr.type));
                }
                return ok(map("history", list));
            }
            case "GET history/detail": {
                Practice pr = practiceOf(u, p);
                double[] s = score(pr.items);
                return ok(map("practice", map("practice_id", pr.id, "date", pr.created.substring(0, 10),
                        "chapter_id", chapterId(pr.moduleId), "module_id", pr.moduleId, "type", pr.type,
                        "correct_rate", s[4], "exercise_count", pr.items.size(), "finish_rate", s[5],
                        "proportion_score", s[3])));
            }
            case "GET history/exercise/list": {
                List<Object> list = new ArrayList<>();
                for (Item it : practiceOf(u, p).items) {
                    if (it.result != null) {
                        list.add(map("exercise_number", str(it.exercise, "exercise_number"),
                                "title", str(it.exercise, "title"), "question", it.question, "result", it.result));
                    }
                }
                return ok(map("exercises", list));
            }
            case "GET history/exercise/detail": {
                JsonObject e = exercise(need(p, "exercise_number"));
                JsonObject q = question(e, num(p, "question"));
                return ok(map("question_title", questionCount(e) > 1 ? str(q, "title") : null,
                        "selection", selection(q.getAsJsonArray("steps").get(0).getAsJsonObject()),
                        "keys", q.getAsJsonArray("keys"), "review", str(e, "review"),
                        "error_point", str(q, "error_point")));
            }
            case "GET history/exercise/detail/steps": {
                Practice pr = practiceOf(u, p);
                for (Item it : pr.items) {
                    if (it.result != null && str(it.exercise, "exercise_number").equals(p.get("exercise_number"))
                            && it.question == num(p, "question")) {
                        return ok(map("error_point", str(question(it), "error_point"), "steps", it.steps));
                    }
                }
                throw new Fail("300");
            }
            case "GET history/exercise/practice": {
                String n = need(p, "exercise_number");
                List<Object> list = new ArrayList<>();
                for (Practice pr : u.practices) {
                    for (Item it : pr.items) {
                        if (it.result != null && str(it.exercise, "exercise_number").equals(n)) {
                            list.add(map("practice_id", pr.id, "question", it.question, "create_time", pr.created,
                                    "type", pr.type, "module_id", pr.moduleId,
                                    "error_point", str(question(it), "error_point")));
                        }
                    }
                }
                return ok(map("practice_list", list));
            }
            // ---- reports
            case "GET report/comprehensive": {
                List<Item> all = new ArrayList<>();
                for (Practice pr : u.practices) all.addAll(pr.items);
                double[] s = score(all);
                int modules = 0, passed = 0;
                for (JsonObject c : chaptersOf(u)) {
                    for (JsonElement m : c.getAsJsonArray("modules")) {
                        modules++;
                        if (u.passedModules.contains(num(m.getAsJsonObject(), "module_id"))) passed++;
                    }
                }
                long time = 0;
                for (Item it : all) if (it.result != null) time += it.doneAt - it.servedAt;
                return ok(map("proficiency", modules == 0 ? 0.0 : 100.0 * passed / modules,
                        "calculation", s[6], "skill", s[7], "correct_rate", s[4], "finish_rate", s[5],
                        "total_time", (int) time));
            }
            case "GET report/chapter": {
                List<Object> list = new ArrayList<>();
                for (JsonObject c : chaptersOf(u)) {
                    List<Object> modules = new ArrayList<>();
                    for (JsonElement m : c.getAsJsonArray("modules")) {
                        int moduleId = num(m.getAsJsonObject(), "module_id");
                        List<Item> done = new ArrayList<>();
                        for (Practice pr : u.practices) {
                            for (Item it : pr.items) if (num(it.exercise, "module_id") == moduleId) done.add(it);
                        }
                        Set<String> all = new LinkedHashSet<>(), right = new LinkedHashSet<>();
                        for (JsonObject e : exercises.values()) {
                            if (num(e, "module_id") == moduleId) all.add(str(e, "exercise_number"));
                        }
                        for (Item it : done) {
                            if (it.result != null && it.result == 1) right.add(str(it.exercise, "exercise_number"));
                        }
                        double[] s = score(done);
                        modules.add(map("module_id", moduleId, "calculation", s[6], "skill", s[7],
                                "comprehensive", (s[6] + s[7]) / 2,
                                "proficiency", all.isEmpty() ? 0.0 : 100.0 * right.size() / all.size()));
                    }
                    list.add(map("chapter_id", num(c, "chapter_id"), "modules", modules));
                }
                return ok(map("chapters", list));
            }
            // ---- products and orders (never paid here)
            case "GET product/list":
                return ok(map("list", products));
            case "POST pay/alipay/order": {
                String number = need(p, "number");
                JsonObject product = null;
                for (JsonElement e : products) {
                    if (String.valueOf(num(e.getAsJsonObject(), "product_type")).equals(number)) product = e.getAsJsonObject();
                }
                if (product == null) throw new Fail("270");
                String tradeNo = "stub" + (nextId++);
                String price = product.get("price").getAsString();
                // Unlike an order string from Alipay's app-pay interface, this one carries no
                // sign, sign_type, timestamp or version parameter.
                String orderInfo = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + urlEncode("{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + price
                        + "\",\"subject\":\"" + number + "个月\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
                orders.add(stringMap(map("out_trade_no", tradeNo, "user", u.tel, "number", number, "price", price,
                        "orderInfo", orderInfo, "status", "unpaid")));
                return ok(map("orderInfo", orderInfo));
            }
            default:
                throw new Fail("404");
        }
    }

    // ------------------------------------------------------------------ accounts and codes

    private User newUser(int identityLevel) {
        User u = new User();
        u.id = nextId++;
        u.identityLevel = identityLevel;
        u.availableDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        users.add(u);
        return u;
    }

    private User byTel(String tel) {
        for (User u : users) if (!u.tel.isEmpty() && u.tel.equals(tel)) return u;
        return null;
    }

    private User byEmail(String email) {
        for (User u : users) if (!u.email.isEmpty() && u.email.equals(email)) return u;
        return null;
    }

    private User byImei(String imei) {
        for (User u : users) if (imei.equals(u.imei)) return u;
        return null;
    }

    private Map<String, Object> issueTokens(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        refreshTokens.put(refresh, u);
        return map("token", token, "refresh_token", refresh);
    }

    private String issueCode(String account, String tag, int digits) {
        String code = String.valueOf(random.nextInt((int) Math.pow(10, digits)));
        while (code.length() < digits) code = "0" + code;
        codes.put(account + "#" + tag, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
        lastCodes.put(account, code);
        return code;
    }

    /** Checks and consumes a code: 227 none issued, 228 expired, 229 wrong. */
    private void useCode(String account, String tag, String code) {
        String[] issued = codes.get(account + "#" + tag);
        if (issued == null) throw new Fail("227");
        if (System.currentTimeMillis() > Long.parseLong(issued[1])) throw new Fail("228");
        if (!issued[0].equals(code)) throw new Fail("229");
        codes.remove(account + "#" + tag);
    }

    // ------------------------------------------------------------------ catalogue

    private List<JsonObject> chaptersOf(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : chapters) {
            for (JsonElement r : c.getAsJsonArray("math_range")) if (r.getAsInt() == u.mathRange) list.add(c);
        }
        return list;
    }

    private int chapterId(int moduleId) {
        JsonObject c = chapterOfModule.get(moduleId);
        return c == null ? 0 : num(c, "chapter_id");
    }

    private JsonObject exercise(String number) {
        JsonObject e = exercises.get(number);
        if (e == null) throw new Fail("261");
        return e;
    }

    private static int questionCount(JsonObject e) {
        return e.getAsJsonArray("questions").size();
    }

    private static JsonObject question(JsonObject e, int q) {
        return e.getAsJsonArray("questions").get(q - 1).getAsJsonObject();
    }

    private static JsonObject question(Item it) {
        return question(it.exercise, it.question);
    }

    private static Map<String, Object> selection(JsonObject step) {
        return map("case_a", str(step, "case_a"), "case_b", str(step, "case_b"),
                "case_c", str(step, "case_c"), "case_d", str(step, "case_d"));
    }

    /** Collection / mistake detail; errorQuestion and isCollect only for mistakes. */
    private static Map<String, Object> detail(JsonObject e, Integer errorQuestion, String isCollect) {
        JsonObject q1 = question(e, 1);
        Map<String, Object> m = map("type", str(e, "exercise_type"), "exercise_number", str(e, "exercise_number"),
                "title", str(e, "title"), "review", str(e, "review"), "questions", questionCount(e),
                "selection", selection(q1.getAsJsonArray("steps").get(0).getAsJsonObject()),
                "keys", q1.getAsJsonArray("keys"));
        for (int q = 1; q <= questionCount(e) && q <= 3; q++) {
            JsonObject qo = question(e, q);
            Map<String, Object> qm = map("title", str(qo, "title"), "keys", qo.getAsJsonArray("keys"));
            if (errorQuestion != null) qm.put("error_point", str(qo, "error_point"));
            m.put("question_" + q, qm);
        }
        if (errorQuestion != null) {
            m.put("error_point", str(question(e, errorQuestion), "error_point"));
            m.put("is_collect", isCollect);
        }
        return m;
    }

    private static Map<String, Object> entry(JsonObject e, int question) {
        return map("exercise_number", str(e, "exercise_number"), "title", str(e, "title"), "question", question);
    }

    private Map<String, Object> entry(String number, int question) {
        return entry(exercise(number), question);
    }

    /** The user's mistakes, newest first, filtered by keyword (in the title) and chapter_id. */
    private List<Object> mistakes(User u, Map<String, String> p) {
        String keyword = p.get("keyword"), chapter = p.get("chapter_id");
        List<Object> list = new ArrayList<>();
        for (String n : newestFirst(u.mistakes.keySet())) {
            JsonObject e = exercise(n);
            if (keyword != null && !keyword.isEmpty() && !str(e, "title").contains(keyword)) continue;
            if (chapter != null && !chapter.isEmpty() && !chapter.equals("0")
                    && !chapter.equals(String.valueOf(chapterId(num(e, "module_id"))))) continue;
            list.add(entry(e, u.mistakes.get(n)));
        }
        return list;
    }

    private static List<Object> page(List<Object> list, Map<String, String> p) {
        int number = num(p, "number"), from = num(p, "page") * number;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + number, list.size())));
    }

    private static List<String> newestFirst(Set<String> set) {
        List<String> list = new ArrayList<>(set);
        Collections.reverse(list);
        return list;
    }

    // ------------------------------------------------------------------ practices

    private Item item(String number, int question) {
        Item it = new Item();
        it.exercise = exercise(number);
        it.question = question;
        return it;
    }

    /** Up to 5 items of a module in the user's range; type 2 and 10 put items never answered right first. */
    private List<Item> moduleItems(User u, int moduleId, int type) {
        boolean inRange = false;
        for (JsonObject c : chaptersOf(u)) inRange |= c == chapterOfModule.get(moduleId);
        List<Item> items = new ArrayList<>(), later = new ArrayList<>();
        if (!inRange) return items;
        for (JsonObject e : exercises.values()) {
            if (num(e, "module_id") != moduleId) continue;
            for (int q = 1; q <= questionCount(e); q++) {
                Item it = item(str(e, "exercise_number"), q);
                (type != 1 && answeredRight(u, it) ? later : items).add(it);
            }
        }
        items.addAll(later);
        return items.subList(0, Math.min(5, items.size()));
    }

    private static boolean answeredRight(User u, Item item) {
        for (Practice pr : u.practices) {
            for (Item it : pr.items) {
                if (it.exercise == item.exercise && it.question == item.question && it.result != null && it.result == 1) return true;
            }
        }
        return false;
    }

    /** Up to 15 items taken in turn from every module in the user's range. */
    private List<Item> paperItems(User u) {
        List<List<Item>> perModule = new ArrayList<>();
        for (JsonObject c : chaptersOf(u)) {
            for (JsonElement m : c.getAsJsonArray("modules")) {
                List<Item> items = moduleItems(u, num(m.getAsJsonObject(), "module_id"), 1);
                perModule.add(new ArrayList<>(items));
            }
        }
        List<Item> paper = new ArrayList<>();
        for (int i = 0; paper.size() < 15; i++) {
            boolean any = false;
            for (List<Item> items : perModule) {
                if (i < items.size() && paper.size() < 15) {
                    paper.add(items.get(i));
                    any = true;
                }
            }
            if (!any) break;
        }
        return paper;
    }

    private Object startPractice(User u, int type, List<Item> items) {
        if (items.isEmpty()) throw new Fail("261");
        if (u.active != null) finish(u, u.active, "retired");
        Practice pr = new Practice();
        pr.id = nextId++;
        pr.type = type;
        pr.moduleId = type == 1 || type == 2 || type == 10 ? num(items.get(0).exercise, "module_id") : 0;
        pr.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        pr.items.addAll(items);
        practices.put(pr.id, pr);
        u.practices.add(pr);
        u.active = pr;
        return ok(map("practice_id", pr.id));
    }

    /** Serves the next item of the active practice; an item left unfinished counts as wrong. */
    private Object nextItem(User u, int... types) {
        Practice pr = u.active;
        if (pr == null || Arrays.stream(types).noneMatch(t -> t == pr.type)) throw new Fail("310");
        if (pr.current != null && pr.current.result == null) complete(u, pr, pr.current, false);
        if (unserved(pr) == 0) {
            if (u.active == pr) finish(u, pr, "finished");
            throw new Fail("300");
        }
        Item it = null;
        for (Item i : pr.items) {
            if (!i.served) {
                it = i;
                break;
            }
        }
        it.served = true;
        it.servedAt = System.currentTimeMillis();
        pr.current = it;
        JsonObject q = question(it);
        return ok(map("exercise", map("title", str(it.exercise, "title"),
                "selection", selection(q.getAsJsonArray("steps").get(0).getAsJsonObject()),
                "exercise_number", str(it.exercise, "exercise_number"), "current_question", it.question,
                "question_title", str(q, "title"), "questions", questionCount(it.exercise),
                "remain_number", unserved(pr), "exercise_type", str(it.exercise, "exercise_type"))));
    }

    private static int unserved(Practice pr) {
        int n = 0;
        for (Item it : pr.items) if (!it.served) n++;
        return n;
    }

    private void complete(User u, Practice pr, Item it, boolean right) {
        it.result = right ? 1 : 0;
        it.doneAt = System.currentTimeMillis();
        if (!right) {
            String n = str(it.exercise, "exercise_number");
            u.mistakes.remove(n);
            u.mistakes.put(n, it.question);
        }
        if (unserved(pr) == 0 && u.active == pr) finish(u, pr, "finished");
    }

    /** Ends a practice: served items without a result count as wrong; a finished basic practice may pass its module. */
    private void finish(User u, Practice pr, String status) {
        u.active = null;
        pr.status = status;
        for (Item it : pr.items) if (it.served && it.result == null) complete(u, pr, it, false);
        if (status.equals("finished") && pr.type == 1 && score(pr.items)[0] >= PASS_RATE * pr.items.size()) {
            u.passedModules.add(pr.moduleId);
        }
    }

    private Practice practiceOf(User u, Map<String, String> p) {
        Practice pr = practices.get(num(p, "practice_id"));
        if (pr == null || !u.practices.contains(pr)) throw new Fail("300");
        return pr;
    }

    /**
     * {right, answered, total, proportion_score 0-100 (right/total), correct_rate 0..1 (right/answered),
     * finish_rate 0..1 (answered/total), calculation 0-100 (types "1","2"), skill 0-100 (type "3")}
     */
    private static double[] score(List<Item> items) {
        double right = 0, answered = 0, calcRight = 0, calc = 0, skillRight = 0, skill = 0;
        for (Item it : items) {
            if (it.result == null) continue;
            answered++;
            right += it.result;
            if (str(it.exercise, "exercise_type").equals("3")) {
                skill++;
                skillRight += it.result;
            } else {
                calc++;
                calcRight += it.result;
            }
        }
        int total = items.size();
        return new double[]{right, answered, total, total == 0 ? 0 : 100 * right / total,
                answered == 0 ? 0 : right / answered, total == 0 ? 0 : answered / total,
                calc == 0 ? 0 : 100 * calcRight / calc, skill == 0 ? 0 : 100 * skillRight / skill};
    }

    // ------------------------------------------------------------------ helpers

    private static boolean newer(String release, String current) {
        if (current == null) return true;
        String[] a = release.split("[^0-9]+"), b = current.split("[^0-9]+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> stringMap(Map<String, Object> m) {
        Map<String, String> s = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) s.put(e.getKey(), String.valueOf(e.getValue()));
        return s;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static int num(Map<String, String> p, String key) {
        return Integer.parseInt(need(p, key));
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw new Fail("400");
        return v;
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts go to p; a file part goes to files, and its file name to p. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];   // lead with CRLF so every delimiter looks alike
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int headersEnd = indexOf(data, blank, start);
            int next = indexOf(data, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(data, headersEnd + blank.length, next);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(name, value);
                p.put(name, fileName);
            } else if (name != null) {
                p.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The captcha text drawn as seven-segment digits into a PNG (no fonts needed). */
    private static byte[] captcha(String text) throws IOException {
        // segments a b c d e f g as {x, y, width, height} in a 16x28 cell
        int[][] segments = {{0, 0, 16, 3}, {13, 0, 3, 15}, {13, 13, 3, 15}, {0, 25, 16, 3},
                {0, 13, 3, 15}, {0, 0, 3, 15}, {0, 12, 16, 3}};
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(24 * text.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < text.length(); i++) {
            int mask = digits[text.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) == 0) continue;
                int[] r = segments[s];
                for (int x = 0; x < r[2]; x++) {
                    for (int y = 0; y < r[3]; y++) image.setRGB(8 + 24 * i + r[0] + x, 6 + r[1] + y, 0x3366AA);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** seed.json: from the classpath, beside the compiled classes' project, or under the working directory. */
    private JsonObject readSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        String relative = "stubs/server/stubserver/seed.json";
        List<Path> candidates = new ArrayList<>();
        try {
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(classes.resolve("../..").resolve(relative));   // target/test-classes
        } catch (Exception ignored) {
        }
        candidates.add(Paths.get(System.getProperty("basedir", "."), relative));
        candidates.add(Paths.get(relative));
        candidates.add(Paths.get("stubserver/seed.json"));
        for (Path candidate : candidates) {
            if (in == null && Files.isRegularFile(candidate)) in = Files.newInputStream(candidate);
        }
        if (in == null) throw new FileNotFoundException(relative);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        }
    }
}
