/*
 * Wraps the speed-test SDK behind a provider whose results go out through CompletionHandler
 * callbacks. init creates the SDK service, sets its server filter, unit and callback pool, and
 * registers download, upload and ping listeners. Those listeners turn SDK events into JSON
 * envelopes and push them onto one shared queue. startSpeedTest starts a single-thread scheduler
 * that hands one queued envelope every 55 ms to the current progress handler. The host lookups run
 * on new threads and store serverList and bestServer, which runSpeedTest later picks from;
 * stopSpeedTest suspends the test, empties the queue and stops the scheduler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.hms.petalspeed.speedtest.ServerFilter;
import com.huawei.hms.petalspeed.speedtest.SpeedTestInitializer;
import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.SpeedTestService;
import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.petalspeed.speedtest.listener.PingCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestCallbackListener;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.utils.app.LanguageUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SpeedTestServiceImpl implements SpeedTestProvider {
    private static final String TAG = SpeedTestServiceImpl.class.getSimpleName();

    private static final String PING_TYPE = "ping";
    private static final String DOWNLOAD_TYPE = "download";
    private static final String UPLOAD_TYPE = "upload";
    private static final String JSON_EXCEPTION_TAG = "JSONException";

    private static final String START_ACTION = "start";
    private static final String PROCESS_ACTION = "process";
    private static final String COMPLETE_ACTION = "complete";
    private static final String ERROR_ACTION = "error";

    private static final String ERROR_CODE_KEY = "errorCode";
    private static final String SERVER_NAME_KEY = "serverName";
    private static final String SERVER_ID_KEY = "serverId";
    private static final String SERVER_TYPE_KEY = "serverType";

    private static final int SERVER_TYPE_FILTER_VALUE = 1;
    private static final int SERVER_LIST_LIMIT = 30;
    /**
     * Sent as errorCode -1 for error events and failed lookups; errorToJson stores it as the
     * string "-1".
     */
    private static final int ERROR_CODE = -1;
    /**
     * Size of the fixed pool the SDK runs listener callbacks on, so up to this many threads may
     * offer to progressQueue at the same time.
     */
    private static final int CALLBACK_THREAD_COUNT = 10;

    /**
     * The scheduler delivers at most one envelope per tick, about 18 per second, so a burst of 20
     * queued events takes roughly 1.1 s to reach the handler.
     */
    private static final int PROGRESS_INTERVAL_MS = 55;
    /**
     * Unbounded and thread-safe. The SDK callback threads offer to it, the scheduler polls it, and
     * the cancel and stop paths clear it.
     */
    private final BlockingQueue<JSONObject> progressQueue = new LinkedBlockingQueue<>();
    private ScheduledExecutorService progressExecutor;
    private SpeedTestService speedTestService;
    /**
     * Written by the background threads of getSpeedTestHost and fetchSpeedTestHost, and used by
     * runSpeedTest as the fallback server.
     */
    private SpeedTestServer bestServer;
    /**
     * Written by getSpeedTestHostList's thread and searched by runSpeedTest for a requested
     * serverId.
     */
    private List<SpeedTestServer> serverList;
    /**
     * Volatile so the scheduler thread sees a handler replaced by a later startSpeedTest without
     * the executor being recreated.
     */
    private volatile CompletionHandler<JSONObject> progressHandler;

    @Override
    public String getId() {
        return ModuleName.SPEED_TEST.getModuleName();
    }

    /**
     * Must run before the other entry points; every one except fetchSpeedTestHost dereferences speedTestService
     * without a null check.
     */
    @Override
    public void init(Context context, String clientId) {
        // 初始化测速后台服务
        speedTestService = SpeedTestInitializer.initialize(context, clientId);
        // 设置测速相关需要的配置信息
        ServerFilter filter = new ServerFilter();
        // Server type 1 is also the type requested in getSpeedTestHostList, so the list and the best-server lookup
        // draw from the same kind of server.
        filter.setServerTypes(new int[]{SERVER_TYPE_FILTER_VALUE});
        speedTestService.getServerManager().setServerFilter(filter);
        // 设置测速单位是 "Mbp/s"
        speedTestService.setSpeedTestUnit(SpeedTestUnit.MBPS);
        // 设置客户端测速回调使用的线程池
        speedTestService.setCallbackExecutor(
                ExecutorsUtils.newFixedThreadPool(CALLBACK_THREAD_COUNT, ModuleName.SPEED_TEST.getModuleName()));

        // All three listeners feed the same FIFO progressQueue, so events from download, upload
        // and ping reach the handler in the order they were offered.
        registerDownloadListener();
        registerUploadListener();
        registerPingListener();
    }

    /**
     * A TestCancelledException empties the queue instead of queuing an error, so a cancelled run
     * leaves no pending events for the handler. Any other error queues an error envelope.
     */
    private void registerDownloadListener() {
        speedTestService.setDownloadCallbackListener(new SpeedTestCallbackListener() {

            @Override
            public void onProcess(int index, double speedValue) {
                // For index 3 and speed 45.6 this queues
                // {"errorCode":0,"data":{"source":"download","action":"process","result":{"index":3,"speedValue":45.6}}}.
                progressQueue.offer(buildResponse(DOWNLOAD_TYPE, PROCESS_ACTION, processToJson(index, speedValue)));
            }

            @Override
            public void onError(Exception e) {
                SensitiveLogger.errorWithThrowable(TAG, "setDownloadCallbackListener onError", e);
                if (e instanceof TestCancelledException) {
                    progressQueue.clear();
                    SensitiveLogger.error(TAG, "setDownloadCallbackListener user cancel this test speed");
                } else {
                    progressQueue.offer(buildResponse(DOWNLOAD_TYPE, ERROR_ACTION, errorToJson()));
                }
            }

            @Override
            public void onComplete(SpeedResult.LoadSpeedResult loadSpeedResult) {
                SensitiveLogger.info(TAG, "setDownloadCallbackListener onComplete");
                progressQueue.offer(buildResponse(DOWNLOAD_TYPE, COMPLETE_ACTION, speedResultToJson(loadSpeedResult)));
            }

            @Override
            public void onStart(SpeedTestServer speedTestServer) {
                SensitiveLogger.infoFormat(TAG, "setDownloadCallbackListener onStart %s", speedTestServer.toString());
                progressQueue.offer(buildResponse(DOWNLOAD_TYPE, START_ACTION, serverToJson(speedTestServer)));
            }
        });
    }

    /**
     * Ping reports only completion and errors, so it produces no start or process envelopes.
     */
    private void registerPingListener() {
        speedTestService.setPingCallbackListener(new PingCallbackListener() {

            @Override
            public void onError(Exception e) {
                SensitiveLogger.errorWithThrowable(TAG, "setPingCallbackListener onError", e);
                if (e instanceof TestCancelledException) {
                    progressQueue.clear();
                    SensitiveLogger.error(TAG, "setPingCallbackListener user cancel this test speed");
                } else {
                    progressQueue.offer(buildResponse(PING_TYPE, ERROR_ACTION, errorToJson()));
                }
            }

            @Override
            public void onComplete(SpeedResult.PingResult pingResult) {
                SensitiveLogger.info(TAG, "setPingCallbackListener onComplete");
                progressQueue.offer(buildResponse(PING_TYPE, COMPLETE_ACTION, pingResultToJson(pingResult)));
            }
        });
    }

    /**
     * Mirrors the download listener with source "upload", including the queue clear on
     * cancellation.
     */
    private void registerUploadListener() {
        speedTestService.setUploadCallBackListener(new SpeedTestCallbackListener() {

            @Override
            public void onError(Exception e) {
                SensitiveLogger.errorWithThrowable(TAG, "setUploadCallBackListener onError", e);
                if (e instanceof TestCancelledException) {
                    progressQueue.clear();
                    SensitiveLogger.error(TAG, "setUploadCallBackListener user cancel this test speed");
                } else {
                    progressQueue.offer(buildResponse(UPLOAD_TYPE, ERROR_ACTION, errorToJson()));
                }
            }

            @Override
            public void onComplete(SpeedResult.LoadSpeedResult loadSpeedResult) {
                SensitiveLogger.info(TAG, "setUploadCallBackListener onComplete");
                progressQueue.offer(buildResponse(UPLOAD_TYPE, COMPLETE_ACTION, speedResultToJson(loadSpeedResult)));
            }

            @Override
            public void onProcess(int index, double speedValue) {
                progressQueue.offer(buildResponse(UPLOAD_TYPE, PROCESS_ACTION, processToJson(index, speedValue)));
            }

            @Override
            public void onStart(SpeedTestServer speedTestServer) {
                SensitiveLogger.infoFormat(TAG, "setUploadCallBackListener onStart %s", speedTestServer.toString());
                progressQueue.offer(buildResponse(UPLOAD_TYPE, START_ACTION, serverToJson(speedTestServer)));
            }
        });
    }

    /**
     * The inner object of every envelope: source names the phase, action names the event and
     * result carries its payload.
     */
    private JSONObject buildEvent(String source, String action, JSONObject result) {
        JSONObject event = new JSONObject();
        event.put("source", source);
        event.put("action", action);
        event.put("result", result);
        return event;
    }

    private JSONObject serverToJson(SpeedTestServer server) {
        JSONObject serverDescription = new JSONObject();
        serverDescription.put("city", server.getCity());
        serverDescription.put("countryCode", server.getCountryCode());
        serverDescription.put("id", server.getId());
        serverDescription.put("name", server.getName());
        serverDescription.put("operator", server.getOperator());
        serverDescription.put("type", server.getType());
        serverDescription.put("distance", server.getDistance());
        return serverDescription;
    }

    /**
     * Carries no detail from the exception, which is only logged; errorMsg is always the string
     * "-1".
     */
    private JSONObject errorToJson() {
        JSONObject error = new JSONObject();
        error.put("errorMsg", String.valueOf(ERROR_CODE));
        return error;
    }

    private JSONObject speedResultToJson(SpeedResult.LoadSpeedResult speedResult) {
        JSONObject result = new JSONObject();
        // speedValue is the average speed, in the Mbps unit set in init.
        result.put("speedValue", speedResult.getAvgSpeed());
        result.put("allDelay", speedResult.getAllDelay());
        result.put("allByte", speedResult.getAllByte());
        return result;
    }

    private JSONObject processToJson(int index, double speedValue) {
        JSONObject progress = new JSONObject();
        progress.put("index", index);
        progress.put("speedValue", speedValue);
        return progress;
    }

    /**
     * Each value goes through UnitFormatter.roundToTwoDecimals and is stored as a string, unlike
     * the numeric speedValue of the load results.
     */
    private JSONObject pingResultToJson(SpeedResult.PingResult pingResult) {
        JSONObject result = new JSONObject();
        result.put("ping", String.valueOf(UnitFormatter.roundToTwoDecimals(pingResult.getPingLatency())));
        result.put("jitter", String.valueOf(UnitFormatter.roundToTwoDecimals(pingResult.getJitterLatency())));
        result.put("pckLoss", String.valueOf(UnitFormatter.roundToTwoDecimals(pingResult.getPckLossPercent())));
        return result;
    }

    /**
     * errorCode is -1 only when action is "error", and 0 for start, process and complete.
     */
    private JSONObject buildResponse(String source, String action, JSONObject data) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(ERROR_CODE_KEY, ERROR_ACTION.equals(action) ? ERROR_CODE : 0);
        jsonObj.put("data", buildEvent(source, action, data));
        return jsonObj;
    }

    /**
     * The handler is replaced on every call, but the scheduler is created only while
     * progressExecutor is null. Repeated calls therefore share one scheduler until stopSpeedTest
     * or shutdown clears it.
     */
    @Override
    public void startSpeedTest(CompletionHandler<JSONObject> handler) {
        progressHandler = handler;
        if (progressExecutor == null) {
            progressExecutor = new ScheduledThreadPoolExecutor(1);
            // Runs with no initial delay. If setProgressData throws, the executor suppresses all
            // later runs of this task, as scheduleAtFixedRate does for any task that throws.
            progressExecutor.scheduleAtFixedRate(() -> {
                // Polls one envelope per tick; the size check skips ticks with nothing queued.
                if (progressQueue.size() > 0) {
                    progressHandler.setProgressData(progressQueue.poll());
                }
            }, 0, PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void getSpeedTestHostList(CompletionHandler<JSONObject> handler) {
        SensitiveLogger.info(TAG, "getSpeedTestHostList");
        // Runs the lookup on a new thread and completes the handler from that thread.
        new Thread(() -> {
            JSONObject result = new JSONObject();
            try {
                // An IOException leaves whatever list an earlier call stored, and that stale list
                // is then used here and in runSpeedTest.
                serverList = speedTestService.getServerManager().getServer(SERVER_TYPE_FILTER_VALUE, SERVER_LIST_LIMIT);
            } catch (IOException e) {
                SensitiveLogger.error(TAG, "getSpeedTestHostList IOException");
            }
            // A null or empty list yields an empty JSONArray under serverList and errorCode -1.
            if (serverList == null || serverList.isEmpty()) {
                SensitiveLogger.error(TAG, "getSpeedTestHostList is null");
                result.put("serverList", new JSONArray());
                result.put(ERROR_CODE_KEY, -1);
            } else {
                // Sorts the stored list in place, nearest first, so runSpeedTest searches the same order.
                Collections.sort(serverList, (o1, o2) -> Double.compare(o1.getDistance(), o2.getDistance()));
                // 临时切换为中文语言环境后再序列化服务器列表
                Locale currentLocale = ContextHolder.getContext().getResources().getConfiguration().locale;
                // Switches the shared resource configuration to Locale.CHINA only when the app
                // language type is "zh"; the saved locale is put back right after serializing.
                if (TextUtils.equals(LanguageUtils.getLanguageType(), "zh")) {
                    ContextHolder.getContext().getResources().getConfiguration().setLocale(Locale.CHINA);
                }
                // Round-trips the whole list through fastjson text to get a JSONArray while the
                // switched locale is in effect.
                JSONArray serverListJson = JSONArray.parseArray(JSON.toJSONString(serverList));
                ContextHolder.getContext().getResources().getConfiguration().setLocale(currentLocale);
                // On success serverList holds the array's text as a String, while the empty branch
                // stores a JSONArray object, so readers must handle both types.
                result.put("serverList", serverListJson == null ? new JSONArray() : serverListJson.toString());
                result.put(ERROR_CODE_KEY, 0);
            }
            handler.complete(result);
        }).start();
    }

    /**
     * Same as fetchSpeedTestHost, except the name is read under the Chinese locale when the app language is zh.
     */
    @Override
    public void getSpeedTestHost(CompletionHandler<JSONObject> handler) {
        SensitiveLogger.info(TAG, "getSpeedTestHost");
        new Thread(() -> {
            JSONObject jsonObj = new JSONObject();
            try {
                // On IOException, bestServer keeps the value from an earlier lookup, which is then
                // reported here and later used by runSpeedTest.
                bestServer = speedTestService.getServerManager().getBestServer();
            } catch (IOException e) {
                SensitiveLogger.error(TAG, "getSpeedTestHost getBestServer IOException");
            }
            if (bestServer != null) {
                // 临时切换为中文语言环境后再读取服务器名称
                Locale currentLocale = ContextHolder.getContext().getResources().getConfiguration().locale;
                if (TextUtils.equals(LanguageUtils.getLanguageType(), "zh")) {
                    ContextHolder.getContext().getResources().getConfiguration().setLocale(Locale.CHINA);
                }
                // Only the name is read under the switched locale; id and type are read after the
                // locale is restored.
                jsonObj.put(SERVER_NAME_KEY, bestServer.getName());
                ContextHolder.getContext().getResources().getConfiguration().setLocale(currentLocale);
                jsonObj.put(SERVER_ID_KEY, bestServer.getId());
                jsonObj.put(SERVER_TYPE_KEY, bestServer.getType());
                jsonObj.put(ERROR_CODE_KEY, 0);
            } else {
                SensitiveLogger.info(TAG, "speedTestServer is null");
                // A missing server is reported as three empty strings and errorCode -1.
                jsonObj.put(SERVER_NAME_KEY, "");
                jsonObj.put(SERVER_ID_KEY, "");
                jsonObj.put(SERVER_TYPE_KEY, "");
                jsonObj.put(ERROR_CODE_KEY, ERROR_CODE);
            }
            handler.complete(jsonObj);
        }).start();
    }

    @Override
    public void fetchSpeedTestHost(CompletionHandler<JSONObject> handler) {
        // Before init this returns an empty object with no errorCode key.
        if (speedTestService == null) {
            SensitiveLogger.error(TAG, "processSpeedTestHost speedTestService is null");
            handler.complete(new JSONObject());
            return;
        }
        // Shares bestServer with getSpeedTestHost, so whichever lookup finishes last decides the
        // server that runSpeedTest falls back to.
        new Thread(() -> {
            JSONObject jsonObj = new JSONObject();
            try {
                bestServer = speedTestService.getServerManager().getBestServer();
            } catch (IOException e) {
                SensitiveLogger.error(TAG, "processSpeedTestHost getBestServer IOException");
            }
            if (bestServer != null) {
                jsonObj.put(SERVER_NAME_KEY, bestServer.getName());
                jsonObj.put(SERVER_ID_KEY, bestServer.getId());
                jsonObj.put(SERVER_TYPE_KEY, bestServer.getType());
                jsonObj.put(ERROR_CODE_KEY, 0);
            } else {
                jsonObj.put(SERVER_NAME_KEY, "");
                jsonObj.put(SERVER_ID_KEY, "");
                jsonObj.put(SERVER_TYPE_KEY, "");
                jsonObj.put(ERROR_CODE_KEY, ERROR_CODE);
            }
            handler.complete(jsonObj);
        }).start();
    }

    /**
     * Tests the server whose id matches serverId in the list from the last getSpeedTestHostList. If the id is empty,
     * no list is stored, or no server matches, it falls back to bestServer, which may still be
     * null.
     */
    @Override
    public void runSpeedTest(JSONObject data, CompletionHandler<JSONObject> handler) {
        SensitiveLogger.info(TAG, "startSpeedTestService");
        if (handler != null) {
            // The scheduler starts before the SDK test so start events are drained as they arrive.
            // With a null handler no scheduler is started here, and events pile up in the queue
            // until a startSpeedTest call drains them.
            startSpeedTest(handler);
        }
        String serverId = ParamUtils.getStringOrEmpty(data, SERVER_ID_KEY);
        // For data {"serverId":"123"}, the loop tests the first listed server whose id equals
        // "123", and the return skips the fallback.
        if (!TextUtils.isEmpty(serverId) && serverList != null && !serverList.isEmpty()) {
            for (SpeedTestServer server : serverList) {
                if (server != null && serverId.equals(server.getId())) {
                    SensitiveLogger.infoFormat(TAG, "server name = %s", server.getName());
                    speedTestService.startSpeedTest(server);
                    return;
                }
            }
        }
        SensitiveLogger.infoFormat(TAG, "bestTestServer name %s",
                bestServer != null ? bestServer.getName() : "is null");
        speedTestService.startSpeedTest(bestServer);
    }

    @Override
    public void stopSpeedTest(CompletionHandler<JSONObject> handler) {
        SensitiveLogger.info(TAG, "stopSpeedTestService");
        // suspendSpeedTest's boolean becomes errorCode 0 or -1; the queue is cleared and the
        // scheduler stopped whatever the result.
        boolean result = speedTestService.suspendSpeedTest();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(ERROR_CODE_KEY, result ? 0 : ERROR_CODE);
        progressQueue.clear();
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            // A shut-down executor accepts no new tasks, so nulling it lets the next
            // startSpeedTest build a fresh one.
            progressExecutor = null;
        }
        handler.complete(jsonObj);
    }

    @Override
    public void shutdown() {
        // Stops only the scheduler. The SDK test and any queued envelopes are left in place, and a
        // later startSpeedTest resumes draining them.
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
    }
}
