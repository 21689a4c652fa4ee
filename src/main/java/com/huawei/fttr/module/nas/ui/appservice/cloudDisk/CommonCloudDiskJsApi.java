/*
 * Bridges calls from a plugin web page to native NAS and cloud-disk features, answering each
 * through a JsResponseCallback. Each @JavascriptInterface method casts its argument to a
 * JSONObject, reads "cmdType" and "para", and then either dispatches by command name, queries the
 * local database or file repository, calls the plugin HTTP service, or starts another screen from
 * the held activity. Static helpers build plugin command paths from a command and cloud app name,
 * map cloud type codes both ways, and convert cloud-disk listings into the page's file format. Two
 * caches are offered: a persistent one in PreferenceStore and the static in-memory LONG_CACHE
 * shared by all instances. The host and token fields must be set before the quota, disk-list and
 * user-info calls, which otherwise answer statusCode -1.
 */
package com.huawei.fttr.module.nas.ui.appservice.cloudDisk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.OntService.OntServiceHelper;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.OfflineDownloadCloudPluginUtil;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage.AccountCardViewHolder;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.appservice.AppServiceFragment;
import com.huawei.fttr.module.nas.ui.appservice.familymember.FamilyMemberManageActivity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborMainActivity;
import com.huawei.fttr.module.nas.ui.photomanage.CommonIndexPageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.search.SearchMediaFileActivity;
import com.huawei.fttr.module.nas.ui.setting.NetworkDiagnoseActivity;
import com.huawei.fttr.module.nas.ui.setting.hardwareinfo.HardwareInfoActivity;
import com.huawei.fttr.module.nas.ui.setting.operationlog.OperationLogActivity;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.ApModeChecker;
import unnamed.CurrentAppInfo;
import unnamed.AppContextHolder;
import unnamed.DisposableManager;
import unnamed.FastJsonUtils;
import unnamed.FileManageRepo;
import unnamed.FileNameUtil;
import unnamed.StorageFileUtils;
import unnamed.HttpSessionCleaner;
import unnamed.WebPageJsBridge;
import unnamed.JsResponseCallback;
import unnamed.LogUtils;
import unnamed.NasPathProvider;
import unnamed.NceRequestModel;
import androidx.annotation.NonNull;
import unnamed.OntAbilityModel;
import unnamed.ModuleFacade;
import unnamed.SessionController;
import unnamed.PreferenceStore;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.UserAgreementRepository;

/**
 * One instance per web page connection. It holds the activity used to open screens and change
 * window flags, plus host/token credentials for direct cloud-disk HTTP requests.
 */
public class CommonCloudDiskJsApi extends WebPageJsBridge {
    public static final String TAG = CommonCloudDiskJsApi.class.getSimpleName();

    /**
     * Both constants hold 4. getFileCategory returns FILE_TYPE_DIRECTORY for any entry whose type
     * string is "0", whatever its name.
     */
    public static final int FILE_TYPE_FOLDER = 4;
    public static final int FILE_TYPE_DIRECTORY = 4;
    /**
     * Code 5 maps to CLOUD_HW in getAppNameByCloudType, and back to 5 in getCloudTypeCode. The
     * other codes in those switches are bare literals.
     */
    public static final int CLOUD_HW_TYPE = 5;
    public static final String ZERO = "0";
    public static final String SLASH = "/";
    public static final String ARIA2 = "aria2";
    public static final String TYPE = "type";

    public static final String GET_CUSTOMIZE_INFO_QUERY = "getCustomizeInfoQuery";
    public static final String JUMP_AUTO = "jumpAuto";

    public static final String CLOUD_189 = "cloud189";
    public static final String CLOUD_BAIDU = "cloudbaidu";
    public static final String SYNC_CREDENTIAL = "syncCredential";

    public static final String CLOUD_WO = "cloudwo";
    public static final String CLOUD_HW = "cloudhw";
    public static final String CLOUD_TYPE = "cloudType";
    /**
     * Used to start screens, to finish itself on JUMP_TO_TASK_CENTER, and to add or clear
     * FLAG_SECURE on its window. The flag changes are posted to the main thread.
     */
    public Activity activity;

    /**
     * Both start null. handleGetCloudDiskQuota, getCloudDiskList and handleGetBaiduUserInfo check
     * them first and answer statusCode -1 if either is empty.
     */
    public String host;
    public String token;
    /**
     * Filled only by checkUserSpaceInfo once both family-space queries return non-empty strings.
     * They are then passed to FamilyMemberManageActivity.start.
     */
    public String userSpaceInfo;
    public String invalidUserSpaceInfo;

    public CommonCloudDiskJsApi(SessionController jsConnection, Activity activity) {
        super(jsConnection);
        this.activity = activity;
    }

    /**
     * These two are not final, so APP_CMD_SET copies whatever value they hold when its initializer
     * runs. They are declared above it, so that is the literal. Assigning a new value later does
     * not change the set.
     */
    public static String SET_BACKUP_CONF_CMD = "setBackupConf";
    public static String GET_BACKUP_CONF_CMD = "getBackupConf";

    public static String getSetBackupConfCmd() {
        return SET_BACKUP_CONF_CMD;
    }

    public static String getGetBackupConfCmd() {
        return GET_BACKUP_CONF_CMD;
    }

    public static final String LOGIN = "login";
    public static final String INNER_LOGIN = "innerLogin";
    public static final String AUTO_UPLOAD = "autoUpload";
    public static final String GET_GLOBAL_INFO = "getGlobalInfo";
    public static final String FORCE_PAUSE = "forcePause";
    public static final String UN_PAUSE = "unPause";
    public static final String CLEAR_DOWNLOAD = "clearDownload";
    public static final String QUERY_MANUAL_UPLOAD = "queryManualUpload";
    public static final String SUSPEND_MANUAL_UPLOAD = "suspendManualUpload";
    public static final String CONTINUE_MANUAL_UPLOAD = "continueManualUpload";
    public static final String DELETE_UPLOAD_TASK = "deleteUploadTask";

    /**
     * This cache is static, so it is shared by every bridge instance. It lives in memory only
     * until clearLongCache or process exit, unlike setCache, which persists to PreferenceStore.
     */
    public static final Map<String, Object> LONG_CACHE = new HashMap<>();

