/*
 * Shows the NAS app service page: a ring chart and labels for the signed-in account's share of
 * disk space, a grid of built-in services, a grid of cloud-disk plugins, and, in AP mode, a cloud
 * usage bar. onViewCreated builds both grids, binds clicks and pull-to-refresh, then starts the
 * space and disk requests, and pull-to-refresh reruns the same requests. Space data flows from
 * initUserSpaceInfo through updateSpaceUi into refreshSpaceViews. initDiskInfo posts credentials,
 * then queryDiskInfo zips two requests into updateAutoBackup. The Rx subscriptions made here,
 * including those taken by the two observer classes, go into one static CompositeDisposable that
 * onDestroy clears.
 */
package com.huawei.fttr.module.nas.ui.appservice;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.NasRefreshScrollView;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleItem;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.OfflineDownloadCloudPluginUtil;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.entity.AppServiceEntity;
import com.huawei.fttr.module.nas.model.entity.UnionComCloudDiskInfo;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.secretbox.ui.SecretLoginActivity;
import com.huawei.fttr.module.nas.secretbox.ui.SecretStartActivity;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;
import com.huawei.fttr.module.nas.ui.appservice.familymember.FamilyMemberManageActivity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborMainActivity;
import com.huawei.fttr.module.nas.ui.appservice.recyclebin.RecycleBinMainActivity;
import com.huawei.fttr.module.nas.ui.appservice.spacerelease.SpaceReleaseManageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.setting.autobackup.NFCGuideActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

import unnamed.AccountManager;
import unnamed.AppUrlProvider;
import unnamed.ApModeChecker;
import unnamed.AppServiceFragmentBinding;
import unnamed.AppServiceViewBinding;
import unnamed.CameraGuideHelper;
import unnamed.ConfigReader;
import unnamed.EventBus;
import unnamed.FastJsonUtils;
import unnamed.FeatureManager;
import unnamed.LogUtils;
import unnamed.NasDialogUtil;
import unnamed.NasPathProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.PreferenceStore;
import unnamed.ProcessUtil;
import unnamed.SecretBoxItem;
import unnamed.SecretBoxManager;
import unnamed.ShareMemberManager;
import unnamed.SizeFormatter;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

/**
 * The host activity must be a NasFileManageActivity, because onCreateView and onResume cast
 * getActivity() to it.
 */
public class AppServiceFragment extends Fragment {

    /**
     * Used both as the length of the progress bar animation and as the delay before the
     * pull-to-refresh indicator is finished.
     */
    public static final long ANIMATION_DURATION = 1000L;

    public static final int CHART_DURATION = 1500;

    public static final int CHART_START_ANGLE = 270;

    public static final String ALL_USER_SPACE_INFO_ACTION = "HuaweiAgent_GetAllUserSpaceInfo";

    public static final String UNVALID_USER_SPACE_INFO_ACTION = "HuaweiAgent_GetUnvalidUserSpaceInfo";

    /**
     * The message code the refresh handler reacts to; it ignores any other what value.
     */
    public static final int REFRESH_MESSAGE_WHAT = 1000;

    public static final long PROGRESS_STEP_DELAY = 100L;

    public static final int GRID_SPAN_COUNT = 4;

    /**
     * Fractions of the disk in use: up to 0.90 hides the space warning, above 0.98 shows it in the
     * risk colour, and anything between shows it in the member colour.
     */
    public static final float USER_PERCENT_WARN = 0.90f;

    public static final float USER_PERCENT_RISK = 0.98f;

    public static final String TAG = AppServiceFragment.class.getSimpleName();

    /**
     * The cloud-disk plugin's page without a chosen cloud; callers append their query.
     */
    public static final String PLUGIN_BASE_URL =
        AppUrlProvider.getBaseUrl() + "/com.huawei.ifield.netDisk/dist/index.html?";

    /**
     * Each per-service URL is the plugin page with an appName query; the click handlers append the
     * ability query string and the '#/introduction' route.
     */
    public static final String CLOUD_WO_URL =
        AppUrlProvider.getBaseUrl() + "/com.huawei.ifield.netDisk/dist/index.html?appName=cloudwo";

    public static final String CLOUD_189_URL =
        AppUrlProvider.getBaseUrl() + "/com.huawei.ifield.netDisk/dist/index.html?appName=cloud189";

    public static final String CLOUD_HW_URL =
        AppUrlProvider.getBaseUrl() + "/com.huawei.ifield.netDisk/dist/index.html?appName=cloudhw";

    public static final String CLOUD_BAIDU_URL =
        AppUrlProvider.getBaseUrl() + "/com.huawei.ifield.netDisk/dist/index.html?appName=cloudbaidu";

    /**
     * Static, so it is shared by every instance of this fragment and by CapabilityObserver and
     * CloudUsageObserver; when onDestroy clears it, requests still running are disposed even if
     * another instance started them.
     */
    public static CompositeDisposable disposables = new CompositeDisposable();

    /**
     * binding holds the pull-to-refresh scroll container; contentBinding is inflated separately
     * and placed inside it, and it holds the space views and both grids.
     */
    public AppServiceFragmentBinding binding;

    public AppServiceViewBinding contentBinding;

