/*
 * Runs a loopback HTTP server whose single synchronized handler sends each request down one of two
 * paths. Paths outside "/api/", and "/api/content/getfile/" paths, are looked up through Content
 * and answered with the bytes of a media file, typed by its extension. All other paths are split
 * into segments and routed by a lower-cased area and call name. Each call works on the shared
 * in-memory Content or Accounts and is answered as JSON. Fail sets the error status; any other
 * runtime exception gives 400, and both come back as a Message plus an Error array. start must
 * find the seed folder, from "muse.seed" or the nearest ancestor holding stubs/server/seed, before
 * url, stop or verificationCode can be used.
 */
package com.caltavo.muse.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's API and file servers, which can't be had here. It answers every
 * ApiInterface call that the app makes, with the paths, query parameters and JSON shapes that
 * Retrofit and Gson use on the app's side, and serves the seed media by content-directory GUID
 * (Helper.FILE_DOWNLOAD_URL) and by the paths the app joins to Helper.LIVE_PATH and LIVE_VIDEO_PATH.
 * It binds 127.0.0.1 only and keeps its data in memory, seeded from stubs/server/seed (the system
 * property "muse.seed" names another folder). The app reaches it through -Dmuse.server=url().
 */
public final class ApiServer {
    static final Gson GSON = new Gson();
    private static final Set<String> AREAS = Set.of("content", "account", "userdata", "applicationlogapi", "schools", "students");

    private final HttpServer http;
    private final Content content;
    private final Accounts accounts;

