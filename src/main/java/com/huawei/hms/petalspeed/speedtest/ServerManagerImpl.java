/*
 * Finds and caches speed-test servers through a lazily created singleton that registers for
 * network and GPS change callbacks. Server lists come from a search service at the GrsManager base
 * URL plus fixed paths, sent with paging, the location row and column, and optional node-type
 * filters, and every returned server is stored in serverCache by id. The best server comes from
 * fetchNearestServer, run as a submitted task: it requests the nearest servers, pings them in
 * parallel on pingExecutor and takes the first one that answers. getBestServer returns the cached
 * best server while it is valid, and otherwise waits on refreshTask, following any newer task that
 * a network or GPS callback put there in the meantime.
 */
package com.huawei.hms.petalspeed.speedtest;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestFinishedInfo;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.gps.GpsHelper;
import com.huawei.hms.petalspeed.speedtest.common.gps.Location;
import com.huawei.hms.petalspeed.speedtest.common.gps.LocationUtils;
import com.huawei.hms.petalspeed.speedtest.common.grs.GrsManager;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetWorkHelper;
import com.huawei.hms.petalspeed.speedtest.common.utils.PermissionUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.http.response.RecentServerBean;
import com.huawei.hms.petalspeed.speedtest.http.response.ServerListBean;
import com.huawei.hms.petalspeed.speedtest.inner.PetalException;
import com.huawei.hms.petalspeed.speedtest.inner.PetalRequest;
import com.huawei.hms.petalspeed.speedtest.inner.httpclient.HttpClientManager;
import com.huawei.hms.petalspeed.speedtest.listener.ServerManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

public class ServerManagerImpl implements ServerManager, NetWorkHelper.OnNetWorkChangListener, GpsHelper.OnGpsChangListener {
    public static final String TAG = "ServerManagerImpl";
    public static final String FUZZY_QUERY_PATH = "/search/v1/speed-nodes/fuzzy-query";
    public static final String NEAREST_QUERY_PATH = "/search/v1/speed-nodes/query-nearest";
    public static final String QUERY_PATH = "/search/v1/speed-nodes/query";
    public static final String QUERY_BY_IDS_PATH = "/search/v1/speed-nodes/query-by-ids";

    /**
     * Not used as a time: it sets both the ping pool size and the "size" field of the
     * nearest-server request, so changing it changes both.
     */
    public static final int REFRESH_TIME_SEC = 5;

    /**
     * One fixed pool shared by every pingForBestServer call. When there are more servers than
     * threads, the extra ping jobs wait in its queue.
     */
    public final ExecutorService pingExecutor;

    public static volatile ServerManagerImpl instance;
    /**
     * Set to 5 on disconnect. onNetConnected compares the new type with this field to decide
     * whether to start a refresh.
     */
    public int networkType = 5;
    /**
     * getCurrentLocation only fetches while this is null, so every later query and distance reuses
     * the first location obtained.
     */
    public Location location;
    /**
     * Non-null while a best-server lookup is pending. The callbacks replace it without taking the
     * lock, and getBestServer clears it only when it still holds the task that was consumed.
     */
    public volatile Future<EditableSpeedTestServer> refreshTask;
    public volatile String bestServerId;
    /**
     * Kept in insertion order behind a synchronized wrapper; 8 is only the initial capacity, and
     * nothing in this class removes entries.
     */
    public final Map<String, EditableSpeedTestServer> serverCache = Collections.synchronizedMap(new LinkedHashMap<>(8));
    /**
     * Sent as "nodeTypes"; when it is null or empty, the field is left out and no type filter is
     * applied.
     */
    public ArrayList<Integer> serverTypes;

    public ServerManagerImpl() {
        // The listeners are registered from the constructor, so the instance receives network and
        // GPS callbacks from the moment getInstance first creates it.
        pingExecutor = ExecutorsUtils.newFixedThreadPool(REFRESH_TIME_SEC, "recent_servers_ping");
        NetWorkHelper.getInstance().addOnNetWorkChangListener(this);
        GpsHelper.getInstance().addOnGpsChangListener(this);
    }