    /**
     * Commands in this set are routed under the cloud app's own path segment by buildCmdPath. For
     * example, LIST with appName "cloud189" becomes "/cloud189/list". GET_LOGIN_STATUS is also in
     * TYPE_CMD_SET, so it gets both the app segment and the "type" parameter.
     */
    public static final Set<String> APP_CMD_SET = new HashSet<String>() {
        {
            add(LOGIN);
            add(INNER_LOGIN);
            add(OP_FILE_DIR);
            add(SEND_SMG);
            add(GET_VERIFY_PIC);
            add(QUERY_SUPPORT_AUTO_UPLOAD);
            add(LIST);
            add(QUERY_CLOUD_USAGE_INFO);
            add(LOGIN_OUT);
            add(GET_DOWNLOAD_URL);
            add(DOWNLOAD_FILES);
            add(MANUAL_UPLOAD);
            add(QUERY_AUTO_FILES_UPLOAD);
            add(AUTO_UPLOAD);
            add(QUERY_AUTO_NEWLY_UPLOAD);
            add(QUERY_MANUAL_UPLOAD);
            add(SUSPEND_MANUAL_UPLOAD);
            add(CONTINUE_MANUAL_UPLOAD);
            add(USER_REGISTRATION);
            add(PWD_RETRIEVE);
            add(DELETE_UPLOAD_TASK);

            add(getSetBackupConfCmd());
            add(getGetBackupConfCmd());

            add(GET_LOGIN_STATUS);
        }

    };
    /**
     * These four commands are routed under "/aria2/" regardless of appName, since none of them is
     * in APP_CMD_SET, which is checked first.
     */
    public static final Set<String> ARIA2_CMD_SET = new HashSet<String>() {
        {
            add(GET_GLOBAL_INFO);
            add(FORCE_PAUSE);
            add(UN_PAUSE);
            add(CLEAR_DOWNLOAD);
        }
    };
    /**
     * getParaObject adds a "type" field holding getCloudTypeCode(appName) to the para of these
     * commands. Any command in neither routing set keeps the bare "/" + cmdType path.
     */
    public static final Set<String> TYPE_CMD_SET = new HashSet<String>() {
        {
            add(GET_GLOBAL_INFO);
            add(FORCE_PAUSE);
            add(UN_PAUSE);
            add(CLEAR_DOWNLOAD);

            add(GET_TIPS);
            add(GET_CLOUD_EN_STATUS);
            add(RESTORE_LOCAL_EN_STATUS);
            add(GET_CAPABILITY);

            add(GET_LOGIN_STATUS);
            add(GET_PLUGIN_STATUS);
        }
    };
    /**
     * getParaObject adds a "cloudType" field, rather than "type", for this command.
     */
    public static final Set<String> CLOUD_TYPE_CMD_SET = new HashSet<String>() {
        {
            add(SET_EN_CLOUD_CONFIG);
        }
    };
    /**
     * Keys read from every incoming request object: the command name, the cloud app name, and the
     * command's parameter payload.
     */
    public static final String CMD_TYPE = "cmdType";
    public static final String APP_NAME = "appName";
    public static final String PARA = "para";
    public static final String LIST = "list";

    /**
     * APP_CMD_SET is checked before ARIA2_CMD_SET, and any other command gets only a leading
     * slash. Traces: ("list", "cloudbaidu") gives "/cloudbaidu/list", ("forcePause", anything)
     * gives "/aria2/forcePause", and ("gettips", anything) gives "/gettips". A null appName for an
     * app command is concatenated as the text "null".
     */
    public static String buildCmdPath(String cmdType, String appName) {
        String pathPrefix = SLASH;
        if (APP_CMD_SET.contains(cmdType)) {
            pathPrefix = SLASH + appName + SLASH;
        } else if (ARIA2_CMD_SET.contains(cmdType)) {
            pathPrefix = SLASH + ARIA2 + SLASH;
        }
        return pathPrefix + cmdType;
    }

    /**
     * Fragment indexes passed to CommonIndexPageActivity.startAtFragment by privacyJump: PHOTO and
     * VIDEO open index 0, FILE opens index 2.
     */
    public static final int PHOTO_INDEX_TYPE = 0;
    public static final int FILE_INDEX_TYPE = 2;

    // 百度网盘文件分类 -> 本地文件类型
    public static final Map<Integer, String> FILE_CATEGORY_MAP = new HashMap<Integer, String>() {
        {
            // Categories 5, 6 and 7 all collapse to "6". A category not listed, including the 0
            // that optInt gives when it is absent, yields null here. org.json's put with a null
            // value then leaves "fileType" out of the converted file.
            put(1, "1");
            put(2, "2");
            put(3, "3");
            put(4, "4");
            put(5, "6");
            put(6, "6");
            put(7, "6");
        }
    };

    public static final String OP_FILE_DIR = "opFileDir";
    public static final String SEND_SMG = "sendSmg";
    public static final String GET_VERIFY_PIC = "getVerifyPic";
    public static final String QUERY_CLOUD_USAGE_INFO = "queryCloudUsageInfo";
    public static final String LOGIN_OUT = "loginOut";
    public static final String GET_DOWNLOAD_URL = "getDownloadUrl";
    public static final String DOWNLOAD_FILES = "downloadFiles";
    public static final String QUERY_SUPPORT_AUTO_UPLOAD = "querySupportAutoUpload";
    public static final String MANUAL_UPLOAD = "manualUpload";
    public static final String QUERY_AUTO_FILES_UPLOAD = "queryAutoFilesUpload";
    public static final String QUERY_AUTO_NEWLY_UPLOAD = "queryAutoNewlyUpload";
    public static final String USER_REGISTRATION = "userRegistration";
    public static final String PWD_RETRIEVE = "pwdRetrieve";
    /**
     * Command names handled by the nasSdkService switch. Any other cmdType sent there is ignored
     * without a response.
     */
    public static final String SET_CACHE = "setCache";
    public static final String GET_CACHE = "getCache";
    public static final String SET_LONG_CACHE = "setLongCache";
    public static final String FILE_QUERY = "fileQuery";
    public static final String GET_LONG_CACHE = "getLongCache";
    public static final String CLEAR_LONG_CACHE = "clearLongCache";
    public static final String PHOTO_QUERY = "photoQuery";
    public static final String SET_TASK_DIALOG_ENABLE = "setTaskDialogEnable";
    public static final String JUMP_TO_TASK_CENTER = "jumpToTaskCenter";
    public static final String GET_BAIDU_USER_INFO = "getBaiduUserInfo";

    public static final String GET_CLOUD_EN_STATUS = "getCloudEnStatus";

