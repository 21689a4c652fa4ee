/*
 * Collects the capabilities of the connected device and of the cloud service into one shared
 * singleton. queryOntAbility fetches the device's ability list, records its version and stores
 * each ability flag in PreferenceStore under the device MAC plus the version plus the ability
 * name; the is...Supported checks read those keys back. showCloudAbilityState fetches the cloud
 * capability JSON, caches it and feeds it to parseCloudCapability, and falls back to
 * retryCloudAbilityQuery on error. checkAbilityAndNotify zips both queries. Every emitter here
 * signals only true, so the real outcome travels in ontState and cloudState, which decide the
 * operator flags before the CLOUD_ABILITY event is posted.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;
import com.huawei.fttr.module.nas.ui.appservice.AppServiceFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class responsible for querying and storing the ONT device capabilities.
 * It retrieves abilities from both the device and the cloud, and provides access 
 * to various feature flags and operator capabilities.
 */
public class OntAbilityModel {
    public static final String TAG;
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_AUTO_UPLOAD_ENABLE = "autoUploadEnable";
    public static final String KEY_BACKUP_TYPE = "backupType";
    public static final String KEY_SUPPORT_PLUGIN_STATUS = "supportPluginStatus";
    public static final String KEY_AUTO_UPLOAD_ENCRYPT_ENABLE = "autoUploadEncryptEnable";
    public static final String KEY_IS_SUPPORT_AUTO_UPLOAD_FOLDER = "isSupportAutoUploadFolder";
    public static final String KEY_MAX_DOWNLOAD_NUM = "maxDownloadNum";
    public static final int DEFAULT_MAX_DOWNLOAD_NUM = 100;
    public static final String KEY_IS_SUPPORT_BACKUP_TIME_CONF = "isSupportBackupTimeConf";
    public static final String KEY_IS_SUPPORT_CUSTOMIZE_INFO_QUERY = "isSupportCustomizeInfoQuery";
    public static final String KEY_IS_SUPPORT_CLOUD_TOKEN_AND_HOST_QUERY = "isSupportCloudTokenAndHostQuery";
    public static final String KEY_ASYNC_TASK_SUPPORT = "asyncTaskSupport";
    public static final String KEY_OPERATORS = "operators";
    /**
     * Operator codes arrive in the "operators" field. applyOperatorCode matches code 1 through
     * STATE_WARNING, which has the same value.
     */
    public static final int OPERATOR_ON = 1;
    public static final int OPERATOR_MEMBER = 2;
    public static final int OPERATOR_VIP = 5;
    public static final int STATE_NONE = 0;
    public static final int STATE_WARNING = 1;
    public static final int STATE_FAILED = 2;
    /**
     * Operator code that clears all three operator flags in applyOperatorCode.
     * checkAbilityAndNotify passes it when the device query failed.
     */
    public static final int RESET_STATE = 9;
    /**
     * Number of failed cloud queries allowed in a row before retryCloudAbilityQuery switches to
     * the plain client or gives up.
     */
    public static final int MAX_CLOUD_QUERY_TIMES = 3;
    public static final int STATE_OK = 1;
    public static final int OPERATOR_BAIDU = 6;
    public static final String KEY_PLUGINS = "plugins";
    public static final String KEY_VERSION = "version";
    public static final String KEY_ABILITY = "ability";
    public static final String KEY_CAPI_LIST = "capiList";
    /**
     * Static container returned by getDisposables. The query built in checkAbilityAndNotify is
     * added to DisposableManager rather than to this container.
     */
    public static final CompositeDisposable disposables;
    public static final String DEFAULT_VERSION = "v1.0.0";
    public static final String VALUE_ENABLED = "1";
    public static final String VALUE_DISABLED = "0";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public static volatile OntAbilityModel instance;
    /**
     * Part of every ability key. saveAbilityMap reads this field directly, so setVersion must run
     * before it.
     */
    public static String cachedVersion;
    