    /**
     * 获取实例
     *
     * @return ServerManagerImpl实例
     */
    public static ServerManagerImpl getInstance() {
        // 双重校验锁 需要声明instance是volatile类型，
        // 主要是memory across多个线程不一致的问题，
        // 同时内部的 new 操作是非原子的，再次校验
        if (null == instance) {
            synchronized (ServerManagerImpl.class) {
                if (null == instance) {
                    instance = new ServerManagerImpl();
                }
            }
        }
        return instance;
    }

    private List<SpeedTestServer> queryServers(String query, int pageIndex, int pageSize, boolean isFuzzy)
            throws IOException {
        // Page numbers start at 1; invalid paging returns null without sending a request.
        if (pageIndex <= 0) {
            LogManager.w(TAG, pageIndex + " is an illegal parameter.The pageNumber is expected to be a positive integer."
            );
            return null;
        }

        if (pageSize <= 0) {
            LogManager.w(TAG, pageSize + " is an illegal parameter.The pageSize is expected to be a positive integer.");
            return null;
        }
        // A missing location permission is only logged; the request still goes out, without row
        // and column if no location is known.
        if (!PermissionUtil.hasLocationPermission(ContextHolder.getContext())) {
            LogManager.w(TAG, "The application lacks location permissions.");
        }
        PetalRequest.Builder builder = new PetalRequest.Builder();
        String url;
        if (isFuzzy) {
            url = GrsManager.getInstance().synGetGrsSpeedTestUrl() + FUZZY_QUERY_PATH;
            builder.body("keyword", query);
        } else {
            url = GrsManager.getInstance().synGetGrsSpeedTestUrl() + QUERY_PATH;
        }

        builder.url(url);
        builder.body("pageSize", pageSize);
        builder.body("pageIndex", pageIndex);

        location = getCurrentLocation();
        // An empty array means no location, so row and column are left out; index 0 of getRowCol
        // is the row and index 1 the column.
        int[] rowCol = new int[0];
        if (location != null) {
            rowCol = location.getRowCol();
        }
        if (rowCol.length != 0) {
            builder.body("column", rowCol[1]);
            builder.body("row", rowCol[0]);
        }

        if (serverTypes != null && serverTypes.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Integer serverType : serverTypes) {
                jsonArray.put(serverType.intValue());
            }
            builder.body("nodeTypes", jsonArray);
        }