    public AppServiceAdapter serviceAdapter;

    public AppServiceAdapter cloudAdapter;

    public FeatureManager.FeatureChangeListener secretBoxListener;

    /**
     * Raw data string of the last successful all-user space query. Until the first success it is
     * empty, so the family member entry shows a toast instead of opening.
     */
    public String userSpaceInfo;

    /**
     * Raw data of the last successful invalid space query, handed unchanged to the family member
     * page; a later failed query leaves the previous value in place.
     */
    public String unvalidSpaceInfo;

    /**
     * Created in registerEventListeners and set to null in onDestroy; the refresh listener checks
     * for null before it posts.
     */
    public Handler refreshHandler;

    /**
     * Kept so that a repeat registration and onDestroy can unregister this exact instance.
     */
    public PropertyChangeListener cloudAbilityListener;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * IDs match those assigned in buildServiceList, and unknown IDs do nothing. IDs 2 and 4 stop
     * early when ExceptionTipUtil.handleExceptionTip returns true; ID 3 records two usage events.
     */
    public final void handleServiceClick(int serviceID) {
        switch (serviceID) {
            case 1:
                NasUsedReportModel.recordNasUsed("fttrbox_family_click");
                // userSpaceInfo is filled asynchronously by initUserSpaceInfo, so a tap before its
                // first success only shows a toast.
                if (TextUtils.isEmpty(userSpaceInfo)) {
                    NasToastUtil.showToast(R.string.getting_storage_space);
                    return;
                }
                FamilyMemberManageActivity.start(
                    getContext(),
                    userSpaceInfo,
                    unvalidSpaceInfo,
                    false,
                    ""
                );
                break;
            case 2:
                NasUsedReportModel.recordNasUsed("fttrbox_safe_click");
                if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                    break;
                }
                openSecretBox();
                break;
            case 3:
                SpaceReleaseManageActivity.start(getContext());
                NasUsedReportModel.recordNasUsed("fttrbox_releasespace_click");
                NasUsedReportModel.recordNasUsed("ReleaseSpace");
                break;
            case 4:
                NasUsedReportModel.recordNasUsed("fttrbox_neighbors_click");
                if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                    break;
                }
                NetNeighborMainActivity.start(getContext());
                break;
            case 5:
                NasUsedReportModel.recordNasUsed("fttrbox_recycle_click");
                RecycleBinMainActivity.start(getContext());
                break;
        }
    }

    /**
     * IDs match buildCloudServices. For 8, 9 and 10, a stored folder value of 0 in PreferenceStore
     * means the disk is still initialising, so only a toast appears; otherwise the plugin page
     * opens. ID 9 is the only one that passes true to buildQueryStringWithCloud.
     */
    public final void handleCloudServiceClick(int serviceID) {
        switch (serviceID) {
            case 8:
                if (PreferenceStore.getInstance().getLong("cloud_wo_folder") == 0L) {
                    NasToastUtil.showToast(R.string.cloud_disk_initing_note);
                    return;
                }
                PluginWebViewActivity.launch(
                    getContext(),
                    CLOUD_WO_URL + OntAbilityModel.getInstance().buildQueryStringWithCloud(false) + "#/introduction"
                );
                NasUsedReportModel.recordNasUsed("UnicomCloudDisk");
                break;
            case 9:
                if (PreferenceStore.getInstance().getLong("cloud_189_download_folder") == 0L) {
                    NasToastUtil.showToast(R.string.cloud_disk_initing_note);
                    return;
                }
                PluginWebViewActivity.launch(
                    getContext(),
                    CLOUD_189_URL + OntAbilityModel.getInstance().buildQueryStringWithCloud(true) + "#/introduction"
                );
                break;
            case 10:
                if (PreferenceStore.getInstance().getLong("cloud_hw_folder") == 0L) {
                    NasToastUtil.showToast(R.string.cloud_disk_initing_note);
                    return;
                }
                PluginWebViewActivity.launch(
                    getContext(),
                    CLOUD_HW_URL + OntAbilityModel.getInstance().buildQueryStringWithCloud(false) + "#/introduction"
                );
                break;
            case 11:
                // ID 11 has no folder check and goes straight to the plugin login behind a loading
                // dialog.
                OfflineDownloadCloudPluginUtil.loginWithLoadingDialog(getContext(), false);
                break;
        }
    }

    public static String getStringConfig(String key) {
        return ConfigReader.read(key);
    }

    /**
     * Static forwarders through which the anonymous callbacks reach instance methods on an
     * explicit fragment instance.
     */
    public static void invokeInitUserSpaceInfo(AppServiceFragment instance) {
        instance.initUserSpaceInfo();
    }

    public static void invokeUpdateSpaceUi(AppServiceFragment instance, JSONObject userSpaceData, int disk) {
        instance.updateSpaceUi(userSpaceData, disk);
    }

    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    public static void invokeGetInvalidUserSpaceInfo(AppServiceFragment instance) {
        instance.getInvalidUserSpaceInfo();
    }

    public static void invokeQueryDiskInfo(AppServiceFragment instance) {
        instance.queryDiskInfo();
    }

    /**
     * Takes both init values from local config unless the ability model reports custom info query
     * support as "1". The check goes through String.valueOf, so a numeric 1 and the string "1"
     * both match.
     */
    public static void initTianYiCloudInfo() {
        if (!"1".equals(String.valueOf(OntAbilityModel.getInstance().getSupportCustomizeInfoQuery()))) {
            LinkHomeServiceHelper.getInstance().initTianYiCloud(
                getStringConfig("TIANYI_APPID_VALUE"),
                getStringConfig("TIANYI_APP_USER_ID")
            );
            return;
        }
        // In the supported case, an empty POST to /getCustomizeInfoQuery returns a "response"
        // object whose AppId and SecretId feed the same init call.
        org.json.JSONObject requestParams = new org.json.JSONObject();
        String url = "/getCustomizeInfoQuery";
        Disposable query = PluginHttpClient.getInstance().postForJsonResult(url, requestParams)
            .subscribe(result -> {
                org.json.JSONObject reponse = result.getJSONObject("response");
                String appId = reponse.getString("AppId");
                String secretId = reponse.getString("SecretId");
                LinkHomeServiceHelper.getInstance().initTianYiCloud(appId, secretId);
            }, e -> LogUtils.logInfoThrowable(TAG, "get AppId SecretId failed, url is " + BaseStringUtils.maskFileName(url), e));
        disposables.add(query);
    }

    /**
     * 构建图表圆环项
     */
    public final ArrayList<ChartCircleItem> buildChartItems(float personalSpace, float otherSpace, float publicSpace) {
        // The insertion order fixes the ring segments: personal, other, public, each with its own
        // colour resource.
        final ArrayList<ChartCircleItem> items = new ArrayList<>();
        items.add(new ChartCircleItem(personalSpace, R.color.nas_chart_circle_personal_use));
        items.add(new ChartCircleItem(otherSpace, R.color.nas_chart_circle_other_use));
        items.add(new ChartCircleItem(publicSpace, R.color.nas_chart_circle_public_use));
        return items;
    }

    /**
     * 刷新空间使用量视图（圆环、文字、警告提示）
     */
    public final void refreshSpaceViews(
            float personalSpace, float otherSpace, float publicSpace,
            float total, float allUsedSpace, int disk, float userPercent) {
        // The chart is scaled to total, so the three segments appear as shares of the whole disk.
        contentBinding.diskUsed.setItems(true, buildChartItems(personalSpace, otherSpace, publicSpace), total);
        if (isAdded()) {
            // getString needs the fragment attached, hence the isAdded guard. The capacity label
            // shows disk when it is nonzero and total otherwise: disk 0 with total 500 shows 500,
            // disk 512 shows 512.
            contentBinding.diskCapacity.setText(String.format(Locale.ENGLISH,
                getString(R.string.used_space),
                ConstUtil.formatSizeAuto(allUsedSpace),
                ConstUtil.formatSizeGbOrTb(disk == 0 ? total : disk)
            ));
        }
        contentBinding.allUsedSpace.setText(ConstUtil.formatSizeAuto(allUsedSpace));
        contentBinding.personalUsed.setText(ConstUtil.formatSizeAuto(personalSpace));
        contentBinding.otherUsed.setText(ConstUtil.formatSizeAuto(otherSpace));
        contentBinding.commonSpace.setText(ConstUtil.formatSizeAuto(publicSpace));
        // Remaining space is total minus the used field, not the response's avail field.
        contentBinding.restSpace.setText(ConstUtil.formatSizeAuto(total - allUsedSpace));

        // userPercent is derived from total and avail. For example, total 100 with avail 5 gives
        // 0.95 and the member-colour warning; avail 1 gives 0.99 and the risk colour.
        if (userPercent <= USER_PERCENT_WARN) {
            contentBinding.spaceFull.setVisibility(View.GONE);
        } else if (userPercent > USER_PERCENT_RISK) {
            contentBinding.spaceFull.setVisibility(View.VISIBLE);
            if (isAdded()) {
                contentBinding.spaceFull.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.nas_risk_color_v3));
            }
        } else {
            contentBinding.spaceFull.setVisibility(View.VISIBLE);
            if (isAdded()) {
                contentBinding.spaceFull.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.nas_member_color_1));
            }
        }
    }

    /**
     * 发布盘使用量变更事件（仅 AP 模式）
     */
    public final void postDiskUseEvent(float total, float allUsedSpace, int disk) {
        // Payload of DISK_USE_NOTIFY under the keys total, allUsed and capacity, with the int
        // capacity widened to float.
        Map<String, Float> map = new HashMap<>();
        map.put("total", total);
        map.put("allUsed", allUsedSpace);
        map.put("capacity", disk * 1.0f);
        EventBus.getInstance().post(EventId.DISK_USE_NOTIFY, map);
    }

    /**
     * 刷新存储空间使用量UI
     * JSON 解析与计算百分比 → 按需发布事件 → 委托视图刷新
     */
    public final void updateSpaceUi(JSONObject userSpaceData, int disk) {
        // Every value defaults to 0, so null data (a failed query) always ends in the placeholder
        // branch below.
        float total = 0f;
        float avail = 0f;
        float personalSpace = 0f;
        float publicSpace = 0f;
        float otherSpace = 0f;
        float allUsedSpace = 0f;
        float userPercent = 0f;

        if (userSpaceData != null) {
            total = userSpaceData.getFloatValue("total");
            avail = userSpaceData.getFloatValue("avail");
            personalSpace = userSpaceData.getFloatValue("personal");
            publicSpace = userSpaceData.getFloatValue("public");
            otherSpace = userSpaceData.getFloatValue("others");
            allUsedSpace = userSpaceData.getFloatValue("used");
            // With total 0 this ratio is not a finite number, but it is never used then, because
            // the zero-total branch returns before refreshSpaceViews.
            userPercent = (total - avail) / total;
        }

        // In AP mode the event is posted even for null data, carrying zeros.
        if (ApModeChecker.isApMode()) {
            postDiskUseEvent(total, allUsedSpace, disk);
        }

        // A zero total shows an empty ring and "--GB" in every size label instead of formatted
        // sizes.
        if (ConstUtil.isFloatEqual(total, 0.0F)) {
            contentBinding.diskUsed.setItems(true, buildChartItems(0.0F, 0.0F, 0.0F), 0.0F);
            if (isAdded()) {
                contentBinding.diskCapacity.setText(String.format(Locale.ENGLISH,
                    getString(R.string.used_space), "--GB", "--GB"));
            }
            contentBinding.allUsedSpace.setText("--GB");
            contentBinding.personalUsed.setText("--GB");
            contentBinding.otherUsed.setText("--GB");
            contentBinding.commonSpace.setText("--GB");
            contentBinding.restSpace.setText("--GB");
            return;
        }

        refreshSpaceViews(personalSpace, otherSpace, publicSpace,
            total, allUsedSpace, disk, userPercent);
    }

    /**
     * updateAutoBackup, the caller, passes its sizes multiplied by 1024. The bar animates from 0
     * to the rounded percentage over ANIMATION_DURATION, e.g. 30 of 120 gives 25. Nothing happens
     * while detached, since getString needs a context.
     */
    public final void updateUsedSpaceProgress(long usedSpace, long totalSpace) {
        if (!isAdded()) {
            return;
        }
        contentBinding.tvCapacity.setText(getString(R.string.used_space,
            SizeFormatter.formatSize(usedSpace), SizeFormatter.formatSize(totalSpace)));

        int targetProgress = (int) Math.round(usedSpace * 100.0 / totalSpace);
        int[] array = {0, targetProgress};
        ObjectAnimator animator = ObjectAnimator.ofInt(contentBinding.topProgressBar, "progress", array);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    /**
     * cloudCapabilityInfo is the "&"-split result from queryDiskInfo; only index 1, the capability
     * JSON, is read here, through its "response" object. A parse failure returns before the cloud
     * disk entry is shown or given a click handler.
     */
    public final void updateAutoBackup(String[] cloudCapabilityInfo, long usedSize, long totalSize) {
        JSONObject capability;
        int backup;
        int backupEncrypt;
        int backupFolder;
        try {
            capability = JSON.parseObject(cloudCapabilityInfo[1]).getJSONObject("response");
            backup = capability.getIntValue("autoUploadEnable");
            backupEncrypt = capability.getIntValue("autoUploadEncryptEnable");
            backupFolder = capability.getIntValue("isSupportAutoUploadFolder");
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "get capability error, message is :", e);
            return;
        }

        contentBinding.rlCloudDiskMore.setVisibility(View.VISIBLE);

        updateUsedSpaceProgress(usedSize * 1024, totalSize * 1024);
        // With both auto upload and folder upload off, the stored backup URL is cleared. Otherwise
        // it gets the raw sizes (not the ×1024 values) and the three flags, e.g. backup 1, total
        // 2048, used 512 gives "…&isSupportAutoUpload=1&totalSize=2048&usedSize=512…".
        if (backup == 0 && backupFolder == 0) {
            LinkHomeServiceHelper.getInstance().setAutoBackUpUrl("");
        } else {
            String uri =
                "&isFromSmartHome=1"
                    + "&isFromNasTransfer=0"
                    + "&isSupportAutoUpload=" + backup
                    + "&totalSize=" + totalSize
                    + "&usedSize=" + usedSize
                    + "&autoUploadEncryptEnable=" + backupEncrypt
                    + "&isSupportAutoUploadFolder=" + backupFolder
                    + "#/netDiskFile";
            LinkHomeServiceHelper.getInstance().setAutoBackUpUrl(uri);
        }

        // Set again on each successful disk query, replacing the earlier listener.
        contentBinding.rlCloudDiskMore.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("service_fttrbox_cloud_click");
            LinkHomeServiceHelper.getInstance().toUnionCloudDisk(getContext());
        });
    }

    /**
     * The list is built on the calling thread, which may be an event bus callback; only the
     * visibility change and the adapter update move to the main thread. The plugin section is
     * hidden when no entry qualifies.
     */
    public final void refreshServiceEntries() {
        final List<AppServiceEntity> mAppCloudData = buildCloudServices();
        NasThreadUtil.runOnMainThread(() -> {
            contentBinding.llMorePlugin.setVisibility(mAppCloudData.size() == 0 ? View.GONE : View.VISIBLE);
            cloudAdapter.setEntities(mAppCloudData);
        });
    }

    /**
     * 初始化磁盘信息（仅 AP 模式）
     * 获取云盘凭证并提交 /cloudwo/setCredential，成功后查询磁盘信息
     */
    public void initDiskInfo() {
        if (!ApModeChecker.isApMode()) {
            return;
        }

        // The label and progress bar are reset before the request, so a refresh doesn't leave old
        // numbers showing while it waits.
        contentBinding.tvCapacity.setVisibility(View.VISIBLE);
        if (isAdded()) {
            contentBinding.tvCapacity.setText(getString(R.string.used_space, "-", "-"));
        }
        contentBinding.topProgressBar.setProgress(0);

        // Filled in the callback with the three token fields from getCloudDiskInfo, then posted as
        // the credential body.
        final org.json.JSONObject oauthInfo = new org.json.JSONObject();
        LinkHomeServiceHelper.getInstance().getCloudDiskInfo(
            new ICommonLinkHomeService.Callback<UnionComCloudDiskInfo>() {
                @Override
                public void handle(UnionComCloudDiskInfo cloudDiskInfo) {
                    try {
                        oauthInfo.put("access_token", cloudDiskInfo.getToken());
                        oauthInfo.put("refresh_token", cloudDiskInfo.getRefreshToken());
                        oauthInfo.put("expires_in", cloudDiskInfo.getExpiresIn());
                    } catch (JSONException e) {
                        LogUtils.logInfoThrowable(getLogTag(), "initDiskInfo handle initDiskInfo error", e);
                        // A JSON failure stops here, so no credential is posted and queryDiskInfo
                        // is never reached.
                        return;
                    }

                    Disposable setCredential = PluginHttpClient.getInstance()
                        .postForStringResult("/cloudwo/setCredential", oauthInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // The flag records whether posting the credential worked. Only success
                            // goes on to queryDiskInfo; on failure the usage bar keeps its reset
                            // state.
                            PreferenceStore.getInstance().putBoolean("canGoToNetDisk", true);
                            invokeQueryDiskInfo(AppServiceFragment.this);
                        }, e -> {
                            PreferenceStore.getInstance().putBoolean("canGoToNetDisk", false);
                            LogUtils.logInfoThrowable(getLogTag(), "setCredential error", e);
                        });
                    getDisposables().add(setCredential);
                }

                @Override
                public void exception(NasActionException e) {
                    LogUtils.logInfoThrowable(getLogTag(), "initDiskInfo getCloudDiskInfo initDiskInfo error", e);
                }
            }
        );
    }
    /**
     * 查询家庭成员列表
     * 成功后链式触发：
     *   queryAllFamilyInfo()
     *     → loadFamilyMembers(Callback)
     *       → handle(true / false)
     *         ├─ true → runOnBackgroundThread(
     *         │           initUserSpaceInfo()       → 更新空间 UI
     *         │           getInvalidUserSpaceInfo() → 更新无效空间
     *         │         )
     *         └─ false → runOnMainThread(updateSpaceUi(null, 0))  → 清空 UI
     *       └─ exception → runOnMainThread(updateSpaceUi(null, 0)) → 清空 UI
     */
    public final void queryAllFamilyInfo() {
        ShareMemberManager.getInstance().loadFamilyMembers(new ICommonLinkHomeService.Callback<Boolean>() {
            @Override
            public void handle(Boolean isSuccess) {
                LogUtils.logVerbose(getLogTag(), "queryAllFamilyInfo is success");
                if (isSuccess) {
                    NasThreadUtil.runOnBackgroundThread(() -> reloadFamilyAndSpace());
                } else {
                    NasThreadUtil.runOnMainThread(() -> invokeUpdateSpaceUi(AppServiceFragment.this, null, 0));
                }
            }

            private void reloadFamilyAndSpace() {
                invokeInitUserSpaceInfo(AppServiceFragment.this);
                invokeGetInvalidUserSpaceInfo(AppServiceFragment.this);
            }

            @Override
            public void exception(NasActionException e) {
                LogUtils.logInfoThrowable(getLogTag(), "queryAllFamilyInfo failed ", e);
                NasThreadUtil.runOnMainThread(() -> invokeUpdateSpaceUi(AppServiceFragment.this, null, 0));
            }
        });
    }
    /**
     * 查询其他无效空间信息，结果供 FamilyMemberManageActivity 使用
     */
    public final void getInvalidUserSpaceInfo() {
        // The request body is empty. retry(3) resubscribes after up to three errors, so there are
        // at most four attempts, and only the last error reaches the log.
        JSONObject getInvalidUserSpaceJson = new JSONObject();
        Disposable disposable = HttpConfigurator.getInstance()
            .setPath("/capi")
            .setCmdType(UNVALID_USER_SPACE_INFO_ACTION)
            .addParaWithoutOpId(getInvalidUserSpaceJson)
            .newAuthCall()
            .toBaseResponseSingle()
            .retry(3)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                if (response.isSuccess()) {
                    // A response that isn't a success leaves the previous value in place.
                    unvalidSpaceInfo = response.data;
                } else {
                    LogUtils.logInfoFormat(TAG, "getInvalidUserSpaceInfo failed, errorCode is ", response.errorCode);
                }
            }, e -> {
                LogUtils.logInfoThrowable(TAG, "getInvalidUserSpaceInfo failed, ", e);
            });
        disposables.add(disposable);
    }

    /**
     * 构建云盘插件列表
     */
    public final List<AppServiceEntity> buildCloudServices() {
        // IDs 8, 9 and 10 need router mode, an attached fragment and finished ability loading. ID
        // 11 depends only on its two ability flags, so it can appear in any mode. The order 8, 9,
        // 10, 11 sets the grid order.
        List<AppServiceEntity> appCloudData = new ArrayList<>();

        if (ApModeChecker.isRouterMode() && isAdded() && OntAbilityModel.getInstance().isAbilityFinished()) {
            boolean isCloudSupport = OntAbilityModel.getInstance().isOperatorOnEnabled();
            if (isCloudSupport) {
                appCloudData.add(new AppServiceEntity(8, R.drawable.unicom_cloud_disk,
                    R.string.unicom_cloud_disk));
            }
            boolean isCloud189Suppot = OntAbilityModel.getInstance().isOperatorMemberEnabled();
            if (isCloud189Suppot) {
                appCloudData.add(new AppServiceEntity(9, R.drawable.icon_nas_tianyi_cloud,
                    R.string.nas_tianyi_cloud));
                // Each rebuild that includes ID 9 runs initTianYiCloudInfo again, which may start
                // another request.
                initTianYiCloudInfo();
            }
            boolean isHuaweiCloudSupport = OntAbilityModel.getInstance().isVipOnlyOperator();
            if (isHuaweiCloudSupport) {
                appCloudData.add(new AppServiceEntity(10, R.drawable.huawei_cloud_disk,
                    R.string.nas_huawei_cloud));
            }
        }
        boolean isBaiduCloud = OntAbilityModel.getInstance().isBaiduCloudAvailable()
            && OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled();
        if (isBaiduCloud) {
            appCloudData.add(new AppServiceEntity(11, R.drawable.baidu_cloud_disk,
                R.string.nas_baidu_cloud));
        }

        return appCloudData;
    }

    public final void registerEventListeners() {
        // Removes a listener left from an earlier call, so CLOUD_ABILITY doesn't trigger
        // refreshServiceEntries twice.
        if (cloudAbilityListener != null) {
            EventBus.getInstance().unregister(EventId.CLOUD_ABILITY, cloudAbilityListener);
        }
        cloudAbilityListener = e -> refreshServiceEntries();
        EventBus.getInstance().register(EventId.CLOUD_ABILITY, cloudAbilityListener);
        // Handler(Callback) binds to the calling thread's looper, here the main thread from
        // onViewCreated. Returning false still lets the handler's own handleMessage run.
        refreshHandler = new Handler(msg -> {
            if (msg.what == REFRESH_MESSAGE_WHAT) {
                binding.refreshScrollView.finishRefresh();
            }
            return false;
        });
    }

    /**
     * An empty list from SecretBoxManager gives a toast. Otherwise the first item with a non-empty
     * password opens the login page, and if no item has one, the start page opens.
     */
    public final void openSecretBox() {
        NasUsedReportModel.recordNasUsed("SecretBox");
        Disposable disposable = SecretBoxManager.getInstance().getSecretBoxList()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(secretBoxItemList -> {
                if (!secretBoxItemList.isEmpty()) {
                    for (SecretBoxItem info : secretBoxItemList) {
                        String key = info.getPassword();
                        if (key != null && !key.equals("")) {
                            startActivity(new Intent(getContext(), SecretLoginActivity.class));
                            return;
                        }
                    }
                    LogUtils.logVerbose(TAG, "initSecretBoxInfo register");
                    startActivity(new Intent(getContext(), SecretStartActivity.class));
                } else {
                    LogUtils.logVerbose(TAG, "initSecretBoxInfo configList empty");
                    NasToastUtil.showToast(R.string.pwd_or_net_error);
                }
            }, e -> LogUtils.logInfoThrowable(TAG, "openSecretBox getSecretBoxList failed, ", e));
        disposables.add(disposable);
    }

    /**
     * Wraps the capability POST in a Single. CapabilityObserver turns a request failure into an
     * all-zero capability, so the zip in queryDiskInfo fails only through the usage query.
     */
    public final Single<String> queryCapability() {
        return Single.create(emitter -> {
            final org.json.JSONObject capabilityInfo = new org.json.JSONObject();
            String url = "/getCapability";
            PluginHttpClient.getInstance()
                .postForStringResult(url, capabilityInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CapabilityObserver(AppServiceFragment.this, emitter));
        });
    }

    public final void refreshUserData() {
        // Mesh and AP modes reload family members first and query space from their callback; other
        // modes query space directly.
        if (ApModeChecker.isMeshMode() || ApModeChecker.isApMode()) {
            queryAllFamilyInfo();
        } else {
            initUserSpaceInfo();
            getInvalidUserSpaceInfo();
        }
    }

    public NasRefreshScrollView getRefreshScrollView() {
        return binding.refreshScrollView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // contentBinding is inflated without a parent and added into the refresh scroll view, so
        // its content scrolls under pull-to-refresh.
        binding = AppServiceFragmentBinding.inflate(inflater, container, false);
        contentBinding = AppServiceViewBinding.inflate(inflater);
        binding.refreshScrollView.addContentView(contentBinding.getRoot());

        ((NasFileManageActivity) getActivity()).refreshPage();
        boolean isNfcSupport = android.nfc.NfcAdapter.getDefaultAdapter(requireContext()) != null;
        if (isNfcSupport) {
            contentBinding.touchBackup.setVisibility(View.GONE);
        } else {
            contentBinding.touchBackup.setVisibility(View.VISIBLE);
            contentBinding.tryItNowBt.setOnClickListener(v -> NFCGuideActivity.start(getContext()));
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // clear() disposes every pending request but keeps the static set usable by a later
        // instance; DbSyncController's shared set is cleared too.
        disposables.clear();
        DbSyncController.getDisposables().clear();
        super.onDestroy();
        EventBus.getInstance().unregister(EventId.CLOUD_ABILITY, cloudAbilityListener);
        // Drops any pending finish-refresh message and nulls the handler, so a late refresh
        // callback posts nothing.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once marked shown, later resumes skip the guide. The mark is set only when
        // isNbnsSupported is true, so the guide keeps waiting until then.
        if (CameraGuideHelper.isCameraGuideShown()) {
            return;
        }
        if (OntAbilityModel.getInstance().isNbnsSupported()) {
            CameraGuideHelper.markCameraGuideShown();
            ((NasFileManageActivity) getActivity()).refreshPage();
            NasDialogUtil.showNeighborGuideDialog(getContext(), R.layout.nas_camera_introduce);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecyclerViews must come first, because it creates the adapters that
        // bindViewListeners attaches click handlers to; the null check in the refresh listener
        // covers the time before registerEventListeners creates the handler.
        initRecyclerViews();
        bindViewListeners();
        refreshUserData();
        initDiskInfo();
        registerEventListeners();
    }

    /**
     * 初始化用户空间信息
     * 成功时解析 List 与 capacity，找到当前账号 uid 对应的数据并刷新空间 UI；
     * 失败时清空空间 UI
     */
    public final void initUserSpaceInfo() {
        // retry(2) allows at most three attempts before the error handler clears the space UI.
        JSONObject getUserSpaceJson = new JSONObject();
        // The authenticated call carries the signed-in account's token.
        Disposable disposable = HttpConfigurator.getInstance()
            .setPath("/capi")
            .setCmdType(ALL_USER_SPACE_INFO_ACTION)
            .addParaWithoutOpId(getUserSpaceJson)
            .newAuthCall()
            .toBaseResponseSingle()
            .retry(2)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                if (response.isSuccess()) {
                    userSpaceInfo = response.data;
                    // The members the space belongs to, for the family member page it is handed to.
                    ProcessUtil.getInstance().refresh();
                    // Entries in "List" are matched to this account by comparing "uid" with
                    // NasPathProvider's account path. "capacity" stays 0 when absent, which makes
                    // the capacity label fall back to total.
                    JSONArray jsonArray = FastJsonUtils
                        .getJsonArray(FastJsonUtils.parseJsonObject(userSpaceInfo), "List");
                    int capacity = 0;
                    if (FastJsonUtils.parseJsonObject(userSpaceInfo).containsKey("capacity")) {
                        capacity = FastJsonUtils.parseJsonObject(userSpaceInfo).getIntValue("capacity");
                    }
                    if (jsonArray != null && !jsonArray.isEmpty()) {
                        for (Object object : jsonArray) {
                            JSONObject userSpaceData = (JSONObject) object;
                            // Only the first matching entry updates the UI. If no entry matches,
                            // or the list is empty, the UI keeps what it showed before.
                            if (NasPathProvider.getInstance().getAccountPath()
                                .equals(FastJsonUtils.getString(userSpaceData, "uid"))) {
                                updateSpaceUi(userSpaceData, capacity);
                                break;
                            }
                        }
                    } else {
                        LogUtils.logInfo(TAG, "GetAllUserSpaceInfo response is null");
                    }
                } else {
                    LogUtils.logInfoFormat(TAG, "initUserSpaceInfo failed, errorCode is ", response.errorCode);
                    // A response that isn't a success, or a request error, resets the space UI to
                    // placeholders.
                    updateSpaceUi(null, 0);
                }
            }, e -> {
                LogUtils.logInfoThrowable(TAG, "initUserSpaceInfo failed, ", e);
                updateSpaceUi(null, 0);
            });
        disposables.add(disposable);
    }

    /**
     * 构建基础功能列表（保险箱依赖 FeatureManager）
     */
    public final List<AppServiceEntity> buildServiceList() {
        // Returns an empty list while detached. ID 2 is included only while the "secret_box"
        // feature is enabled, and the listener in initRecyclerViews rebuilds this list when that
        // changes.
        List<AppServiceEntity> data = new ArrayList<>();

        if (isAdded()) {
            data.add(new AppServiceEntity(1, R.drawable.ic_family_member,
                R.string.nas_family_member));

            if (FeatureManager.getInstance().isFeatureEnabled("secret_box")) {
                data.add(new AppServiceEntity(2, R.drawable.ic_secret_box,
                    R.string.nas_secret_box));
            }

            data.add(new AppServiceEntity(3, R.drawable.ic_release_space,
                R.string.nas_release_space));
            data.add(new AppServiceEntity(4, R.drawable.ic_internet_neighbor,
                R.string.nas_internet_neibor));
            data.add(new AppServiceEntity(5, R.drawable.ic_recycle_site,
                R.string.nas_recycle_bin));
        }


        return data;
    }

    public final void initRecyclerViews() {
        contentBinding.diskUsed.setDuration(CHART_DURATION);
        contentBinding.diskUsed.setStartAngle(CHART_START_ANGLE);
        // Both grids use GridLayoutMgr with four spans; the service grid is filled from
        // buildServiceList and the plugin grid from refreshServiceEntries.
        serviceAdapter = new AppServiceAdapter();
        LinearLayoutManager serviceLayoutMgr = new GridLayoutMgr(getContext(), GRID_SPAN_COUNT);
        serviceLayoutMgr.setOrientation(RecyclerView.VERTICAL);
        contentBinding.serviceList.setLayoutManager(serviceLayoutMgr);
        contentBinding.serviceList.setAdapter(serviceAdapter);
        cloudAdapter = new AppServiceAdapter();
        LinearLayoutManager cloudLayoutMgr = new GridLayoutMgr(getContext(), GRID_SPAN_COUNT);
        cloudLayoutMgr.setOrientation(RecyclerView.VERTICAL);
        contentBinding.applicationList.setLayoutManager(cloudLayoutMgr);
        contentBinding.applicationList.setAdapter(cloudAdapter);

        // Only changes to "secret_box" rebuild the list, and the adapter update runs on the main
        // thread.
        secretBoxListener = (feature, enabled) -> {
            if (BaseStringUtils.safeEquals(feature, "secret_box")) {
                NasThreadUtil.runOnMainThread(() -> serviceAdapter.setEntities(buildServiceList()));
            }
        };
        FeatureManager.getInstance().registerFeatureListener("secret_box", secretBoxListener);

        serviceAdapter.setEntities(buildServiceList());
        refreshServiceEntries();
    }

    /**
     * 查询云空间使用信息（通过 Token）
     */
    public final Single<String> queryCloudUsageInfo() {
        // Unlike queryCapability, a failure here reaches the emitter as an error, which fails the
        // zip in queryDiskInfo and skips updateAutoBackup.
        return Single.create(emitter -> {
            final org.json.JSONObject cloudInfo = new org.json.JSONObject();
            PluginHttpClient.getInstance()
                .postForStringResult("/cloudwo/queryCloudUsageInfoByToken", cloudInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloudUsageObserver(AppServiceFragment.this, emitter));
        });
    }

    public final void queryDiskInfo() {
        // Both Singles must succeed. Their results are joined with "&" and split again, so index 0
        // is the usage JSON and index 1 is the capability JSON that updateAutoBackup reads.
        Disposable disposable = Single.zip(queryCloudUsageInfo(), queryCapability(), (cloudUsage, capability) -> cloudUsage + "&" + capability)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(rawData -> {
                String[] responses = rawData.split("&");
                String cloudUsage = responses[0];

                long destSize;
                long currentSize;
                try {
                    JSONObject usage = JSON.parseObject(cloudUsage);
                    // Missing totalSize or usedSize read as 0; a parse failure is only logged, and
                    // nothing is updated.
                    destSize = usage.getLongValue("totalSize");
                    currentSize = usage.getLongValue("usedSize");
                } catch (Exception e) {
                    LogUtils.logInfoThrowable(TAG, "query cloudUsageInfo (by token) error, message is :", e);
                    return;
                }
                updateAutoBackup(responses, currentSize, destSize);
            }, e -> LogUtils.logInfoThrowable(TAG, "queryDiskInfo error, message is :", e));
        disposables.add(disposable);
    }

    public final void bindViewListeners() {
        // Reruns the same space and disk requests plus a DbSyncController update, and asks the
        // ability model to check again when neither operator ability is enabled. The indicator is
        // finished by the handler after ANIMATION_DURATION, not when the requests complete.
        binding.refreshScrollView.setOnRefreshListener(TAG, () -> {
            refreshUserData();
            DbSyncController.getInstance().updateDate();
            initDiskInfo();
            if (!OntAbilityModel.getInstance().isOperatorMemberEnabled()
                && !OntAbilityModel.getInstance().isOperatorOnEnabled()) {
                OntAbilityModel.getInstance().checkAbilityAndNotify();
            }
            final Message msg = new Message();
            msg.what = REFRESH_MESSAGE_WHAT;
            if (refreshHandler != null) {
                refreshHandler.sendMessageDelayed(msg, ANIMATION_DURATION);
            }
        });

        serviceAdapter.setOnServiceClickListener(this::handleServiceClick);
        cloudAdapter.setOnServiceClickListener(this::handleCloudServiceClick);
    }
}
