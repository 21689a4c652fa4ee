/*
 * Exposes gateway queries and segment speed tests to JavaScript in a WebView. Each
 * @JavascriptInterface method calls a service from serviceLocator, the injected bridge delegate,
 * or the REST or TCP senders, and answers the page later through sendCallback, sendSuccess or
 * sendError, using the page's callback id and callback names; methods that take a payload parse it
 * as JSON first. A segment test goes through segmentStartTest, then repeated
 * querySegmentSpeedProcessResult calls, then segmentGetTestResult or segmentStopTest. Process
 * queries merge live speeds from the perf-test helper and the phone speed observer with the
 * gateway's results, and may swap the page's task id for the helper's mapped id. The start call
 * stores its error code in lastErrorCode, and a delayed retry reads it.
 */
package unnamed;

import dagger.Lazy;
import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import androidx.annotation.VisibleForTesting;

import javax.inject.Inject;

import com.huawei.netopen.common.util.ThreadUtils;

import javax.inject.Provider;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StaBaseInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadTool;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * deviceId, serviceLocator and the reply helpers sendCallback, sendSuccess, sendError,
 * replyFailure and replyWithErrCode are used here but not declared, so they come from WebJsBridge.
 */
public class AppJSBridge extends WebJsBridge {
  /**
   * 参数中任务ID的键
   */
  @VisibleForTesting
  protected static final String TASK_ID_KEY = "taskId";

  @VisibleForTesting
  protected static final String STA_MAC_KEY = "staMac";

  private static final String TAG72 = AppJSBridge.class.getSimpleName();

  /**
   * scheduleRetry sleeps on an executor thread for this many seconds before it answers the page.
   */
  private static final int RETRY_DELAY_SECONDS = 3;

  /**
   * segmentStartTest resets lastErrorCode to this value. Any value other than "-3" makes
   * scheduleRetry send a plain failure instead of an error code.
   */
  private static final String EMPTY = "";

  /**
   * Only field injection sets this; neither constructor assigns it. It must therefore be injected
   * before sendTcpRequest builds or sends a request, which rest and tcpRequest both reach.
   */
  @Inject
  protected ControllerDelegateService controllerDelegateService;

  /**
   * Also set only by field injection. rest reads the "is_local_login" flag and the "mac" base URL
   * from it.
   */
  @Inject
  protected BaseSharedPreferences sharedPreferences;

  /**
   * Answers the calls for test config, history record and record saving. The assisted constructor
   * sets it from its bridgeDelegate argument.
   */
  @Inject
  protected JsBridgeDelegate bridgeDelegate2;

  /**
   * rest calls get() on each request, so every REST call asks the provider for a sender.
   */
  @Inject
  protected Provider<RestRequestSender> restClientProvider;

  /**
   * Holds phone-side speed results and a time window. querySegmentSpeedProcessResult checks the
   * window with the current time and resets it for remote-STA queries.
   */
  @Inject
  protected NetworkSpeedTester phoneNetworkSpeedObserver;

  /**
   * Lazy, so the helper is resolved on the first get(). It holds the tasks it owns, a testing
   * flag, a real-time speed list and a map from page task ids to gateway task ids.
   */
  @Inject
  protected Lazy<IPerfTestHelper> perfTestHelperLazy;

  /**
   * Its executor runs the three-second wait in scheduleRetry away from the thread that called the
   * bridge.
   */
  @Inject
  protected ThreadUtils threadUtils;

  /**
   * Written by segmentStartTest and its service callbacks. Read by the scheduleRetry task on an
   * executor thread, which decides between an error-code reply and a plain failure.
   */
  private String lastErrorCode;

  /**
   * Takes only the four view-related arguments; the injected fields are left to field injection.
   * Java requires super to run first, so the parent receives the arguments before the null checks
   * below run.
   */
  public AppJSBridge(@androidx.annotation.NonNull final Context context, @androidx.annotation.NonNull final WebView orgWebView,
                     @androidx.annotation.NonNull final String deviceId, final AppViewInterface baseActivity) {
      super(context, orgWebView, deviceId, baseActivity);
      if (context == null) {
        throw new IllegalArgumentException("context is marked non-null but is null");
      }
      if (orgWebView == null) {
        throw new IllegalArgumentException("wView is marked non-null but is null");
      }
      if (deviceId == null) {
        throw new IllegalArgumentException("deviceId is marked non-null but is null");
      }
      // Runs only after every null check has passed. It hands this bridge to a register call, and
      // which component gets it depends on the app type.
      registerEventBus();
  }

