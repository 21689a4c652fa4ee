/*
 * Carries out the SDK's maintenance operations: each public method checks its arguments, builds a
 * fastjson2 request body and sends it through XcAdapter with a listener that turns the JSON reply
 * into a result object for the caller's Callback. Every public operation except
 * downloadFeedbackPictures and the two descriptive getters builds an AspectJ join point from
 * static parts prepared once at class load. It then runs a static do-method inside a wrapper that
 * either rethrows a throwable or, when FailedInQuietAspect accepts it, logs it and hands it to
 * each Callback argument. Bad input mostly ends in callback.exception with code "-5" and no
 * request, while some operations throw IllegalArgumentException into the same wrapper. Memo-name
 * reads and writes first ask DeviceFeatureUtil whether the device reports SUPPORT_DEVICE_MEMONAME,
 * and a feedback submission is a chain that posts the text, then uploads the log file, then the
 * screenshot, filling one FeedbackResult before the caller receives it.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.BaseResultCommonListener;
import com.huawei.netopen.common.entity.DeleteFeedbackListener;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.GetManageAndControlFeatureListener;
import com.huawei.netopen.common.entity.GetSceneDiagnosisFeatureListener;
import com.huawei.netopen.common.entity.QueryDeviceTypeListener;
import com.huawei.netopen.common.entity.QueryHbbRenovationListener;
import com.huawei.netopen.common.entity.QueryHbbRenovationV2Listener;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppId;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.DeleteHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ScanCodeOntListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceName;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectLogStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectOntLogParam;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FuncLicenseDetail;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFuncLicenseDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HbbRepairTask;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.QueryNetworkProblemParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserNetworkProblem;
import com.huawei.netopen.mobile.sdk.service.system.resplistener.GetFuncLicenseDetailListener;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.io.File;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances keep only final dependencies and no per-call state. Everything that belongs to one
 * request lives in the listener or callback object created for that request, so concurrent calls
 * on one instance share no mutable field declared here. The static join-point parts are written
 * once, by the static initializer, and only read afterwards.
 */
public class MaintenanceSystemServiceImpl implements MaintenanceApi
{
    /**
     * Holds the fully qualified class name, "unnamed.MaintenanceSystemServiceImpl". It serves as
     * the log tag for the error messages below and is also what getName reports.
     */
    private static final String TAG = MaintenanceSystemServiceImpl.class.getName();

    /**
     * One static part per guarded operation, each filled by initJoinPoints during class
     * initialisation. A public method combines its part with the live receiver and arguments in
     * Factory.makeJP, so the part must already be set when any public method runs.
     */
    private static JoinPoint.StaticPart getLatestAppVersionWithParamJoinPoint;
    /**
     * Used by fetchLatestAppVersion, although its recorded signature carries the name
     * getLatestAppVersion with a single Callback parameter.
     */
    private static JoinPoint.StaticPart getLatestAppVersionJoinPoint;
    private static JoinPoint.StaticPart queryMigrationAddrJoinPoint;
    private static JoinPoint.StaticPart queryMigrationAddrAppIdJoinPoint;
    private static JoinPoint.StaticPart setGatewayMemoNameJoinPoint;
    private static JoinPoint.StaticPart getGatewayMemoNameJoinPoint;
    private static JoinPoint.StaticPart getLanDeviceMemoNameJoinPoint;
    private static JoinPoint.StaticPart setLanDeviceMemoNameJoinPoint;
    private static JoinPoint.StaticPart addHomegatewayWhiteListJoinPoint;
    private static JoinPoint.StaticPart deleteHomegatewayWhiteListBySnJoinPoint;
    private static JoinPoint.StaticPart deleteHomegatewayWhiteListByMacJoinPoint;
    /**
     * Used by queryFlag; the signature it records is named checkGatewayExistInWhiteListWithSnMac
     * with parameters deviceMac and serialNumber.
     */
    private static JoinPoint.StaticPart checkGatewayExistJoinPoint;
    private static JoinPoint.StaticPart feedbackJoinPoint;
    private static JoinPoint.StaticPart setCodeDeviceJoinPoint;
    private static JoinPoint.StaticPart setDeviceNameListJoinPoint;
    private static JoinPoint.StaticPart deleteCodeDeviceJoinPoint;
    private static JoinPoint.StaticPart queryCodeOntDeviceListJoinPoint;
    private static JoinPoint.StaticPart queryCodeApDeviceListJoinPoint;
    private static JoinPoint.StaticPart queryCollectStatusJoinPoint;
    private static JoinPoint.StaticPart collectOntLogJoinPoint;
    private static JoinPoint.StaticPart updateSubnetBySnJoinPoint;
    private static JoinPoint.StaticPart replyFeedbackJoinPoint;
    /**
     * Used by getUserFeedbacks, so failures in that method are reported to FailedInQuietAspect
     * under the recorded name getMaintenanceFeedbacks.
     */
    private static JoinPoint.StaticPart getMaintenanceFeedbacksJoinPoint;
    private static JoinPoint.StaticPart getFeedbackDetailJoinPoint;
    private static JoinPoint.StaticPart deleteFeedbackJoinPoint;
    private static JoinPoint.StaticPart getCloudFeatureJoinPoint;
    private static JoinPoint.StaticPart queryEvaluationThresholdJoinPoint;
    private static JoinPoint.StaticPart queryNetworkProblemJoinPoint;
    /**
     * Used by getUserFeedbackList rather than by getUserFeedbacks; the two feedback-list
     * operations swap the names their join points report.
     */
    private static JoinPoint.StaticPart getUserFeedbacksJoinPoint;
    private static JoinPoint.StaticPart queryGestureConfigJoinPoint;
    private static JoinPoint.StaticPart queryGestureStrategyJoinPoint;
    private static JoinPoint.StaticPart gestureVerifiedCredentialJoinPoint;
    /**
     * Used by updateGestureConfig; the recorded method name is gestureResetvalue.
     */
    private static JoinPoint.StaticPart gestureResetValueJoinPoint;
    private static JoinPoint.StaticPart setGestureStatusJoinPoint;
    private static JoinPoint.StaticPart queryDeviceTypeAndBrandJoinPoint;
    private static JoinPoint.StaticPart getSceneDiagnosisFeatureJoinPoint;
    private static JoinPoint.StaticPart queryHbbRenovationTaskJoinPoint;
    private static JoinPoint.StaticPart queryHbbRenovationTaskV2JoinPoint;
    private static JoinPoint.StaticPart getManageAndControlFeatureJoinPoint;
    private static JoinPoint.StaticPart getFuncLicenseDetailJoinPoint;

    /**
     * Logged when the device-feature query answers false, just before the caller receives
     * ActionException "-8" and no memo-name request is sent.
     */
    private static final String NOT_SUPPORT_MEMONAME_MSG = "not support device memoName";

    /**
     * Logged after a failed device-feature query has already been passed on to the caller's
     * callback unchanged.
     */
    private static final String CHECK_SUPPORT_MEMONAME_FAILED_MSG = "check support device memoName failed";

    /**
     * The single feature key sent by checkMemoNameSupport; its Boolean answer gates all four
     * memo-name operations.
     */
    private static final String SUPPORT_DEVICE_MEMONAME_KEY = "SUPPORT_DEVICE_MEMONAME";

    /**
     * Thirty seconds, in milliseconds, handed to FileTransferManager for both feedback uploads and
     * for the feedback picture download.
     */
    private static final int TIMEOUT_MS = 30000;

    @NonNull private final BaseSharedPreferences sharedPreferences;

    /**
     * Every request in this class goes out through this adapter: request for most endpoints,
     * requestToHost for the two migration-address queries and requestDirect for the
     * manage-and-control status.
     */
    @NonNull private final XcAdapter xcAdapter;

    /**
     * Supplies the base body for a feedback post and the header map that the upload and download
     * methods extend with a feedbackId header.
     */
    @NonNull private final CommonWrapper commonWrapper;

    /**
     * The only dependency the constructor accepts without a null check; it is read solely by
     * uploadFeedbackLog, uploadFeedbackPicture and downloadFeedbackPictures to build their full
     * URLs.
     */
    private final UrlBuilder urlBuilder;

    /**
     * Builds the DELETE URL that carries the delete-feedback parameters, and is handed to each
     * UserFeedback built from a response.
     */
    @NonNull private final SdkUrlManager restUtil;

    /**
     * Performs the file transfers of the feedback flow and the feedback picture download.
     */
    @NonNull private final FileTransferManager fileUtil;

    /**
     * Builds the request bodies of the feedback list, detail, reply and delete operations and the
     * AppId parameters of a migration-address query.
     */
    @NonNull private final SystemWrapper systemWrapper;

    /**
     * Only read in downloadFeedbackPictures, where it supplies the root directory for the
     * downloaded archive.
     */
    @NonNull private final SdkConfig mobileSdkInitialCache;

    /**
     * Answers the SUPPORT_DEVICE_MEMONAME feature query that precedes every memo-name request.
     */
    @NonNull private final DeviceFeatureUtil deviceFeatureUtil;

    /**
     * Builds bodies for the white-list, pre-recorded device, network-problem and memo-name
     * requests, so changes to those body formats belong there.
     */
    @NonNull private final GatewayRequestBuilder maintenanceSystemWrapper;

    /**
     * Only used to build the full URL of a scene-diagnosis query.
     */
    @NonNull private final UserWrapper userWrapper;

    /**
     * Runs initJoinPoints once when the class is initialised. This must happen before any public
     * method runs, because every guarded method hands one of the static parts to Factory.makeJP.
     */
    static
    {
        initJoinPoints();
    }