    public static final String GET_TIPS = "gettips";
    public static final String RESTORE_LOCAL_EN_STATUS = "restoreLocalEnStatus";
    public static final String SET_EN_CLOUD_CONFIG = "setEnCloudConfig";
    public static final String GET_CAPABILITY = "getCapability";
    public static final String GET_LOGIN_STATUS = "getLoginStatus";
    public static final String GET_PLUGIN_STATUS = "getPluginStatus";
    /**
     * cmdType values for privacyJump. Several values share one destination screen.
     */
    public static final String TERMINAL_DEVICE_MODEL = "TerminalDeviceModel";
    public static final String OPERATION_LOGS = "OperationLogs";
    public static final String UPLOAD = "Upload";
    public static final String IP_ADDRESS = "IPAddress";
    public static final String ONT_IP_ADDRESS = "OntIPAddress";
    public static final String SEARCH = "Search";
    public static final String DIR_ID = "dirID";
    public static final String PRIVACY = "privacy";
    public static final String DISCLAIMER = "disclaimer";
    public static final String EQUIPMENT = "Equipment";
    public static final String CAPACITY = "Capacity";
    public static final String STATE = "State";
    public static final String DISK_NAME = "DiskName";
    public static final String PASS_WORD = "PassWord";
    public static final String USERNAME = "Username";
    public static final String LINK_HOME_USERNAME = "LinkHomeUsername";
    public static final String URL = "url";
    public static final String PHOTO = "Photo";
    public static final String VIDEO = "Video";
    public static final String FILE = "File";
    public static final String NET_NEIGHB_IP = "NetNeighbIP";
    /**
     * Key in setFlag's para. Its boolean value decides whether the window's FLAG_SECURE is added
     * or cleared.
     */
    public static final String FLAG_SECURE_KEY = "FLAG_SECURE";

    public static String getTag() {
        return TAG;
    }

    /**
     * Removes a key written by putCache or handleSetCache. It does not touch LONG_CACHE.
     */
    public static void removeCacheValue(String key) {
        PreferenceStore.getInstance().remove(key);
    }

    /**
     * When type is "0", the entry is a directory (4) and the name is ignored. Otherwise the
     * extension is taken from the last dot, dot included, and lowercased. Membership in
     * StorageFileUtils' image, video or audio sets gives 1, 2 or 3, and anything else, including a
     * name with no dot, gives 0. For example, "Clip.MP4" with type "1" checks ".mp4". The name is
     * read before the type test, so a null fileName throws even for directories.
     */
    public static int getFileCategory(String fileName, String type) {
        final int mType;
        int pos = fileName.lastIndexOf(".");
        if (ZERO.equals(type)) {
            mType = FILE_TYPE_DIRECTORY;
        } else if (pos < 0) {
            mType = 0;
        } else {
            // Locale.ENGLISH keeps lowercasing independent of the device locale, which can
            // otherwise change letters such as 'I'.
            String ext = fileName.substring(pos).toLowerCase(Locale.ENGLISH);
            if (StorageFileUtils.IMAGE_EXTENSIONS.contains(ext)) {
                mType = 1;
            } else if (StorageFileUtils.VIDEO_EXTENSIONS.contains(ext)) {
                mType = 2;
            } else if (StorageFileUtils.AUDIO_EXTENSIONS.contains(ext)) {
                mType = 3;
            } else {
                mType = 0;
            }
        }
        return mType;
    }

    /**
     * Inverse of getCloudTypeCode. An unrecognized code gives an empty name, so buildCmdPath would
     * produce "//" + cmdType for an app command.
     */
    public static String getAppNameByCloudType(int cloudType) {
        switch (cloudType) {
            case 1:
                return CLOUD_WO;
            case 2:
                return CLOUD_189;
            case CLOUD_HW_TYPE:
                return CLOUD_HW;
            case 6:
                return CLOUD_BAIDU;
            default:
                return "";
        }
    }

