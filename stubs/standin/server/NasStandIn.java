// Stand-in for the storage (NAS) service of the home gateway: HTTPS on 127.0.0.1, default port
// 16999. It keeps the files and folders it was sent in a folder of its own and answers the
// storage app's login and commands from that state.
package standin.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Protocol, as the app's storage module speaks it: POST /login with the form
 * "user=..&pass=..&deviceId=.." answers "token=..." or "user error"; POST /nasService (or /capi)
 * with the Token header and a JSON body {cmdType, para, devName, appTime[, appOpId]} answers
 * {"errorCode":0,"response":...}; 13 means the token is unknown. Files are the rows the app keeps
 * in its FileInfo table (fid, parentId, fileName, fileType, fileSize, createTime, modifyTime,
 * ownerId, isDeleted, isShared); a folder is fileType 0. State is saved to nas-state.json in the
 * data folder after each change, so it survives a restart.
 */
public final class NasStandIn {
    public static final int DEFAULT_PORT = 16999;

    /** The service's code for an unknown or expired token. */
    public static final int ERROR_TOKEN = 13;

    /** The code this stand-in gives a command it does not know or a malformed request. */
    public static final int ERROR_REQUEST = 2;

    private static final String STATE_FILE = "nas-state.json";

    private final File dataDir;

    private final String userName;

    private final String password;

    private final int ownerId;

    private final StandInKeys keys = StandInKeys.create("nas");

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private final Map<Long, JSONObject> files = new LinkedHashMap<>();

    private long nextFid = 1000;

    private StandInHttpsServer server;

    public NasStandIn(File dataDir, String userName, String password, int ownerId) throws IOException {
        this.dataDir = dataDir;
        this.userName = userName;
        this.password = password;
        this.ownerId = ownerId;
        load();
    }

