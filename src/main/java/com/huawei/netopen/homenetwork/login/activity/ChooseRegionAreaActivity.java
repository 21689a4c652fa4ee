/*
 * A screen where the user picks a service region and, for area id "86", a vendor server, then
 * applies the choice. Region and vendor pickers are separate list screens. Their answers come back
 * through onActivityResult into selectedRegion, and vendor models are fetched through
 * migrationViewModel and cached in migrateModels. On submit, submitRegion either opens a picker or
 * goes through checkPrivacyAndSave and saveRegion, which applies the region, queries cloud
 * features and then leaves via finishOrGoToRegister. Debug builds clear the local-login flag when
 * the screen starts and restore it in finish.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.login.dataservice.QueryMigrationAddressViewModel;
import com.huawei.netopen.module.mysetting.activity.AgreePrivacyStatementDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ClickAction;
import androidx.annotation.Nullable;
import unnamed.RegionSelector;

/**
 * Lets the user choose the region and the vendor server
 */
public class ChooseRegionAreaActivity extends UIActivity implements TrustDialogListener, View.OnClickListener {
    /**
     * Used both as the request code and, in onActivityResult, as the expected resultCode, so the
     * region branch runs only when the returned result code equals this value.
     */
    public static final int REQUEST_CODE_REGION = 1831;

    /**
     * Extra key that onActivityResult reads the returned RegionEntry from, for both region and
     * vendor results.
     */
    public static final String EXTRA_REGION = "region";

    public static final int REQUEST_CODE_VENDOR = 1832;

    /**
     * Extra key carrying the vendor model list to VendorListActivity.
     */
    public static final String EXTRA_MIGRATE_MODELS = "migrateModels";

    private static final String TAG = ChooseRegionAreaActivity.class.getName();

    private RegionSelector regionManager;

    /**
     * Local-login flag recorded in debug builds before it is cleared, so finish can write it back.
     */
    private boolean savedTokenState;

    /**
     * Latest region or vendor entry returned by a picker; while null, submit falls back to the
     * default region.
     */
    private RegionEntry selectedRegion;

    private Button submitButton;

    private TextView regionText;

    private QueryMigrationAddressViewModel migrationViewModel;

    /**
     * True only when neither SERVER_NAME nor REGION_NAME is saved; it decides whether a submit
     * without a pick leaves the screen or applies the default region.
     */
    private boolean noSavedRegion;

    private TextView vendorText;

    /**
     * Cached result of the migration query; openVendorList queries again only while this is null
     * or empty.
     */
    private List<HwMigrateModel> migrateModels;

    /**
     * Time of the last accepted click; onClick drops clicks within 1000 ms of it.
     */
    private long lastClickTime;

    /**
     * With isNeedGoToRegister true, registration is opened and this screen is not finished.
     */
    private void finishOrGoToRegister() {
        if (!getIntent().getBooleanExtra("isNeedGoToRegister", false)) {
            finish();
            return;
        }
        startActivity(new Intent(this, RegisterByUserNameActivityV6.class));
    }