  @AssistedInject
  protected AppJSBridge(@androidx.annotation.NonNull final JsBridgeDelegate bridgeDelegate, @androidx.annotation.NonNull final Provider<RestRequestSender> restClientProvider,
                     @androidx.annotation.NonNull final NetworkSpeedTester phoneNetworkSpeedObserver,
                     @androidx.annotation.NonNull final Lazy<IPerfTestHelper> perfTestHelperLazy,
                     @androidx.annotation.NonNull final ThreadUtils threadUtils,
                     @Assisted("context") @androidx.annotation.NonNull final Context context,
                     @Assisted("wView") @androidx.annotation.NonNull final WebView orgWebView,
                     @Assisted("deviceId") @androidx.annotation.NonNull final String deviceId,
                     @Assisted("appViewInter") @androidx.annotation.NonNull final AppViewInterface baseActivity) {
    super(context, orgWebView, deviceId, baseActivity);
    if (bridgeDelegate == null) {
      throw new IllegalArgumentException("bridgeDelegate is marked non-null but is null");
    }
    if (restClientProvider == null) {
      throw new IllegalArgumentException("restClientProvider is marked non-null but is null");
    }
    if (phoneNetworkSpeedObserver == null) {
      throw new IllegalArgumentException("phoneNetWorkSpeedObserver is marked non-null but is null");
    }
    if (perfTestHelperLazy == null) {
      throw new IllegalArgumentException("iPerfTestHelperLazy is marked non-null but is null");
    }
    if (threadUtils == null) {
      throw new IllegalArgumentException("threadUtils is marked non-null but is null");
    }
    if (context == null) {
      throw new IllegalArgumentException("context is marked non-null but is null");
    }
    if (orgWebView == null) {
      throw new IllegalArgumentException("wView is marked non-null but is null");
    }
    if (deviceId == null) {
      throw new IllegalArgumentException("deviceId is marked non-null but is null");
    }
    if (baseActivity == null) {
      throw new IllegalArgumentException("appViewInterface is marked non-null but is null");
    }
    // Assignments run only once all nine checks have passed, so an IllegalArgumentException stops
    // construction before any field is set here.
    this.bridgeDelegate2 = bridgeDelegate;
    this.restClientProvider = restClientProvider;
    this.phoneNetworkSpeedObserver = phoneNetworkSpeedObserver;
    this.perfTestHelperLazy = perfTestHelperLazy;
    this.threadUtils = threadUtils;
  }

  /**
   * 延时三秒后回调失败结果
   *
   * @param callbackId 回调标识码
   * @param errorCallback 失败回调
   */
  private void scheduleRetry(@androidx.annotation.Nullable String callbackId, String errorCallback) {
    // The wait runs on the executor so the JavaScript thread is not blocked. The reply is sent
    // from that executor thread.
    this.threadUtils.getExecutor().execute(() -> {
      try {
        // If the wait is interrupted, the interruption is only logged and the reply below is still
        // sent, just earlier.
        TimeUnit.SECONDS.sleep(RETRY_DELAY_SECONDS);
      } catch (InterruptedException exception) {
        SensitiveLogger.error(TAG72, "sleep interrupted");
      }
      // "-3" is stored only when the most recent start failed with that code, and then the page
      // gets that code. Example: a start that failed with "-3" leads to
      // replyWithErrCode(errorCallback, callbackId, "-3"); a start that failed with "-1", or
      // succeeded, leads to replyFailure. The error callback name comes before the callback id
      // here, unlike in sendCallback.
      if (TextUtils.equals(this.lastErrorCode, "-3")) {
        replyWithErrCode(errorCallback, callbackId, this.lastErrorCode);
      }
      else {
        replyFailure(errorCallback, callbackId);
      }
    });
  }

  /**
   * 解析fetchSegmentResult的传入参数
   *
   * @param param payload中的参数
   * @return 封装的解析结果
   */
  private GetSegmentSpeedResultParam parseSegmentResultParam(String param) {
    // If the JSON is malformed, the error is logged and a param with no task id is returned, so
    // the callers still send the query instead of replying with an error.
    GetSegmentSpeedResultParam fetchParam = new GetSegmentSpeedResultParam();
    try {
      final JSONObject jsonPayload = JsonParser.parseJsonObject(param);
      // When the key is absent, the task id is whatever getStringOrEmpty returns for a missing
      // key.
      fetchParam.setTaskId(ParamUtils.getStringOrEmpty(jsonPayload, TASK_ID_KEY));
    } catch (JSONException e) {
      SensitiveLogger.error(TAG72, "getGetSegmentSpeedResultParam Parse json exception");
    }
    return fetchParam;
  }

  private void registerEventBus() {
    // A maintenance app registers this bridge with the current config. Every other app type
    // registers it with the root component.
    if (AppType.MAINTENANCE.equals(ConfigManager.getCurrentConfig().getAppConfig().getAppType())) {
      ConfigManager.getCurrentConfig()
              .register(this);
    } else {
      ConfigManager.getRootComponent().register(this);
    }
  }

  private void callbackStaDownloadSpeed(List<SegmentSpeedProcessResult> segmentDownloadSpeedList,
                                        String successCallback, @androidx.annotation.Nullable String callbackId, QuerySegmentSpeedProcessParam param) {
    // The reply holds at most two entries, in this order: the helper's first speed, then the phone
    // observer's first result. Example: both present gives [helper0, phone0]; only the phone
    // result gives [phone0]; neither gives "[]".
    List<SegmentSpeedProcessResult> allSpeedList = new ArrayList<>();
    if (!segmentDownloadSpeedList.isEmpty()) {
      allSpeedList.add(segmentDownloadSpeedList.get(0));
    }
    // Only the first phone result is used; any later entries are ignored.
    if (!ListUtils.isEmpty(this.phoneNetworkSpeedObserver.getResults())) {
      allSpeedList.add(this.phoneNetworkSpeedObserver.getResults().get(0));
    }
    String jsonProcessResult = JSON.toJSONString(allSpeedList);
    SensitiveLogger.infoFormat(TAG72, "callback STA download speed, taskId %s", param.getTaskId());
    // Answers without querying the gateway, so while the phone window is open the page sees only
    // local speeds.
    sendCallback(successCallback, callbackId, jsonProcessResult);
  }

  private void applyPrbsTool(boolean supportPrbs, List<StartSegmentSpeedTestParam> obtainList) {
    // Without PRBS support the parsed download tools stay as they are.
    if (!supportPrbs) {
      SensitiveLogger.info(TAG72, "unSupport prbs");
      return;
    }
    // Changes the parameter objects in place, so it has to run after parsing and before the list
    // is sent to startSegmentSpeedTest.
    for (StartSegmentSpeedTestParam startSegmentSpeedTestParam : obtainList) {
      // Only STA_GATEWAY entries are switched to PRBS_ACC, which overrides the tool built from
      // their downloadTestTool index. Entries with other ranges keep their own tool.
      if (TestRange.STA_GATEWAY.equals(startSegmentSpeedTestParam.getTestRange())) {
        startSegmentSpeedTestParam.setDownloadTestTool(DownLoadTool.PRBS_ACC);
        SensitiveLogger.info(TAG72, "transfer to Prbs");
      }
    }
  }

