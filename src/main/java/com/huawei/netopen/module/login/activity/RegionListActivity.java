/*
 * Region picker built from the common region list plus one default region. When a chosen region
 * resolves to the China URL, it may first ask for privacy agreement, then stores that server,
 * initialises authentication and fetches migration addresses. A non-empty result opens
 * OpUrlListActivity with those addresses and answers the caller true; an empty result or an error
 * answers false. An untrusted-certificate error parks the caller's callback in
 * pendingTrustCallback until the trust dialog answers: trust retries the fetch, untrust drops the
 * callback.
 */
package com.huawei.netopen.module.login.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.MigrationAddressManager;

/**
 * RegionListActivity
 */
public class RegionListActivity extends AbstractRegionListActivity implements TrustDialogListener {
    private static final String LOG_TAG = "RegionListActivity";

    /**
     * Created in initView, so checkMigrationAddress must not run before the view is set up.
     */
    private MigrationAddressManager migrationService;

    /**
     * Set when the privacy dialog is confirmed in this activity instance; it is not persisted, and
     * it lets later China selections skip the dialog.
     */
    private boolean hasAgreedPrivacy;

    /**
     * Holds at most one callback; a second untrusted failure replaces the one already stored.
     */
    private CommonCallbackUtil.CommonCallback<Boolean> pendingTrustCallback;

    @Override
    public String getAreaData(String key) {
        return CommonServerIpUtil.AREA_MAP.get(key);
    }

    @Override
    public String getUrlValue(String key) {
        // A tag that is not in the URL map comes back unchanged, so the tag itself is used as the
        // address.
        if (!CommonServerIpUtil.getUrlMap().containsKey(key)) {
            return key;
        }

        return (String) CommonServerIpUtil.getUrlMap().get(key);
    }

    @Override
    public List<RegionEntry> getListData() {
        List<RegionEntry> regionList = RegionDataUtil.getRegionList(this);
        // The default region is computed from the loaded list and appended as the last entry.
        regionList.add(RegionDataUtil.getDefaultRegion(this, regionList));
        return regionList;
    }

    private void showPrivacyAgreementDialog() {
        RegionEntry checkEntry = mSelectedEntity;
        // Stores "" when nothing is selected and "CH" when the selection has a vendor name;
        // otherwise it stores the AREA_MAP value for the selection's URL tag.
        AppSharedPreferences.setString("temp_area_type",
                checkEntry == null ? ""
                        : !StringUtils.isEmpty(checkEntry.getVendorName()) ? "CH"
                                : CommonServerIpUtil.AREA_MAP.get(mSelectedEntity.getUrlTag()));
        MySettingProvider settingProvider = ModuleFactory.getMySettingModule();
        settingProvider.showAgreePrivacyStatementDialog(this, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                // On cancel, control passes to the settings module's createDialogView.
                settingProvider.createDialogView();
            }

            @Override
            public void confirm() {
                hasAgreedPrivacy = true;
                // The user-experience flag defaults to true only when it was never stored; an
                // existing value is written back as it was.
                if (!AppSharedPreferences.contains("isAgreeWithUserExp")) {
                    AppSharedPreferences.setBoolean("isAgreeWithUserExp", true);
                } else {
                    boolean isAgreeWithUserExp = AppSharedPreferences.isBoolean("isAgreeWithUserExp");
                    AppSharedPreferences.setBoolean("isAgreeWithUserExp", isAgreeWithUserExp);
                }
                AppSharedPreferences.setBoolean("need_sign_privacy", true);
                AppSharedPreferences.setBoolean("isGuided", true);
                // Without a selection, the China defaults are stored: +86 for both area keys and
                // the China URL as server.
                if (mSelectedEntity == null) {
                    AppSharedPreferences.setString("area_id", "+86");
                    AppSharedPreferences.setString("SERVERIP", CommonServerIpUtil.CHINA_URL);
                    AppSharedPreferences.setString("phone_area_id", "+86");
                }
                refreshAdapter();
            }
        }, false, true);
    }

    private void checkMigrationAddress(CommonCallbackUtil.CommonCallback<Boolean> callback) {
        // Every branch of the callback dismisses the waiting screen before doing anything else.
        showWaitingScreen();
        migrationService.fetchMigrationAddressesWithCallback(new Callback<List<HwMigrateModel>>() {
            @Override
            public void handle(List<HwMigrateModel> dataList) {
                dismissWaitingScreen();
                Logger.info(LOG_TAG, "query Migration Address handle");
                // A null or empty list answers false and opens nothing.
                if (dataList == null || dataList.isEmpty()) {
                    callback.handle(false);
                    return;
                }
                Intent intent = new Intent(RegionListActivity.this, OpUrlListActivity.class);
                // The cast requires the returned list to be an ArrayList at runtime; any other
                // List type throws ClassCastException here.
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) dataList);
                startActivity(intent);
                callback.handle(true);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "query Migration Address", e);
                // Only this exact error code parks the callback, which stays unanswered until
                // trustCallBack or untrustCallBack runs; every other error answers false.
                if ("Untrusted Certificates".equals(e.getErrorCode())) {
                    pendingTrustCallback = callback;
                } else {
                    callback.handle(false);
                }
            }
        });
    }

    @Override
    public void checkMigrationUrl(RegionEntry regionEntry, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        // Only a region whose resolved URL equals the China URL goes further; any other answers
        // false immediately.
        String chinaUrl = CommonServerIpUtil.CHINA_URL;
        String urlValue = getUrlValue(regionEntry.getUrlTag());

        if (!chinaUrl.equals(urlValue)) {
            callback.handle(false);
            return;
        }

        // The dialog is shown only if the stored server differs, no server name is saved, and no
        // agreement was given in this instance. That path returns without answering the callback.
        if (!AppSharedPreferences.getString("SERVERIP").equals(getUrlValue(regionEntry.getUrlTag()))
                && StringUtils.isEmpty(AppSharedPreferences.getString("SERVER_NAME")) && !hasAgreedPrivacy) {
            showPrivacyAgreementDialog();
            return;
        }

        // The migration fetch starts only after the China server is stored and authentication
        // initialised; an initialisation error answers false.
        saveIpServer(chinaUrl, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                checkMigrationAddress(callback);
            }

            @Override
            public void exception(ActionException e) {
                callback.handle(false);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        TextView textView = findViewById(R.id.iv_top_title);
        textView.setText(com.huawei.netopen.module.login.R.string.select_region_v3);
        // Created before the guided check, so the service exists once the view is set up; the
        // privacy dialog appears only when isGuided was never set true.
        migrationService = new MigrationAddressManager();
        if (!AppSharedPreferences.isBoolean("isGuided")) {
            showPrivacyAgreementDialog();
        }
    }

    @Override
    public void trustCallBack() {
        // pendingTrustCallback is released here and kept again only if the retry meets another
        // untrusted result.
        CommonCallbackUtil.CommonCallback<Boolean> callback = pendingTrustCallback;
        if (callback == null) {
            Logger.info(LOG_TAG, "trust callback is null");
            return;
        }
        pendingTrustCallback = null;

        checkMigrationAddress(callback);
    }

    @Override
    public void untrustCallBack() {
        // The parked callback is dropped without being answered.
        Logger.info(LOG_TAG, "untrust callback");
        pendingTrustCallback = null;
    }
}