    /** Thrown by a handler to answer with this HTTP status and an ErrorBody. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ApiServer(HttpServer http, Path seed) throws IOException {
        this.http = http;
        content = new Content(seed);
        accounts = new Accounts(seed);
    }

    /** Starts on this port of 127.0.0.1; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http, seedDir());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent to this email or phone, as the user would read it from the mail or SMS. */
    public String verificationCode(String emailOrPhone) {
        return accounts.code(emailOrPhone);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + server.url() + " (run the app with -Dmuse.server=" + server.url() + ")");
    }

    private static Path seedDir() {
        if (System.getProperty("muse.seed") != null)
            return Paths.get(System.getProperty("muse.seed"));
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent())
            if (Files.isDirectory(dir.resolve("stubs/server/seed")))
                return dir.resolve("stubs/server/seed");
        throw new IllegalStateException("No stubs/server/seed above " + Paths.get("").toAbsolutePath() + "; set -Dmuse.seed");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            // Read from the raw request target: URI would take the first segment of "//Content/..." for a host.
            String target = exchange.getRequestURI().toString().split("[?#]")[0];
            String path = URLDecoder.decode(target.replace("+", "%2B"), StandardCharsets.UTF_8);
            if (!path.toLowerCase().startsWith("/api/") || path.toLowerCase().startsWith("/api/content/getfile/")) {
                JsonObject entry = content.entry(path);
                if (entry == null)
                    throw new Fail(404, "No file at " + path);
                Path file = content.media(entry);
                String name = file.getFileName().toString();
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : name.endsWith(".pdf")
                        ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4" : "application/zip";
                send(exchange, 200, type, Files.readAllBytes(file));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement out = api(path.substring("/api/".length()).split("/"), query(exchange.getRequestURI().getRawQuery()),
                    body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body));
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Fail fail) {
            error(exchange, fail.status, fail.getMessage());
        } catch (RuntimeException e) {
            error(exchange, 400, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /**
     * Routes "api/Area/Call/..." (or "api/Call") without regard to case. Values that the app's
     * interface declares as path placeholders arrive as query parameters; real path segments are
     * read in their place when a query parameter is missing.
     */
    private JsonElement api(String[] segments, Map<String, String> query, JsonElement body) {
        boolean inArea = segments.length > 1 && AREAS.contains(segments[0].toLowerCase());
        String route = (inArea ? segments[0] + "/" + segments[1] : segments[0]).toLowerCase();
        List<String> rest = Arrays.asList(segments).subList(inArea ? 2 : 1, segments.length);
        String from = arg(query, rest, "lastSyncDate", 0), to = arg(query, rest, "syncStartDate", 1);
        String user = arg(query, rest, "applicationUserId", 3);
        switch (route) {
            case "content/getallrewards":
                return content.tables("Rewards", "rewards", "RewardConditions", "rewardConditions", "RewardTriggers", "rewardTriggers");
            case "content/getallappheaders":
                return content.tables("AppHeaders", "appHeaders", "AppHeaderContents", "appHeaderContents");
            case "content/getcontenttotalpages":
                return new JsonPrimitive(String.valueOf(content.pages(from, to)));
            case "content/getpaginateddatabasebyupdateddate":
                return content.page(from, to, number(arg(query, rest, "pageNumber", 2)));
            case "account/verifyusingemailorphone":
                return accounts.sendCode(query.get("emailOrPhone"));
            case "account/verificationcodelogin":
                return accounts.codeLogin(object(body));
            case "account/customregisterverificationcode":
                return accounts.registerWithCode(object(body));
            case "account/register":
                return accounts.register(object(body));
            case "account/login":
                return accounts.login(object(body));
            case "account/facebooklogin":
                return accounts.externalLogin("Facebook", object(body));
            case "account/googlelogin":
                return accounts.externalLogin("Google", object(body));
            case "account/customexternallogin":
                String provider = Content.str(object(body), "ExternalProvider");
                return accounts.externalLogin(provider == null ? "Custom" : provider, object(body));
            case "account/customexternalupdategrade":
                return accounts.updateGrade(object(body));
            case "account/updatestudentprofile":
                return accounts.updateProfile(object(body));
            case "account/getuserrank":
                return accounts.rank(user);
            case "account/registerforschool":
                JsonObject request = new JsonObject();
                request.addProperty("ContactInfo", query.get("contactInfo"));
                accounts.keep(null, "schoolRegistrations", request);
                return JsonNull.INSTANCE;
            case "account/logreferralhistory":
                accounts.keep(null, "referralHistories", object(body));
                return JsonNull.INSTANCE;
            case "applicationissues":
                accounts.keep(null, "applicationIssues", object(body));
                return JsonNull.INSTANCE;
            case "schools/getschoolbyschoolcode":
                return accounts.school(object(body));
            case "students/getstudentbyschoolcode":
                return accounts.students(object(body));
            case "userdata/postuserdata":
                return accounts.postUserData(object(body));
            case "userdata/getuserdatapagecount":
                return new JsonPrimitive(String.valueOf(accounts.userPages(user, from, to)));
            case "userdata/getuserdata":
                return accounts.userPage(user, from, to, number(arg(query, rest, "pageNumber", 2)));
            case "postuserperformance":
                accounts.keepAll("exercisePerformances", array(body));
                return JsonNull.INSTANCE;
            case "applicationlogapi/postapplicationsessionlog":
                accounts.keepAll("applicationSessionLogs", array(body));
                return JsonNull.INSTANCE;
            case "applicationlogapi/postusertopichistories":
                accounts.keepAll("userTopicHistories", array(body));
                return JsonNull.INSTANCE;
            case "applicationlogapi/getusertopichistories":
                return accounts.topicHistories(query.get("userId"));
            default:
                if (route.startsWith("content/getall"))
                    return content.table(route.substring("content/getall".length()));
                throw new Fail(404, "No API call " + String.join("/", segments));
        }
    }

    private static String arg(Map<String, String> query, List<String> rest, String name, int position) {
        if (query.containsKey(name))
            return query.get(name);
        return position < rest.size() && !rest.get(position).startsWith("{") ? rest.get(position) : null;
    }

    private static int number(String text) {
        return text != null && text.matches("\\d+") ? Integer.parseInt(text) : 0;
    }

    private static JsonObject object(JsonElement body) {
        if (!body.isJsonObject())
            throw new Fail(400, "A JSON object body is required.");
        return body.getAsJsonObject();
    }

    private static JsonArray array(JsonElement body) {
        if (!body.isJsonArray())
            throw new Fail(400, "A JSON array body is required.");
        return body.getAsJsonArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** Answers with the ErrorBody shape the app parses: { "Message": ..., "Error": [...] }. */
    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("Message", message);
        JsonArray errors = new JsonArray();
        errors.add(message);
        error.add("Error", errors);
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head)
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
    }
}