  private void querySegmentProcessAndRespond(QuerySegmentSpeedProcessParam param,
                                             List<SegmentSpeedProcessResult> segmentDownloadSpeedList,
                                             String successCallback, String failCallback, String callbackId) {
    this.serviceLocator.getService(ISegmentTestSpeedService.class)
            .querySegmentSpeedProcessResult(deviceId, param, new Callback<List<SegmentSpeedProcessResult>>() {
      @Override
      public void handle(List<SegmentSpeedProcessResult> segmentSpeedProcessResults) {
        // The helper's entry is placed at index 0 of the service's list, so the local speed comes
        // first. Example: gateway [g1, g2] and helper entry h give [h, g1, g2]. This changes the
        // list the service returned, so that list must be mutable.
        if (!segmentDownloadSpeedList.isEmpty()) {
          segmentSpeedProcessResults.add(0, segmentDownloadSpeedList.get(0));
        }
        String jsonProcessResult = JSON.toJSONString(segmentSpeedProcessResults);
        sendCallback(successCallback, callbackId, jsonProcessResult);
      }

      @Override
      public void exception(ActionException actionException) {
        sendError(failCallback, callbackId, actionException);
      }
    });
  }

  private void sendTcpRequest(boolean resultCodeParam, String param, String callbackId, String successCallback,
                              String errorCallback) {
    Request request;
    try {
      final JSONObject getWifiParam = JsonParser.parseJsonObject(param);
      // The whole parsed param becomes the TCP body for the transmissionOnt path. The Callback
      // answers with the raw result string or sends the ActionException to the page.
      request = new Request<>(controllerDelegateService, Request.Method.TCP,
              "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt", getWifiParam, new Callback<Object>() {
        @Override
        public void handle(Object o) {
          sendCallback(successCallback, callbackId, o.toString());
        }

        @Override
        public void exception(ActionException actionException) {
          SensitiveLogger.errorWithThrowable(TAG72, "tcpRequest exception: ", actionException);
          sendError(errorCallback, callbackId, actionException);
        }
      });
      // The request's device id is the "MAC" field, or the "deviceID" field when "MAC" is empty.
      // Example: {"MAC":"","deviceID":"d1"} gives "d1".
      String macAddress =
              TextUtils.isEmpty(ParamUtils.getStringOrEmpty(getWifiParam, "MAC")) ? ParamUtils
                      .getStringOrEmpty(getWifiParam, "deviceID") : ParamUtils.getStringOrEmpty(getWifiParam, "MAC");
      request.setDeviceId(macAddress);
    } catch (JSONException e) {
      // A parse failure answers "-5" and returns before any request is built or sent. That is why
      // request is always assigned after the catch.
      SensitiveLogger.error(TAG72, "failed to parse json");
      sendError(errorCallback, callbackId, new ActionException("-5"));
      return;
    }
    // The listener answers in one of two ways. With resultCodeParam (the rest local-login path),
    // the response string is Base64-encoded under "return_Parameter" together with errCode "0".
    // Otherwise (tcpRequest), the raw string is sent unchanged.
    request.setListener(o -> {
      if (resultCodeParam) {
        JSONObject getResultAndStatus = new JSONObject();
        getResultAndStatus.put("return_Parameter", Base64Utils.encode(o.toString()));
        getResultAndStatus.put("errCode", "0");
        sendCallback(successCallback, callbackId, getResultAndStatus.toString());
      }
      else {
        sendCallback(successCallback, callbackId, o.toString());
      }
    });
    // The request is sent only after its device id and listener are set.
    this.controllerDelegateService.sendRequest(request);
  }

  /**
   * 查询Segment段测速结果及状态
   *
   * @param payload 包含taskId的参数
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void getSegmentResultAndStatus(String payload, @androidx.annotation.Nullable String payloadCallback,
                                        @androidx.annotation.Nullable String payloadSuccess, String payloadError) {
    // Malformed JSON does not cause an error reply here; the query runs with an empty param.
    // Unlike segmentGetTestResult, this method returns the whole converted object, not just its
    // result list.
    GetSegmentSpeedResultParam fetchParam = parseSegmentResultParam(payload);
    fetchSegmentResult(fetchParam, new Callback<JSONObject>() {
      @Override
      public void handle(JSONObject fetchResult) {
        sendCallback(payloadSuccess, payloadCallback, fetchResult.toString());
      }

      @Override
      public void exception(ActionException actionException) {
        sendError(payloadError, payloadCallback, actionException);
      }
    });
  }

  /**
   * 查询获取Segment段速率的结果
   *
   * @param fetchParam 查询参数
   * @param fetchCallback 结果回调
   */
  @VisibleForTesting
  protected void fetchSegmentResult(GetSegmentSpeedResultParam fetchParam, @androidx.annotation.Nullable Callback<JSONObject> fetchCallback) {
    // SegmentResultCallback turns the gateway result into a JSONObject before fetchCallback sees
    // it. The method is protected so tests can call it or override it.
    this.serviceLocator.getService(ISegmentTestSpeedService.class)
            .getSegmentResultAndStatus(this.deviceId, fetchParam, new SegmentResultCallback(fetchCallback));
  }

