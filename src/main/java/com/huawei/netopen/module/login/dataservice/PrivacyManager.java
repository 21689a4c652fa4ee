/*
 * Decides whether the user must agree to a privacy statement, fetches statement packages and keeps
 * track of which version was signed. Login and device-binding flows ask the user SDK service for
 * the signed record (getPrivacyStatement) and the tenant's latest statement
 * (getCommonPrivacyStatement), then compare version strings to choose between signing silently,
 * showing a confirm dialog and opening the statement screen. Zip packages are downloaded with
 * OkHttp on its callback threads, extracted under the app files directory, and the path of an
 * index HTML file is saved in SharedPreferences for getPrivatePrivacyPath to turn into a file URL.
 * State is shared through preference keys, the mHtmlPath list that is refilled after every
 * extraction, and a static flag that picks the dialog message.
 */
package com.huawei.netopen.module.login.dataservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONException;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.BindOntEntity;
import com.huawei.netopen.common.entity.LoginEntity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.SslSocketClient;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedRecord;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.module.login.dialog.ConfirmPrivacyStatementDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.FileStreams;
import unnamed.JsonParser;
import androidx.annotation.NonNull;
import unnamed.ParamUtils;
import unnamed.ZipUtils;

/**
 * 隐私声明管理类
 *
 */
public final class PrivacyManager {
    /**
     * 标记文件读写异常
     */
    private static final int INVALID_LENGTH = -1;

    /**
     * 标记流读写偏移量
     */
    private static final int STREAM_OFFSET = 0;

    /**
     * Chunk size in bytes for copying a response body into the temporary zip; each read fills at
     * most 2048 bytes before the chunk is written.
     */
    private static final int MAX_BUFFER_SIZE = 2048;

    /**
     * 下载隐私声明标记的SharedPreferences Key值
     */
    public static final String DOWNLOAD_URL = "download_en_url";

    /**
     * Preference key for the server's latest version. It is written only after the general
     * download is queued, and it seeds the version sent to the SDK queries, with DEFAULT_VERSION
     * used when it is empty.
     */
    static final String DOWNLOAD_VERSION = "download_version";

    /**
     * 下载临时区域
     */
    public static final String TEMP_AREA_TYPE = "temp_area_type";

    /**
     * 本地隐私声明版本号
     */
    public static final String LOCAL_VERSION = "local_version";

    /**
     * 签署隐私声明dialog已签署时间戳
     */
    public static final String SIGN_TIME = "sign_privacy_time";

    /**
     * 签署隐私声明版本号
     */
    public static final String SIGN_VERSION = "sign_privacy_version";

    /**
     * 超期时间
     */
    public static final long SIGN_OVER_TIME = 365 * 24 * 60 * 60 * 1000L;

    /**
     * 解压文件大小上限
     */
    private static final int CACHE_SIZE = 20 * 1024 * 1024;

    /**
     * 本地隐私声明版本号的JSON键
     */
    private static final String LOCAL_PRIVACY_VERSION = "local_privacy_version";

    static final String TAG = "PrivacyManager";

    /**
     * Turns a stored file-system path into a file URL. The prefix is seven characters long, which
     * is why getPrivatePrivacyPath cuts the path at index 7 and requires "index" to start after
     * it.
     */
    private static final String FILE_PATH_PREFIX = "file://";

    /**
     * The general download places this archive beside its target directory as "<dir>_privacy.zip",
     * for example "privacy_privacy.zip". The personal download places it directly in the files
     * directory under this bare name.
     */
    private static final String TEMP_ZIP = "privacy.zip";

    /**
     * 默认版本号
     */
    private static final String DEFAULT_VERSION = "1";

    /**
     * 读写网络超时时间
     */
    private static final int READ_WRITE_TIME_OUT = 20;

    /**
     * 请求网络超时时间
     */
    private static final int CONNECT_TIME_OUT = 10;

    /**
     * 200 OK
     */
    private static final int STATUS_200_OK = 200;

    /**
     * Preference key for the index HTML path of the SaaS personal statement. It is written by
     * savePrivacyDownloadUrl and unZipPersonalPrivacy when supportPrivacy is "1" and platModel is
     * "SaaS".
     */
    private static final String SAAS_PERSONAL_DOWNLOAD_URL = "saas_download_en_url";

    /**
     * Preference key for the index HTML path of the OP personal statement. It is written under the
     * same conditions as the SaaS key but with platModel "OP".
     */
    private static final String OP_PERSONAL_DOWNLOAD_URL = "op_download_en_url";

    /**
     * Relative to the files directory. getPersonalPrivacyUnzipDir appends the server address and
     * account, so each server and account combination extracts into its own folder.
     */
    public static final String SAAS_PRIVACY_DIR = "/personal/saas/";

    /**
     * Relative to the files directory. getPersonalPrivacyUnzipDir appends only the server address
     * for OP, so OP packages are shared across accounts on the same server.
     */
    public static final String OP_PRIVACY_DIR = "/personal/op/";

    /**
     * Static, so it outlives any one flow. queryTenantPrivacy sets it when the signed version is
     * empty, showPrivacyStatementDialog reads it to choose the re-sign message, and a confirmed
     * signature clears it.
     */
    private static boolean isPrivacyStatementCancelled = false;

    /**
     * isPrivacyStatementCheck
     */
    boolean isPrivacyStatementCheck;

    /**
     * HTML files found by the latest traverseFolder run. Both extraction paths clear it first, and
     * getIndex reads it straight afterwards, so its contents only describe the most recent
     * extraction.
     */
    private final List<String> mHtmlPath = new ArrayList<>();

    /**
     * Instances come only from SingletonHolder, so every caller shares the same mHtmlPath and
     * isPrivacyStatementCheck.
     */
    private PrivacyManager() {
    }