        builder.tokenType("PetalTokenGetFactory");
        RecentServerBean.Servers servers = HttpClientManager.getInstance().httpSyn(builder.build(), RecentServerBean.Servers.class);
        if (servers != null) {
            List<EditableSpeedTestServer> serversBean = servers.getServers();
            if (serversBean != null) {
                List<SpeedTestServer> speedTestServers = new ArrayList<>();
                // Servers are cached before their distances are set, but updateDistance mutates
                // and returns the same objects, so the cached entries get the distances too.
                cacheServers(serversBean);
                for (EditableSpeedTestServer server : serversBean) {
                    //更新服务器信息
                    speedTestServers.add(updateDistance(server));
                }
                return speedTestServers;
            }
            // A response without a server list and a null response both end in SpeedTestException;
            // only the message differs.
            throw new SpeedTestException("");
        }
        throw new SpeedTestException("exception occurred in get server info");
    }

    private Future<EditableSpeedTestServer> submitRefreshTask() {
        // Every call submits fetchNearestServer to its own executor from
        // ExecutorsUtils.newSingleThreadExecutor, so refreshes started by callbacks can overlap.
        return ExecutorsUtils.newSingleThreadExecutor(TAG).submit(this::fetchNearestServer);
    }

    private EditableSpeedTestServer fetchNearestServer() throws Exception {
        location = getCurrentLocation();
        String url = GrsManager.getInstance().synGetGrsSpeedTestUrl() + NEAREST_QUERY_PATH;
        int[] rowCol = new int[0];
        if (location != null) {
            rowCol = location.getRowCol();
        }
        PetalRequest.Builder builder = new PetalRequest.Builder();
        builder.url(url);
        if (rowCol.length != 0) {
            builder.body("column", rowCol[1]);
            builder.body("row", rowCol[0]);
        }
        builder.body("size", REFRESH_TIME_SEC);

        if (serverTypes != null && serverTypes.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Integer serverType : serverTypes) {
                jsonArray.put(serverType.intValue());
            }
            builder.body("nodeTypes", jsonArray);
        }
        builder.tokenType("PetalTokenGetFactory");
        RecentServerBean.Servers servers = HttpClientManager.getInstance().httpSyn(builder.build(),
                RecentServerBean.Servers.class);
        if (servers != null && servers.getServers() != null) {
            // The winner is cached, given a fresh distance and marked with best-server flag 1,
            // which tells it apart from list query results.
            EditableSpeedTestServer bestServer = pingForBestServer(servers.getServers());
            cacheServer(bestServer);
            EditableSpeedTestServer serverBean = updateDistance(bestServer);
            serverBean.setBestTestServeFlag(1);
            return serverBean;
        } else {
            throw new PetalException(new IOException("bestServer is null"));
        }
    }

    /**
     * ping服务器
     *
     * @param serverInfo SpeedTestServerBean
     * @return ping值
     * @throws IOException Ping 异常
     */
    public long pingServer(EditableSpeedTestServer serverInfo) throws IOException {
        // A null server throws IOException. A server with no HTTP ping URL skips the request and
        // reaches the SpeedTestException at the end.
        if (serverInfo == null) {
            throw new IOException("ping fail !!");
        }
        HttpClient httpClient = ClientManager.getInstance().getHttpClient();
        Request.Builder requestBuilder = httpClient.newRequest();

        if (!TextUtils.isEmpty(serverInfo.getHttpPingUrl())) {
            requestBuilder.url(serverInfo.getHttpPingUrl());
            if (serverInfo.getHttpPingHeaders() != null && serverInfo.getHttpPingHeaders().size() != 0) {
                HashMap<String, String> httpPingHeaders = serverInfo.getHttpPingHeaders();
                if (httpPingHeaders != null) {
                    for (Map.Entry<String, String> entry : httpPingHeaders.entrySet()) {
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }

            Submit submit = httpClient.newSubmit(requestBuilder.build());
            // Any response code counts as a successful ping; the code is only logged.
            LogManager.i(TAG, "ping response code: " + submit.execute().getCode());
            RequestFinishedInfo requestFinishedInfo = submit.getRequestFinishedInfo();

            if (requestFinishedInfo != null) {
                // Latency is the response-headers end time minus the request-headers start time
                // from the real-time metrics; for example, 1200 - 1150 gives 50.
                return
                        requestFinishedInfo.getMetricsRealTime().getResponseHeadersEndTime()
                                - requestFinishedInfo.getMetricsRealTime().getRequestHeadersStartTime();
            }
        }
        throw new SpeedTestException("requestFinishedInfo == null");
    }

    @Override
    public SpeedTestServer getBestServer() throws IOException {
        if (!PermissionUtil.hasLocationPermission(ContextHolder.getContext())) {
            LogManager.w(TAG, "The application lacks location permissions.");
        }

        EditableSpeedTestServer serverBean;
        // The lock serialises concurrent callers, so a second caller waits and then usually finds
        // the cached best server.
        synchronized (this) {
            serverBean = getCachedServer(bestServerId);
            // A pending refresh started by a callback takes precedence even over a valid cached
            // server; otherwise a lookup runs only when the cached entry is missing or invalid.
            if (refreshTask != null || serverBean == null || !serverBean.isValid()) {
                try {
                    Future<EditableSpeedTestServer> task = refreshTask;
                    if (task == null) {
                        task = submitRefreshTask();
                        refreshTask = task;
                    }
                    serverBean = task.get();
                    // If a callback replaced refreshTask during the wait, the newer task is
                    // awaited too, so the result reflects the latest network or location. The loop
                    // ends when the field is null or equal to the task just read.
                    while (refreshTask != null && refreshTask != task) {
                        task = refreshTask;
                        serverBean = task.get();
                    }
                    bestServerId = serverBean.getId();
                    // Cleared only when the field still holds the consumed task, so a task a
                    // callback submitted after the loop is kept for the next call.
                    if (refreshTask == task) {
                        refreshTask = null;
                    }
                    return serverBean;
                } catch (ExecutionException | InterruptedException e) {
                    // Both fields are reset so that the next call starts a new lookup instead of
                    // reusing the failed task.
                    refreshTask = null;
                    bestServerId = "";
                    LogManager.w(TAG, "refreshing bestServer failed, exception message = " + e.getMessage());
                    throw new IOException("refreshing bestServer failed", e);
                }
            }
        }
        return serverBean;
    }

    @Override
    public List<SpeedTestServer> getServer(int pageIndex, int pageSize) throws IOException {
        return queryServers("", pageIndex, pageSize, false);
    }

    @Override
    public List<SpeedTestServer> getServer(String query, int pageIndex, int pageSize) throws IOException {
        return queryServers(query, pageIndex, pageSize, true);
    }

    @Override
    public void setServerFilter(ServerFilter filter) {
        if (filter != null) {
            // Replaces any earlier filter with a new list. A null filter keeps the old filter, and
            // an empty type array gives an empty list, which queries treat as no filter.
            int[] serverTypes = filter.getServerTypes();
            this.serverTypes = new ArrayList<>();
            for (int serverType : serverTypes) {
                this.serverTypes.add(serverType);
            }
        }
    }

    /**
     * 根据id获取缓存服务器
     *
     * @param id 服务器ID
     * @return EditableSpeedTestServer
     */
    public EditableSpeedTestServer getCachedServer(String id) {
        return serverCache.get(id);
    }

    /**
     * queryServerById
     * 根据指定测速服务器的 id 查询对应的测速服务器
     *
     * @param id 测速服务器
     * @throws IOException When the request fails or response data is exception
     */
    public EditableSpeedTestServer queryServerById(SpeedTestServer id) throws IOException {
        PetalRequest.Builder builder = new PetalRequest.Builder();
        JSONArray ids = new JSONArray();
        ids.put(id.getId());

        builder.url(GrsManager.getInstance().synGetGrsSpeedTestUrl() + QUERY_BY_IDS_PATH);
        builder.body("list", ids);

        builder.tokenType("PetalTokenGetFactory");
        ServerListBean.ServerListData serverListData = HttpClientManager.getInstance().httpSyn(builder.build(), ServerListBean.ServerListData.class);
        List<EditableSpeedTestServer> serversBean = serverListData.getList();
        // Only a response with exactly one server is cached and returned; zero or several servers
        // give null.
        if (serversBean != null && serversBean.size() == 1) {
            cacheServer(serversBean.get(0));
            return serversBean.get(0);
        }
        return null;
    }

    @Override
    public void onNetConnected(int newNetworkType) {
        // A refresh starts only when the network type really changes. Reconnecting to the same
        // type keeps the current best server.
        if (networkType != newNetworkType) {
            bestServerId = "";
            refreshTask = submitRefreshTask();
        }
        networkType = newNetworkType;
    }

    @Override
    public void onNetDisconnected() {
        // Resetting to 5 means the next connection of any type other than 5 starts a refresh.
        networkType = 5;
    }

    @Override
    public void onGpsConnected() {
        // Every GPS connect starts a refresh, but location is not fetched again because
        // getCurrentLocation only loads it while it is null.
        bestServerId = "";
        refreshTask = submitRefreshTask();
    }

    @Override
    public void onGpsDisconnected() {
    }

    private Location getCurrentLocation() {
        if (location == null) {
            location = LocationUtils.getLocation(ContextHolder.getContext());
        }
        return location;
    }

    private void cacheServer(EditableSpeedTestServer serverBean) {
        if (serverBean != null) {
            // Only type 1 servers get a refresh time, stamped each time they are cached. A later
            // cacheServer call for the same id replaces the entry.
            if (serverBean.getType() == 1) {
                serverBean.setRefreshTime(TimeUtil.getCurrentRealTimeSeconds());
            }
            serverCache.put(serverBean.getId(), serverBean);
        }
    }

    private void cacheServers(List<EditableSpeedTestServer> serversBean) {
        for (EditableSpeedTestServer serverInfo : serversBean) {
            cacheServer(serverInfo);
        }
    }

    public boolean isServerValid(SpeedTestServer server) {
        // Type 0 servers count as valid without a cache lookup; any other type is valid only when
        // cached and the cached copy reports isValid.
        if (server.getType() == 0) {
            return true;
        } else {
            if (serverCache.containsKey(server.getId())) {
                return serverCache.get(server.getId()).isValid();
            }
            return false;
        }
    }

    public EditableSpeedTestServer pingForBestServer(List<EditableSpeedTestServer> serversBean) throws IOException {
        AtomicReference<EditableSpeedTestServer> bestServerBean = new AtomicReference<>();
        AtomicReference<IOException> ioExceptionAtomicReference = new AtomicReference<>();
        // Released once, either by the first server with a successful ping or by the last server
        // whose pings all failed.
        final CountDownLatch downLatch = new CountDownLatch(1);
        final AtomicInteger pingErrCount = new AtomicInteger();
        int serverSize = serversBean.size();
        for (int i = 0; i < serverSize; i++) {
            EditableSpeedTestServer serverInfo = serversBean.get(i);
            final int index = i;
            pingExecutor.execute(() -> {
                int successConnectCount = 0;
                for (int k = 0; k < 3; k++) {
                    // After the latch is released, a worker stops before its next ping. Each
                    // server gets up to three pings, and one success is enough.
                    if (downLatch.getCount() == 0) {
                        return;
                    }
                    try {
                        ServerManagerImpl.getInstance().pingServer(serverInfo);
                        successConnectCount++;
                    } catch (IOException ioException) {
                        LogManager.i(TAG, "serverBeans ping failed, " + " index = " + index + ", ioException message = " + ioException.getMessage());
                        ioExceptionAtomicReference.set(ioException);
                    }
                }
                if (successConnectCount > 0) {
                    // the first server that answers a ping wins
                    bestServerBean.set(serverInfo);
                    downLatch.countDown();
                } else {
                    pingErrCount.getAndIncrement();
                    // Every server counts here only after all three of its pings failed, so with
                    // no successes the wait ends only when the last server has failed.
                    if (pingErrCount.get() == serversBean.size()) {
                        downLatch.countDown();
                    }
                }
            });
        }

        try {
            // An empty list skips the wait and, since nothing was set, ends in SpeedTestException
            // with a null cause.
            if (!serversBean.isEmpty()) {
                downLatch.await();
            }
        } catch (InterruptedException interruptedException) {
            // An interrupt is logged, and the method then returns whatever best server was set so
            // far, or throws if none was.
            LogManager.w(TAG, "pingsForBestServerBean downLatch await time out.");
        }
        EditableSpeedTestServer newBestServerBean = bestServerBean.get();
        if (newBestServerBean == null) {
            throw new SpeedTestException("ping best speed server failed.", ioExceptionAtomicReference.get());
        } else {
            return newBestServerBean;
        }
    }

    public EditableSpeedTestServer updateDistance(EditableSpeedTestServer serverBean) {
        double distance;
        String lat = serverBean.getLatitude();
        String lon = serverBean.getLongitude();
        // A latitude or longitude of "-1" is treated like an empty value, and the distance is then
        // set to -1.
        if (location != null && !TextUtils.isEmpty(lon) && !TextUtils.equals(lon.trim(), "-1") && !TextUtils.isEmpty(lat) && !TextUtils.equals(lat.trim(), "-1")) {
            int dis = location.getDistance(StringUtil.stringToDouble(lat, 0d), StringUtil.stringToDouble(lon, 0d));
            // getDistance's integer result is divided by 1000 and rounded half up to one decimal:
            // 12345 gives 12.3 and 12350 gives 12.4.
            BigDecimal decimal = BigDecimal.valueOf(dis / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP);
            distance = decimal.doubleValue();
        } else {
            distance = -1;
        }
        serverBean.setDistance(distance);
        return serverBean;
    }
}