    public int autoUploadEnable = STATE_NONE;
    public int autoUploadEncryptEnable = STATE_NONE;
    public int supportPluginStatus = STATE_NONE;
    public int supportAutoUploadFolder = STATE_NONE;
    /**
     * Each capability default stays in place until a cloud response carries the matching key.
     */
    public int maxDownloadNum = DEFAULT_MAX_DOWNLOAD_NUM;
    public boolean isGetAbilityFinish = false;
    public int isSupportBackupTimeConf = STATE_NONE;
    public int isSupportCustomizeInfoQuery = STATE_NONE;
    public int isSupportCloudTokenAndHostQuery = STATE_NONE;
    /**
     * Counts failed cloud queries in a row. It is reset to zero on any cloud response and when the
     * chain switches to the plain client.
     */
    public int queryCloudAbilityRetryTime = STATE_NONE;
    /**
     * While true, the next failed query applies the cached cloud capability once. It is set to
     * false after that and set back to true on a response or on final failure.
     */
    public boolean needCloudQuery = true;
    public boolean operatorMember = false;
    public boolean operatorOn = false;
    public boolean operatorVip = false;
    /**
     * Holds -1 until a query finishes, then STATE_NONE, STATE_WARNING or STATE_FAILED. The same
     * scheme applies to cloudState.
     */
    public int ontState = -1;
    public int cloudState = -1;
    /**
     * Set to 1 when the first plugin reports OPERATOR_BAIDU and to 0 otherwise. hasOperatorFlag
     * and isBaiduCloudAvailable read it.
     */
    public int otherState = STATE_NONE;
    public LiveValue<Boolean> baiduBackupSupport;

    static {
        TAG = "ONTAbilityModel";
        cachedVersion = "";
        disposables = new CompositeDisposable();
    }

    public OntAbilityModel() {
        // Seeds the LiveData from the global preference so observers have a value before any
        // plugin list is parsed. A new instance created after reset reads the preference again.
        boolean isBaiDuSupported = PreferenceStore.getGlobal().getBoolean("baiduDownloadSupport");
        baiduBackupSupport = new LiveValue<>(isBaiDuSupported);
    }

    /**
     * Parses a flat JSON-like object by text: braces are stripped, the text is split on commas and
     * then on colons, and only the part between the first and second colon is kept as the value.
     * Quotes are removed from the key only. For example, {"nbnsSupport":1} stores "1" under MAC +
     * version + "nbnsSupport". Pieces without a colon are skipped.
     */
    public static void saveAbilityMap(String abilityString) {
        String[] abilities = abilityString.replace("{", "").replace("}", "").split(",");
        for (String ability : abilities) {
            String[] keyValue = ability.split(":");
            if (keyValue.length < 2) {
                continue;
            }
            String key = keyValue[STATE_NONE].replace("\"", "");
            String value = keyValue[STATE_WARNING];
            String preferenceKey = NasPathProvider.getInstance().getMac() + cachedVersion + key;
            PreferenceStore.getInstance().putString(preferenceKey, value);
        }
        DeviceInfoModel.getInstance().refreshSmbInfo();
    }

    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check stops two threads from both creating one.
     */
    public static OntAbilityModel getInstance() {
        if (instance == null) {
            synchronized (OntAbilityModel.class) {
                if (instance == null) {
                    instance = new OntAbilityModel();
                }
            }
        }
        return instance;
    }

    public static String getCachedVersion() {
        // The version is loaded lazily from the store when blank, so a value saved by an earlier
        // setVersion is reused.
        if (BaseStringUtils.isBlank(cachedVersion)) {
            cachedVersion = PreferenceStore.getInstance().getString(KEY_VERSION);
        }
        return cachedVersion;
    }

    public static boolean isVpnWanSupported() {
        String vpnWanSupport = PreferenceStore.getInstance().readString("vpnWanSupport");
        if (TextUtils.isEmpty(vpnWanSupport)) {
            return false;
        }
        // Only the exact text "1" enables VPN WAN support. An empty or any other stored value
        // gives false.
        return VALUE_ENABLED.equals(vpnWanSupport);
    }

    public static void setVersion(String value) {
        cachedVersion = value;
        PreferenceStore.getInstance().saveString(KEY_VERSION, cachedVersion);
    }

