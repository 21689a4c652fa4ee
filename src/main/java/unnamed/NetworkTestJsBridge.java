/*
 * Exposes Wi-Fi, roaming and speed tests to a web page through @JavascriptInterface methods, each
 * answering through the page's CompletionHandler. Most room, report and result calls cast the
 * message to a JSONObject, pass it to the WifiTestService singleton and complete with its JSON.
 * The Wi-Fi and roaming tests instead poll WifiTestService on a Timer every 300 ms and send each
 * result as progress until the service reports state false or the test is stopped. The stop calls
 * and destroy set the stop flags, cancel the timers and reset the service's timing state. Speed
 * test calls go to an optional provider.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.plugin.activity.PluginWebViewActivity;
import com.huawei.netopen.support.ModuleManager;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkTestJsBridge extends AccelerateJsBridge {

    private static final String TAG = "ace";

    private static final String ERROR_MESSAGE_KEY = "errorMessage";
    /**
     * When a polled result has this key set to false, its polling timer is cancelled and the key
     * is removed before the result is sent.
     */
    private static final String STATE_KEY = "state";

    /**
     * 收据数据文件中保存每个租户对应的wifi的配置
     */
    private final String settingKey = AppSharedPreferences.getString("userAccount") + "_"
            + AppSharedPreferences.getString("last_cloud_mac") + "setting";

    /**
     * wifi测试标记位
     */
    private boolean wifiTestStopped;

    /**
     * roam测试标记位,点击停止时，Timer的轮询中再最后调用completion将停止的结果返回给h5
     */
    private boolean roamTestStopped;

    /**
     * wifi测试计时器
     */
    private Timer wifiTestTimer;

    /**
     * roam测试计时器
     */
    private Timer roamTestTimer;

    /**
     * Both polling timers run the task at once, then again 300 ms after each run.
     */
    private final static int POLL_INTERVAL_MS = 300;

    /**
     * Looked up once when the bridge is built and may be null; in that case each speed test call
     * returns without ever completing its handler.
     */
    private final SpeedTestProvider speedTestProvider = (SpeedTestProvider) ModuleManager.getInstance().getProvider("speedtest");

    public NetworkTestJsBridge(WebViewActivity webViewActivity) {
        super(webViewActivity);

    }

    @JavascriptInterface
    public void addRoom(Object msg, CompletionHandler handler) {
        // The message must be a JSONObject: this and the other pass-through calls cast it, call
        // the WifiTestService singleton and complete with whatever JSON the service returns.
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().addRoom(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void delAllReport(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().delAllReport(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void delReport(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().delReport(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void delReports(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().delReportList(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    @RequiresApi(api = 19)
    public void deleteResultList(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().deleteResultList(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    @RequiresApi(api = 19)
    public void deleteRoamTestResultList(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().deleteRoamTestResultList(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    @RequiresApi(api = 19)
    public void deleteRoom(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().deleteRoom(param);
        handler.complete(resultJson);
    }

    @Override
    public void destroy() {
        super.destroy();
        wifiTestStopped = true;
        roamTestStopped = true;
        // Start and end times are zeroed and switching is cleared, the same reset that the roam
        // stop calls perform.
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);
        if (speedTestProvider != null) {
            speedTestProvider.shutdown();
        }

        if (wifiTestTimer != null) {
            wifiTestTimer.cancel();
        }
        if (roamTestTimer != null) {
            roamTestTimer.cancel();
        }
    }

    @JavascriptInterface
    public void getAllResultList(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().getResultList(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void getReports(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().getReports(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void getRoamTestResultList(Object msg, CompletionHandler handler) {
        // The page's message is ignored, because the service call takes no parameters.
        JSONObject resultJson = WifiTestService.getInstance().getRoamTestResultList();
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void getRoomList(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().getRoomList(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void getSpeedTestHost(Object msg, CompletionHandler handler) {
        if (speedTestProvider != null) {
            // Completing the handler is left to the provider's call.
            speedTestProvider.getSpeedTestHost(handler);
        }
    }

    @JavascriptInterface
    public void getSpeedTestHostList(Object msg, CompletionHandler handler) {
        if (speedTestProvider != null) {
            speedTestProvider.getSpeedTestHostList(handler);
        }
    }

    @JavascriptInterface
    public void modifyRoom(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().modifyRoom(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void saveReport(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().saveEvaluationReport(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    @RequiresApi(api = 19)
    public void saveResult(Object msg, CompletionHandler handler) {
        JSONObject param = (JSONObject) msg;
        JSONObject resultJson = WifiTestService.getInstance().saveResult(param);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void startRoamTest(Object msg, CompletionHandler handler) {
        // Before polling starts, the ping tracker is started, the service's switching flag, times
        // and skip flag are reset, and the activity's disconnected flag is cleared when it is a
        // plugin web view.
        PingTracker.getInstance().start();
        WifiTestService.getInstance().setSwitching(false);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().resetSkipFlag();
        if (webViewActivity instanceof PluginWebViewActivity) {
            ((PluginWebViewActivity) webViewActivity).setWifiDisconnected(false);
        }
        roamTestStopped = false;
        // A timer is created only when roamTestTimer is null; otherwise the poll that is already
        // running goes on with the handler it captured.
        if (roamTestTimer == null) {
            final Timer timer = new Timer("RoamTest");
            roamTestTimer = timer;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (webViewActivity != null) {
                        JSONObject result = WifiTestService.getInstance().startRoamTest();
                        Logger.error("PluginJsApi", "result: %s", result.size());
                        // State false ends polling: the key is removed, the timer is cancelled,
                        // and the field is cleared so a later start can create a new timer. This
                        // last result is still delivered below.
                        if (result.containsKey(STATE_KEY) && !result.getBooleanValue(STATE_KEY)) {
                            result.remove(STATE_KEY);
                            timer.cancel();
                            roamTestTimer = null;
                        }
                        // While the test runs, each result goes out as progress; once a stop has
                        // set the flag, the result completes the handler instead.
                        if (!roamTestStopped) {
                            handler.setProgressData(result);
                        } else {
                            handler.complete(result);
                        }
                    } else {
                        // With no activity the poll stops and the page gets errorCode -1 with
                        // "interface error".
                        timer.cancel();
                        JSONObject errorCompletion = new JSONObject();
                        try {
                            errorCompletion.put("errorCode", "-1");
                            errorCompletion.put(ERROR_MESSAGE_KEY, "interface error");
                        } catch (JSONException e) {
                            Logger.error(TAG, "startRoamTest JSONException");
                        }
                        handler.complete(errorCompletion);
                        roamTestTimer = null;
                    }
                }
            };
            roamTestTimer.schedule(task, 0, POLL_INTERVAL_MS);
        }
    }

    @JavascriptInterface
    public void startSpeedTest(Object msg, CompletionHandler handler) {
        if (speedTestProvider != null) {
            speedTestProvider.startSpeedTest((JSONObject) msg, handler);
        }
    }

    /**
     * 数据作为completion的progress回传给页面
     */
    @JavascriptInterface
    public void startWifiTest(Object msg, CompletionHandler handler) {
        Logger.error(TAG, "begin smartwifi test");
        // Reads the saved Wi-Fi settings file. Its entry under settingKey (account, "_", last
        // cloud MAC, "setting") supplies a ping target that is used only when the service has no
        // gateway IP.
        String wifiData = FileUtils.getFileContent(webViewActivity, "wifiTestData.json");
        String gatewayIp = WifiTestService.getInstance().getGatewayIp();

        try {
            JSONObject wifiDataJson = JsonParser.parseObject(wifiData);
            if (wifiDataJson.containsKey(settingKey)) {
                String pingTarget = wifiDataJson.getJSONObject(settingKey).getString("pingTarget");
                PingTracker.getInstance().setPingTarget(StringUtils.isEmpty(gatewayIp) ? pingTarget : gatewayIp);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "startWifiTest JSONException");
        }
        // If the settings entry set the target, a known gateway IP already equals it and nothing
        // happens. So this separate gateway ping starts only when that entry was absent or
        // unreadable and the tracker points elsewhere.
        if (!TextUtils.isEmpty(gatewayIp) && !TextUtils.equals(gatewayIp,PingTracker.getInstance().getPingTarget())) {
            WifiTestService.getInstance().startWifiPing(gatewayIp);
        }
        PingTracker.getInstance().start();
        wifiTestStopped = false;
        // Unlike the roam test, any existing Wi-Fi timer is cancelled and replaced, so each start
        // begins a fresh poll with the new handler.
        if (wifiTestTimer != null) {
            wifiTestTimer.cancel();
        }
        final Timer timer = new Timer();
        wifiTestTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (webViewActivity != null) {
                    JSONObject result = WifiTestService.getInstance().startWifiTest();
                    // State false stops the poll and clears the service's disconnected flag; on
                    // this path the handler receives the result only as progress.
                    if (result.containsKey(STATE_KEY) && !result.getBooleanValue(STATE_KEY)) {
                        result.remove(STATE_KEY);
                        WifiTestService.getInstance().setDisconnected(false);
                        timer.cancel();
                    }
                    //将结果发送给待测页
                    if (!wifiTestStopped) {
                        handler.setProgressData(result);
                    }
                } else {
                    // With no activity the poll stops and completes with errorCode -1, as in the
                    // roam test.
                    timer.cancel();
                    JSONObject errorCompletion = new JSONObject();
                    try {
                        errorCompletion.put("errorCode", "-1");
                        errorCompletion.put(ERROR_MESSAGE_KEY, "interface error");
                    } catch (JSONException e) {
                        Logger.error(TAG, "startWifiTest schedule JSONException");
                    }
                    handler.complete(errorCompletion);
                }
            }
        };
        wifiTestTimer.schedule(task, 0, POLL_INTERVAL_MS);
    }

    @JavascriptInterface
    public void stopRoamTest(Object msg, CompletionHandler handler) {
        PingTracker.getInstance().stop();
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);
        // The flag is set and the timer cancelled and cleared before the reply, so no further
        // polled progress is sent.
        roamTestStopped = true;
        if (roamTestTimer != null) {
            roamTestTimer.cancel();
            roamTestTimer = null;
        }
        JSONObject result = new JSONObject();
        // With no message the service is not called, and the reply is errorCode -2 with "param
        // error".
        if (msg != null) {
            JSONObject param = (JSONObject) msg;
            result = WifiTestService.getInstance().stopRoamTest(param);
        } else {
            try {
                result.put("errorCode", "-2");
                result.put(ERROR_MESSAGE_KEY, "param error");
            } catch (JSONException e) {
                Logger.error(TAG, "stopRoamTest JSONException");
            }
        }
        handler.complete(result);
    }

    @JavascriptInterface
    public void stopRoamTestWithoutSave(Object msg, CompletionHandler handler) {
        PingTracker.getInstance().stop();
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);
        roamTestStopped = true;
        if (roamTestTimer != null) {
            roamTestTimer.cancel();
            roamTestTimer = null;
        }
        // Same teardown as stopRoamTest, but the service resets the roam test instead of taking
        // the page's parameters.
        JSONObject result = WifiTestService.getInstance().resetRoamTest();
        handler.complete(result);

    }

    @JavascriptInterface
    public void stopSpeedTest(Object msg, CompletionHandler handler) {
        if (speedTestProvider != null) {
            speedTestProvider.stopSpeedTest(handler);
        }
    }

    @JavascriptInterface
    public void stopWifiTest(Object msg, CompletionHandler handler) {
        PingTracker.getInstance().stop();
        wifiTestStopped = true;
        if (wifiTestTimer != null) { //需判空，否则点击停止测试无反应直接退出插件时，此处会因wifi计时器null崩溃
            wifiTestTimer.cancel();
        }
        // The reply is errorCode 0 whatever the service's stop did.
        WifiTestService.getInstance().stopWifiTest();
        JSONObject success = new JSONObject();
        try {
            success.put("errorCode", "0");
        } catch (JSONException e) {
            Logger.error(TAG, "stopWifiTest JSONException");
        }
        handler.complete(success);
    }

}
