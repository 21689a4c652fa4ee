// Stand-in for the storage (NAS) service of the home gateway: HTTPS on 127.0.0.1, default port
// 16999. It keeps the files and folders it was sent in a folder of its own and answers the
// storage app's login and commands from that state.
package standin.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;

/**
 * Protocol, as the app's storage module speaks it: POST /login with the form
 * "user=..&pass=..&deviceId=.." answers "token=..." or "user error"; POST /nasService (or /capi)
 * with the Token header and a JSON body {cmdType, para, devName, appTime[, appOpId]} answers
 * {"errorCode":0,"response":...}; 13 means the token is unknown. Files are the rows the app keeps
 * in its FileInfo table (fid, parentId, fileName, fileType, fileSize, createTime, modifyTime,
 * ownerId, isDeleted, isShared); a folder is fileType 4 (5 the secret box's, 6 a network disk's).
 * The media library's pictures and videos (mediaAddMlt, copies to "media") are rows of the media
 * table (marked table "media"), kept apart from the file area's: fileQuery/fileCount/fileSearch answer
 * the file area, mediaQuery/mediaCount/searchPhotoQuery the library, and a change is logged for its table.
 * isDeleted 1 puts a file in the recycle bin, 2 deletes it for ever (record and content). The
 * secret box of the disk keeps a password (only its digest is kept) and two questions with
 * answers; the operation log keeps what the app reports it did, with the device name it sent.
 * The change log numbers each change made to an album, media (picture or video), file or association
 * row and keeps it (added, changed, deleted, with the row's owner and whether it is shared):
 * operatorIdQuery answers the number it starts after and the last, operationQuery asked with no
 * appOpId (the app's sync) the changes after the number given as offset, in order, and the sync
 * reads the rows named there (albumGetInfoMlt, mediaGetInfoMlt, fileGetInfoMlt, associationGetInfoMlt).
 * Albums (albumAdd/Query/Update/Del) hold files through associations; adding to a shared album
 * records a family dynamic (opInfoAdd, opFileListAddMlt) listed by opInfoGroupQuery. The device
 * lists its access points and disks (apDeviceInfoQuery; addDisk puts another disk on the network),
 * answers HardwareInfo per access point, keeps the dual-disk backup switches (backUpInfo*) and the
 * disks' copy states (getSsdCopyStatus/setSsdCopyStatus).
 * The galleries the device sorts photos into by what its recogniser found (recognize: people,
 * places, things) are listed with counts and covers computed from the files kept (galleryQuery,
 * or aiNameQuery and aiCountQuery), with their files (galleryFileQuery, aiFileQuery).
 * A target disk set to copy (setSsdCopyStatus type 2 or 3) copies the source's bytes at COPY_RATE
 * (getSsdCopyStatus: operStatus 3, then 4) until the switch is asked of it (type 4: operStatus 6).
 * getOnlineDeviceNumbers lists the phones holding a session; HuaweiAgent_GetAllUserSpaceInfo sums the
 * file sizes (GB) for its user, named by the platform account it was made for (setAccountId), with
 * the disk's total; HuaweiAgent_GetUnvalidUserSpaceInfo the bytes of other owners' files; getAllUserInfo
 * its users, its own and those other owners (no longer valid); a format
 * task (taskType 4, taskPara "taskFormatSn=<sn>") wipes the disk. The share with the LAN
 * (neighborQuery/neighborSet) opens the file service's "neighbor" share to its account.
 * The cloud-disk plugin (startCloudPlugin) runs offline downloads from URLs on this machine and keeps
 * the cloud-disk accounts signed in to it (getOnlineUser, loginOut).
 * Background tasks (taskAddMlt) are put in groups (taskGroupAdd), listed, counted and deleted by group
 * with their tasks' counts (taskGroup*, taskQuery, taskDelMlt); the service runs such tasks (asyncTaskSupport).
 * Copy tasks (taskType 7) make the user's copies of files, folders and media (copySrcSupport, with the album
 * and dynamic to add them to: copyWithAddOpSupport), or write them into a folder of the neighbourhood's share;
 * mediaGetInfoMlt asked by copySrcId lists the copies. A member's data deletion (taskType 5 for one owner,
 * 6 for owners who are no user) deletes their files.
 * abilityQuery lists what this service does (ABILITIES); tvShow gives a screen on the LAN a link to a file
 * kept, for the time asked, and keeps it until tvShowDelete.
 * A picture recorded (fileType 1, its realName's bytes in the media or file folder of a share)
 * gets the device's thumbnail, where the app reads it: thumbs/<realName less its extension>.jpg on
 * the public share, a copy at most THUMB_SIZE px on its longer side; so do the pictures it keeps
 * when it starts. A picture whose bytes ImageIO can't decode is kept with none.
 * mediaUpdate is a fileUpdate of a picture or video (favourite, rename; either keeps modifyTime); getFileInfo answers a file's size
 * and folder path; searchPhotoQuery finds photos by name or recognised gallery name; the third storage's
 * video cache switch is kept (HuaweiAgent_Get/SetThirdStorageInfo). A file put into a shared album
 * becomes shared (isShared 1, its bytes on the public share, the change logged).
 * State is saved to nas-state.json in the data folder after each change, so it survives a restart.
 */
public final class NasStandIn {
    public static final int DEFAULT_PORT = 16999;

    /** The service's code for an unknown or expired token. */
    public static final int ERROR_TOKEN = 13;

    /** The code this stand-in gives a command it does not know or a malformed request. */
    public static final int ERROR_REQUEST = 2;

    /** The secret box's code for a wrong password. */
    public static final int ERROR_SECRET_PASSWORD = 4102;

    /** The secret box's code for wrong answers to its questions. */
    public static final int ERROR_SECRET_ANSWER = 4108;

    /** The serial number of the stand-in's one disk. */
    public static final String DISK_SN = "STANDIN-SSD-0001";

    /** The folder of that disk on the shares (the last part of its path). */
    public static final String DISK_DIR = "ssda";

    private static final String STATE_FILE = "nas-state.json";

    /** The longer side of the device's thumbnails, in pixels. */
    private static final int THUMB_SIZE = 256;

    private static final String REFERENCE_MARK = "\\{\"\\$ref\":\"[^\"]*\"\\}";

    private final File dataDir;

    private final String userName;

    private final String password;

    private final int ownerId;

    private final StandInKeys keys = StandInKeys.create("nas");

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /**
     * The device's share with the LAN (network neighbour): {userName, password, enable,
     * anonymousEnable, oldProtocolSupport}; the file service lets that account reach it while on.
     */
    private JSONObject neighbor = new JSONObject().fluentPut("userName", "").fluentPut("password", "")
        .fluentPut("enable", 0).fluentPut("anonymousEnable", 0).fluentPut("oldProtocolSupport", 0);

    /** The phone (deviceId of its login) each token was given to. */
    private final Map<String, String> tokenDevices = new ConcurrentHashMap<>();

    /** How fast a disk-to-disk copy (storage expansion) goes, in bytes per second. */
    public static final long COPY_RATE = 100L << 20;

    private final Map<Long, JSONObject> files = new LinkedHashMap<>();

    private long nextFid = 1000;

    /** The secret box of the disk: passwordDigest ("" while not set up) and questions. */
    private JSONObject secretBox = new JSONObject();

    private final List<JSONObject> operations = new ArrayList<>();

    /**
     * The change log the phone's sync reads: each change made to an album, media (a picture or video),
     * file or association row, in order, numbered on from logStart: {operId, createTime (s), tableName,
     * fid (the row's id: albumId, fid or associationId), operType, ownerId, share (the row's isShared)}.
     * operType as the app's Operation has them: 0 added, 1 deleted, 2 changed, 4 a format (all rows gone).
     */
    private final List<JSONObject> changes = new ArrayList<>();

    /** The number the change log starts after; from the clock, so two runs of the stand-in do not give the same numbers. */
    private int logStart = (int) (System.currentTimeMillis() / 1000 % 1000000) + 1;

    /** Background tasks by id: each runs its command at once and keeps taskStatus 3 (done) or 2. */
    private final Map<Long, JSONObject> tasks = new LinkedHashMap<>();

    private long nextTaskId = 1;

    /** Task groups by taskGroupId: {taskGroupId, CreateTime (s)}; their tasks carry that taskGroupId. */
    private final Map<Long, JSONObject> taskGroups = new LinkedHashMap<>();

    /** The first task of the request (taskAddMlt) that added each task, by taskId. */
    private final Map<Long, Long> taskBatches = new LinkedHashMap<>();

    private long nextTaskGroupId = 1;

    /**
     * Access points with a disk each put on the network after the gateway's own (addDisk), as
     * apDeviceInfoQuery lists them: {mac, ip, deviceName, isOnline, apState, ssdaSN, ssdaPath,
     * ssdaUsed, ssdaAvail}.
     */
    private final List<JSONObject> devices = new ArrayList<>();

    /** The disks' copy (storage expansion) states the app set, by ssdSn: {ssdSn, remoteSsdSn, type, ...}. */
    private final Map<String, JSONObject> ssdCopies = new LinkedHashMap<>();

    /** Albums by albumId: {albumId, albumName, createTime, isShared, albumType, opUuid, coverFid, ownerId, mediaCount}. */
    private final Map<Long, JSONObject> albums = new LinkedHashMap<>();

    /** Files put in albums, by associationId: {associationId, fid, albumId}. */
    private final Map<Long, JSONObject> associations = new LinkedHashMap<>();

    private long nextAlbumId = 1;

    /** The family dynamics of shared albums, by opId: {opId, ownerId, albumId, opTimeTag, opDescription, fids}. */
    private final Map<Long, JSONObject> dynamics = new LinkedHashMap<>();

    /** The commands asked that this stand-in does not know, in order (for a look from outside). */
    private final List<String> unknownCommands = new ArrayList<>();

    /** The dual-disk backup switches the app set: {backUpId, ownerId, backUp, type}. */
    private final List<JSONObject> backups = new ArrayList<>();

    /**
     * The categories the device's recogniser sorts photos into, by galleryType: {Chinese name,
     * English name} (names as the app's category list has them).
     */
    public static final Map<Integer, String[]> GALLERY_TYPES = Map.of(
        1, new String[] {"人像", "People"}, 3, new String[] {"风景", "Places"}, 4, new String[] {"事物", "Things"});

    /** What the recogniser found, by galleryID: {galleryID, galleryType, name, fids}. */
    private final Map<Long, JSONObject> galleries = new LinkedHashMap<>();

    private StandInHttpsServer server;

    /**
     * The storage's software version (newer than the first, v1.0.0), and the abilities of it that the app
     * asks about (1: it has it).
     */
    public static final String VERSION = "v2.0.0";

    public static final Map<String, Integer> ABILITIES = Map.of("tvShowSupport", 1, "backUpSupport", 1,
        "setSsdCopyStatus", 1, "asyncTaskSupport", 1, "copySrcSupport", 1, "copyWithAddOpSupport", 1,
        "thirdStorage", 1);