  /**
   * 获取无线接入点列表
   *
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void getWirelessAccessPointList(@androidx.annotation.Nullable String payloadCallback, @androidx.annotation.Nullable String payloadSuccess,
                                         @androidx.annotation.Nullable String payloadError) {
    SensitiveLogger.info(TAG72, "getWirelessAccessPointList begin");
    this.serviceLocator.getService(DeviceControllerApi.class)
            .getWirelessAccessPointList(deviceId, new Callback<List<WirelessAccessPoint>>() {
              @Override
              public void handle(List<WirelessAccessPoint> wirelessAccessPoint) {
                // Each access point is turned into JSON with its own toJSONObject, in list order.
                // An empty list is answered with "[]".
                JSONArray itemArray = new JSONArray();
                for (WirelessAccessPoint item : wirelessAccessPoint) {
                  itemArray.add(item.toJSONObject());
                }
                String jsonWirelessAccessPoint = itemArray.toString();
                sendCallback(payloadSuccess, payloadCallback, jsonWirelessAccessPoint);
              }

              @Override
              public void exception(ActionException actionException) {
                // The log text is looked up from the error code before the error is passed to the
                // page.
                SensitiveLogger.errorWithThrowable(TAG72, ResultCodeMessages.getMessage(actionException.getErrorCode()),
                        actionException);
                sendError(payloadError, payloadCallback, actionException);
              }
            });
  }

  /**
   * 查询评估阈值
   *
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void queryEvaluationThreshold(@androidx.annotation.Nullable String payloadCallback, @androidx.annotation.Nullable String payloadSuccess,
                                       @androidx.annotation.Nullable String payloadError) {
    this.serviceLocator.getService(ConsumerService.class)
            .queryEvaluationThreshold(new Callback<EvaluationThreshold>() {
              @Override
              public void handle(EvaluationThreshold threshold) {
                // The threshold object is serialized whole, so its fields are what the page
                // receives.
                sendCallback(payloadSuccess, payloadCallback, JSON.toJSONString(threshold));
              }

              @Override
              public void exception(ActionException actionException) {
                sendError(payloadError, payloadCallback, actionException);
              }
            });
  }

  /**
   * 查询网关名称
   *
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void queryGatewayName(@androidx.annotation.Nullable String payloadCallback, @androidx.annotation.Nullable String payloadSuccess,
                               @androidx.annotation.Nullable String payloadError) {
    this.serviceLocator.getService(GatewayApi.class).getGatewayName(this.deviceId, new Callback<String>() {
      @Override
      public void handle(String gatewayName) {
        // The reply shape is {"errCode":"0","ontName":<name>}, with the name as the gateway
        // returned it.
        JSONObject resultObj = new JSONObject();
        resultObj.put("errCode", "0");
        resultObj.put("ontName", gatewayName);
        sendCallback(payloadSuccess, payloadCallback, resultObj.toString());
      }

      @Override
      public void exception(ActionException actionException) {
        sendError(payloadError, payloadCallback, actionException);
      }
    });
  }

  /**
   * 查询STA质量信息
   *
   * @param params 传递的STA的MAC地址的封装
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void queryLanDeviceLevel(@androidx.annotation.NonNull String params, @androidx.annotation.Nullable String payloadCallback,
                                  @androidx.annotation.Nullable String payloadSuccess, @androidx.annotation.Nullable String payloadError) {
    // The NonNull annotation is not enforced at runtime, so this check throws to the JavaScript
    // caller instead of answering through payloadError.
    if (params == null) {
      throw new IllegalArgumentException("params is marked non-null but is null");
    }
    StaBaseInfo staBaseInfo = JsonParser.parseObject(params, StaBaseInfo.class);
    // A missing or empty staMac answers "-5" without calling the service.
    if (SdkStringUtils.isEmpty(staBaseInfo.getStaMac())) {
      SensitiveLogger.error(TAG72, "queryLanDeviceLevel is fail");
      sendError(payloadError, payloadCallback, new ActionException("-5"));
      return;
    }

    this.serviceLocator.getService(DeviceControllerApi.class)
            .queryLanDeviceLevel(this.deviceId, staBaseInfo, new Callback<List<LanDeviceLevel>>() {
              @Override
              public void handle(List<LanDeviceLevel> lanDeviceLevels) {
                JSONObject resultObj = new JSONObject();
                resultObj.put("errCode", "0");
                // The list is first serialized with JSON.toJSONString, and then
                // JsonParser.toJsonString's output of that string is stored under
                // "lanDeviceLevel", next to errCode "0".
                resultObj.put("lanDeviceLevel",
                        JsonParser.toJsonString(JSON.toJSONString(lanDeviceLevels)));
                sendCallback(payloadSuccess, payloadCallback, resultObj.toString());
              }

              @Override
              public void exception(ActionException actionException) {
                sendError(payloadError, payloadCallback, actionException);
              }
            });
  }

  /**
   * 查询下挂设备列表
   *
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void queryLanDeviceListEx(@androidx.annotation.Nullable String payloadCallback, @androidx.annotation.Nullable String payloadSuccess,
                                   @androidx.annotation.Nullable String payloadError) {
    this.serviceLocator.getService(DeviceControllerApi.class).queryLanDeviceListEx(deviceId, new Callback<List<LanDevice>>() {
      @Override
      public void handle(List<LanDevice> lanDeviceList) {
        JSONArray returnJSONArray = new JSONArray();
        // A null or empty list is answered with "[]" instead of an error.
        if (lanDeviceList == null || lanDeviceList.isEmpty()) {
          sendCallback(payloadSuccess, payloadCallback, returnJSONArray.toString());
          return;
        }

        // Each device is copied field by field under fixed key names, some of them renamed, for
        // example apDeviceType becomes "apType" and blackList becomes "isInBlackList". A LanDevice
        // field reaches the page only if it gets a put here.
        for (LanDevice lanDevice : lanDeviceList) {
          JSONObject lanDeviceJSONObject = new JSONObject();
          lanDeviceJSONObject.put("name", lanDevice.getName());
          lanDeviceJSONObject.put("apType", lanDevice.getApDeviceType());
          lanDeviceJSONObject.put("ip", lanDevice.getIp());
          lanDeviceJSONObject.put("mac", lanDevice.getMac());
          lanDeviceJSONObject.put("connectInterface", lanDevice.getConnectInterface());
          lanDeviceJSONObject.put("powerLevel", lanDevice.getPowerLevel());
          lanDeviceJSONObject.put("onlineTime", lanDevice.getOnlineTime());
          lanDeviceJSONObject.put("speedupState", lanDevice.getSpeedupState());
          lanDeviceJSONObject.put("apMac", lanDevice.getApMac());
          lanDeviceJSONObject.put("upSpeed", lanDevice.getUpSpeed());
          lanDeviceJSONObject.put("downSpeed", lanDevice.getDownSpeed());
          lanDeviceJSONObject.put("isInBlackList", lanDevice.isBlackList());
          lanDeviceJSONObject.put("upLimitSpeed", lanDevice.getUpLimitSpeed());
          lanDeviceJSONObject.put("downLimitSpeed", lanDevice.getDownLimitSpeed());
          lanDeviceJSONObject.put("online", lanDevice.isOnline());
          lanDeviceJSONObject.put("downlinkNegotiationRate", lanDevice.getDownLinkNegotiationRate());
          lanDeviceJSONObject.put("uplinkNegotiationRate", lanDevice.getUpLinkNegotiationRate());
          lanDeviceJSONObject.put("isAp", lanDevice.isAp());
          lanDeviceJSONObject.put("lastOnlineTime", lanDevice.getLastOnlineTime());
          lanDeviceJSONObject.put("lastOfflineTime", lanDevice.getLastOfflineTime());
          lanDeviceJSONObject.put("lanMac", lanDevice.getLanMac());
          lanDeviceJSONObject.put("model", lanDevice.getModel());

          returnJSONArray.add(lanDeviceJSONObject);
        }
        sendCallback(payloadSuccess, payloadCallback, returnJSONArray.toString());
      }

      @Override
      public void exception(ActionException actionException) {
        sendError(payloadError, payloadCallback, actionException);
      }
    });
  }

  /**
   * 查询接入设备类型
   *
   * @param params 字符串列表的JSON
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void queryLanDeviceManufacturingInfoList(@androidx.annotation.NonNull String params, @androidx.annotation.Nullable String payloadCallback,
                                                  @androidx.annotation.Nullable String payloadSuccess, String payloadError) {
    if (params == null) {
      throw new IllegalArgumentException("param is marked non-null but is null");
    }
    // params must be a JSON array of strings. Example: ["aa","bb"] becomes a two-item list that is
    // passed to the service as is.
    List<String> macList = JsonParser.parseList(params, String.class);
    this.serviceLocator.getService(DeviceControllerApi.class)
            .queryLanDeviceManufacturingInfoList(deviceId, macList, new Callback<List<DeviceTypeInfo>>() {
              @Override
              public void handle(List<DeviceTypeInfo> deviceTypeInfos) {
                sendCallback(payloadSuccess, payloadCallback, JSON.toJSONString(deviceTypeInfos));
              }

              @Override
              public void exception(ActionException actionException) {
                sendError(payloadError, payloadCallback, actionException);
              }
            });
  }

  /**
   * 查询Segment段网速结果
   *
   * @param param 获取结果的参数传递
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void querySegmentSpeedProcessResult(@androidx.annotation.NonNull String param, @androidx.annotation.Nullable String payloadCallback,
                                             @androidx.annotation.Nullable String payloadSuccess, String payloadError) {
    if (param == null) {
      throw new IllegalArgumentException("param is marked non-null but is null");
    }
    QuerySegmentSpeedProcessParam queryParam = new QuerySegmentSpeedProcessParam();
    // Stays false when the key is absent, because fastjson's getBooleanValue returns false for a
    // missing key.
    boolean isTestRemoteSta = false;
    try {
      final JSONObject jsonPayload = JsonParser.parseJsonObject(param);
      String taskId = ParamUtils.getStringOrEmpty(jsonPayload, "taskId");
      isTestRemoteSta = jsonPayload.getBooleanValue("isTestRemoteSta");
      queryParam.setTaskId(taskId);
      SensitiveLogger.info(TAG72,"query process result task id:" + taskId);
      // The raw indexList array is handed over as it is; if the key is absent, the array is null.
      queryParam.setIndexList(jsonPayload.getJSONArray("indexList"));
    } catch (JSONException e) {
      SensitiveLogger.error(TAG72, "querySegmentSpeedProcessResult parse param error");
      sendError(payloadError, payloadCallback, new ActionException("-5"));
      return;
    }

    // Holds at most one entry, the helper's first real-time speed, which is later put in front of
    // the phone or gateway results.
    List<SegmentSpeedProcessResult> segmentDownloadSpeedList = new ArrayList<>();

    // Only tasks the helper owns get local handling. While the helper is testing, its whole
    // real-time list is the reply and nothing else is queried. Once testing stops, only its first
    // entry is kept.
    if (this.perfTestHelperLazy.get().containsTask(queryParam.getTaskId())) {
      if (this.perfTestHelperLazy.get().isTesting()) {
        SensitiveLogger.info(TAG72, "callback STA upload speed");
        sendCallback(payloadSuccess, payloadCallback, JSON.toJSONString(this.perfTestHelperLazy.get().getRealTimeSpeed()));
        return;
      }
      if (!this.perfTestHelperLazy.get().getRealTimeSpeed().isEmpty()) {
        segmentDownloadSpeedList.add(this.perfTestHelperLazy.get().getRealTimeSpeed().get(0));
      }
    }

    // Inside the phone window, a local query is answered from local speeds only. A remote-STA
    // query resets the window and goes on to the gateway query.
    if (this.phoneNetworkSpeedObserver.isWithinWindow(System.currentTimeMillis())) {
      if (!isTestRemoteSta) {
        callbackStaDownloadSpeed(segmentDownloadSpeedList, payloadSuccess,payloadCallback, queryParam);
        return;
      }
      else {
        this.phoneNetworkSpeedObserver.reset();
      }
    }

    // The helper maps the page's task id to the gateway's task id. Example: page id "A" mapped to
    // "B" sends the query with "B". An empty mapping means the gateway id is not known yet, so
    // scheduleRetry answers after three seconds.
    if (this.perfTestHelperLazy.get().containsTask(queryParam.getTaskId())) {
      final String taskId = this.perfTestHelperLazy.get().getTaskIdMap().get(queryParam.getTaskId());
      if (SdkStringUtils.isEmpty(taskId)) {
        scheduleRetry(payloadCallback, payloadError);
        return;
      }
      queryParam.setTaskId(taskId);
    }

    // Reached when the phone window is closed or the query is for a remote STA. The gateway's
    // results are returned with the helper entry, if any, at the front.
    querySegmentProcessAndRespond(queryParam, segmentDownloadSpeedList, payloadSuccess, payloadError, payloadCallback);
  }

  /**
   * 发起rest请求，本地登录时改走tcp请求
   *
   * @param payload 前端传递来的参数
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void rest(String payload, @androidx.annotation.Nullable String payloadCallback, @androidx.annotation.Nullable String payloadSuccess,
                   @androidx.annotation.Nullable String payloadError) {
    final ApiRequest r;
    JSONObject payloadJson;
    try {
      payloadJson = JsonParser.parseJsonObject(payload);
      // Defaults to false when the preference was never stored, so the REST path is the default.
      final boolean localLogin = this.sharedPreferences.getBoolean2("is_local_login", false);
      if (!localLogin) {
        // The REST request is built from the whole payload, and its base URL is taken from the
        // stored "mac" preference.
        r = new ApiRequest(payloadJson);
        r.setBaseUrl(this.sharedPreferences.getString2("mac"));
      }
      else {
        // On local login only the "data" object is forwarded, as a JSON string, to the TCP path.
        // The true flag makes the reply Base64-wrapped with errCode "0".
        String jsonData = payloadJson.getJSONObject("data").toJSONString();
        sendTcpRequest(true, jsonData, payloadCallback, payloadSuccess, payloadError);
        return;
      }
    } catch (JSONException e) {
      SensitiveLogger.error(TAG72, "failed to parse json on rest");
      sendError(payloadError, payloadCallback, new ActionException("-5"));
      return;
    }

    try {
      // onSuccess answers with the response object's string form; onError logs the error and
      // passes it to the page.
      this.restClientProvider.get().sendJsonRequest(r, new Response.Listener<JSONObject>() {
        @Override
        public void onSuccess(JSONObject o) {
          sendCallback(payloadSuccess, payloadCallback, o.toString());
        }

        @Override
        public void onError(ActionException actionException) {
          SensitiveLogger.errorWithThrowable(TAG72, "rest exception: ", actionException);
          sendError(payloadError, payloadCallback, actionException);
        }
      });
    } catch (JSONException e) {
      // A JSONException thrown while sending is only logged here, and no reply goes to the page
      // from this catch.
      SensitiveLogger.error(TAG72, "failed to parse json on rest");
    }
  }

  /**
   * 获取测速配置信息
   *
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void segmentGetTestConfig(@androidx.annotation.Nullable String payloadCallback, @androidx.annotation.Nullable String payloadSuccess,
                                   @androidx.annotation.Nullable String payloadError) {
    // The delegate's JSONObject result is passed on as its string form, with no change.
    this.bridgeDelegate2.querySegmentSpeedTestConfigManagement(new Callback<JSONObject>() {
      @Override
      public void handle(JSONObject result) {
        sendCallback(payloadSuccess, payloadCallback, result.toString());
      }

      @Override
      public void exception(ActionException e) {
        sendError(payloadError, payloadCallback, e);
      }
    });
  }

  /**
   * 获取测速历史记录
   *
   * @param param 请求参数
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void segmentGetTestHistoryRecord(@androidx.annotation.Nullable String param, @androidx.annotation.Nullable String payloadCallback,
                                          @androidx.annotation.Nullable String payloadSuccess, String payloadError) {
    // param is passed to the delegate unparsed, so its format is decided there.
    this.bridgeDelegate2.querySegmentSpeedTestHistoryRecord(param, new Callback<JSONObject>() {
      @Override
      public void handle(JSONObject result) {
        sendCallback(payloadSuccess, payloadCallback, result.toString());
      }

      @Override
      public void exception(ActionException e) {
        sendError(payloadError, payloadCallback, e);
      }
    });
  }

  /**
   * 获取Segment段测速结果列表
   *
   * @param param 包含taskId的参数
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void segmentGetTestResult(String param, @androidx.annotation.Nullable String payloadCallback, @androidx.annotation.Nullable String payloadSuccess,
                                   String payloadError) {
    // A malformed param leaves the task id unset; the result is still fetched with that empty
    // param.
    GetSegmentSpeedResultParam fetchParam = parseSegmentResultParam(param);

    fetchSegmentResult(fetchParam, new Callback<JSONObject>() {
      @Override
      public void handle(JSONObject fetch) {
        try {
          // Only the "segmentSpeedResultList" array is returned. A JSONException while reading it
          // answers "-5".
          sendCallback(payloadSuccess, payloadCallback, fetch.getJSONArray("segmentSpeedResultList")
                  .toString());
        } catch (JSONException e) {
          SensitiveLogger.error(TAG72, "segmentGetTestResult Parse json exception");
          sendError(payloadError, payloadCallback, new ActionException("-5"));
        }
      }

      @Override
      public void exception(ActionException e) {
        sendError(payloadError, payloadCallback, e);
      }
    });
  }

  /**
   * 保存测速记录
   *
   * @param payload 测速记录内容
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void segmentSaveTestRecord(@androidx.annotation.Nullable String payload, @androidx.annotation.Nullable String payloadCallback,
                                    @androidx.annotation.Nullable String payloadSuccess, String payloadError) {
    // The record payload is passed to the delegate unparsed.
    this.bridgeDelegate2.saveSegmentSpeedTestRecord(payload, new Callback<JSONObject>() {
      @Override
      public void handle(JSONObject result) {
        sendCallback(payloadSuccess, payloadCallback, result.toString());
      }

      @Override
      public void exception(ActionException e) {
        sendError(payloadError, payloadCallback, e);
      }
    });
  }

  /**
   * 下发Segment段测速任务
   *
   * @param param 测速参数
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void segmentStartTest(String param, @androidx.annotation.Nullable String payloadCallback,
                               @androidx.annotation.Nullable String payloadSuccess, @androidx.annotation.Nullable String payloadError) {
    final List<StartSegmentSpeedTestParam> obtainList = new ArrayList<>();
    boolean supportPrbs = false;
    try {
      JSONObject jsonObj = JsonParser.parseJsonObject(param);
      // A missing "segmentTestSpeedSettingList" leaves the list empty, and the start is still sent
      // with no entries.
      JSONArray settingList = JsonParser.getArray(jsonObj, "segmentTestSpeedSettingList");
      supportPrbs = jsonObj.getBooleanValue("supportPrbs");
      if (settingList != null) {
        for (int i = 0; i < settingList.size(); i++) {
          JSONObject obj = settingList.getJSONObject(i);
          // Each entry is parsed as a whole, and then its four tool and protocol fields are
          // replaced with values built from integer indexes. fastjson's getIntValue gives 0 for a
          // missing key, so a missing index becomes index 0.
          final StartSegmentSpeedTestParam startSegmentSpeedTestParam = JsonParser.parseObject(obj.toString(),
                  StartSegmentSpeedTestParam.class);
          startSegmentSpeedTestParam.setUploadTestTool(UpLoadTool.createUpLoadToolByindex(obj.getIntValue("uploadTestTool")));
          startSegmentSpeedTestParam.setUploadTestProtocol(UpLoadProtocol.createUpLoadProtocolByindex(obj.getIntValue("uploadTestProtocol")));
          startSegmentSpeedTestParam.setDownloadTestTool(DownLoadTool.createDownLoadToolByindex(obj.getIntValue("downloadTestTool")));
          startSegmentSpeedTestParam.setDownloadTestProtocol(DownLoadProtocol.createDownLoadProtocolByindex(obj.getIntValue("downloadTestProtocol")));
          obtainList.add(startSegmentSpeedTestParam);
        }
      }
    }
    catch (JSONException e) {
      SensitiveLogger.error(TAG72, "segmentStartTest is failed");
      sendError(payloadError, payloadCallback, new ActionException("-5"));
      return;
    }
    applyPrbsTool(supportPrbs, obtainList);
    // Cleared before the request so that a code from an earlier start cannot steer a scheduleRetry
    // reply for this test.
    this.lastErrorCode = EMPTY;
    this.serviceLocator.getService(ISegmentTestSpeedService.class)
            .startSegmentSpeedTest(this.deviceId, obtainList, new Callback<StartSegmentSpeedTestResult>() {
      @Override
      public void handle(StartSegmentSpeedTestResult start) {
        SensitiveLogger.infoFormat(TAG72, "startSegmentSpeedTest success taskID: %s", start.getTaskID());
        JSONObject resultObj = new JSONObject();
        // The reply is {"resultCode":..., "taskId":...}. The page uses this taskId in later
        // process, result and stop calls.
        resultObj.put("resultCode", start.getResult());
        resultObj.put("taskId", start.getTaskID());
        sendCallback(payloadSuccess, payloadCallback, resultObj.toString());
        AppJSBridge.this.lastErrorCode = EMPTY;
      }

      @Override
      public void exception(ActionException e) {
        SensitiveLogger.infoFormat(TAG72, "startSegmentSpeedTest exception: %s", e.toString());
        // Stores the failure code for scheduleRetry. If it is "-3", a later retry passes that code
        // to the page.
        AppJSBridge.this.lastErrorCode = e.getErrorCode();
        sendError(payloadError, payloadCallback, e);
      }
    });
  }

  /**
   * 终止进行中的专项测速
   *
   * @param payload Segment测速的相关的参数
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void segmentStopTest(String payload, @androidx.annotation.Nullable String payloadCallback, @androidx.annotation.Nullable String payloadSuccess,
                              @androidx.annotation.Nullable String payloadError) {
    final StopSegmentSpeedTestParam stopParam = new StopSegmentSpeedTestParam();
    StringBuilder indexBuilder = new StringBuilder();
    try {
      final JSONObject jsonPayload = JsonParser.parseJsonObject(payload);
      // Unlike the result queries, this reads the task id with ParamUtils.getParameter, not
      // getStringOrEmpty.
      String taskId = ParamUtils.getParameter(jsonPayload,TASK_ID_KEY);
      SensitiveLogger.info(TAG72, "JS stop task: " + taskId);
      stopParam.setTaskId(taskId);

      final JSONArray indexJsonArray = JsonParser.getArray(jsonPayload, "indexList");
      // Every index is followed by a comma, so ["1","2"] becomes "1,2,".
      for (int i = 0; i < indexJsonArray.size(); i++) {
        indexBuilder.append(indexJsonArray.getString(i));
        indexBuilder.append(',');
      }
    } catch (JSONException e) {
      // A parse failure is only logged. The stop request is still sent with whatever task id and
      // indexes were set before the failure.
      SensitiveLogger.error(TAG72, "segmentStopTest Parse json exception");
    }
    stopParam.setIndexList(indexBuilder.toString());
    this.serviceLocator.getService(ISegmentTestSpeedService.class)
            .stopSegmentSpeedTest(this.deviceId, stopParam, new Callback<StopSegmentSpeedTestResult>() {
              @Override
              public void handle(StopSegmentSpeedTestResult stop) {
                SensitiveLogger.info(TAG72, "segmentStopTest success, task:" + stopParam.getTaskId());
                // The success reply carries no data from the stop result.
                sendSuccess(payloadSuccess, payloadCallback);
              }

              @Override
              public void exception(ActionException e) {
                SensitiveLogger.error(TAG72, "segmentStopTest" + e.toString());
                sendError(payloadError, payloadCallback, e);
              }
            });
  }

  /**
   * 设置网关ACS启动
   *
   * @param param 参数的内容
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void setGatewayAcsStart(@androidx.annotation.NonNull String param, @androidx.annotation.Nullable String payloadCallback,
                                 @androidx.annotation.Nullable String payloadSuccess, String payloadError) {
    final SetGatewayAcsStartParam acsStartParam;
    if (param == null) {
      throw new IllegalArgumentException("gatewayAcsStartParam is marked non-null but is null");
    }
    else {
      acsStartParam = new SetGatewayAcsStartParam();
    }
    try {
      JSONObject jsonObj = JsonParser.parseJsonObject(param);
      String radioType = ParamUtils.getStringOrEmpty(jsonObj, "radioType");
      // radioType must match an enum constant name exactly, case included. An empty or unknown
      // value leaves the radio type at the param's default.
      for (RadioType value : RadioType.values()) {
        if (value.name().equals(radioType)) {
          acsStartParam.setRadioType(value);
          break;
        }
      }
    }
    catch (JSONException e) {
      SensitiveLogger.error(TAG72, "setGatewayAcsStart failed");
      sendError(payloadError, payloadCallback, new ActionException("-5"));
      return;
    }
    this.serviceLocator.getService(GatewayApi.class)
            .setGatewayAcsStart(this.deviceId, acsStartParam, new Callback<SetGatewayAcsStartResult>() {
              @Override
              public void handle(SetGatewayAcsStartResult result) {
                // Only success is reported; the result object is not sent to the page.
                sendSuccess(payloadSuccess, payloadCallback);
              }

              @Override
              public void exception(ActionException e) {
                sendError(payloadError, payloadCallback, e);
              }
            });
  }

  /**
   * tcp请求api接口
   *
   * @param payload 请求参数
   * @param payloadCallback 回调标识码
   * @param payloadSuccess 成功回调
   * @param payloadError 失败回调
   */
  @JavascriptInterface
  public void tcpRequest(String payload, String payloadCallback, String payloadSuccess, String payloadError) {
    // Passes the whole payload as the TCP body with the flag false, so the page gets the raw
    // response string. rest, by contrast, sends only its "data" object and wraps the reply.
    sendTcpRequest(false, payload, payloadCallback, payloadSuccess, payloadError);
  }

