/*
 * Stand-in for the project's server, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers the app's calls (POST <base>/TJSTC?op=<Op> with a JSON body, the multipart UploadFile,
 * POST <base>/BackstageManagement?op=QueryFrontVersion, GET <base>/files/<name>,
 * GET <base>/protocol.html and the camera cloud's PTZ calls under /api/lapp/).
 * It keeps records per op family in memory, seeded from seed.json beside it, and computes every
 * answer from the request and those records. Every answer is the app's envelope
 * {"status": 0|1|41|5, "msg": "...", "data": ...}; list data is {"result", "total_count", "total_pages"}.
 * A Login answer opens a session (the "session" cookie); what a call in that session files is filed
 * by its account (account_id_union) unless the request names one.
 *
 * Start: G360Server.start(port) (0 = a free port), url(), records(family), stop();
 * or main(): `mvn -q -f server/pom.xml compile exec:java [-Dport=8360]`.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class G360Server {

    /** Op families that read another family's table (QueryOrganAccount lists the accounts of an organ). */
    private static final Map<String, String> ALIASES = Map.of(
            "OrganAccount", "Account",
            "SafeSnapshot", "SafeSmartCapture");
    /** Endings of query ops that read the table of the op without them (QueryYsyVideoList -> YsyVideo, QueryProjectInfoProjectBuildTree -> ProjectInfoProjectBuild). */
    private static final String[] SUFFIXES = {"List", "Position", "Info", "Group", "NameSelect", "SpecSelect", "Tree"};
    private static final Pattern OP = Pattern.compile("^(Query|Upload|Update|Delete|Del|[A-Z][a-z]+)([A-Z]\\w*)$");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> idFields = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The sessions the Login answers opened (the "session" cookie), each with its account id. */
    private final Map<String, JsonElement> sessions = new HashMap<>();
    /** The account of the session the current call comes in, null without one. */
    private JsonElement caller;
    private int fileCount;

    private G360Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        loadSeed();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "g360-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the seed records. */
    public static G360Server start(int port) throws IOException {
        return new G360Server(port);
    }

    /** The base address, e.g. "http://127.0.0.1:8360" (no trailing slash). */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Copies of the records of one family ("Account", "EquipmentDevice", "File", ...), in stored order. */
    public synchronized List<JsonObject> records(String family) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject r : table(resolve(family))) copy.add(r.deepCopy());
        return copy;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8360"));
        G360Server server = start(port);
        System.out.println("G360 server stand-in at " + server.url());
        Thread.currentThread().join();
    }

    // region seed

    /** The modules' own seed files, seed-<module>.json beside seed.json, each optional. */
    private static final String[] MODULE_SEEDS = {"person", "log", "beam", "safe", "quality", "material", "device", "hardware", "bim", "dynamic", "pdf", "attend"};

    private void loadSeed() throws IOException {
        loadSeed(readSeed("seed.json"));
        for (String module : MODULE_SEEDS) {
            String text = readSeed("seed-" + module + ".json");
            if (text != null) loadSeed(text);
        }
    }

    private void loadSeed(String text) {
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        if (seed.has("id_fields")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("id_fields").entrySet()) {
            idFields.put(e.getKey(), e.getValue().getAsString());
        }
        if (seed.has("files")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            String v = e.getValue().getAsString();
            files.put(e.getKey(), v.startsWith("base64:") ? Base64.getDecoder().decode(v.substring(7)) : v.getBytes(StandardCharsets.UTF_8));
        }
        if (seed.has("tables")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tables").entrySet()) {
            for (JsonElement r : e.getValue().getAsJsonArray()) table(e.getKey()).add(r.getAsJsonObject());
        }
    }

    /** A seed file from the class path (beside this class or at its root), else from the source folder; seed.json must exist. */
    private static String readSeed(String file) throws IOException {
        for (String name : new String[]{file, "/" + file}) {
            try (InputStream in = G360Server.class.getResourceAsStream(name)) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        String dir = System.getProperty("g360.seed", "");
        for (String p : new String[]{dir.isEmpty() ? "" : dir + "/" + file, "stubs/server/" + file, "../stubs/server/" + file}) {
            Path path = Paths.get(p);
            if (!p.isEmpty() && Files.isRegularFile(path)) return Files.readString(path);
        }
        if (file.equals("seed.json")) throw new IOException("seed.json not found");
        return null;
    }

    // endregion

    // region HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod())) {
                String name = path.startsWith("/files/") ? path.substring(7) : path.substring(1);
                byte[] data;
                synchronized (this) {
                    data = name.equals("beam-piece.html") ? beamPiecePage(form(ex.getRequestURI().getRawQuery()).get("id")) : files.get(name);
                }
                if (data == null || !(path.startsWith("/files/") || path.equals("/protocol.html"))) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(name), data);
                }
            } else if (path.startsWith("/api/lapp/")) {
                send(ex, 200, "application/json; charset=utf-8", json(ptz(path, new String(body, StandardCharsets.UTF_8))));
            } else {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                String op = query.getOrDefault("op", "");
                JsonObject answer;
                if (op.equals("UploadFile")) {
                    answer = uploadFile(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    answer = call(op, new String(body, StandardCharsets.UTF_8), session(ex.getRequestHeaders().getFirst("Cookie")));
                }
                if (op.equals("Login") && intOf(answer.get("status"), 1) == 0) {
                    String token = UUID.randomUUID().toString();
                    synchronized (this) {
                        sessions.put(token, answer.getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject().get("account_id"));
                    }
                    ex.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/");
                }
                send(ex, 200, "application/json; charset=utf-8", json(answer));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", json(error(1, String.valueOf(e))));
        }
    }

    /** The time now as records keep it (yyyy-MM-dd HH:mm:ss). */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The token of the "session" cookie, or null. */
    private static String session(String cookies) {
        if (cookies == null) return null;
        for (String c : cookies.split(";")) {
            if (c.trim().startsWith("session=")) return c.trim().substring(8);
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // endregion

    // region envelope

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /** One page of rows: page -1 (or page_size 0) gives every row, otherwise the zero-based page. */
    private static JsonObject list(List<JsonObject> rows, JsonObject req) {
        int page = intOf(req.get("page"), -1);
        int size = intOf(req.get("page_size"), 20);
        int total = rows.size();
        List<JsonObject> part = rows;
        if (page >= 0 && size > 0) part = rows.subList(Math.min(page * size, total), Math.min((page + 1) * size, total));
        JsonArray result = new JsonArray();
        for (JsonObject r : part) result.add(r);
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.addProperty("total_count", total);
        data.addProperty("total_pages", size > 0 ? (total + size - 1) / size : (total > 0 ? 1 : 0));
        return data;
    }

    // endregion

    // region ops

    private synchronized JsonObject call(String op, String body, String session) {
        caller = session == null ? null : sessions.get(session);
        JsonObject req;
        try {
            JsonElement e = body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
            if (!e.isJsonObject() && !e.isJsonNull()) return error(1, "请求格式错误");
            req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return error(1, "请求格式错误");
        }
        switch (op) {
            case "Login": return login(req);
            case "Logout": return ok(new JsonObject());
            case "UpdatePic": return updatePic(req);
            case "QueryPrivateAction": return privateActions(req);
            case "QueryOrganTree":
            case "QueryOrganAccountCountTree": return organTree(req);
            case "QueryProgressRateSummary": return progressSummary(req);
            case "QueryProgressRateRateMonthPlanSummary": return monthPlanSummary(req);
            case "QueryProgressRateRateDailyProgressMonthSummary": return dailyProgressMonthSummary(req);
            case "QueryMaterialManagementDosageWarning": return dosageWarning(req);
            case "QueryProjectInfoProjectDoc": return projectDocTree(req);
            case "QueryHouseHouseSummary": return houseSummary(req);
            case "QueryRoadBaseBuildStat": return roadBaseStat(req);
            case "QueryWorkerLeave": return leaves(req);
            case "UploadEquipmentDevice":
            case "UpdateEquipmentDevice": return saveDevice(op.startsWith("Upload"), req);
            case "QueryEquipmentDeviceSummary": return deviceSummary(req);
            case "QueryWisdomBeamDailyProgressInfo": return beamPieces(false, req);
            case "QueryWisdomBeamDailyProgressInfoGroup": return beamPieces(true, req);
            case "QueryWisdomBeamDailyProgressMonthSummary": return beamDaySummary(req);
            case "QueryWisdomBeamMonthlyPlanSummary": return beamMonthSummary(req);
            default: break;
        }
        Matcher m = OP.matcher(op);
        if (!m.matches()) return ok(list(new ArrayList<>(), req));
        String verb = m.group(1);
        String family = resolve(m.group(2));
        if (family.equals("QualityDailyInspection") && (verb.equals("Upload") || verb.equals("Update"))) return qualityDailyInspection(verb, family, req);
        if (family.equals("QualityProcessInspection")) qualityProcessInspection(verb, family, req);
        if (family.equals("SafeDailyInspection") && (verb.equals("Upload") || verb.equals("Update"))) safeInspectionStep(verb, req);
        if (family.startsWith("SafeRectify")) safeRectifyStep(verb, family, req);
        if (op.equals("UpdateYsyVideoOrder")) return pinCamera(req);
        if (op.equals("UploadYsyVideo")) req.addProperty("camera_submit_time", now());
        if ((family.equals("WisdomBeamDailyProgress") || family.equals("WisdomBeamMonthlyPlan")) && (verb.equals("Upload") || verb.equals("Update"))) return beamReport(verb, family, req);
        switch (verb) {
            case "Query": return query(family, req);
            case "Upload": return upload(family, req);
            case "Update": return update(family, req);
            case "Del":
            case "Delete": return delete(family, req);
            case "Fine":
            case "Deny":
            case "Exam":
            case "Approval": // acts on the record it names, else files a new one
                String idField = idField(family, req, false);
                return find(family, idField, req.get(idField)) != null ? update(family, req) : upload(family, req);
            default:
                return ok(list(new ArrayList<>(), req));
        }
    }

    /**
     * A quality daily inspection moves through its states: a new one whose result is 3 (rectify)
     * awaits the rectification (3), any other is done (0, as the seed's passed one); filed as the
     * follow-up of another (pid) it marks that one's daily_inspection_child; the rectifier's reply
     * (type 1) awaits the recheck (5), the re-inspector's verdict (type 2) passes (6) or fails (7) it.
     */
    private JsonObject qualityDailyInspection(String verb, String family, JsonObject req) {
        String now = now();
        if (verb.equals("Upload")) {
            req.addProperty("daily_inspection_status", intOf(req.get("daily_inspection_result"), 0) == 3 ? 3 : 0);
            req.addProperty("daily_inspection_submit_time", now);
            JsonObject answer = upload(family, req);
            JsonObject parent = find(family, "daily_inspection_id", req.get("pid"));
            if (parent != null) parent.add("daily_inspection_child", answer.getAsJsonObject("data").get("daily_inspection_id"));
            return answer;
        }
        if (intOf(req.get("type"), 0) == 1) {
            req.addProperty("daily_inspection_status", 5);
            req.addProperty("rec_reply_time", now);
        } else if (intOf(req.get("type"), 0) == 2) {
            req.addProperty("daily_inspection_status", intOf(req.get("return_result"), 0) == 1 ? 6 : 7);
            req.addProperty("return_time", now);
        }
        return update(family, req);
    }

    /**
     * A process inspection is submitted now; a reapplied one (is_repeat 1) marks the rejected one
     * it repeats as reapplied; a verdict (Approval) is timed now.
     */
    private void qualityProcessInspection(String verb, String family, JsonObject req) {
        String now = now();
        if (verb.equals("Upload")) {
            req.addProperty("process_inspection_submit_time", now);
            JsonObject repeated = intOf(req.get("is_repeat"), 0) == 1 ? find(family, "process_inspection_id", req.get("process_inspection_id")) : null;
            if (repeated != null) repeated.addProperty("process_inspection_is_re_approval", 1);
        } else if (verb.equals("Approval")) {
            req.addProperty("process_inspection_approval_time", now);
        }
    }

    private JsonObject login(JsonObject req) {
        String account = str(req.get("account"));
        String password = str(req.get("account_password"));
        for (JsonObject a : table("Account")) {
            if (str(a.get("account")).equals(account) && str(a.get("account_password")).equals(password)) {
                JsonObject d = decorate("Account", a.deepCopy());
                JsonObject organ = find("Organ", "organ_id", a.get("organ_id_union"));
                JsonObject u = new JsonObject();
                for (String k : new String[]{"account", "account_job", "account_name", "account_password", "account_pic", "organ", "organ_company", "url"}) {
                    u.addProperty(k, str(d.get(k)));
                }
                for (String k : new String[]{"account_id", "account_special", "account_status", "organ_id_union", "account_attend_method", "organ_type"}) {
                    u.addProperty(k, intOf(d.get(k), 0));
                }
                u.addProperty("organ_id", intOf(d.get("organ_id_union"), 0));
                u.addProperty("organ_pid", organ == null ? 0 : intOf(organ.get("organ_pid"), 0));
                u.addProperty("staff_status", intOf(d.has("staff_status") ? d.get("staff_status") : d.get("account_status"), 0));
                u.addProperty("userid", String.valueOf(intOf(d.get("account_id"), 0)));
                List<JsonObject> one = new ArrayList<>();
                one.add(u);
                return ok(list(one, new JsonObject()));
            }
        }
        return error(1, "账号或密码错误");
    }

    private JsonObject updatePic(JsonObject req) {
        JsonObject a = find("Account", "account_id", req.get("account_id"));
        if (a == null) return error(1, "账号不存在");
        a.addProperty("account_pic", str(req.get("account_pic")));
        a.addProperty("url", str(req.get("account_pic")));
        return ok(new JsonObject());
    }

    /** {"data": {"data": [{module_parent_eng, actions}]}} for the account. */
    private JsonObject privateActions(JsonObject req) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : table("PrivateAction")) {
            if (same(p.get("account_id"), req.get("account_id"))) {
                JsonObject e = new JsonObject();
                e.add("module_parent_eng", p.get("module_parent_eng"));
                e.add("actions", p.get("actions"));
                rows.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return ok(data);
    }

    /** The organ tree from the node asked for (or from the top): [{"node": organ, "leaves": [...]}]. */
    private JsonObject organTree(JsonObject req) {
        int root = intOf(req.get("organ_node"), 0);
        if (root <= 0) root = intOf(req.get("node_id"), 0);
        Set<Integer> ids = new HashSet<>();
        for (JsonObject o : table("Organ")) ids.add(intOf(o.get("organ_id"), 0));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject o : table("Organ")) {
            boolean isRoot = root > 0 ? intOf(o.get("organ_id"), 0) == root : !ids.contains(intOf(o.get("organ_pid"), 0));
            if (isRoot) top.add(treeNode(o));
        }
        return ok(list(top, new JsonObject()));
    }

    private JsonObject treeNode(JsonObject organ) {
        JsonArray leaves = new JsonArray();
        for (JsonObject o : table("Organ")) {
            if (same(o.get("organ_pid"), organ.get("organ_id"))) leaves.add(treeNode(o));
        }
        JsonObject n = new JsonObject();
        n.add("node", decorate("Organ", organ.deepCopy()));
        n.add("leaves", leaves);
        return n;
    }

    /**
     * Per work site (ProjectInfoProjectBuild), per component type of its design quantities
     * (ProgressRateTotal): the quantities filed in the daily progress reports and month plans.
     * finished_percent counts the reports between start_date and end_date, total_finished_percent all.
     */
    private JsonObject progressSummary(JsonObject req) {
        String from = str(req.get("start_date"));
        String to = str(req.get("end_date"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : table("ProjectInfoProjectBuild")) {
            JsonElement buildId = b.get("project_build_id");
            JsonArray details = new JsonArray();
            for (JsonObject t : table("ProgressRateTotal")) {
                if (!same(t.get("project_build_id_union"), buildId)) continue;
                JsonElement type = t.get("bridge_component_type");
                double total = num(t.get("total_num"));
                double done = 0, doneAll = 0, planned = 0;
                for (JsonObject r : table("ProgressRateRateDailyProgress")) {
                    for (JsonObject d : details(r)) {
                        if (!same(d.get("rate_daily_progress_detail_project_build_id_union"), buildId) || !same(componentType(d), type)) continue;
                        double n = num(d.get("rate_daily_progress_detail_num"));
                        doneAll += n;
                        String day = str(d.has("rate_daily_progress_detail_day") ? d.get("rate_daily_progress_detail_day") : r.get("rate_daily_progress_day"));
                        if (inRange(day, from, to)) done += n;
                    }
                }
                for (JsonObject r : table("ProgressRateRateMonthPlan")) {
                    for (JsonObject d : details(r)) {
                        if (!same(d.get("rate_month_plan_detail_project_build_id_union"), buildId) || !same(componentType(d), type)) continue;
                        if (inRange(str(r.get("rate_month_plan_month")), from, to)) planned += num(d.get("rate_month_plan_detail_num"));
                    }
                }
                JsonObject p = new JsonObject();
                p.add("bridge_component_type", type);
                p.add("bridge_component_type_string", t.get("bridge_component_type_string"));
                p.addProperty("finished_percent", percent(done, total));
                p.addProperty("not_finished", total - doneAll);
                p.addProperty("rate_daily_progress_detail_num", done);
                p.add("rate_daily_progress_detail_unit", t.get("bridge_component_unit"));
                p.addProperty("rate_month_plan_detail_num", planned);
                p.addProperty("total_finished_percent", percent(doneAll, total));
                p.addProperty("total_num", total);
                details.add(p);
            }
            JsonObject parent = new JsonObject();
            for (String k : new String[]{"project_build_id", "project_build_name", "project_build_type",
                    "project_build_child_id", "project_build_child_name", "project_build_child_type"}) {
                parent.add(k, b.get(k));
            }
            parent.add("details", details);
            rows.add(parent);
        }
        return ok(list(rows, req));
    }

    /**
     * The project documents (ProjectInfoProjectDoc records linked by project_doc_pid) as a tree of
     * categories, sub-categories and documents: [{"node", "leaves": [{"node", "leaves": [{"node"}]}]}].
     * With keywords only the documents whose name holds it are kept, and the branches that keep one.
     */
    private JsonObject projectDocTree(JsonObject req) {
        String keyword = str(req.get("keywords"));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject category : docChildren(0)) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : docChildren(intOf(category.get("project_doc_id"), 0))) {
                JsonArray docs = new JsonArray();
                for (JsonObject doc : docChildren(intOf(sub.get("project_doc_id"), 0))) {
                    if (!str(doc.get("project_doc")).contains(keyword)) continue;
                    JsonObject d = new JsonObject();
                    d.add("node", doc.deepCopy());
                    docs.add(d);
                }
                if (keyword.isEmpty() || docs.size() > 0) subs.add(docNode(sub, docs));
            }
            if (keyword.isEmpty() || subs.size() > 0) top.add(docNode(category, subs));
        }
        return ok(list(top, new JsonObject()));
    }

    /**
     * Leave requests by the generic filters, and by days: a leave is kept when it touches
     * leave_start..leave_end (dates; a start alone means that day); the latest leave first.
     */
    private JsonObject leaves(JsonObject req) {
        String from = str(req.get("leave_start")), to = str(req.get("leave_end"));
        if (to.isEmpty()) to = from;
        JsonObject rest = req.deepCopy();
        rest.remove("leave_start");
        rest.remove("leave_end");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : table("WorkerLeave")) {
            String start = day(str(r.get("leave_start"))), end = day(str(r.get("leave_end")));
            if (matches(r, rest) && (to.isEmpty() || start.compareTo(day(to)) <= 0) && (from.isEmpty() || end.compareTo(day(from)) >= 0)) {
                rows.add(r.deepCopy());
            }
        }
        rows.sort((a, b) -> str(b.get("leave_start")).compareTo(str(a.get("leave_start"))));
        return ok(list(rows, req));
    }

    private static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private List<JsonObject> docChildren(int pid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : table("ProjectInfoProjectDoc")) if (intOf(r.get("project_doc_pid"), 0) == pid) l.add(r);
        return l;
    }

    private static JsonObject docNode(JsonObject rec, JsonArray leaves) {
        JsonObject n = new JsonObject();
        n.add("node", rec.deepCopy());
        n.add("leaves", leaves);
        return n;
    }

    /**
     * The BIM model's progress rings: each item of the house project asked for, with its unit and
     * project, the amount done (detail_num) in start_time..end_time (query_type 2) or in all
     * (query_type 3) against its total (plan_num), and the first and last day of that work.
     */
    private JsonObject houseSummary(JsonObject req) {
        boolean range = intOf(req.get("query_type"), 3) == 2;
        String from = range ? str(req.get("start_time")) : "";
        String to = range ? str(req.get("end_time")) : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : table("HouseProjectItem")) {
            if (!same(item.get("house_project_id_union"), req.get("house_project_id"))) continue;
            double done = 0;
            String min = "", max = "";
            for (JsonObject d : table("HouseProjectItemDetail")) {
                String day = str(d.get("detail_time"));
                if (!same(d.get("project_item_id_union"), item.get("project_item_id")) || !inRange(day, from, to)) continue;
                done += num(d.get("detail_num"));
                if (min.isEmpty() || day.compareTo(min) < 0) min = day;
                if (day.compareTo(max) > 0) max = day;
            }
            JsonObject r = item.deepCopy();
            JsonObject project = find("HouseProject", "house_project_id", item.get("house_project_id_union"));
            JsonObject unit = project == null ? null : find("HouseUnit", "house_unit_id", project.get("house_project_unit_id_union"));
            for (JsonObject o : new JsonObject[]{project, unit}) {
                if (o != null) for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!r.has(e.getKey())) r.add(e.getKey(), e.getValue());
            }
            r.addProperty("total_num", num(item.get("project_item_total")));
            r.addProperty("plan_num", num(item.get("project_item_total")));
            r.addProperty("detail_num", done);
            r.addProperty("min_time", min);
            r.addProperty("max_time", max);
            rows.add(r);
        }
        return ok(list(rows, req));
    }

    /**
     * Roadbed work of each organisation unit under organ_node that has any: every kind of work
     * with its built share, and the unit's share of this month's plan that is built.
     */
    private JsonObject roadBaseStat(JsonObject req) {
        Set<Integer> under = subtree(intOf(req.get("organ_node"), 0));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject organ : table("Organ")) {
            if (!under.contains(intOf(organ.get("organ_id"), 0))) continue;
            JsonArray details = new JsonArray();
            double plan = 0, planDone = 0;
            for (JsonObject b : table("RoadBaseBuild")) {
                if (!same(b.get("organ_id_union"), organ.get("organ_id"))) continue;
                JsonObject d = new JsonObject();
                for (String k : new String[]{"road_base_type", "road_base_type_string", "road_base_unit", "total_num", "finished_num"}) d.add(k, b.get(k));
                d.addProperty("finished_percent", percent(num(b.get("finished_num")), num(b.get("total_num"))));
                details.add(d);
                plan += num(b.get("month_plan_num"));
                planDone += num(b.get("month_finished_num"));
            }
            if (details.size() == 0) continue;
            JsonObject r = new JsonObject();
            for (String k : new String[]{"organ", "organ_id", "organ_pid", "organ_type"}) r.add(k, organ.get(k));
            r.addProperty("rate_month_plan_detail_percent", String.valueOf(percent(planDone, plan)));
            r.add("details", details);
            rows.add(r);
        }
        return ok(list(rows, req));
    }

    /** The twelve months of req's year, January first: states 1 where a month plan within organ_node is filed. */
    private JsonObject monthPlanSummary(JsonObject req) {
        String year = str(req.get("year"));
        List<JsonObject> rows = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            String month = String.format("%s-%02d", year, m);
            int states = 0;
            for (JsonObject r : table("ProgressRateRateMonthPlan")) {
                if (month.equals(str(r.get("rate_month_plan_month"))) && inNode(r, req.get("organ_node"))) states = 1;
            }
            JsonObject o = new JsonObject();
            o.addProperty("month", month);
            o.addProperty("states", states);
            rows.add(o);
        }
        return ok(list(rows, new JsonObject()));
    }

    /** Each day of req's month ("2024-06"), day 1 first: states counts the daily reports within organ_node. */
    private JsonObject dailyProgressMonthSummary(JsonObject req) {
        String month = str(req.get("month"));
        List<JsonObject> rows = new ArrayList<>();
        int days;
        try {
            days = java.time.YearMonth.parse(month).lengthOfMonth();
        } catch (RuntimeException e) {
            return error(1, "月份格式错误");
        }
        for (int d = 1; d <= days; d++) {
            String day = String.format("%s-%02d", month, d);
            int states = 0;
            for (JsonObject r : table("ProgressRateRateDailyProgress")) {
                if (day.equals(str(r.get("rate_daily_progress_day"))) && inNode(r, req.get("organ_node"))) states++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("day", day);
            o.addProperty("states", states);
            rows.add(o);
        }
        return ok(list(rows, new JsonObject()));
    }

    private boolean inNode(JsonObject rec, JsonElement node) {
        Integer organ = organOf(rec);
        return isAny(node) || organ == null || subtree(intOf(node, 0)).contains(organ);
    }

    private static List<JsonObject> details(JsonObject r) {
        List<JsonObject> l = new ArrayList<>();
        if (r.has("details") && r.get("details").isJsonArray()) {
            for (JsonElement e : r.getAsJsonArray("details")) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static JsonElement componentType(JsonObject detail) {
        return detail.has("bridge_component_type") ? detail.get("bridge_component_type") : detail.get("project_item_part_type");
    }

    /** Dates compared as text over the shorter length, so "2024-06" lies within 2024-06-01..2024-06-30. */
    private static boolean inRange(String d, String from, String to) {
        if (!from.isEmpty() && d.compareTo(from.substring(0, Math.min(d.length(), from.length()))) < 0) return false;
        return to.isEmpty() || d.compareTo(to.substring(0, Math.min(d.length(), to.length()))) <= 0;
    }

    private static double percent(double part, double total) {
        return total <= 0 ? 0 : Math.round(part * 10000 / total) / 100.0;
    }

    /**
     * A beam report (daily report or month plan) as filed: its rows (daily_info, plan_info) get
     * their own ids and their report's id, new ones numbered after every row filed before.
     */
    private JsonObject beamReport(String verb, String family, JsonObject req) {
        boolean plan = family.equals("WisdomBeamMonthlyPlan");
        String rows = plan ? "plan_info" : "daily_info", rowId = plan ? "wisdom_beam_monthly_plan_info_id" : "wisdom_beam_daily_progress_info_id";
        String parent = plan ? "monthly_plan_id_union" : "daily_progress_id_union", id = plan ? "wisdom_beam_monthly_plan_id" : "wisdom_beam_daily_progress_id";
        JsonObject answer = verb.equals("Upload") ? upload(family, req) : update(family, req);
        if (answer.get("data").isJsonNull()) return answer;
        JsonObject rec = find(family, id, answer.getAsJsonObject("data").get(id));
        int next = 1;
        for (JsonObject r : table(family)) for (JsonElement e : r.has(rows) ? r.getAsJsonArray(rows) : new JsonArray()) next = Math.max(next, intOf(e.getAsJsonObject().get(rowId), 0) + 1);
        for (JsonElement e : rec.has(rows) ? rec.getAsJsonArray(rows) : new JsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (isAny(row.get(rowId))) row.addProperty(rowId, next++);
            row.add(parent, rec.get(id));
        }
        return ok(decorate(family, rec.deepCopy()));
    }

    /** What a beam report is read with: its section, filer (name, picture), yard and pictures. */
    private void decorateBeam(String prefix, JsonObject r) {
        JsonObject organ = find("Organ", "organ_id", r.get(prefix + "organ_id_union"));
        if (organ != null) r.add("organ", organ.get("organ"));
        JsonObject account = find("Account", "account_id", r.get("account_id_union"));
        if (account != null) {
            r.add("account_name", account.get("account_name"));
            r.add("pic_url", account.get("account_pic"));
        }
        JsonObject field = find("WisdomBeamBeamField", "beam_field_id", r.get(prefix + "beam_field_union"));
        if (field != null) {
            r.add("beam_field_name", field.get("beam_field_name"));
            r.add("beam_field_bim_name", field.get("beam_field_bim_name"));
        }
        r.add("pic_list", fileList(str(r.get(prefix + "pic"))));
    }

    /**
     * The beam pieces of the daily reports: each row of a report with the report's own fields,
     * its yard's id and the address of its page; grouped, each piece (bridge and beam number)
     * once, as its latest report tells it.
     */
    private List<JsonObject> beamPieceRows(boolean group) {
        List<JsonObject> reports = new ArrayList<>(table("WisdomBeamDailyProgress"));
        reports.sort((a, b) -> str(a.get("daily_progress_daily")).compareTo(str(b.get("daily_progress_daily"))));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject report : reports) {
            JsonObject r = decorate("WisdomBeamDailyProgress", report.deepCopy());
            JsonArray infos = r.has("daily_info") ? r.getAsJsonArray("daily_info") : new JsonArray();
            r.remove("daily_info");
            r.remove("pic_list");
            for (JsonElement e : infos) {
                JsonObject row = r.deepCopy();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) row.add(f.getKey(), f.getValue());
                row.add("beam_field_id", r.get("daily_progress_beam_field_union"));
                row.addProperty("wisdom_beam_daily_progress_info_url", base + "/files/beam-piece.html?id=" + str(row.get("wisdom_beam_daily_progress_info_id")));
                String key = group ? str(row.get("daily_progress_project_id_union")) + "/" + str(row.get("daily_progress_info_name")) + "/" + str(row.get("daily_progress_info_serial"))
                        : str(row.get("wisdom_beam_daily_progress_info_id"));
                rows.remove(key);
                rows.put(key, row);
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** The page of the beam piece with this id: its bridge, number, type, yard and stage dates, plainly; null when there is none. */
    private byte[] beamPiecePage(String id) {
        for (JsonObject p : beamPieceRows(false)) {
            if (!str(p.get("wisdom_beam_daily_progress_info_id")).equals(id)) continue;
            StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>梁片详情</title></head><body><table>\n");
            String[][] rows = {{"桥梁", "daily_progress_info_name"}, {"梁片编号", "daily_progress_info_serial"}, {"梁片类型", "daily_progress_info_type"}, {"梁场", "beam_field_name"},
                    {"钢筋绑扎", "daily_progress_info_bz"}, {"立模", "daily_progress_info_lm"}, {"浇筑", "daily_progress_info_jz"}, {"张拉", "daily_progress_info_zl"}, {"压浆", "daily_progress_info_yf"}};
            for (String[] r : rows) html.append("<tr><th>").append(r[0]).append("</th><td>").append(str(p.get(r[1])).replace("&", "&amp;").replace("<", "&lt;")).append("</td></tr>\n");
            return html.append("</table></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** Beam pieces by yard (beam_field_id) and by what they contain (query_content). */
    private JsonObject beamPieces(boolean group, JsonObject req) {
        JsonObject filter = req.deepCopy();
        if (filter.has("query_content")) filter.add("keyword", filter.remove("query_content"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : beamPieceRows(group)) if (matches(row, filter)) rows.add(row);
        return ok(list(rows, req));
    }

    /** Each day of req's month ("2026-06"), day 1 first: states counts the beam daily reports under organ_node. */
    private JsonObject beamDaySummary(JsonObject req) {
        String month = str(req.get("month"));
        int days;
        try {
            days = java.time.YearMonth.parse(month).lengthOfMonth();
        } catch (RuntimeException e) {
            return error(1, "月份格式错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            String day = String.format("%s-%02d", month, d);
            JsonObject filter = new JsonObject();
            filter.addProperty("daily_progress_daily", day);
            filter.add("organ_node", req.get("organ_node"));
            int states = 0;
            for (JsonObject r : table("WisdomBeamDailyProgress")) if (matches(r, filter) && str(r.get("daily_progress_daily")).startsWith(day)) states++;
            JsonObject o = new JsonObject();
            o.addProperty("day", day);
            o.addProperty("states", states);
            rows.add(o);
        }
        return ok(list(rows, new JsonObject()));
    }

    /** The twelve months of req's year, January first: states 1 where a beam month plan is filed under organ_node. */
    private JsonObject beamMonthSummary(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            String month = String.format("%s-%02d", str(req.get("year")), m);
            JsonObject filter = new JsonObject();
            filter.add("organ_node", req.get("organ_node"));
            int states = 0;
            for (JsonObject r : table("WisdomBeamMonthlyPlan")) if (matches(r, filter) && month.equals(str(r.get("monthly_plan_month")))) states = 1;
            JsonObject o = new JsonObject();
            o.addProperty("month", month);
            o.addProperty("states", states);
            rows.add(o);
        }
        return ok(list(rows, new JsonObject()));
    }

    private JsonObject query(String family, JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : table(family)) {
            JsonObject d = decorate(family, r.deepCopy());
            if (matches(d, req)) rows.add(d);
        }
        if (family.equals("EquipmentMaintain")) rows.sort((a, b) -> str(b.get("maintain_check_time")).compareTo(str(a.get("maintain_check_time"))));
        return ok(list(rows, req));
    }

    private JsonObject upload(String family, JsonObject req) {
        String idField = idField(family, req, true);
        int next = 1;
        for (JsonObject r : table(family)) next = Math.max(next, intOf(r.get(idField), 0) + 1);
        JsonObject rec = req.deepCopy();
        rec.addProperty(idField, next);
        // The calling account files it, unless the request names who does.
        if (caller != null && !rec.has("account_id_union")) rec.add("account_id_union", caller);
        table(family).add(rec);
        return ok(decorate(family, rec.deepCopy()));
    }

    /** Merges the request's fields into the record it names; a blank password keeps the old one. */
    private JsonObject update(String family, JsonObject req) {
        String idField = idField(family, req, false);
        JsonObject rec = find(family, idField, req.get(idField));
        if (rec == null) return error(1, "记录不存在");
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (e.getValue().isJsonNull() || (e.getKey().endsWith("password") && str(e.getValue()).isEmpty())) continue;
            rec.add(e.getKey(), e.getValue().deepCopy());
        }
        return ok(decorate(family, rec.deepCopy()));
    }

    /** Removes the record named by its id field, or the records named by "<id field>s" ("1,2,3"). */
    private JsonObject delete(String family, JsonObject req) {
        String idField = idField(family, req, false);
        List<String> ids = new ArrayList<>();
        if (!isAny(req.get(idField))) ids.add(str(req.get(idField)));
        if (!isAny(req.get(idField + "s"))) ids.addAll(Arrays.asList(str(req.get(idField + "s")).split(",")));
        JsonObject removed = null;
        for (String id : ids) {
            JsonObject r = find(family, idField, new JsonPrimitive(id.trim()));
            if (r == null) continue;
            table(family).remove(r);
            if (removed == null) removed = r;
        }
        return removed == null ? error(1, "记录不存在") : ok(removed);
    }

    /**
     * A safety daily inspection's state as its steps move it: filed with result 3 (fail) it waits
     * for rectification (3), else it is done (1); the rectifier's reply (type 1) makes it wait for
     * the recheck (5); the re-inspector's verdict (type 2) passes (6, review_pass 1) or fails (7).
     * Each step keeps who replied, what and when, under the fields the detail reads.
     */
    private void safeInspectionStep(String verb, JsonObject req) {
        String now = now();
        if (verb.equals("Upload")) {
            req.addProperty("daily_inspection_status", intOf(req.get("daily_inspection_result"), 0) == 3 ? 3 : 1);
            req.addProperty("daily_inspection_submit_time", now);
        } else if (intOf(req.get("type"), 0) == 1) {
            req.add("rec_union", req.get("rectify_user_id"));
            req.add("rec_reply", req.get("rectify_appeal"));
            req.addProperty("rec_reply_time", now);
            req.addProperty("daily_inspection_status", 5);
        } else if (intOf(req.get("type"), 0) == 2) {
            req.add("return_union", req.get("reviewer_id"));
            req.add("return_reply", req.get("review_appeal"));
            req.addProperty("return_time", now);
            req.addProperty("daily_inspection_status", intOf(req.get("review_pass"), 0) == 1 ? 6 : 7);
        }
    }

    /**
     * A rectification task waits (rectify_status 1) until its rectifier replies (2, rectified); a
     * rejected reply sets it waiting again. A reply is stamped with the time it came.
     */
    private void safeRectifyStep(String verb, String family, JsonObject req) {
        String now = now();
        if (family.equals("SafeRectify") && verb.equals("Upload")) req.addProperty("rectify_status", 1);
        if (!family.equals("SafeRectifyReply")) return;
        JsonObject task = null;
        if (verb.equals("Upload")) {
            req.addProperty("rectify_reply_submit_time", now);
            task = find("SafeRectify", "rectify_id", req.get("rectify_id_union"));
            if (task != null) task.addProperty("rectify_status", 2);
        } else if (verb.equals("Deny")) {
            JsonObject reply = find(family, "rectify_reply_id", req.get("rectify_reply_id"));
            task = reply == null ? null : find("SafeRectify", "rectify_id", reply.get("rectify_id_union"));
            if (task != null) task.addProperty("rectify_status", 1);
        }
    }

    /** Pins the camera video_id to the top of the camera list. */
    private JsonObject pinCamera(JsonObject req) {
        JsonObject cam = find("YsyVideo", "video_id", req.get("video_id"));
        if (cam == null) return error(1, "记录不存在");
        table("YsyVideo").remove(cam);
        table("YsyVideo").add(0, cam);
        return ok(cam.deepCopy());
    }

    /** Stores each multipart part's bytes under a new name; answers the FileE list. */
    private synchronized JsonObject uploadFile(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return error(1, "没有文件");
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<JsonObject> stored = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // the delimiter's CRLF, or "--" after the last one
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String original = f.find() ? f.group(1) : "file";
            Matcher ext = Pattern.compile("\\.[A-Za-z0-9]{1,8}$").matcher(original);
            String name = "upload" + (++fileCount) + (ext.find() ? ext.group() : "");
            files.put(name, content);
            JsonObject fe = new JsonObject();
            fe.addProperty("url", base + "/files/" + name);
            fe.addProperty("file_name", name);
            fe.addProperty("org_name", original);
            fe.addProperty("file_size", content.length);
            table("File").add(fe);
            stored.add(fe.deepCopy());
            pos = next;
        }
        return stored.isEmpty() ? error(1, "没有文件") : ok(list(stored, new JsonObject()));
    }

    /** The camera cloud's PTZ start/stop: kept as a "YsyPtz" record, answered the cloud's way. */
    private synchronized JsonObject ptz(String path, String body) {
        JsonObject rec = new JsonObject();
        rec.addProperty("path", path);
        for (Map.Entry<String, String> e : form(body).entrySet()) rec.addProperty(e.getKey(), e.getValue());
        table("YsyPtz").add(rec);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "操作成功!");
        return o;
    }

    // endregion

    // region records

    private List<JsonObject> table(String family) {
        return tables.computeIfAbsent(family, k -> new ArrayList<>());
    }

    /** The table an op family reads: an alias, the family itself, or the family without a known ending. */
    private String resolve(String family) {
        if (ALIASES.containsKey(family)) return ALIASES.get(family);
        if (tables.containsKey(family)) return family;
        for (String s : SUFFIXES) {
            if (family.endsWith(s) && family.length() > s.length()) {
                String r = resolve(family.substring(0, family.length() - s.length()));
                if (tables.containsKey(r)) return r;
            }
        }
        return family;
    }

    /**
     * The family's id field: the seed's, else the request's "*_id" field named like the family
     * (daily_inspection_id for QualityDailyInspection), else its only "*_id" field that is 0 (new
     * records) or set (existing ones), else "id". Remembered once a record is filed with it.
     */
    private String idField(String family, JsonObject req, boolean forNew) {
        String known = idFields.get(family);
        if (known != null) return known;
        String snake = family.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        String best = null;
        List<String> candidates = new ArrayList<>();
        for (String k : req.keySet()) {
            if (!k.endsWith("_id") || !req.get(k).isJsonPrimitive()) continue;
            String stem = k.substring(0, k.length() - 3);
            if ((snake.equals(stem) || snake.endsWith("_" + stem)) && (best == null || stem.length() > best.length() - 3)) best = k;
            if (isAny(req.get(k)) == forNew) candidates.add(k);
        }
        if (best == null) best = candidates.size() == 1 ? candidates.get(0) : "id";
        if (forNew) idFields.put(family, best);
        return best;
    }

    private JsonObject find(String family, String field, JsonElement id) {
        if (isAny(id)) return null;
        for (JsonObject r : table(family)) if (same(r.get(field), id)) return r;
        return null;
    }

    /** Fields an answer carries besides the stored ones: an account's organ, picture and ID-card photos, an organ's head count, a camera's unit and picture, a house unit's projects. */
    private JsonObject decorate(String family, JsonObject r) {
        if (family.equals("SafeDailyInspection") || family.equals("QualityDailyInspection")) {
            // An inspection's work item by its number (ProjectInfoProjectItem), as a progress record's.
            JsonObject item = find("ProjectInfoProjectItem", "project_item_number", r.get("inspection_item_number"));
            if (item != null) for (Map.Entry<String, JsonElement> e : item.entrySet()) if (e.getKey().startsWith("project_item")) r.add(e.getKey(), e.getValue());
        }
        if (family.equals("Account")) {
            if (!r.has("url")) r.add("url", r.has("account_pic") ? r.get("account_pic") : new JsonPrimitive(""));
            JsonObject organ = find("Organ", "organ_id", r.get("organ_id_union"));
            if (organ != null) {
                for (String k : new String[]{"organ", "organ_company", "organ_type"}) if (!r.has(k)) r.add(k, organ.get(k));
            }
            // The ID-card photos, stored as a comma list, are answered as a file list.
            if (!r.has("id_pic_list")) r.add("id_pic_list", fileList(str(r.get("account_id_pic"))));
        } else if (family.equals("ProgressRateRateDailyProgress") || family.equals("ProgressRateRateMonthPlan")) {
            // A report or plan answers with its section's and filer's names and, per work item,
            // the work item's own fields (ProjectInfoProjectItem by number and work site).
            String prefix = family.equals("ProgressRateRateMonthPlan") ? "rate_month_plan_" : "rate_daily_progress_";
            JsonObject organ = find("Organ", "organ_id", r.get(prefix + "organ_id_union"));
            if (organ != null && !r.has("organ")) r.add("organ", organ.get("organ"));
            JsonObject account = find("Account", "account_id", r.get("account_id_union"));
            if (account != null) {
                if (!r.has("account_name")) r.add("account_name", account.get("account_name"));
                if (!r.has("pic_url")) r.add("pic_url", account.get("account_pic"));
            }
            for (JsonObject d : details(r)) {
                for (JsonObject item : table("ProjectInfoProjectItem")) {
                    if (!same(item.get("project_item_number"), d.get(prefix + "detail_project_item_number"))
                            || !same(item.get("project_build_id_union"), d.get(prefix + "detail_project_build_id_union"))) continue;
                    for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                        if ((e.getKey().startsWith("project_item") || e.getKey().startsWith("project_build_")) && !d.has(e.getKey())) d.add(e.getKey(), e.getValue());
                    }
                }
            }
        } else if (family.equals("SafeDailyInspection")) {
            // The names of the people it names, its copy-to list, its section and its follow-ups.
            String[][] names = {{"account_id_union", "account_name"}, {"daily_inspection_account_id_union", "account_name_check"},
                    {"rec_union", "account_name_rec"}, {"return_union", "account_name_return"}};
            for (String[] n : names) {
                JsonObject a = find("Account", "account_id", r.get(n[0]));
                r.addProperty(n[1], a == null ? "" : str(a.get("account_name")));
                if (n[1].equals("account_name_check")) r.addProperty("daily_inspection_account_name", a == null ? "" : str(a.get("account_name")));
                if (n[1].equals("account_name_rec")) r.addProperty("account_rec_pic", a == null ? "" : str(a.get("account_pic")));
                if (n[1].equals("account_name_return")) r.addProperty("account_return_pic", a == null ? "" : str(a.get("account_pic")));
            }
            r.add("list", people(r.get("copy_union"), "account_id_copy", "account_name_copy"));
            for (String[] f : new String[][]{{"daily_inspection_video", "video_list"}, {"daily_inspection_pic", "pic_list"}}) {
                r.add(f[1], fileList(str(r.get(f[0]))));
            }
            JsonObject organ = find("Organ", "organ_id", r.get("organ_id_union"));
            if (organ != null) r.add("organ", organ.get("organ"));
            int children = 0;
            for (JsonObject o : table(family)) if (same(o.get("pid"), r.get("daily_inspection_id"))) children++;
            r.addProperty("daily_inspection_child", children);
            // Attachment addresses are whole, so no server prefix; steps not taken yet read as "".
            for (String k : new String[]{"server", "daily_inspection_pic", "daily_inspection_video", "rec_pic", "rec_video", "rec_reply",
                    "rec_reply_time", "return_pic", "return_video", "return_reply", "return_time", "project_item_unit_project",
                    "project_item_sub_unit_project", "project_item_part", "project_item_part_sub", "project_item"}) {
                if (!r.has(k) || r.get(k).isJsonNull()) r.addProperty(k, "");
            }
        } else if (family.startsWith("Safe")) {
            // Safety records: their section's name, their people's names, their attachments as lists.
            JsonObject organ = find("Organ", "organ_id", r.get("organ_id_union"));
            if (organ != null && !r.has("organ")) r.add("organ", organ.get("organ"));
            for (String[] n : new String[][]{{"rectify_account_id_union", "rectify_account_name"}, {"deny_account_id_union", "rectify_reply_deny_account_name"}}) {
                JsonObject a = find("Account", "account_id", r.get(n[0]));
                if (a != null && !r.has(n[1])) r.add(n[1], a.get("account_name"));
            }
            if (family.equals("SafeRectifyReply") && !r.has("account_name")) {
                JsonObject task = find("SafeRectify", "rectify_id", r.get("rectify_id_union"));
                JsonObject a = task == null ? null : find("Account", "account_id", task.get("rectify_account_id_union"));
                if (a != null) r.add("account_name", a.get("account_name"));
            }
            for (String k : new ArrayList<>(r.keySet())) {
                String kind = k.endsWith("_video") ? "video" : k.endsWith("_pic") ? "pic" : k.endsWith("_file") ? "file" : null;
                if (kind == null || !r.get(k).isJsonPrimitive()) continue;
                String list = (k.contains("_deny_") ? "deny_" : "") + kind + "_list";
                if (r.has(list)) continue;
                r.add(list, fileList(str(r.get(k))));
            }
        } else if (family.equals("Organ")) {
            Set<Integer> under = subtree(intOf(r.get("organ_id"), 0));
            int count = 0;
            for (JsonObject a : table("Account")) if (under.contains(intOf(a.get("organ_id_union"), -1))) count++;
            r.addProperty("account_counts", count);
        } else if (family.equals("EquipmentDevice")) {
            deviceJoin(r);
        } else if (family.equals("MaterialManagementApproachCount")) {
            materialJoin("approach_count", r);
        } else if (family.equals("MaterialManagementUsageStatistics")) {
            materialJoin("usage_statistics", r);
        } else if (family.equals("HouseUnit")) {
            // A house unit lists its projects.
            JsonArray projects = new JsonArray();
            for (JsonObject p : table("HouseProject")) if (same(p.get("house_project_unit_id_union"), r.get("house_unit_id"))) projects.add(p.deepCopy());
            r.add("project_list", projects);
        } else if (family.equals("YsyVideo")) {
            // A camera names its unit and shows its first picture.
            JsonObject organ = find("Organ", "organ_id", r.get("organ_id_union"));
            if (organ != null && !r.has("organ")) r.add("organ", organ.get("organ"));
            if (!r.has("url")) r.addProperty("url", str(r.get("camera_pic")).split(",")[0]);
        } else if (family.equals("ProjectInfoBridgeUnit")) {
            // A bridge unit lists its bridges.
            JsonArray bridges = new JsonArray();
            for (JsonObject b : table("ProjectInfoBridgeProject")) if (same(b.get("bridge_project_bridge_unit_id_union"), r.get("bridge_unit_id"))) bridges.add(b.deepCopy());
            if (!r.has("bridge_project_list")) r.add("bridge_project_list", bridges);
        } else if (family.equals("WisdomBeamBeamField")) {
            r.addProperty("beam_count", beamPieceRows(true).stream().filter(p -> same(p.get("beam_field_id"), r.get("beam_field_id"))).count());
        } else if (family.equals("WisdomBeamDailyProgress") || family.equals("WisdomBeamMonthlyPlan")) {
            decorateBeam(family.equals("WisdomBeamMonthlyPlan") ? "monthly_plan_" : "daily_progress_", r);
        } else if (family.startsWith("Quality")) {
            decorateQuality(family, r);
        }
        // Who filed it (account_id_union), by name, where no rule above named them.
        JsonObject filer = r.has("account_name") ? null : find("Account", "account_id", r.get("account_id_union"));
        if (filer != null) r.add("account_name", filer.get("account_name"));
        return r;
    }

    /** Names a quality record is read with, by the account (or organ) id it stores: family, id field, name field. */
    private static final String[][] QUALITY_NAMES = {
            {"QualityDailyInspection", "daily_inspection_account_id_union", "account_name_check"},
            {"QualityDailyInspection", "rec_union", "account_name_rec"},
            {"QualityDailyInspection", "return_union", "account_name_return"},
            {"QualityDailyInspection", "daily_inspection_account_id_union", "daily_inspection_account_name"},
            {"QualityRectify", "rectify_account_id_union", "rectify_account_name"},
            {"QualityRectifyReply", "account_id_union", "account_name"},
            {"QualityRectifyReply", "deny_account_id_union", "rectify_reply_deny_account_name"},
            {"QualityProcessInspection", "account_id_union", "daily_inspection_account_name"},
            {"QualityProcessInspection", "approval_account_id_union", "daily_inspection_approval_account_name"},
            {"QualityDailyInspection", "organ_id_union", "organ"},
            {"QualityRectify", "organ_id_union", "organ"},
            {"QualityProcessInspection", "position_organ_id_union", "organ"},
            {"QualityQualityTechConfess", "quality_tech_confess_organ_id_un", "organ"}};

    /**
     * What a quality record is read with besides its stored fields: the names of the accounts and
     * the organ it names, its files as lists (x_pic gives pic_list, x_deny_video deny_video_list,
     * x_file file_list; empty when none), for a briefing its people by their ids (account_list,
     * to_account_list) and, for a daily inspection, its copied people, its work
     * item's names (empty without one) and the file address prefix (the addresses stored are whole).
     */
    private void decorateQuality(String family, JsonObject r) {
        for (String[] n : QUALITY_NAMES) {
            if (!n[0].equals(family) || r.has(n[2]) || isAny(r.get(n[1]))) continue;
            JsonObject named = n[2].equals("organ") ? find("Organ", "organ_id", r.get(n[1])) : find("Account", "account_id", r.get(n[1]));
            if (named != null) r.add(n[2], named.get(n[2].equals("organ") ? "organ" : "account_name"));
        }
        for (String k : new ArrayList<>(r.keySet())) {
            String kind = k.endsWith("_pic") ? "pic_list" : k.endsWith("_video") ? "video_list" : k.endsWith("_file") ? "file_list" : null;
            if (kind == null) continue;
            String list = (k.contains("_deny_") ? "deny_" : "") + kind;
            if (r.has(list)) continue;
            r.add(list, fileList(str(r.get(k))));
        }
        for (String list : new String[]{"pic_list", "video_list", "deny_pic_list", "deny_video_list", "file_list"}) if (!r.has(list)) r.add(list, new JsonArray());
        // A briefing's people, who briefs and who is briefed, from the account ids it stores.
        if (family.equals("QualityQualityTechConfess")) {
            r.add("account_list", people(r.get("quality_tech_confess_account_ids"), "tech_account_id", "tech_account_name"));
            r.add("to_account_list", people(r.get("quality_tech_confess_to_account_ids"), "tech_account_id", "tech_account_name"));
        }
        if (!family.equals("QualityDailyInspection")) return;
        if (!r.has("list")) r.add("list", people(r.get("copy_union"), "account_id_copy", "account_name_copy"));
        for (String k : new String[]{"server", "project_item_unit_project", "project_item_sub_unit_project", "project_item_part", "project_item_part_sub", "project_item",
                "daily_inspection_pic", "daily_inspection_video", "rec_pic", "rec_video", "return_pic", "return_video", "daily_inspection_position_x", "daily_inspection_position_y"}) {
            if (!r.has(k)) r.addProperty(k, "");
        }
    }

    /**
     * A record matches when every request field that is set (not 0, -1, "" or null) and that the
     * record also has agrees with it: *_name and keyword by substring, *_ids as a comma list,
     * organ_node/node_id by organisation subtree, dates by prefix, start_time/end_time (when the record
     * has no such field) as the range of its date, the rest by value.
     */
    private boolean matches(JsonObject rec, JsonObject req) {
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.equals("page") || k.equals("page_size") || isAny(v) || !v.isJsonPrimitive()) continue;
            if ((k.equals("start_time") || k.equals("end_time")) && !rec.has(k)) {
                // A date range asked of records that keep one date (see dateOf), day by day,
                // whether asked as 2026-03-10 or 20260310.
                String date = dateOf(rec);
                if (date == null) continue;
                String day = date.replaceAll("\\D", ""), asked = str(v).replaceAll("\\D", "");
                day = day.length() > 8 ? day.substring(0, 8) : day;
                if (k.equals("start_time") ? day.compareTo(asked) < 0 : day.compareTo(asked) > 0) return false;
                continue;
            }
            if (k.equals("organ_node") || k.equals("node_id")) {
                Integer organ = organOf(rec);
                if (organ != null && !subtree(intOf(v, 0)).contains(organ)) return false;
            } else if (k.contains("keyword")) {
                boolean hit = false;
                for (Map.Entry<String, JsonElement> f : rec.entrySet()) hit |= f.getValue().isJsonPrimitive() && f.getValue().getAsString().contains(str(v));
                if (!hit) return false;
            } else if ((k.endsWith("_from") || k.endsWith("_to")) && rec.has(k.substring(0, k.lastIndexOf('_')))) {
                // a date range on the field without the ending; an empty end is the start day
                if (k.endsWith("_to")) continue;
                String field = k.substring(0, k.length() - 5), to = str(req.get(field + "_to"));
                if (!inRange(str(rec.get(field)), str(v), to.isEmpty() ? str(v) : to)) return false;
            } else if ((k.endsWith("_ids") || k.endsWith("_types")) && rec.has(k.substring(0, k.length() - 1))) {
                if (!Arrays.asList(str(v).split("\\s*,\\s*")).contains(str(rec.get(k.substring(0, k.length() - 1))))) return false;
            } else if (rec.has(k) && rec.get(k).isJsonPrimitive()) {
                String have = str(rec.get(k));
                boolean hit = k.endsWith("_name") ? have.contains(str(v))
                        : same(rec.get(k), v) || (str(v).matches("\\d{4}-\\d{2}.*") && have.startsWith(str(v)));
                if (!hit) return false;
            }
        }
        return true;
    }

    /** The record's date for start_time/end_time: its first "*_date" field, else its first dated "*_time" field. */
    private static String dateOf(JsonObject rec) {
        for (String ending : new String[]{"_date", "_time"}) {
            for (String k : rec.keySet()) if (k.endsWith(ending) && str(rec.get(k)).matches("\\d{4}-\\d{2}-\\d{2}.*")) return str(rec.get(k));
        }
        return null;
    }

    /**
     * A material record as the app reads it (prefix "approach_count" or "usage_statistics"): its
     * section and using unit by name, its material with the stock, its supplier, and its stored
     * addresses split into pic_list (pictures) and file_list (other files).
     */
    private void materialJoin(String p, JsonObject r) {
        JsonObject organ = find("Organ", "organ_id", r.get(p + "_organ_id_union"));
        if (organ != null) r.add("organ", organ.get("organ"));
        JsonObject use = find("Organ", "organ_id", r.get(p + "_use_organ_id_union"));
        if (use != null) r.add("use_organ", use.get("organ"));
        JsonObject info = find("MaterialManagementMaterialInformation", "material_information_id", r.get(p + "_material_info_id_union"));
        if (info != null) for (String k : info.keySet()) if (!k.endsWith("organ_id_union")) r.add(k, info.get(k));
        JsonObject supply = find("MaterialManagementSupplyUnit", "supply_unit_id", r.get(p + "_supply_unit_id_union"));
        if (supply != null) r.add("supply_unit", supply.get("supply_unit"));
        JsonArray pics = new JsonArray(), docs = new JsonArray();
        for (String u : (str(r.get(p + "_pic")) + "," + str(r.get(p + "_file_pic"))).split(",")) {
            if (u.isBlank()) continue;
            JsonObject f = find("File", "url", new JsonPrimitive(u));
            if (f == null) f = fileList(u).get(0).getAsJsonObject();
            (str(f.get("org_name")).matches("(?i).*\\.(jpe?g|png|gif|webp|bmp)$") ? pics : docs).add(f.deepCopy());
        }
        r.add("pic_list", pics);
        r.add("file_list", docs);
    }

    /**
     * A device is stored without the maintenance it carries (maintain_*): that is filed as a
     * maintenance entry of the device when it has a time and differs from the device's latest.
     */
    private JsonObject saveDevice(boolean isNew, JsonObject req) {
        JsonObject device = req.deepCopy(), maintain = new JsonObject();
        for (String k : req.keySet()) {
            if (k.startsWith("maintain_")) maintain.add(k, device.remove(k));
        }
        device.remove("account_id");
        JsonObject answer = isNew ? upload("EquipmentDevice", device) : update("EquipmentDevice", device);
        if (intOf(answer.get("status"), 1) != 0 || str(maintain.get("maintain_check_time")).isBlank()) return answer;
        JsonElement id = answer.getAsJsonObject("data").get("device_id");
        JsonObject latest = latestMaintain(id);
        boolean same = latest != null;
        for (String k : new String[]{"maintain_check_time", "maintain_checker", "maintain_next_check_time", "maintain_check_content"}) {
            same &= latest != null && str(latest.get(k)).trim().equals(str(maintain.get(k)).trim());
        }
        if (!same) {
            maintain.remove("maintain_id");
            maintain.add("maintain_device_id", id);
            upload("EquipmentMaintain", maintain);
        }
        return answer;
    }

    private JsonObject latestMaintain(JsonElement deviceId) {
        JsonObject latest = null;
        for (JsonObject m : table("EquipmentMaintain")) {
            if (same(m.get("maintain_device_id"), deviceId)
                    && (latest == null || str(m.get("maintain_check_time")).compareTo(str(latest.get("maintain_check_time"))) > 0)) latest = m;
        }
        return latest;
    }

    /** A stored comma list of file addresses as the file list the app reads: each file's address, names and size. */
    private JsonArray fileList(String urls) {
        JsonArray list = new JsonArray();
        for (String u : urls.split(",")) {
            String url = u.trim();
            if (url.isEmpty()) continue;
            String name = url.substring(url.lastIndexOf('/') + 1);
            JsonObject f = new JsonObject();
            f.addProperty("url", url);
            f.addProperty("file_name", name);
            f.addProperty("org_name", name);
            f.addProperty("file_size", files.containsKey(name) ? files.get(name).length : 0);
            list.add(f);
        }
        return list;
    }

    /** The accounts of a comma list of ids, each as {idKey: its id, nameKey: its name}; unknown ids are left out. */
    private JsonArray people(JsonElement ids, String idKey, String nameKey) {
        JsonArray people = new JsonArray();
        for (String id : str(ids).split(",")) {
            JsonObject a = find("Account", "account_id", new JsonPrimitive(id.trim()));
            if (a == null) continue;
            JsonObject p = new JsonObject();
            p.add(idKey, a.get("account_id"));
            p.add(nameKey, a.get("account_name"));
            people.add(p);
        }
        return people;
    }

    /**
     * A device as the app reads it: its organ, pictures and operators, and its state worked out
     * from today: a common device (type 1) from its latest maintenance (none: 未保养; the next one
     * due within 7 days or past: 保养预警), a special one from its certificate's expiry (past:
     * 证书已到期; within 30 days: 证书到期预警); device_work_state is the state's number, 1 正常.
     */
    private void deviceJoin(JsonObject r) {
        JsonObject organ = find("Organ", "organ_id", r.get("device_organ_id_union"));
        if (organ != null) r.add("organ", organ.get("organ"));
        JsonArray pics = fileList(str(r.get("device_pic"))), operators = new JsonArray();
        if (!r.has("device_pic_list") || pics.size() > 0) r.add("device_pic_list", pics);
        for (String id : str(r.get("device_operator")).split(",")) {
            JsonObject a = id.isBlank() ? null : find("Account", "account_id", new JsonPrimitive(id.trim()));
            if (a == null) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"account", "account_name", "account_id", "account_job", "account_status"}) if (a.has(k)) o.add(k, a.get(k));
            operators.add(o);
        }
        r.add("operator_list", operators);
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject latest = latestMaintain(r.get("device_id"));
        if (latest != null) r.add("device_next_check_time", latest.get("maintain_next_check_time"));
        String next = str(r.get("device_next_check_time")), expiry = str(r.get("device_expired_date"));
        int general = latest == null ? 2 : !next.isEmpty() && next.compareTo(today.plusDays(7).toString()) <= 0 ? 3 : 1;
        int special = expiry.isEmpty() ? 1 : expiry.compareTo(today.toString()) < 0 ? 3 : expiry.compareTo(today.plusDays(30).toString()) <= 0 ? 2 : 1;
        r.addProperty("general_device_state", new String[]{"", "正常", "未保养", "保养预警"}[general]);
        r.addProperty("spec_device_state", new String[]{"", "正常", "证书到期预警", "证书已到期"}[special]);
        r.addProperty("device_work_state", intOf(r.get("device_type"), 1) == 1 ? general : special);
    }

    /** Per section (organ_type 40) under organ_node: its devices of device_type (0 all), and how many are 正常. */
    private JsonObject deviceSummary(JsonObject req) {
        int node = intOf(req.get("organ_node"), 0), type = intOf(req.get("device_type"), 0);
        Set<Integer> under = node > 0 ? subtree(node) : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : table("Organ")) {
            int id = intOf(o.get("organ_id"), 0);
            if (intOf(o.get("organ_type"), 0) != 40 || (under != null && !under.contains(id) && !subtree(id).contains(node))) continue;
            Set<Integer> section = subtree(id);
            if (under != null && !under.contains(id)) section.retainAll(under);
            int total = 0, normal = 0;
            for (JsonObject d : table("EquipmentDevice")) {
                if (!section.contains(intOf(d.get("device_organ_id_union"), 0)) || (type != 0 && intOf(d.get("device_type"), 1) != type)) continue;
                total++;
                if (intOf(decorate("EquipmentDevice", d.deepCopy()).get("device_work_state"), 0) == 1) normal++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("organ_id", id);
            row.add("organ", o.get("organ"));
            row.addProperty("device_total", total);
            row.addProperty("device_normal", normal);
            row.addProperty("device_abnormal", total - normal);
            rows.add(row);
        }
        return ok(list(rows, req));
    }

    /**
     * The warning level a usage reaches: fact in percent of inventory against the thresholds
     * (dosage_warning_percent) stored for the section or an organ above it; the highest threshold
     * reached, or no row below the lowest.
     */
    private JsonObject dosageWarning(JsonObject req) {
        double pct = percent(num(req.get("fact")), num(req.get("inventory")));
        int section = intOf(req.get("section_id"), 0);
        JsonObject best = null;
        for (JsonObject w : table("MaterialManagementDosageWarning")) {
            double at = num(w.get("dosage_warning_percent"));
            if (!subtree(intOf(w.get("dosage_warning_organ_id_union"), 0)).contains(section) || at > pct) continue;
            if (best == null || at > num(best.get("dosage_warning_percent"))) best = w;
        }
        List<JsonObject> rows = new ArrayList<>();
        if (best != null) rows.add(best.deepCopy());
        return ok(list(rows, req));
    }

    private static Integer organOf(JsonObject rec) {
        if (rec.has("organ_id_union")) return intOf(rec.get("organ_id_union"), 0);
        if (rec.has("organ_id")) return intOf(rec.get("organ_id"), 0);
        for (String k : rec.keySet()) if (k.endsWith("organ_id_union")) return intOf(rec.get(k), 0);
        return null;
    }

    /** The organ and every organ below it. */
    private Set<Integer> subtree(int root) {
        Set<Integer> s = new HashSet<>();
        s.add(root);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject o : table("Organ")) {
                if (s.contains(intOf(o.get("organ_pid"), -1)) && s.add(intOf(o.get("organ_id"), 0))) grew = true;
            }
        }
        return s;
    }

    // endregion

    // region values

    private static boolean isAny(JsonElement v) {
        if (v == null || v.isJsonNull()) return true;
        if (!v.isJsonPrimitive()) return false;
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber()) return p.getAsDouble() == 0 || p.getAsDouble() == -1;
        if (p.isBoolean()) return !p.getAsBoolean();
        return p.getAsString().isEmpty();
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()) return false;
        String x = a.getAsString(), y = b.getAsString();
        if (x.equals(y)) return true;
        try {
            return Double.parseDouble(x) == Double.parseDouble(y);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String str(JsonElement v) {
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double num(JsonElement v) {
        try {
            return v == null || v.isJsonNull() ? 0 : Double.parseDouble(v.getAsString());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int intOf(JsonElement v, int fallback) {
        try {
            return v == null || v.isJsonNull() ? fallback : (int) Double.parseDouble(v.getAsString());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // endregion
}
