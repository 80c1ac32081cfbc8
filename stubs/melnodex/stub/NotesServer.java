/*
 * Stand-in for the app's server API (http://203.0.113.10:8006/ws/jx/..., the URLs of INotesParams
 * that IHttpRequestImpl calls). A JDK HttpServer on 127.0.0.1 that keeps its data in memory,
 * seeded from the class path resource melnodex/stub/seed.json, and does the real work: it checks
 * passwords, keeps one session token per account and answers from what it stores.
 *
 * Requests are POSTs with a form body (UTF-8); query parameters are merged in. Every reply is a
 * JSON object with "code" and "msg"; "0" is success, "401" means the session token is no longer
 * the account's current one.
 *
 * Besides the API it serves bytes: /files/<name> answers a file it keeps (seeded with the banner
 * zy_banner.png; uploads add to them) and /download/melnodex.apk the update package that
 * checkversion names.
 */
package melnodex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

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
    // Per account (user_id): data_type, type_name, title, msgcnt and an "isread" flag ("0" unread).
    private final List<Map<String, Object>> teamMessages;
    // Per team (team_id): the CWorkTemplate fields and create_time, update_time; a saved one also
    // its questions ([{question, options}]) and extra_data ({remark, record_group_id, contact}).
    private final List<Map<String, Object>> templates;
    // The default templates every team may start from: template_id, template_name, questions and
    // extra_data.
    private final List<Map<String, Object>> defaultTemplates;
    // Readers' comments on shared groups (group_id): nickname, comment and create_time
    // ("yyyy-MM-dd HH:mm:ss").
    private final List<Map<String, Object>> comments;

    /** Files served under /files/<name>, by name. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final byte[] apk;
    private String latestVersion;

    private long lastTime;
    private HttpServer server;
    private ExecutorService executor;

    private NotesServer() {
        Map<String, Object> seed = loadSeed();
        users = table(seed, "users");
        groups = table(seed, "groups");
        notes = table(seed, "notes");
        customers = table(seed, "customers");
        reminds = table(seed, "reminds");
        teams = table(seed, "teams");
        teamMessages = table(seed, "team_messages");
        templates = table(seed, "templates");
        defaultTemplates = table(seed, "default_templates");
        comments = table(seed, "comments");
        Object version = seed.get("latest_version");
        latestVersion = version == null ? "1.0.0" : String.valueOf(version);
        files.put("zy_banner.png", png(72, 20, 0x3A7BD5));
        apk = apkBytes(64 * 1024);

        signedIn("/ws/jx/editNotesGroup", this::editGroup);
        signedIn("/ws/jx/addOrUpdateRecord", this::saveNote);
        signedIn("/ws/jx/delRecord", this::deleteNotes);
        signedIn("/ws/jx/setUserShareHistory", this::share);
        signedIn("/ws/jx/delNotesGroup", this::deleteGroup);
        signedIn("/ws/jx/delUserShareHistroy", this::cancelShare);
        signedIn("/ws/jx/changeNotesGroupToCustomer", this::archiveGroup);
        signedIn("/ws/jx/getcommentlist", this::commentList);
        signedIn("/ws/jx/audioToText", this::audioToText);
        open("/fcgi-bin/ocr/ocr_generalocr", this::ocr);
        open("/fcgi-bin/ocr/ocr_bcocr", this::ocr);
        open("/ws/jx/login", this::login);
        signedIn("/ws/jx/incSyncData", this::incSyncData);
        signedIn("/ws/jx/getUserMsgIsRead_jx", this::unreadMessageCount);
        signedIn("/ws/jx/getMsgList_jx", this::messageList);
        signedIn("/ws/jx/getIcsUser", this::icsUser);
        signedIn("/ws/jx/getteamlist_jx", this::teamList);
        signedIn("/ws/jx/team_statistics/query_template_by_team", this::templatesOfTeam);
        signedIn("/ws/jx/team_statistics/query_default_template", this::defaultTemplates);
        signedIn("/ws/jx/team_statistics/query_default_template_details", this::defaultTemplateDetails);
        signedIn("/ws/jx/team_statistics/query_template_details", this::templateDetails);
        signedIn("/ws/jx/team_statistics/add_template", this::addTemplate);
        signedIn("/ws/jx/team_statistics/edit_template", this::editTemplate);
        signedIn("/ws/jx/getMebmerNum_jx", this::memberNum);
        signedIn("/ws/jx/getteaminfo_jx", this::teamMembers);
        signedIn("/ws/jx/OutTeam_jx", this::leaveTeam);
        signedIn("/ws/jx/delMyTeam_jx", this::disbandTeam);
        signedIn("/ws/jx/checkversion", this::checkVersion);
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

    /** The team's templates (team_id), each with all its stored fields. */
    public synchronized List<Map<String, Object>> templates(String teamId) {
        return rowsOf(templates, "team_id", teamId);
    }

    /** The share records of the group (server id), oldest first. */
    public synchronized List<Map<String, Object>> shares(String groupId) {
        return rowsOf(shares, "group_id", groupId);
    }

    /** The account's team messages, each with its "isread" flag. */
    public synchronized List<Map<String, Object>> teamMessages(String userId) {
        return rowsOf(teamMessages, userId);
    }

    /** The version name that checkversion answers from now on. */
    public synchronized void setLatestVersion(String versionname) {
        latestVersion = versionname;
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

    /** Fields of a note that the server keeps; the rest of CNotesInfo is the phone's own. */
    private static final String[] NOTE_FIELDS = {"data_type", "notes", "status", "dstatus",
            "photos", "picture_size", "audio_url", "audio_length", "rl", "remind_time",
            "done_nexttime", "is_boldface", "is_title", "url_title", "url_img", "url_path", "idx",
            "insert_time", "remind_info", "content_size", "ilock", "icenter", "iproject",
            "customer_id", "local_create_time", "local_update_time"};

    private long lastId = 10000;
    /** The share records (ShareHistory), each with its group_id. */
    private final List<Map<String, Object>> shares = new ArrayList<>();

    private synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /**
     * group_id (blank: a new group), name, customer_id, type. data: the group as CGroupsInfo.
     */
    private Map<String, Object> editGroup(String userId, Map<String, String> params) {
        Map<String, Object> group;
        if (blank(params.get("group_id"))) {
            group = new LinkedHashMap<>();
            group.put("id", nextId());
            group.put("user_id", userId);
            group.put("type", blank(params.get("type")) ? "0" : params.get("type"));
            group.put("share", "0");
            group.put("create_time", String.valueOf(now()));
            groups.add(group);
        } else {
            group = owned(groups, params.get("group_id"), userId);
            if (group == null) {
                return reply("1", "笔记本不存在");
            }
        }
        group.put("name", params.get("name") == null ? "" : params.get("name"));
        if (params.get("customer_id") != null) {
            group.put("customer_id", params.get("customer_id"));
        }
        group.put("update_time", String.valueOf(now()));
        return data(new LinkedHashMap<>(group));
    }

    /**
     * A note's fields (CNotesInfo); id blank: a new note in group_id. data: the stored note, with
     * the phone's local_id and local_group_id handed back.
     */
    private Map<String, Object> saveNote(String userId, Map<String, String> params) {
        Map<String, Object> group = owned(groups, params.get("group_id"), userId);
        if (group == null) {
            return reply("1", "笔记本不存在");
        }
        Map<String, Object> note;
        if (blank(params.get("id"))) {
            note = new LinkedHashMap<>();
            note.put("id", nextId());
            note.put("user_id", userId);
            note.put("create_time", String.valueOf(now()));
            notes.add(note);
        } else {
            note = owned(notes, params.get("id"), userId);
            if (note == null) {
                return reply("1", "笔记不存在");
            }
        }
        note.put("group_id", group.get("id"));
        for (String field : NOTE_FIELDS) {
            if (params.containsKey(field)) {
                note.put(field, params.get(field));
            }
        }
        if (params.containsKey("remind_info")) {
            // a note's reminder is an object of its own
            note.put("remind_info", gson.fromJson(params.get("remind_info"), Map.class));
        }
        note.put("update_time", String.valueOf(now()));
        group.put("update_time", note.get("update_time"));
        Map<String, Object> data = new LinkedHashMap<>(note);
        data.remove("user_id");
        data.put("local_id", params.get("local_id"));
        data.put("local_group_id", params.get("local_group_id"));
        return data(data);
    }

    /** recordid: the ids of the account's notes to delete, comma separated. */
    private Map<String, Object> deleteNotes(String userId, Map<String, String> params) {
        String ids = params.get("recordid");
        if (blank(ids)) {
            return reply("1", "参数错误：recordid");
        }
        for (String id : ids.split(",")) {
            Map<String, Object> note = owned(notes, id.trim(), userId);
            if (note != null) {
                notes.remove(note);
                if (find(notes, "group_id", (String) note.get("group_id")) == null) {
                    // a group goes with its last note
                    groups.remove(find(groups, "id", (String) note.get("group_id")));
                }
            }
        }
        return reply("0", "");
    }

    /**
     * group_id, type, recordids (the shared notes; all when blank), show_card, dstatus, remark,
     * viewtype. The group counts as shared; data: the share record (ShareHistory).
     */
    private Map<String, Object> share(String userId, Map<String, String> params) {
        Map<String, Object> group = owned(groups, params.get("group_id"), userId);
        if (group == null) {
            return reply("1", "笔记本不存在");
        }
        group.put("share", "1");
        group.put("update_time", String.valueOf(now()));
        Map<String, Object> history = new LinkedHashMap<>();
        for (String field : new String[]{"group_id", "type", "recordids", "show_card", "remark", "viewtype", "dstatus"}) {
            if (params.get(field) != null) {
                history.put(field, params.get(field));
            }
        }
        history.put("id", nextId());
        history.put("share_url_key", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        history.put("share_title", "");
        history.put("review_count", "0");
        history.put("view_type", params.get("viewtype") == null ? "0" : params.get("viewtype"));
        history.put("share_time", String.valueOf(now()));
        shares.add(history);
        return data(history);
    }

    /** group_id: deletes the account's group with its notes. */
    private Map<String, Object> deleteGroup(String userId, Map<String, String> params) {
        Map<String, Object> group = owned(groups, params.get("group_id"), userId);
        if (group == null) {
            return reply("1", "笔记本不存在");
        }
        groups.remove(group);
        notes.removeIf(note -> group.get("id").equals(note.get("group_id")));
        return data(new LinkedHashMap<>(group));
    }

    /** group_id: the account's group is no longer shared; its share records go. */
    private Map<String, Object> cancelShare(String userId, Map<String, String> params) {
        Map<String, Object> group = owned(groups, params.get("group_id"), userId);
        if (group == null) {
            return reply("1", "笔记本不存在");
        }
        group.put("share", "0");
        group.put("update_time", String.valueOf(now()));
        shares.removeIf(history -> group.get("id").equals(history.get("group_id")));
        return reply("0", "");
    }

    /**
     * group_id, customer_id (both the account's), itype (taken and not used): the group now belongs
     * to the customer. data: group_id, customer_id and archive_time.
     */
    private Map<String, Object> archiveGroup(String userId, Map<String, String> params) {
        Map<String, Object> group = owned(groups, params.get("group_id"), userId);
        if (group == null) {
            return reply("1", "笔记本不存在");
        }
        if (owned(customers, params.get("customer_id"), userId) == null) {
            return reply("1", "客户不存在");
        }
        String time = String.valueOf(now());
        group.put("customer_id", params.get("customer_id"));
        group.put("archive_time", time);
        group.put("update_time", time);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("group_id", group.get("id"));
        data.put("customer_id", group.get("customer_id"));
        data.put("archive_time", time);
        return data(data);
    }

    /**
     * parent: the account's group; page_index (from 1), page_size (10 when absent). data: that page
     * of the group's comments, newest first (CCommentInfo).
     */
    private Map<String, Object> commentList(String userId, Map<String, String> params) {
        Map<String, Object> group = owned(groups, params.get("parent"), userId);
        if (group == null) {
            return reply("1", "笔记本不存在");
        }
        int page = intOf(params.get("page_index"), 1);
        int size = intOf(params.get("page_size"), 10);
        if (page < 1 || size < 1) {
            return reply("2", "参数错误：page_index, page_size");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            if (group.get("id").equals(comment.get("group_id"))) {
                all.add(pick(comment, "id", "nickname", "comment", "create_time"));
            }
        }
        all.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
        int from = Math.min(all.size(), (page - 1) * size);
        return data(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /**
     * The OCR service: image (Base64) is read by tesseract (chi_sim+eng); each non-blank line is
     * one item. Nothing read: an empty item_list with "nothing recognised".
     */
    private Map<String, Object> ocr(Map<String, String> params) {
        List<Map<String, Object>> items = new ArrayList<>();
        String text = withTempFile(Base64.getMimeDecoder().decode(String.valueOf(params.get("image"))),
                image -> run("tesseract", image.toString(), "stdout", "-l", "chi_sim+eng"));
        for (String line : text.split("\n")) {
            if (!line.isBlank()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("item", "text");
                item.put("itemstring", line.trim());
                items.add(item);
            }
        }
        Map<String, Object> reply = reply("0", items.isEmpty() ? "未识别出文字" : "");
        reply.put("item_list", items);
        return reply;
    }

    /**
     * recordid: the account's audio note. Its recording is made 16 kHz mono by ffmpeg and heard by
     * pocketsphinx (en-us); the text is kept as the note's notes. data: the note.
     */
    private Map<String, Object> audioToText(String userId, Map<String, String> params) {
        Map<String, Object> note = owned(notes, params.get("recordid"), userId);
        byte[] audio = note == null ? null : files.get(String.valueOf(note.get("audio_url")));
        String text = audio == null ? "" : withTempFile(audio, recording -> {
            Path wav = Files.createTempFile("audio", ".wav");
            try {
                run("ffmpeg", "-y", "-loglevel", "error", "-i", recording.toString(), "-ar", "16000", "-ac", "1", wav.toString());
                return run("pocketsphinx_continuous", "-infile", wav.toString(),
                        "-hmm", SPHINX_MODEL + "en-us", "-lm", SPHINX_MODEL + "en-us.lm.bin",
                        "-dict", SPHINX_MODEL + "cmudict-en-us.dict", "-logfn", "/dev/null").trim();
            } finally {
                Files.delete(wav);
            }
        });
        if (text.isBlank()) {
            return reply("1", "未识别出文字");
        }
        note.put("notes", text.replace('\n', ' '));
        note.put("update_time", String.valueOf(now()));
        Map<String, Object> data = new LinkedHashMap<>(note);
        data.remove("user_id");
        return data(data);
    }

    private static final String SPHINX_MODEL = "/usr/share/pocketsphinx/model/en-us/";

    /** Work on a file's contents: what the work answers; the file is deleted afterwards. */
    private interface FileWork {
        String apply(Path file) throws IOException;
    }

    private static String withTempFile(byte[] bytes, FileWork work) {
        try {
            Path file = Files.createTempFile("melnodex", ".in");
            try {
                Files.write(file, bytes);
                return work.apply(file);
            } finally {
                Files.delete(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the program; answers what it printed (UTF-8), or "" when it failed. */
    private static String run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = process.getInputStream().readAllBytes();
        try {
            return process.waitFor() == 0 ? new String(out, UTF_8) : "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** The row of the id that belongs to the account, or null. */
    private static Map<String, Object> owned(List<Map<String, Object>> table, String id, String userId) {
        Map<String, Object> row = find(table, "id", id);
        return row != null && userId.equals(row.get("user_id")) ? row : null;
    }

    /** data: the number (JSON number) of the account's team messages not yet read. */
    private Map<String, Object> unreadMessageCount(String userId, Map<String, String> params) {
        int unread = 0;
        for (Map<String, Object> message : teamMessages) {
            if (userId.equals(message.get("user_id")) && "0".equals(message.get("isread"))) {
                unread++;
            }
        }
        return data(unread);
    }

    /** data: the account's team messages as CTeamMsgInfo (data_type, type_name, title, msgcnt). */
    private Map<String, Object> messageList(String userId, Map<String, String> params) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> message : teamMessages) {
            if (userId.equals(message.get("user_id"))) {
                data.add(pick(message, "data_type", "type_name", "title", "msgcnt"));
            }
        }
        return data(data);
    }

    /** user_id (the signed-in account when absent): data.cnt is 1 when it has an ICS account. */
    private Map<String, Object> icsUser(String userId, Map<String, String> params) {
        String target = blank(params.get("user_id")) ? userId : params.get("user_id");
        Map<String, Object> user = find(users, "id", target);
        int cnt = user != null && Boolean.TRUE.equals(user.get("ics")) ? 1 : 0;
        return data(Collections.singletonMap("cnt", cnt));
    }

    /** The teams the account is a member of, as CStructureInfo, and the banner's address. */
    private Map<String, Object> teamList(String userId, Map<String, String> params) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> team : teams) {
            Object members = team.get("members");
            if (members instanceof List && ((List<?>) members).contains(userId)) {
                data.add(teamInfo(team));
            }
        }
        Map<String, Object> reply = reply("0", "");
        reply.put("zy_img_url", url() + "/files/zy_banner.png");
        reply.put("data", data);
        return reply;
    }

    /** A team row as the fields of CStructureInfo. */
    private Map<String, Object> teamInfo(Map<String, Object> team) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("_id", team.get("id"));
        info.put("team_id", team.get("id"));
        info.put("pid", team.get("pid") == null ? "" : team.get("pid"));
        info.put("team_name", team.get("name"));
        info.put("team_remark", team.get("team_remark") == null ? "" : team.get("team_remark"));
        info.put("team_audit", team.get("team_audit") == null ? "0" : team.get("team_audit"));
        info.put("owner_id", team.get("owner_id"));
        info.put("create_time", team.get("create_time"));
        info.put("update_time", team.get("update_time"));
        Map<String, Object> parent = find(teams, "id", (String) team.get("pid"));
        if (parent != null) {
            Map<String, Object> parentOwner = find(users, "id", (String) parent.get("owner_id"));
            info.put("last_team_name", parent.get("name"));
            info.put("last_owner_id", parent.get("owner_id"));
            info.put("last_owner_name", parentOwner == null ? "" : parentOwner.get("realname"));
        }
        return info;
    }

    /**
     * team_id; status: only templates with this template_status (all when blank); parent and
     * release are taken and not used. data: the team's templates as CWorkTemplate.
     */
    private Map<String, Object> templatesOfTeam(String userId, Map<String, String> params) {
        String teamId = params.get("team_id");
        String status = params.get("status");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> template : templates) {
            if (teamId != null && teamId.equals(template.get("team_id"))
                    && (blank(status) || status.equals(template.get("template_status")))) {
                Map<String, Object> sourceTeam = find(teams, "id",
                        (String) template.get("src_team_id"));
                Map<String, Object> row = new LinkedHashMap<>(template);
                if (row.get("src_team_name") == null) {
                    row.put("src_team_name", sourceTeam == null ? "" : sourceTeam.get("name"));
                }
                data.add(pick(row, "src_user_id", "src_team_id", "src_team_name", "team_id",
                        "template_id", "template_name", "template_status", "flag",
                        "create_time", "update_time"));
            }
        }
        return data(data);
    }

    /**
     * team_id; release is taken and not used. data.count: the number of the team's templates;
     * data.templates: the default templates (template_id, template_name) as CWorkTemplate.
     */
    private Map<String, Object> defaultTemplates(String userId, Map<String, String> params) {
        String teamId = params.get("team_id");
        if (find(teams, "id", teamId) == null) {
            return reply("1", "团队不存在");
        }
        int count = 0;
        for (Map<String, Object> template : templates) {
            if (teamId.equals(template.get("team_id"))) {
                count++;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> template : defaultTemplates) {
            list.add(pick(template, "template_id", "template_name"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", count);
        data.put("templates", list);
        return data(data);
    }

    /** template_id (team_id is taken and not used): data, the default template as CWorkModel. */
    private Map<String, Object> defaultTemplateDetails(String userId, Map<String, String> params) {
        Map<String, Object> template = find(defaultTemplates, "template_id", params.get("template_id"));
        if (template == null) {
            return reply("1", "模板不存在");
        }
        return data(pick(template, "template_id", "template_name", "questions", "extra_data"));
    }

    /** team_id, template_id: data, the team's template as CWorkModel. */
    private Map<String, Object> templateDetails(String userId, Map<String, String> params) {
        Map<String, Object> template = teamTemplate(params.get("team_id"), params.get("template_id"));
        if (template == null) {
            return reply("1", "模板不存在");
        }
        return data(model(template));
    }

    /**
     * The fields of CWorkModel as CNoteHttpPost.putModel sends them: team_id, template_name, q_json
     * ({"questions":[{question, options}]}), extra_data (a JSON object) and release ("1" publishes:
     * template_status and flag "1"; anything else keeps it a draft, "0"). The account must be a
     * member of the team. data: the stored template as CWorkModel.
     */
    private Map<String, Object> addTemplate(String userId, Map<String, String> params) {
        Map<String, Object> team = find(teams, "id", params.get("team_id"));
        if (team == null) {
            return reply("1", "团队不存在");
        }
        if (!isMember(team, userId)) {
            return reply("1", "不是该团队的成员");
        }
        Map<String, Object> template = new LinkedHashMap<>();
        Map<String, Object> refused = store(template, params);
        if (refused != null) {
            return refused;
        }
        template.put("template_id", nextTemplateId());
        template.put("src_user_id", userId);
        template.put("src_team_id", team.get("id"));
        template.put("team_id", team.get("id"));
        template.put("create_time", template.get("update_time"));
        templates.add(template);
        return data(model(template));
    }

    /** As add_template, for the team's template template_id, which it overwrites. */
    private Map<String, Object> editTemplate(String userId, Map<String, String> params) {
        Map<String, Object> team = find(teams, "id", params.get("team_id"));
        if (team == null) {
            return reply("1", "团队不存在");
        }
        if (!isMember(team, userId)) {
            return reply("1", "不是该团队的成员");
        }
        Map<String, Object> template = teamTemplate(params.get("team_id"), params.get("template_id"));
        if (template == null) {
            return reply("1", "模板不存在");
        }
        Map<String, Object> refused = store(template, params);
        if (refused != null) {
            return refused;
        }
        return data(model(template));
    }

    /**
     * Writes the name, questions, extra data and status of the request into the template row, or
     * leaves the row alone and answers why it refused.
     */
    private Map<String, Object> store(Map<String, Object> template, Map<String, String> params) {
        String name = params.get("template_name");
        if (blank(name)) {
            return reply("2", "模板名称不能为空");
        }
        Map<String, Object> questions;
        Map<String, Object> extraData;
        try {
            questions = gson.fromJson(params.get("q_json"), new TypeToken<Map<String, Object>>() { }.getType());
            extraData = gson.fromJson(params.get("extra_data"), new TypeToken<Map<String, Object>>() { }.getType());
        } catch (JsonSyntaxException e) {
            return reply("2", "参数错误：q_json / extra_data");
        }
        String status = "1".equals(params.get("release")) ? "1" : "0";
        template.put("template_name", name.trim());
        template.put("template_status", status);
        template.put("flag", status);
        template.put("questions", questions == null || questions.get("questions") == null
                ? new ArrayList<>() : questions.get("questions"));
        template.put("extra_data", extraData == null ? new LinkedHashMap<>() : extraData);
        template.put("update_time", String.valueOf(now()));
        return null;
    }

    private Map<String, Object> teamTemplate(String teamId, String templateId) {
        for (Map<String, Object> template : templates) {
            if (teamId != null && teamId.equals(template.get("team_id"))
                    && templateId != null && templateId.equals(template.get("template_id"))) {
                return template;
            }
        }
        return null;
    }

    /** A team template row as the fields of CWorkModel; its owner is the one who made it. */
    private Map<String, Object> model(Map<String, Object> template) {
        Map<String, Object> model = pick(template, "team_id", "template_id", "template_name",
                "template_status", "create_time", "questions", "extra_data");
        Map<String, Object> owner = find(users, "id", (String) template.get("src_user_id"));
        Map<String, Object> sourceTeam = find(teams, "id", (String) template.get("src_team_id"));
        model.put("owner_id", template.get("src_user_id"));
        model.put("owner_name", owner == null ? "" : owner.get("realname"));
        model.put("owner_team_name", sourceTeam == null ? "" : sourceTeam.get("name"));
        return model;
    }

    /** One more than the largest template id. */
    private String nextTemplateId() {
        int max = 0;
        for (Map<String, Object> template : templates) {
            max = Math.max(max, intOf(template.get("template_id"), 0));
        }
        return String.valueOf(max + 1);
    }

    private static boolean isMember(Map<String, Object> team, String userId) {
        Object members = team.get("members");
        return members instanceof List && ((List<?>) members).contains(userId);
    }

    /** team_id: data.status "0" while the team has room for another member, "1" when full. */
    private Map<String, Object> memberNum(String userId, Map<String, String> params) {
        Map<String, Object> team = find(teams, "id", params.get("team_id"));
        if (team == null) {
            return reply("1", "团队不存在");
        }
        Object members = team.get("members");
        int count = members instanceof List ? ((List<?>) members).size() : 0;
        boolean full = count >= intOf(team.get("member_limit"), Integer.MAX_VALUE);
        return data(Collections.singletonMap("status", full ? "1" : "0"));
    }

    /**
     * team_id: data is the team as CStructureInfo with "member", its members in order as
     * CStructureMember (user_id, user_name, realname, head_url, owner "1" for the team's owner and
     * subteams: the team's sub-teams that member leads, as team_id and subteams_name). Members of
     * the team or of a team above it may read it.
     */
    private Map<String, Object> teamMembers(String userId, Map<String, String> params) {
        Map<String, Object> team = find(teams, "id", params.get("team_id"));
        if (team == null) {
            return reply("1", "团队不存在");
        }
        boolean allowed = false;
        for (Map<String, Object> up = team; up != null && !allowed;
                up = find(teams, "id", (String) up.get("pid"))) {
            allowed = membersOf(up).contains(userId);
        }
        if (!allowed) {
            return reply("1", "您不是该团队的成员");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object memberId : membersOf(team)) {
            Map<String, Object> user = find(users, "id", (String) memberId);
            if (user == null) {
                continue;
            }
            List<Map<String, Object>> subteams = new ArrayList<>();
            for (Map<String, Object> sub : teams) {
                if (team.get("id").equals(sub.get("pid")) && memberId.equals(sub.get("owner_id"))) {
                    Map<String, Object> subteam = new LinkedHashMap<>();
                    subteam.put("team_id", sub.get("id"));
                    subteam.put("subteams_name", sub.get("name"));
                    subteams.add(subteam);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", memberId);
            row.put("user_name", user.get("username"));
            row.put("realname", user.get("realname"));
            row.put("head_url", user.get("head_url"));
            row.put("owner", memberId.equals(team.get("owner_id")) ? "1" : "0");
            row.put("subteams", subteams);
            rows.add(row);
        }
        Map<String, Object> data = teamInfo(team);
        data.put("member", rows);
        return data(data);
    }

    /**
     * team_id: the account leaves the team; the owner cannot. The sub-teams it led there leave the
     * team with it (they have no parent any more).
     */
    private Map<String, Object> leaveTeam(String userId, Map<String, String> params) {
        Map<String, Object> team = find(teams, "id", params.get("team_id"));
        if (team == null) {
            return reply("1", "团队不存在");
        }
        if (!membersOf(team).contains(userId)) {
            return reply("1", "您不是该团队的成员");
        }
        if (userId.equals(team.get("owner_id"))) {
            return reply("1", "负责人不能退出团队，请先转让或解散团队");
        }
        membersOf(team).remove(userId);
        String time = String.valueOf(now());
        team.put("update_time", time);
        for (Map<String, Object> sub : teams) {
            if (team.get("id").equals(sub.get("pid")) && userId.equals(sub.get("owner_id"))) {
                sub.put("pid", "");
                sub.put("update_time", time);
            }
        }
        return reply("0", "已退出团队");
    }

    /**
     * team_id: the team's owner disbands it; the team and its templates are deleted and its
     * sub-teams have no parent any more.
     */
    private Map<String, Object> disbandTeam(String userId, Map<String, String> params) {
        Map<String, Object> team = find(teams, "id", params.get("team_id"));
        if (team == null) {
            return reply("1", "团队不存在");
        }
        if (!userId.equals(team.get("owner_id"))) {
            return reply("1", "只有负责人可以解散团队");
        }
        teams.remove(team);
        templates.removeIf(template -> team.get("id").equals(template.get("team_id")));
        String time = String.valueOf(now());
        for (Map<String, Object> sub : teams) {
            if (team.get("id").equals(sub.get("pid"))) {
                sub.put("pid", "");
                sub.put("update_time", time);
            }
        }
        return reply("0", "团队已解散");
    }

    /** The team's member ids (the stored list itself). */
    @SuppressWarnings("unchecked")
    private static List<Object> membersOf(Map<String, Object> team) {
        Object members = team.get("members");
        if (!(members instanceof List)) {
            members = new ArrayList<Object>();
            team.put("members", members);
        }
        return (List<Object>) members;
    }

    /** data: the latest version's name and where to download it. */
    private Map<String, Object> checkVersion(String userId, Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionname", latestVersion);
        data.put("downloadurl", url() + "/download/melnodex.apk");
        return data(data);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/") || path.equals("/download/melnodex.apk")) {
            serveBytes(exchange, path);
            return;
        }
        if (path.equals("/ws/jx/upload")) {
            upload(exchange);
            return;
        }
        int status = 200;
        Map<String, Object> reply;
        try {
            Map<String, String> params = params(exchange);
            Endpoint endpoint = endpoints.get(path);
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

    /** The object store: the body's bytes kept under the query's key, served at /files/key. */
    private void upload(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String key = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("key=")) {
                key = URLDecoder.decode(pair.substring(4), UTF_8);
            }
        }
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        Map<String, Object> reply = blank(key) ? reply("1", "参数错误：key") : reply("0", "");
        if (!blank(key)) {
            synchronized (this) {
                files.put(key, bytes);
            }
        }
        byte[] body = gson.toJson(reply).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The bytes kept under the object key, or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** A kept file or the update package, with its type and length; 404 when there is none. */
    private void serveBytes(HttpExchange exchange, String path) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        byte[] body;
        String type;
        if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            synchronized (this) {
                body = files.get(name);
            }
            type = contentType(name);
        } else {
            body = apk;
            type = "application/vnd.android.package-archive";
        }
        if (body == null) {
            byte[] missing = gson.toJson(reply("404", "文件不存在")).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(404, missing.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(missing);
            }
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        // A fixed length makes the server send Content-Length (the upgrade dialog's progress).
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".amr")) {
            return "audio/amr";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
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

    /** A success reply carrying data. */
    private static Map<String, Object> data(Object data) {
        Map<String, Object> reply = reply("0", "");
        reply.put("data", data);
        return reply;
    }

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

    /** A copy of the row with only these fields (absent ones left out), in this order. */
    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String field : fields) {
            if (row.containsKey(field)) {
                picked.put(field, row.get(field));
            }
        }
        return picked;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A seeded number (Gson reads it as a Double) or a numeric string; otherwise fallback. */
    private static int intOf(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    /** A PNG of one colour (0xRRGGBB). */
    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(image, "png", out)) {
                throw new IllegalStateException("no PNG writer");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Stand-in update package: size bytes starting with the zip signature, then a pattern. */
    private static byte[] apkBytes(int size) {
        byte[] bytes = new byte[size];
        bytes[0] = 'P';
        bytes[1] = 'K';
        bytes[2] = 3;
        bytes[3] = 4;
        for (int i = 4; i < size; i++) {
            bytes[i] = (byte) (i * 31 + 7);
        }
        return bytes;
    }

    private static List<Map<String, Object>> rowsOf(List<Map<String, Object>> table,
            String userId) {
        return rowsOf(table, "user_id", userId);
    }

    /** Copies of the rows whose field holds the value. */
    private static List<Map<String, Object>> rowsOf(List<Map<String, Object>> table, String field,
            String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            if (value.equals(row.get(field))) {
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

    private Map<String, Object> loadSeed() {
        InputStream in = NotesServer.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IllegalStateException("resource not found: " + SEED);
        }
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            return gson.fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The seed's list of rows under this name (each row a JSON object), as a fresh table. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> table(Map<String, Object> seed, String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Object seeded = seed.get(name);
        if (seeded instanceof List) {
            for (Object row : (List<Object>) seeded) {
                rows.add(new LinkedHashMap<>((Map<String, Object>) row));
            }
        }
        return rows;
    }
}