    /**
     * With default flags this yields
     * "&tab=1&isSupportAutoUpload=0&isSupportAutoUploadFolder=0&autoUploadEncryptEnable=0&supportPluginStatus=0&maxDownloadNum=100&isSupportBackupTimeConf=0&language=<code>&isFullScreen=1".
     */
    public String buildQueryString(boolean isTianYi) {
        Locale currentLocale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        String tab = "&tab=1";
        String language = "&language=";
        String queryString = tab + "&isSupportAutoUpload=" + getAutoUploadEnable() + "&isSupportAutoUploadFolder="
                + getSupportAutoUploadFolder() + "&autoUploadEncryptEnable=" + getAutoUploadEncryptEnable()
                + "&supportPluginStatus=" + getSupportPluginStatus() + "&maxDownloadNum=" + getMaxDownloadNum()
                + "&isSupportBackupTimeConf=" + getSupportBackupTimeConf()
                + language + LocaleUtils.toLanguageCode(currentLocale)
                + "&isFullScreen=1";
        String packageNameParam = "&packageName=";
        String cloudStatusParam = "&cloudStatusEnable=";
        // The isTianYi variant appends the app's package name and cloudStatusEnable=1 or 0 from
        // ApModeChecker.
        if (isTianYi) {
            queryString = queryString + packageNameParam + NasModule.getInstance().getAppContext().getPackageName()
                    + cloudStatusParam + (ApModeChecker.isCloudStatusEnabled() ? 1 : STATE_NONE);
        }

        return queryString;
    }

    /**
     * Drops the singleton so the next getInstance builds a fresh model with default flags. The
     * static cachedVersion and disposables are left as they are.
     */
    public void reset() {
        instance = null;
    }

    /**
     * Handles a failed cloud query. Starting from a count of zero with isTryAgain true, queries
     * one to three fail on the secure client, then the count resets and the plain client gets
     * queries four to six with isTryAgain false. After the sixth failure the secure client is
     * restored, cloudState becomes STATE_FAILED and the emitter succeeds.
     */
    public final void retryCloudAbilityQuery(SingleEmitter<Boolean> emitter, boolean isTryAgain) {
        String cloudCapabilityString = PreferenceStore.getInstance().getString("cloudCapability");

        try {
            // On the first failure of a chain, the last capability response saved by
            // showCloudAbilityState is applied so the flags reflect known data while retries
            // continue.
            if (needCloudQuery && !TextUtils.isEmpty(cloudCapabilityString)) {
                queryCloudAbilityRetryTime = STATE_NONE;
                parseCloudCapability(new JSONObject(cloudCapabilityString));
                needCloudQuery = false;
            }

            ++queryCloudAbilityRetryTime;
            if (queryCloudAbilityRetryTime < MAX_CLOUD_QUERY_TIMES) {
                LogUtils.logInfo(TAG, "ONTAbilityRepo.cloudAbilityQuery error error time = " + queryCloudAbilityRetryTime);
                this.showCloudAbilityState(emitter, isTryAgain);
            } else if (isTryAgain) {
                queryCloudAbilityRetryTime = STATE_NONE;
                PluginHttpClient.getInstance().initPlainClient();
                this.showCloudAbilityState(emitter, false);
                LogUtils.logInfo(TAG, "start http");
            } else {
                // Gives up after every query has failed, restoring the secure client and setting
                // needCloudQuery so the next chain may apply the cache again.
                PluginHttpClient.getInstance().initSecureClient();
                emitter.onSuccess(true);
                this.cloudState = STATE_FAILED;
                needCloudQuery = true;
            }
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(TAG, "processCapacityQueryException failed, ", e);
            this.cloudState = STATE_WARNING;
            emitter.onSuccess(true);
        }
    }

    public int getAutoUploadEnable() {
        return autoUploadEnable;
    }

    /**
     * Unlike buildQueryString, this version has no tab or isFullScreen parameters. It also returns
     * an empty string when the app is not in show-back mode and checkAbilityAndNotify has not yet
     * finished.
     */
    public String buildQueryStringWithCloud(boolean isTianYi) {
        String queryString = "&isSupportAutoUpload=" + getAutoUploadEnable() + "&autoUploadEncryptEnable=" 
                + getAutoUploadEncryptEnable() + "&isSupportAutoUploadFolder=" + getSupportAutoUploadFolder()
                + "&maxDownloadNum=" + getMaxDownloadNum() + "&isSupportBackupTimeConf=" + getSupportBackupTimeConf()
                + "&language=" + LocaleUtils.toLanguageCode(LinkHomeServiceHelper.getInstance().getCurrentLocale())
                + "&supportPluginStatus=" + getSupportPluginStatus();
        
        String packageNameParam = "&packageName=";
        String cloudStatusParam = "&cloudStatusEnable=";
        if (isTianYi) {
            queryString = queryString + packageNameParam + NasModule.getInstance().getAppContext().getPackageName()
                    + cloudStatusParam + (ApModeChecker.isCloudStatusEnabled() ? 1 : STATE_NONE);
        }

        if (ApModeChecker.isShowBackMode()) {
            // In show-back mode the parameters are returned even before the abilities are known.
            queryString += "&isShowBack=1";
        } else if (!isAbilityFinished()) {
            queryString = "";
        }
        return queryString;
    }