    /**
     * Listens on 127.0.0.1 at the given port (0 picks a free one) and serves until stop().
     */
    public synchronized NasStandIn start(int port) throws IOException {
        server = new StandInHttpsServer(keys.getSslContext(), port, this::serve, (headers, connection) -> {
            throw new IOException("no push channel");
        });
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public int getPort() {
        return server.getPort();
    }

    public X509Certificate getCertificate() {
        return keys.getCertificate();
    }

    /**
     * The files and folders kept, for a look from outside (e.g. a test).
     */
    public synchronized List<JSONObject> listFiles() {
        return new ArrayList<>(files.values());
    }

    private String serve(String method, String path, Map<String, String> query, Map<String, String> headers,
        String body) {
        try {
            if (("/" + path).endsWith("/login")) {
                return login(body);
            }
            String token = header(headers, "Token");
            if (token == null || !tokens.contains(token)) {
                return reply(ERROR_TOKEN, null);
            }
            JSONObject request = JSON.parseObject(body);
            if (request == null) {
                return reply(ERROR_REQUEST, "empty request");
            }
            return command(request.getString("cmdType"), request.get("para"));
        } catch (RuntimeException | IOException e) {
            return reply(ERROR_REQUEST, e.getClass().getSimpleName());
        }
    }

    private String login(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (!userName.equals(form.get("user")) || !password.equals(form.get("pass"))) {
            return "user error";
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return "token=" + token;
    }

    private synchronized String command(String cmdType, Object para) throws IOException {
        if (cmdType == null) {
            return reply(ERROR_REQUEST, "no cmdType");
        }
        switch (cmdType) {
            case "user_info_query":
                return reply(0, new JSONObject().fluentPut("ownerId", ownerId));
            case "fileQuery":
                return reply(0, new JSONObject().fluentPut("QueryResult", query((JSONObject) para, false)));
            case "mediaQuery":
                return reply(0, new JSONObject().fluentPut("QueryResult", query((JSONObject) para, true)));
            case "fileCount":
                return reply(0, new JSONObject().fluentPut("count", query(countOnly((JSONObject) para), false).size()));
            case "mediaCount":
                return reply(0, new JSONObject().fluentPut("count", query(countOnly((JSONObject) para), true).size()));
            case "fileAddMlt":
                return reply(0, add(asArray(para)));
            case "fileUpdate":
                update((JSONObject) para);
                save();
                return reply(0, new JSONObject());
            case "fileUpdateMlt":
                for (Object item : asArray(para)) {
                    update((JSONObject) item);
                }
                save();
                return reply(0, new JSONObject());
            case "fileGetInfo":
                JSONObject file = files.get(((JSONObject) para).getLongValue("fid"));
                return file == null ? reply(ERROR_REQUEST, "no such file") : reply(0, file);
            case "fileGetInfoMlt":
                JSONArray found = new JSONArray();
                for (Object fid : asArray(para)) {
                    long id = fid instanceof JSONObject ? ((JSONObject) fid).getLongValue("fid") : Long.parseLong(fid.toString());
                    if (files.containsKey(id)) {
                        found.add(files.get(id));
                    }
                }
                return reply(0, new JSONObject().fluentPut("QueryResult", found));
            default:
                return reply(ERROR_REQUEST, "unknown cmdType " + cmdType);
        }
    }

    /**
     * The files of a folder (parentId) or all media (images 1, videos 2), newest first, with the
     * isDeleted state and name asked for, then offset and limit.
     */
    private JSONArray query(JSONObject para, boolean media) {
        JSONObject p = para == null ? new JSONObject() : para;
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject file : files.values()) {
            if (p.containsKey("parentId") && file.getLongValue("parentId") != p.getLongValue("parentId")) {
                continue;
            }
            if (file.getIntValue("isDeleted") != p.getIntValue("isDeleted")) {
                continue;
            }
            if (p.containsKey("fileName") && !p.getString("fileName").equals(file.getString("fileName"))) {
                continue;
            }
            int type = file.getIntValue("fileType");
            if (media && type != 1 && type != 2) {
                continue;
            }
            hits.add(file);
        }
        hits.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("modifyTime")).reversed());
        int offset = Math.max(0, p.getIntValue("offset"));
        int limit = p.containsKey("limit") ? p.getIntValue("limit") : hits.size();
        JSONArray page = new JSONArray();
        for (int i = offset; i < hits.size() && page.size() < limit; i++) {
            page.add(hits.get(i));
        }
        return page;
    }

    private static JSONObject countOnly(JSONObject para) {
        JSONObject p = para == null ? new JSONObject() : new JSONObject(para);
        p.remove("offset");
        p.remove("limit");
        return p;
    }

    /**
     * Adds each file or folder with a new fid; the reply gives them in order as createId.
     */
    private JSONArray add(JSONArray items) throws IOException {
        JSONArray created = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        for (Object item : items) {
            JSONObject file = new JSONObject((JSONObject) item);
            long fid = nextFid++;
            file.put("fid", fid);
            file.putIfAbsent("ownerId", ownerId);
            file.putIfAbsent("createTime", now);
            file.putIfAbsent("modifyTime", now);
            file.putIfAbsent("isDeleted", 0);
            files.put(fid, file);
            if (file.getIntValue("fileType") == 0) {
                new File(dataDir, "files/" + fid).mkdirs();
            }
            created.add(new JSONObject().fluentPut("createId", fid));
        }
        save();
        return created;
    }

    /**
     * Rename (fileName), move (parentId), delete (isDeleted) and any other field sent.
     */
    private void update(JSONObject para) throws IOException {
        JSONObject file = files.get(para.getLongValue("fid"));
        if (file == null) {
            throw new IOException("no such file");
        }
        for (Map.Entry<String, Object> entry : para.entrySet()) {
            Object value = entry.getValue();
            if ("fileName".equals(entry.getKey()) && value != null) {
                value = URLDecoder.decode(value.toString(), "UTF-8");
            }
            file.put(entry.getKey(), value);
        }
        file.put("modifyTime", System.currentTimeMillis() / 1000);
    }

    private static JSONArray asArray(Object para) {
        if (para instanceof JSONArray) {
            return (JSONArray) para;
        }
        return para instanceof String ? JSON.parseArray((String) para) : new JSONArray();
    }

    private static String header(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static String reply(int errorCode, Object response) {
        JSONObject reply = new JSONObject();
        reply.put("errorCode", errorCode);
        reply.put("timestamp", System.currentTimeMillis() / 1000);
        if (response != null) {
            reply.put("response", response);
        }
        return reply.toJSONString();
    }

    private void load() throws IOException {
        File state = new File(dataDir, STATE_FILE);
        if (!state.isFile()) {
            return;
        }
        JSONObject saved = JSON.parseObject(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8));
        nextFid = saved.getLongValue("nextFid");
        for (Object item : saved.getJSONArray("files")) {
            JSONObject file = (JSONObject) item;
            files.put(file.getLongValue("fid"), file);
        }
    }

    private void save() throws IOException {
        dataDir.mkdirs();
        JSONObject saved = new JSONObject();
        saved.put("nextFid", nextFid);
        saved.put("files", new JSONArray(new ArrayList<>(files.values())));
        Files.write(new File(dataDir, STATE_FILE).toPath(), saved.toJSONString().getBytes(StandardCharsets.UTF_8));
    }
}