    /** The third storage the device caches videos of the LAN share on: {enable} (1 on). */
    private JSONObject thirdStorage = new JSONObject().fluentPut("enable", 0);

    /** The platform account the storage's user was made for (the id its users are listed by). */
    private String accountId;

    /** The links given to screens (tvShow), by link: {fid, type, ipAddress, sn, expires}. */
    private final Map<String, JSONObject> tvShows = new LinkedHashMap<>();

    /** The port the app's cloud-disk plugin client reaches over HTTPS. */
    public static final int PLUGIN_PORT = 9004;

    /**
     * The offline downloads of the cloud-disk plugin, by gid: {gid, fileName, status (waiting,
     * active, complete, error), totalLength, completedLength, downloadSpeed, timeStamp}.
     */
    private final Map<String, JSONObject> downloads = new LinkedHashMap<>();

    private StandInHttpsServer pluginServer;

    /** The cloud-disk accounts signed in to the plugin, by cloud type (6 the Baidu disk): user names. */
    private final Map<Integer, String> cloudUsers = new LinkedHashMap<>();

    /** The plugin's path name of each cloud type. */
    private static final Map<String, Integer> CLOUD_TYPES = Map.of("cloudwo", 1, "cloud189", 2, "cloudhw", 5,
        "cloudbaidu", 6);

    private NasSmbStandIn fileService;

    public NasStandIn(File dataDir, String userName, String password, int ownerId) throws IOException {
        this.dataDir = dataDir;
        this.userName = userName;
        this.password = password;
        this.ownerId = ownerId;
        this.accountId = userName;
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

    /**
     * Starts the device's SMB2 file service at the given port (NasSmbStandIn.DEFAULT_PORT is the
     * one the app connects to) for the same account, its shares kept in shares/ of the data
     * folder, each with the disk's folder (DISK_DIR) as the app lays it out.
     */
    public synchronized NasSmbStandIn startFileService(int port) throws IOException {
        File shares = new File(dataDir, "shares");
        for (String share : new String[] {NasSmbStandIn.PUBLIC_SHARE, userName}) {
            for (String folder : new String[] {"file", "media", "coffer", "recover", "thumbs"}) {
                new File(shares, share + "/" + DISK_DIR + "/" + folder).mkdirs();
            }
        }
        fileService = new NasSmbStandIn(shares, userName, password).start(port);
        shareWithNeighbors();
        return fileService;
    }

    /**
     * Starts the device's cloud-disk plugin at the given port (PLUGIN_PORT is the app's), for the
     * same sessions: /<cloud>/downloadFiles fetches each file of its fileList from its url (only
     * from this machine) into the folder it names (parentId), kept as a file with its bytes;
     * /aria2/getGlobalInfo lists the downloads by state with their counts.
     */
    public synchronized void startCloudPlugin(int port) throws IOException {
        pluginServer = new StandInHttpsServer(keys.getSslContext(), port, this::servePlugin, (headers, connection) -> {
            throw new IOException("no push channel");
        });
    }

    public synchronized void stop() {
        if (pluginServer != null) {
            pluginServer.stop();
            pluginServer = null;
        }
        if (fileService != null) {
            fileService.stop();
            fileService = null;
        }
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

    /**
     * Puts another disk on the network, in an access point of its own (online, no fault).
     */
    public synchronized void addDisk(String sn, String apName) {
        addDisk(sn, apName, 488281);
    }

    /**
     * Puts another disk with that much free space (MB) on the network, in an access point of its own.
     */
    public synchronized void addDisk(String sn, String apName, long availMb) {
        int index = devices.size() + 2;
        devices.add(new JSONObject().fluentPut("mac", String.format("02:00:00:00:00:%02X", index))
            .fluentPut("ip", "127.0.0.1").fluentPut("deviceName", apName).fluentPut("isOnline", 1)
            .fluentPut("apState", 0).fluentPut("ssdaSN", sn).fluentPut("ssdaPath", "/mnt/ssd" + index).fluentPut("ssdbSN", "")
            .fluentPut("ssdaUsed", "0").fluentPut("ssdaAvail", String.valueOf(availMb)));
    }

    /**
     * The platform account the storage's user was made for (until set, its user name).
     */
    public synchronized void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * The size of the disk in bytes and the bytes of the files kept on it (what the gateway reports of it).
     */
    public synchronized long[] getDiskUse() {
        return new long[] {dataDir.getTotalSpace(), diskBytes(DISK_SN)};
    }

    /**
     * The links given to screens and not yet withdrawn, for a look from outside (e.g. a test).
     */
    public synchronized Map<String, JSONObject> getTvShows() {
        return new LinkedHashMap<>(tvShows);
    }

    /**
     * The albums kept, each with the fids put in it (fids), for a look from outside (e.g. a test).
     */
    public synchronized List<JSONObject> listAlbums() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject album : albums.values()) {
            JSONObject view = new JSONObject(album);
            view.put("fids", fidsOf(album.getLongValue("albumId")));
            list.add(view);
        }
        return list;
    }

    /**
     * The commands asked so far that this stand-in does not know.
     */
    public synchronized List<String> getUnknownCommands() {
        return new ArrayList<>(unknownCommands);
    }

    /**
     * The dual-disk backup switches kept, for a look from outside (e.g. a test).
     */
    public synchronized List<JSONObject> listBackups() {
        return new ArrayList<>(backups);
    }

