/*
 * Implements the SDK's system-service calls: per-family notification settings, latest app version
 * queries, feedback submission with optional log and screenshot uploads, and the app-config
 * handle. Each public entry point builds an AspectJ join point and runs a static body through a
 * guard. The guard checks SDK initialization and, when FailedInQuietAspect accepts a thrown error,
 * reports it to every Callback argument instead of throwing. Each sent request carries a request
 * code in its retry count. processResult later switches on that code to parse the server reply for
 * the caller's callback. Feedback runs as a chain: save the text, then the log-upload hook, then
 * the screenshot upload, then the FeedbackResult is posted on the main thread.
 */
package unnamed;

import androidx.annotation.Keep;
import javax.inject.Inject;
import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigInfoHandleCache;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.FeedbackType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Abstract base. A subclass supplies uploadLogFile, and the feedback chain only moves past the log
 * step when that override reports through onUploadLogResult or onUploadLogFailed.
 */
public abstract class BaseSystemService extends BaseDelegateService implements AppConfigService
{
    /**
     * Static join-point descriptors, one per wrapped public method. They are built once in the
     * static initializer, and Factory.makeJP combines one with the call's arguments on every call.
     */
    private static JoinPoint.StaticPart JP_GET_NOTIFICATION_CONFIG;

    private static JoinPoint.StaticPart JP_SET_NOTIFICATION_CONFIG;

    private static JoinPoint.StaticPart JP_PROCESS_RESULT;

    /**
     * Descriptor used by getLatestAppVersion, the variant that takes an IsNeedForceUpdateParam.
     */
    private static JoinPoint.StaticPart JP_GET_LATEST_APP_VERSION_PARAM;

    /**
     * Descriptor used by queryLatestAppVersion, the callback-only variant.
     */
    private static JoinPoint.StaticPart JP_GET_LATEST_APP_VERSION;

    private static JoinPoint.StaticPart JP_FEEDBACK;

    /**
     * Descriptor used by registerConfigHandle.
     */
    private static JoinPoint.StaticPart JP_REGISTER_APP_CONFIG_HANDLE;

    /**
     * Descriptor used by refreshAppConfig.
     */
    private static JoinPoint.StaticPart JP_UNREGISTER_APP_CONFIG_HANDLE;

    /**
     * Timeout handed to uploader.uploadFile for the screenshot upload in uploadScreenshot.
     */
    private static final int UPLOAD_TIMEOUT_MS = 30000;

    /**
     * Request codes. Each is stored in a Request through withRetryCount when it is sent, and read
     * back with getRetryCount in processResult to choose the reply parser. dispatchRequestBody
     * matches several of these by their literal values rather than by name, so changing a constant
     * also means changing the matching case label there.
     */
    protected static final int REQ_USER_FAMILY_INFO = 15001;

    protected static final int REQ_SET_NOTIFICATION_CONFIG = 15002;

    protected static final int REQ_LATEST_APP_VERSION = 15003;

    /**
     * Replies with this code go to handleFeedbackId, which yields the feedbackId string that
     * starts the upload chain.
     */
    protected static final int REQ_SAVE_FEEDBACK = 15004;

    protected static final int REQ_USER_FEEDBACKS = 15005;

    protected static final int REQ_EVALUATE = 15006;

    protected static final int REQ_FEEDBACK_DETAIL = 15007;

    /**
     * Replies tagged with this code are parsed into an OfflineNotification by
     * handleOfflineNotification.
     */
    protected static final int REQ_OFFLINE_NOTIFICATION = 15008;

    protected static final int REQ_GATEWAY_OFFLINE_NOTIFICATION = 15009;

    /**
     * Replies tagged with this code are parsed by handleDeviceAccState.
     */
    protected static final int REQ_DEVICE_ACC_STATE = 15010;

    /**
     * Replies tagged with this code are answered by handleFeedbackAck without reading the body.
     */
    protected static final int REQ_FEEDBACK_LIST = 15011;

    private static final String TAG = BaseSystemService.class.getName();

    /**
     * A notify-flag value that handleNotificationConfig maps to NotificationStatus.NOTBIND instead
     * of passing it to valueOf; valueOf is only used for other values.
     */
    private static final String NOT_CONFIG = "NOTCONFIG";

    /**
     * Builds the parameter object for every request sent here and parses the user-feedback list
     * reply.
     */
    @Inject
    protected SystemWrapper paramBuilder;

    /**
     * Supplies the login bean whose family lookup by device id gates both notification-config
     * calls.
     */
    @Inject
    protected UserSdkCache sessionManager;

    /**
     * Performs the screenshot file upload for the feedback chain.
     */
    @Inject
    protected FileTransferManager uploader;


    /**
     * In this class it is only exposed through getCommonService.
     */
    @Inject
    protected LoginBeanManager commonService;

    /**
     * The evaluate reply carries nothing this parser reads, so reaching it is treated as success
     * and the caller gets an EvaluateResult marked successful.
     */
    private void handleEvaluate(Callback<EvaluateResult> callback)
    {
        EvaluateResult result = new EvaluateResult();
        result.setSuccess(true);
        callback.handle(result);
    }


    /**
     * Runnable posted to the main looper as the last step of the feedback chain. It lets the
     * caller's callback receive the accumulated FeedbackResult on the main thread.
     */
    private static final class FeedbackResultDispatcher implements Runnable
    {
        private final FeedbackUploadTask task;