  /**
   * 将Segment段测速结果转换为JSONObject的回调
   */
  private static class SegmentResultCallback implements Callback<SegmentSpeedResult> {

    /**
     * The caller's callback, which receives the converted object or the forwarded exception. No
     * null check is made, so fetchSegmentResult callers must pass a non-null callback.
     */
    private final Callback<JSONObject> callback;

    SegmentResultCallback(Callback<JSONObject> callback) {
      this.callback = callback;
    }

    @Override
    public void handle(SegmentSpeedResult segmentSpeedResult) {
      JSONObject jsonObject = null;
      try {
        // The result is serialized and then parsed again, which gives a JSONObject whose entries
        // can be changed before it is handed on.
        jsonObject = JsonParser.parseJsonObject(JSON.toJSONString(segmentSpeedResult));
        JSONArray settingList = JsonParser.getArrayField(jsonObject, "segmentSpeedResultList");
        for (int i = 0; i < settingList.size(); i++) {
          JSONObject obj = settingList.getJSONObject(i);
          // Each entry's two remote-address fields are put back with the value
          // ParamUtils.getRequiredParameter returns for them.
          obj.put("downloadRemoteAddr", ParamUtils.getRequiredParameter(obj, "downloadRemoteAddr"));
          obj.put("uploadRemoteAddr", ParamUtils.getRequiredParameter(obj, "uploadRemoteAddr"));
        }
      } catch (JSONException e) {
        // Only logged. If the first parse fails, jsonObject stays null; if a later step fails, the
        // object keeps any entries already changed.
        SensitiveLogger.debug(TAG72, "parse json failed!");
      }

      // The wrapped callback always receives an object: a parse failure gives an empty JSONObject,
      // never null.
      this.callback.handle((jsonObject == null) ? new JSONObject() : jsonObject);
    }

    @Override
    public void exception(ActionException actionException) {
      // Gateway errors reach the caller unchanged, with no conversion.
      this.callback.exception(actionException);
    }
  }
}