    /**
     * No privacy dialog is shown when the region is the saved vendor area or resolves to the saved
     * SERVERIP; otherwise temp_area_type is recorded ("CH" for vendor entries, else mapped from
     * the url tag) and the region is saved only after the user confirms.
     */
    private void checkPrivacyAndSave(RegionEntry region) {
        if (isSameAsSavedArea(region)
                || regionManager.resolveServerUrl(region.getUrlTag()).equals(AppSharedPreferences.getString("SERVERIP"))) {
            saveRegion(region);
            return;
        }
        if (!StringUtils.isEmpty(region.getVendorName())) {
            AppSharedPreferences.setString("temp_area_type", "CH");
        } else {
            AppSharedPreferences.setString("temp_area_type", CommonServerIpUtil.AREA_MAP.get(region.getUrlTag()));
        }
        AgreePrivacyStatementDialog.showAgreePrivacyStatementDialog(this, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // Becomes true when the key is unset; otherwise it keeps the value isBoolean
                // reports.
                AppSharedPreferences.setBoolean("isAgreeWithUserExp", !AppSharedPreferences.contains("isAgreeWithUserExp")
                        || AppSharedPreferences.isBoolean("isAgreeWithUserExp"));
                AppSharedPreferences.setBoolean("need_sign_privacy", true);
                saveRegion(region);
            }
        }, true, true);
    }

    /**
     * Release builds get no server-ip entry and record no token state.
     */
    private void setupDebugServerIpButton() {
        if (!BuildConfigHelper.isDebug()) {
            return;
        }
        ImageView settingsEntry = findViewById(R.id.iv_top_right);
        settingsEntry.setImageResource(R.drawable.ic_setting_server_ip);
        settingsEntry.setVisibility(View.VISIBLE);
        settingsEntry.setOnClickListener(v -> {
            Intent intent = new Intent(this, LinkHomeSettingServerIpActivity.class);
            intent.putExtra("isNeedGoToRegister", getIntent().getBooleanExtra("isNeedGoToRegister", false));
            startActivity(intent);
        });
        // Records and then clears the local-login flag; finish writes the recorded value back.
        savedTokenState = ModuleFactory.getSDKService().getLocalTokenManager().isLocalLogin();
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
    }

    /**
     * True only for vendor entries whose area id equals the saved area_id without "+", e.g. saved
     * "+86" matches area id "86".
     */
    private boolean isSameAsSavedArea(RegionEntry region) {
        return !StringUtils.isEmpty(region.getVendorName())
                && region.getAreaId().equals(AppSharedPreferences.getString("area_id").replace("+", ""));
    }

    private void openRegionList() {
        Intent intent = new Intent(ChooseRegionAreaActivity.this, RegionListActivityV6.class);
        startActivityForResult(intent, REQUEST_CODE_REGION);
        overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in, com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    private void openVendorList() {
        // Without cached models, a query starts behind a waiting screen, and the observer set up
        // in init opens the list once results arrive.
        if (migrateModels == null || migrateModels.isEmpty()) {
            showWaitingScreen(true);
            migrationViewModel.queryMigrationAddress();
            return;
        }
        dismissWaitingScreen();
        Intent intent = new Intent(this, VendorListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MIGRATE_MODELS, (ArrayList<? extends Parcelable>) migrateModels);
        intent.putExtra("isNewUser", getIntent().getBooleanExtra("isNewUser", false));
        startActivityForResult(intent, REQUEST_CODE_VENDOR);
        overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in, com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    /**
     * Order of choice: a picked "86" entry without a vendor opens the vendor list, and any other
     * picked entry is saved. With no pick, a saved setup just leaves; otherwise a default "86"
     * opens the vendor list, a default named str_unknown opens the region list, and anything else
     * is saved.
     */
    private void submitRegion(RegionEntry defaultRegion) {
        BaseApplication.getInstance().setShowTrustDialog(true);
        if (selectedRegion != null) {
            if ("86".equals(selectedRegion.getAreaId()) && StringUtils.isEmpty(
                    selectedRegion.getVendorName())) {
                openVendorList();
            } else {
                checkPrivacyAndSave(selectedRegion);
            }
            return;
        }
        // Something is already saved and nothing new was picked, so there is nothing to apply.
        if (!noSavedRegion) {
            finishOrGoToRegister();
        } else if ("86".equals(defaultRegion.getAreaId())) {
            openVendorList();
        } else if (getString(com.huawei.netopen.common.R.string.str_unknown).equals(defaultRegion.getAreaName())) {
            openRegionList();
        } else {
            checkPrivacyAndSave(defaultRegion);
        }
    }

    /**
     * Only the success path of applyRegion is handled here. After it, the cloud feature query
     * leaves the screen on success and on most errors.
     */
    private void saveRegion(RegionEntry region) {
        showWaitingScreen(true);
        Logger.info(TAG, "save selected server");
        regionManager.applyRegion(region, new CommonCallbackUtil.CommonCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult data) {
                CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(), new Callback<Map<String, String>>() {
                    @Override
                    public void handle(Map<String, String> data) {
                        dismissWaitingScreen();
                        finishOrGoToRegister();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "query cloud feature failed", e);
                        // An untrusted-certificate error keeps the user on this screen instead of
                        // leaving.
                        if ("Untrusted Certificates".equals(e.getErrorCode())) {
                            return;
                        }
                        finishOrGoToRegister();
                    }
                });
            }
        });
    }

    /**
     * The vendor row is enabled only when the saved area_id is exactly "+86"; otherwise it is
     * disabled and its text is reset to the default title.
     */
    private void updateVendorViews() {
        if ("+86".equals(AppSharedPreferences.getString("area_id"))) {
            findViewById(R.id.rl_select_vendor).setClickable(true);
            findViewById(R.id.im_vendor_arrow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_select_vendor).setClickable(false);
            findViewById(R.id.im_vendor_arrow).setVisibility(View.INVISIBLE);
            vendorText.setText(getString(com.huawei.netopen.common.R.string.title_default));
        }
    }

    /**
     * Restores the token state recorded in setupDebugServerIpButton; non-debug builds recorded
     * nothing there, so nothing is written.
     */
    @Override
    public void finish() {
        super.finish();
        if (BuildConfigHelper.isDebug()) {
            ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(savedTokenState);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_choose;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        regionManager = new RegionSelector();
        ActivityUtil.hideNavigationBar(this);
        migrationViewModel = new QueryMigrationAddressViewModel();
        // An empty result only shows a failure toast. Otherwise the models are cached and the
        // vendor list opens at once, and lastClickTime is stamped so a click right after is
        // dropped by the 1 s guard.
        migrationViewModel.getTimePeriodLiveData().observe(this, result -> {
            dismissWaitingScreen();
            if (result.isEmpty()) {
                ToastUtil
                        .show(ChooseRegionAreaActivity.this, getString(R.string.query_server_fail_tip));
                return;
            }
            lastClickTime = System.currentTimeMillis();
            migrateModels = result;
            Intent intent = new Intent(ChooseRegionAreaActivity.this, VendorListActivity.class);
            intent.putExtra("isNewUser", getIntent().getBooleanExtra("isNewUser", false));
            intent.putParcelableArrayListExtra(EXTRA_MIGRATE_MODELS, (ArrayList<? extends Parcelable>) result);
            ChooseRegionAreaActivity.this.startActivityForResult(intent, REQUEST_CODE_VENDOR);
            ChooseRegionAreaActivity.this.overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in,
                    com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
        });

        ((TextView) findViewById(R.id.iv_top_title)).setText(getString(R.string.choose_area_and_vendor));
        findViewById(R.id.iv_top_left).setOnClickListener(new ClickAction(v -> ChooseRegionAreaActivity.this.finish()));

        // region
        regionText = findViewById(R.id.tv_region);
        String regionName = AppSharedPreferences.getString("REGION_NAME");
        RegionEntry defaultRegion = RegionDataUtil.getDefaultRegion(this, RegionDataUtil.getRegionList(this));
        // Shows the saved region name through RegionDataUtil, or the default region's name when
        // none is saved.
        regionText.setText(StringUtils.isEmpty(regionName) ? defaultRegion.getAreaName() : RegionDataUtil.getRegionName(regionName, this));
        // vendor
        vendorText = findViewById(R.id.tv_vendor);
        String vendor = AppSharedPreferences.getString("SERVER_NAME");
        // Both saved values must be empty for this to be true; either one alone counts as an
        // existing setup.
        noSavedRegion = StringUtils.isEmpty(vendor) && StringUtils.isEmpty(regionName);
        vendorText.setText(
                noSavedRegion ? getString(R.string.unselected) : vendor);
        updateVendorViews();
        // submit listener
        submitButton = findViewById(R.id.btn_submit);
        // defaultRegion is captured once here and used whenever submit runs without a picked
        // entry.
        submitButton.setOnClickListener(new ClickAction(v -> submitRegion(defaultRegion)));
        findViewById(R.id.rl_select_region).setOnClickListener(new ClickAction(this));
        findViewById(R.id.rl_select_vendor).setOnClickListener(new ClickAction(this));
        // Runs after updateVendorViews and compares the shown text with the chinese_mainland
        // string, so the vendor row is disabled whenever the region text differs, even when
        // area_id is "+86".
        if (!getString(com.huawei.netopen.common.R.string.chinese_mainland).equals(regionText.getText()
                .toString())) {
            findViewById(R.id.rl_select_vendor).setClickable(false);
            findViewById(R.id.im_vendor_arrow).setVisibility(View.INVISIBLE);
        }
        setupDebugServerIpButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A picker closed without data passes straight to super and leaves the current choice
        // unchanged.
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, null);
            return;
        }
        // A region result of "86" enables the vendor row and starts the migration query, whose
        // observer then opens the vendor list by itself; the vendor text is reset in both
        // branches.
        if (resultCode == REQUEST_CODE_REGION) {
            selectedRegion = data.getParcelableExtra(EXTRA_REGION);
            if (selectedRegion == null) {
                return;
            }
            regionText.setText(selectedRegion.getAreaName());
            if ("86".equals(selectedRegion.getAreaId())) {
                showWaitingScreen(true);
                migrationViewModel.queryMigrationAddress();
                findViewById(R.id.rl_select_vendor).setClickable(true);
                findViewById(R.id.im_vendor_arrow).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rl_select_vendor).setClickable(false);
                findViewById(R.id.im_vendor_arrow).setVisibility(View.INVISIBLE);
            }
            vendorText.setText(getString(com.huawei.netopen.common.R.string.title_default));
        } else if (resultCode == REQUEST_CODE_VENDOR) {
            // The vendor entry replaces any region picked before it, and its vendor name is shown.
            selectedRegion = data.getParcelableExtra(EXTRA_REGION);
            if (selectedRegion == null) {
                return;
            }
            findViewById(R.id.rl_select_vendor).setClickable(true);
            findViewById(R.id.im_vendor_arrow).setVisibility(View.VISIBLE);
            vendorText.setText(selectedRegion.getVendorName());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Debounce: a click within 1000 ms of the last accepted one, or of an automatic
        // vendor-list launch, is ignored.
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime > 1000L) {
            lastClickTime = currTime;
        } else {
            return;
        }
        if (v.getId() == R.id.rl_select_region) {
            openRegionList();
        } else if (v.getId() == R.id.rl_select_vendor) {
            openVendorList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void setStatusBar(int colorId, boolean darkMode, boolean cover) {
        // Ignores the requested colorId and cover, always using bg_gray with cover on.
        super.setStatusBar(R.color.bg_gray, darkMode, true);
    }

    @Override
    public void trustCallBack() {
        dismissWaitingScreen();
    }

    @Override
    public void untrustCallBack() {
        dismissWaitingScreen();
    }
}