    /**
     * Injected constructor. It checks ten dependencies in parameter order and throws
     * IllegalArgumentException naming the first one that is null, before any field is assigned;
     * urlBuilder is accepted as given.
     */
    @Inject @Keep public MaintenanceSystemServiceImpl(@NonNull final BaseSharedPreferences sharedPreferences, @NonNull final XcAdapter xcAdapter, @NonNull final CommonWrapper commonWrapper, final UrlBuilder urlBuilder, @NonNull final SdkUrlManager restUtil, @NonNull final FileTransferManager fileUtil, @NonNull final SystemWrapper systemWrapper, @NonNull final SdkConfig mobileSdkInitialCache, @NonNull final DeviceFeatureUtil deviceFeatureUtil, @NonNull final GatewayRequestBuilder maintenanceSystemWrapper, @NonNull final UserWrapper userWrapper){
        if (sharedPreferences == null){
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (xcAdapter == null){
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (commonWrapper == null){
            throw new IllegalArgumentException("commonWrapper is marked non-null but is null");
        }
        if (restUtil == null){
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (fileUtil == null){
            throw new IllegalArgumentException("fileUtil is marked non-null but is null");
        }
        if (systemWrapper == null){
            throw new IllegalArgumentException("systemWrapper is marked non-null but is null");
        }
        if (mobileSdkInitialCache == null){
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (deviceFeatureUtil == null){
            throw new IllegalArgumentException("deviceFeatureUtil is marked non-null but is null");
        }
        if (maintenanceSystemWrapper == null){
            throw new IllegalArgumentException("maintenanceSystemWrapper is marked non-null but is null");
        }
        if (userWrapper == null){
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        this.sharedPreferences = sharedPreferences;
        this.xcAdapter = xcAdapter;
        this.commonWrapper = commonWrapper;
        this.urlBuilder = urlBuilder;
        this.restUtil = restUtil;
        this.fileUtil = fileUtil;
        this.systemWrapper = systemWrapper;
        this.mobileSdkInitialCache = mobileSdkInitialCache;
        this.deviceFeatureUtil = deviceFeatureUtil;
        this.maintenanceSystemWrapper = maintenanceSystemWrapper;
        this.userWrapper = userWrapper;
    }

    /**
     * Builds every static part. Each part pairs the kind "method-execution" with a signature
     * assembled from strings: modifiers, method name, declaring type, colon-separated parameter
     * types and names, exception types and return type. The name and parameter lists given here
     * are what the join point reports to FailedInQuietAspect.shouldHandle, independently of the
     * Java method that later uses the part.
     */
    private static void initJoinPoints()
    {
        // One factory, named after a source file and bound to this class, creates all the parts
        // below, so they share a single declaring type.
        Factory factory = new Factory("MaintenanceSystemService.java", MaintenanceSystemServiceImpl.class);
        // Signature of the two-argument getLatestAppVersion overload, with an
        // IsNeedForceUpdateParam followed by a Callback.
        getLatestAppVersionWithParamJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLatestAppVersion",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam:com.huawei.netopen.mobile.sdk.Callback",
                "param:callback", "", "void"), 164);
        // Same method name as the part above but with only a Callback parameter;
        // fetchLatestAppVersion uses this one, so its failures are reported under the name
        // getLatestAppVersion.
        getLatestAppVersionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLatestAppVersion",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 178);
        // The two queryMigrationAddr parts differ only in their parameter lists, one being
        // host:callback and the other host:appId:callback, which is what lets the aspect tell the
        // overloads apart.
        queryMigrationAddrJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryMigrationAddr",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "host:callback", "", "void"), 299);
        queryMigrationAddrAppIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryMigrationAddr",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.service.app.pojo.AppId:com.huawei.netopen.mobile.sdk.Callback",
                "host:appId:callback", "", "void"), 312);
        setGatewayMemoNameJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setGatewayMemoName",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback",
                "deviceId:gatewayMemoName:callback", "", "void"), 326);
        getGatewayMemoNameJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getGatewayMemoName",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 348);
        getLanDeviceMemoNameJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLanDeviceMemoName",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:java.util.List:com.huawei.netopen.mobile.sdk.Callback",
                "deviceId:lanDeviceMacList:callback", "", "void"), 369);
        setLanDeviceMemoNameJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLanDeviceMemoName",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName:com.huawei.netopen.mobile.sdk.Callback",
                "deviceId:lanDeviceMemoName:callback", "", "void"), 389);
        addHomegatewayWhiteListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addHomegatewayWhiteList",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo:com.huawei.netopen.mobile.sdk.Callback",
                "homegatewayWhiteListInfo:callback", "", "void"), 421);
        deleteHomegatewayWhiteListBySnJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteHomegatewayWhiteListBySn",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "sn:callback", "", "void"), 435);
        deleteHomegatewayWhiteListByMacJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteHomegatewayWhiteListByMac",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "mac:callback", "", "void"), 449);
        // Records the name checkGatewayExistInWhiteListWithSnMac for the public queryFlag method.
        checkGatewayExistJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkGatewayExistInWhiteListWithSnMac",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback",
                "deviceMac:serialNumber:callback", "", "void"), 464);
        feedbackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "feedback", "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo:com.huawei.netopen.mobile.sdk.Callback",
                "deviceId:feedbackInfo:callback", "", "void"), 185);
        setDeviceNameListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDeviceNameList",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.util.List:com.huawei.netopen.mobile.sdk.Callback", "deviceNameList:callback", "", "void"), 481);
        setCodeDeviceJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCodeDevice", "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName:com.huawei.netopen.mobile.sdk.Callback",
                "codeDeviceName:callback", "", "void"), 506);
        deleteCodeDeviceJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteCodeDevice",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "mac:type:callback", "",
                "void"), 529);
        queryCodeOntDeviceListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryCodeOntDeviceList",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ScanCodeOntListInfo:com.huawei.netopen.mobile.sdk.Callback",
                "scanCodeOntListInfo:callback", "", "void"), 546);
        queryCodeApDeviceListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryCodeApDeviceList",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "gatewayMac:callback", "", "void"), 566);
        updateSubnetBySnJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateSubnetBySn",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "sn:callback", "", "void"), 581);
        queryNetworkProblemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryNetworkProblem",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.QueryNetworkProblemParam:com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo:com.huawei.netopen.mobile.sdk.Callback",
                "param:accessUserInfo:callback", "", "void"), 604);
        collectOntLogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "collectOntLog", "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectOntLogParam:com.huawei.netopen.mobile.sdk.Callback",
                "collectOntLogParam:callback", "", "void"), 618);
        queryCollectStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryCollectStatus",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "mac:callback", "", "void"), 640);
        queryGestureConfigJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryGestureConfig",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 655);
        // Recorded as getUserFeedbacks, but assigned to the field that getUserFeedbackList uses.
        getUserFeedbacksJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getUserFeedbacks",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam:com.huawei.netopen.mobile.sdk.Callback",
                "getFeedbackParam:callback", "", "void"), 208);
        queryGestureStrategyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryGestureStrategy",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 664);
        gestureVerifiedCredentialJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "gestureVerifiedCredential",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "password:callback", "", "void"), 673);
        // Records the lower-case spelling gestureResetvalue; updateGestureConfig is the method
        // that uses this part.
        gestureResetValueJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "gestureResetvalue",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData:com.huawei.netopen.mobile.sdk.Callback",
                "data:callback", "", "void"), 686);
        setGestureStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setGestureStatus",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData:com.huawei.netopen.mobile.sdk.Callback",
                "gestureStatusData:callback", "", "void"), 699);
        queryDeviceTypeAndBrandJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryDeviceTypeAndBrand",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 714);
        getSceneDiagnosisFeatureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSceneDiagnosisFeature",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam:com.huawei.netopen.mobile.sdk.Callback",
                "param:callback", "", "void"), 721);
        queryHbbRenovationTaskJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryHbbRenovationTask",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "userType:userId:callback",
                "", "void"), 736);
        queryHbbRenovationTaskV2JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryHbbRenovationTaskV2",
                "unnamed.MaintenanceSystemServiceImpl",
                "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "userType:userId:callback",
                "", "void"), 764);
        getManageAndControlFeatureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getManageAndControlFeature",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 786);
        getFuncLicenseDetailJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getFuncLicenseDetail",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.GetFuncLicenseDetailParam:com.huawei.netopen.mobile.sdk.Callback",
                "param:callback", "", "void"), 795);
        // Recorded as getMaintenanceFeedbacks; the public getUserFeedbacks method is the one that
        // uses it.
        getMaintenanceFeedbacksJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMaintenanceFeedbacks",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam:com.huawei.netopen.mobile.sdk.Callback",
                "getFeedbackParam:callback", "", "void"), 217);
        replyFeedbackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "replyFeedback", "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackParam:com.huawei.netopen.mobile.sdk.Callback",
                "replyFeedbackParam:callback", "", "void"), 230);
        getFeedbackDetailJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getFeedbackDetail",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam:com.huawei.netopen.mobile.sdk.Callback",
                "getFeedbackDetailParam:callback", "", "void"), 244);
        deleteFeedbackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteFeedback",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam:com.huawei.netopen.mobile.sdk.Callback",
                "deleteFeedbackParam:callback", "", "void"), 257);
        getCloudFeatureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCloudFeature",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 283);
        queryEvaluationThresholdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryEvaluationThreshold",
                "unnamed.MaintenanceSystemServiceImpl",
                "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 291);
    }

    public String getServiceDescription()
    {
        return "Maintenance System Service";
    }

    /**
     * Returns the class's qualified name rather than the readable text that getServiceDescription
     * returns.
     */
    public String getName()
    {
        return TAG;
    }

    /**
     * Entry point for a migration-address query against a caller-chosen host. It wraps the
     * receiver and the two arguments into a join point and runs the body through the FailedInQuiet
     * wrapper; the argument list stored in the join point is what the wrapper later scans for
     * callbacks.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryMigrationAddr(final String host, final Callback<List<HwMigrateModel>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryMigrationAddrJoinPoint, this, this, host, callback);
        // The same join point object is passed twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint. The cast relies on the AspectJ runtime's join point implementation,
        // which Factory.makeJP returns, also implementing ProceedingJoinPoint.
        aspectQueryMigrationAddr(this, host, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * FailedInQuiet wrapper, and the pattern every guarded operation below repeats. It runs the
     * body, and if a throwable escapes, asks the aspect whether to swallow it. A swallowed
     * throwable is logged and pushed to each Callback argument, and the return value is null in
     * every path, so nothing depends on it.
     */
    private static final Object aspectQueryMigrationAddr(MaintenanceSystemServiceImpl service, String host, Callback<List<HwMigrateModel>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        // Logged on every call before the body runs, so the debug log shows each entry into a
        // guarded operation even when the body later fails.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            // The body receives proceedingJoinPoint so that its SdkInitialized check sees the same
            // signature and arguments the wrapper will inspect on failure.
            doQueryCloudPlatformAddress(service, host, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            // shouldHandle decides from the aspect, the signature recorded in initJoinPoints and
            // the throwable whether this failure is quietly reported or left to propagate.
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                // The body declares no checked exceptions, so Java's precise rethrow lets a
                // Throwable be rethrown here without a throws clause; only unchecked exceptions
                // and errors can reach this point.
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            // Each argument that is a Callback is notified. Here that is just callback, because
            // host is a String; a null callback fails the instanceof test, so such a failure ends
            // up only in the log.
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of the host-only overload. It first runs the SDK-initialised check, then rejects an
     * empty host with "-5" before any network work. Otherwise it sends a GET with an empty JSON
     * body to the cloud-platform-address path on that host, and MigrationAddrListener turns the
     * reply into a list.
     */
    private static final void doQueryCloudPlatformAddress(final MaintenanceSystemServiceImpl service, String host, final Callback<List<HwMigrateModel>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // The host is checked before the request body is built, so an empty host costs no request
        // and reaches the caller through callback.exception rather than through the wrapper.
        if (SdkStringUtils.isEmpty(host))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestData = new JSONObject();
        // requestToHost addresses the given host, whereas most operations in this class go through
        // request; the listener is static because it needs nothing from this instance.
        service.xcAdapter.requestToHost(host, "rest/app/consumer/v1/user/action/cloud-platform-address", HttpMethod.GET, requestData, new MigrationAddrListener(callback));
    }

    /**
     * Same query as the host-only overload, with the AppId turned into request parameters; its
     * arguments go into the join point as an explicit array.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryMigrationAddr(final String host, final AppId appId, final Callback<List<HwMigrateModel>> callback)
    {
        // Factory.makeJP has overloads for zero, one or two arguments and an Object[] form, so the
        // three-argument methods build the array themselves.
        JoinPoint joinPoint = Factory.makeJP(queryMigrationAddrAppIdJoinPoint, this, this, new Object[]{host, appId, callback});
        aspectQueryMigrationAddrAppId(this, host, appId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Wrapper for the AppId overload. Of its three arguments only callback passes the instanceof
     * test, so a handled failure produces exactly one callback notification.
     */
    private static final Object aspectQueryMigrationAddrAppId(MaintenanceSystemServiceImpl service, String host, AppId appId, Callback<List<HwMigrateModel>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryMigrationAddrAppId(service, host, appId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of the AppId overload. It has the same host check as the other overload and the same
     * endpoint and listener; the only difference is that the body comes from
     * systemWrapper.buildAppIdParams instead of an empty JSONObject.
     */
    private static final void doQueryMigrationAddrAppId(final MaintenanceSystemServiceImpl service, String host, final AppId appId, final Callback<List<HwMigrateModel>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (SdkStringUtils.isEmpty(host))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestData = service.systemWrapper.buildAppIdParams(appId);
        service.xcAdapter.requestToHost(host, "rest/app/consumer/v1/user/action/cloud-platform-address", HttpMethod.GET, requestData, new MigrationAddrListener(callback));
    }

    /**
     * Latest-version query with an optional parameter object. Passing null is allowed and is how
     * fetchLatestAppVersion uses it.
     */
    @Override @FailedInQuiet @SdkInitialized public void getLatestAppVersion(IsNeedForceUpdateParam param, Callback<LatestAppVersionInfo> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getLatestAppVersionWithParamJoinPoint, this, this, param, callback);
        aspectGetLatestAppVersionWithParam(this, param, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Wrapper for the parameterised version query; a null param stays in the join point's argument
     * list and is ignored by the Callback scan.
     */
    private static final Object aspectGetLatestAppVersionWithParam(MaintenanceSystemServiceImpl service, IsNeedForceUpdateParam param, Callback<LatestAppVersionInfo> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetLatestAppVersionWithParam(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * App最新版本查询
     * 
     * @param param param
     * @param callback callback
     */
    private static final void doGetLatestAppVersionWithParam(final MaintenanceSystemServiceImpl service, IsNeedForceUpdateParam param, final Callback<LatestAppVersionInfo> callback, final JoinPoint joinPoint)
    {
        // Checks initialisation before the body is built, so an uninitialised SDK never reaches
        // the network with this request.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // 构建 Json 请求参数
        JSONObject repObj = new JSONObject();
        // The platform field is always sent as the constant "android", whatever the parameter
        // holds.
        repObj.put("phoneType", "android");
        // When param is null only phoneType is sent; otherwise applicationId is added from
        // param.getAppId().
        if (param != null)
        {
            repObj.put("applicationId", param.getAppId());
        }
        // 构建请求，获取App最新版本。
        service.xcAdapter.request("rest/omapp/app-manager/v2/app-info", HttpMethod.GET, repObj, new LatestAppVersionListener(callback));
    }

    /**
     * Parameterless form of the version query; it has its own join point and then re-enters the
     * parameterised overload.
     */
    @Override @FailedInQuiet @SdkInitialized public void fetchLatestAppVersion(Callback<LatestAppVersionInfo> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getLatestAppVersionJoinPoint, this, this, callback);
        aspectGetLatestAppVersion(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Guards the outer call of fetchLatestAppVersion. A throwable from the inner overload is first
     * seen by that overload's own wrapper and reaches this catch only if that wrapper rethrows it.
     */
    private static final Object aspectGetLatestAppVersion(MaintenanceSystemServiceImpl service, Callback<LatestAppVersionInfo> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetLatestAppVersion(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of fetchLatestAppVersion. It runs the initialised check, then calls the public
     * two-argument overload with a null parameter, so the request also passes through that
     * overload's join point, check and wrapper.
     */
    private static final void doGetLatestAppVersion(final MaintenanceSystemServiceImpl service, final Callback<LatestAppVersionInfo> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Going through the public method, rather than straight to doGetLatestAppVersionWithParam,
        // gives the inner call its own join point and its own FailedInQuiet handling.
        service.getLatestAppVersion(null, callback);
    }

    /**
     * Starts a feedback submission whose final outcome arrives later through callback once the
     * text post and any file uploads have finished.
     */
    @Override @FailedInQuiet @SdkInitialized public void feedback(String deviceId, FeedbackInfo feedbackInfo, final Callback<FeedbackResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(feedbackJoinPoint, this, this, new Object[]{deviceId, feedbackInfo, callback});
        aspectFeedback(this, deviceId, feedbackInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Wrapper for feedback. A NullPointerException from a null feedbackInfo is thrown inside the
     * body and arrives here, where shouldHandle decides whether it reaches the caller's callback.
     */
    private static final Object aspectFeedback(MaintenanceSystemServiceImpl service, String deviceId, FeedbackInfo feedbackInfo, Callback<FeedbackResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doFeedback(service, deviceId, feedbackInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of feedback. It fills the common base parameters with the description, email and phone
     * from feedbackInfo and posts them. The listener keeps feedbackInfo because the later log and
     * screenshot uploads read file paths from it.
     */
    private static final void doFeedback(final MaintenanceSystemServiceImpl service, final String deviceId, final FeedbackInfo feedbackInfo, final Callback<FeedbackResult> callback, final JoinPoint joinPoint)
    {
        // The initialised check comes first; feedbackInfo is not null-checked, so a null value
        // fails on its first getter inside the guarded body.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // 构建 Json 请求参数
        final JSONObject repObj = service.commonWrapper.createBaseParams();
        repObj.put("feedbackContent", feedbackInfo.getDescription());
        repObj.put("emailAddr", feedbackInfo.getEmail());
        repObj.put("omUserPhone", feedbackInfo.getPhone());
        // The analytics event is recorded before the request is sent, so it counts attempts,
        // including ones the server later rejects.
        Analytics.getInstance().onEvent("feedback");
        // FeedbackInfoListener is an inner class because its success path calls
        // dispatchFeedbackResult on this instance, so it is created with service.new from the
        // static body.
        service.xcAdapter.request("rest/omapp/omuser/v1/user/feedbackInfo", HttpMethod.POST, repObj, service.new FeedbackInfoListener(feedbackInfo, callback));
    }

    /**
     * Paged feedback query that returns the initial and processed counts together with the list.
     * Its join point reports the name getMaintenanceFeedbacks.
     */
    @Override @FailedInQuiet @SdkInitialized public void getUserFeedbacks(GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getMaintenanceFeedbacksJoinPoint, this, this, getFeedbackParam, callback);
        aspectGetFeedbackList(this, getFeedbackParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Wrapper for getUserFeedbacks; both arguments are captured, and a null getFeedbackParam is
     * handled in the body through the callback before any throwable can arise from it.
     */
    private static final Object aspectGetFeedbackList(MaintenanceSystemServiceImpl service, GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetFeedbackList(service, getFeedbackParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getUserFeedbacks. It requires a parameter object with a non-null query type, builds
     * the query from it and GETs the feedback-list endpoint. UserFeedbacksListener then reads the
     * counts and the list.
     */
    private static final void doGetFeedbackList(final MaintenanceSystemServiceImpl service, final GetFeedbackParam getFeedbackParam, final Callback<GetUserFeedbacksResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // A missing parameter object or query type ends the call with "-5" before the request body
        // is built.
        if (getFeedbackParam == null || getFeedbackParam.getQueryType() == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = service.systemWrapper.buildFeedbackListParams(getFeedbackParam);
        // The listener is inner because it passes restUtil into each UserFeedback it builds.
        service.xcAdapter.request("rest/omapp/feedback/v1/feedback-list", HttpMethod.GET, requestObject, service.new UserFeedbacksListener(callback));
    }

    /**
     * Plain-list feedback query on a different endpoint from getUserFeedbacks; its join point
     * reports the name getUserFeedbacks.
     */
    @Override @FailedInQuiet @SdkInitialized public void getUserFeedbackList(GetFeedbackParam getFeedbackParam, Callback<List<UserFeedback>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getUserFeedbacksJoinPoint, this, this, getFeedbackParam, callback);
        aspectGetUserFeedbackList(this, getFeedbackParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGetUserFeedbackList(MaintenanceSystemServiceImpl service, GetFeedbackParam getFeedbackParam, Callback<List<UserFeedback>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetUserFeedbackList(service, getFeedbackParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getUserFeedbackList. It hands getFeedbackParam to the same builder as
     * getUserFeedbacks but without that method's query-type check, and GETs the user-feedback-list
     * endpoint. The listener returns only the list.
     */
    private static final void doGetUserFeedbackList(final MaintenanceSystemServiceImpl service, final GetFeedbackParam getFeedbackParam, final Callback<List<UserFeedback>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        JSONObject requestObject = service.systemWrapper.buildFeedbackListParams(getFeedbackParam);
        service.xcAdapter.request("rest/omapp/omsrv/v1/user-feedback-list", HttpMethod.GET, requestObject, service.new UserFeedbackListListener(callback));
    }

    /**
     * Sends a processing reply for one feedback entry.
     */
    @Override @FailedInQuiet @SdkInitialized public void replyFeedback(ReplyFeedbackParam replyFeedbackParam, Callback<ReplyFeedbackResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(replyFeedbackJoinPoint, this, this, replyFeedbackParam, callback);
        aspectReplyFeedback(this, replyFeedbackParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectReplyFeedback(MaintenanceSystemServiceImpl service, ReplyFeedbackParam replyFeedbackParam, Callback<ReplyFeedbackResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doReplyFeedback(service, replyFeedbackParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of replyFeedback. It needs a non-empty feedback id and reply content, otherwise it
     * returns "-5", and PUTs the built body to the reply action endpoint. The response content is
     * not inspected; any success reply becomes a ReplyFeedbackResult marked successful.
     */
    private static final void doReplyFeedback(final MaintenanceSystemServiceImpl service, ReplyFeedbackParam replyFeedbackParam, final Callback<ReplyFeedbackResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (replyFeedbackParam == null || SdkStringUtils.isEmpty(replyFeedbackParam.getFeedbackId()) || SdkStringUtils.isEmpty(replyFeedbackParam.getProcessContent()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = service.systemWrapper.buildReplyFeedbackParams(replyFeedbackParam);
        service.xcAdapter.request("rest/omapp/omsrv/v1/feedback/action/reply", HttpMethod.PUT, requestObject, new ReplyFeedbackListener(callback));
    }

    /**
     * Fetches the detail of a single feedback entry.
     */
    @Override @FailedInQuiet @SdkInitialized public void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getFeedbackDetailJoinPoint, this, this, getFeedbackDetailParam, callback);
        aspectGetFeedbackDetail(this, getFeedbackDetailParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGetFeedbackDetail(MaintenanceSystemServiceImpl service, GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetFeedbackDetail(service, getFeedbackDetailParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getFeedbackDetail. A non-empty feedback id is required. The reply carries a
     * feedbackList array of which the listener reads only the first element.
     */
    private static final void doGetFeedbackDetail(final MaintenanceSystemServiceImpl service, GetFeedbackDetailParam getFeedbackDetailParam, final Callback<UserFeedback> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (getFeedbackDetailParam == null || SdkStringUtils.isEmpty(getFeedbackDetailParam.getFeedbackId()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = service.systemWrapper.buildFeedbackDetailParams(getFeedbackDetailParam);
        service.xcAdapter.request("rest/omapp/omsrv/v1/feedback-detail", HttpMethod.GET, requestObject, service.new FeedbackDetailListener(callback));
    }

    /**
     * Deletes one or more feedback entries in a single request.
     */
    @Override @FailedInQuiet @SdkInitialized public void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, final Callback<DeleteFeedbackResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(deleteFeedbackJoinPoint, this, this, deleteFeedbackParam, callback);
        aspectDeleteFeedback(this, deleteFeedbackParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectDeleteFeedback(MaintenanceSystemServiceImpl service, DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doDeleteFeedback(service, deleteFeedbackParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of deleteFeedback. Unlike the other operations, its parameters travel in the URL:
     * restUtil.buildUrl merges the built parameters into the path, and the DELETE is sent with an
     * empty JSON body.
     */
    private static final void doDeleteFeedback(final MaintenanceSystemServiceImpl service, DeleteFeedbackParam deleteFeedbackParam, final Callback<DeleteFeedbackResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // A null parameter object and an empty id list both fall through to the "-5" exception
        // after the block.
        if (deleteFeedbackParam != null && !deleteFeedbackParam.getFeedbackIds().isEmpty())
        {
            final JSONObject requestObject = service.systemWrapper.buildDeleteFeedbackParams(deleteFeedbackParam);
            String url = service.restUtil.buildUrl("rest/omapp/feedback/v1/feedback-list", requestObject);
            service.xcAdapter.request(url, HttpMethod.DELETE, new JSONObject(), new DeleteFeedbackListener(callback));
            return;
        }
        callback.exception(new ActionException("-5"));
    }

    /**
     * Reads the cloud feature switches as a map of string values.
     */
    @Override @FailedInQuiet @SdkInitialized public void getCloudFeature(final Callback<Map<String, String>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getCloudFeatureJoinPoint, this, this, callback);
        aspectGetCloudFeature(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGetCloudFeature(MaintenanceSystemServiceImpl service, Callback<Map<String, String>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetCloudFeature(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getCloudFeature. It sends a GET with no parameters, and CloudFeatureListener copies
     * every top-level key of the reply into the map.
     */
    private static final void doGetCloudFeature(final MaintenanceSystemServiceImpl service, final Callback<Map<String, String>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // 构建 Json 请求参数
        JSONObject repObj = new JSONObject();
        service.xcAdapter.request("rest/omapp/v1/feature", HttpMethod.GET, repObj, new CloudFeatureListener(callback));
    }

    /**
     * Reads evaluation thresholds; the reply is bound directly onto EvaluationThreshold.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryEvaluationThreshold(final Callback<EvaluationThreshold> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryEvaluationThresholdJoinPoint, this, this, callback);
        aspectQueryEvaluationThreshold(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryEvaluationThreshold(MaintenanceSystemServiceImpl service, Callback<EvaluationThreshold> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryEvaluationThreshold(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryEvaluationThreshold, a parameterless GET whose whole reply object is converted
     * by the listener.
     */
    private static final void doQueryEvaluationThreshold(final MaintenanceSystemServiceImpl service, final Callback<EvaluationThreshold> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.xcAdapter.request("rest/omapp/omuser/v1/evaluation-threshold", HttpMethod.GET, new JSONObject(), new EvaluationThresholdListener(callback));
    }

    /**
     * Adds a home gateway to the white list.
     */
    @Override @FailedInQuiet @SdkInitialized public void addHomegatewayWhiteList(final HomegatewayWhiteListInfo homegatewayWhiteListInfo, final Callback<AddHomegatewayWhiteListResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(addHomegatewayWhiteListJoinPoint, this, this, homegatewayWhiteListInfo, callback);
        aspectAddHomegatewayWhiteList(this, homegatewayWhiteListInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectAddHomegatewayWhiteList(MaintenanceSystemServiceImpl service, HomegatewayWhiteListInfo homegatewayWhiteListInfo, Callback<AddHomegatewayWhiteListResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doAddHomegatewayWhiteList(service, homegatewayWhiteListInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of addHomegatewayWhiteList. The info object, its serial number and its standard must
     * all be present, and any missing one yields "-5" with "parameter is null".
     * maintenanceSystemWrapper then turns the info into the POST body.
     */
    private static final void doAddHomegatewayWhiteList(final MaintenanceSystemServiceImpl service, final HomegatewayWhiteListInfo homegatewayWhiteListInfo, final Callback<AddHomegatewayWhiteListResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (homegatewayWhiteListInfo == null || SdkStringUtils.isEmpty(homegatewayWhiteListInfo.getSn()) || SdkStringUtils.isEmpty(homegatewayWhiteListInfo.getStandard()))
        {
            callback.exception(new ActionException("-5", "parameter is null"));
            return;
        }
        JSONObject requestObject = service.maintenanceSystemWrapper.buildWhiteListJson(homegatewayWhiteListInfo);
        service.xcAdapter.request("rest/whitelist/v1/om/app/white-list/home-gateway", HttpMethod.POST, requestObject, new AddWhiteListListener(callback));
    }

    /**
     * Removes a white-list entry by serial number.
     */
    @Override @FailedInQuiet @SdkInitialized public void deleteHomegatewayWhiteList(String sn, final Callback<DeleteHomegatewayWhiteListResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(deleteHomegatewayWhiteListBySnJoinPoint, this, this, sn, callback);
        aspectDeleteWhiteListBySn(this, sn, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectDeleteWhiteListBySn(MaintenanceSystemServiceImpl service, String sn, Callback<DeleteHomegatewayWhiteListResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doDeleteWhiteListBySn(service, sn, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of the serial-number removal. It sends the deletion as a POST to a delete-by-sn path
     * with the serial number as its only body field, not with the DELETE verb.
     */
    private static final void doDeleteWhiteListBySn(final MaintenanceSystemServiceImpl service, String sn, final Callback<DeleteHomegatewayWhiteListResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (SdkStringUtils.isEmpty(sn))
        {
            callback.exception(new ActionException("-5", "parameter is null"));
            return;
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("sn", sn);
        service.xcAdapter.request("rest/whitelist/v1/om/app/white-list/home-gateway/delete-by-sn", HttpMethod.POST, requestObject, new DeleteWhiteListBySnListener(callback));
    }

    /**
     * Removes a white-list entry by MAC address.
     */
    @Override @FailedInQuiet @SdkInitialized public void deleteHomegatewayWhiteListByMac(String mac, final Callback<DeleteHomegatewayWhiteListResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(deleteHomegatewayWhiteListByMacJoinPoint, this, this, mac, callback);
        aspectDeleteWhiteListByMac(this, mac, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectDeleteWhiteListByMac(MaintenanceSystemServiceImpl service, String mac, Callback<DeleteHomegatewayWhiteListResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doDeleteWhiteListByMac(service, mac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of the MAC removal, mirroring the serial-number variant with a single mac field and the
     * delete-by-mac path.
     */
    private static final void doDeleteWhiteListByMac(final MaintenanceSystemServiceImpl service, String mac, final Callback<DeleteHomegatewayWhiteListResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (SdkStringUtils.isEmpty(mac))
        {
            callback.exception(new ActionException("-5", "parameter is null"));
            return;
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("mac", mac);
        service.xcAdapter.request("rest/whitelist/v1/om/app/white-list/home-gateway/delete-by-mac", HttpMethod.POST, requestObject, new DeleteWhiteListByMacListener(callback));
    }

    /**
     * Asks whether a gateway is in the white list; the answer arrives as a Boolean. Its join point
     * reports the name checkGatewayExistInWhiteListWithSnMac.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryFlag(String mac, String serialNumber, final Callback<Boolean> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(checkGatewayExistJoinPoint, this, this, new Object[]{mac, serialNumber, callback});
        aspectCheckGatewayExist(this, mac, serialNumber, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectCheckGatewayExist(MaintenanceSystemServiceImpl service, String mac, String serialNumber, Callback<Boolean> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doCheckGatewayExist(service, mac, serialNumber, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryFlag. The call is rejected only when both identifiers are empty, so either one
     * alone is accepted. Both keys are still put into the GET parameters, the empty or null one
     * included.
     */
    private static final void doCheckGatewayExist(final MaintenanceSystemServiceImpl service, final String mac, final String sn, final Callback<Boolean> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Example: mac set and sn null passes this check; mac and sn both empty return "-5" with
        // "invalid parameter".
        if (SdkStringUtils.isEmpty(mac) && SdkStringUtils.isEmpty(sn))
        {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("mac", mac);
        requestObject.put("sn", sn);
        service.xcAdapter.request("rest/whitelist/v1/om/app/white-list/home-gateway/device-exist", HttpMethod.GET, requestObject, new DeviceExistListener(callback));
    }

    /**
     * Pre-records a batch of device aliases.
     */
    @Override @FailedInQuiet @SdkInitialized public void setDeviceNameList(List<DeviceName> deviceNameList, Callback<BaseResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(setDeviceNameListJoinPoint, this, this, deviceNameList, callback);
        aspectSetDeviceNameList(this, deviceNameList, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectSetDeviceNameList(MaintenanceSystemServiceImpl service, List<DeviceName> deviceNameList, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doSetDeviceNameList(service, deviceNameList, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of setDeviceNameList. Every entry must carry a non-empty MAC and alias before anything
     * is sent; the whole list then goes to the 1.0 prerecord-device endpoint as one POST.
     */
    private static final void doSetDeviceNameList(final MaintenanceSystemServiceImpl service, final List<DeviceName> deviceNameList, final Callback<BaseResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // A null or empty list skips the loop and ends below with "invalid parameter", a different
        // message from the per-entry failure.
        if (deviceNameList != null && !deviceNameList.isEmpty())
        {
            for (DeviceName deviceName : deviceNameList)
            {
                // An entry passes only when both fields are non-empty, and the loop moves on to
                // the next one.
                if (!SdkStringUtils.isEmpty(deviceName.getMac()) && !SdkStringUtils.isEmpty(deviceName.getAlias()))
                {
                    continue;
                }
                // The first bad entry aborts the batch. For example, with entries ok, missing
                // alias, ok, the caller gets one "-5" and no request is sent for the two valid
                // ones. A null element fails on getMac inside the guarded body.
                callback.exception(new ActionException("-5", "parameter is null"));
                return;
            }
            JSONObject requestObject = service.maintenanceSystemWrapper.buildDeviceNameList(deviceNameList);
            service.xcAdapter.request("rest/maintainapp/1.0/prerecord-device", HttpMethod.POST, requestObject, new SetDeviceCodeListener(callback));
            return;
        }
        callback.exception(new ActionException("-5", "invalid parameter"));
    }

    /**
     * Pre-records a single device with its model.
     */
    @Override @FailedInQuiet @SdkInitialized public void setCodeDevice(CodeDeviceName codeDeviceName, Callback<BaseResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(setCodeDeviceJoinPoint, this, this, codeDeviceName, callback);
        aspectSetCodeDevice(this, codeDeviceName, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectSetCodeDevice(MaintenanceSystemServiceImpl service, CodeDeviceName codeDeviceName, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doSetCodeDevice(service, codeDeviceName, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of setCodeDevice. A null object and an object with a missing field get different
     * messages, "invalid parameter" and "parameter is null". The single device goes to the 2.0
     * prerecord-device path, while the batch variant uses 1.0.
     */
    private static final void doSetCodeDevice(final MaintenanceSystemServiceImpl service, final CodeDeviceName codeDeviceName, final Callback<BaseResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (codeDeviceName == null)
        {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // MAC, alias and device model are checked together; any one empty rejects the call.
        if (HttpConnector.isAnyEmptyValue(codeDeviceName.getMac(), codeDeviceName.getAlias(), codeDeviceName.getDeviceModel()))
        {
            callback.exception(new ActionException("-5", "parameter is null"));
            return;
        }
        JSONObject requestObject = service.maintenanceSystemWrapper.buildCodeDeviceJson(codeDeviceName);
        service.xcAdapter.request("rest/maintainapp/2.0/prerecord-device", HttpMethod.POST, requestObject, new SetDeviceCodeListener(callback));
    }

    /**
     * Deletes a pre-recorded device identified by MAC and type.
     */
    @Override @FailedInQuiet @SdkInitialized public void deleteCodeDevice(String mac, String type, Callback<BaseResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(deleteCodeDeviceJoinPoint, this, this, new Object[]{mac, type, callback});
        aspectDeleteCodeDevice(this, mac, type, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectDeleteCodeDevice(MaintenanceSystemServiceImpl service, String mac, String type, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doDeleteCodeDevice(service, mac, type, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of deleteCodeDevice. Both fields are required, and they are sent as a JSON body with
     * the DELETE verb to the 1.0 prerecord-device path. It shares SetDeviceCodeListener with the
     * two set operations.
     */
    private static final void doDeleteCodeDevice(final MaintenanceSystemServiceImpl service, final String mac, final String type, final Callback<BaseResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (!SdkStringUtils.isEmpty(mac) && !SdkStringUtils.isEmpty(type))
        {
            JSONObject requestObject = new JSONObject();
            requestObject.put("mac", mac);
            requestObject.put("type", type);
            service.xcAdapter.request("rest/maintainapp/1.0/prerecord-device", HttpMethod.DELETE, requestObject, new SetDeviceCodeListener(callback));
            return;
        }
        callback.exception(new ActionException("-5", "invalid parameter"));
    }

    /**
     * Lists the pre-recorded gateways of a subnet page by page.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryCodeOntDeviceList(ScanCodeOntListInfo scanCodeOntListInfo, Callback<List<CodeDeviceName>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryCodeOntDeviceListJoinPoint, this, this, scanCodeOntListInfo, callback);
        aspectQueryCodeOntDeviceList(this, scanCodeOntListInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryCodeOntDeviceList(MaintenanceSystemServiceImpl service, ScanCodeOntListInfo scanCodeOntListInfo, Callback<List<CodeDeviceName>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryCodeOntDeviceList(service, scanCodeOntListInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryCodeOntDeviceList. Only the subnet path is validated; limit and offset are
     * passed as the caller set them. scanCodeOntListInfo itself is not null-checked, so a null
     * argument throws inside the guarded body.
     */
    private static final void doQueryCodeOntDeviceList(final MaintenanceSystemServiceImpl service, final ScanCodeOntListInfo scanCodeOntListInfo, final Callback<List<CodeDeviceName>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (SdkStringUtils.isEmpty(scanCodeOntListInfo.getSubnetIdPath()))
        {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("subnetIdPath", scanCodeOntListInfo.getSubnetIdPath());
        requestObject.put("limit", scanCodeOntListInfo.getLimit());
        requestObject.put("offset", scanCodeOntListInfo.getOffset());
        // The filter key is added only when non-empty, so an empty filter and no filter produce
        // the same request.
        if (!SdkStringUtils.isEmpty(scanCodeOntListInfo.getFilter()))
        {
            requestObject.put("filter", scanCodeOntListInfo.getFilter());
        }
        // The true flag tells the listener to read the list array and the gateway-specific fields,
        // including the page totals from the response body.
        service.xcAdapter.request("rest/maintainapp/1.0/prerecord-device/ont-list", HttpMethod.GET, requestObject, new CodeDeviceListListener(true, callback));
    }

    /**
     * Lists the pre-recorded access points below one gateway MAC.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryCodeApDeviceList(String gatewayMac, Callback<List<CodeDeviceName>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryCodeApDeviceListJoinPoint, this, this, gatewayMac, callback);
        aspectQueryCodeApDeviceList(this, gatewayMac, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryCodeApDeviceList(MaintenanceSystemServiceImpl service, String gatewayMac, Callback<List<CodeDeviceName>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryCodeApDeviceList(service, gatewayMac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryCodeApDeviceList. It needs a non-empty gateway MAC and uses the same listener
     * with the flag false, which selects the apList array and the access-point fields.
     */
    private static final void doQueryCodeApDeviceList(final MaintenanceSystemServiceImpl service, final String gatewayMac, final Callback<List<CodeDeviceName>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (SdkStringUtils.isEmpty(gatewayMac))
        {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("gatewayMac", gatewayMac);
        service.xcAdapter.request("rest/maintainapp/1.0/prerecord-device/ap-list", HttpMethod.GET, requestObject, new CodeDeviceListListener(false, callback));
    }

    /**
     * Asks the white-list service to update the subnet of a gateway by serial number.
     */
    @Override @FailedInQuiet @SdkInitialized public void updateSubnet(String sn, Callback<UpdateSubnetResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(updateSubnetBySnJoinPoint, this, this, sn, callback);
        aspectUpdateSubnetBySn(this, sn, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectUpdateSubnetBySn(MaintenanceSystemServiceImpl service, String sn, Callback<UpdateSubnetResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doUpdateSubnetBySn(service, sn, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of updateSubnet. An empty serial number returns "-5" before any request. The reply is
     * delivered through handle together with its errCode and errDesc, so callers read those fields
     * to learn the outcome.
     */
    private static final void doUpdateSubnetBySn(final MaintenanceSystemServiceImpl service, String sn, final Callback<UpdateSubnetResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (SdkStringUtils.isEmpty(sn))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = new JSONObject();
        try
        {
            // A JSONException while filling the body is logged and reported as "-5" instead of
            // escaping to the wrapper.
            requestObject.put("sn", sn);
        } catch (JSONException jsonException)
        {
            SensitiveLogger.error(TAG, "updateSubnetBySn param error");
            callback.exception(new ActionException("-5"));
            return;
        }
        service.xcAdapter.request("rest/whitelist/v1/om/app/white-list/home-gateway/update-subnet-by-sn", HttpMethod.POST, requestObject, new UpdateSubnetListener(callback));
    }

    /**
     * Submits a network-problem query for a device; the answer is a list of problems.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryUserNetworkProblems(QueryNetworkProblemParam queryNetworkProblemParam, AccessUserInfo accessUserInfo, Callback<List<UserNetworkProblem>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryNetworkProblemJoinPoint, this, this, new Object[]{queryNetworkProblemParam, accessUserInfo, callback});
        aspectQueryNetworkProblem(this, queryNetworkProblemParam, accessUserInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryNetworkProblem(MaintenanceSystemServiceImpl service, QueryNetworkProblemParam queryNetworkProblemParam, AccessUserInfo accessUserInfo, Callback<List<UserNetworkProblem>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryNetworkProblem(service, queryNetworkProblemParam, accessUserInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryUserNetworkProblems. The parameter object and its device id are required.
     * maintenanceSystemWrapper combines it with accessUserInfo into a task body POSTed to the
     * xbotservice task endpoint, and accessUserInfo is passed along without a check.
     */
    private static final void doQueryNetworkProblem(final MaintenanceSystemServiceImpl service, final QueryNetworkProblemParam queryNetworkProblemParam, final AccessUserInfo accessUserInfo, final Callback<List<UserNetworkProblem>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (queryNetworkProblemParam == null || SdkStringUtils.isEmpty(queryNetworkProblemParam.getDeviceId()))
        {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject queryDataRequest = service.maintenanceSystemWrapper.buildNetworkProblemTask(queryNetworkProblemParam, accessUserInfo);
        service.xcAdapter.request("rest/xbotservice/v1/task", HttpMethod.POST, queryDataRequest, new NetworkProblemListener(callback));
    }

    /**
     * Starts log collection on a gateway; the result only confirms that the request was accepted.
     */
    @Override @FailedInQuiet @SdkInitialized public void collectOntLog(@NonNull CollectOntLogParam collectOntLogParam, @NonNull Callback<BaseResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(collectOntLogJoinPoint, this, this, collectOntLogParam, callback);
        aspectCollectOntLog(this, collectOntLogParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Wrapper for collectOntLog. The IllegalArgumentExceptions thrown by its body land here, so
     * shouldHandle decides whether they reach the callback or propagate to the caller.
     */
    private static final Object aspectCollectOntLog(MaintenanceSystemServiceImpl service, CollectOntLogParam collectOntLogParam, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doCollectOntLog(service, collectOntLogParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of collectOntLog. Missing arguments or an empty MAC throw IllegalArgumentException
     * rather than calling the callback. The whole parameter object is then serialised with
     * fastjson2 and parsed back into the POST body for start-log-collect.
     */
    private static final void doCollectOntLog(final MaintenanceSystemServiceImpl service, final CollectOntLogParam collectOntLogParam, final Callback<BaseResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (collectOntLogParam == null)
        {
            throw new IllegalArgumentException("collectOntLogParam is marked non-null but is null");
        }
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (SdkStringUtils.isEmpty(collectOntLogParam.getMac()))
        {
            throw new IllegalArgumentException("collectOntLog invalid param");
        }
        JSONObject requestObject;
        try
        {
            // Round-tripping through a JSON string makes every property fastjson2 serialises, mac
            // among them, a top-level field of the body, so adding a property to
            // CollectOntLogParam changes the request.
            requestObject = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(collectOntLogParam));
        } catch (JSONException jsonException)
        {
            SensitiveLogger.error(TAG, "collectOntLog JSONException");
            callback.exception(new ActionException("-5"));
            return;
        }
        service.xcAdapter.request("rest/maintainapp/1.0/start-log-collect", HttpMethod.POST, requestObject, new CollectOntLogListener(callback));
    }

    /**
     * Polls the progress of a log collection started by collectOntLog for the same MAC.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryCollectStatus(@NonNull String mac, @NonNull Callback<CollectLogStatusData> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryCollectStatusJoinPoint, this, this, mac, callback);
        aspectQueryCollectStatus(this, mac, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryCollectStatus(MaintenanceSystemServiceImpl service, String mac, Callback<CollectLogStatusData> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryCollectStatus(service, mac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryCollectStatus. It checks for a null MAC, then a null callback, then an empty
     * MAC, each throwing IllegalArgumentException. A valid MAC is sent as the single GET
     * parameter, and the listener binds the whole reply onto CollectLogStatusData.
     */
    private static final void doQueryCollectStatus(final MaintenanceSystemServiceImpl service, final String mac, final Callback<CollectLogStatusData> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (mac == null)
        {
            throw new IllegalArgumentException("mac is marked non-null but is null");
        }
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (SdkStringUtils.isEmpty(mac))
        {
            throw new IllegalArgumentException("queryCollectStatus invalid param");
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("mac", mac);
        service.xcAdapter.request("rest/maintainapp/1.0/log-collect-status", HttpMethod.GET, requestObject, new CollectLogStatusListener(callback));
    }

    /**
     * Reads the current gesture-lock configuration.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryGestureConfig(@NonNull Callback<GestureStatusData> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryGestureConfigJoinPoint, this, this, callback);
        aspectQueryGestureConfig(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryGestureConfig(MaintenanceSystemServiceImpl service, Callback<GestureStatusData> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryGestureConfig(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryGestureConfig. It throws on a null callback and otherwise sends a parameterless
     * GET. The shared GestureStatusListener fills enabled, track display, proof and minimum length
     * from the reply.
     */
    private static final void doQueryGestureConfig(final MaintenanceSystemServiceImpl service, final Callback<GestureStatusData> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        JSONObject requestObject = new JSONObject();
        service.xcAdapter.request("rest/plat/appsecurity/v1/gesture/gesture-config", HttpMethod.GET, requestObject, new GestureStatusListener(callback));
    }

    /**
     * Reads the gesture policy, which arrives in the same GestureStatusData shape as the
     * configuration.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryGestureStrategy(@NonNull Callback<GestureStatusData> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryGestureStrategyJoinPoint, this, this, callback);
        aspectQueryGestureStrategy(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryGestureStrategy(MaintenanceSystemServiceImpl service, Callback<GestureStatusData> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryGestureStrategy(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryGestureStrategy. Apart from the path it is identical to the configuration
     * query, including the throw on a null callback.
     */
    private static final void doQueryGestureStrategy(final MaintenanceSystemServiceImpl service, final Callback<GestureStatusData> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        JSONObject requestObject = new JSONObject();
        service.xcAdapter.request("rest/plat/appsecurity/v1/policy/gesture", HttpMethod.GET, requestObject, new GestureStatusListener(callback));
    }

    /**
     * Verifies the user's credential before a gesture change.
     */
    @Override @FailedInQuiet @SdkInitialized public void gestureVerifiedCredential(@NonNull String password, @NonNull Callback<GestureStatusData> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(gestureVerifiedCredentialJoinPoint, this, this, password, callback);
        aspectGestureVerifiedCredential(this, password, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGestureVerifiedCredential(MaintenanceSystemServiceImpl service, String password, Callback<GestureStatusData> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGestureVerifiedCredential(service, password, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of gestureVerifiedCredential. It PUTs the password as value with the fixed scene
     * "modify_gesture". The proof field read from the reply by GestureStatusListener is the same
     * field that updateGestureConfig and setGestureStatus later send.
     */
    private static final void doGestureVerifiedCredential(final MaintenanceSystemServiceImpl service, final String password, final Callback<GestureStatusData> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (password == null)
        {
            throw new IllegalArgumentException("password is marked non-null but is null");
        }
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("value", password);
        requestObject.put("scene", "modify_gesture");
        service.xcAdapter.request("rest/plat/appsecurity/v1/auth/credential", HttpMethod.PUT, requestObject, new GestureStatusListener(callback));
    }

    /**
     * Replaces the stored gesture value; the result is a plain BaseResult.
     */
    @Override @FailedInQuiet @SdkInitialized public void updateGestureConfig(@NonNull GestureStatusData data, @NonNull Callback<BaseResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(gestureResetValueJoinPoint, this, this, data, callback);
        aspectGestureResetValue(this, data, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGestureResetValue(MaintenanceSystemServiceImpl service, GestureStatusData data, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGestureResetValue(service, data, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of updateGestureConfig. After the null checks, the password and proof from data form
     * the PUT body for the resetvalue path, and BaseResultCommonListener turns the reply into the
     * result.
     */
    private static final void doGestureResetValue(final MaintenanceSystemServiceImpl service, final GestureStatusData data, final Callback<BaseResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (data == null)
        {
            throw new IllegalArgumentException("data is marked non-null but is null");
        }
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("password", data.getPassword());
        requestObject.put("proof", data.getProof());
        service.xcAdapter.request("rest/plat/appsecurity/v1/gesture/resetvalue", HttpMethod.PUT, requestObject, new BaseResultCommonListener(callback));
    }

    /**
     * Switches the gesture lock on or off.
     */
    @Override @FailedInQuiet @SdkInitialized public void setGestureStatus(GestureStatusData gestureStatusData, @NonNull Callback<BaseResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(setGestureStatusJoinPoint, this, this, gestureStatusData, callback);
        aspectSetGestureStatus(this, gestureStatusData, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectSetGestureStatus(MaintenanceSystemServiceImpl service, GestureStatusData gestureStatusData, Callback<BaseResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doSetGestureStatus(service, gestureStatusData, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of setGestureStatus. Only the callback is checked for null; a null gestureStatusData
     * throws on its first getter inside the guarded body. The PUT to gesture-config carries
     * password, enabled and proof, with isShowTrack always TRUE whatever the input holds.
     */
    private static final void doSetGestureStatus(final MaintenanceSystemServiceImpl service, final GestureStatusData gestureStatusData, final Callback<BaseResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("password", gestureStatusData.getPassword());
        requestObject.put("enabled", gestureStatusData.isEnabled());
        requestObject.put("isShowTrack", Boolean.TRUE);
        requestObject.put("proof", gestureStatusData.getProof());
        service.xcAdapter.request("rest/plat/appsecurity/v1/gesture/gesture-config", HttpMethod.PUT, requestObject, new BaseResultCommonListener(callback));
    }

    /**
     * Reads the device type and brand library.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryDeviceTypeAndBrandJoinPoint, this, this, callback);
        aspectQueryDeviceTypeAndBrand(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryDeviceTypeAndBrand(MaintenanceSystemServiceImpl service, Callback<List<DeviceBrandCollection>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryDeviceTypeAndBrand(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryDeviceTypeAndBrand, a parameterless GET whose reply QueryDeviceTypeListener
     * turns into brand collections.
     */
    private static final void doQueryDeviceTypeAndBrand(final MaintenanceSystemServiceImpl service, final Callback<List<DeviceBrandCollection>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.xcAdapter.request("rest/omapp/omuser/v1/user-manual-label/library", HttpMethod.GET, new JSONObject(), new QueryDeviceTypeListener(callback));
    }

    /**
     * Reads which scene-diagnosis features apply for a given query type and value.
     */
    @Override @FailedInQuiet @SdkInitialized public void getSceneDiagnosisFeature(@NonNull GetSceneDiagnosisFeatureParam getSceneDiagnosisFeatureParam, @NonNull Callback<GetSceneDiagnosisFeatureResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getSceneDiagnosisFeatureJoinPoint, this, this, getSceneDiagnosisFeatureParam, callback);
        aspectGetSceneDiagnosisFeature(this, getSceneDiagnosisFeatureParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGetSceneDiagnosisFeature(MaintenanceSystemServiceImpl service, GetSceneDiagnosisFeatureParam getSceneDiagnosisFeatureParam, Callback<GetSceneDiagnosisFeatureResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetSceneDiagnosisFeature(service, getSceneDiagnosisFeatureParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getSceneDiagnosisFeature. A null parameter object or callback throws, while an empty
     * query type or value returns "-5". userWrapper places the query in the URL, so the GET body
     * stays empty.
     */
    private static final void doGetSceneDiagnosisFeature(final MaintenanceSystemServiceImpl service, final GetSceneDiagnosisFeatureParam param, final Callback<GetSceneDiagnosisFeatureResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (param == null)
        {
            throw new IllegalArgumentException("param is marked non-null but is null");
        }
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (HttpConnector.isAnyEmptyValue(param.getQueryType(), param.getQueryValue()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        String url = service.userWrapper.buildSceneDiagnosisUrl(param);
        service.xcAdapter.request(url, HttpMethod.GET, new JSONObject(), new GetSceneDiagnosisFeatureListener(callback));
    }

    /**
     * Reads renovation tasks for one user over the whole previous local day.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryHbbRenovationTask(String userType, String userId, @NonNull Callback<List<HbbRepairTask>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryHbbRenovationTaskJoinPoint, this, this, new Object[]{userType, userId, callback});
        aspectQueryHbbRenovationTask(this, userType, userId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryHbbRenovationTask(MaintenanceSystemServiceImpl service, String userType, String userId, Callback<List<HbbRepairTask>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryHbbRenovationTask(service, userType, userId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryHbbRenovationTask. It throws on a null callback and returns "-5" if userType or
     * userId is empty. It then POSTs the user identity with a start and end time in epoch
     * milliseconds covering the previous day in the device's default time zone.
     */
    private static final void doQueryHbbRenovationTask(final MaintenanceSystemServiceImpl service, final String userType, final String userId, final Callback<List<HbbRepairTask>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (HttpConnector.isAnyEmptyValue(userType, userId))
        {
            SensitiveLogger.error(TAG, "queryHbbRenovationTask param is null");
            callback.exception(new ActionException("-5"));
            return;
        }
        // 查询范围为昨天整天
        ZonedDateTime startTime = ZonedDateTime.now(ZoneId.systemDefault()).minusDays(1L).withHour(0).withMinute(0)
                .withSecond(0).withNano(0);
        // Example: at 15:20 local time, startTime is 00:00:00.000000000 of the previous day and
        // endTime is 23:59:59.999999999 of that same day. plusDays keeps the local time, so the
        // end still falls at 23:59:59.999999999 on a day with a daylight-saving shift.
        ChronoZonedDateTime endTime = startTime.plusDays(1L).minusNanos(1L);
        JSONObject requestObject = new JSONObject();
        try
        {
            requestObject.put("userType", userType);
            requestObject.put("userValue", userId);
            // toEpochMilli truncates the nanoseconds, so on a 24-hour day the end value sent is
            // the start value plus 86,399,999.
            requestObject.put("startTime", startTime.toInstant().toEpochMilli());
            requestObject.put("endTime", endTime.toInstant().toEpochMilli());
        } catch (JSONException jsonException)
        {
            SensitiveLogger.error(TAG, "queryHbbRenovationTask param error");
            callback.exception(new ActionException("-5"));
            return;
        }
        service.xcAdapter.request("rest/fanueassuranceservice/v1/maintenance/renovation-task/action/query", HttpMethod.POST, requestObject, new QueryHbbRenovationListener(callback));
    }

    /**
     * Second form of the renovation-task query, with a different endpoint and body and no time
     * range.
     */
    @Override @FailedInQuiet @SdkInitialized public void queryHbbRenovationTaskV2(String userType, String userId, @NonNull Callback<List<HbbRepairTask>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(queryHbbRenovationTaskV2JoinPoint, this, this, new Object[]{userType, userId, callback});
        aspectQueryHbbRenovationTaskV2(this, userType, userId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectQueryHbbRenovationTaskV2(MaintenanceSystemServiceImpl service, String userType, String userId, Callback<List<HbbRepairTask>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doQueryHbbRenovationTaskV2(service, userType, userId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryHbbRenovationTaskV2. It has the same null and empty checks as the first
     * version, then POSTs ontUserType and ontUserId to the fan-srv-agent renovation-task path.
     */
    private static final void doQueryHbbRenovationTaskV2(final MaintenanceSystemServiceImpl service, final String userType, final String userId, final Callback<List<HbbRepairTask>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (HttpConnector.isAnyEmptyValue(userType, userId))
        {
            SensitiveLogger.error(TAG, "queryHbbRenovationTaskV2 param is null");
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = new JSONObject();
        try
        {
            // Only the exact value "ponSn" is renamed, to "sn"; any other userType, "PONSN"
            // included, is sent unchanged.
            requestObject.put("ontUserType", "ponSn".equals(userType) ? "sn" : userType);
            requestObject.put("ontUserId", userId);
        } catch (JSONException jsonException)
        {
            SensitiveLogger.error(TAG, "queryHbbRenovationTaskV2 param error");
            callback.exception(new ActionException("-5"));
            return;
        }
        service.xcAdapter.request("rest/fan-srv-agent/v1/renovation-task/get", HttpMethod.POST, requestObject, new QueryHbbRenovationV2Listener(callback));
    }

    /**
     * Reads whether the manage-and-control feature is active, as a Boolean.
     */
    @Override @FailedInQuiet @SdkInitialized public void getManageAndControlFeature(@NonNull Callback<Boolean> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getManageAndControlFeatureJoinPoint, this, this, callback);
        aspectGetManageAndControlFeature(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGetManageAndControlFeature(MaintenanceSystemServiceImpl service, Callback<Boolean> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetManageAndControlFeature(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getManageAndControlFeature. It throws on a null callback, then sends a parameterless
     * GET. It is the only operation here that goes through xcAdapter.requestDirect.
     */
    private static final void doGetManageAndControlFeature(final MaintenanceSystemServiceImpl service, final Callback<Boolean> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        JSONObject queryDataRequest = new JSONObject();
        service.xcAdapter.requestDirect("rest/fanfaultanalysisservice/v1/diagnosis/mc/status", HttpMethod.GET, queryDataRequest, new GetManageAndControlFeatureListener(callback));
    }

    /**
     * Reads license details for a named function.
     */
    @Override @FailedInQuiet @SdkInitialized public void getFuncLicenseDetail(@NonNull GetFuncLicenseDetailParam param, @NonNull Callback<List<FuncLicenseDetail>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getFuncLicenseDetailJoinPoint, this, this, param, callback);
        aspectGetFuncLicenseDetail(this, param, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGetFuncLicenseDetail(MaintenanceSystemServiceImpl service, GetFuncLicenseDetailParam param, Callback<List<FuncLicenseDetail>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetFuncLicenseDetail(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getFuncLicenseDetail. A null parameter object or callback throws, and an empty
     * function name returns "-5". The parameter object is then serialised with fastjson2 and
     * parsed back into the GET parameters, so every serialised property is sent.
     */
    private static final void doGetFuncLicenseDetail(final MaintenanceSystemServiceImpl service, GetFuncLicenseDetailParam param, final Callback<List<FuncLicenseDetail>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (param == null)
        {
            throw new IllegalArgumentException("param is marked non-null but is null");
        }
        if (callback == null)
        {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (HttpConnector.isAnyEmptyValue(param.getFuncName()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestObject = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        service.xcAdapter.request("rest/maintenance/v1/license/func/detail", HttpMethod.GET, requestObject, new GetFuncLicenseDetailListener(callback));
    }

    /**
     * Reads the memo name of the gateway itself, once the device reports memo-name support.
     */
    @Override @FailedInQuiet @SdkInitialized public void getGatewayMemoName(String deviceId, Callback<String> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getGatewayMemoNameJoinPoint, this, this, deviceId, callback);
        aspectGetGatewayMemoName(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGetGatewayMemoName(MaintenanceSystemServiceImpl service, String deviceId, Callback<String> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetGatewayMemoName(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getGatewayMemoName. The device id doubles as the MAC to look up, so the query list
     * holds exactly that one entry. The real query is deferred until checkMemoNameSupport answers.
     */
    private static final void doGetGatewayMemoName(final MaintenanceSystemServiceImpl service, final String deviceId, final Callback<String> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (SdkStringUtils.isEmpty(deviceId))
        {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        List<String> macList = new ArrayList<>();
        macList.add(deviceId);
        // Support is checked first; GatewayMemoNameQueryCallback sends the query only on true and
        // otherwise ends the call with "-8".
        service.checkMemoNameSupport(deviceId, service.new GatewayMemoNameQueryCallback(deviceId, macList, callback));
    }

    /**
     * Reads memo names of attached LAN devices, returned as a map keyed by MAC.
     */
    @Override @FailedInQuiet @SdkInitialized public void getLanDeviceMemoName(String deviceId, List<String> lanDeviceMacList, Callback<Map<String, LanDeviceMemo>> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(getLanDeviceMemoNameJoinPoint, this, this, new Object[]{deviceId, lanDeviceMacList, callback});
        aspectGetLanDeviceMemoName(this, deviceId, lanDeviceMacList, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectGetLanDeviceMemoName(MaintenanceSystemServiceImpl service, String deviceId, List<String> lanDeviceMacList, Callback<Map<String, LanDeviceMemo>> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doGetLanDeviceMemoName(service, deviceId, lanDeviceMacList, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getLanDeviceMemoName. HttpConnector.isAnyEmptyValue checks the device id and the MAC
     * list together. After that the flow matches the gateway read, but the reply is parsed into a
     * map.
     */
    private static final void doGetLanDeviceMemoName(final MaintenanceSystemServiceImpl service, final String deviceId, final List<String> lanDeviceMacList, final Callback<Map<String, LanDeviceMemo>> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId, lanDeviceMacList))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        service.checkMemoNameSupport(deviceId, service.new LanDeviceMemoQueryCallback(deviceId, lanDeviceMacList, callback));
    }

    /**
     * Sets the memo name of the gateway itself.
     */
    @Override @FailedInQuiet @SdkInitialized public void setGatewayMemoName(String deviceId, String gatewayMemoName, Callback<SetGatewayMemoNameResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(setGatewayMemoNameJoinPoint, this, this, new Object[]{deviceId, gatewayMemoName, callback});
        aspectSetGatewayMemoName(this, deviceId, gatewayMemoName, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectSetGatewayMemoName(MaintenanceSystemServiceImpl service, String deviceId, String gatewayMemoName, Callback<SetGatewayMemoNameResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doSetGatewayMemoName(service, deviceId, gatewayMemoName, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of setGatewayMemoName. The gateway is addressed as its own LAN device, the memo object
     * taking the device id as its MAC, so the update uses the same endpoint and body builder as
     * the LAN-device update.
     */
    private static final void doSetGatewayMemoName(final MaintenanceSystemServiceImpl service, final String deviceId, final String gatewayMemoName, final Callback<SetGatewayMemoNameResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (!SdkStringUtils.isEmpty(deviceId) && !SdkStringUtils.isEmpty(gatewayMemoName))
        {
            LanDeviceMemoName lanDeviceMemoName = new LanDeviceMemoName();
            lanDeviceMemoName.setMac(deviceId);
            lanDeviceMemoName.setName(gatewayMemoName);
            service.checkMemoNameSupport(deviceId, service.new SetGatewayMemoNameCallback(deviceId, lanDeviceMemoName, callback));
            return;
        }
        callback.exception(new ActionException("-5", "invalid parameter"));
    }

    /**
     * Sets the memo name of one attached LAN device.
     */
    @Override @FailedInQuiet @SdkInitialized public void setLanDeviceMemoName(String deviceId, LanDeviceMemoName lanDeviceMemoName, Callback<SetLanDeviceMemoNameResult> callback)
    {
        JoinPoint joinPoint = Factory.makeJP(setLanDeviceMemoNameJoinPoint, this, this, new Object[]{deviceId, lanDeviceMemoName, callback});
        aspectSetLanDeviceMemoName(this, deviceId, lanDeviceMemoName, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aspectSetLanDeviceMemoName(MaintenanceSystemServiceImpl service, String deviceId, LanDeviceMemoName lanDeviceMemoName, Callback<SetLanDeviceMemoNameResult> callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try
        {
            doSetLanDeviceMemoName(service, deviceId, lanDeviceMemoName, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable)
        {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable))
            {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs())
            {
                if (arg instanceof Callback)
                {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of setLanDeviceMemoName. It requires the device id plus a memo object with both MAC and
     * name; any gap returns "invalid parameter" before the support check.
     */
    private static final void doSetLanDeviceMemoName(final MaintenanceSystemServiceImpl service, final String deviceId, final LanDeviceMemoName lanDeviceMemoName, final Callback<SetLanDeviceMemoNameResult> callback, final JoinPoint joinPoint)
    {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (!SdkStringUtils.isEmpty(deviceId) && lanDeviceMemoName != null && !SdkStringUtils.isEmpty(lanDeviceMemoName.getMac()) && !SdkStringUtils.isEmpty(lanDeviceMemoName.getName()))
        {
            service.checkMemoNameSupport(deviceId, service.new SetLanDeviceMemoCallback(deviceId, lanDeviceMemoName, callback));
            return;
        }
        callback.exception(new ActionException("-5", "invalid parameter"));
    }

    /**
     * Sends a one-key feature query for SUPPORT_DEVICE_MEMONAME. The Boolean answer, or the
     * query's failure, goes to the given callback, which is one of the four memo-name continuation
     * classes below.
     */
    private void checkMemoNameSupport(String deviceId, Callback<Boolean> callback)
    {
        List<String> keys = new ArrayList<>();
        keys.add(SUPPORT_DEVICE_MEMONAME_KEY);
        deviceFeatureUtil.querySupportFeatures(deviceId, keys, callback);
    }

    /**
     * Both memo-name reads POST the same body shape to the same query endpoint; they differ only
     * in how their listener parses memoNameList.
     */
    private void queryGatewayMemoName(String deviceId, List<String> macList, Callback<String> callback)
    {
        JSONObject requestObject = maintenanceSystemWrapper.buildMacListRequest(deviceId, macList);
        xcAdapter.request("rest/smartgateway/v1/device/memo-name/query", HttpMethod.POST, requestObject, new GatewayMemoNameListener(callback));
    }

    private void queryLanDeviceMemoName(String deviceId, List<String> macList, Callback<Map<String, LanDeviceMemo>> callback)
    {
        JSONObject requestObject = maintenanceSystemWrapper.buildMacListRequest(deviceId, macList);
        xcAdapter.request("rest/smartgateway/v1/device/memo-name/query", HttpMethod.POST, requestObject, new LanDeviceMemoListener(callback));
    }

    /**
     * The gateway update and the LAN update send identical requests and differ in listener and
     * result type; only the LAN update records an analytics event.
     */
    private void updateGatewayMemoName(String deviceId, LanDeviceMemoName lanDeviceMemoName, Callback<SetGatewayMemoNameResult> callback)
    {
        JSONObject requestObject = maintenanceSystemWrapper.buildMemoNameRequest(deviceId, lanDeviceMemoName);
        xcAdapter.request("rest/smartgateway/v1/device/memo-name", HttpMethod.POST, requestObject, new SetGatewayMemoNameListener(callback));
    }

    private void updateLanDeviceMemoName(String deviceId, LanDeviceMemoName lanDeviceMemoName, Callback<SetLanDeviceMemoNameResult> callback)
    {
        JSONObject requestObject = maintenanceSystemWrapper.buildMemoNameRequest(deviceId, lanDeviceMemoName);
        // The event name depends on isSta(), so station and other devices are counted separately;
        // it is recorded before the request is sent.
        Analytics.getInstance().onEvent(lanDeviceMemoName.isSta() ? "SET_ATTCH_STA_MEMONAME" : "SET_ATTCH_MEMONAME");
        xcAdapter.request("rest/smartgateway/v1/device/memo-name", HttpMethod.POST, requestObject, new SetLanDeviceMemoListener(callback));
    }

    /**
     * Drives the feedback upload chain. The log file goes first, the screenshot next, and the
     * final result is delivered last. FeedbackLogUploadCallback clears the log flag and calls this
     * method again, so after a log upload the same submission continues with its screenshot or
     * finishes.
     */
    private void dispatchFeedbackResult(FeedbackSubmission feedbackSubmission)
    {
        if (feedbackSubmission.isLogFileExists())
        {
            // Returning here is needed; the screenshot step is reached later through the log
            // callback's second call to this method, not by falling through.
            uploadFeedbackLog(feedbackSubmission);
            return;
        }
        if (feedbackSubmission.isScreenshotFileExists())
        {
            // The picture callback delivers the result to the caller itself, so this path never
            // reaches the Handler post below.
            uploadFeedbackPicture(feedbackSubmission);
            return;
        }
        // Reached when no upload is pending. The result is posted to the main looper, so in that
        // case the caller receives it on the Android main thread.
        new Handler(Looper.getMainLooper()).post(new FeedbackResultRunnable(feedbackSubmission));
    }

    /**
     * Uploads the feedback's log file. The feedbackId header links the upload to the record
     * created by the feedback POST, and completion goes to FeedbackLogUploadCallback, which
     * records the outcome and resumes the chain.
     */
    protected void uploadFeedbackLog(FeedbackSubmission feedbackSubmission)
    {
        FeedbackResult feedbackResult = feedbackSubmission.getFeedbackResult();
        String logFileUrl = feedbackSubmission.getFeedbackInfo().getLogFileUrl();
        Map<String, String> headers = commonWrapper.getHeaders();
        headers.put("feedbackId", feedbackSubmission.getFeedbackId());
        String url = urlBuilder.buildUrl("rest/omapp/omuser/v1/feedbackLogUpload.action");
        UploadFile uploadFile = new UploadFile(logFileUrl);
        fileUtil.uploadFileWithHeaders(url, uploadFile, TIMEOUT_MS, new FeedbackLogUploadCallback(feedbackResult, feedbackSubmission), headers);
    }

    /**
     * Uploads the screenshot with the same feedbackId header. The caller's callback goes directly
     * into FeedbackPictureUploadCallback, making this the last step of the chain.
     */
    protected void uploadFeedbackPicture(FeedbackSubmission feedbackSubmission)
    {
        FeedbackResult feedbackResult = feedbackSubmission.getFeedbackResult();
        FeedbackInfo feedbackInfo = feedbackSubmission.getFeedbackInfo();
        Callback<FeedbackResult> callback = feedbackSubmission.getCallback();
        Map<String, String> headers = commonWrapper.getHeaders();
        headers.put("feedbackId", feedbackSubmission.getFeedbackId());
        String url = urlBuilder.buildUrl("rest/omapp/omuser/v1/feedbackPictureUpload.action");
        UploadFile uploadFile = new UploadFile(feedbackInfo.getScreenshotFileUrl());
        fileUtil.uploadFileWithHeaders(url, uploadFile, TIMEOUT_MS, new FeedbackPictureUploadCallback(feedbackResult, callback), headers);
    }

    /**
     * Downloads a feedback's picture archive into a fixed file under the SDK root path. It is not
     * wrapped in the FailedInQuiet guard, so a null param throws straight to the caller from
     * param.getFeedbackId().
     */
    @Override
    public void downloadFeedbackPictures(DownloadFeedbackPicturesParam param, Callback<DownloadFeedbackPicturesResult> callback)
    {
        Map<String, String> headers = commonWrapper.getHeaders();
        headers.put("feedbackId", param.getFeedbackId());
        // Besides feedbackId, a Method header naming POST is added to the headers handed to the
        // download.
        headers.put("Method", HttpMethod.POST.name());
        String url = urlBuilder.buildUrl("rest/omapp/omsrv/v1/consumer/action/download-feedback-attachment");
        // Every call targets the same file name, image/feedback_image_temp.zip under the default
        // root path, and that path is what a successful result reports.
        String localPath = FileTransferManager.getDefaultRootPath(mobileSdkInitialCache) + "image" + File.separator + "feedback_image_temp.zip";
        fileUtil.downloadFileWithHeaders(url, new DownloadFile(localPath), TIMEOUT_MS, new DownloadPicturesCallback(localPath, callback), headers);
    }

    /**
     * Maps the version reply onto LatestAppVersionInfo for both version queries; it is static
     * because it needs nothing from the service.
     */
    private static class LatestAppVersionListener implements Response.Listener<JSONObject>
    {
        private final Callback<LatestAppVersionInfo> callback;

        /**
         *
         * 构造方法
         *
         * @param callback callback
         */
        public LatestAppVersionListener(final Callback<LatestAppVersionInfo> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            LatestAppVersionInfo info = new LatestAppVersionInfo();
            // A null response still yields a LatestAppVersionInfo, with every field unset, rather
            // than an error.
            if (response != null)
            {
                info.setAppVersionName(ParamUtils.getString(response, "verName"));
                info.setAppVersionCode(ParamUtils.getString(response, "verCode"));
                info.setAppVersionUrl(ParamUtils.getString(response, "apkUrl"));
                info.setAppVersionDescription(ParamUtils.getString(response, "updateContent"));
                info.setMinSupportVerName(ParamUtils.getString(response, "minSupportVerName"));
            }
            callback.handle(info);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * First link of the feedback chain. On success it bundles the server's feedbackId, the
     * original feedbackInfo, a fresh FeedbackResult and the caller's callback, then dispatches. An
     * error ends the chain at once with that exception.
     */
    private class FeedbackInfoListener implements Response.Listener<JSONObject>
    {
        private final FeedbackInfo feedbackInfo;
        private final Callback<FeedbackResult> callback;

        /**
         *
         * 构造方法
         *
         * @param feedbackInfo feedbackInfo
         * @param callback callback
         */
        public FeedbackInfoListener(final FeedbackInfo feedbackInfo, final Callback<FeedbackResult> callback)
        {
            this.feedbackInfo = feedbackInfo;
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseBody)
        {
            // The FeedbackResult created here is the one object that the log and screenshot steps
            // fill in and that the caller finally receives.
            FeedbackSubmission feedbackSubmission =
                    new FeedbackSubmission(ParamUtils.getString(responseBody, "feedbackId"), feedbackInfo, new FeedbackResult(), callback);
            dispatchFeedbackResult(feedbackSubmission);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * Delivers the finished FeedbackResult to the submission's callback; it exists so that
     * dispatchFeedbackResult can post that delivery to the main looper.
     */
    private static final class FeedbackResultRunnable implements Runnable
    {
        private final FeedbackSubmission submission;

        /**
         * 构造方法
         *
         * @param feedbackSubmission feedbackSubmission
         */
        public FeedbackResultRunnable(final FeedbackSubmission feedbackSubmission)
        {
            this.submission = feedbackSubmission;
        }

        /**
         * Executes on the main thread, because its only creator posts it through a Handler bound
         * to Looper.getMainLooper().
         */
        @Override
        public void run()
        {
            // 通知UI结果
            submission.getCallback().handle(submission.getFeedbackResult());
        }
    }

    /**
     * Parses the plain feedback list for getUserFeedbackList; it is inner because each
     * UserFeedback it builds receives restUtil.
     */
    private class UserFeedbackListListener implements Response.Listener<JSONObject>
    {
        private final Callback<List<UserFeedback>> callback;

        public UserFeedbackListListener(Callback<List<UserFeedback>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseBody)
        {
            List<UserFeedback> userFeedbackList = new ArrayList<>();
            try
            {
                // A missing feedbackList yields null and hence an empty list rather than an error.
                JSONArray json = responseBody.getJSONArray("feedbackList");
                if (json != null)
                {
                    for (int i = 0; i < json.size(); i++)
                    {
                        JSONObject userFeedback = json.getJSONObject(i);
                        userFeedbackList.add(new UserFeedback(userFeedback, restUtil));
                    }
                }
            } catch (JSONException jSONException)
            {
                // Reached if reading an element throws JSONException. The entries added before
                // that point are still delivered below, so the caller may receive a partial list
                // instead of an exception.
                SensitiveLogger.error(TAG, "JSONException" + jSONException);
            }
            callback.handle(userFeedbackList);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * Parses the counts and feedback list for getUserFeedbacks.
     */
    private class UserFeedbacksListener implements Response.Listener<JSONObject>
    {
        private final Callback<GetUserFeedbacksResult> callback;

        public UserFeedbacksListener(Callback<GetUserFeedbacksResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final JSONObject responseBody)
        {
            final GetUserFeedbacksResult getUserFeedbacksResult = new GetUserFeedbacksResult();
            // getIntValue returns 0 for a missing key, so absent counts appear as zero rather than
            // failing the call.
            getUserFeedbacksResult.setInitialCount(responseBody.getIntValue("initialCount"));
            getUserFeedbacksResult.setProcessedCount(responseBody.getIntValue("processedCount"));
            List<UserFeedback> userFeedbackList = new ArrayList<>();
            try
            {
                JSONArray json = responseBody.getJSONArray("feedbackList");
                if (json != null)
                {
                    for (int i = 0; i < json.size(); i++)
                    {
                        JSONObject userFeedback = json.getJSONObject(i);
                        userFeedbackList.add(new UserFeedback(userFeedback, restUtil));
                    }
                }
            } catch (JSONException jSONException)
            {
                // As in the plain-list listener, the counts and any entries parsed before the
                // failure are still delivered.
                SensitiveLogger.error(TAG, "getGetUserFeedbackResult failed");
            }
            getUserFeedbacksResult.setUserFeedbackList(userFeedbackList);
            callback.handle(getUserFeedbacksResult);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * Reports any successful reply to a feedback reply as success; the response body is not read.
     */
    private static class ReplyFeedbackListener implements Response.Listener<JSONObject>
    {
        private final Callback<ReplyFeedbackResult> callback;

        public ReplyFeedbackListener(Callback<ReplyFeedbackResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            // The variable is typed BaseResult, so it goes to the Callback<ReplyFeedbackResult>
            // through a raw cast. The object really is a ReplyFeedbackResult, so the receiver gets
            // its expected type.
            BaseResult baseResult = new ReplyFeedbackResult();
            baseResult.setSuccess(true);
            ((Callback) callback).handle(baseResult);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * Turns the detail reply into one UserFeedback; it is inner because the constructor used needs
     * restUtil.
     */
    private class FeedbackDetailListener implements Response.Listener<JSONObject>
    {
        private final Callback<UserFeedback> callback;

        public FeedbackDetailListener(Callback<UserFeedback> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseBody)
        {
            UserFeedback feedbackDetail = new UserFeedback();
            try
            {
                JSONArray json = responseBody.getJSONArray("feedbackList");
                // Only the first array element is used. A missing or empty array leaves the blank
                // UserFeedback created above, which is delivered as a normal result.
                if (json != null && json.size() > 0)
                {
                    JSONObject userFeedback = json.getJSONObject(0);
                    feedbackDetail = new UserFeedback(userFeedback, restUtil);
                }
            } catch (JSONException jSONException)
            {
                SensitiveLogger.error(TAG, "JSONException" + jSONException);
            }
            callback.handle(feedbackDetail);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * Adapts the file download's progress events to a single picture-download result.
     */
    private static class DownloadPicturesCallback implements Callback<DownloadProgress>
    {
        private final String filePath;
        private final Callback<DownloadFeedbackPicturesResult> callback;

        public DownloadPicturesCallback(String filePath, Callback<DownloadFeedbackPicturesResult> callback)
        {
            this.filePath = filePath;
            this.callback = callback;
        }

        @Override
        public void handle(DownloadProgress event)
        {
            // Events whose success flag is still null are dropped without reaching the caller;
            // only events with true or false produce a result.
            if (event.getSuccess() == null)
            {
                return;
            }
            DownloadFeedbackPicturesResult downloadFeedbackPicturesResult = new DownloadFeedbackPicturesResult();
            // On false the result is still delivered through handle, with its local path left
            // unset, so callers tell failure from success by the missing path.
            if (event.getSuccess())
            {
                downloadFeedbackPicturesResult.setLocalPath(filePath);
            }
            callback.handle(downloadFeedbackPicturesResult);
        }

        @Override
        public void exception(ActionException exception)
        {
            callback.exception(exception);
        }
    }

    /**
     * Flattens the feature reply into strings for getCloudFeature.
     */
    private static class CloudFeatureListener implements Response.Listener<JSONObject>
    {
        private final Callback<Map<String, String>> callback;

        /**
         * 构造方法
         *
         * @param callback callback
         */
        public CloudFeatureListener(final Callback<Map<String, String>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseBody)
        {
            Map<String, String> cloudFeatures = new HashMap<>();
            // Every top-level key is copied with its value read through ParamUtils.getString, so
            // nested objects or numbers arrive in string form.
            for (String key : responseBody.keySet())
            {
                cloudFeatures.put(key, ParamUtils.getString(responseBody, key));
            }
            callback.handle(cloudFeatures);
        }

        @Override
        public void onError(ActionException error)
        {
            SensitiveLogger.errorWithThrowable(TAG, "getCloudFeature ActionException", error);
            callback.exception(error);
        }
    }

    /**
     * Binds the whole threshold reply onto EvaluationThreshold by serialising it to a string and
     * parsing that back with JsonParser.
     */
    private static class EvaluationThresholdListener implements Response.Listener<JSONObject>
    {
        private final Callback<EvaluationThreshold> callback;

        /**
         * 构造方法
         *
         * @param callback callback
         */
        public EvaluationThresholdListener(final Callback<EvaluationThreshold> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseBody)
        {
            callback.handle(JsonParser.parseObject(responseBody.toString(), EvaluationThreshold.class));
        }

        @Override
        public void onError(ActionException error)
        {
            SensitiveLogger.errorWithThrowable(TAG, "getEvaluationThreshold", error);
            callback.exception(error);
        }
    }

    /**
     * Serves both migration-address queries; it reads the addList field as text and parses it into
     * HwMigrateModel objects.
     */
    private static class MigrationAddrListener implements Response.Listener<JSONObject>
    {
        private final Callback<List<HwMigrateModel>> callback;

        public MigrationAddrListener(Callback<List<HwMigrateModel>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            callback.handle(JsonParser.parseArray(ParamUtils.getString(response, "addList"), HwMigrateModel.class));
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "queryMigrationAddress", e);
            callback.exception(e);
        }
    }

    /**
     * Continuation of setGatewayMemoName after the support check. It carries the device id, the
     * memo object and the caller's callback until the feature answer arrives.
     */
    private class SetGatewayMemoNameCallback implements Callback<Boolean>
    {
        private final String deviceId;
        private final LanDeviceMemoName lanDeviceMemoName;
        private final Callback<SetGatewayMemoNameResult> callback;

        public SetGatewayMemoNameCallback(String deviceId, LanDeviceMemoName lanDeviceMemoName, Callback<SetGatewayMemoNameResult> callback)
        {
            this.deviceId = deviceId;
            this.lanDeviceMemoName = lanDeviceMemoName;
            this.callback = callback;
        }

        @Override
        public void handle(final Boolean event)
        {
            // True sends the update; false ends the call with "-8" and no request, after logging
            // the not-supported message.
            if (event)
            {
                updateGatewayMemoName(deviceId, lanDeviceMemoName, callback);
            } else
            {
                SensitiveLogger.error(TAG, NOT_SUPPORT_MEMONAME_MSG);
                callback.exception(new ActionException("-8"));
            }
        }

        /**
         * A failed support query is passed to the caller unchanged and then logged; no update is
         * attempted.
         */
        @Override
        public void exception(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, CHECK_SUPPORT_MEMONAME_FAILED_MSG);
        }
    }

    /**
     * Reports any successful reply to a gateway memo-name update as success, through the same
     * raw-cast delivery as the other result listeners.
     */
    private static class SetGatewayMemoNameListener implements Response.Listener<JSONObject>
    {
        private final Callback<SetGatewayMemoNameResult> callback;

        public SetGatewayMemoNameListener(Callback<SetGatewayMemoNameResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            BaseResult baseResult = new SetGatewayMemoNameResult();
            baseResult.setSuccess(true);
            ((Callback) callback).handle(baseResult);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "setGatewayMemoName failed");
        }
    }

    /**
     * Continuation of getGatewayMemoName; the list holds the gateway's own id as its only MAC.
     */
    private class GatewayMemoNameQueryCallback implements Callback<Boolean>
    {
        private final String deviceId;
        private final List<String> list;
        private final Callback<String> callback;

        public GatewayMemoNameQueryCallback(String deviceId, List<String> list, Callback<String> callback)
        {
            this.deviceId = deviceId;
            this.list = list;
            this.callback = callback;
        }

        @Override
        public void handle(final Boolean event)
        {
            if (event)
            {
                queryGatewayMemoName(deviceId, list, callback);
            } else
            {
                SensitiveLogger.error(TAG, NOT_SUPPORT_MEMONAME_MSG);
                callback.exception(new ActionException("-8"));
            }
        }

        @Override
        public void exception(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, CHECK_SUPPORT_MEMONAME_FAILED_MSG);
        }
    }

    /**
     * Extracts the gateway memo name from the memoNameList text of a query reply.
     */
    private static class GatewayMemoNameListener implements Response.Listener<JSONObject>
    {
        private final Callback<String> callback;

        public GatewayMemoNameListener(Callback<String> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            String memoNameList = ParamUtils.getParameter(response, "memoNameList");
            String onuName = "";
            // An empty or missing list skips parsing and delivers the empty string set above.
            if (!SdkStringUtils.isEmpty(memoNameList))
            {
                try
                {
                    JSONArray memoNameArray = JsonParser.toJsonArray(memoNameList);
                    // Each pass overwrites onuName, so with several entries the memoName of the
                    // last one is delivered.
                    for (int index = 0; index < memoNameArray.size(); index++)
                    {
                        onuName = ParamUtils.getParameter(memoNameArray.getJSONObject(index), "memoName");
                    }
                } catch (JSONException jsonException)
                {
                    // A parse failure is logged and the value reached so far is delivered through
                    // handle, not as an exception.
                    SensitiveLogger.errorWithThrowable(TAG, "callbackGetOntMemoName failed", jsonException);
                }
            }
            callback.handle(onuName);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "getGatewayMemoName failed");
        }
    }

    /**
     * Continuation of getLanDeviceMemoName, holding the requested MAC list until the support
     * answer arrives.
     */
    private class LanDeviceMemoQueryCallback implements Callback<Boolean>
    {
        private final String deviceId;
        private final List<String> macList;
        private final Callback<Map<String, LanDeviceMemo>> callback;

        public LanDeviceMemoQueryCallback(String deviceId,
                List<String> lanDeviceMacList, Callback<Map<String, LanDeviceMemo>> callback)
        {
            this.deviceId = deviceId;
            this.macList = lanDeviceMacList;
            this.callback = callback;
        }

        @Override
        public void handle(final Boolean event)
        {
            if (event)
            {
                queryLanDeviceMemoName(deviceId, macList, callback);
            } else
            {
                SensitiveLogger.error(TAG, NOT_SUPPORT_MEMONAME_MSG);
                callback.exception(new ActionException("-8"));
            }
        }

        @Override
        public void exception(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, CHECK_SUPPORT_MEMONAME_FAILED_MSG);
        }
    }

    /**
     * Builds the MAC-to-memo map from the memoNameList text of a query reply.
     */
    private static class LanDeviceMemoListener implements Response.Listener<JSONObject>
    {
        private final Callback<Map<String, LanDeviceMemo>> callback;

        public LanDeviceMemoListener(Callback<Map<String, LanDeviceMemo>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            Map<String, LanDeviceMemo> memoNameMap = new HashMap<>();
            String memoNameList = ParamUtils.getParameter(response, "memoNameList");
            try
            {
                JSONArray memoNameArray = JsonParser.toJsonArray(memoNameList);
                for (int index = 0; index < memoNameArray.size(); index++)
                {
                    JSONObject jsonObject = memoNameArray.getJSONObject(index);
                    String terminalDeviceMac = ParamUtils.getParameter(jsonObject, "mac");
                    String terminalDeviceMemoName = ParamUtils.getParameter(jsonObject, "memoName");
                    LanDeviceMemo memo = new LanDeviceMemo();
                    memo.setName(terminalDeviceMemoName);
                    // Entries are keyed by the MAC the server returns, and only the name is filled
                    // in. A MAC listed twice keeps its later entry, and MACs missing from the
                    // reply are simply absent from the map.
                    memoNameMap.put(terminalDeviceMac, memo);
                }
            } catch (JSONException jsonException)
            {
                // Entries added before a parse failure stay in the map, which is still delivered.
                SensitiveLogger.error(TAG, "parse memoNameList JSONException");
            }
            callback.handle(memoNameMap);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "getLanDeviceMemoName failed");
        }
    }

    /**
     * Continuation of setLanDeviceMemoName; true leads to updateLanDeviceMemoName, which also
     * records the analytics event.
     */
    private class SetLanDeviceMemoCallback implements Callback<Boolean>
    {
        private final String deviceId;
        private final LanDeviceMemoName lanDeviceMemoName;
        private final Callback<SetLanDeviceMemoNameResult> callback;

        public SetLanDeviceMemoCallback(String deviceId,
                LanDeviceMemoName lanDeviceMemoName, Callback<SetLanDeviceMemoNameResult> callback)
        {
            this.deviceId = deviceId;
            this.lanDeviceMemoName = lanDeviceMemoName;
            this.callback = callback;
        }

        @Override
        public void handle(final Boolean event)
        {
            if (event)
            {
                updateLanDeviceMemoName(deviceId, lanDeviceMemoName, callback);
            } else
            {
                SensitiveLogger.error(TAG, NOT_SUPPORT_MEMONAME_MSG);
                callback.exception(new ActionException("-8"));
            }
        }

        @Override
        public void exception(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, CHECK_SUPPORT_MEMONAME_FAILED_MSG);
        }
    }

    /**
     * Reports any successful reply to a LAN memo-name update as success.
     */
    private static class SetLanDeviceMemoListener implements Response.Listener<JSONObject>
    {
        private final Callback<SetLanDeviceMemoNameResult> callback;

        public SetLanDeviceMemoListener(Callback<SetLanDeviceMemoNameResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            BaseResult baseResult = new SetLanDeviceMemoNameResult();
            baseResult.setSuccess(true);
            ((Callback) callback).handle(baseResult);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "setLanDeviceMemoName failed");
        }
    }

    /**
     * Reports any successful reply to a white-list addition as success, using the same raw-cast
     * delivery of a typed result.
     */
    private static class AddWhiteListListener implements Response.Listener<JSONObject>
    {
        private final Callback<AddHomegatewayWhiteListResult> callback;

        public AddWhiteListListener(Callback<AddHomegatewayWhiteListResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            BaseResult baseResult = new AddHomegatewayWhiteListResult();
            baseResult.setSuccess(true);
            ((Callback) callback).handle(baseResult);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "addHomegatewayWhiteList failed");
        }
    }

    /**
     * Reports any successful reply to a serial-number removal as success.
     */
    private static class DeleteWhiteListBySnListener implements Response.Listener<JSONObject>
    {
        private final Callback<DeleteHomegatewayWhiteListResult> callback;

        public DeleteWhiteListBySnListener(Callback<DeleteHomegatewayWhiteListResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            BaseResult baseResult = new DeleteHomegatewayWhiteListResult();
            baseResult.setSuccess(true);
            ((Callback) callback).handle(baseResult);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "deleteHomegatewayWhiteListBySn failed");
        }
    }

    /**
     * Reports any successful reply to a MAC removal as success; apart from its log text it matches
     * the serial-number listener.
     */
    private static class DeleteWhiteListByMacListener implements Response.Listener<JSONObject>
    {
        private final Callback<DeleteHomegatewayWhiteListResult> callback;

        public DeleteWhiteListByMacListener(Callback<DeleteHomegatewayWhiteListResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            BaseResult baseResult = new DeleteHomegatewayWhiteListResult();
            baseResult.setSuccess(true);
            ((Callback) callback).handle(baseResult);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "deleteHomegatewayWhiteListByMac failed");
        }
    }

    /**
     * Answers queryFlag from the exist field of the reply.
     */
    private static class DeviceExistListener implements Response.Listener<JSONObject>
    {
        private final Callback<Boolean> callback;

        public DeviceExistListener(Callback<Boolean> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseBody)
        {
            // getBooleanValue returns false for a missing field, so a reply without exist reads as
            // not in the white list.
            callback.handle(responseBody.getBooleanValue("exist"));
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * Shared by setDeviceNameList, setCodeDevice and deleteCodeDevice. A successful reply becomes
     * a plain BaseResult marked successful, and every failure logs the same setDeviceNameList
     * message whichever operation failed.
     */
    private static class SetDeviceCodeListener implements Response.Listener<JSONObject>
    {
        private final Callback<BaseResult> callback;

        public SetDeviceCodeListener(Callback<BaseResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "setDeviceNameList failed");
        }
    }

    /**
     * Parses both pre-recorded device lists. The flag chooses the array name and which extra
     * fields are read.
     */
    private static class CodeDeviceListListener implements Response.Listener<JSONObject>
    {
        private final Callback<List<CodeDeviceName>> callback;

        private final boolean isOntList;

        public CodeDeviceListListener(boolean isOntList, Callback<List<CodeDeviceName>> callback)
        {
            this.callback = callback;
            this.isOntList = isOntList;
        }

        @Override
        public void onSuccess(JSONObject responseBody)
        {
            List<CodeDeviceName> deviceNames = new ArrayList<CodeDeviceName>();
            try
            {
                JSONArray jsonArray = responseBody.getJSONArray(isOntList ? "list" : "apList");
                // A missing or empty array is answered with Collections.emptyList(), which is
                // immutable, while a non-empty reply yields a mutable ArrayList.
                if (jsonArray == null || jsonArray.size() == 0)
                {
                    callback.handle(Collections.emptyList());
                    return;
                }
                for (int index = 0; index < jsonArray.size(); index++)
                {
                    JSONObject responseObject = jsonArray.getJSONObject(index);
                    CodeDeviceName codeDeviceName = new CodeDeviceName();
                    codeDeviceName.setMac(ParamUtils.getString(responseObject, "mac"));
                    codeDeviceName.setAlias(ParamUtils.getString(responseObject, "name"));
                    codeDeviceName.setDeviceModel(ParamUtils.getString(responseObject, "deviceModel"));
                    codeDeviceName.setStatus(ParamUtils.getIntParameter(responseObject, "status"));
                    if (isOntList)
                    {
                        codeDeviceName.setUpdateTime(ParamUtils.getString(responseObject, "timeStamp"));
                        codeDeviceName.setApSum(ParamUtils.getIntParameter(responseObject, "apCount"));
                        // The page totals come from the response body, not from the element, so
                        // every gateway entry of one page carries the same totalCount and
                        // onlineCount.
                        codeDeviceName.setTotalCount(responseBody.getIntValue("totalCount"));
                        codeDeviceName.setOnlineCount(responseBody.getIntValue("onlineCount"));
                    } else
                    {
                        codeDeviceName.setAuthMode(ParamUtils.getIntParameter(responseObject, "authMode"));
                        codeDeviceName.setLoid(ParamUtils.getString(responseObject, "loid"));
                        codeDeviceName.setCheckCode(ParamUtils.getString(responseObject, "checkCode"));
                        codeDeviceName.setRegisterId(ParamUtils.getString(responseObject, "registerId"));
                        codeDeviceName.setSn(ParamUtils.getString(responseObject, "sn"));
                    }
                    deviceNames.add(codeDeviceName);
                }
            } catch (JSONException jSONException)
            {
                // Devices parsed before the failure are still delivered below as a normal result.
                SensitiveLogger.errorWithThrowable(TAG, "parse query ont list by filter error response: %s ", jSONException);
            }
            callback.handle(deviceNames);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
            SensitiveLogger.error(TAG, "queryDeviceNameListListener failed");
        }
    }

    /**
     * Copies errCode and errDesc from a successful reply into UpdateSubnetResult without
     * interpreting them.
     */
    private static class UpdateSubnetListener implements Response.Listener<JSONObject>
    {
        private final Callback<UpdateSubnetResult> callback;

        public UpdateSubnetListener(final Callback<UpdateSubnetResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            UpdateSubnetResult result = new UpdateSubnetResult();
            result.setErrCode(ParamUtils.getString(response, "errCode"));
            result.setErrDesc(ParamUtils.getString(response, "errDesc"));
            callback.handle(result);
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * Turns the networkProblem field into a list of UserNetworkProblem.
     */
    private static class NetworkProblemListener implements Response.Listener<JSONObject>
    {
        private final Callback<List<UserNetworkProblem>> callback;

        public NetworkProblemListener(final Callback<List<UserNetworkProblem>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject responseBody)
        {
            if (responseBody == null)
            {
                callback.handle(Collections.emptyList());
                return;
            }
            ParamUtils.getString(responseBody, "networkProblem");
            // A null body has already been answered with an empty list; otherwise the
            // networkProblem text is parsed as a JSON array.
            callback.handle(JsonParser.parseArray(ParamUtils.getString(responseBody, "networkProblem"), UserNetworkProblem.class));
        }

        @Override
        public void onError(ActionException error)
        {
            callback.exception(error);
        }
    }

    /**
     * Reports any successful reply to a log-collection start as success.
     */
    private static class CollectOntLogListener implements Response.Listener<JSONObject>
    {
        private final Callback<BaseResult> callback;

        public CollectOntLogListener(Callback<BaseResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "queryMigrationAddress", e);
            callback.exception(e);
        }
    }

    /**
     * Binds the whole status reply onto CollectLogStatusData by serialising it and parsing it
     * back.
     */
    private static class CollectLogStatusListener implements Response.Listener<JSONObject>
    {
        private final Callback<CollectLogStatusData> callback;

        public CollectLogStatusListener(Callback<CollectLogStatusData> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            callback.handle(JsonParser.parseObject(response.toString(), CollectLogStatusData.class));
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "queryMigrationAddress", e);
            callback.exception(e);
        }
    }

    /**
     * Shared by the three gesture queries. A null reply yields a GestureStatusData with defaults
     * instead of an error, and missing booleans and numbers read as false and 0.
     */
    private static class GestureStatusListener implements Response.Listener<JSONObject>
    {
        private final Callback<GestureStatusData> callback;

        public GestureStatusListener(Callback<GestureStatusData> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            GestureStatusData data = new GestureStatusData();
            if (response != null)
            {
                data.setEnabled(response.getBooleanValue("enabled"));
                data.setShowTrack(response.getBooleanValue("isShowTrack"));
                data.setProof(ParamUtils.getString(response, "proof"));
                data.setMinLength(response.getIntValue("minLength"));
            }
            callback.handle(data);
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "fail to queryGestureConfig", e);
            callback.exception(e);
        }
    }

    /**
     * Last step of a feedback: records the screenshot upload's outcome (the reply "0" is success,
     * anything else or a transfer error is the failure reason) in the result the log step filled,
     * and hands that result to the caller.
     */
    private static class FeedbackPictureUploadCallback implements Callback<String>
    {
        private final FeedbackResult feedbackResult;
        private final Callback<FeedbackResult> callback;

        public FeedbackPictureUploadCallback(FeedbackResult feedbackResult, Callback<FeedbackResult> callback)
        {
            this.feedbackResult = feedbackResult;
            this.callback = callback;
        }

        @Override
        public void handle(final String data)
        {
            if ("0".equalsIgnoreCase(data))
            {
                feedbackResult.setScreenshotSuccess(true);
            } else
            {
                feedbackResult.setScreenshotFailedReason(data);
            }
            callback.handle(feedbackResult);
        }

        @Override
        public void exception(ActionException e)
        {
            // Even a transfer error is reported through handle, so the caller always receives the
            // FeedbackResult of a feedback whose text the server has already accepted.
            feedbackResult.setScreenshotFailedReason(e.getErrorCode());
            callback.handle(feedbackResult);
        }
    }

    /**
     * Records the outcome of the log upload and resumes the feedback chain. It is inner because it
     * calls dispatchFeedbackResult on this instance.
     */
    private class FeedbackLogUploadCallback implements Callback<String>
    {
        private final FeedbackResult feedbackResult;
        private final FeedbackSubmission feedbackSubmission;

        public FeedbackLogUploadCallback(FeedbackResult feedbackResult, FeedbackSubmission feedbackSubmission)
        {
            this.feedbackResult = feedbackResult;
            this.feedbackSubmission = feedbackSubmission;
        }

        @Override
        public void handle(final String data)
        {
            // Only the reply "0" counts as success; any other reply text is stored as the failure
            // reason.
            if ("0".equalsIgnoreCase(data))
            {
                feedbackResult.setLogSuccess(true);
            } else
            {
                feedbackResult.setLogFailedReason(data);
            }
            SensitiveLogger.infoFormat(TAG, "FileUtil.upLoadFile value: %s", feedbackResult);
            // Clearing the flag before dispatching is required; without it dispatchFeedbackResult
            // would choose the log upload again and repeat it indefinitely.
            feedbackSubmission.setLogFileExists(false);
            dispatchFeedbackResult(feedbackSubmission);
        }

        @Override
        public void exception(ActionException e)
        {
            // A transfer error is stored as the log failure reason and the chain still continues
            // to the screenshot or the final result, so a failed log upload never ends the
            // feedback with an exception.
            feedbackResult.setLogFailedReason(e.getErrorCode());
            SensitiveLogger.infoFormat(TAG, "FileUtil.upLoadFile exception: %s", feedbackResult);
            feedbackSubmission.setLogFileExists(false);
            dispatchFeedbackResult(feedbackSubmission);
        }
    }
}
