/*
 * Stand-in for the app's server API (http://203.0.113.10:8006/ws/jx/..., the URLs of INotesParams
 * that IHttpRequestImpl calls). A JDK HttpServer on 127.0.0.1 that keeps its data in memory,
 * seeded from the class path resource melnodex/stub/seed.json, and does the real work: it checks
 * passwords, keeps one session token per account and answers from what it stores.
 *
 * Requests are POSTs with a form body (UTF-8); query parameters are merged in. Every reply is a
 * JSON object with "code" and "msg"; "0" is success, "401" means the session token is no longer
 * the account's current one.
 */
package melnodex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class NotesServer {

    /** One endpoint: takes the request's parameters and answers a JSON object. */
    private interface Endpoint {
        Map<String, Object> answer(Map<String, String> params);
    }

    /** An endpoint for a signed-in account: also gets that account's id. */
    private interface SignedInEndpoint {
        Map<String, Object> answer(String userId, Map<String, String> params);
    }

    private static final String SEED = "melnodex/stub/seed.json";

    /** The fields of the user object that login answers, in this order. */
    private static final String[] USER_FIELDS = {"id", "username", "realname", "nickname",
            "hx_uuid", "head_url", "mobile1", "email", "company", "position", "sex", "is_leader",
            "synctoken", "update_time"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    // Tables: each row a JSON object of string values. A user row holds its MD5 password and,
    // once logged in, its current "synctoken".
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> groups;
    private final List<Map<String, Object>> notes;
    private final List<Map<String, Object>> customers;
    private final List<Map<String, Object>> reminds;
    private final List<Map<String, Object>> teams;

    private long lastTime;
    private HttpServer server;
    private ExecutorService executor;

    private NotesServer() {
        Map<String, List<Map<String, Object>>> seed = loadSeed();
        users = table(seed, "users");
        groups = table(seed, "groups");
        notes = table(seed, "notes");
        customers = table(seed, "customers");
        reminds = table(seed, "reminds");
        teams = table(seed, "teams");

        open("/ws/jx/login", this::login);
        signedIn("/ws/jx/incSyncData", this::incSyncData);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static NotesServer start(int port) {
        NotesServer notesServer = new NotesServer();
        try {
            notesServer.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        notesServer.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "NotesServer");
            thread.setDaemon(true);
            return thread;
        });
        notesServer.server.setExecutor(notesServer.executor);
        notesServer.server.createContext("/", notesServer::handle);
        notesServer.server.start();
        return notesServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- reads for tests ----

    public synchronized List<Map<String, Object>> groups(String userId) {
        return rowsOf(groups, userId);
    }

    public synchronized List<Map<String, Object>> notes(String userId) {
        return rowsOf(notes, userId);
    }

    public synchronized List<Map<String, Object>> customers(String userId) {
        return rowsOf(customers, userId);
    }

    public synchronized List<Map<String, Object>> reminds(String userId) {
        return rowsOf(reminds, userId);
    }

    public synchronized List<Map<String, Object>> teams() {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> team : teams) {
            copies.add(new LinkedHashMap<>(team));
        }
        return copies;
    }

    /** The account's current session token, null before its first login. */
    public synchronized String tokenOf(String userId) {
        Map<String, Object> user = find(users, "id", userId);
        return user == null ? null : (String) user.get("synctoken");
    }

    /** The id of the account with this user name, or null. */
    public synchronized String userIdOf(String username) {
        Map<String, Object> user = find(users, "username", username);
        return user == null ? null : (String) user.get("id");
    }

    // ---- endpoints ----

    private void open(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Registers an endpoint that first checks userid and synctoken. */
    private void signedIn(String path, SignedInEndpoint endpoint) {
        endpoints.put(path, params -> {
            String userId = params.get("userid");
            String token = params.get("synctoken");
            Map<String, Object> user = find(users, "id", userId);
            if (user == null || token == null || !token.equals(user.get("synctoken"))) {
                return reply("401", "登录已失效，请重新登录");
            }
            return endpoint.answer(userId, params);
        });
    }

    /** username, password (lowercase hex MD5), token (ignored), platform. */
    private Map<String, Object> login(Map<String, String> params) {
        Map<String, Object> user = find(users, "username", params.get("username"));
        String password = params.get("password");
        if (user == null || password == null
                || !password.equalsIgnoreCase((String) user.get("password"))) {
            return reply("1", "用户名或密码错误");
        }
        // One token per account: a new login makes the previous token stale.
        user.put("synctoken", newToken());
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : USER_FIELDS) {
            data.put(field, user.get(field));
        }
        Map<String, Object> reply = reply("0", "登录成功");
        reply.put("data", data);
        return reply;
    }

    /** systime: only rows updated after it; "", "0" or absent gives everything. */
    private Map<String, Object> incSyncData(String userId, Map<String, String> params) {
        long since;
        try {
            since = millis(params.get("systime"));
        } catch (NumberFormatException e) {
            return reply("2", "参数错误：systime");
        }
        Map<String, Object> reply = reply("0", "");
        reply.put("systime", String.valueOf(now()));
        reply.put("groups", updatedSince(groups, userId, since));
        reply.put("customer_notes", updatedSince(notes, userId, since));
        reply.put("customers", updatedSince(customers, userId, since));
        reply.put("remind", updatedSince(reminds, userId, since));
        return reply;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> reply;
        try {
            Map<String, String> params = params(exchange);
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                status = 404;
                reply = reply("404", "接口不存在");
            } else {
                synchronized (this) {
                    reply = endpoint.answer(params);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = reply("500", "服务器错误：" + e);
        }
        byte[] body = gson.toJson(reply).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's parameters, then the form body's (a body value wins). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, UTF_8), params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
    }

    // ---- helpers ----

    private static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, String field,
            String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> row : table) {
            if (value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> rowsOf(List<Map<String, Object>> table,
            String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            if (userId.equals(row.get("user_id"))) {
                rows.add(new LinkedHashMap<>(row));
            }
        }
        return rows;
    }

    /** {"update":[rows of the account with update_time after since]}. */
    private static Map<String, Object> updatedSince(List<Map<String, Object>> table,
            String userId, long since) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            if (userId.equals(row.get("user_id")) && millis((String) row.get("update_time")) > since) {
                rows.add(row);
            }
        }
        return Collections.singletonMap("update", rows);
    }

    private static long millis(String value) {
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
    }

    /**
     * Epoch millis, strictly rising: anything changed after a sync gets an update_time later than
     * the systime that sync answered.
     */
    private synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    private Map<String, List<Map<String, Object>>> loadSeed() {
        InputStream in = NotesServer.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IllegalStateException("resource not found: " + SEED);
        }
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            return gson.fromJson(reader,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Map<String, Object>> table(Map<String, List<Map<String, Object>>> seed,
            String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> seeded = seed.get(name);
        if (seeded != null) {
            for (Map<String, Object> row : seeded) {
                rows.add(new LinkedHashMap<>(row));
            }
        }
        return rows;
    }
}