        FeedbackResultDispatcher(FeedbackUploadTask task)
        {
            this.task = task;
        }

        @Override
        public void run()
        {
            // Reads the task's private fields directly, which is allowed because both classes are
            // nested in the same outer class.
            task.resultCallback.handle(task.feedbackResult);
        }
    }

    /**
     * First-stage dispatch for the feedback-related codes 15004 to 15007. It returns true when it
     * consumed the reply, so dispatchRequestBody skips its own switch, and false for every other
     * code. Example: a request tagged 15005 goes to handleUserFeedbacks and returns true.
     */
    private boolean handleRequestCode(Request request, JSONObject returnParameter,
                                      Callback callback)
    {
        // The retry count holds the request code that withRetryCount set when the request was
        // built.
        switch (request.getRetryCount())
        {
            case REQ_SAVE_FEEDBACK: {
                handleFeedbackId(returnParameter, callback);
            }
            return true;

            case REQ_USER_FEEDBACKS: {
                handleUserFeedbacks(returnParameter, callback);
            }
            return true;

            case REQ_EVALUATE: {
                handleEvaluate(callback);
            }
            return true;

            case REQ_FEEDBACK_DETAIL: {
                handleFeedbackDetail(returnParameter, callback);
            }
            return true;

            default: {
                return false;
            }
        }
    }

    /**
     * The deviceAccState field is read as a JSON string and parsed into a DeviceAccState for the
     * callback.
     */
    private void handleDeviceAccState(JSONObject returnParameter, Callback callback)
    {
        String deviceAccState = ParamUtils.getStringOrEmpty(returnParameter, "deviceAccState");
        callback.handle(JsonParser.parseObject(deviceAccState, DeviceAccState.class));
    }

    /**
     * Uses only the first entry of feedbackList. An absent or empty list still answers the
     * callback with an empty UserFeedback, and so does a JSONException while reading, rather than
     * reporting an error.
     */
    private void handleFeedbackDetail(JSONObject returnParameter,
                                      Callback<UserFeedback> callback)
    {
        UserFeedback userFeedback = new UserFeedback();
        try
        {
            JSONArray feedbacks = returnParameter.getJSONArray("feedbackList");
            if (feedbacks != null && feedbacks.size() > 0)
            {
                JSONObject retFeedback = feedbacks.getJSONObject(0);
                // The entry's parsing uses restUtil alongside the JSON object.
                userFeedback = new UserFeedback(retFeedback, restUtil);
            }
        }
        catch (JSONException e)
        {
            SensitiveLogger.error(TAG, "callbackGetFeedbackDetail failed");
        }
        callback.handle(userFeedback);
    }

    /**
     * In the feedback flow the callback here is a FeedbackUploadCallback, so this string is what
     * starts the log and screenshot steps.
     */
    private void handleFeedbackId(JSONObject returnParameter, Callback<String> callback)
    {
        callback.handle(ParamUtils.getStringOrEmpty(returnParameter, "feedbackId"));
    }

    /**
     * Logs the raw reply, then fails with an ActionException unless errCode equals "0". Each
     * notify flag is only applied when non-empty. Example: smsNotifyFlag NOTCONFIG with an empty
     * emailNotifyFlag gives sms NOTBIND and leaves email unset.
     */
    private void handleNotificationConfig(JSONObject returnParameter,
                                          Callback<NotificationConfig> callback)
    {
        SensitiveLogger.info(TAG, returnParameter.toString());

        String errCode = ParamUtils.getParameter(returnParameter, "errCode");
        if (!errCode.equals("0"))
        {
            callback.exception(new ActionException("-99999"));
        }
        else
        {
            NotificationConfig notificationConfig = new NotificationConfig();
            String msg = ParamUtils.getParameter(returnParameter, "smsNotifyFlag");
            String emailMsg = ParamUtils.getParameter(returnParameter, "emailNotifyFlag");
            if (SdkStringUtils.isNotEmpty(msg))
            {
                // valueOf throws IllegalArgumentException for a name that is not a constant. That
                // exception escapes to the processResult guard rather than reaching the callback
                // directly.
                NotificationStatus ns = NOT_CONFIG.equals(msg)
                        ? NotificationStatus.NOTBIND
                        : NotificationStatus.valueOf(msg);
                notificationConfig.setSms(ns);
            }
            if (SdkStringUtils.isNotEmpty(emailMsg))
            {
                NotificationStatus ns = NOT_CONFIG.equals(emailMsg)
                        ? NotificationStatus.NOTBIND
                        : NotificationStatus.valueOf(emailMsg);
                notificationConfig.setEmail(ns);
            }
            callback.handle(notificationConfig);
        }
    }