    /**
     * Unknown names give 0. Switching on a null String throws NullPointerException, so callers
     * must pass a non-null appName.
     */
    public static int getCloudTypeCode(String appName) {
        switch (appName) {
            case CLOUD_WO:
                return 1;
            case CLOUD_189:
                return 2;
            case CLOUD_HW:
                return CLOUD_HW_TYPE;
            case CLOUD_BAIDU:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Traces cloudType 6 with "list" to appName "cloudbaidu" and path "/cloudbaidu/list".
     */
    public static String buildCmdPathByType(String cmdType, int cloudType) {
        String appName = getAppNameByCloudType(cloudType);
        return buildCmdPath(cmdType, appName);
    }

    /**
     * Returns null both when the key is missing or empty and when the stored text is not a JSON
     * object. Callers such as handleGetCache treat both cases as errorCode -1.
     */
    public static JSONObject getCacheJson(String key) {
        String value = PreferenceStore.getInstance().getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(TAG, "jsonException failed, ", e);
        }

        return null;
    }

    /**
     * The object carries only "statusCode". This class uses 1 for a wrong cmdType in
     * downloadFiles, 404 for connect, TLS-handshake and timeout causes there, and -1 for every
     * other failure.
     */
    public static JSONObject buildErrorResponse(int errorCode) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("statusCode", errorCode);
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(getTag(), "JSONException is ", e);
        }
        return ret;
    }

    public static JSONObject convertFileList(JSONArray list) throws JSONException {
        return buildFileListResponse(list);
    }

    /**
     * Wraps the converted entries as {"files":[...]} in their input order. A list element that is
     * not a JSON object throws JSONException, which the caller in getCloudDiskList turns into
     * statusCode -1.
     */
    public static JSONObject buildFileListResponse(JSONArray list) throws JSONException {
        JSONObject ret = new JSONObject();
        JSONArray files = new JSONArray();
        for (int index = 0; index < list.length(); index++) {
            files.put(convertBaiduFile(list.getJSONObject(index)));
        }
        ret.put("files", files);
        return ret;
    }

    /**
     * Maps one cloud listing entry to the page's file shape. "fs_id" becomes "fid", "path" becomes
     * "id", and "server_filename" becomes "name". An "isdir" of 1 becomes type 0, and everything
     * else becomes 1, matching the "0 means directory" rule in getFileCategory. Missing text
     * fields become "" and missing numbers 0. "thumbUrl" is present only when a "thumbs" object
     * exists.
     */
    public static JSONObject convertBaiduFile(JSONObject data) throws JSONException {
        JSONObject fileObj = new JSONObject();
        fileObj.put("familyId", 0);
        fileObj.put("fid", data.optString("fs_id"));
        fileObj.put("creator", "0");
        fileObj.put("size", data.optLong("size"));

        // A fresh formatter per call means no SimpleDateFormat instance is shared between the
        // threads that reach this. It formats in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // The source times are multiplied by 1000 before formatting, so they are taken as seconds.
        // A server_ctime of 0 formats as the epoch in local time.
        fileObj.put("createTime", simpleDateFormat.format(data.optLong("server_ctime") * 1000));
        fileObj.put("name", data.optString("server_filename"));
        fileObj.put("shootingTime", simpleDateFormat.format(data.optLong("local_ctime") * 1000));
        fileObj.put("id", data.optString("path"));
        fileObj.put("type", data.optInt("isdir") == 1 ? 0 : 1);
        JSONObject thumbs = data.optJSONObject("thumbs");
        if (thumbs != null) {
            fileObj.put("thumbUrl", thumbs.optString("url2"));
        }
        fileObj.put("fileType", FILE_CATEGORY_MAP.get(data.optInt("category")));
        return fileObj;
    }

    /**
     * Returns the request's own para object, modified in place, so the caller's request JSON
     * changes too. If "para" is missing, a new empty object comes back. A later JSONException,
     * such as LIST without "dirID", is logged and the object is returned with whatever "type" or
     * "cloudType" field was already added.
     */
    public static JSONObject getParaObject(JSONObject jsonObject, String cmdType, String appName) {
        JSONObject parentIDObj = new JSONObject();
        try {
            parentIDObj = jsonObject.getJSONObject(PARA);
            if (TYPE_CMD_SET.contains(cmdType)) {
                parentIDObj.put(TYPE, getCloudTypeCode(appName));
            }
            if (CLOUD_TYPE_CMD_SET.contains(cmdType)) {
                parentIDObj.put(CLOUD_TYPE, getCloudTypeCode(appName));
            }

            // For these two commands, each password or tips-answer field that is present is
            // replaced by ModuleFacade.decrypt of its value. Fields not present are not added.
            if (SET_EN_CLOUD_CONFIG.equals(cmdType) || RESTORE_LOCAL_EN_STATUS.equals(cmdType)) {
                if (parentIDObj.has("oldPassword")) {
                    parentIDObj.put("oldPassword", ModuleFacade.decrypt(parentIDObj.getString("oldPassword")));
                }
                if (parentIDObj.has("newPassword")) {
                    parentIDObj.put("newPassword", ModuleFacade.decrypt(parentIDObj.getString("newPassword")));
                }
                if (parentIDObj.has("oldTipsAnswer")) {
                    parentIDObj.put("oldTipsAnswer", ModuleFacade.decrypt(parentIDObj.getString("oldTipsAnswer")));
                }
                if (parentIDObj.has("newTipsAnswer")) {
                    parentIDObj.put("newTipsAnswer", ModuleFacade.decrypt(parentIDObj.getString("newTipsAnswer")));
                }

            } else if (LIST.equals(cmdType)) {
                // Only an empty-string dirID is replaced with "0". A numeric dirID, such as 0,
                // fails the String equality and is left as it is.
                if (parentIDObj.get(DIR_ID).equals("")) {
                    parentIDObj.put(DIR_ID, "0");
                }
            }
        } catch (JSONException e) {
            LogUtils.logVerboseFormat(getTag(), "getPara failed, ", e);
        }
        return parentIDObj;
    }

    public static void checkPluginStatus(int index, ICommonLinkHomeService.Callback<String> callback) {
        OfflineDownloadCloudPluginUtil.getPluginStatus(callback, index);
    }

    public static void queryAccountInfo(AccountCardViewHolder.AccountListListener callBack) {
        OfflineDownloadCloudPluginUtil.getOnlineUser(callBack);
    }

    /**
     * Acts only for CLOUD_BAIDU. A missing errorCode reads as 0 and sets "unfinishDownloadTsk" to
     * true. Any non-zero code sets it to false, and code 92 also starts the login flow with a
     * loading dialog on the held activity.
     */
    public final void handleBaiduErrorCode(String appName, JSONObject result) {
        if (CLOUD_BAIDU.equals(appName)) {
            int errCode = result.optInt("errorCode");
            if (errCode != 0) {
                PreferenceStore.getInstance().putBoolean("unfinishDownloadTsk", false);
                if (errCode == 92) {
                    OfflineDownloadCloudPluginUtil.loginWithLoadingDialog(activity, true);
                    LogUtils.logInfo(getTag(), "the login message is invalid..");
                }
            } else {
                PreferenceStore.getInstance().putBoolean("unfinishDownloadTsk", true);
            }
        }
    }

    /**
     * Reads the key from the string value of "para". An absent or null-valued entry answers
     * errorCode -1, and otherwise errorCode 0 with the stored value under "QueryResult".
     */
    public final void handleGetLongCache(JsResponseCallback handler, JSONObject jsonObject) throws JSONException {
        JSONObject resp = new JSONObject();
        String para = jsonObject.getString(PARA);
        Object cache = LONG_CACHE.get(para);
        if (cache == null) {
            resp.put("errorCode", -1);
        } else {
            resp.put("errorCode", 0);
            resp.put("QueryResult", cache);
        }
        handler.respond(resp);
        LogUtils.logVerbose(getTag(), "getLongCache success: " + resp);
    }

    /**
     * CLOUD_WO, and also any unrecognized or null appName, falls through to the "cloud_wo_folder"
     * preference. The returned value becomes the parentId of every queued download.
     */
    public final long getDownloadFolderId(String appName) {
        if (CLOUD_189.equals(appName)) {
            return PreferenceStore.getInstance().getLong("cloud_189_download_folder");
        } else if (CLOUD_HW.equals(appName)) {
            return PreferenceStore.getInstance().getLong("cloud_hw_folder");
        } else if (CLOUD_BAIDU.equals(appName)) {
            return PreferenceStore.getInstance().getLong("download_center_folder");
        } else {
            return PreferenceStore.getInstance().getLong("cloud_wo_folder");
        }
    }

    @JavascriptInterface
    public void downloadFiles(Object jsonObj, JsResponseCallback handler) {
        JSONObject jsonObject = (JSONObject) jsonObj;
        try {
            String cmdType = jsonObject.getString(CMD_TYPE);
            JSONObject para = jsonObject.getJSONObject(PARA);
            if (!DOWNLOAD_FILES.equals(cmdType)) {
                handler.respond(buildErrorResponse(1));
                return;
            }
            String appName = jsonObject.getString(APP_NAME);
            NasThreadUtil.runAsync(() -> {
                try {
                    JSONArray task = buildDownloadFileList(para, appName);
                    String cmdPath = buildCmdPath(cmdType, appName);
                    JSONObject param = new JSONObject();
                    param.put("fileList", task);
                    param.put(TYPE, getCloudTypeCode(appName));
                    // The body sent is {"fileList":[...],"type":code}, where code is the cloud
                    // type number from getCloudTypeCode. On success the plugin's JSON result goes
                    // back to the page unchanged, after handleBaiduErrorCode updates the
                    // preference flag.
                    PluginHttpClient.getInstance().postForJsonResult(cmdPath, param)
                            .subscribe(result -> {
                            // 处理错误码
                            handleBaiduErrorCode(appName, result);
                            LogUtils.logVerbose(getTag(), "sendNasPluginService success, cmdType is " + cmdType);
                            handler.respond(result);
                        }, error -> {
                            LogUtils.logInfoThrowable(getTag(), "sendNasPluginService error, cmdType is " + cmdType, error);
                            // Only the error's cause is classified, so a ConnectException,
                            // SSLHandshakeException or SocketTimeoutException that arrives
                            // unwrapped maps to -1, not 404.
                            Throwable cause = error.getCause();
                            if (cause instanceof ConnectException || cause instanceof SSLHandshakeException ||
                                    cause instanceof SocketTimeoutException) {
                                handler.respond(buildErrorResponse(404));
                            } else {
                                handler.respond(buildErrorResponse(-1));
                            }
                        });
                } catch (JSONException e) {
                    LogUtils.logInfoThrowable(getTag(), "JSONException is :", e);
                    handler.respond(buildErrorResponse(-1));
                }
            });
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(getTag(), "JSONException is :", e);
            handler.respond(buildErrorResponse(-1));
        }
    }

    @NonNull
    public final JSONArray buildDownloadFileList(JSONObject para, String appName) throws JSONException {
        JSONArray tasks = para.getJSONArray("fileList");
        JSONArray task = new JSONArray();
        for (int taskIndex = 0; taskIndex < tasks.length(); taskIndex++) {
            JSONObject job = tasks.getJSONObject(taskIndex);
            String fileName = FileNameUtil.sanitizeName(job.getString("fileName"));
            String randomSuffix = FileNameUtil.generateRandomSuffix();
            String realName = FileNameUtil.makeUniqueName(fileName, randomSuffix);
            job.put("realName", realName);
            job.put("fileType", getFileCategory(fileName, job.get("originalFileType").toString()));
            job.put("uploadTime", System.currentTimeMillis());
            job.put("parentId", getDownloadFolderId(appName));
            job.put("remotePath", UUID.randomUUID().toString());
            if (CLOUD_BAIDU.equals(appName)) {
                job.put("userAgent", "pan.baidu.com");
            }
            task.put(job);
        }
        return task;
    }

    /**
     * Stores the object's text form under key in PreferenceStore. getCacheJson parses it back.
     */
    public static void putCache(String key, JSONObject data) {
        PreferenceStore.getInstance().putString(key, data.toString());
    }

    /**
     * Empties the shared map for every bridge instance. When reached from nasSdkService, no
     * response is sent to the page.
     */
    public final void clearLongCache() {
        LONG_CACHE.clear();
        LogUtils.logVerbose(getTag(), "clear longCache success.");
    }

    /**
     * Each top-level key of para is stored with its raw value, so strings, numbers and nested
     * objects are all kept, and an existing key is overwritten. The answer is errorCode 0 even
     * when para has no keys.
     */
    public final void handleSetLongCache(JSONObject jsonObject, JsResponseCallback handler) throws JSONException {
        JSONObject resp = new JSONObject();
        JSONObject data = jsonObject.getJSONObject(PARA);
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = data.get(key);
            LONG_CACHE.put(key, value);
            LogUtils.logVerbose(getTag(), "setLongCache success: " + value);
        }
        resp.put("errorCode", 0);
        handler.respond(resp);
    }

    /**
     * For each key, a JSON-object value is stored by itself. Any other value stores the entire
     * para under that key instead. Trace: para {"a":{"x":1},"b":5} stores {"x":1} under "a" and
     * {"a":{"x":1},"b":5} under "b".
     */
    public final void handleSetCache(JSONObject jsonObject, JsResponseCallback handler) throws JSONException {
        JSONObject resp = new JSONObject();
        JSONObject data = jsonObject.getJSONObject(PARA);
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            String key = it.next();
            JSONObject value = data.optJSONObject(key);
            if (value == null) {
                value = data;
            }
            putCache(key, value);
            LogUtils.logVerbose(getTag(), "setCache success: " + value);
        }
        resp.put("errorCode", 0);
        handler.respond(resp);
    }

    /**
     * Mirror of handleGetLongCache, but reads from PreferenceStore. A stored value that is not
     * parseable JSON also answers errorCode -1.
     */
    public final void handleGetCache(JsResponseCallback handler, JSONObject jsonObject) throws JSONException {
        JSONObject resp = new JSONObject();
        String para = jsonObject.getString(PARA);
        JSONObject cache = getCacheJson(para);
        if (cache == null) {
            resp.put("errorCode", -1);
        } else {
            resp.put("errorCode", 0);
            resp.put("QueryResult", cache);
        }
        handler.respond(resp);
        LogUtils.logVerbose(getTag(), "getCache success: " + resp);
    }

    @JavascriptInterface
    public void nasSdkService(Object object, JsResponseCallback handler) {
        JSONObject jsonObject = (JSONObject) object;
        // Declared outside the try so the catch can log it. It stays null when reading cmdType
        // itself failed.
        String cmdType = null;
        try {
            cmdType = jsonObject.getString(CMD_TYPE);
            switch (cmdType) {
                case SET_CACHE:
                    handleSetCache(jsonObject, handler);
                    break;
                case GET_CACHE:
                    handleGetCache(handler, jsonObject);
                    break;
                case SET_LONG_CACHE:
                    handleSetLongCache(jsonObject, handler);
                    break;
                case GET_LONG_CACHE:
                    handleGetLongCache(handler, jsonObject);
                    break;
                case CLEAR_LONG_CACHE:
                    clearLongCache();
                    break;
                case SET_TASK_DIALOG_ENABLE: {
                    // A missing or non-boolean para reads as false. Only true is written, so this
                    // command can turn the tips preference on but never off.
                    boolean result = jsonObject.optBoolean(PARA);
                    if (result) {
                        PreferenceStore.getInstance().setBoolean("BATCH_OPERATION_NO_TIPS", result);
                    }
                    LogUtils.logVerbose(getTag(), "set BATCH_OPERATION_NO_TIPS " + result);
                }
                break;
                case JUMP_TO_TASK_CENTER:
                    // optInt gives 0 when para is absent. The current activity is finished right
                    // after the task center starts, so this bridge's page closes.
                    int pageType = jsonObject.optInt(PARA);
                    TransferCenterActivity.start(activity, pageType);
                    activity.finish();
                    break;
                case GET_BAIDU_USER_INFO:
                    handleGetBaiduUserInfo(object, handler);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(getTag(), "JSONException failed, current cmd: " + cmdType, e);
            handler.respond(buildErrorResponse(-1));
        }
    }

    @JavascriptInterface
    public void getNasData(Object object, JsResponseCallback handler) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            String commandType = jsonObject.getString(CMD_TYPE);
            if (commandType.equals(FILE_QUERY)) {
                JSONObject data = jsonObject.getJSONObject(PARA);
                int offset = data.getInt("offset");
                int limit = data.getInt("limit");
                int parentId = data.getInt("parentId");
                int fileType = data.has("fileType") ? data.getInt("fileType") : -1;
                int cloudStatus = data.optInt("cloudStatus", 1);
                queryFileInfoList(new int[]{parentId, offset, limit, fileType, cloudStatus}, handler);
            } else if (commandType.equals(PHOTO_QUERY)) {
                JSONObject data = jsonObject.getJSONObject(PARA);
                int offset = data.getInt("offset");
                int limit = data.getInt("limit");
                int cloudStatus = data.optInt("cloudStatus", 1);
                boolean shareFlag = data.getInt("isShared") != 0;
                queryNasFileList(shareFlag, offset, limit, cloudStatus, handler);
            } else if (JUMP_AUTO.equals(commandType)) {
                JSONObject data = jsonObject.getJSONObject(PARA);
                String autoId = data.getString("autoId");
                LogUtils.logInfo(TAG, "autoId is: " + autoId);
                JSONObject resp = new JSONObject();
                // The page gets errorCode "0" before autoId is checked, so an empty autoId still
                // reports success and then only skips the navigation.
                resp.put("errorCode", "0");
                handler.respond(resp);
                if (TextUtils.isEmpty(autoId)) {
                    LogUtils.logInfo(TAG, "auto Id is empty");
                    return;
                }
                LinkHomeServiceHelper.getInstance()
                        .toCloudAutoBackupFolder(NasModule.getInstance().getAppContext(), autoId);
            } else {
                LogUtils.logInfo(TAG, "input  is error");
                handler.respond(buildErrorResponse(-1));
            }
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(TAG, "JSONException is :", e);
            handler.respond(buildErrorResponse(-1));
        }
    }

    @JavascriptInterface
    public void jumpFullScreen(Object object, JsResponseCallback handler) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            JSONObject data = jsonObject.getJSONObject(PARA);
            String url = data.getString("url");
            String tempUrl = AppServiceFragment.PLUGIN_BASE_URL +
                    OntAbilityModel.getInstance().buildQueryStringWithCloud(true) + "&isFullScreen=1#" + url;
            PluginWebViewActivity.launch(AppContextHolder.getContext(), tempUrl);
            handler.complete();
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "jumpFullScreen failed, exception is ", e);
        }
    }

    @JavascriptInterface
    public void getGuideCloudDiskBackUp(Object object, JsResponseCallback handler) {
        handler.respond("true");
    }

    /**
     * Reports quota figures divided by 1024 with integer division, under code "0000". Trace: total
     * 2048000 and used 1536 give totalSize 2000 and usedSize 1. A non-successful response, a
     * missing body, unparseable JSON, or a total of 0 (including a missing total) answers
     * statusCode -1.
     */
    public void handleGetCloudDiskQuota(Object object, JsResponseCallback handler) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(token)) {
            LogUtils.logInfo(TAG, "host or token is empty");
            handler.respond(buildErrorResponse(-1));
            return;
        }

        HttpSessionCleaner.getInstance().getQuota(host, token, new HttpSessionCleaner.HttpCallback() {
            @Override
            public void onFailure(Exception error) {
                LogUtils.logInfoThrowable(getTag(), "getCloudDiskQuota error:", error);
                handler.respond(buildErrorResponse(-1));
            }

            @Override
            public void onSuccess(Response response) {
                // try-with-resources closes the response body on every path, including the early
                // returns.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        LogUtils.logInfo(getTag(), "getCloudDiskQuota request error");
                        handler.respond(buildErrorResponse(-1));
                        return;
                    }
                    JSONObject jsonObj = new JSONObject(responseBody.string());
                    long total = jsonObj.optLong("total");
                    long used = jsonObj.optLong("used");
                    if (total == 0) {
                        LogUtils.logInfo(getTag(), "getCloudDiskQuota total size is 0.");
                        handler.respond(buildErrorResponse(-1));
                        return;
                    }
                    JSONObject resp = new JSONObject();
                    resp.put("code", "0000");
                    JSONObject usageInfo = new JSONObject();
                    usageInfo.put("totalSize", total / 1024L);
                    usageInfo.put("usedSize", used / 1024L);
                    resp.put("usageInfo", usageInfo);
                    handler.respond(resp);
                } catch (IOException e) {
                    LogUtils.logInfoThrowable(getTag(), "getCloudDiskQuota IOException:", e);
                    handler.respond(buildErrorResponse(-1));
                } catch (JSONException e) {
                    LogUtils.logInfoThrowable(getTag(), "getCloudDiskQuota JSONException:", e);
                    handler.respond(buildErrorResponse(-1));
                } catch (Exception e) {
                    handler.respond(buildErrorResponse(-1));
                }
            }
        });
    }

    @JavascriptInterface
    public void setFlag(Object object, JsResponseCallback jsResponseCallback) {
        JSONObject jsonObject = (JSONObject) object;
        JSONObject para;
        try {
            para = jsonObject.getJSONObject(PARA);
            if (para.has(FLAG_SECURE_KEY)) {
                LogUtils.logVerbose(TAG, "FLAG_SECURE:" + para.getBoolean(FLAG_SECURE_KEY));
                if (para.getBoolean(FLAG_SECURE_KEY)) {
                    NasThreadUtil.runOnMain(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE));
                } else {
                    NasThreadUtil.runOnMain(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE));
                }
            }
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(TAG, "setFlag failed, ", e);
        }
    }

    @JavascriptInterface
    public void privacyJump(Object jsonObj, JsResponseCallback handler) {
        JSONObject jsonObject = (JSONObject) jsonObj;
        try {
            String cmdType = jsonObject.getString(CMD_TYPE);
            switch (cmdType) {
                case PASS_WORD:
                case USERNAME:
                case NET_NEIGHB_IP:
                    NetNeighborMainActivity.start(this.activity);
                    break;
                case DISK_NAME:
                case STATE:
                case EQUIPMENT:
                case CAPACITY:
                    HardwareInfoActivity.start(this.activity);
                    break;
                case LINK_HOME_USERNAME:
                    // This is the only asynchronous branch. The family-member screen opens later,
                    // and only if both user-space queries return non-empty text.
                    checkFamilySpaceAndOpen();
                    break;
                case IP_ADDRESS:
                case ONT_IP_ADDRESS:
                    // 跳转智能网络诊断页面
                    NetworkDiagnoseActivity.start(activity);
                    break;
                case PHOTO:
                case VIDEO:
                    CommonIndexPageActivity.startAtFragment(this.activity, PHOTO_INDEX_TYPE);
                    break;
                case FILE:
                    CommonIndexPageActivity.startAtFragment(this.activity, FILE_INDEX_TYPE);
                    break;
                case SEARCH:
                    SearchMediaFileActivity.launch(this.activity, false, 0);
                    break;
                case OPERATION_LOGS:
                case TERMINAL_DEVICE_MODEL:
                    OperationLogActivity.start(this.activity);
                    break;
                case UPLOAD:
                    TransferCenterActivity.start(activity, 1);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(TAG, "JSONException is :", e);
            handler.respond(buildErrorResponse(-1));
        }
    }

    /**
     * ownerId is read as an int stored under the NAS MAC address plus "ownerId", then turned into
     * text. zip waits for both space queries. checkUserSpaceInfo stores them in the instance
     * fields that the success handler then passes on, and a false result or any failure only stops
     * the screen from opening. The subscription is registered with DisposableManager.
     */
    public final void checkFamilySpaceAndOpen() {
        String ownerId = String.valueOf(PreferenceStore.getInstance().getInt(NasPathProvider.getInstance().getMac() + "ownerId"));
        Single<String> userSpaceSingle = FamilyMemberManageActivity.getAllUserSpaceInfo();
        Single<String> invalidSpaceSingle = FamilyMemberManageActivity.getInvalidUserSpaceInfo();
        Disposable subscribe = Single.zip(userSpaceSingle, invalidSpaceSingle, (userSpaceInfo, invalidUserSpaceInfo) -> {
            LogUtils.logVerbose(TAG, "userSpaceInfo:" + userSpaceSingle + ",invalidUserSpaceInfo:" + invalidSpaceSingle);
            return checkUserSpaceInfo(userSpaceInfo, invalidUserSpaceInfo);
        }).subscribe(res -> {
            if (!res) {
                return;
            }
            FamilyMemberManageActivity.start(activity, userSpaceInfo, invalidUserSpaceInfo, true, ownerId);
        }, throwable -> {
            LogUtils.logInfoThrowable(TAG, "refresh error:", throwable);
        });
        DisposableManager.getInstance().add(subscribe);
    }

    @NonNull
    public final Boolean checkUserSpaceInfo(String userSpaceInfo, String invalidUserSpaceInfo) {
        if (TextUtils.isEmpty(userSpaceInfo) || TextUtils.isEmpty(invalidUserSpaceInfo)) {
            return false;
        }
        this.userSpaceInfo = userSpaceInfo;
        this.invalidUserSpaceInfo = invalidUserSpaceInfo;
        return true;

    }

    @JavascriptInterface
    public void deAuthorize(Object jsonObject, JsResponseCallback handler) {
        JSONObject json = (JSONObject) jsonObject;
        try {
            String cmdType = json.getString(CMD_TYPE);
            if (cmdType.equals(DISCLAIMER)) {
                UserAgreementRepository.resetAgreement();
                handleDisclaimerCancel();
            }
        } catch (JSONException e) {
            LogUtils.logInfo(TAG, "JSONException is :" + e);
            handler.respond(buildErrorResponse(-1));
        }
    }

    /**
     * In AP or repeater mode the cancel goes through NceRequestModel and the file manager opens.
     * Otherwise it goes through OntServiceHelper and the main LinkHome screen opens.
     */
    public final void handleDisclaimerCancel() {
        if (ApModeChecker.isApMode() || ApModeChecker.isRepeaterMode()) {
            openFileManager();
            return;
        }
        cancelPrivacy();
    }

    /**
     * The cancel request is asynchronous and its outcome is only logged. Navigation starts right
     * away without waiting for it. FLAG_ACTIVITY_CLEAR_TOP with "isFinish" set reuses an existing
     * file manager instance and removes the screens above it.
     */
    public final void openFileManager() {
        NceRequestModel.getInstance().cancelSignDisclaimer(new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String result) {
                LogUtils.logVerbose(getTag(), "cancelSignDisclaimerToNce success:" + result);
            }

            @Override
            public void exception(NasActionException error) {
                LogUtils.logInfoThrowable(getTag(), "cancelSignDisclaimerToNce Error, ", error);
            }
        });
        Intent intent = new Intent(activity, NasFileManageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isFinish", true);
        activity.startActivity(intent);
    }

    /**
     * As in openFileManager, the cancel result is only logged, and openLinkHomeMain runs
     * immediately after the request is issued.
     */
    public final void cancelPrivacy() {
        OntServiceHelper.getInstance().cancelSignPrivacy(new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String result) {
                LogUtils.logVerbose(getTag(), "cancelSignDisclaimerToNce success:" + result);
            }

            @Override
            public void exception(NasActionException error) {
                LogUtils.logInfoThrowable(getTag(), "cancelSignDisclaimerToNce Error, ", error);
            }
        });
        openLinkHomeMain();
    }

    /**
     * A blank main address does nothing. When that class is not in the known activity list, the
     * intent starts a fresh task and clears the old one. Otherwise it launches with no extra
     * flags. The class is resolved inside this app's own package.
     */
    public final void openLinkHomeMain() {
        String linkHomeMainAddress = LinkHomeServiceHelper.getInstance().getLinkHomeMainAddress();
        if (BaseStringUtils.isBlank(linkHomeMainAddress)) {
            return;
        }
        boolean isExist = containsAddress(LinkHomeServiceHelper.getInstance().getLinkHomeActivityList(), linkHomeMainAddress);
        Intent intent = new Intent();
        if (!isExist) {
            LogUtils.logInfo(TAG, "not exist linkhome");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // 构建ComponentName对象
        intent.setClassName(NasModule.getInstance().getAppContext().getPackageName(), linkHomeMainAddress);
        activity.startActivity(intent);
    }

    /**
     * A linear scan for an exact, case-sensitive match. A null list, or a null element met before
     * a match, throws NullPointerException.
     */
    public final boolean containsAddress(List<String> address, String linkHomeMainAddress) {
        for (String s : address) {
            if (s.equals(linkHomeMainAddress)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public final void queryFileInfoList(int[] data, JsResponseCallback handler) {
        Disposable subscribe = FileManageRepo.getInstance().queryFilesInFolder(data[0], data[1],
                data[2], data[3], data[4]).subscribe(result -> {
            List<JSONObject> jsonObjectList = new ArrayList<>();
            JSONObject response;
            if (!result.isSuccess()) {
                LogUtils.logInfoFormat(TAG, "getFileInfo failed, errorCode is ", result.errorCode);
                handler.respond(buildErrorResponse(-1));
                return;
            }

            List<FileInfo> fileInfoList = FastJsonUtils.parseList(
                    FastJsonUtils.getString(FastJsonUtils.parseJsonObject(result.data), "QueryResult"),
                    FileInfo.class);
            if (fileInfoList == null || fileInfoList.size() == 0) {
                response = new JSONObject();
                response.put("errorCode", "0");
                response.put("QueryResult", jsonObjectList);
                LogUtils.logVerbose(TAG, "QueryResult ok ");
                handler.respond(response);
                return;
            }
            // 文件夹在前,然后按修改时间降序,再按文件id升序排序
            Collections.sort(fileInfoList, (o1, o2) -> {
                if (o1.isFolder() == o2.isFolder()) {
                    if (o1.getModifyTime() == o2.getModifyTime()) {
                        return (int) (o1.fid - o2.fid);
                    } else if (o1.getModifyTime() > o2.getModifyTime()) {
                        return -1;
                    }
                    return 1;
                } else if (o1.isFolder()) {
                    return -1;
                } else {
                    return 1;
                }
            });
            for (FileInfo fileInfo : fileInfoList) {
                // Entries named "internet_neighbor" are left out of the page's list after sorting.
                if ("internet_neighbor".equals(fileInfo.fileName)) {
                    continue;
                }

                JSONObject json = new JSONObject();
                json.put("fid", fileInfo.fid);
                json.put("fileName", fileInfo.fileName);
                json.put("uploadTime", fileInfo.uploadTime);
                json.put("modifiedTime", fileInfo.modifyTime);
                json.put("fileSize", fileInfo.fileSize);
                json.put("subFileCount", fileInfo.getSubFileCount());
                json.put("fileType", fileInfo.fileType);
                json.put("isShared", fileInfo.isShared);
                json.put("cloudStatus", fileInfo.getCloudStatus());
                jsonObjectList.add(json);
            }
            response = new JSONObject();
            response.put("errorCode", "0");
            response.put("QueryResult", jsonObjectList);
            LogUtils.logVerbose(TAG, "QueryResult ok ");
            handler.respond(response);

        }, throwable -> {
            LogUtils.logInfoThrowable(TAG, "getFileInfo failed ", throwable);
            handler.respond(buildErrorResponse(-1));
        });
        DisposableManager.getInstance().add(subscribe);
    }

    /**
     * The DAO call runs on the calling thread. A true shareFlag ignores cloudStatus. Otherwise a
     * cloudStatus of 0 filters by it, and any other value returns all files of the current
     * account. offset and limit go straight to the query, and the elapsed time is logged.
     */
    public final void queryNasFileList(boolean shareFlag, int offset, int limit, int cloudStatus, JsResponseCallback handler) {
        long beginTime = System.currentTimeMillis();

        List<NasFile> nasFiles;
        if (shareFlag) {
            nasFiles = NasModule.getInstance().getAppDatabase().getNasFileDao().queryShared(offset, limit);
        } else {
            if (cloudStatus == 0) {
                nasFiles = NasModule.getInstance().getAppDatabase().getNasFileDao().queryByCloudStatus(offset, limit, AccountManager.getInstance().getAccountId(), cloudStatus);
            } else {
                nasFiles = NasModule.getInstance().getAppDatabase().getNasFileDao().queryAll(offset, limit, AccountManager.getInstance().getAccountId());
            }
        }

        JSONObject json = new JSONObject();
        try {
            List<JSONObject> jsons = new ArrayList<>();
            json.put("errorCode", "0");
            for (NasFile obj : nasFiles) {
                JSONObject item = new JSONObject();
                item.put("fid", obj.fid);
                item.put("fileName", obj.fileName);
                item.put("uploadTime", obj.uploadTime);
                item.put("modifiedTime", obj.modifyTime);
                item.put("fileSize", obj.fileSize);
                item.put("fileType", obj.fileType);
                item.put("isShared", obj.isShared);
                item.put("cloudStatus", obj.getCloudStatus());
                jsons.add(item);
            }
            json.put("QueryResult", jsons);
            long endTime = System.currentTimeMillis();
            LogUtils.logVerbose(getTag(), "spendTime is " + (endTime - beginTime) + "QueryResult ok");
        } catch (JSONException e) {
            long endTime = System.currentTimeMillis();
            LogUtils.logInfoThrowable(getTag(), "spendTime is " + (endTime - beginTime) + "JSONException is :", e);
            handler.respond(buildErrorResponse(-1));
        }

        handler.respond(json);
    }

    @JavascriptInterface
    public void getAppVersion(Object object, JsResponseCallback handler) {
        handler.respond(CurrentAppInfo.getVersionName());
    }

    @JavascriptInterface
    public void getCloudDiskList(Object jsonObj, JsResponseCallback handler) {
        JSONObject jsonObject = (JSONObject) jsonObj;
        JSONObject params = jsonObject.optJSONObject(PARA);
        if (params == null) {
            LogUtils.logInfo(TAG, "getCloudDiskList para is null");
            return;
        }

        int pageNum = params.optInt("pageNum");
        int pageSize = params.optInt("pageSize");
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(token)) {
            LogUtils.logInfo(TAG, "host isEmpty=" + TextUtils.isEmpty(host) + ", token isEmpty=" + TextUtils.isEmpty(token));
            handler.respond(buildErrorResponse(-1));
            return;
        }

        Map<String, String> queryString = new HashMap<>();
        queryString.put("accessToken", token);
        queryString.put("start", String.valueOf(pageNum * pageSize));
        queryString.put("limit", String.valueOf(pageSize));
        queryString.put("path", params.optString(DIR_ID));
        HttpSessionCleaner.getInstance().getDiskList(host, queryString, new HttpSessionCleaner.HttpCallback() {
            @Override
            public void onFailure(Exception error) {
                LogUtils.logInfoThrowable(getTag(), "GetBaiduList error:", error);
                handler.respond(buildErrorResponse(-1));
            }

            @Override
            public void onSuccess(Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        LogUtils.logInfo(getTag(), "GetBaiduList request error");
                        handler.respond(buildErrorResponse(-1));
                        return;
                    }
                    JSONArray list = new JSONObject(responseBody.string()).optJSONArray(LIST);
                    if (list == null) {
                        LogUtils.logInfo(getTag(), "GetBaiduList list is null.");
                        handler.respond(buildErrorResponse(-1));
                        return;
                    }
                    handler.respond(convertFileList(list));
                } catch (Exception e) {
                    LogUtils.logInfoThrowable(getTag(), "GetBaiduList request error. ", e);
                    handler.respond(buildErrorResponse(-1));
                }
            }
        });
    }

    /**
     * Must be called before the quota, disk-list and user-info requests. An empty value makes them
     * answer statusCode -1.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public String getToken() {
        return token;
    }

    /**
     * 获取百度云用户信息
     */
    public void handleGetBaiduUserInfo(Object object, JsResponseCallback handler) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(token)) {
            LogUtils.logInfo(TAG, "host or token is empty");
            handler.respond(buildErrorResponse(-1));
            return;
        }

        HttpSessionCleaner.getInstance().getUserInfo(host, token, new HttpSessionCleaner.HttpCallback() {
            @Override
            public void onFailure(Exception error) {
                LogUtils.logInfoThrowable(getTag(), "getCloudDiskUserInfo onFailure:", error);
                handler.respond(buildErrorResponse(-1));
            }

            @Override
            public void onSuccess(Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        LogUtils.logInfo(getTag(), "getCloudDiskUserInfo request error");
                        handler.respond(buildErrorResponse(-1));
                        return;
                    }
                    JSONObject resp = new JSONObject(responseBody.string());
                    handler.respond(resp);
                } catch (IOException e) {
                    LogUtils.logInfoThrowable(getTag(), "getCloudDiskUserInfo IOException:", e);
                    handler.respond(buildErrorResponse(-1));
                } catch (JSONException e) {
                    LogUtils.logInfoThrowable(getTag(), "getCloudDiskUserInfo JSONException:", e);
                    handler.respond(buildErrorResponse(-1));
                } catch (Exception e) {
                    handler.respond(buildErrorResponse(-1));
                }
            }
        });
    }
}