    public int getAutoUploadEncryptEnable() {
        return autoUploadEncryptEnable;
    }

    public void setAbilityFinished(boolean isGetAbilityFinish) {
        this.isGetAbilityFinish = isGetAbilityFinish;
    }

    public final Single<Boolean> queryCloudAbilityOnce() {
        // Starts with isTryAgain true, so after three failed queries the chain gets one more round
        // on the plain client.
        return Single.create((SingleEmitter<Boolean> emitter) -> this.showCloudAbilityState(emitter, true));
    }

    public LiveData<Boolean> getBackupSupportLiveData() {
        return baiduBackupSupport;
    }

    public int getSupportAutoUploadFolder() {
        return supportAutoUploadFolder;
    }

    public int getSupportBackupTimeConf() {
        return isSupportBackupTimeConf;
    }

    public int getSupportCustomizeInfoQuery() {
        return isSupportCustomizeInfoQuery;
    }

    public int getMaxDownloadNum() {
        return maxDownloadNum;
    }

    public final Single<Boolean> queryOntAbility() {
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            NasAbilityRepository.queryAbility().subscribe(response -> {
                // A non-success response still emits true so the zip in checkAbilityAndNotify
                // proceeds. STATE_WARNING records the problem.
                if (!response.isSuccess()) {
                    LogUtils.logInfo("NasHttp", "abilityQuery error:" + response.errorCode);
                    this.ontState = STATE_WARNING;
                    emitter.onSuccess(true);
                    return;
                }

                com.alibaba.fastjson.JSONObject responseJson = FastJsonUtils.parseJsonObject(response.data);
                // The version is recorded first because abilityKey and the keys written by
                // saveAbilityMap are both built from cachedVersion.
                setVersion(FastJsonUtils.getString(responseJson, KEY_VERSION));
                
                String abilityKey = NasPathProvider.getInstance().getMac() + cachedVersion;
                // The ability and capiList maps are written only when the store returns an empty
                // string for the MAC + version key. Otherwise the stored flags are kept.
                if ("".equals(PreferenceStore.getInstance().readString(abilityKey))) {
                    saveAbilityMap(FastJsonUtils.getString(responseJson, KEY_ABILITY));
                    String capiList = responseJson.getString(KEY_CAPI_LIST);
                    if (capiList != null) {
                        saveAbilityMap(responseJson.getString(KEY_CAPI_LIST));
                    }
                    LogUtils.logVerbose(TAG, "CAPILIST = " + responseJson.getString(KEY_CAPI_LIST) + " ABILITY = " + responseJson.getString(KEY_ABILITY));
                }
                this.ontState = STATE_NONE;
                emitter.onSuccess(true);
            }, error -> {
                LogUtils.logInfoThrowable(TAG, "abilityQuery error:", error);
                // A transport error marks the device query STATE_FAILED. checkAbilityAndNotify
                // uses this to clear the operator flags when the cloud result is also unusable.
                this.ontState = STATE_FAILED;
                emitter.onSuccess(true);
            });
        });
    }

    public void checkAbilityAndNotify() {
        SearchServiceModel.checkGalleryFeatures();
        Single<Boolean> ontAbility = queryOntAbility();
        Single<Boolean> cloudAbility = queryCloudAbilityOnce();
        // Waits for both the device and the cloud query. Because both emit only true, the handler
        // always sees true, and the follow-up work reads the state codes instead.
        Disposable query = Single.zip(ontAbility, cloudAbility, (ontAbilityOk, cloudAbilityOk) -> {
            LogUtils.logVerbose(TAG, "ontAbilityOk:" + ontAbilityOk + ",couldAbilityOk:" + cloudAbilityOk);
            return ontAbilityOk && cloudAbilityOk;
        }).subscribe(Ok -> {
            LogUtils.logVerbose(TAG, "bothOk:" + Ok + ",cloudAbilityStateCode = " + cloudState + ",ontAbilityStateCode = " + ontState);
            if (Ok) {
                isGetAbilityFinish = true;
                // The cloud response could not be parsed, or the cache was malformed. The device
                // result picks the operator code: RESET_STATE clears all flags after a device
                // failure, and code 1 otherwise sets operatorOn.
                if (cloudState == STATE_WARNING) {
                    int operator = ontState == STATE_FAILED ? RESET_STATE : STATE_WARNING;
                    applyOperatorCode(operator);
                }

                // Folder setup and the event run only after both capability sets are in.
                FileManageModel.getInstance().initSpecialFolders();
                FileManageModel.getInstance().cleanupSpecialFolders();
                EventBus.getInstance().post(EventId.CLOUD_ABILITY);
            }
        }, exception -> {
            LogUtils.logInfoThrowable(TAG, "Chain call break on exception", exception);
        });
        // Registered so the combined query can be disposed with the others DisposableManager
        // holds.
        DisposableManager.getInstance().add(query);
    }

    public int getBaiduSupportFlag() {
        return this.otherState;
    }

    public int getSupportPluginStatus() {
        return supportPluginStatus;
    }

    public void resetFlags() {
        this.operatorOn = false;
        this.operatorMember = false;
        this.operatorVip = false;
        // Clearing the operator flags also switches PluginHttpClient back to the secure client.
        PluginHttpClient.getInstance().initSecureClient();
    }

    public boolean isDefaultVersion() {
        // Reads the field directly without the lazy load in getCachedVersion, so an unloaded
        // version counts as default.
        return cachedVersion.isEmpty() || DEFAULT_VERSION.equals(cachedVersion);
    }

    public boolean hasOperatorFlag() {
        // Any operator flag, or a nonzero result from the plugin code check, counts as operator
        // support.
        return this.operatorOn || this.operatorMember || this.operatorVip || this.otherState != STATE_NONE;
    }

    public boolean isAsyncTaskSupported() {
        // Each ability check rebuilds the key used by saveAbilityMap (MAC + version + ability
        // name) and is true only when the stored text is exactly "1". Flags saved under another
        // version are not seen.
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + KEY_ASYNC_TASK_SUPPORT;
        return VALUE_ENABLED.equals(PreferenceStore.getInstance().readString(key));
    }

    public boolean isCopyWithAddSupported() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "copyWithAddOpSupport";
        return PreferenceStore.getInstance().readString(key).equals(VALUE_ENABLED);
    }

    public boolean isNbnsSupported() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "nbnsSupport";
        return VALUE_ENABLED.equals(PreferenceStore.getInstance().readString(key));
    }

    public boolean isBackUpSupported() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "backUpSupport";
        return VALUE_ENABLED.equals(PreferenceStore.getInstance().readString(key));
    }

    public boolean isOperatorMemberEnabled() {
        // The member flag counts only in show-back mode.
        return ApModeChecker.isShowBackMode() && this.operatorMember;
    }

    public boolean isGetGroupIdSupported() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "getGroupIdSupport";
        return PreferenceStore.getInstance().readString(key).equals(VALUE_ENABLED);
    }

    public boolean isVipOnlyOperator() {
        // Either the general or the VIP operator switch in ApModeChecker overrides the VIP flag.
        if (ApModeChecker.isOperatorDisabled() || ApModeChecker.isVipOperatorDisabled()) {
            return false;
        }
        return this.operatorVip;
    }

    public boolean isBaiduCloudAvailable() {
        // The plugin result counts only while ApModeChecker enables the cloud-disk feature.
        if (!ApModeChecker.isBaiduCloudEnabled()) {
            return false;
        }
        return this.otherState != STATE_NONE;
    }

    public boolean isOperatorOnEnabled() {
        if (ApModeChecker.isOperatorDisabled()) {
            return false;
        }
        return this.operatorOn;
    }

    public boolean isOperationViewSupported() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "supportOperationView";
        return PreferenceStore.getInstance().readString(key).equals(VALUE_ENABLED);
    }

    public boolean isCopySrcSupported() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "copySrcSupport";
        return PreferenceStore.getInstance().readString(key).equals(VALUE_ENABLED);
    }

    public boolean isSsdCopyStatusSet() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "setSsdCopyStatus";
        return VALUE_ENABLED.equals(PreferenceStore.getInstance().readString(key));
    }

    public boolean isCloudTokenAndHostQueryEnabled() {
        // Only a cloud value of 1 enables this; an absent key parses to 0.
        return isSupportCloudTokenAndHostQuery == STATE_WARNING;
    }

    /**
     * Whether the device can retry failed transfer tasks it depends on (the "transferDependEnable"
     * ability).
     */
    public boolean isTransferDependEnable() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "transferDependEnable";
        // True only for the exact stored text "1".
        return VALUE_ENABLED.equals(PreferenceStore.getInstance().readString(key));
    }

    public boolean isTvShowSupported() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "tvShowSupport";
        return VALUE_ENABLED.equals(PreferenceStore.getInstance().readString(key));
    }

    public boolean isWifiUpModeReadSupported() {
        String key = NasPathProvider.getInstance().getMac() + getCachedVersion() + "wifiUpModeReadSupport";
        return PreferenceStore.getInstance().readString(key).equals(VALUE_ENABLED);
    }

    public boolean isNotSpecialDevice() {
        return !ApModeChecker.isSpecialDeviceMode() && !ApModeChecker.isSpecialNetworkMode();
    }

    /**
     * Produces, for example, CLOUD_BAIDU_URL +
     * "&showTaskCenterDialog=1&isEdit=0&language=<code>&maxDownloadNum=100#/netDiskFile". The
     * fragment is appended last so all query parameters come before the hash.
     */
    public String buildBatchOperationUrl(boolean isEdit) {
        Locale currentLocale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        boolean isBatchOperationNoTips = PreferenceStore.getInstance().readBoolean("BATCH_OPERATION_NO_TIPS");
        
        return new StringBuilder(AppServiceFragment.CLOUD_BAIDU_URL)
                .append("&showTaskCenterDialog=")
                .append(isBatchOperationNoTips ? "0" : "1")
                .append("&isEdit=")
                .append(!isEdit ? "0" : "1")
                .append("&language=")
                .append(LocaleUtils.toLanguageCode(currentLocale))
                .append("&maxDownloadNum=")
                .append(getMaxDownloadNum())
                .append("#/netDiskFile")
                .toString();
    }

    /**
     * Codes 1, 2 and 5 each set exactly one operator flag and clear the others, and RESET_STATE
     * clears all three. Any other code leaves the flags as they were. The CLOUD_ABILITY event is
     * posted in every case.
     */
    public final void applyOperatorCode(int value) {
        switch (value) {
            case STATE_WARNING:
                this.operatorOn = true;
                this.operatorMember = false;
                this.operatorVip = false;
                break;
            case OPERATOR_MEMBER:
                this.operatorOn = false;
                this.operatorMember = true;
                this.operatorVip = false;
                break;
            case OPERATOR_VIP:
                this.operatorOn = false;
                this.operatorMember = false;
                this.operatorVip = true;
                break;
            case RESET_STATE:
                this.operatorOn = false;
                this.operatorMember = false;
                this.operatorVip = false;
                break;
            // Codes not listed, such as OPERATOR_BAIDU (6), change no flag here. Plugin codes are
            // handled in parsePlugins.
            default:
                break;
        }

        EventBus.getInstance().post(EventId.CLOUD_ABILITY);
    }

    @SuppressLint({"CheckResult"})
    public final void showCloudAbilityState(SingleEmitter<Boolean> emitter, boolean isTryAgain) {
        // The response is cached before parsing, so retryCloudAbilityQuery can apply it after a
        // later failure.
        NasAbilityRepository.queryCapability().subscribe(response -> {
            try {
                JSONObject responseJson = response.getJSONObject(KEY_RESPONSE);
                PreferenceStore.getInstance().saveString("cloudCapability", responseJson.toString());
                parseCloudCapability(responseJson);
                this.cloudState = STATE_NONE;
                emitter.onSuccess(true);
            } catch (Exception e) {
                // A response without a usable "response" object, or one that fails to parse, marks
                // the cloud query STATE_WARNING rather than triggering a retry.
                this.cloudState = STATE_WARNING;
                emitter.onSuccess(true);
                LogUtils.logInfoThrowable(TAG, "ONTAbilityRepo.cloudAbilityQuery fail", e);
            }
            // Any response, parsed or not, ends the failure chain: the count restarts and the
            // cache may be applied again next time.
            queryCloudAbilityRetryTime = STATE_NONE;
            needCloudQuery = true;
        }, error -> {
            LogUtils.logInfoThrowable(TAG, "ONTAbilityRepo.cloudAbilityQuery error", error);
            // Only transport errors enter the retry path.
            retryCloudAbilityQuery(emitter, isTryAgain);
        });
    }

    /**
     * Only the first plugin's "operators" value is examined. A null or empty array leaves
     * otherState and the LiveData unchanged.
     */
    public final void parsePlugins(JSONArray cloudCapabilities) throws JSONException {
        if (cloudCapabilities == null || cloudCapabilities.length() == 0) {
            LogUtils.logInfo(TAG, "cloudCapabilities is null " + cloudCapabilities);
            return;
        }
        
        JSONObject firstPlugin = cloudCapabilities.getJSONObject(STATE_NONE);
        // A missing "operators" field counts as code 0, which sets otherState to 0.
        int operatorCode = firstPlugin.has(KEY_OPERATORS) ? firstPlugin.getInt(KEY_OPERATORS) : STATE_NONE;
        boolean isSupportBaidu = operatorCode == OPERATOR_BAIDU;
        LogUtils.logVerbose(TAG, "Support BaiduCloud " + isSupportBaidu);
        this.otherState = isSupportBaidu ? 1 : 0;
        // The posted value also depends on ApModeChecker.isBaiduCloudEnabled, not only on the
        // plugin code.
        baiduBackupSupport.postValue(isBaiduCloudAvailable());
    }

    /**
     * Most keys overwrite their field only when present, so absent keys keep earlier values. The
     * exceptions are isSupportCustomizeInfoQuery, isSupportCloudTokenAndHostQuery and the operator
     * code, which are set on every call.
     */
    public final void parseCloudCapability(JSONObject response) throws JSONException {
        if (response.has(KEY_AUTO_UPLOAD_ENABLE)) {
            autoUploadEnable = response.getInt(KEY_AUTO_UPLOAD_ENABLE);
        }
        
        if (response.has(KEY_BACKUP_TYPE)) {
            // A backupType of 1 turns on double backup in PhotoBackupViewModel, and any other
            // value turns it off.
            PhotoBackupViewModel.setWhetherDoubleBackup(response.getInt(KEY_BACKUP_TYPE) == STATE_WARNING);
        }

        if (response.has(KEY_SUPPORT_PLUGIN_STATUS)) {
            supportPluginStatus = response.getInt(KEY_SUPPORT_PLUGIN_STATUS);
        }

        if (response.has(KEY_AUTO_UPLOAD_ENCRYPT_ENABLE)) {
            autoUploadEncryptEnable = response.getInt(KEY_AUTO_UPLOAD_ENCRYPT_ENABLE);
        }

        if (response.has(KEY_IS_SUPPORT_AUTO_UPLOAD_FOLDER)) {
            supportAutoUploadFolder = response.getInt(KEY_IS_SUPPORT_AUTO_UPLOAD_FOLDER);
        }

        if (response.has(KEY_MAX_DOWNLOAD_NUM)) {
            maxDownloadNum = response.getInt(KEY_MAX_DOWNLOAD_NUM);
        }

        if (response.has(KEY_IS_SUPPORT_BACKUP_TIME_CONF)) {
            isSupportBackupTimeConf = response.getInt(KEY_IS_SUPPORT_BACKUP_TIME_CONF);
        }

        if (response.has(KEY_IS_SUPPORT_CUSTOMIZE_INFO_QUERY)) {
            isSupportCustomizeInfoQuery = response.getInt(KEY_IS_SUPPORT_CUSTOMIZE_INFO_QUERY);
        } else {
            // Unlike the fields above, this one drops back to 0 when the key is missing.
            isSupportCustomizeInfoQuery = STATE_NONE;
        }

        // optInt gives 0 when the key is absent or not numeric, so the value never carries over
        // from an earlier response.
        isSupportCloudTokenAndHostQuery = response.optInt(KEY_IS_SUPPORT_CLOUD_TOKEN_AND_HOST_QUERY);
        
        if (response.has(KEY_OPERATORS)) {
            int operators = response.getInt(KEY_OPERATORS);
            LogUtils.logVerbose(TAG, "value is " + operators);
            applyOperatorCode(operators);
        } else {
            // A response without operators selects code 1, which sets operatorOn.
            applyOperatorCode(STATE_WARNING);
        }

        if (response.has(KEY_PLUGINS)) {
            parsePlugins(response.getJSONArray(KEY_PLUGINS));
        }
    }

    public boolean isAbilityFinished() {
        return isGetAbilityFinish;
    }
}