    /**
     * A null reply and an empty ontDisconnetMsg both yield an OfflineNotification with no set
     * applied. Otherwise each channel is matched by substring, so "APP,EMAIL" gives {APP, EMAIL};
     * separators and order do not matter, and other words are ignored.
     */
    private void handleOfflineNotification(JSONObject returnParameter,
                                           Callback<OfflineNotification> callback)
    {
        OfflineNotification offlineNotification = new OfflineNotification();
        if (returnParameter == null)
        {
            callback.handle(offlineNotification);
            return;
        }
        String ontDisconnetMsg = ParamUtils.getParameter(returnParameter, "ontDisconnetMsg");
        if (SdkStringUtils.isEmpty(ontDisconnetMsg))
        {
            callback.handle(offlineNotification);
        }
        else
        {
            // Capacity 3 fits the three channels that can be added.
            Set<NotificationType> notificationSet = new HashSet<>(3);
            if (ontDisconnetMsg.contains("APP"))
            {
                notificationSet.add(NotificationType.APP);
            }
            if (ontDisconnetMsg.contains("SMS"))
            {
                notificationSet.add(NotificationType.SMS);
            }
            if (ontDisconnetMsg.contains("EMAIL"))
            {
                notificationSet.add(NotificationType.EMAIL);
            }
            offlineNotification.setNotificationSet(notificationSet);
            callback.handle(offlineNotification);
        }
    }

    /**
     * Parsing is delegated to paramBuilder, which gets restUtil along with the reply.
     */
    private void handleUserFeedbacks(JSONObject returnParameter,
                                     Callback<GetUserFeedbacksResult> callback)
    {
        callback.handle(paramBuilder.parseUserFeedbacks(returnParameter, restUtil));
    }

    /**
     * Used for the feedback-list code. The reply body is not read and the callback gets a
     * successful BaseResult.
     */
    private void handleFeedbackAck(Callback callback)
    {
        BaseResult baseResult = new BaseResult();
        baseResult.setSuccess(true);
        callback.handle(baseResult);
    }

    /**
     * The reply body is ignored; reaching this parser means the POST from
     * setUserFamilyNotification came back without an error.
     */
    private void handleSetNotificationConfig(Callback<SetNotificationConfigResult> callback)
    {
        SetNotificationConfigResult baseResult = new SetNotificationConfigResult();
        baseResult.setSuccess(true);
        callback.handle(baseResult);
    }