    /**
     * Records what the device's recogniser found in a photo it keeps: a person, place or thing
     * (name) of a category (a key of GALLERY_TYPES). The galleries and their counts, covers and
     * file lists are computed from these and the files kept.
     */
    public synchronized void recognize(long fid, int galleryType, String name) throws IOException {
        JSONObject gallery = galleries.values().stream().filter(g -> g.getIntValue("galleryType") == galleryType
            && name.equals(g.getString("name"))).findFirst().orElse(null);
        if (gallery == null) {
            long galleryId = 100 + galleries.size();
            gallery = new JSONObject().fluentPut("galleryID", galleryId).fluentPut("galleryType", galleryType)
                .fluentPut("name", name).fluentPut("fids", new JSONArray());
            galleries.put(galleryId, gallery);
        }
        gallery.getJSONArray("fids").add(fid);
        save();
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
            // The app's JSON writer marks an object met again as {"$ref":".."}; such marks stand
            // for objects the service does not keep, so they are read as null.
            JSONObject request = JSON.parseObject(body == null ? null : body.replaceAll(REFERENCE_MARK, "null"));
            if (request == null) {
                return reply(ERROR_REQUEST, "empty request");
            }
            // The phone's sync asks for the change log with no appOpId; its log screen, which sends every
            // request with one, pages the operation log.
            if ("operationQuery".equals(request.getString("cmdType")) && !request.containsKey("appOpId")) {
                return reply(0, new JSONObject().fluentPut("QueryResult", changesAfter((JSONObject) request.get("para"))));
            }
            return command(request.getString("cmdType"), request.get("para"), request.getString("devName"));
        } catch (RuntimeException | IOException e) {
            return reply(ERROR_REQUEST, e.getClass().getSimpleName());
        }
    }

    /**
     * An account of a cloud disk signed in to the plugin (the sign-in itself happens on the cloud's
     * own page).
     */
    public synchronized void signInCloud(int cloudType, String user) {
        cloudUsers.put(cloudType, user);
    }

    private String servePlugin(String method, String target, Map<String, String> query, Map<String, String> headers,
        String body) {
        String path = target.startsWith("/") ? target : "/" + target;
        String token = header(headers, "Token");
        if (token == null || !tokens.contains(token)) {
            return new JSONObject().fluentPut("errorCode", ERROR_TOKEN).toJSONString();
        }
        JSONObject request = body == null || body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        if (path.endsWith("/downloadFiles") && request.getJSONArray("fileList") != null) {
            for (Object job : request.getJSONArray("fileList")) {
                startDownload((JSONObject) job);
            }
            return new JSONObject().fluentPut("errorCode", 0).toJSONString();
        }
        if (path.endsWith("/getGlobalInfo")) {
            return globalInfo().toJSONString();
        }
        if (path.endsWith("/getOnlineUser") || path.endsWith("/loginOut")) {
            return cloudUsers(path).toJSONString();
        }
        return new JSONObject().fluentPut("errorCode", ERROR_REQUEST).toJSONString();
    }

    private synchronized void startDownload(JSONObject job) {
        JSONObject download = new JSONObject().fluentPut("gid", String.format("%016x", downloads.size() + 1))
            .fluentPut("fileName", job.getString("fileName")).fluentPut("status", "waiting")
            .fluentPut("totalLength", 0L).fluentPut("completedLength", 0L).fluentPut("downloadSpeed", 0);
        downloads.put(download.getString("gid"), download);
        Thread thread = new Thread(() -> download(download, job), "nas-offline-download");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Fetches the job's url, from this machine only, into the user's share (named by remotePath)
     * and keeps it as a file of the folder the job names.
     */
    private void download(JSONObject download, JSONObject job) {
        try {
            java.net.URL url = new java.net.URL(job.getString("url"));
            if (!"127.0.0.1".equals(url.getHost()) && !"localhost".equals(url.getHost())) {
                throw new IOException("not on this machine: " + url.getHost());
            }
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
            File content = new File(dataDir, "shares/" + userName + "/" + DISK_DIR + "/file/" + job.getString("remotePath"));
            content.getParentFile().mkdirs();
            long start = System.currentTimeMillis();
            long done = 0;
            try (java.io.InputStream in = connection.getInputStream();
                 java.io.OutputStream out = new java.io.FileOutputStream(content)) {
                synchronized (this) {
                    download.fluentPut("status", "active").put("totalLength", Math.max(0, connection.getContentLengthLong()));
                }
                byte[] buffer = new byte[8192];
                for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                    done += read;
                    synchronized (this) {
                        download.fluentPut("completedLength", done)
                            .put("downloadSpeed", done * 1000 / Math.max(1, System.currentTimeMillis() - start));
                    }
                }
            }
            synchronized (this) {
                add(new JSONArray().fluentAdd(new JSONObject().fluentPut("fileName", job.getString("fileName"))
                    .fluentPut("parentId", job.getLongValue("parentId")).fluentPut("fileType", job.getIntValue("fileType"))
                    .fluentPut("fileSize", done).fluentPut("remotePath", job.getString("remotePath"))));
                download.fluentPut("status", "complete").fluentPut("totalLength", done)
                    .put("timeStamp", System.currentTimeMillis() / 1000);
            }
        } catch (IOException | RuntimeException e) {
            synchronized (this) {
                download.put("status", "error");
            }
        }
    }

    /**
     * The accounts signed in ({users: [{cloudType, userName, userIcon}]}), or signs out the one of
     * the cloud the path names (/<cloud>/loginOut; 1 when it was not signed in).
     */
    private synchronized JSONObject cloudUsers(String path) {
        if (path.endsWith("/loginOut")) {
            String[] parts = path.split("/");
            Integer type = parts.length < 2 ? null : CLOUD_TYPES.get(parts[parts.length - 2]);
            return new JSONObject().fluentPut("errorCode", type != null && cloudUsers.remove(type) != null ? 0 : 1);
        }
        JSONArray users = new JSONArray();
        cloudUsers.forEach((type, user) -> users.add(new JSONObject().fluentPut("cloudType", type)
            .fluentPut("userName", user).fluentPut("userIcon", "")));
        return new JSONObject().fluentPut("errorCode", 0).fluentPut("response", new JSONObject().fluentPut("users", users));
    }

    /** The downloads by state, as aria2 tells them, with the counts. */
    private synchronized JSONObject globalInfo() {
        Map<String, JSONArray> lists = new LinkedHashMap<>();
        for (String key : new String[] {"tellActive", "tellWaiting", "tellStopped", "tellError"}) {
            lists.put(key, new JSONArray());
        }
        for (JSONObject download : downloads.values()) {
            String status = download.getString("status");
            lists.get("active".equals(status) ? "tellActive" : "waiting".equals(status) ? "tellWaiting"
                : "complete".equals(status) ? "tellStopped" : "tellError").add(new JSONObject(download));
        }
        JSONObject info = new JSONObject().fluentPut("errorCode", 0)
            .fluentPut("downloadingNum", lists.get("tellActive").size() + lists.get("tellWaiting").size())
            .fluentPut("downloadedNum", lists.get("tellStopped").size()).fluentPut("errorNum", lists.get("tellError").size());
        info.putAll(lists);
        return info;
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
        tokenDevices.put(token, String.valueOf(form.get("deviceId")));
        return "token=" + token;
    }

    private synchronized String command(String cmdType, Object para, String devName) throws IOException {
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
            case "mediaUpdateMlt":
                for (Object item : asArray(para)) {
                    update((JSONObject) item);
                }
                save();
                return reply(0, new JSONObject());
            case "taskAddMlt":
                return reply(0, addTasks(asArray(para)));
            case "taskGetInfoMlt":
                JSONArray taskInfos = new JSONArray();
                for (Object item : asArray(para)) {
                    JSONObject task = tasks.get(((JSONObject) item).getLongValue("taskId"));
                    if (task != null) {
                        taskInfos.add(task);
                    }
                }
                return reply(0, taskInfos);
            case "taskGroupAdd":
            case "taskGroupCount":
            case "taskGroupQuery":
            case "taskGroupGetInfoMlt":
            case "taskQuery":
            case "taskDelMlt":
                return taskGroupCommand(cmdType, para);
            case "taskGetInfo":
                JSONObject task = tasks.get(((JSONObject) para).getLongValue("taskId"));
                return task == null ? reply(ERROR_REQUEST, "no such task") : reply(0, task);
            case "fileTaskStatusQuery":
                return reply(0, new JSONObject().fluentPut("taskStatus", 0));
            case "fileSearch":
                return reply(0, new JSONObject().fluentPut("QueryResult", search((JSONObject) para)));
            case "cofferQuery":
                return reply(0, new JSONObject().fluentPut("List", new JSONArray().fluentAdd(secretBoxView())));
            case "cofferCreate":
            case "cofferLogin":
            case "cofferModifyPassword":
            case "cofferResetPassword":
            case "cofferModifyQuestion":
                return reply(secretBox(cmdType, (JSONObject) para), null);
            case "operationAdd":
                return reply(0, addOperation((JSONObject) para, devName));
            case "operationDevNameQuery":
                return reply(0, new JSONObject().fluentPut("QueryResult", operationDevNames((JSONObject) para)));
            case "operationQuery":
                return reply(0, new JSONObject().fluentPut("QueryResult", queryOperations((JSONObject) para)));
            case "operationClear":
                operations.clear();
                save();
                return reply(0, new JSONObject());
            case "HardwareInfo":
                JSONObject device = deviceByMac(((JSONObject) para).getString("mac"));
                return device == null ? reply(ERROR_REQUEST, "no such device") : reply(0, hardwareInfo(device));
            case "getSsdCopyStatus":
                JSONArray copies = new JSONArray();
                JSONArray asked = ((JSONObject) para).getJSONArray("list");
                for (JSONObject copy : ssdCopies.values()) {
                    if (asked == null || asked.isEmpty() || asked.stream().anyMatch(item ->
                        copy.getString("ssdSn").equals(((JSONObject) item).getString("ssdSn")))) {
                        copies.add(copyView(copy));
                    }
                }
                return reply(0, new JSONObject().fluentPut("list", copies));
            case "setSsdCopyStatus":
                for (Object item : ((JSONObject) para).getJSONArray("list")) {
                    JSONObject sent = (JSONObject) item;
                    JSONObject copy = ssdCopies.computeIfAbsent(sent.getString("ssdSn"), sn -> new JSONObject());
                    copy.putAll(sent);
                    // A target told to start (2) or go on (3) copies from then on; it stays the target (2).
                    if (sent.getIntValue("type") == 2 || sent.getIntValue("type") == 3) {
                        copy.fluentPut("type", 2).put("copyStart", System.currentTimeMillis());
                    }
                }
                return reply(0, new JSONObject());
            case "operatorIdQuery":
                // The change log's range: a phone whose number lies in it reads the changes after it, any
                // other reads everything afresh; the app reads the numbers from a "response" object inside
                // the reply's response.
                return reply(0, new JSONObject().fluentPut("response", new JSONObject()
                    .fluentPut("minOperatorId", logStart).fluentPut("maxOperatorId", logStart + changes.size())));
            case "devRefresh":
                return reply(0, new JSONObject());
            case "getOnlineDeviceNumbers":
                // The phones that hold a session, each with the account it logged in as.
                JSONArray phones = new JSONArray();
                for (String phone : new java.util.LinkedHashSet<>(tokenDevices.values())) {
                    phones.add(new JSONObject().fluentPut("deviceId", phone).fluentPut("ownerId", ownerId));
                }
                return reply(0, new JSONObject().fluentPut("devicenumber", phones.size()).fluentPut("list", phones));
            case "neighborQuery":
                return reply(0, new JSONObject(neighbor).fluentPut("defaultSn", DISK_SN));
            case "neighborSet":
                for (String key : new String[] {"userName", "password", "enable", "anonymousEnable", "oldProtocolSupport"}) {
                    neighbor.put(key, ((JSONObject) para).get(key));
                }
                shareWithNeighbors();
                save();
                return reply(0, new JSONObject().fluentPut("defaultSn", DISK_SN));
            case "HuaweiAgent_GetAllUserSpaceInfo":
                return reply(0, new JSONObject().fluentPut("List", new JSONArray().fluentAdd(userSpace())));
            case "HuaweiAgent_GetUnvalidUserSpaceInfo":
                return reply(0, new JSONObject().fluentPut("List", otherOwnersSpace()));
            case "getAllUserInfo":
                return reply(0, new JSONObject().fluentPut("List", users()));
            case "abilityQuery":
                return reply(0, new JSONObject().fluentPut("version", VERSION).fluentPut("ability", new JSONObject(ABILITIES)));
            case "tvShow":
                return tvShow((JSONObject) para);
            case "tvShowDelete":
                tvShows.values().removeIf(show -> show.getLongValue("fid") == ((JSONObject) para).getLongValue("fid"));
                return reply(0, new JSONObject());
            case "albumAdd":
                return reply(0, addAlbum((JSONObject) para));
            case "albumCount":
                return reply(0, new JSONObject().fluentPut("count", albums.size()));
            case "albumQuery":
                return reply(0, new JSONObject().fluentPut("QueryResult", page(albumViews(), (JSONObject) para)));
            case "albumGetInfo":
                JSONObject album = albums.get(((JSONObject) para).getLongValue("albumId"));
                // An album that is gone answers empty (albumId 0), which the app reads as deleted.
                return reply(0, album == null ? new JSONObject() : albumView(album));
            case "albumGetInfoMlt":
                JSONArray albumInfos = new JSONArray();
                for (Object item : asArray(para)) {
                    JSONObject kept = albums.get(((JSONObject) item).getLongValue("albumId"));
                    if (kept != null) {
                        albumInfos.add(albumView(kept));
                    }
                }
                return reply(0, albumInfos);
            case "albumUpdate":
                JSONObject changed = albums.get(((JSONObject) para).getLongValue("albumId"));
                if (changed == null) {
                    return reply(ERROR_REQUEST, "no such album");
                }
                changed.putAll((JSONObject) para);
                logAlbumChange("album", changed.getLongValue("albumId"), 2, changed);
                save();
                return reply(0, new JSONObject());
            case "albumDel":
                long delAlbum = ((JSONObject) para).getLongValue("albumId");
                JSONObject deleted = albums.remove(delAlbum);
                if (deleted != null) {
                    for (JSONObject gone : associationsOf(new JSONObject().fluentPut("albumId", delAlbum))) {
                        associations.remove(gone.getLongValue("associationId"));
                        logAlbumChange("association", gone.getLongValue("associationId"), 1, deleted);
                    }
                    logAlbumChange("album", delAlbum, 1, deleted);
                }
                save();
                return reply(0, new JSONObject());
            case "associationAddMlt":
                return reply(0, addAssociations(asArray(para)));
            case "associationCount":
                return reply(0, new JSONObject().fluentPut("count", associationsOf((JSONObject) para).size()));
            case "associationAllCount":
                return reply(0, new JSONObject().fluentPut("count", associationsOf((JSONObject) para).size()));
            case "associationQuery":
            case "associationAllQuery":
                return reply(0, new JSONObject().fluentPut("QueryResult", page(associationsOf((JSONObject) para), (JSONObject) para)));
            case "associationGetInfoMlt":
                JSONArray associationInfos = new JSONArray();
                for (Object item : asArray(para)) {
                    JSONObject kept = associations.get(((JSONObject) item).getLongValue("associationId"));
                    if (kept != null) {
                        associationInfos.add(kept);
                    }
                }
                return reply(0, associationInfos);
            case "associationDel":
                removeAssociation(((JSONObject) para).getLongValue("associationId"));
                save();
                return reply(0, new JSONObject());
            case "associationDelMlt":
                for (Object item : asArray(para)) {
                    removeAssociation(((JSONObject) item).getLongValue("associationId"));
                }
                save();
                return reply(0, new JSONObject());
            case "opInfoAdd":
                long opId = nextAlbumId++;
                dynamics.put(opId, new JSONObject((JSONObject) para).fluentPut("opId", opId).fluentPut("ownerId", ownerId)
                    .fluentPut("fids", new JSONArray()));
                save();
                return reply(0, new JSONObject().fluentPut("createId", opId));
            case "opFileListAddMlt":
                for (Object item : asArray(para)) {
                    JSONObject dynamic = dynamics.get(((JSONObject) item).getLongValue("opId"));
                    if (dynamic == null) {
                        return reply(ERROR_REQUEST, "no such dynamic");
                    }
                    dynamic.getJSONArray("fids").add(((JSONObject) item).getLongValue("fid"));
                }
                save();
                return reply(0, new JSONObject());
            case "opInfoGroupCount":
                return reply(0, new JSONObject().fluentPut("count", dynamicsOf((JSONObject) para).size()));
            case "opInfoGroupQuery":
                return reply(0, new JSONObject().fluentPut("QueryResult", page(dynamicsOf((JSONObject) para), (JSONObject) para)));
            case "opFileListQuery":
                JSONObject dynamic = dynamics.get(((JSONObject) para).getLongValue("opId"));
                List<JSONObject> opFiles = new ArrayList<>();
                for (Object fid : dynamic == null ? new JSONArray() : dynamic.getJSONArray("fids")) {
                    opFiles.add(new JSONObject().fluentPut("opId", dynamic.getLongValue("opId")).fluentPut("fid", fid)
                        .fluentPut("albumId", dynamic.getLongValue("albumId")));
                }
                return reply(0, page(opFiles, (JSONObject) para));
            case "backUpInfoQuery":
                return reply(0, new JSONObject().fluentPut("QueryResult", new JSONArray(new ArrayList<>(backups))));
            case "backUpInfoAddMlt":
            case "backUpInfoUpdateMlt":
                return reply(0, setBackups(asArray(para), "backUpInfoAddMlt".equals(cmdType)));
            case "fileGetInfo":
                JSONObject file = files.get(((JSONObject) para).getLongValue("fid"));
                return file == null ? reply(ERROR_REQUEST, "no such file") : reply(0, file);
            case "mediaAddMlt":
                // The app sends a photo's name and phone path URL-encoded; the device keeps them
                // plain, as it keeps the names it is sent otherwise. They are rows of the media table.
                JSONArray media = asArray(para);
                for (Object item : media) {
                    ((JSONObject) item).put("table", "media");
                    for (String key : new String[] {"fileName", "originPath"}) {
                        ((JSONObject) item).computeIfPresent(key, (k, v) -> decode(v.toString()));
                    }
                }
                return reply(0, add(media));
            case "apDeviceInfoQuery":
                return reply(0, deviceInfo());
            case "preload":
                long sizeSum = para instanceof JSONObject ? ((JSONObject) para).getLongValue("fileSizeSum") : 0;
                return sizeSum > dataDir.getUsableSpace() ? reply(12, null)
                    : reply(0, new JSONObject().fluentPut("ssdSn", DISK_SN));
            case "fileGetInfoMlt":
            case "mediaGetInfoMlt":
                JSONArray found = new JSONArray();
                for (Object fid : asArray(para)) {
                    if (fid instanceof JSONObject && ((JSONObject) fid).containsKey("copySrcId")) {
                        found.addAll(copiesOf(((JSONObject) fid).getLongValue("copySrcId")));
                        continue;
                    }
                    long id = fid instanceof JSONObject ? ((JSONObject) fid).getLongValue("fid") : Long.parseLong(fid.toString());
                    if (files.containsKey(id)) {
                        found.add(files.get(id));
                    }
                }
                return reply(0, new JSONObject().fluentPut("QueryResult", found));
            case "searchFeatureQuery":
                return reply(0, new JSONObject().fluentPut("queryResult", new JSONObject().fluentPut("supportGalleryNew", 1)));
            case "galleryQuery":
            case "aiNameQuery":
            case "aiCountQuery":
                return reply(0, new JSONObject().fluentPut("queryResult", new JSONObject().fluentPut("gallery", galleryList(cmdType, (JSONObject) para))));
            case "galleryFileQuery":
            case "aiFileQuery":
                long galleryId = ((JSONObject) para).getLongValue("albumId");
                JSONArray mediaIds = new JSONArray();
                for (Object photo : page(galleryFiles(galleries.get(galleryId), (JSONObject) para), (JSONObject) para)) {
                    mediaIds.add(new JSONObject().fluentPut("mediaId", ((JSONObject) photo).getLongValue("fid")));
                }
                return reply(0, new JSONObject().fluentPut("queryResult",
                    new JSONObject().fluentPut("galleryID", galleryId).fluentPut("files", mediaIds)));
            case "mediaUpdate":
                return updateMedia((JSONObject) para);
            case "getFileInfo":
                return fileInfo((JSONObject) para);
            case "searchPhotoQuery":
                return reply(0, new JSONObject().fluentPut("queryResult", searchPhotos((JSONObject) para)));
            case "HuaweiAgent_GetThirdStorageInfo":
                return reply(0, new JSONObject(thirdStorage));
            case "HuaweiAgent_SetThirdStorageInfo":
                thirdStorage.put("enable", ((JSONObject) para).getIntValue("enable"));
                save();
                return reply(0, new JSONObject());
            default:
                unknownCommands.add(cmdType);
                return reply(ERROR_REQUEST, "unknown cmdType " + cmdType);
        }
    }

    /**
     * A file put into a shared album becomes a shared file: isShared 1, its bytes moved from the user's
     * share to the public one (the media or file folder of the disk), the change logged.
     */
    private void share(JSONObject file) throws IOException {
        if (file.getIntValue("isShared") == 1) {
            return;
        }
        file.put("isShared", 1);
        File bytes = content(file);
        if (bytes != null) {
            File shared = new File(dataDir, "shares/" + NasSmbStandIn.PUBLIC_SHARE + "/" + DISK_DIR + "/"
                + bytes.getParentFile().getName() + "/" + bytes.getName());
            shared.getParentFile().mkdirs();
            Files.move(bytes.toPath(), shared.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        logFileChange(file, 2);
    }

    /** mediaUpdate: a fileUpdate (isFavor, fileName, ...) of a picture or video. */
    private String updateMedia(JSONObject para) throws IOException {
        JSONObject file = files.get(para.getLongValue("fid"));
        if (file == null || file.getIntValue("fileType") != 1 && file.getIntValue("fileType") != 2) {
            return reply(ERROR_REQUEST, "no such media");
        }
        update(para);
        save();
        return reply(0, new JSONObject());
    }

    /**
     * getFileInfo: the file's size (a folder's, of what it holds) and its path, the names of the
     * folders it is in from its area's root down ("/Docs/2024"; "/" at the root).
     */
    private String fileInfo(JSONObject para) {
        JSONObject file = files.get(para.getLongValue("fid"));
        if (file == null) {
            return reply(ERROR_REQUEST, "no such file");
        }
        StringBuilder path = new StringBuilder();
        for (JSONObject folder = files.get(file.getLongValue("parentId")); folder != null;
            folder = files.get(folder.getLongValue("parentId"))) {
            path.insert(0, "/" + folder.getString("fileName"));
        }
        return reply(0, new JSONObject().fluentPut("fileSize", sizeOf(file))
            .fluentPut("filePath", path.length() == 0 ? "/" : path.toString()));
    }

    private long sizeOf(JSONObject file) {
        long size = isFolder(file) ? 0 : file.getLongValue("fileSize");
        for (JSONObject child : isFolder(file) ? undeletedChildren(file) : new ArrayList<JSONObject>()) {
            size += sizeOf(child);
        }
        return size;
    }

    /** The undeleted files and folders right under the folder. */
    private List<JSONObject> undeletedChildren(JSONObject folder) {
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject child : files.values()) {
            if (child.getLongValue("parentId") == folder.getLongValue("fid") && child.getIntValue("isDeleted") == 0) {
                children.add(child);
            }
        }
        return children;
    }

    /**
     * searchPhotoQuery: the undeleted pictures and videos of the media library of the owner (the shared ones for filterType 2)
     * whose name, or the name of a gallery the recogniser put them in, holds every word (case ignored),
     * newest first, size of them from "from": {totalNum, files [{mediaId}], ocrTotalNum, ocrFiles} (no
     * text is recognised in photos here), with searchType 1 (searched, nothing found) when none.
     */
    private JSONObject searchPhotos(JSONObject para) {
        List<String> words = new ArrayList<>();
        for (Object word : para.getJSONArray("words") == null ? new JSONArray() : para.getJSONArray("words")) {
            words.add(word.toString().toLowerCase(java.util.Locale.ROOT));
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject file : files.values()) {
            boolean theirs = para.getIntValue("filterType") == 2 ? file.getIntValue("isShared") == 1
                : file.getIntValue("ownerId") == para.getIntValue("ownerId");
            if (!isMedia(file) || file.getIntValue("isDeleted") != 0 || !theirs || words.isEmpty()) {
                continue;
            }
            StringBuilder names = new StringBuilder(String.valueOf(file.getString("fileName")));
            for (JSONObject gallery : galleries.values()) {
                if (gallery.getJSONArray("fids").stream().anyMatch(fid -> Long.parseLong(fid.toString()) == file.getLongValue("fid"))) {
                    names.append('/').append(gallery.getString("name"));
                }
            }
            String text = names.toString().toLowerCase(java.util.Locale.ROOT);
            if (words.stream().allMatch(text::contains)) {
                hits.add(file);
            }
        }
        hits.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("modifyTime")).reversed());
        JSONArray found = new JSONArray();
        for (Object hit : page(hits, new JSONObject().fluentPut("offset", para.getIntValue("from")).fluentPut("limit",
            para.containsKey("size") ? para.getIntValue("size") : hits.size()))) {
            found.add(new JSONObject().fluentPut("mediaId", ((JSONObject) hit).getLongValue("fid")));
        }
        JSONObject result = new JSONObject().fluentPut("totalNum", hits.size()).fluentPut("files", found)
            .fluentPut("ocrTotalNum", 0).fluentPut("ocrFiles", new JSONArray());
        return hits.isEmpty() ? result.fluentPut("searchType", 1) : result;
    }

    /**
     * The file area's files of a folder (parentId) or the media library's pictures and videos, newest
     * first, with the isDeleted state and name asked for, then offset and limit.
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
            if (p.containsKey("fileName") && !p.getString("fileName").equals(file.getString("fileName"))
                && !decode(p.getString("fileName")).equals(file.getString("fileName"))) {
                continue;
            }
            if (media != isMedia(file)) {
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
        long now = System.currentTimeMillis();
        for (Object item : items) {
            // A row keeps the scalar fields; objects the app nests in its sent rows (its own
            // views of the file) are no part of it.
            JSONObject file = new JSONObject();
            for (Map.Entry<String, Object> entry : ((JSONObject) item).entrySet()) {
                if (!(entry.getValue() instanceof Map) && !(entry.getValue() instanceof List)) {
                    file.put(entry.getKey(), entry.getValue());
                }
            }
            long fid = nextFid++;
            file.put("fid", fid);
            file.putIfAbsent("ownerId", ownerId);
            file.putIfAbsent("createTime", now);
            file.putIfAbsent("modifyTime", now);
            file.putIfAbsent("isDeleted", 0);
            files.put(fid, file);
            logFileChange(file, 0);
            if (isFolder(file)) {
                new File(dataDir, "files/" + fid).mkdirs();
            }
            thumbnail(file);
            created.add(new JSONObject().fluentPut("createId", fid));
        }
        save();
        return created;
    }

    /**
     * Rename (fileName), move (parentId), delete (isDeleted) and any other field sent; modifyTime set
     * for a deletion only (a file system keeps a renamed or moved file's time).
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
        // A favourite (isFavor), rename or move is no modification of the file; a deletion is.
        if (para.containsKey("isDeleted")) {
            file.put("modifyTime", System.currentTimeMillis());
        }
        logFileChange(file, 2);
        if (file.getIntValue("isDeleted") == 2) {
            deleteForever(file.getLongValue("fid"));
        }
    }

    /**
     * Runs each task's command (a fileUpdate: to the recycle bin, back, moved, deleted for ever; a format,
     * a copy, a member's data deletion) and answers the task ids in order as createId.
     */
    private JSONArray addTasks(JSONArray items) throws IOException {
        JSONArray created = new JSONArray();
        for (Object item : items) {
            JSONObject sent = (JSONObject) item;
            JSONObject task = new JSONObject();
            long taskId = nextTaskId++;
            task.put("taskId", taskId);
            task.put("taskType", sent.getIntValue("taskType"));
            task.put("taskGroupId", sent.getLongValue("taskGroupId"));
            task.put("createTime", sent.getLongValue("createTime"));
            int status = 3;
            task.put("taskPara", sent.getString("taskPara"));
            if (sent.getIntValue("taskType") == 4) {
                status = format(sent.getString("taskPara"), task);
            } else if (sent.getIntValue("taskType") == 7) {
                status = copyTask(sent.getString("taskPara"));
            } else if (sent.getIntValue("taskType") == 5 || sent.getIntValue("taskType") == 6) {
                status = deleteOwnersData(sent.getIntValue("taskType"), sent.getString("taskPara"));
            } else {
                try {
                    JSONObject inner = JSON.parseObject(sent.getString("taskPara"));
                    if (inner == null || !"fileUpdate".equals(inner.getString("cmdType"))) {
                        status = 2;
                    } else {
                        update(inner.getJSONObject("para"));
                    }
                } catch (IOException | RuntimeException e) {
                    status = 2;
                }
            }
            task.put("taskStatus", status);
            tasks.put(taskId, task);
            taskBatches.put(taskId, created.isEmpty() ? taskId : created.getJSONObject(0).getLongValue("createId"));
            created.add(new JSONObject().fluentPut("createId", taskId));
        }
        save();
        return created;
    }

    /**
     * A copy task (taskType 7; taskPara: srcFileFid, destFileType "file" or "media", destFileName, parentId,
     * deleteAfterCopy, addWithAlbumId, addWithOpId): a new file of this user's with copySrcId the source and
     * the source's bytes, in the folder parentId (shared when that folder is, or is the shared files' root -2)
     * or, for "media", in the media library, put in the album addWithAlbumId and the dynamic addWithOpId; a
     * folder with its content. For "neighbor" (destSn this disk, destFilePath a folder of the user's share,
     * as the network neighbourhood lists it) the source's bytes, a folder's content as folders, are written
     * there as destFileName, with no record. deleteAfterCopy 1 deletes the source for ever. 3 when done, 2
     * for a source not kept or a destination this stand-in has not.
     */
    private int copyTask(String taskPara) {
        try {
            JSONObject para = JSON.parseObject(taskPara);
            JSONObject source = files.get(para.getLongValue("srcFileFid"));
            boolean toMedia = "media".equals(para.getString("destFileType"));
            File neighborDir = new File(dataDir, "shares/" + userName + "/" + para.getString("destFilePath"));
            boolean toNeighbor = "neighbor".equals(para.getString("destFileType")) && DISK_SN.equals(para.getString("destSn"))
                && neighborDir.isDirectory();
            long parentId = para.getLongValue("parentId");
            JSONObject folder = files.get(parentId);
            if (source == null || source.getIntValue("isDeleted") != 0
                || !toMedia && !toNeighbor && !"file".equals(para.getString("destFileType"))
                || !toMedia && parentId > 0 && (folder == null || !isFolder(folder) || folder.getIntValue("isDeleted") != 0)) {
                return 2;
            }
            if (toNeighbor) {
                copyOut(source, new File(neighborDir, para.getString("destFileName")));
            }
            int shared = toMedia ? 0 : parentId == -2 ? 1 : folder == null ? 0 : folder.getIntValue("isShared");
            JSONObject copy = toNeighbor ? null : copyFile(source, para.getString("destFileName"), toMedia ? null : parentId, shared);
            long albumId = para.getLongValue("addWithAlbumId");
            if (toMedia && albumId > 0) {
                addAssociations(new JSONArray().fluentAdd(new JSONObject().fluentPut("albumId", albumId)
                    .fluentPut("fid", copy.getLongValue("fid"))));
            }
            JSONObject dynamic = dynamics.get(para.getLongValue("addWithOpId"));
            if (toMedia && dynamic != null) {
                dynamic.getJSONArray("fids").add(copy.getLongValue("fid"));
            }
            if (para.getIntValue("deleteAfterCopy") == 1) {
                deleteForever(source.getLongValue("fid"));
            }
            save();
            return 3;
        } catch (IOException | RuntimeException e) {
            return 2;
        }
    }

    /**
     * Adds a copy of the file (of a folder, with its undeleted content) as this user's, named name (the
     * source's name when null), in the folder parentId (the media library when null), shared or not, its
     * bytes copied on the share it belongs to, in the file area or the media library it now lies in. The copy, as kept.
     */
    private JSONObject copyFile(JSONObject source, String name, Long parentId, int shared) throws IOException {
        List<JSONObject> children = undeletedChildren(source);
        JSONObject copy = new JSONObject(source);
        for (String key : new String[] {"fid", "createTime", "modifyTime", "isFavor", "deleteTime", "realName", "table"}) {
            copy.remove(key);
        }
        copy.fluentPut("fileName", name == null ? source.getString("fileName") : name).fluentPut("ownerId", ownerId)
            .fluentPut("isShared", shared).fluentPut("isDeleted", 0).put("copySrcId", source.getLongValue("fid"));
        if (parentId != null) {
            copy.put("parentId", parentId);
        } else {
            copy.put("table", "media");
        }
        File bytes = content(source);
        if (bytes != null) {
            String realName = source.getString("realName");
            realName = UUID.randomUUID().toString().replace("-", "") + (realName.lastIndexOf('.') < 0 ? ""
                : realName.substring(realName.lastIndexOf('.')));
            Files.copy(bytes.toPath(), new File(dataDir, "shares/" + (shared == 1 ? NasSmbStandIn.PUBLIC_SHARE : userName)
                + "/" + DISK_DIR + "/" + (parentId == null ? "media" : "file") + "/" + realName).toPath());
            copy.put("realName", realName);
        }
        long fid = add(new JSONArray().fluentAdd(copy)).getJSONObject(0).getLongValue("createId");
        for (JSONObject child : children) {
            copyFile(child, null, fid, shared);
        }
        return files.get(fid);
    }

    /** Writes the file's bytes (a folder's undeleted content, as folders) to the target on a share. */
    private void copyOut(JSONObject source, File target) throws IOException {
        if (isFolder(source)) {
            Files.createDirectory(target.toPath());
            for (JSONObject child : undeletedChildren(source)) {
                copyOut(child, new File(target, child.getString("fileName")));
            }
        } else {
            Files.copy(Objects.requireNonNull(content(source), "no bytes kept").toPath(), target.toPath());
        }
    }

    /** Where the file's bytes are kept (its realName in the media or file folder of a share), or null. */
    private File content(JSONObject file) {
        String realName = file.getString("realName");
        for (String share : new String[] {userName, NasSmbStandIn.PUBLIC_SHARE}) {
            for (String folder : new String[] {"media", "file"}) {
                File bytes = new File(dataDir, "shares/" + share + "/" + DISK_DIR + "/" + folder + "/" + realName);
                if (realName != null && bytes.isFile()) {
                    return bytes;
                }
            }
        }
        return null;
    }

    /** This user's undeleted copies of the file (copySrcId), newest first. */
    private List<JSONObject> copiesOf(long source) {
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject file : files.values()) {
            if (file.getLongValue("copySrcId") == source && file.getIntValue("ownerId") == ownerId && file.getIntValue("isDeleted") == 0) {
                copies.add(0, file);
            }
        }
        return copies;
    }

    /**
     * A member's data deletion: taskType 5 ("ownerId=N") deletes that owner's files for ever, with their bytes
     * and their places in albums; 6 those of the owners that are none of the storage's users (getAllUserInfo).
     * 3 when done, 2 for a taskPara that names no owner.
     */
    private int deleteOwnersData(int taskType, String taskPara) {
        try {
            int owner = taskType == 5 ? Integer.parseInt(String.valueOf(taskPara).replaceFirst("^ownerId=", "")) : 0;
            Set<Integer> users = new java.util.HashSet<>();
            users().forEach(user -> users.add(((JSONObject) user).getIntValue("uid")));
            List<JSONObject> gone = new ArrayList<>();
            for (JSONObject file : files.values()) {
                if (taskType == 5 ? file.getIntValue("ownerId") == owner : !users.contains(file.getIntValue("ownerId"))) {
                    gone.add(file);
                }
            }
            for (JSONObject file : gone) {
                File bytes = content(file);
                if (bytes != null) {
                    Files.delete(bytes.toPath());
                }
                deleteForever(file.getLongValue("fid"));
            }
            for (JSONObject association : new ArrayList<>(associations.values())) {
                if (!files.containsKey(association.getLongValue("fid"))) {
                    removeAssociation(association.getLongValue("associationId"));
                }
            }
            save();
            return 3;
        } catch (IOException | RuntimeException e) {
            return 2;
        }
    }

    /**
     * The task groups kept, as the app reads them, for a look from outside (e.g. a test).
     */
    public synchronized List<JSONObject> listTaskGroups() {
        List<JSONObject> list = new ArrayList<>();
        taskGroups.values().forEach(group -> list.add(taskGroupView(group)));
        return list;
    }

    /**
     * Task groups: taskGroupAdd {createId} groups the tasks of the request that added task createId
     * (one group a request: asked again for another of its tasks, it answers the same taskGroupId);
     * taskGroupCount, taskGroupQuery (offset, limit[, taskGroupId]: QueryResult) and
     * taskGroupGetInfoMlt (a list) give each group with its tasks' counts; taskQuery lists tasks by
     * taskGroupId, taskType and taskStatus (QueryResult); taskDelMlt deletes groups with their tasks.
     */
    private String taskGroupCommand(String cmdType, Object para) {
        JSONObject p = para instanceof JSONObject ? (JSONObject) para : new JSONObject();
        List<JSONObject> found = new ArrayList<>();
        switch (cmdType) {
            case "taskGroupAdd":
                Long batch = taskBatches.get(p.getLongValue("createId"));
                if (batch == null) {
                    return reply(ERROR_REQUEST, "no such task");
                }
                long groupId = tasks.get(p.getLongValue("createId")).getLongValue("taskGroupId");
                if (groupId == 0) {
                    groupId = nextTaskGroupId++;
                    taskGroups.put(groupId, new JSONObject().fluentPut("taskGroupId", groupId)
                        .fluentPut("CreateTime", System.currentTimeMillis() / 1000));
                    for (Map.Entry<Long, Long> member : taskBatches.entrySet()) {
                        if (member.getValue().equals(batch)) {
                            tasks.get(member.getKey()).put("taskGroupId", groupId);
                        }
                    }
                }
                return reply(0, new JSONObject().fluentPut("taskGroupId", groupId));
            case "taskGroupCount":
                return reply(0, new JSONObject().fluentPut("count", taskGroups.size()));
            case "taskGroupQuery":
                for (JSONObject group : taskGroups.values()) {
                    if (!p.containsKey("taskGroupId") || p.getLongValue("taskGroupId") == group.getLongValue("taskGroupId")) {
                        found.add(taskGroupView(group));
                    }
                }
                return reply(0, new JSONObject().fluentPut("QueryResult", page(found, p)));
            case "taskGroupGetInfoMlt":
                for (Object item : asArray(para)) {
                    JSONObject group = taskGroups.get(((JSONObject) item).getLongValue("taskGroupId"));
                    if (group != null) {
                        found.add(taskGroupView(group));
                    }
                }
                return reply(0, new JSONArray(found));
            case "taskQuery":
                for (JSONObject task : tasks.values()) {
                    if (Stream.of("taskGroupId", "taskType", "taskStatus")
                        .allMatch(key -> !p.containsKey(key) || p.getLongValue(key) == task.getLongValue(key))) {
                        found.add(task);
                    }
                }
                return reply(0, new JSONObject().fluentPut("QueryResult", page(found, p)));
            default:
                for (Object item : asArray(para)) {
                    long deleted = ((JSONObject) item).getLongValue("taskGroupId");
                    taskGroups.remove(deleted);
                    tasks.values().removeIf(task -> task.getLongValue("taskGroupId") == deleted);
                    taskBatches.keySet().retainAll(tasks.keySet());
                }
                return reply(0, new JSONObject());
        }
    }

    /**
     * A group as the app reads it: its id and CreateTime, its first task's taskType and taskPara,
     * and how many of its tasks there are (allCount), are done (successCount) and failed (failedCount).
     */
    private JSONObject taskGroupView(JSONObject group) {
        JSONObject view = new JSONObject(group).fluentPut("allCount", 0).fluentPut("successCount", 0)
            .fluentPut("failedCount", 0);
        for (JSONObject task : tasks.values()) {
            if (task.getLongValue("taskGroupId") == group.getLongValue("taskGroupId")) {
                view.putIfAbsent("taskType", task.getIntValue("taskType"));
                view.putIfAbsent("taskPara", task.getString("taskPara"));
                view.put("allCount", view.getIntValue("allCount") + 1);
                int status = task.getIntValue("taskStatus");
                String count = status == 3 ? "successCount" : status == 2 ? "failedCount" : null;
                if (count != null) {
                    view.put(count, view.getIntValue(count) + 1);
                }
            }
        }
        return view;
    }

    /**
     * A format task ("[safeFormat=1|]taskFormatSn=<sn>"): the disk's files, albums, dynamics and
     * secret box go, with the content on its shares; 3 when done, 2 with retDes for a disk not online.
     */
    private int format(String taskPara, JSONObject task) {
        String sn = String.valueOf(taskPara).substring(String.valueOf(taskPara).indexOf("taskFormatSn=") + 13);
        if (devices.stream().anyMatch(d -> sn.equals(d.getString("ssdaSN")))) {
            return 3;
        }
        if (!DISK_SN.equals(sn)) {
            task.put("retDes", "ssd is not online");
            return 2;
        }
        files.clear();
        albums.clear();
        associations.clear();
        dynamics.clear();
        logChange("format", 0, 4, ownerId, 1);
        secretBox = new JSONObject();
        deleteTree(new File(dataDir, "files"));
        File[] shares = new File(dataDir, "shares").listFiles();
        for (File share : shares == null ? new File[0] : shares) {
            File[] folders = new File(share, DISK_DIR).listFiles();
            for (File folder : folders == null ? new File[0] : folders) {
                deleteTree(folder);
                folder.mkdirs();
            }
        }
        return 3;
    }

    /** Lets the neighbour account reach the file service's LAN share while sharing is on. */
    private void shareWithNeighbors() {
        if (fileService != null) {
            boolean on = neighbor.getIntValue("enable") == 1 && !empty(neighbor.getString("userName"));
            fileService.setNeighborAccount(on ? neighbor.getString("userName") : null, neighbor.getString("password"));
        }
    }

    /**
     * The space this user's files take (personal), the shared ones (public) and other users' (others), in GB.
     */
    private JSONObject userSpace() {
        long[] sums = new long[3];
        for (JSONObject file : files.values()) {
            int kind = file.getIntValue("isShared") == 1 ? 1 : file.getIntValue("ownerId") == ownerId ? 0 : 2;
            sums[kind] += file.getLongValue("fileSize");
        }
        float total = dataDir.getTotalSpace() / (float) (1 << 30);
        float used = (sums[0] + sums[1] + sums[2]) / (float) (1 << 30);
        return new JSONObject().fluentPut("uid", accountId).fluentPut("personal", sums[0] / (float) (1 << 30))
            .fluentPut("public", sums[1] / (float) (1 << 30)).fluentPut("others", sums[2] / (float) (1 << 30))
            .fluentPut("total", total).fluentPut("used", used).fluentPut("avail", Math.max(0, total - used));
    }

    /**
     * The users other than this one whose files are still kept, with the bytes they take: {Uuid (their owner
     * id), Use}.
     */
    private JSONArray otherOwnersSpace() {
        Map<Integer, Long> use = new java.util.TreeMap<>();
        for (JSONObject file : files.values()) {
            if (file.getIntValue("ownerId") != ownerId) {
                use.merge(file.getIntValue("ownerId"), file.getLongValue("fileSize"), Long::sum);
            }
        }
        JSONArray list = new JSONArray();
        use.forEach((owner, bytes) -> list.add(new JSONObject().fluentPut("Uuid", String.valueOf(owner)).fluentPut("Use", bytes)));
        return list;
    }

    /**
     * The storage's users: its own (its owner id, named by the platform account it was made for, the manager)
     * and the other owners whose files are still kept, no longer valid: {uid, ID, username, nickname,
     * userType (0 the manager), valid}.
     */
    private JSONArray users() {
        JSONArray list = new JSONArray();
        list.add(new JSONObject().fluentPut("uid", ownerId).fluentPut("ID", accountId).fluentPut("username", userName)
            .fluentPut("nickname", userName).fluentPut("userType", 0).fluentPut("valid", 1));
        for (Object other : otherOwnersSpace()) {
            String id = ((JSONObject) other).getString("Uuid");
            list.add(new JSONObject().fluentPut("uid", Long.parseLong(id)).fluentPut("ID", id).fluentPut("username", id)
                .fluentPut("nickname", id).fluentPut("userType", 1).fluentPut("valid", 0));
        }
        return list;
    }

    /**
     * A link for the screen at ipAddress to the file kept (fid), valid for time seconds: a path of this
     * service naming the file.
     */
    private String tvShow(JSONObject para) throws IOException {
        JSONObject file = files.get(para.getLongValue("fid"));
        if (file == null) {
            return reply(ERROR_REQUEST, "no such file");
        }
        String link = "https://127.0.0.1:" + getPort() + "/tvShow/" + UUID.randomUUID().toString().replace("-", "")
            + "/" + java.net.URLEncoder.encode(file.getString("fileName"), "UTF-8");
        tvShows.put(link, new JSONObject().fluentPut("fid", file.getLongValue("fid")).fluentPut("type", para.getString("type"))
            .fluentPut("ipAddress", para.getString("ipAddress")).fluentPut("sn", para.getString("sn"))
            .fluentPut("expires", System.currentTimeMillis() + para.getLongValue("time") * 1000));
        return reply(0, new JSONObject().fluentPut("linkAddress", link));
    }

    /**
     * A disk's copy state as the app reads it: a target copying the source's bytes at COPY_RATE
     * (operStatus 3, then 4 when all are copied), or a target the switch was asked of (type 4: 6).
     */
    private JSONObject copyView(JSONObject copy) {
        JSONObject view = new JSONObject(copy);
        view.remove("copyStart");
        if (copy.getIntValue("type") == 2 && copy.containsKey("copyStart")) {
            long sum = diskBytes(copy.getString("remoteSsdSn"));
            long copied = Math.min(sum, (System.currentTimeMillis() - copy.getLongValue("copyStart")) * COPY_RATE / 1000);
            view.fluentPut("operStatus", copied < sum ? 3 : 4).fluentPut("result", 0).fluentPut("sumCopyBytes", sum)
                .fluentPut("copyBytes", copied).fluentPut("speed", COPY_RATE);
        } else if (copy.getIntValue("type") == 4) {
            view.fluentPut("operStatus", 6).fluentPut("result", 0);
        }
        return view;
    }

    /** The bytes a disk holds: the files kept for this one, the used space reported for another. */
    private long diskBytes(String sn) {
        if (DISK_SN.equals(sn)) {
            return files.values().stream().mapToLong(f -> f.getLongValue("fileSize")).sum();
        }
        return devices.stream().filter(d -> d.getString("ssdaSN").equals(sn)).mapToLong(d -> Long.parseLong(d.getString("ssdaUsed")) << 20).sum();
    }

    /**
     * Removes the file, or the folder with everything under it, with its content.
     */
    private void deleteForever(long fid) {
        JSONObject file = files.remove(fid);
        if (file == null) {
            return;
        }
        logFileChange(file, 1);
        for (JSONObject child : new ArrayList<>(files.values())) {
            if (child.getLongValue("parentId") == fid) {
                deleteForever(child.getLongValue("fid"));
            }
        }
        deleteTree(new File(dataDir, "files/" + fid));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Makes the thumbnail of a picture whose bytes are on a share (see the class comment).
     */
    private void thumbnail(JSONObject file) throws IOException {
        String realName = file.getString("realName");
        if (file.getIntValue("fileType") != 1 || realName == null) {
            return;
        }
        File shares = new File(dataDir, "shares");
        for (String share : new String[] {userName, NasSmbStandIn.PUBLIC_SHARE}) {
            for (String folder : new String[] {"media", "file"}) {
                File picture = new File(shares, share + "/" + DISK_DIR + "/" + folder + "/" + realName);
                BufferedImage image;
                try {
                    image = picture.isFile() ? ImageIO.read(picture) : null;
                } catch (IIOException e) {
                    image = null; // bytes it can't decode: the file is kept with no thumbnail
                }
                if (image == null) {
                    continue;
                }
                double scale = Math.min(1, THUMB_SIZE / (double) Math.max(image.getWidth(), image.getHeight()));
                BufferedImage thumb = new BufferedImage((int) Math.round(image.getWidth() * scale),
                    (int) Math.round(image.getHeight() * scale), BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = thumb.createGraphics();
                graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                graphics.drawImage(image, 0, 0, thumb.getWidth(), thumb.getHeight(), null);
                graphics.dispose();
                File thumbs = new File(shares, NasSmbStandIn.PUBLIC_SHARE + "/" + DISK_DIR + "/thumbs");
                thumbs.mkdirs();
                int dot = realName.lastIndexOf('.');
                ImageIO.write(thumb, "jpg", new File(thumbs, (dot < 0 ? realName : realName.substring(0, dot)) + ".jpg"));
                return;
            }
        }
    }

    private static boolean isFolder(JSONObject file) {
        int type = file.getIntValue("fileType");
        return type == 4 || type == 5 || type == 6;
    }

    private static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * Undeleted files of the file area whose name holds the keyword, under the folder asked for when one is given.
     */
    private JSONArray search(JSONObject para) {
        JSONObject p = para == null ? new JSONObject() : para;
        String keyword = decode(p.getString("fileName"));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject file : files.values()) {
            if (file.getIntValue("isDeleted") != 0 || isMedia(file) || keyword == null
                || !String.valueOf(file.getString("fileName")).contains(keyword)) {
                continue;
            }
            if (p.getLongValue("parentId") > 0 && file.getLongValue("parentId") != p.getLongValue("parentId")) {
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

    /**
     * The box as the app lists it: a non-empty password field (the digest) once it is set up, and
     * the questions without their answers.
     */
    private JSONObject secretBoxView() {
        JSONArray questions = new JSONArray();
        JSONArray kept = secretBox.getJSONArray("questions");
        if (kept != null) {
            for (Object item : kept) {
                questions.add(new JSONObject().fluentPut("question", ((JSONObject) item).getString("question")));
            }
        }
        return new JSONObject().fluentPut("sn", DISK_SN)
            .fluentPut("password", secretBox.getString("passwordDigest") == null ? "" : secretBox.getString("passwordDigest"))
            .fluentPut("questions", questions);
    }

    private int secretBox(String cmdType, JSONObject para) throws IOException {
        if (para == null || !DISK_SN.equals(para.getString("sn"))) {
            return ERROR_REQUEST;
        }
        String kept = secretBox.getString("passwordDigest");
        boolean isSetUp = kept != null && !kept.isEmpty();
        switch (cmdType) {
            case "cofferCreate":
                if (isSetUp || empty(para.getString("password"))) {
                    return ERROR_REQUEST;
                }
                secretBox.put("passwordDigest", digest(para.getString("password")));
                secretBox.put("questions", para.getJSONArray("questions"));
                break;
            case "cofferLogin":
                if (!isSetUp || !kept.equals(digest(para.getString("password")))) {
                    return ERROR_SECRET_PASSWORD;
                }
                return 0;
            case "cofferModifyPassword":
                if (!isSetUp || !kept.equals(digest(para.getString("oldPassword")))) {
                    return ERROR_SECRET_PASSWORD;
                }
                if (empty(para.getString("newPassword"))) {
                    return ERROR_REQUEST;
                }
                secretBox.put("passwordDigest", digest(para.getString("newPassword")));
                break;
            case "cofferResetPassword":
                JSONArray answers = para.getJSONArray("answers");
                JSONArray questions = secretBox.getJSONArray("questions");
                if (!isSetUp || answers == null || questions == null || answers.size() != questions.size()) {
                    return ERROR_SECRET_ANSWER;
                }
                for (int i = 0; i < questions.size(); i++) {
                    if (!String.valueOf(questions.getJSONObject(i).getString("answer")).equals(answers.getString(i))) {
                        return ERROR_SECRET_ANSWER;
                    }
                }
                if (empty(para.getString("newPassword"))) {
                    return ERROR_REQUEST;
                }
                secretBox.put("passwordDigest", digest(para.getString("newPassword")));
                break;
            default:
                if (!isSetUp || !kept.equals(digest(para.getString("password")))) {
                    return ERROR_SECRET_PASSWORD;
                }
                secretBox.put("questions", para.getJSONArray("questions"));
                break;
        }
        save();
        return 0;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String digest(String password) {
        if (password == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the record with the time and the device that sent it; operDes tells the counts that
     * are not zero, as the JSON the app's log reads (fileCount, fileFolderCount, photoCount,
     * videoCount, albumCount).
     */
    private JSONObject addOperation(JSONObject para, String devName) throws IOException {
        JSONObject record = new JSONObject(para == null ? new JSONObject() : para);
        record.put("operId", operations.size() + 1);
        record.put("operTime", System.currentTimeMillis() / 1000);
        record.put("devName", devName == null ? "" : devName);
        String[][] keys = {{"fileNum", "fileCount"}, {"folderNum", "fileFolderCount"}, {"imageNum", "photoCount"},
            {"videoNum", "videoCount"}, {"albumNum", "albumCount"}};
        JSONObject des = new JSONObject();
        for (String[] key : keys) {
            if (record.getIntValue(key[0]) != 0) {
                des.put(key[1], String.valueOf(record.getIntValue(key[0])));
            }
        }
        record.put("operDes", des.toJSONString());
        operations.add(record);
        save();
        return new JSONObject().fluentPut("operId", record.getIntValue("operId"));
    }

    private JSONArray operationDevNames(JSONObject para) {
        List<String> names = new ArrayList<>();
        for (JSONObject record : operations) {
            String name = record.getString("devName");
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        JSONObject p = para == null ? new JSONObject() : para;
        int offset = Math.max(0, p.getIntValue("offset"));
        int limit = p.containsKey("limit") ? p.getIntValue("limit") : names.size();
        JSONArray page = new JSONArray();
        for (int i = offset; i < names.size() && page.size() < limit; i++) {
            page.add(new JSONObject().fluentPut("devName", names.get(i)));
        }
        return page;
    }

    /**
     * The records newest first, only those of devName when one is asked for.
     */
    private JSONArray queryOperations(JSONObject para) {
        JSONObject p = para == null ? new JSONObject() : para;
        String devName = p.getString("devName");
        List<JSONObject> hits = new ArrayList<>();
        for (int i = operations.size() - 1; i >= 0; i--) {
            JSONObject record = operations.get(i);
            if (devName == null || devName.isEmpty() || devName.equals(record.getString("devName"))) {
                hits.add(record);
            }
        }
        int offset = Math.max(0, p.getIntValue("offset"));
        int limit = p.containsKey("limit") ? p.getIntValue("limit") : hits.size();
        JSONArray page = new JSONArray();
        for (int i = offset; i < hits.size() && page.size() < limit; i++) {
            page.add(hits.get(i));
        }
        return page;
    }

    /**
     * The access point with the disk, at the address this stand-in serves on, and the disk.
     */
    private JSONObject deviceInfo() {
        long free = dataDir.getUsableSpace() >> 20;
        long used = (dataDir.getTotalSpace() >> 20) - free;
        JSONObject device = new JSONObject().fluentPut("mac", "02:00:00:00:00:01").fluentPut("ip", "127.0.0.1")
            .fluentPut("deviceName", "Storage").fluentPut("isOnline", 1).fluentPut("apState", 0).fluentPut("isMainAP", 1)
            .fluentPut("ssdaSN", DISK_SN).fluentPut("ssdaPath", "/mnt/" + DISK_DIR).fluentPut("ssdbSN", "")
            .fluentPut("ssdaUsed", String.valueOf(used)).fluentPut("ssdaAvail", String.valueOf(free));
        JSONObject disk = new JSONObject().fluentPut("sn", DISK_SN).fluentPut("devName", "Storage")
            .fluentPut("apMac", "02:00:00:00:00:01").fluentPut("isMasterDb", 1).fluentPut("onlineStatus", 0);
        JSONArray aps = new JSONArray().fluentAdd(device);
        JSONArray disks = new JSONArray().fluentAdd(disk);
        for (JSONObject other : devices) {
            aps.add(other);
            disks.add(new JSONObject().fluentPut("sn", other.getString("ssdaSN")).fluentPut("apMac", other.getString("mac"))
                .fluentPut("devName", other.getString("deviceName")).fluentPut("isMasterDb", 0)
                .fluentPut("onlineStatus", other.getIntValue("apState")));
        }
        return new JSONObject().fluentPut("List", aps).fluentPut("ssdList", disks);
    }

    private JSONObject deviceByMac(String mac) {
        for (Object item : deviceInfo().getJSONArray("List")) {
            JSONObject device = (JSONObject) item;
            if (device.getString("mac").equalsIgnoreCase(String.valueOf(mac))) {
                return device;
            }
        }
        return null;
    }

    /**
     * The disk of the access point: its model, health and capacity in bytes (used and free are in MB).
     */
    private static JSONObject hardwareInfo(JSONObject device) {
        long capacity = (Long.parseLong(device.getString("ssdaUsed")) + Long.parseLong(device.getString("ssdaAvail"))) << 20;
        String sn = device.getString("ssdaSN");
        return new JSONObject().fluentPut("productName", "SSD " + sn)
            .fluentPut("healthStatus", device.getIntValue("apState") == 0 ? "normal" : "abnormal")
            .fluentPut("capacity", String.valueOf(capacity));
    }

    /**
     * A new album of this user; the reply gives its id as createId.
     */
    private JSONObject addAlbum(JSONObject para) throws IOException {
        if (para == null || empty(para.getString("albumName"))) {
            throw new IOException("no album name");
        }
        long albumId = nextAlbumId++;
        JSONObject album = new JSONObject(para);
        album.put("albumId", albumId);
        album.put("albumName", decode(para.getString("albumName")));
        album.put("ownerId", ownerId);
        album.putIfAbsent("createTime", System.currentTimeMillis());
        albums.put(albumId, album);
        logAlbumChange("album", albumId, 0, album);
        save();
        return new JSONObject().fluentPut("createId", albumId);
    }

    private List<JSONObject> albumViews() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject album : albums.values()) {
            list.add(albumView(album));
        }
        return list;
    }

    /** The album with the number of files in it (mediaCount). */
    private JSONObject albumView(JSONObject album) {
        return new JSONObject(album).fluentPut("mediaCount", fidsOf(album.getLongValue("albumId")).size());
    }

    private JSONArray fidsOf(long albumId) {
        JSONArray fids = new JSONArray();
        for (JSONObject association : associations.values()) {
            if (association.getLongValue("albumId") == albumId) {
                fids.add(association.getLongValue("fid"));
            }
        }
        return fids;
    }

    /**
     * Puts each file in each album (once); the reply gives the association ids in order as createId.
     */
    private JSONArray addAssociations(JSONArray items) throws IOException {
        JSONArray created = new JSONArray();
        for (Object item : items) {
            JSONObject sent = (JSONObject) item;
            if (!albums.containsKey(sent.getLongValue("albumId")) || !files.containsKey(sent.getLongValue("fid"))) {
                throw new IOException("no such album or file");
            }
            JSONObject kept = null;
            for (JSONObject association : associations.values()) {
                if (association.getLongValue("albumId") == sent.getLongValue("albumId")
                    && association.getLongValue("fid") == sent.getLongValue("fid")) {
                    kept = association;
                }
            }
            if (kept == null) {
                long associationId = nextAlbumId++;
                kept = new JSONObject().fluentPut("associationId", associationId)
                    .fluentPut("fid", sent.getLongValue("fid")).fluentPut("albumId", sent.getLongValue("albumId"));
                associations.put(associationId, kept);
                logAlbumChange("association", associationId, 0, albums.get(sent.getLongValue("albumId")));
            }
            if (albums.get(sent.getLongValue("albumId")).getIntValue("isShared") == 1) {
                share(files.get(sent.getLongValue("fid")));
            }
            created.add(new JSONObject().fluentPut("createId", kept.getLongValue("associationId")));
        }
        save();
        return created;
    }

    private void removeAssociation(long associationId) {
        JSONObject gone = associations.remove(associationId);
        if (gone != null) {
            logAlbumChange("association", associationId, 1, albums.get(gone.getLongValue("albumId")));
        }
    }

    /** Keeps a change to an album or association row (its id), with the album's owner and whether it is shared. */
    private void logAlbumChange(String tableName, long id, int operType, JSONObject album) {
        JSONObject owner = album == null ? new JSONObject() : album;
        logChange(tableName, id, operType, owner.containsKey("ownerId") ? owner.getIntValue("ownerId") : ownerId,
            owner.getIntValue("isShared"));
    }

    /** Keeps a change to a file: a row of the media table (the media library) or of the file table (the file area). */
    private void logFileChange(JSONObject file, int operType) {
        logChange(isMedia(file) ? "media" : "file", file.getLongValue("fid"), operType, file.getIntValue("ownerId"),
            file.getIntValue("isShared"));
    }

    /** Whether the row is the media library's (table "media": added by mediaAddMlt or copied there), not the file area's. */
    private static boolean isMedia(JSONObject file) {
        return "media".equals(file.getString("table"));
    }

    private void logChange(String tableName, long id, int operType, int owner, int share) {
        changes.add(new JSONObject().fluentPut("operId", logStart + changes.size() + 1)
            .fluentPut("createTime", System.currentTimeMillis() / 1000).fluentPut("tableName", tableName).fluentPut("fid", id)
            .fluentPut("operType", operType).fluentPut("ownerId", owner).fluentPut("share", share));
    }

    /** The changes numbered after the offset asked for, in order, at most limit of them. */
    private synchronized JSONArray changesAfter(JSONObject para) {
        JSONObject p = para == null ? new JSONObject() : new JSONObject(para);
        return page(changes, p.fluentPut("offset", p.getIntValue("offset") - logStart));
    }

    /**
     * The associations of the album asked for, or of all shared albums (isShared 1), or all.
     */
    private List<JSONObject> associationsOf(JSONObject para) {
        JSONObject p = para == null ? new JSONObject() : para;
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject association : associations.values()) {
            JSONObject album = albums.get(association.getLongValue("albumId"));
            if (p.containsKey("albumId") && association.getLongValue("albumId") != p.getLongValue("albumId")) {
                continue;
            }
            if (p.getIntValue("isShared") == 1 && (album == null || album.getIntValue("isShared") != 1)) {
                continue;
            }
            hits.add(association);
        }
        return hits;
    }

    /**
     * The dynamics with photos, newest first, of the album asked for (all shared albums for 0),
     * each with its photos' ids (fidStr) and how many are pictures and videos.
     */
    private List<JSONObject> dynamicsOf(JSONObject para) {
        long albumId = para == null ? 0 : para.getLongValue("albumId");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject dynamic : dynamics.values()) {
            JSONArray fids = dynamic.getJSONArray("fids");
            if (fids.isEmpty() || albumId > 0 && dynamic.getLongValue("albumId") != albumId) {
                continue;
            }
            int pictures = 0;
            StringBuilder fidStr = new StringBuilder();
            for (Object fid : fids) {
                JSONObject file = files.get(((Number) fid).longValue());
                pictures += file != null && file.getIntValue("fileType") == 1 ? 1 : 0;
                fidStr.append(fidStr.length() == 0 ? "" : ",").append(fid);
            }
            JSONObject view = new JSONObject(dynamic);
            view.remove("fids");
            hits.add(0, view.fluentPut("fidStr", fidStr.toString()).fluentPut("picCount", pictures)
                .fluentPut("videoCount", fids.size() - pictures));
        }
        return hits;
    }

    /**
     * The files of a gallery that are still kept and not deleted (of the owner asked for, if
     * any), newest first.
     */
    private List<JSONObject> galleryFiles(JSONObject gallery, JSONObject para) {
        List<JSONObject> kept = new ArrayList<>();
        for (Object fid : gallery == null ? new JSONArray() : gallery.getJSONArray("fids")) {
            JSONObject file = files.get(Long.parseLong(fid.toString()));
            if (file != null && file.getIntValue("isDeleted") == 0
                && (para == null || !para.containsKey("ownerId") || file.getIntValue("ownerId") == para.getIntValue("ownerId"))) {
                kept.add(file);
            }
        }
        kept.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("modifyTime")).reversed());
        return kept;
    }

    /**
     * The galleries with files, grouped by category, in the form of each command: galleryQuery
     * (name, count, cover), aiNameQuery (names), aiCountQuery (count, cover as frontPage).
     */
    private JSONArray galleryList(String cmdType, JSONObject para) {
        Map<Integer, JSONObject> groups = new java.util.TreeMap<>();
        for (JSONObject gallery : galleries.values()) {
            List<JSONObject> kept = galleryFiles(gallery, para);
            if (kept.isEmpty()) {
                continue;
            }
            int type = gallery.getIntValue("galleryType");
            String[] typeNames = GALLERY_TYPES.getOrDefault(type, new String[] {"其他", "Others"});
            JSONObject group = groups.computeIfAbsent(type, t -> new JSONObject().fluentPut("galleryType", t)
                .fluentPut("typeCNName", typeNames[0]).fluentPut("typeENName", typeNames[1]).fluentPut("list", new JSONArray()));
            JSONObject item = new JSONObject().fluentPut("galleryID", gallery.getLongValue("galleryID"));
            long cover = kept.get(0).getLongValue("fid");
            if ("galleryQuery".equals(cmdType)) {
                item.fluentPut("galleryIDName", gallery.getString("name")).fluentPut("galleryNum", kept.size())
                    .fluentPut("coverId", cover);
            } else if ("aiNameQuery".equals(cmdType)) {
                item.fluentPut("galleryCNName", gallery.getString("name")).fluentPut("galleryENName", gallery.getString("name"));
            } else {
                item.fluentPut("num", kept.size()).fluentPut("frontPage", cover);
            }
            group.getJSONArray("list").add(item);
        }
        return new JSONArray(new ArrayList<>(groups.values()));
    }

    private static JSONArray page(List<JSONObject> hits, JSONObject para) {
        JSONObject p = para == null ? new JSONObject() : para;
        int offset = Math.max(0, p.getIntValue("offset"));
        int limit = p.containsKey("limit") ? p.getIntValue("limit") : hits.size();
        JSONArray page = new JSONArray();
        for (int i = offset; i < hits.size() && page.size() < limit; i++) {
            page.add(hits.get(i));
        }
        return page;
    }

    /**
     * Adds a switch for the owner (one each) or updates the one of that backUpId.
     */
    private JSONArray setBackups(JSONArray items, boolean isAdd) throws IOException {
        JSONArray created = new JSONArray();
        for (Object item : items) {
            JSONObject sent = (JSONObject) item;
            JSONObject kept = null;
            for (JSONObject backup : backups) {
                if (isAdd ? backup.getIntValue("ownerId") == sent.getIntValue("ownerId")
                    : backup.getIntValue("backUpId") == sent.getIntValue("backUpId")) {
                    kept = backup;
                }
            }
            if (kept == null && !isAdd) {
                throw new IOException("no such backup");
            }
            if (kept == null) {
                kept = new JSONObject().fluentPut("backUpId", backups.size() + 1);
                backups.add(kept);
            }
            kept.put("ownerId", sent.getIntValue("ownerId"));
            kept.put("backUp", sent.getIntValue("backUp"));
            kept.put("type", sent.getIntValue("type"));
            created.add(new JSONObject().fluentPut("createId", kept.getIntValue("backUpId")));
        }
        save();
        return created;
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
            thumbnail(file);
        }
        if (saved.getJSONObject("secretBox") != null) {
            secretBox = saved.getJSONObject("secretBox");
        }
        if (saved.getJSONArray("albums") != null) {
            nextAlbumId = saved.getLongValue("nextAlbumId");
            for (Object item : saved.getJSONArray("albums")) {
                albums.put(((JSONObject) item).getLongValue("albumId"), (JSONObject) item);
            }
            for (Object item : saved.getJSONArray("associations")) {
                associations.put(((JSONObject) item).getLongValue("associationId"), (JSONObject) item);
            }
            for (Object item : saved.getJSONArray("dynamics")) {
                dynamics.put(((JSONObject) item).getLongValue("opId"), (JSONObject) item);
            }
        }
        if (saved.getJSONArray("backups") != null) {
            for (Object item : saved.getJSONArray("backups")) {
                backups.add((JSONObject) item);
            }
        }
        if (saved.getJSONArray("galleries") != null) {
            for (Object item : saved.getJSONArray("galleries")) {
                galleries.put(((JSONObject) item).getLongValue("galleryID"), (JSONObject) item);
            }
        }
        if (saved.getJSONObject("neighbor") != null) {
            neighbor = saved.getJSONObject("neighbor");
        }
        if (saved.getJSONArray("operations") != null) {
            for (Object item : saved.getJSONArray("operations")) {
                operations.add((JSONObject) item);
            }
        }
        if (saved.getJSONObject("thirdStorage") != null) {
            thirdStorage = saved.getJSONObject("thirdStorage");
        }
        if (saved.getJSONArray("changes") != null) {
            logStart = saved.getIntValue("logStart");
            for (Object item : saved.getJSONArray("changes")) {
                changes.add((JSONObject) item);
            }
        }
    }

    private void save() throws IOException {
        dataDir.mkdirs();
        JSONObject saved = new JSONObject();
        saved.put("nextFid", nextFid);
        saved.put("files", new JSONArray(new ArrayList<>(files.values())));
        saved.put("secretBox", secretBox);
        saved.put("operations", new JSONArray(new ArrayList<>(operations)));
        saved.put("backups", new JSONArray(new ArrayList<>(backups)));
        saved.put("neighbor", neighbor);
        saved.put("galleries", new JSONArray(new ArrayList<>(galleries.values())));
        saved.put("nextAlbumId", nextAlbumId);
        saved.put("dynamics", new JSONArray(new ArrayList<>(dynamics.values())));
        saved.put("albums", new JSONArray(new ArrayList<>(albums.values())));
        saved.put("associations", new JSONArray(new ArrayList<>(associations.values())));
        saved.put("logStart", logStart);
        saved.put("changes", new JSONArray(new ArrayList<>(changes)));
        saved.put("thirdStorage", thirdStorage);
        Files.write(new File(dataDir, STATE_FILE).toPath(), saved.toJSONString().getBytes(StandardCharsets.UTF_8));
    }
}