    /**
     * The holder class is initialised on the first call, which creates INSTANCE exactly once
     * without explicit locking.
     */
    public static PrivacyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 查询隐私声明签署记录
     *
     * @param activity
     * @param loginInfo
     */
    private void queryPrivacySingedRecord(final UIActivity activity, final LoginInfo loginInfo) {
        // The app's version code, as a string, is the version argument of the signed-record query.
        String appVersion = String.valueOf(VersionUtil.getVersionCode());
        // A successful result moves on to the tenant query with the signed record. On failure the
        // user is not prompted: the current version is signed in the background and login
        // continues to the home screen.
        ModuleFactory.getUserSDKService()
                .getPrivacyStatement(appVersion, new Callback<SignedPrivacyStatementInfo>() {
                    @Override
                    public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                        queryTenantPrivacy(activity, loginInfo, signedPrivacyStatementInfo);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryPrivacySingedRecord exception: %s", e);
                        consumerSignPrivacyStatement(loginInfo, activity);
                    }
                });
    }

    /**
     * 下载隐私声明
     */
    public void downloadPrivacyStatement() {
        // Runs only in the common build, when updates are supported and the "isGuided" preference
        // is true. The work is moved to a background thread before the SDK query is made.
        if (BuildConfigHelper.isCommon() && isSupportPrivacyUpdate() && AppSharedPreferences.isBoolean("isGuided")) {
            ThreadUtils.execute(() -> {
                String storedVersion = AppSharedPreferences.getString(DOWNLOAD_VERSION);
                // For example, with nothing stored yet the query is made with DEFAULT_VERSION "1".
                String curVersion = !TextUtils.isEmpty(storedVersion) ? storedVersion : DEFAULT_VERSION;
                ModuleFactory.getUserSDKService()
                        .getCommonPrivacyStatement(curVersion, new Callback<CommonSignPrivacyStatementResult>() {
                            @Override
                            public void handle(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                                String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();
                                String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                                // If either value is missing, the method returns before setting
                                // isPrivacyStatementCheck, so isPrivacyStatementChecked stays
                                // false after this call.
                                if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(latestVersion)) {
                                    Logger.error(TAG, "latestVersion and downloadUrl is null");
                                    return;
                                }
                                // The package is downloaded on the first run, when no version is
                                // stored, or when the latest version is newer. Example: stored
                                // "2", latest "3" gives a positive comparison, so the download
                                // starts and "3" is stored. The version is stored as soon as the
                                // download is queued, before the download finishes.
                                if (TextUtils.isEmpty(storedVersion) || (isSupportPrivacyUpdate() && VersionCompareUtil.compareVersion(latestVersion, storedVersion) > 0)) {
                                    downloadPrivacyStatement(downloadUrl);
                                    AppSharedPreferences.setString(DOWNLOAD_VERSION, latestVersion);
                                }
                                // Set after any complete server answer, whether or not a download
                                // was started.
                                isPrivacyStatementCheck = true;
                            }

                            @Override
                            public void exception(ActionException e) {
                                Logger.error(TAG, "getCommonPrivacyStatement,exception: %s", e.toString());
                            }
                        });
            });
        }
    }

    /**
     * 隐私声明保存路径
     *
     * @param activity 激活UI
     * @return 隐私声明路径
     */
    public String getPrivatePrivacyPath(Activity activity, boolean isLogout) {
        // Delegates with isFromTemp false, so the area comes from the committed SELECT_AREA_ID
        // preference.
        return getPrivatePrivacyPath(activity, isLogout, false);
    }

    /**
     * 是否需要用户签署隐私声明
     */
    public void isNeedPrivacySign(PrivacySignCallback privacySignCallback) {
        // An empty DOWNLOAD_URL means no general package has been extracted, so the answer is
        // false with no network call.
        String privacyUrl = AppSharedPreferences.getString(DOWNLOAD_URL);
        if (TextUtils.isEmpty(privacyUrl)) {
            privacySignCallback.onResult(false);
        } else {
            queryPrivacyStatement(privacySignCallback);
        }
    }

    /**
     * 是否需要用户签署隐私声明
     */
    public void isNeedPrivacySignForSaaS(UIActivity uiActivity, FamilyResigterInfo familyInfo,
            BindOntEntity bindOntEntity) {
        // The binding flow goes through the family-registration overload of
        // queryPrivacySingedRecord, which ends in either the statement screen or the bind search.
        queryPrivacySingedRecord(uiActivity, familyInfo, bindOntEntity);
    }

    /**
     * 获取签署隐私声明版本号
     *
     * @return 签署隐私声明版本号
     */
    public String readVersionFromJs() {
        String privacyLocalVersion = "";
        // The result is empty unless supportPrivacy is "1" and the canonical path could be
        // resolved; in that case the bundled asset is read instead.
        String supportPrivacyDirPath = getPrivacyDirPath();
        if (StringUtils.isBlank(supportPrivacyDirPath)) {
            privacyLocalVersion = readLocalVersionFromJs();
        } else {
            // false means a missing or unparsable file yields "" here instead of the asset
            // version, which triggers the second attempt below.
            privacyLocalVersion = readVersionFromJs(false, supportPrivacyDirPath);
            if (StringUtils.isEmpty(privacyLocalVersion)) {
                // The file name is cut at the last slash and a nested path is appended. For
                // example ".../op/S/privacy/local_privacy_version.js" becomes
                // ".../op/S/privacy/privacy/local_privacy_version.js". This second read passes
                // true, so its failure falls back to the bundled asset.
                supportPrivacyDirPath = supportPrivacyDirPath.substring(0, supportPrivacyDirPath.lastIndexOf("/"))
                        + "/privacy/local_privacy_version.js";
                privacyLocalVersion = readVersionFromJs(true, supportPrivacyDirPath);
            }
        }
        return privacyLocalVersion;
    }

    /**
     * 签署隐私声明
     *
     * @param retrieve boolean参数，是否使用本地隐私声明版本号，true-使用本地版本
     * @param signedStatementResultCallback 回调
     */
    public void signPrivacyStatement(boolean retrieve,
            Callback<SignedStatementResult> signedStatementResultCallback) {
        // Runs off the caller's thread because the version is read from files or assets before the
        // signing call.
        ThreadUtils.execute(() -> {
            String version = "";
            // In the common build without retrieve, the downloaded package's version is preferred.
            // With retrieve, or in other builds, only the bundled asset version is used.
            if (BuildConfigHelper.isCommon() && !retrieve) {
                version = readVersionFromJs();
            }else {
                version = readLocalVersionFromJs();
            }
            // An empty version never reaches the server: "1" is sent instead.
            version = TextUtils.isEmpty(version) ? DEFAULT_VERSION : version;
            ModuleFactory.getUserSDKService().consumerSignPrivacyStatement(version, signedStatementResultCallback);
        });

    }

    /**
     * 显示更新后的隐私声明
     *
     * @param activity  uiActivity
     * @param loginInfo loginInfo
     */
    private void signPrivacyStatement(final UIActivity activity, final LoginInfo loginInfo,
            final boolean isLocal, final boolean personal) {
        // The callback fires only after showPrivacyDialog's confirm path completes, and then
        // re-reads the signed time and version from the server into preferences. Cancelling never
        // reaches it.
        showPrivacyDialog(activity, new LoginEntity(false, isLocal, personal), loginInfo,
                new CommonCallbackUtil.CommonCallback<SignedStatementResult>() {
                    @Override
                    public void handle(SignedStatementResult result) {
                        updatePrivacyStatementTime();
                    }
                });
    }

    /**
     * 隐私声明保存路径
     *
     * @param activity 激活UI
     * @return 隐私声明路径
     */
    public String getPrivatePrivacyPath(Activity activity, boolean isLogout, boolean isFromTemp) {
        // The plugin language key selects the localised file "index_<key>.html".
        String language = PluginLanguageUtil.getPluginLanguageKeyValue();
        String areaId;
        // A temporary area lets the page reflect an area chosen but not yet committed; otherwise
        // the committed selection is used.
        if (isFromTemp) {
            areaId = AppSharedPreferences.getString(TEMP_AREA_TYPE);
        } else {
            areaId = AppSharedPreferences.getString("SELECT_AREA_ID");
        }
        String areaName = CommonServerIpUtil.getAreaName(activity, areaId);
        if (isLogout || (!BuildConfigHelper.isCommon() && !BuildConfigHelper.isLoadPrivacyUrl())) {
            String htmlName = String.format(Locale.ENGLISH, "file:///android_asset/privacy/html/index_%s.html", language);
            return htmlName + "?" + "StroageCountry=" + areaName + "&CountryArea=" + areaId + "&HideTitle=true";
        } else {
            String platModel = AppSharedPreferences.getString("platModel");
            String supportPrivate = AppSharedPreferences.getString("supportPrivacy");
            String privacyDownUrl;
            // The key is chosen with the same supportPrivacy and platModel tests as
            // savePrivacyDownloadUrl, so it reads the path that was written for the current mode.
            if ("1".equals(supportPrivate) && "OP".equals(platModel)) {
                privacyDownUrl = FILE_PATH_PREFIX + AppSharedPreferences.getString(OP_PERSONAL_DOWNLOAD_URL);
            } else if ("1".equals(supportPrivate) && "SaaS".equals(platModel)) {
                privacyDownUrl = FILE_PATH_PREFIX + AppSharedPreferences.getString(SAAS_PERSONAL_DOWNLOAD_URL);
            } else {
                privacyDownUrl = FILE_PATH_PREFIX + AppSharedPreferences.getString(DOWNLOAD_URL);
            }
            int begin = privacyDownUrl.lastIndexOf("index");
            if (begin > 7) {
                String oldPath = privacyDownUrl.substring(7, begin);
                File htmlFile = new File(oldPath + "index_" + language + ".html");
                if (htmlFile.exists()) {
                    // When the localised file exists, the stored file name is replaced with it and
                    // the area query is attached.
                    String newPrivacyUrl = privacyDownUrl.substring(0, begin) + "index_" + language + ".html?"
                            + "StroageCountry=" + areaName + "&CountryArea=" + areaId + "&HideTitle=true";
                    return newPrivacyUrl;
                }
                // When the localised file is missing, the stored page is used and the query keys
                // are sent with empty values.
                return privacyDownUrl + "?" + "StroageCountry=" + "&CountryArea=" + "&HideTitle=true";
            }
            // If the stored path has no "index" after the prefix, it is returned without any query
            // string.
            return privacyDownUrl;
        }
    }

    /**
     * 是否需要用户签署隐私声明
     */
    public void isNeedPrivacySignForSaaS(UIActivity uiActivity, String deviceId, Callback<Boolean> bindSearchCallback) {
        // The tenant statement is queried for the device being bound. The callback always receives
        // false, and it comes from the statement screen or the bind flow in every case except
        // checkPrivacyVersion's launch of the screen for result.
        String appVersion = String.valueOf(VersionUtil.getVersionCode());

        ModuleFactory.getUserSDKService()
                .getCommonPrivacyStatement(appVersion, deviceId, new Callback<CommonSignPrivacyStatementResult>() {

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryTenantPrivacy exception: ", e);
                        bindSearchCallback.handle(false);
                    }

                    @Override
                    public void handle(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                        String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                        String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();

                        // Either field being empty means the tenant has no newer statement to
                        // offer, so binding continues with false.
                        if (downloadUrl.isEmpty() || latestVersion.isEmpty()) {
                            Logger.info(TAG, "queryTenantPrivacy return empty downloadUrl/latestVersion, continue bind.");
                            bindSearchCallback.handle(false);
                        } else {
                            // This is the version of the last extracted personal package, or of a
                            // fallback file, and it is compared against the server's latest.
                            String localVersion = readVersionFromJs();
                            checkPrivacyVersion(commonSignPrivacyStatementResult, localVersion, uiActivity, bindSearchCallback);
                        }

                    }
                });
    }

    /**
     * 查询隐私声明签署记录
     *
     * @param activity
     * @param familyInfo
     * @param bindOntEntity
     */
    private void queryPrivacySingedRecord(final UIActivity activity, final FamilyResigterInfo familyInfo,
            final BindOntEntity bindOntEntity) {
        // Checks whether the user has ever signed, then always continues to the tenant query for
        // the bound device.
        String appVersion = String.valueOf(VersionUtil.getVersionCode());
        ModuleFactory.getUserSDKService()
                .getPrivacyStatement(appVersion, new Callback<SignedPrivacyStatementInfo>() {
                    @Override
                    public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                        // true when there is no signed record or its version is empty, meaning the
                        // statement screen must be shown once a package is available.
                        boolean isNeedShowPersonalPrivacy = false;
                        //该语句用来判断是否需要弹出个人隐私协议
                        if(signedPrivacyStatementInfo.getSignedRecord() == null
                                ||TextUtils.isEmpty(signedPrivacyStatementInfo.getSignedRecord().getSignedVersion())){
                            isNeedShowPersonalPrivacy = true;
                        }
                        // Logs the whole record serialised as JSON at error level, together with
                        // the decision below.
                        Logger.error(TAG,"queryPrivacySignedRecord signedPrivacyStatementInfo %s",
                                com.alibaba.fastjson2.JSON.toJSONString(signedPrivacyStatementInfo));
                        Logger.error(TAG,"queryPrivacySignedRecord isNeedShowPersonalPrivacy: %b",
                                isNeedShowPersonalPrivacy);

                        queryTenantPrivacyAccordingMac(activity, familyInfo, bindOntEntity, isNeedShowPersonalPrivacy);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryPrivacySignedRecord exception: %s", e);
                        // A failed record query does not force the statement screen; only the
                        // tenant check can lead to the bind search.
                        queryTenantPrivacyAccordingMac(activity, familyInfo, bindOntEntity, false);
                    }
                });
    }


    /**
     * A null directory makes the download extract into files/privacy, the general statement
     * location.
     */
    final void downloadPrivacyStatement(String downloadUrl) {
        downloadPrivacyStatement(null, downloadUrl);
    }

    /**
     * 是否签署过隐私声明
     *
     * @param uiActivity 激活UI
     * @param loginInfo  登录参数
     */
    public void isNeedPrivacySign(final UIActivity uiActivity, LoginInfo loginInfo) {
        // Three versions are compared: localVersion (last accepted), downLoadVersion (latest
        // downloaded) and version (bundled with the app). curVersion prefers the downloaded one.
        // Example: local "1", download "", app "2" gives cur "1"; since 2 > 1 on both comparisons,
        // the dialog is shown.
        String localVersion = AppSharedPreferences.getString(LOCAL_VERSION);
        String downLoadVersion = AppSharedPreferences.getString(DOWNLOAD_VERSION);
        String version = BaseApplication.getInstance().getPrivacyVersion();
        String curVersion = TextUtils.isEmpty(downLoadVersion) ? localVersion : downLoadVersion;
        if (!TextUtils.isEmpty(localVersion)
                && (VersionCompareUtil.compareVersion(version, localVersion) > 0
                && VersionCompareUtil.compareVersion(version, curVersion) > 0)) {
            uiActivity.dismissWaitingScreen();
            showPrivacyDialog(uiActivity, new LoginEntity(true, true, false), loginInfo,
                    new CommonCallbackUtil.CommonCallback<SignedStatementResult>() {
                        @Override
                        public void handle(SignedStatementResult result) {
                            // LOCAL_VERSION moves to the app's version only when signing
                            // succeeded, so a failure shows the dialog again on the next login.
                            if (result.isSuccess()) {
                                AppSharedPreferences.setString(LOCAL_VERSION, version);
                            }
                        }
                    });
        } else {
            // On first use the app's version is recorded as accepted, so later logins compare
            // against it. This call then takes the server-query branch instead of the dialog.
            if (TextUtils.isEmpty(localVersion)) {
                AppSharedPreferences.setString(LOCAL_VERSION, version);
            }
            // true shows the general dialog, without logout-on-cancel. false signs silently and
            // goes to the home screen.
            isNeedPrivacySign(aBoolean -> {
                uiActivity.dismissWaitingScreen();
                if (aBoolean) {
                    signPrivacyStatement(uiActivity, loginInfo, false, false);
                } else {
                    consumerSignPrivacyStatement(loginInfo, uiActivity);
                }
            });
        }
    }

    /**
     * 签署隐私协议
     *
     * @param uiActivity
     * @param loginInfo
     * @param supportPersonPrivacy
     */
    public void signPrivacyStatement(final UIActivity uiActivity, final LoginInfo loginInfo,
            String supportPersonPrivacy) {
        // Only supportPersonPrivacy "1" in the common build goes to the personal statement flow;
        // every other case uses the general version check.
        if ("1".equals(supportPersonPrivacy) && BuildConfigHelper.isCommon()) {
            isNeedPersonalPrivacySign(uiActivity, loginInfo);
        } else {
            isNeedPrivacySign(uiActivity, loginInfo);
        }
    }

    /**
     * Fire-and-forget download. The only outcome visible elsewhere is the index path saved to
     * preferences after a successful extraction.
     */
    private void downloadPrivacyStatement(final String personDir, String downloadUrl) {
        Request request = new Request.Builder().url(downloadUrl).get().build();
        getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only an exact 200 is processed; any other status closes the response and leaves
                // existing files and preferences unchanged.
                if (response.code() == STATUS_200_OK) {
                    // For example, a null personDir gives "<files>/privacy", and
                    // "/personal/op/S/privacy" gives "<files>/personal/op/S/privacy".
                    String privacyPersonDir = personDir == null
                            ? BaseApplication.getInstance().getFilesDir().getCanonicalPath() + File.separator
                            + "privacy" : BaseApplication.getInstance().getFilesDir().getCanonicalPath() + personDir;
                    File path = new File(privacyPersonDir);
                    // The result of mkdirs is only logged; the directory is created here so that
                    // getParentFile below resolves the archive location.
                    Logger.info(TAG, "getFilePath:state %s", path.mkdirs());
                    // The archive sits beside the target directory so the directory can be deleted
                    // and recreated without touching it.
                    File privacyFile = new File(path.getParentFile(), path.getName() + "_" + TEMP_ZIP);
                    // If FileUtil.checkFile rejects the archive file, the response is closed and
                    // nothing is written.
                    if (FileUtil.checkFile(privacyFile, false)) {
                        byte[] buffer = new byte[MAX_BUFFER_SIZE];

                        // Both streams are closed by try-with-resources before extraction starts.
                        // Chunks are copied until read returns -1.
                        try (InputStream is = response.body().byteStream();
                             OutputStream fos = FileStreams.openOutputStream(privacyFile.getCanonicalPath())) {
                            int size = is.read(buffer);
                            while (size != -1) {
                                fos.write(buffer, STREAM_OFFSET, size);
                                size = is.read(buffer);
                            }
                            fos.flush();
                        } catch (IOException e) {
                            Logger.error(TAG, "downloadPrivacyStatement onResponse close file error");
                            // A partial archive is deleted, and the previously extracted statement
                            // and stored path remain in use.
                            FileUtil.deleteFile(privacyFile.getCanonicalPath());
                            return;
                        }
                        // Old contents are removed only after a complete download, then the
                        // directory is recreated empty for extraction.
                        if (path.exists()) {
                            FileUtil.deleteDirFile(path);
                        }
                        Logger.info(TAG, "getFilePath:state %s", path.mkdirs());
                        // Extraction runs after the streams are closed and is capped at
                        // CACHE_SIZE, which is 20 * 1024 * 1024 = 20,971,520 bytes. It is skipped
                        // when the copy above failed partway.
                        ZipUtils.unzipFolder(privacyFile.getCanonicalPath(),path.getCanonicalPath(),CACHE_SIZE);
                        // The archive is deleted once extracted, so the next download starts
                        // without it.
                        FileUtil.deleteFile(privacyFile.getCanonicalPath());
                        // Clearing first keeps getIndex from returning paths left over from an
                        // earlier extraction.
                        mHtmlPath.clear();
                        traverseFolder(path.getCanonicalPath());
                        // With no HTML extracted, the stored path is left as it was, even though
                        // the directory was emptied and refilled.
                        if (!mHtmlPath.isEmpty()) {
                            savePrivacyDownloadUrl();
                        } else {
                            Logger.info(TAG, "download html failed");
                        }
                    } else {
                        response.close();
                    }

                } else {
                    response.close();
                }

            }
        });
    }

    /**
     * Lines are joined without separators and the result is parsed as JSON, so the file must hold
     * a plain JSON object. The value under "local_privacy_version" is returned, or empty if that
     * key is absent.
     */
    private String readVersionFromJs(boolean isDefaultPrivacy, String path) {
        try (InputStream inputStream = FileStreams.openInputStream(
            new File(path).getCanonicalPath());
            BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            StringBuilder stringBuilder = new StringBuilder();
            String string = bufferedReader.readLine();

            while (string != null) {
                stringBuilder.append(string);
                string = bufferedReader.readLine();
            }
            return ParamUtils.getStringOrEmpty(JsonParser.parse(stringBuilder.toString()), LOCAL_PRIVACY_VERSION);
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "readVersionFromJs failed");
        }
        // Only I/O and JSON failures reach here. isDefaultPrivacy chooses between the bundled
        // asset version and an empty string.
        return isDefaultPrivacy ? readLocalVersionFromJs() : "";
    }

    /**
     * The signed-record query runs on a background thread, and the callback is invoked from the
     * SDK callback. The answer is true when the user must sign again.
     */
    public void isNeedPrivacySign(final LoginInfo loginInfo, PrivacySignCallback callback) {
        ThreadUtils.execute(() -> {
            String appVersion = String.valueOf(VersionUtil.getVersionCode());
            ModuleFactory.getUserSDKService().getPrivacyStatement(appVersion, new Callback<SignedPrivacyStatementInfo>() {
                @Override
                public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                    String gatewayId = null;
                    // The first gateway's device id is used only when the list is non-empty and
                    // the id is not blank.
                    if (loginInfo != null && !loginInfo.getGatewayInfoList().isEmpty()
                            && !TextUtils.isEmpty(loginInfo.getGatewayInfoList().get(0).getDeviceId())) {
                        gatewayId = loginInfo.getGatewayInfoList().get(0).getDeviceId();
                    }
                    // Common builds with a gateway defer to the tenant check, which can also start
                    // a package download.
                    if (BuildConfigHelper.isCommon() && gatewayId != null) {
                        queryTenantPrivacyNew(callback, gatewayId, signedPrivacyStatementInfo);
                        return;
                    }

                    String signedVersion = "";
                    // A missing record counts as expired, so the answer is true.
                    boolean currentIsOversize = true;
                    if (signedPrivacyStatementInfo != null) {
                        currentIsOversize = isSignOverTime(signedPrivacyStatementInfo);
                        signedVersion = signedPrivacyStatementInfo.getSignedRecord().getSignedVersion();
                    }
                    // Without a gateway, the user must sign when the signature has expired or when
                    // the bundled version compares greater than the signed one, for example
                    // bundled "2" against signed "1".
                    callback.onResult(currentIsOversize
                            || VersionCompareUtil.compareAppVersion(readLocalVersionFromJs(), signedVersion) > 0);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "isNeedPrivacySign exception: %s", e);
                    // A failed query answers false, so login is not blocked by a prompt.
                    callback.onResult(false);
                }
            });
        });

    }

    /**
     * 检测隐私声明版本号
     *
     * @param versionResult
     */

    private void checkPrivacyVersion(CommonSignPrivacyStatementResult versionResult, String localVersion,
            final UIActivity uiActivity, final Callback<Boolean> bindSearchCallback) {

        // A package is fetched only when the extracted version is older than the tenant's latest.
        // Example: local "1", latest "2" gives a negative comparison, so the download starts. An
        // equal or newer local version continues binding with false.
        if (VersionCompareUtil.compareVersion(localVersion, versionResult.getLatestVersion()) < 0) {
            downloadPersonalPrivacyStatementNew(uiActivity, versionResult.getDownloadUrl(),
                    getPersonalPrivacyUnzipDir(false),
                    new CommonCallbackUtil.CommonCallback<Boolean>() {
                        @Override
                        public void handle(Boolean aBoolean) {
                            // After a successful download, the statement screen opens for result
                            // and this callback is not called; the screen's result drives what
                            // happens next.
                            if (aBoolean) {
                                startPrivateActivityForResult(uiActivity);
                            } else {
                                bindSearchCallback.handle(false);
                            }
                        }
                    });
        } else {
            bindSearchCallback.handle(false);
        }
    }

    /**
     * The version is read on a background thread. Unlike signPrivacyStatement, no DEFAULT_VERSION
     * is substituted here.
     */
    private void consumerSignPrivacyStatement(LoginInfo loginInfo, UIActivity uiActivity) {
        ThreadUtils.execute(() -> {
            String version = readVersionFromJs();
            ModuleFactory.getUserSDKService().consumerSignPrivacyStatement(version,
                    new Callback<SignedStatementResult>() {
                        @Override
                        public void handle(SignedStatementResult signedStatementResult) {
                            Logger.info(TAG, "sign privacy statement success, version is %s", version);
                            // Success and failure both refresh the device cache and open the home
                            // screen, so a failed signature never stops login.
                            LoginUtil.getInstance().refreshOntCacheData(loginInfo);
                            LoginJumpUtils.jumpHomeActivity(uiActivity, false);
                        }

                        @Override
                        public void exception(ActionException e) {
                            Logger.error(TAG, "sign privacy statement failed", e);

                            LoginUtil.getInstance().refreshOntCacheData(loginInfo);
                            LoginJumpUtils.jumpHomeActivity(uiActivity, false);
                        }
                    });
        });

    }

    /**
     * 下载用户隐私声明
     *
     * @param uiActivity 激活UI
     * @param callback   回调
     */
    final void downloadPersonalPrivacyStatementNew(final UIActivity uiActivity, String downloadUrl, String personDir,
            final CommonCallbackUtil.CommonCallback<Boolean> callback) {

        // Uses a 10 s connect timeout and 20 s read and write timeouts. TLS uses the shared
        // hostname verifier and socket factory, with the SDK certificate manager as trust manager;
        // the settings match getOkHttpClient.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .hostnameVerifier(SslSocketClient.getClient().getHostnameVerifier())
                .sslSocketFactory(SslSocketClient.getClient().getSslSocketFactory(), ModuleFactory.getSDKService().getSSLCertificateManager())
                .build();

        Request request = new Request.Builder().url(downloadUrl).get().build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, e.toString());
                // This failure is delivered on the UI thread. The temp-file and non-200 failures
                // below are delivered on the UI thread as well.
                uiActivity.runOnUiThread(() -> callback.handle(false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every branch reports exactly once through callback: false on the UI thread for
                // failures, or the result of unZipPersonalPrivacy.
                if (response.code() == STATUS_200_OK) {
                    // The archive always lands at <files>/privacy.zip, whichever personal
                    // directory is the target.
                    File privacyFile = new File(BaseApplication.getInstance().getFilesDir(), TEMP_ZIP);
                    if (!FileUtil.checkFile(privacyFile, false)) {
                        response.close();
                        uiActivity.runOnUiThread(() -> callback.handle(false));
                        return;
                    }
                    byte[] buffer = new byte[MAX_BUFFER_SIZE];
                    try (InputStream is = response.body().byteStream();
                            OutputStream fos = FileStreams.openOutputStream(
                                    privacyFile.getCanonicalPath())) {
                        int size = is.read(buffer);
                        while (size != -1) {
                            fos.write(buffer, STREAM_OFFSET, size);
                            size = is.read(buffer);
                        }
                        fos.flush();
                    } catch (IOException e) {
                        Logger.error(TAG, "close file error, %s", e);
                        // A partial archive is removed before reporting failure.
                        FileUtil.deleteFile(privacyFile.getCanonicalPath());
                        uiActivity.runOnUiThread(() -> callback.handle(false));
                        return;
                    }
                    // Extraction runs on the OkHttp callback thread. unZipPersonalPrivacy posts
                    // the final result to the UI thread itself.
                    unZipPersonalPrivacy(uiActivity, privacyFile, BaseApplication.getInstance().getFilesDir(),
                            personDir, callback);
                } else {
                    Logger.error(TAG, "download file error");
                    response.close();
                    uiActivity.runOnUiThread(() -> callback.handle(false));
                }
            }
        });
    }

    /**
     * Returns the first collected path that contains the plugin language key and whose file name
     * starts with "index".
     */
    private String getIndex() {
        for (String file : mHtmlPath) {
            // The language key is read again for every entry.
            if (file.contains(PluginLanguageUtil.getPluginLanguageKeyValue()) && new File(file).getName().startsWith("index")) {
                return file;
            }
        }
        // Falls back to the first collected path, in traversal order. Callers check that mHtmlPath
        // is not empty, because get(0) on an empty list throws.
        return mHtmlPath.get(0);
    }

    /**
     * A new client with the same timeouts and TLS settings is built for each download; none is
     * cached.
     */
    private OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder().connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .hostnameVerifier(SslSocketClient.getClient().getHostnameVerifier())
                .sslSocketFactory(SslSocketClient.getClient().getSslSocketFactory(), ModuleFactory.getSDKService().getSSLCertificateManager())
                .build();
    }

    @NonNull
    private String getPersonalPrivacyDir(boolean isOp) {
        return getPersonalPrivacyUnzipDir(isOp) + "/privacy";
    }

    @NonNull
    final String getPersonalPrivacyUnzipDir(boolean isOp) {
        if (isOp) {
            return OP_PRIVACY_DIR + getOpPrefix();
        } else {
            return SAAS_PRIVACY_DIR + getSaasPrefix();
        }
    }

    /**
     * Returns the absolute path of the version file inside the current mode's personal directory,
     * or "" when supportPrivacy is not "1" or the path cannot be resolved.
     */
    private String getPrivacyDirPath() {
        String platModel = AppSharedPreferences.getString("platModel");
        String supportPrivate = AppSharedPreferences.getString("supportPrivacy");
        try {
            if ("1".equals(supportPrivate)) {
                File file = BaseApplication.getInstance().getFilesDir();
                // OP is chosen only when platModel is exactly "OP"; every other value maps to the
                // SaaS directory.
                String privacyDir = getPersonalPrivacyDir("OP".equals(platModel));
                return file.getCanonicalPath() + privacyDir + "/local_privacy_version" + ".js";
            }
        } catch (IOException e) {
            Logger.error(TAG, "getPrivacyDirPath readVersionFromJs exception IO");
        }
        return "";
    }


    /**
     * true only when the path under the files directory exists, is a directory and lists at least
     * one entry.
     */
    private boolean isDirectoryExist(String dir) throws IOException {
        String privacyPersonDir =
                BaseApplication.getInstance().getFilesDir().getCanonicalPath() + dir;
        File path = new File(privacyPersonDir);
        return path.exists() && path.isDirectory() && path.list().length > 0;
    }

    /**
     * 是否支持隐私声明更新
     *
     * @return true：支持，false：不支持
     */
    public static boolean isSupportPrivacyUpdate() {
        // true only for the two app id checks, and only when the statement is not loaded from a
        // URL.
        return (AppIdUtil.isLinkHomeApp() || AppIdUtil.isWeFttr()) && !BuildConfigHelper.isLoadPrivacyUrl();
    }

    /**
     * Non-common builds sign silently. Otherwise the decision depends on whether an up-to-date
     * package is already extracted and on how the latest version compares with the signed one.
     */
    private void queryLatestPrivacy(final UIActivity uiActivity,
            final CommonSignPrivacyStatementResult commonSignPrivacyStatementResult, final String signedVersion,
            final LoginInfo loginInfo, final boolean currentIsOversize) {
        if (!BuildConfigHelper.isCommon()) {
            consumerSignPrivacyStatement(loginInfo, uiActivity);
            return;
        }

        final String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
        final String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();
        String localVersion = readVersionFromJs();
        try {
            String platModel = AppSharedPreferences.getString("platModel");
            // An extracted package at or above the latest version needs no download; the dialog is
            // shown only if the latest version is newer than the signed one or the signature has
            // expired.
            if (isPersonalPrivacyExist("OP".equals(platModel))
                    && VersionCompareUtil.compareVersion(localVersion, latestVersion) >= 0) {
                if (VersionCompareUtil.compareVersion(latestVersion, signedVersion) <= 0 && !currentIsOversize) {
                    consumerSignPrivacyStatement(loginInfo, uiActivity);
                } else {
                    showPersonalPrivacyDialog(uiActivity, loginInfo);
                    // The waiting screen is dismissed after the dialog is requested, so the two do
                    // not leave a gap on screen.
                    uiActivity.dismissWaitingScreen();
                }
            } else {
                // Example: signed "2", latest "3", nothing extracted. The download runs, and on
                // success 3 > 2 shows the dialog. An expired signature shows the dialog even if
                // the download failed.
                downloadPersonalPrivacyStatementNew(uiActivity, downloadUrl,
                        getPersonalPrivacyUnzipDir("OP".equals(platModel)),
                        new CommonCallbackUtil.CommonCallback<Boolean>() {
                            @Override
                            public void handle(Boolean downloadSuccess) {
                                if (currentIsOversize || (downloadSuccess
                                        && VersionCompareUtil.compareVersion(latestVersion, signedVersion) > 0)) {
                                    uiActivity.dismissWaitingScreen();
                                    showPersonalPrivacyDialog(uiActivity, loginInfo);
                                } else {
                                    consumerSignPrivacyStatement(loginInfo, uiActivity);
                                }
                            }
                        });
            }
        } catch (IOException e) {
            // If the directory check fails, login continues with a silent signature.
            Logger.error(TAG, "getLatestPrivacy IOException, continue login. %s", e);
            consumerSignPrivacyStatement(loginInfo, uiActivity);
        }
    }

    /**
     * Same decision as queryLatestPrivacy, but always in the SaaS directory, and ending in the
     * statement screen or the bind search instead of a dialog or the home screen.
     */
    private void queryLatestPrivacyForBindOnt(final UIActivity uiActivity, final FamilyResigterInfo familyInfo,
             final BindOntEntity bindOntEntity,boolean isNeedShowPersonalPrivacy,final CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {

        String localVersion = readVersionFromJs();
        try {
            // A current extracted package opens the screen only for users who have never signed;
            // everyone else goes straight to the bind search.
            if (isPersonalPrivacyExist(false)
                    && VersionCompareUtil.compareVersion(localVersion,commonSignPrivacyStatementResult.getLatestVersion()) >= 0) {
                if(isNeedShowPersonalPrivacy){
                    startPrivateActivityForResult(uiActivity);
                    uiActivity.dismissWaitingScreen();
                }else{
                    ModuleFactory.getLoginModule().gotoOntBindSearch(uiActivity,familyInfo,bindOntEntity);
                }
            } else {
                downloadPersonalPrivacyStatementNew(uiActivity, commonSignPrivacyStatementResult.getDownloadUrl(),
                        getPersonalPrivacyUnzipDir(false), new CommonCallbackUtil.CommonCallback<Boolean>() {
                            @Override
                            public void handle(Boolean downloadSuccess) {
                                // The screen opens only when it is needed and the download
                                // succeeded; a failed download falls through to the bind search.
                                if (isNeedShowPersonalPrivacy && downloadSuccess) {
                                    startPrivateActivityForResult(uiActivity);
                                }else{
                                    ModuleFactory.getLoginModule().gotoOntBindSearch(uiActivity,familyInfo,bindOntEntity);
                                }
                            }
                        });
            }
        } catch (IOException e) {
            // A directory check error does not block binding.
            Logger.error(TAG, "getLatestPrivacy IOException, continue login. %s", e);
            ModuleFactory.getLoginModule().gotoOntBindSearch(uiActivity,familyInfo,bindOntEntity);
        }
    }

    /**
     * 获取隐私声明版本号
     */
    private void queryPrivacyStatement(PrivacySignCallback privacySignCallback) {
        // Everything runs on a background thread, and the query passes the stored download
        // version, or "1" when none is stored.
        ThreadUtils.execute(() -> {
            String storedVersion = AppSharedPreferences.getString(DOWNLOAD_VERSION);
            String curVersion = !TextUtils.isEmpty(storedVersion) ? storedVersion : DEFAULT_VERSION;
            // An empty LOCAL_VERSION falls back to the app's bundled privacy version.
            String localVersion = TextUtils.isEmpty(AppSharedPreferences.getString(LOCAL_VERSION))
                    ? BaseApplication.getInstance().getPrivacyVersion()
                    : AppSharedPreferences.getString(LOCAL_VERSION);
            ModuleFactory.getUserSDKService().getPrivacyStatement(curVersion, new Callback<SignedPrivacyStatementInfo>() {
                @Override
                public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                    // 判断是否第一次登陆，或者隐私声明版本是否已更新
                    SignedRecord signedRecord = signedPrivacyStatementInfo.getSignedRecord();
                    String tmpSignTime = signedRecord.getSignedTime();
                    String tmpSignVersion = signedRecord.getSignedVersion();
                    Logger.info(TAG, "last versions is %s",
                            signedPrivacyStatementInfo.getCommonSignPrivacyStatementResult().getLatestVersion());
                    boolean isNeedSign = true;
                    // A missing signed time or version means the user never signed, so signing is
                    // required.
                    if (TextUtils.isEmpty(tmpSignTime) || TextUtils.isEmpty(tmpSignVersion)) {
                        // 第一次登陆签署隐私声明
                        isNeedSign = true;
                    } else {
                        // The signed time is parsed as epoch milliseconds, with 0 on a parse
                        // failure, and formatted by FormatTimeUtil with a null pattern before both
                        // values are cached.
                        String date = FormatTimeUtil
                                .date2String(new Date(StringUtils.silentParseLong(tmpSignTime, 0L)), null);
                        saveSignTimeAndVersion(date, tmpSignVersion);
                        // Signing is required only when the stored download version is newer than
                        // both the signed and the local version. Example: stored "3", signed "2",
                        // local "2" gives true; signed "3" gives false.
                        isNeedSign = !(VersionCompareUtil.compareVersion(storedVersion, tmpSignVersion) <= 0 || VersionCompareUtil.compareVersion(storedVersion, localVersion) <= 0);
                    }
                    privacySignCallback.onResult(isNeedSign);
                }

                @Override
                public void exception(ActionException e) {
                    // A failed query answers false, so no dialog is forced.
                    privacySignCallback.onResult(false);
                    Logger.error(TAG, "getPrivacyStatement, %s", e.toString());
                }
            });
        });

    }

    /**
     * 获取隐私声明版本号
     *
     * @param uiActivity 激活UI
     * @param loginInfo  登录参数
     */
    private void queryTenantPrivacy(UIActivity uiActivity, LoginInfo loginInfo,
            SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
        String appVersion = String.valueOf(VersionUtil.getVersionCode());
        // An empty gateway list gives "", which is passed to the tenant query as the device id.
        String gateWayId = loginInfo.getGatewayInfoList().isEmpty()?
                "": loginInfo.getGatewayInfoList().get(0).getDeviceId();
        ModuleFactory.getUserSDKService()
                .getCommonPrivacyStatement(appVersion, gateWayId, new Callback<CommonSignPrivacyStatementResult>() {
                    @Override
                    public void handle(final CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                        final String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                        final String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();
                        String signedPrivacyVersion = signedPrivacyStatementInfo != null
                                ? signedPrivacyStatementInfo.getSignedRecord().getSignedVersion()
                                : "";
                        // An empty signed version marks the user as never having signed, which
                        // switches the dialog to the re-sign message.
                        isPrivacyStatementCancelled = StringUtils.isEmpty(signedPrivacyVersion);

                        // A missing record is treated as expired, so it always goes on to
                        // queryLatestPrivacy.
                        boolean currentIsOversize = signedPrivacyStatementInfo == null
                                || isSignOverTime(signedPrivacyStatementInfo);

                        //返回空表示 不需要下载用户法律声明
                        if (!currentIsOversize && (downloadUrl.isEmpty() || latestVersion.isEmpty())) {
                            Logger.info(TAG, "no need to download personal privacy statement, continue login.");
                            consumerSignPrivacyStatement(loginInfo, uiActivity);
                        } else {
                            queryLatestPrivacy(uiActivity, commonSignPrivacyStatementResult, signedPrivacyVersion,
                                    loginInfo, currentIsOversize);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryTenantPrivacy exception: %s", e);
                        consumerSignPrivacyStatement(loginInfo, uiActivity);
                    }
                });
    }

    /**
     * Like queryTenantPrivacy, but the device id comes from the binding entity, and every outcome
     * ends in the statement screen or the bind search.
     */
    private void queryTenantPrivacyAccordingMac(final UIActivity uiActivity, final FamilyResigterInfo familyInfo,
            final BindOntEntity bindOntEntity,boolean isNeedShowPersonalPrivacy) {
        String appVersion = String.valueOf(VersionUtil.getVersionCode());
        ModuleFactory.getUserSDKService().getCommonPrivacyStatement(appVersion, bindOntEntity.getDeviceId(),
                new Callback<CommonSignPrivacyStatementResult>() {
                    @Override
                    public void handle(final CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                        String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                        String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();

                        // Empty fields mean the tenant offers no statement, so binding goes ahead.
                        if (downloadUrl.isEmpty() || latestVersion.isEmpty()) {
                            Logger.info(TAG, "queryTenantPrivacy return empty downloadUrl/latestVersion, continue bind.");
                            ModuleFactory.getLoginModule().gotoOntBindSearch(uiActivity, familyInfo, bindOntEntity);
                        } else {
                            queryLatestPrivacyForBindOnt(uiActivity, familyInfo, bindOntEntity,isNeedShowPersonalPrivacy,commonSignPrivacyStatementResult);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryTenantPrivacy exception: ", e);
                        ModuleFactory.getLoginModule().gotoOntBindSearch(uiActivity, familyInfo, bindOntEntity);
                    }
                });
    }

    /**
     * Answers whether signing is needed for a gateway. It may also start a background download of
     * the tenant package, and it does not wait for that download.
     */
    final void queryTenantPrivacyNew(final PrivacySignCallback callback, final String gateWayId,
                                     final SignedPrivacyStatementInfo signedPrivacyStatementInfo){
        String appVersion = String.valueOf(VersionUtil.getVersionCode());
        ModuleFactory.getUserSDKService().getCommonPrivacyStatement(appVersion, gateWayId, new Callback<CommonSignPrivacyStatementResult>() {
            @Override
            public void handle(final CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                final String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();

                // 获取已签署的隐私声明数据
                String oldSignedPrivacyVersion = signedPrivacyStatementInfo != null
                        ? signedPrivacyStatementInfo.getSignedRecord().getSignedVersion()
                        : "";
                // 判断已签署的隐私声明数据未过期，且下载链接为空或最新版本号未更新
                boolean noUpdatePrivacy = signedPrivacyStatementInfo != null
                        && !isSignOverTime(signedPrivacyStatementInfo)
                        && ((TextUtils.isEmpty(commonSignPrivacyStatementResult.getDownloadUrl()))
                        || (VersionCompareUtil.compareAppVersion(latestVersion, oldSignedPrivacyVersion) <= 0));

                if (noUpdatePrivacy) {
                    // Even with a current tenant statement, a newer bundled version forces
                    // signing. Example: bundled "2", signed "1" gives true.
                    boolean isNeedSign = VersionCompareUtil.compareAppVersion(readLocalVersionFromJs(),
                            oldSignedPrivacyVersion) > 0;
                    callback.onResult(isNeedSign);
                } else {
                    if (isSupportPrivacyUpdate() && !TextUtils.isEmpty(commonSignPrivacyStatementResult.getDownloadUrl())) {
                        // This extracts into getPersonalPrivacyDir, the directory read by
                        // getPrivacyDirPath and isPersonalPrivacyExist, whereas
                        // downloadPersonalPrivacyStatementNew extracts into
                        // getPersonalPrivacyUnzipDir.
                        String personDir = getPersonalPrivacyDir(
                                "OP".equals(AppSharedPreferences.getString("platModel")));
                        downloadPrivacyStatement(personDir, commonSignPrivacyStatementResult.getDownloadUrl());
                    }
                    // true is answered right away, whether or not a download was started or will
                    // succeed.
                    callback.onResult(true);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryTenantPrivacyNew exception: %s", e);
                callback.onResult(false);
            }
        });
    }

    /**
     * 保存隐私声明下载地址
     */
    private void savePrivacyDownloadUrl() {
        // Called only when mHtmlPath is non-empty. It picks the same key that
        // getPrivatePrivacyPath reads for the current supportPrivacy and platModel.
        String platModel = AppSharedPreferences.getString("platModel");
        String supportPrivate = AppSharedPreferences.getString("supportPrivacy");
        if ("1".equals(supportPrivate) && "OP".equals(platModel)) {
            AppSharedPreferences.setString(OP_PERSONAL_DOWNLOAD_URL, getIndex());
        } else if ("1".equals(supportPrivate) && "SaaS".equals(platModel)) {
            AppSharedPreferences.setString(SAAS_PERSONAL_DOWNLOAD_URL, getIndex());
        } else {
            AppSharedPreferences.setString(DOWNLOAD_URL, getIndex());
        }
    }

    /**
     * 已签署的隐私声明内容写入SharedPreferences
     *
     * @param date    已签署隐私声明的时间
     * @param version 已签署隐私声明的版本
     */
    final void saveSignTimeAndVersion(String date, String version) {
        // These are the values getSingedPrivacyVersion returns and clearPrivacyCacheData resets.
        AppSharedPreferences.setString(SIGN_TIME, date);
        AppSharedPreferences.setString(SIGN_VERSION, version);
    }

    private void showPersonalPrivacyDialog(UIActivity uiActivity, LoginInfo loginInfo) {
        // A missing activity or login info silently skips the dialog, and no navigation follows.
        if (null == uiActivity || null == loginInfo) {
            return;
        }
        // Shows the personal-statement dialog, passing false for the local flag used when signing.
        signPrivacyStatement(uiActivity, loginInfo, false, true);
    }

    /**
     * 显示隐私声明弹窗
     *
     * @param activity activity
     * @param loginEntity 参数类
     * @param loginInfo loginInfo
     * @param callback callback
     */
    private void showPrivacyDialog(final UIActivity activity, final LoginEntity loginEntity, final LoginInfo loginInfo,
            CommonCallbackUtil.CommonCallback<SignedStatementResult> callback) {
        // The title and wording come from the personal flag, and the callback decides what happens
        // on each button.
        showPrivacyStatementDialog(activity, loginEntity.isPersonal(), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // After the user confirms, signing is done by SignedStatementService, and the
                // handler below continues login whatever the result.
                SignedStatementService.getInstance().signedPrivacyCallback(activity, loginEntity.isLocal(), new CommonCallbackUtil.CommonCallback<SignedStatementResult>() {
                    @Override
                    public void handle(SignedStatementResult signedStatementResult) {
                        LoginUtil.getInstance().refreshOntCacheData(loginInfo);
                        LoginJumpUtils.jumpHomeActivity(activity, false);
                        // 重置已取消签署隐私声明的状态
                        isPrivacyStatementCancelled = false;
                        // The caller's callback runs last, after navigation has already started.
                        callback.handle(signedStatementResult);
                    }
                });
            }

            @Override
            public void cancel() {
                activity.dismissWaitingScreen();
                // Only a logout entity logs the user out on refusal and returns to login;
                // otherwise the user stays on the current screen with the waiting screen
                // dismissed.
                if (loginEntity.isLogout()) {
                    LogoutUtil.getInstance().logOut(activity);
                    IntentUtil.startLoginActivitySingleTask(activity);
                }
            }
        });
    }

    /**
     * 显示隐私声明弹窗
     *
     * @param context               activity/service
     * @param isSupportPrivacyIndex 是否为个人隐私声明
     * @param onClickResultCallback 回调
     */
    private static void showPrivacyStatementDialog(Context context, boolean isSupportPrivacyIndex,
            AppCommonDialog.OnClickResultCallback onClickResultCallback) {
        ShowDialogParameter dialogParameter = new ShowDialogParameter();
        // The personal flag selects the personal statement title over the general policy title;
        // the same choice fills the placeholders in both messages below.
        dialogParameter.setTitle(isSupportPrivacyIndex ? context.getString(R.string.personal_privacy_statement)
                : context.getString(com.huawei.netopen.module.login.R.string.privacy_policy));
        dialogParameter.setStrNo(context.getString(R.string.refuse));
        dialogParameter.setStrYes(context.getString(R.string.agree));
        String taskText1 = context.getString(com.huawei.netopen.module.login.R.string.read_personal_and_continue);
        String taskText = String.format(Locale.ENGLISH, taskText1,
                isSupportPrivacyIndex ? context.getString(R.string.personal_privacy_statement)
                        : context.getString(com.huawei.netopen.module.login.R.string.privacy_policy));
        String reSignDialogTitle = String.format(Locale.ENGLISH, context.getString(R.string.resign_privacy_title),
                isSupportPrivacyIndex ? context.getString(R.string.personal_privacy_statement)
                        : context.getString(com.huawei.netopen.module.login.R.string.privacy_policy));
        // Users marked as never having signed see the re-sign wording; everyone else sees the
        // read-and-continue wording.
        dialogParameter.setMsg(isPrivacyStatementCancelled ? reSignDialogTitle : taskText);
        ConfirmPrivacyStatementDialog.showMessageDialog(context, dialogParameter, onClickResultCallback);
    }

    /**
     * 启动隐私声明页面
     *
     * @param uiActivity     激活UI
     * @param isDownloadSuc  是否下载个人声明压缩包
     */
    final void startPrivateActivity(UIActivity uiActivity, boolean isDownloadSuc) {
        // The target class comes from the settings module. The screen is started without expecting
        // a result.
        Intent intent =
                new Intent(uiActivity, ModuleFactory.getMySettingModule().getPrivateStatementClass());
        intent.putExtra("isShowBtn", true);
        intent.putExtra("isShowCheck", true);
        // The personal-statement extra is set only when a personal package is available; otherwise
        // the screen shows its default statement.
        if (isDownloadSuc) {
            intent.putExtra("isShowPersonalPrivacy", true);
        }
        intent.putExtra("isSetResult", false);
        uiActivity.startActivity(intent);
    }

    /**
     * Always shows the personal statement and asks for a result, which is delivered to
     * uiActivity's onActivityResult with request code 22.
     */
    private void startPrivateActivityForResult(UIActivity uiActivity) {
        Intent intent = new Intent(uiActivity,
                ModuleFactory.getMySettingModule().getPrivateStatementClass());
        intent.putExtra("isShowBtn", true);
        intent.putExtra("isShowCheck", true);
        intent.putExtra("isShowPersonalPrivacy", true);
        intent.putExtra("isSetResult", true);
        uiActivity.startActivityForResult(intent, 22);
    }

    /**
     * Walks the tree depth-first and appends every ".html" file to mHtmlPath. File.listFiles gives
     * no ordering guarantee, so getIndex's fallback entry can vary.
     */
    private void traverseFolder(String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            // A missing, empty or unlistable directory adds nothing.
            if (null == files || files.length == 0) {
            } else {
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        traverseFolder(file2.getCanonicalPath());
                    } else {
                        if (file2.getName().endsWith(".html")) {
                            try {
                                mHtmlPath.add(file2.getCanonicalPath());
                            } catch (IOException e) {
                                Logger.error(TAG, "find html file error!");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the target directory's contents with the archive's, capped at CACHE_SIZE, deletes
     * the archive, and reports true on the UI thread only when at least one HTML file was
     * extracted.
     */
    private void unZipPersonalPrivacy(UIActivity uiActivity, File privacyFile, File filesDir,
            String personDir, final Callback<Boolean> callback) throws IOException {
        String filesDirCanonicalPath = filesDir.getCanonicalPath();
        String privacyFileCanonicalPath = privacyFile.getCanonicalPath();
        String privacyPersonDir = filesDirCanonicalPath + personDir;
        File privacyPersonFile = new File(privacyPersonDir);
        // Old contents are cleared so files from an earlier package cannot be picked up by
        // traverseFolder.
        if (privacyPersonFile.exists()) {
            FileUtil.deleteDirFile(privacyPersonFile);
        }
        // A failed mkdirs is only logged, and extraction is still attempted.
        if (!privacyPersonFile.exists() && !privacyPersonFile.mkdirs()) {
            Logger.error(TAG, "Create personal privacy directory failed!");
        }
        ZipUtils.unzipFolder(privacyFileCanonicalPath, privacyPersonDir, CACHE_SIZE);
        FileUtil.deleteFile(privacyFileCanonicalPath);
        mHtmlPath.clear();
        traverseFolder(privacyPersonDir);
        if (!mHtmlPath.isEmpty()) {
            String platModel = AppSharedPreferences.getString("platModel");
            String supportPrivate = AppSharedPreferences.getString("supportPrivacy");
            // The path is stored under the key getPrivatePrivacyPath reads for the current mode.
            if ("1".equals(supportPrivate) && "OP".equals(platModel)) {
                Logger.info(TAG, "download op privacy success");
                AppSharedPreferences.setString(OP_PERSONAL_DOWNLOAD_URL, getIndex());
                uiActivity.runOnUiThread(() -> callback.handle(true));
            } else if ("1".equals(supportPrivate) && "SaaS".equals(platModel)) {
                Logger.info(TAG, "download saas privacy success");
                AppSharedPreferences.setString(SAAS_PERSONAL_DOWNLOAD_URL, getIndex());
                uiActivity.runOnUiThread(() -> callback.handle(true));
            } else {
                Logger.info(TAG, "download privacy success");
                AppSharedPreferences.setString(DOWNLOAD_URL, getIndex());
                uiActivity.runOnUiThread(() -> callback.handle(true));
            }
        } else {
            // With no HTML extracted, no preference is written, even though the directory contents
            // were replaced.
            uiActivity.runOnUiThread(() -> callback.handle(false));
            Logger.info(TAG, "download html failed");
        }
    }

    /**
     * 更新已签署隐私声明的时间和版本
     *
     */
    private void updatePrivacyStatementTime() {
        // Re-reads the signed record on a background thread after a confirmed dialog, and caches
        // the time and version only when both are present.
        ThreadUtils.execute(() -> {
            String storedVersion = AppSharedPreferences.getString(DOWNLOAD_VERSION);
            String curVersion = !TextUtils.isEmpty(storedVersion) ? storedVersion : DEFAULT_VERSION;
            handlePrivacyStatement(curVersion, new CommonCallbackUtil.CommonCallback<SignedPrivacyStatementInfo>() {
                @Override
                public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                    SignedRecord signedRecord = signedPrivacyStatementInfo.getSignedRecord();
                    String signedVersion = signedRecord.getSignedVersion();
                    Logger.info(TAG, "last versions is %s",
                            signedPrivacyStatementInfo.getCommonSignPrivacyStatementResult().getLatestVersion());
                    if (!TextUtils.isEmpty(signedRecord.getSignedTime()) && !TextUtils.isEmpty(signedVersion)) {
                        // An unparsable time becomes 0 before formatting.
                        long timestamp = StringUtils.silentParseLong(signedRecord.getSignedTime(), 0L);
                        String date = FormatTimeUtil.date2String(new Date(timestamp), null);
                        saveSignTimeAndVersion(date, signedVersion);
                    }
                }
            });
        });
    }

    /**
     * 清除下载隐私声明的信息
     */
    public void clearPrivacyCacheData() {
        // DOWNLOAD_VERSION, LOCAL_VERSION and the personal path keys are kept. With DOWNLOAD_URL
        // empty, isNeedPrivacySign(PrivacySignCallback) answers false until the next general
        // download succeeds.
        AppSharedPreferences.setString(DOWNLOAD_URL, "");
        AppSharedPreferences.setString(SIGN_TIME, "");
        AppSharedPreferences.setString(SIGN_VERSION, "");
    }

    /**
     * Applies a change of the user's rights (admin rights handed over): signs out and returns to
     * the login page, as the transfer screens do.
     */
    public void apply(Activity activity) {
        LogoutUtil.getInstance().logOut(activity);
        IntentUtil.startLoginActivitySingleTask(activity);
    }

    /**
     * Used during OP registration: it always ends by dismissing the waiting screen and opening the
     * statement screen, with the personal statement shown only when a package is available.
     */
    public void downloadPrivacyStatementForOpRegister(final UIActivity uiActivity) {
        String appVersion = String.valueOf(VersionUtil.getVersionCode());
        ModuleFactory.getUserSDKService().getCommonPrivacyStatement(appVersion,
                new Callback<CommonSignPrivacyStatementResult>() {
                    @Override
                    public void handle(final CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                        String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                        String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();

                        if (downloadUrl.isEmpty() || latestVersion.isEmpty()) {
                            uiActivity.dismissWaitingScreen();
                            Logger.error(TAG,
                                    "downloadUrl or latestVersion is Empty, show User Usage Statement");
                            //显示默认隐私协议
                            startPrivateActivity(uiActivity, false);
                        } else {
                            try {
                                String localVersion = readVersionFromJs();
                                // An extracted OP package at or above the latest version is shown
                                // without downloading.
                                if (isPersonalPrivacyExist(true) && VersionCompareUtil.compareVersion(localVersion,
                                        latestVersion) >= 0) {
                                    uiActivity.dismissWaitingScreen();
                                    startPrivateActivity(uiActivity, true);
                                } else {
                                    downloadPersonalPrivacyStatementNew(uiActivity, downloadUrl,
                                            getPersonalPrivacyUnzipDir(true),
                                            new CommonCallbackUtil.CommonCallback<Boolean>() {
                                                @Override
                                                public void handle(Boolean aBoolean) {
                                                    uiActivity.dismissWaitingScreen();
                                                    // The download result decides whether the personal
                                                    // statement is shown.
                                                    startPrivateActivity(uiActivity, aBoolean);
                                                }
                                            });
                                }
                            } catch (IOException e) {
                                //若判断用户下载压缩协议包是否存在失败了，则仍然让客户显示本地协议
                                Logger.error(TAG,
                                        "downloadPrivacyStatementForOpRegister download failed. "
                                                + "show default User Usage Statement");
                                uiActivity.dismissWaitingScreen();
                                startPrivateActivity(uiActivity, false);
                            }
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getCommonPrivacyStatement exception: %s", e);
                        // A failed query still opens the screen, showing its default statement.
                        uiActivity.dismissWaitingScreen();
                        startPrivateActivity(uiActivity, false);
                    }
                });
    }

    public String getOpPrefix() {
        // The server address is the only path segment for OP packages.
        return AppSharedPreferences.getString("SERVERIP");
    }

    public String getSaasPrefix() {
        // The server address and user account are concatenated with no separator into one path
        // segment.
        return AppSharedPreferences.getString("SERVERIP")
                + AppSharedPreferences.getString("userAccount");
    }

    public String getSingedPrivacyVersion() {
        // Falls back to the app's bundled privacy version when no signed version is cached.
        String singedPrivacyVersion = AppSharedPreferences.getString(SIGN_VERSION);        //已签名的版本号
        return !TextUtils.isEmpty(singedPrivacyVersion) ? singedPrivacyVersion
                : BaseApplication.getInstance().getPrivacyVersion();
    }

    /**
     * 查询隐私声明签署信息
     *
     * @param curVersion                  curVersion
     * @param signedPrivacyStatementInfo1 signedPrivacyStatementInfo1
     */
    public void handlePrivacyStatement(String curVersion,
            final Callback<SignedPrivacyStatementInfo> signedPrivacyStatementInfo1) {
        // Forwards the SDK result unchanged to the given callback, and forwards failures after
        // logging them.
        ModuleFactory.getUserSDKService().getPrivacyStatement(curVersion, new Callback<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                signedPrivacyStatementInfo1.handle(signedPrivacyStatementInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getPrivacyStatement, %s", e);
                signedPrivacyStatementInfo1.exception(e);
            }
        });
    }

    /**
     * isNeedPersonalPrivacySign
     *
     * @param uiActivity  uiActivity
     * @param loginInfo   loginInfo
     */
    public void isNeedPersonalPrivacySign(final UIActivity uiActivity,
            final LoginInfo loginInfo) {

        String platModel = AppSharedPreferences.getString("platModel");
        // OP always checks the signed record. Other modes need a gateway with a device id and
        // otherwise sign silently and go home.
        if ("OP".equals(platModel)) {
            queryPrivacySingedRecord(uiActivity, loginInfo);
        } else if (loginInfo != null && !loginInfo.getGatewayInfoList().isEmpty()
                && !TextUtils.isEmpty(loginInfo.getGatewayInfoList().get(0).getDeviceId())) {
            queryPrivacySingedRecord(uiActivity, loginInfo);
        } else {
            consumerSignPrivacyStatement(loginInfo, uiActivity);
        }
    }

    public boolean isPersonalPrivacyExist(boolean isOp) throws IOException {
        // Checks the ".../privacy" subfolder, which getPrivacyDirPath also reads the version file
        // from.
        return isDirectoryExist(getPersonalPrivacyDir(isOp));
    }

    public boolean isPrivacyStatementChecked() {
        // Becomes true only once downloadPrivacyStatement() has received a complete server answer
        // in this process.
        return isPrivacyStatementCheck;
    }

    public boolean isSignOverTime(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
        CommonSignPrivacyStatementResult commonSignPrivacyStatementResult =
                signedPrivacyStatementInfo.getCommonSignPrivacyStatementResult();
        String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
        SignedRecord signedRecord = signedPrivacyStatementInfo.getSignedRecord();
        String signedTime = signedRecord.getSignedTime();
        // Expired only when the tenant offers a URL, a signed time exists, and more than 365 days
        // (31,536,000,000 ms) have passed. Example: signed 400 days ago with a URL gives true; the
        // same signature without a URL gives false.
        return !downloadUrl.isEmpty() && !signedTime.isEmpty()
                && new Date().getTime() - Long.valueOf(signedTime) > SIGN_OVER_TIME;
    }

    /**
     * 读取本地隐私声明版本
     */
    public String readLocalVersionFromJs() {
        // Reads the version bundled in the app's assets, using the same JSON parsing as
        // readVersionFromJs.
        try (InputStream inputStream = BaseApplication.getInstance().getAssets().open("privacy/local_privacy_version.js");
             BufferedReader bufferedReader = new BufferedReader(
                     new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            StringBuilder stringBuilder = new StringBuilder();
            String string = bufferedReader.readLine();
            while (string != null) {
                stringBuilder.append(string);
                string = bufferedReader.readLine();
            }
            return ParamUtils.getStringOrEmpty(JsonParser.parse(stringBuilder.toString()), LOCAL_PRIVACY_VERSION);
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "readVersionFromJs failed");
        }
        // When the asset is missing or unparsable, the version comes from a string resource, so
        // this never returns the result of a failed read.
        return CoreApplication.getInstance().getString(com.huawei.netopen.module.login.R.string.local_privacy_version);
    }

    /**
     * 记录本地隐私声明版本号
     *
     */
    public void recordSignedLocalPrivacyStatement(boolean retrieve) {
        // Signs in the background and only logs the outcome; no navigation or preference change
        // follows.
        signPrivacyStatement(retrieve, new Callback<SignedStatementResult>() {
            @Override
            public void handle(SignedStatementResult signedStatementResult) {
                Logger.info(TAG, "recordSignedLocalPrivacyStatement:isSuccess= %b", signedStatementResult.isSuccess());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "recordSignedLocalPrivacyStatement: %s", e);
            }
        });
    }

    /**
     * 刷新隐私声明版本key值
     */
    public void refreshPrivacyStatement() {
        // Runs only where statement updates are supported, and queries with the app's version
        // code.
        if (!isSupportPrivacyUpdate()) {
            return;
        }
        ThreadUtils.execute(() -> {
            String curVersion = String.valueOf(VersionUtil.getVersionCode());
            handlePrivacyStatement(curVersion, new CommonCallbackUtil.CommonCallback<SignedPrivacyStatementInfo>() {
                @Override
                public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                    // A non-empty signed version from the server becomes LOCAL_VERSION, which
                    // isNeedPrivacySign(UIActivity, LoginInfo) then treats as the last accepted
                    // version.
                    if (signedPrivacyStatementInfo != null) {
                        String signedVersion = signedPrivacyStatementInfo.getSignedRecord().getSignedVersion();
                        if (!TextUtils.isEmpty(signedVersion)) {
                            AppSharedPreferences.setString(LOCAL_VERSION, signedVersion);
                        }
                    }
                }
            });
        });
    }

    /**
     * PrivacySignCallback
     */
    public interface PrivacySignCallback {
        /**
         * onResult
         *
         * @param show show
         */
        void onResult(boolean show);
    }


    /**
     * Holder class whose static field is created the first time getInstance reads it.
     */
    private static class SingletonHolder {

        private static final PrivacyManager INSTANCE = new PrivacyManager();
    }
}