    /**
     * As with the notification setter, only reaching this parser counts; nothing in the reply is
     * read.
     */
    private void handleSetGatewayOfflineNotification(
            Callback<SetGateWayOfflineNotificationResult> callback)
    {
        SetGateWayOfflineNotificationResult result = new SetGateWayOfflineNotificationResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Carries one feedback submission through the chain: the result being filled in, the caller's
     * callback, and two flags that dispatchFeedbackResult reads to pick the next step. checkFiles
     * sets the flags at construction, and the outer class's log handlers clear logFileReady.
     */
    public static final class FeedbackUploadTask
    {
        /**
         * Goes into the screenshot upload parameters. When the task comes from feedback(), it is
         * the string delivered by the save-feedback reply.
         */
        private final String deviceId;

        private final FeedbackInfo feedbackInfo;

        private final FeedbackResult feedbackResult;

        private final Callback<FeedbackResult> resultCallback;

        /**
         * True while a log upload is still pending. onUploadLogResult and onUploadLogFailed write
         * it directly.
         */
        private boolean logFileReady;

        /**
         * True when a screenshot path was given and the file exists.
         */
        private boolean screenshotReady;

        public FeedbackUploadTask(String deviceId, FeedbackInfo feedbackInfo,
                                  FeedbackResult feedbackResult,
                                  Callback<FeedbackResult> resultCallback)
        {
            this.deviceId = deviceId;
            this.feedbackInfo = feedbackInfo;
            this.feedbackResult = feedbackResult;
            this.resultCallback = resultCallback;
            // Runs during construction, so the flags and any missing-file reasons are in place
            // before the first dispatch.
            checkFiles();
        }

        /**
         * For each non-empty path, a missing file records "-5" as that file's failure reason in
         * the result and leaves its flag false, while an existing file sets the flag. Example: a
         * missing log file and an existing screenshot give logFileReady false and screenshotReady
         * true, so dispatch goes straight to the screenshot.
         */
        private void checkFiles()
        {
            String fileUrl = feedbackInfo.getLogFileUrl();
            if (SdkStringUtils.isNotEmpty(fileUrl))
            {
                File file = new File(fileUrl);
                if (!file.exists())
                {
                    feedbackResult.setLogFailedReason("-5");
                }
                else
                {
                    logFileReady = true;
                }
            }
            String screenshotUrl = feedbackInfo.getScreenshotFileUrl();
            if (SdkStringUtils.isNotEmpty(screenshotUrl))
            {
                File file = new File(screenshotUrl);
                if (!file.exists())
                {
                    feedbackResult.setScreenshotFailedReason("-5");
                }
                else
                {
                    screenshotReady = true;
                }
            }
            SensitiveLogger.infoFormat(TAG, "feedbackResult: %s", String.valueOf(this.feedbackResult));
        }

        public boolean isLogFileReady()
        {
            return logFileReady;
        }

        public boolean isScreenshotReady()
        {
            return screenshotReady;
        }

        public Callback<FeedbackResult> getResultCallback()
        {
            return resultCallback;
        }

        public String getDeviceId()
        {
            return deviceId;
        }

        public FeedbackInfo getFeedbackInfo()
        {
            return feedbackInfo;
        }

        public FeedbackResult getFeedbackResult()
        {
            return feedbackResult;
        }
    }

    @Keep
    public BaseSystemService()
    {
        //do nothing
    }

    /**
     * Returns true after it has reported an error to the callback, so the caller must stop. It
     * returns false when both the device id and the family are present. An empty deviceId is
     * checked first and gives "-5"; a null bean gives "016".
     */
    private boolean checkFamilyBean(String deviceId, Callback callback, FamilyBean bean)
    {
        if (SdkStringUtils.isEmpty(deviceId))
        {
            callback.exception(new ActionException("-5"));
            return true;
        }

        if (bean == null)
        {
            callback.exception(new ActionException("016"));
            return true;
        }
        return false;
    }

    /**
     * 上传图片文件引起 转换成UploadFile处理
     *
     * @param task 上传图片文件引起 转换成UploadFile处理
     */
    protected void uploadScreenshot(FeedbackUploadTask task)
    {
        // Reads everything from the task, so this step needs no state other than the task itself.
        FeedbackResult feedbackResult = task.getFeedbackResult();
        FeedbackInfo feedback = task.getFeedbackInfo();
        Callback callback = task.getResultCallback();
        //image file
        String fileName = new File(feedback.getScreenshotFileUrl()).getName();
        // Only the file's base name goes into the upload parameters; the full path is used to
        // build the UploadFile.
        JSONObject pictureParam = paramBuilder.buildUploadPictureParams(fileName,
                task.getDeviceId(),
                "picture");
        // restUtil joins this endpoint with pictureParam into the URL the screenshot is posted to.
        String downloadFileUrl = restUtil.buildUrl("rest/app/1.0/feedback/feedbackPictureUpload?",
                pictureParam);
        UploadFile uploadFile = new UploadFile(feedback.getScreenshotFileUrl());
        // The outcome goes to UploadResultCallback together with the shared FeedbackResult and the
        // caller's callback.
        uploader.uploadFile(downloadFileUrl,
                uploadFile,
                UPLOAD_TIMEOUT_MS,
                new UploadResultCallback(feedbackResult,
                        callback));
    }

    /**
     * Sends a GET for the family's info; bean must be non-null, which checkFamilyBean ensures in
     * the callers. The reply returns through processResult tagged REQ_USER_FAMILY_INFO and is
     * parsed by handleNotificationConfig.
     */
    protected void queryUserFamilyInfo(Callback<NotificationConfig> callback, FamilyBean bean)
    {
        JSONObject param = paramBuilder.buildUserFamilyParams(bean.getFamilyId());
        String url = "rest/app/1.0/userFamilyInfo";
        Request<NotificationConfig> request = new Request<>(this,
                Request.Method.GET,
                url,
                param,
                callback);
        sendRequest(request.withRetryCount(REQ_USER_FAMILY_INFO));
    }

    /**
     * POSTs to the same endpoint as queryUserFamilyInfo. The method and
     * REQ_SET_NOTIFICATION_CONFIG tell the two apart, so the reply goes to
     * handleSetNotificationConfig.
     */
    protected void setUserFamilyNotification(NotificationConfig config, FamilyBean bean,
                                             Callback<SetNotificationConfigResult> callback)
    {
        JSONObject param = paramBuilder.buildSetNotificationParams(bean.getFamilyId(),
                config.getSms(),
                config.getEmail());
        Request<SetNotificationConfigResult> request = new Request<>(this,
                Request.Method.POST,
                "rest/app/1.0/userFamilyInfo",
                param,
                callback);
        sendRequest(request.withRetryCount(REQ_SET_NOTIFICATION_CONFIG));
    }

    @Keep
    public SystemWrapper getParamBuilder()
    {
        return paramBuilder;
    }

    @Keep
    public UserSdkCache getSessionManager()
    {
        return sessionManager;
    }

    /**
     * First network step of the feedback chain. The feedback fields go out as GET parameters, and
     * the reply, tagged REQ_SAVE_FEEDBACK, becomes a feedbackId string in handleFeedbackId.
     */
    protected void uploadFeedbackInfo(String deviceId, FeedbackInfo feedback,
                                      Callback<String> callback)
    {

        JSONObject param = paramBuilder.buildSaveFeedbackParams(deviceId, feedback);
        String url = "rest/saveFeedbackInfo?";

        Request<String> request = new Request<>(this, Request.Method.GET, url, param, callback);
        sendRequest(request.withRetryCount(REQ_SAVE_FEEDBACK));
    }

    /**
     * Thin wrapper: the real work is in getNotificationConfigBody, run under the
     * FailedInQuietAspect guard.
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getNotificationConfig(String deviceId, Callback<NotificationConfig> callback)
    {
        // The join point records this call's arguments so the guard can later find the callback
        // among them.
        JoinPoint joinPoint = Factory.makeJP(JP_GET_NOTIFICATION_CONFIG, this, this, deviceId, callback);
        getNotificationConfigAspect(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * An override must end by calling onUploadLogResult or onUploadLogFailed. Those clear
     * logFileReady and re-enter dispatchFeedbackResult; without that call the screenshot step and
     * the final callback are never reached.
     */
    protected void uploadLogFile(FeedbackUploadTask task)
    {
        // 由具体子类实现
    }

    /**
     * Thin wrapper around setNotificationConfigBody under the same guard.
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void setNotificationConfig(String deviceId, NotificationConfig notificationConfig,
                                      Callback<SetNotificationConfigResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(JP_SET_NOTIFICATION_CONFIG, this, this,
                new Object[]{deviceId, notificationConfig, callback});
        setNotificationConfigAspect(this, deviceId, notificationConfig, callback, joinPoint,
                FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Receives a completed request with its reply parameters and routes them by the request's
     * code. An exception thrown while parsing is handed to the Callback arguments when
     * FailedInQuietAspect accepts it.
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void processResult(Request request, JSONObject returnParameter,
                              Callback callback)
    {
        JoinPoint joinPoint = Factory.makeJP(JP_PROCESS_RESULT, this, this,
                new Object[]{request, returnParameter, callback});
        dispatchRequestAspect(this, request, returnParameter, callback, joinPoint,
                FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Records the exception's error code as the log failure reason and clears logFileReady. The
     * next dispatch then moves on to the screenshot or the final delivery.
     */
    protected void onUploadLogFailed(ActionException e, FeedbackResult result,
                                     FeedbackUploadTask task)
    {
        result.setLogFailedReason(e.getErrorCode());
        SensitiveLogger.infoFormat(TAG, "FileUtil.upLoadFile exception: %s", String.valueOf(result));
        task.logFileReady = false;
        dispatchFeedbackResult(task);
    }

    protected void onUploadLogResult(String logResult, FeedbackResult result,
                                     FeedbackUploadTask task)
    {
        // "0" in any letter case counts as success. Any other value, including an empty string, is
        // stored as the failure reason.
        if ("0".equalsIgnoreCase(logResult))
        {
            result.setLogSuccess(true);
        }
        else
        {
            result.setLogFailedReason(logResult);
        }
        SensitiveLogger.infoFormat(TAG, "FileUtil.upLoadFile value: %s", String.valueOf(result));
        // Cleared before re-dispatching; left true, dispatchFeedbackResult would call
        // uploadLogFile again for the same task.
        task.logFileReady = false;
        dispatchFeedbackResult(task);
    }

    /**
     * Advances the feedback chain one step, with the log before the screenshot; when neither is
     * pending it posts the final result. FeedbackUploadCallback calls it once, and the log
     * handlers call it again. Being final, subclasses cannot override this step order.
     */
    final void dispatchFeedbackResult(FeedbackUploadTask task)
    {
        if (task.isLogFileReady())
        {
            uploadLogFile(task);
        }
        else if (task.isScreenshotReady())
        {
            uploadScreenshot(task);
        }
        else
        {
            // A new Handler on the main looper each time. The callback runs later on the main
            // thread, even when this is itself called on the main thread.
            new Handler(Looper.getMainLooper()).post(new FeedbackResultDispatcher(task));
        }
    }

    /**
     * 上传意见反馈信息和日志
     *
     * @param deviceId 设备ID
     * @param feedback 意见反馈信息
     * @param callback 意见反馈执行结果回调接口
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void feedback(String deviceId, FeedbackInfo feedback,
                         Callback<FeedbackResult> callback)
    {
        // The guarded body rejects an empty description before anything is sent.
        JoinPoint joinPoint = Factory.makeJP(JP_FEEDBACK, this, this,
                new Object[]{deviceId, feedback, callback});
        feedbackAspect(this, deviceId, feedback, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getLatestAppVersion(IsNeedForceUpdateParam param,
                                    Callback<LatestAppVersionInfo> callback)
    {
        // The guarded body sends a GET tagged 15003 whose reply is parsed by
        // parseLatestAppVersion.
        JoinPoint joinPoint = Factory.makeJP(JP_GET_LATEST_APP_VERSION_PARAM, this, this, param, callback);
        getLatestAppVersionParamAspect(this, param, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Copies five reply fields into LatestAppVersionInfo: verName, verCode, apkUrl, updateContent
     * and minSupportVerName. dispatchRequestBody calls it for code 15003, and being protected it
     * is also reachable from subclasses.
     */
    protected void parseLatestAppVersion(JSONObject returnParameter,
                                         Callback<LatestAppVersionInfo> callback)
    {
        LatestAppVersionInfo latestAppVersion = new LatestAppVersionInfo();
        latestAppVersion.setAppVersionName(ParamUtils.getStringOrEmpty(returnParameter, "verName"));
        latestAppVersion.setAppVersionCode(ParamUtils.getStringOrEmpty(returnParameter, "verCode"));
        latestAppVersion.setAppVersionUrl(ParamUtils.getStringOrEmpty(returnParameter, "apkUrl"));
        latestAppVersion.setAppVersionDescription(ParamUtils.getStringOrEmpty(returnParameter,
                "updateContent"));
        latestAppVersion.setMinSupportVerName(ParamUtils.getStringOrEmpty(returnParameter,
                "minSupportVerName"));

        callback.handle(latestAppVersion);
    }

    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void queryLatestAppVersion(Callback<LatestAppVersionInfo> callback)
    {
        // The body calls the public getLatestAppVersion with a null param, so the request passes
        // through a second guarded join point and a second init check.
        JoinPoint joinPoint = Factory.makeJP(JP_GET_LATEST_APP_VERSION, this, this, callback);
        getLatestAppVersionAspect(this, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 注册GetAppConfig
     *
     * @param handle AppConfigHandle
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void registerConfigHandle(AppConfigHandle handle)
    {
        // The body passes the handle to setHandle on the shared AppConfigInfoHandleCache
        // singleton.
        JoinPoint joinPoint = Factory.makeJP(JP_REGISTER_APP_CONFIG_HANDLE, this, this, handle);
        registerAppConfigHandleAspect(this, handle, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 通知并注销已注册的AppConfigHandle
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void refreshAppConfig()
    {
        // Uses the unregister descriptor. The body gives the current handle an empty tag and a
        // null config, then clears it from the cache.
        JoinPoint joinPoint = Factory.makeJP(JP_UNREGISTER_APP_CONFIG_HANDLE, this, this);
        unRegisterAppConfigHandleAspect(this, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Keep
    public FileTransferManager getUploader()
    {
        return uploader;
    }

    @Keep
    public LoginBeanManager getCommonService()
    {
        return commonService;
    }

    /**
     * Builds the join-point descriptors once, when the class initializes and so before any
     * instance exists, which means every wrapped call finds its descriptor ready. Each signature
     * gives the declaring type, the colon-joined parameter types and names, and the return type.
     */
    static
    {
        Factory factory = new Factory("BaseSystemService.java", BaseSystemService.class);
        JP_GET_NOTIFICATION_CONFIG = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getNotificationConfig",
                        "com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService",
                        "java.lang.String:com.huawei.netopen.mobile.sdk.Callback",
                        "deviceId:callback",
                        "",
                        "void"),
                151);
        JP_SET_NOTIFICATION_CONFIG = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "setNotificationConfig",
                        "com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService",
                        "java.lang.String:com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig:com.huawei.netopen.mobile.sdk.Callback",
                        "deviceId:notificationConfig:callback",
                        "",
                        "void"),
                190);
        JP_PROCESS_RESULT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "processResult",
                        "com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService",
                        "com.huawei.netopen.mobile.sdk.network.Request:com.alibaba.fastjson2.JSONObject:com.huawei.netopen.mobile.sdk.Callback",
                        "request:returnParameter:callback",
                        "",
                        "void"),
                217);
        JP_GET_LATEST_APP_VERSION_PARAM = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getLatestAppVersion",
                        "com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService",
                        "com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam:com.huawei.netopen.mobile.sdk.Callback",
                        "param:callback",
                        "",
                        "void"),
                322);
        JP_GET_LATEST_APP_VERSION = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getLatestAppVersion",
                        "com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService",
                        "com.huawei.netopen.mobile.sdk.Callback",
                        "callback",
                        "",
                        "void"),
                331);
        JP_FEEDBACK = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "feedback",
                        "com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService",
                        "java.lang.String:com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo:com.huawei.netopen.mobile.sdk.Callback",
                        "deviceId:feedbackInfo:callback",
                        "",
                        "void"),
                354);
        JP_REGISTER_APP_CONFIG_HANDLE = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "registerGetAppConfigHandle",
                        "com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService",
                        "com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle",
                        "handle",
                        "",
                        "void"),
                377);
        JP_UNREGISTER_APP_CONFIG_HANDLE = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "unRegisterGetAppConfigHandle",
                        "com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService",
                        "",
                        "",
                        "",
                        "void"),
                384);
    }

    /**
     * The init check runs first, so an uninitialized SDK fails before the session is touched. The
     * family lookup runs before checkFamilyBean, so an empty deviceId still reaches getFamilyBean.
     */
    private static final void getNotificationConfigBody(BaseSystemService service, String deviceId,
                                                        Callback<NotificationConfig> callback, JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        FamilyBean bean = service.sessionManager.getLoginBean().getFamilyBean(deviceId);
        if (service.checkFamilyBean(deviceId, callback, bean))
        {
            return;
        }
        // Reached only with a non-empty deviceId and a found family.
        service.queryUserFamilyInfo(callback, bean);
    }

    /**
     * The guard repeated for each wrapped method. It logs entry, runs the body and, on any
     * Throwable, asks FailedInQuietAspect.shouldHandle. If accepted, the error is logged and
     * passed to handleCallback for each Callback among the join point's arguments; otherwise it is
     * rethrown. It returns null whenever it does not throw.
     */
    private static final Object getNotificationConfigAspect(BaseSystemService service, String deviceId,
                                                            Callback<NotificationConfig> callback, JoinPoint joinPoint,
                                                            FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            getNotificationConfigBody(service, deviceId, callback, proceedingJoinPoint);
        }
        catch (Throwable t)
        {
            if (FailedInQuietAspect.shouldHandle(aspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(),
                    t))
            {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(),
                        "Exception has been caught.",
                        t);
                // These are the arguments makeJP captured, here deviceId and callback, so the loop
                // finds the caller's callback.
                Object[] args = proceedingJoinPoint.getArgs();
                int count = args.length;

                // Every argument that is a Callback gets the error, so a method with two callbacks
                // would notify both.
                for (int index = 0; index < count; ++index)
                {
                    Object arg = args[index];
                    if (arg instanceof Callback)
                    {
                        FailedInQuietAspect.handleCallback(aspect, t, arg);
                    }
                }
            }
            else
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass()
                        .getName());
                throw t;
            }
        }
        return null;
    }

    /**
     * Second-stage dispatch for codes handleRequestCode declined. The case labels are the literal
     * values of the REQ_ constants; for example, 15001 is REQ_USER_FAMILY_INFO. A code matched by
     * neither switch falls to default and the callback is never called.
     */
    private static final void dispatchRequestBody(BaseSystemService service, Request request,
                                                  JSONObject returnParameter, Callback callback, JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (!service.handleRequestCode(request, returnParameter, callback))
        {
            switch (request.getRetryCount())
            {
                case 15001:
                    service.handleNotificationConfig(returnParameter, callback);
                    return;
                case 15002:
                    service.handleSetNotificationConfig(callback);
                    return;
                case 15003:
                    service.parseLatestAppVersion(returnParameter, callback);
                    return;
                case 15008:
                    service.handleOfflineNotification(returnParameter, callback);
                    return;
                case 15009:
                    service.handleSetGatewayOfflineNotification(callback);
                    return;
                case 15010:
                    service.handleDeviceAccState(returnParameter, callback);
                    return;
                case 15011:
                    service.handleFeedbackAck(callback);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Same guard as the others. Here a parsing exception, such as an unknown NotificationStatus
     * name, reaches the callback through handleCallback when shouldHandle accepts it.
     */
    private static final Object dispatchRequestAspect(BaseSystemService service, Request request,
                                                      JSONObject returnParameter, Callback callback, JoinPoint joinPoint,
                                                      FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            dispatchRequestBody(service, request, returnParameter, callback, proceedingJoinPoint);
        }
        catch (Throwable t)
        {
            if (FailedInQuietAspect.shouldHandle(aspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(),
                    t))
            {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(),
                        "Exception has been caught.",
                        t);
                Object[] args = proceedingJoinPoint.getArgs();
                int count = args.length;

                for (int index = 0; index < count; ++index)
                {
                    Object arg = args[index];
                    if (arg instanceof Callback)
                    {
                        FailedInQuietAspect.handleCallback(aspect, t, arg);
                    }
                }
            }
            else
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass()
                        .getName());
                throw t;
            }
        }
        return null;
    }

    /**
     * Same family checks as getNotificationConfigBody, then the POST. notificationConfig is not
     * checked here; its getters are read in setUserFamilyNotification.
     */
    private static final void setNotificationConfigBody(BaseSystemService service, String deviceId,
                                                        NotificationConfig notificationConfig, Callback<SetNotificationConfigResult> callback,
                                                        JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        FamilyBean bean = service.sessionManager.getLoginBean().getFamilyBean(deviceId);
        if (service.checkFamilyBean(deviceId, callback, bean))
        {
            return;
        }
        service.setUserFamilyNotification(notificationConfig, bean, callback);
    }

    /**
     * Guard for setNotificationConfig; the error path scans the three captured arguments for the
     * callback.
     */
    private static final Object setNotificationConfigAspect(BaseSystemService service, String deviceId,
                                                            NotificationConfig notificationConfig, Callback<SetNotificationConfigResult> callback,
                                                            JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            setNotificationConfigBody(service, deviceId, notificationConfig, callback, proceedingJoinPoint);
        }
        catch (Throwable t)
        {
            if (FailedInQuietAspect.shouldHandle(aspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(),
                    t))
            {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(),
                        "Exception has been caught.",
                        t);
                Object[] args = proceedingJoinPoint.getArgs();
                int count = args.length;

                for (int index = 0; index < count; ++index)
                {
                    Object arg = args[index];
                    if (arg instanceof Callback)
                    {
                        FailedInQuietAspect.handleCallback(aspect, t, arg);
                    }
                }
            }
            else
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass()
                        .getName());
                throw t;
            }
        }
        return null;
    }

    /**
     * param is null when this is reached from queryLatestAppVersion, and it is passed to
     * buildLatestAppVersionParams unchanged.
     */
    private static final void getLatestAppVersionParamBody(BaseSystemService service, IsNeedForceUpdateParam param,
                                                           Callback<LatestAppVersionInfo> callback,
                                                           JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        JSONObject versionParam = service.paramBuilder.buildLatestAppVersionParams(param);
        String url = "rest/queryAppversion?";
        Request<LatestAppVersionInfo> request = new Request<>(service, Request.Method.GET, url, versionParam, callback);
        // 15003 is the value of REQ_LATEST_APP_VERSION, so the reply reaches
        // parseLatestAppVersion.
        service.sendRequest(request.withRetryCount(15003));
    }

    /**
     * Guard for the parameterized version query.
     */
    private static final Object getLatestAppVersionParamAspect(BaseSystemService service, IsNeedForceUpdateParam param,
                                                               Callback<LatestAppVersionInfo> callback, JoinPoint joinPoint,
                                                               FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            getLatestAppVersionParamBody(service, param, callback, proceedingJoinPoint);
        }
        catch (Throwable t)
        {
            if (FailedInQuietAspect.shouldHandle(aspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(),
                    t))
            {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(),
                        "Exception has been caught.",
                        t);
                Object[] args = proceedingJoinPoint.getArgs();
                int count = args.length;

                for (int index = 0; index < count; ++index)
                {
                    Object arg = args[index];
                    if (arg instanceof Callback)
                    {
                        FailedInQuietAspect.handleCallback(aspect, t, arg);
                    }
                }
            }
            else
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass()
                        .getName());
                throw t;
            }
        }
        return null;
    }

    /**
     * Re-enters through the public method rather than the body, so the guard and the init check
     * run again for the inner call.
     */
    private static final void getLatestAppVersionBody(BaseSystemService service, Callback<LatestAppVersionInfo> callback,
                                                       JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.getLatestAppVersion(null, callback);
    }

    /**
     * Guard for queryLatestAppVersion; its only captured argument is the callback.
     */
    private static final Object getLatestAppVersionAspect(BaseSystemService service, Callback<LatestAppVersionInfo> callback,
                                                          JoinPoint joinPoint, FailedInQuietAspect aspect,
                                                          ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            getLatestAppVersionBody(service, callback, proceedingJoinPoint);
        }
        catch (Throwable t)
        {
            if (FailedInQuietAspect.shouldHandle(aspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(),
                    t))
            {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(),
                        "Exception has been caught.",
                        t);
                Object[] args = proceedingJoinPoint.getArgs();
                int count = args.length;

                for (int index = 0; index < count; ++index)
                {
                    Object arg = args[index];
                    if (arg instanceof Callback)
                    {
                        FailedInQuietAspect.handleCallback(aspect, t, arg);
                    }
                }
            }
            else
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass()
                        .getName());
                throw t;
            }
        }
        return null;
    }

    /**
     * When SdkStringUtils.isEmpty reports the description empty, the callback fails with "-5" and
     * nothing is sent. Otherwise the save request's reply goes to FeedbackUploadCallback, which
     * builds the task and starts dispatching.
     */
    private static final void feedbackBody(BaseSystemService service, String deviceId, FeedbackInfo feedback,
                                           Callback<FeedbackResult> callback, JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (SdkStringUtils.isEmpty(feedback.getDescription()))
        {
            callback.exception(new ActionException("-5"));
        }
        else
        {
            service.uploadFeedbackInfo(deviceId,
                    feedback,
                    new FeedbackUploadCallback(service, feedback, callback));
        }
    }

    /**
     * Guard for feedback; an error here reaches the caller's callback, not the
     * FeedbackUploadCallback, since only the former is a captured argument.
     */
    private static final Object feedbackAspect(BaseSystemService service, String deviceId, FeedbackInfo feedback,
                                               Callback<FeedbackResult> callback, JoinPoint joinPoint,
                                               FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            feedbackBody(service, deviceId, feedback, callback, proceedingJoinPoint);
        }
        catch (Throwable t)
        {
            if (FailedInQuietAspect.shouldHandle(aspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(),
                    t))
            {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(),
                        "Exception has been caught.",
                        t);
                Object[] args = proceedingJoinPoint.getArgs();
                int count = args.length;

                for (int index = 0; index < count; ++index)
                {
                    Object arg = args[index];
                    if (arg instanceof Callback)
                    {
                        FailedInQuietAspect.handleCallback(aspect, t, arg);
                    }
                }
            }
            else
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass()
                        .getName());
                throw t;
            }
        }
        return null;
    }

    /**
     * Only the init check guards the store; a null handle is passed to setHandle as is.
     */
    private static final void registerAppConfigHandleBody(BaseSystemService service, AppConfigHandle handle,
                                                          JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        AppConfigInfoHandleCache.getInstance().setHandle(handle);
    }

    /**
     * Guard for registerConfigHandle. Its only argument is not a Callback, so an accepted error is
     * logged and no callback is notified.
     */
    private static final Object registerAppConfigHandleAspect(BaseSystemService service, AppConfigHandle handle,
                                                              JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            registerAppConfigHandleBody(service, handle, proceedingJoinPoint);
        }
        catch (Throwable t)
        {
            if (FailedInQuietAspect.shouldHandle(aspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(),
                    t))
            {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(),
                        "Exception has been caught.",
                        t);
                Object[] args = proceedingJoinPoint.getArgs();
                int count = args.length;

                for (int index = 0; index < count; ++index)
                {
                    Object arg = args[index];
                    if (arg instanceof Callback)
                    {
                        FailedInQuietAspect.handleCallback(aspect, t, arg);
                    }
                }
            }
            else
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass()
                        .getName());
                throw t;
            }
        }
        return null;
    }

    /**
     * Acts only when a handle is registered. It calls handlerTag with an empty string and
     * handlerAppConfigInfo with null on that handle, then sets the cached handle to null. The
     * notifications must come first, because clearing first would leave nothing to notify.
     */
    private static final void unRegisterAppConfigHandleBody(BaseSystemService service, JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (AppConfigInfoHandleCache.getInstance().getHandle() != null)
        {
            AppConfigInfoHandleCache.getInstance().getHandle().handlerTag("");
            AppConfigInfoHandleCache.getInstance().getHandle().handlerAppConfigInfo(null);
            AppConfigInfoHandleCache.getInstance().setHandle(null);
        }
    }

    /**
     * Guard for refreshAppConfig. With no arguments there is no callback to notify, so an accepted
     * error is only logged.
     */
    private static final Object unRegisterAppConfigHandleAspect(BaseSystemService service, JoinPoint joinPoint,
                                                                FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            unRegisterAppConfigHandleBody(service, proceedingJoinPoint);
        }
        catch (Throwable t)
        {
            if (FailedInQuietAspect.shouldHandle(aspect,
                    (MethodSignature) proceedingJoinPoint.getSignature(),
                    t))
            {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(),
                        "Exception has been caught.",
                        t);
                Object[] args = proceedingJoinPoint.getArgs();
                int count = args.length;

                for (int index = 0; index < count; ++index)
                {
                    Object arg = args[index];
                    if (arg instanceof Callback)
                    {
                        FailedInQuietAspect.handleCallback(aspect, t, arg);
                    }
                }
            }
            else
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass()
                        .getName());
                throw t;
            }
        }
        return null;
    }
}
