package unnamed;

import android.content.Context;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.support.Provider;

/**
 * The one-click speed test as web pages use it (module name "speedtest"): find the servers, run a
 * test against one and receive its progress, stop it.
 */
public interface SpeedTestProvider extends Provider {
    /**
     * Prepares the speed test with the app's key; runs before everything else.
     */
    void init(Context context, String apiKey);

    /**
     * Progress events of the running test go to this handler from now on.
     */
    void startSpeedTest(CompletionHandler<JSONObject> progressHandler);

    /**
     * Tests the server whose "serverId" the data names, or the best server.
     */
    void runSpeedTest(JSONObject data, CompletionHandler<JSONObject> progressHandler);

    default void startSpeedTest(JSONObject data, CompletionHandler<JSONObject> progressHandler) {
        runSpeedTest(data, progressHandler);
    }

    /**
     * The best server, its name in the app's language.
     */
    void getSpeedTestHost(CompletionHandler<JSONObject> handler);

    /**
     * The best server.
     */
    void fetchSpeedTestHost(CompletionHandler<JSONObject> handler);

    /**
     * The servers, nearest first.
     */
    void getSpeedTestHostList(CompletionHandler<JSONObject> handler);

    default void fetchSpeedTestHostList(CompletionHandler<JSONObject> handler) {
        getSpeedTestHostList(handler);
    }

    void stopSpeedTest(CompletionHandler<JSONObject> handler);

    /**
     * Stops delivering progress.
     */
    void shutdown();
}
