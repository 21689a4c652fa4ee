/*
 * A region picker for the login flow that also acts as a LoadingCallback for certificate trust.
 * The entries come from PhoneNumberUtil, plus one built for the current region. Picking an entry
 * whose server address is the China area type queries migration addresses through RegisterDelegate
 * and opens the OpUrlListActivity imported here with the results; some paths show the privacy
 * dialog first. If the query fails with an untrusted certificate, the callback is parked until
 * onTrustedCertificate retries it or onUntrustedCertificate drops it.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.login.activity.OpUrlListActivity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtil;
import com.huawei.netopen.homenetwork.common.view.DialogHelper;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.RegisterDelegate;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.AreaTypes;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingCallback;
import unnamed.PreferenceStore;

public class RegionListActivity extends AbstractRegionListActivity implements LoadingCallback {

    private static final String TAG3 = RegionListActivity.class.getSimpleName();

    private RegisterDelegate registerDelegate;

    /**
     * Holds the callback between an "Untrusted Certificates" failure and the user's trust
     * decision; null when nothing is pending.
     */
    private CallbackUtil.ResultCallback<Boolean> emptyResultCallback;

    /**
     * Set when the privacy dialog is confirmed; later China selections that would otherwise reopen
     * the dialog go straight to the migration query.
     */
    private boolean isSignPrivacy;

    private void showPrivation() {
        // Stores "" with no selection, "CH" when the selected entry has a non-empty short name,
        // and otherwise the area type mapped from its full name.
        PreferenceStore.save("temp_area_type",
                selectedEntity == null ? "" : !StringUtils.isEmpty(selectedEntity.getShortName())
                        ? "CH" : AreaTypes.AREA_TYPE_MAP.get(selectedEntity.getFullName()));

        // Confirming sets the in-memory flag and persists need_sign_privacy; cancelling only
        // dismisses the dialog.
        DialogHelper.show(this, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                isSignPrivacy = true;
                PreferenceStore.saveBoolean("need_sign_privacy", true);
            }

            @Override
            public void cancel() {
                DialogHelper.dismiss();
            }
        }, false, true);
    }

    /**
     * The callback receives true after OpUrlListActivity is started, and false for a null or empty
     * result or for any failure other than an untrusted certificate.
     */
    private void handleMigrateSite(CallbackUtil.ResultCallback<Boolean> callback) {
        showWaitingScreen();
        registerDelegate.queryMigrationAddress(new Callback<List<HwMigrateModel>>() {
            @Override
            public void handle(List<HwMigrateModel> migrateModels) {
                dismissWaitingScreen();
                Logger.info(TAG3, "query Migration Address handle");
                if (migrateModels == null || migrateModels.isEmpty()) {
                    callback.handle(false);
                    return;
                }
                Intent intent = new Intent(RegionListActivity.this, OpUrlListActivity.class);
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) migrateModels);
                startActivity(intent);
                callback.handle(true);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG3, "query Migration Address", e);
                // Keep the callback so the query can be retried once the certificate is trusted
                if ("Untrusted Certificates".equals(e.getErrorCode())) {
                    emptyResultCallback = callback;
                } else {
                    callback.handle(false);
                }
            }
        });
    }

    @Override
    public void onUntrustedCertificate() {
        Logger.info(TAG3, "untrust callback");
        emptyResultCallback = null;
    }

    @Override
    public void onTrustedCertificate() {
        if (emptyResultCallback == null) {
            Logger.info(TAG3, "trust callback is null");
            return;
        }
        // Retries the query with the kept callback. The callback is released here and kept again
        // only if the retry meets another untrusted result.
        CallbackUtil.ResultCallback<Boolean> pendingCallback = emptyResultCallback;
        emptyResultCallback = null;
        handleMigrateSite(pendingCallback);

    }

    @Override
    public void handleRegionSelection(RegionEntry regionEntry, CallbackUtil.ResultCallback<Boolean> callback) {
        // Non-China addresses report false. Take a China entry when the stored SERVERIP differs
        // from its address and SERVER_NAME is empty: before privacy is signed, this shows the
        // dialog and does not query. Every other China case queries.
        if (AreaTypes.CHINA_AREA_TYPE.equals(getServerAddress(regionEntry.getFullName()))) {
            if (!PreferenceStore.getString("SERVERIP").equals(getServerAddress(regionEntry.getFullName())) && StringUtils.isEmpty(
                    PreferenceStore.getString("SERVER_NAME"))) {
                if (!isSignPrivacy) {
                    showPrivation();
                } else {
                    handleMigrateSite(callback);
                }
            } else {
                handleMigrateSite(callback);
            }
        } else {
            callback.handle(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String convertAreaId(String areaId) {
        // The result is whatever AREA_TYPE_MAP holds for the id.
        return AreaTypes.AREA_TYPE_MAP.get(areaId);
    }

    @Override
    public List<RegionEntry> getRegionList() {
        List<RegionEntry> list = PhoneNumberUtil.getRegionEntries(this);
        RegionEntry currentRegionEntry = PhoneNumberUtil.buildCurrentRegion(this, list);
        // The entry for the current region is appended after the full list it was built from.
        list.add(currentRegionEntry);
        return list;
    }

    @Override
    public String getServerAddress(String regionFullName) {
        // Names not in the area-id map pass through unchanged, so a full name that is already an
        // address is used as is.
        if (!AreaTypes.getAreaIdMap().containsKey(regionFullName)) {
            return regionFullName;
        }
        return (String) AreaTypes.getAreaIdMap().get(regionFullName);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.select_region_v3);
        registerDelegate = new RegisterDelegate();

        // With no stored SERVERIP, as on a first run, the privacy dialog shows as soon as the
        // views are set up.
        if (StringUtils.isEmpty(PreferenceStore.getString("SERVERIP"))) {
            showPrivation();
        }

    }
}
