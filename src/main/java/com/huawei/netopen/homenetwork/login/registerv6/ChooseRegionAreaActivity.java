/*
 * Lets the user pick a region and, for area code "86", a vendor before registration or login
 * continues. The current choices are read from PreferenceStore at init. The region and vendor
 * lists are opened for a result, and their replies update selectedRegion and the two labels. The
 * vendor list needs migrate models: these are cached in migrateModels once loaded, or fetched
 * through migrateLoader behind a waiting screen that onLoadFinished and onLoadFailed remove.
 * Submitting picks a path in submitRegion: open a list, confirm a server change, save the region
 * through RegionAuthDelegate and query cloud features, or go straight to the next step.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import com.huawei.netopen.homenetwork.login.activity.VendorListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtil;
import com.huawei.netopen.homenetwork.common.view.DialogHelper;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.RegionAuthDelegate;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.module.login.activity.SettingServerIpActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.LoadingCallback;
import unnamed.MigrateModelLoader;
import unnamed.PreferenceStore;

/**
 * The type ChooseRegionArea activity.
 */
public class ChooseRegionAreaActivity extends UIActivity implements LoadingCallback, View.OnClickListener {
    /**
     * The constant REGION_REQUEST_CODE
     */
    public static final int REGION_REQUEST_CODE = 1831;
    /**
     * The constant VENDOR_REQUEST_CODE
     */
    public static final int VENDOR_REQUEST_CODE = 1832;
    /**
     * The constant EXTRA_REGION
     */
    public static final String EXTRA_REGION = "region";
    /**
     * The constant EXTRA_MIGRATE_MODELS
     */
    public static final String EXTRA_MIGRATE_MODELS = "migrateModels";
    private static final String TAG = ChooseRegionAreaActivity.class.getName();

    /**
     * Time in milliseconds of the last accepted row click. onClick drops clicks within 1000 ms of
     * it, and onMigrateModelsLoaded resets it when it opens the vendor list by itself.
     */
    private long lastClickTime;

    private RegionAuthDelegate authDelegate;

    private MigrateModelLoader migrateLoader;

    private TextView regionText;

    private TextView vendorText;

    private HwButton submitButton;

    /**
     * Set only from a list reply in onActivityResult. While it is null, submitRegion falls back to
     * the default region captured in init, or to openNextStep.
     */
    private RegionEntry selectedRegion;

    /**
     * Last non-empty model list that was loaded. It stays null until a load succeeds, so
     * openVendorList has to load first.
     */
    private List<HwMigrateModel> migrateModels;

    /**
     * True when neither a server name nor a region name is stored. When selectedRegion is null,
     * this decides whether submit must still choose a region.
     */
    private boolean isRegionUnset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_choose;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        authDelegate = new RegionAuthDelegate();
        AppUiHelper.applyActivityStyle(this);

        migrateLoader = new MigrateModelLoader();
        migrateLoader.getMigrateModels().j(this, this::onMigrateModelsLoaded);

        TextView iconHead = findViewById(R.id.iv_top_title);
        iconHead.setText(getString(R.string.choose_area_and_vendor));
        findViewById(R.id.iv_top_left).setOnClickListener(new OnClickListenerDelegate(this::onBackClick));

        regionText = findViewById(R.id.tv_region);
        // A stored region name is localized for display. With none stored, the name of the region
        // for the device's default country code is shown, and defaultRegion is also captured by
        // the submit listener as the fallback entry.
        String storedRegionName = PreferenceStore.getString("REGION_NAME");
        RegionEntry defaultRegion = PhoneNumberUtil.getRegionEntry(this, PhoneNumberUtil.getDefaultCountryCode(this));
        regionText.setText(StringUtils.isEmpty(storedRegionName) ? defaultRegion.getName() : PhoneNumberUtil.getLocalizedRegionName(storedRegionName, this));

        vendorText = findViewById(R.id.tv_vendor);
        String vendorName = PreferenceStore.getString("SERVER_NAME");
        // Counts as unset only when both stored values are empty, and only then does the vendor
        // label show the unselected text.
        isRegionUnset = StringUtils.isEmpty(vendorName) && StringUtils.isEmpty(storedRegionName);
        vendorText.setText(isRegionUnset ? getString(R.string.unselected) : vendorName);
        // This may overwrite the vendor label just set, replacing it with the default title when
        // the stored area_id is not "+86".
        updateVendorViews();

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new OnClickListenerDelegate(view -> onSubmitClick(defaultRegion, view)));

        findViewById(R.id.rl_select_region).setOnClickListener(new OnClickListenerDelegate(this));
        findViewById(R.id.rl_select_vendor).setOnClickListener(new OnClickListenerDelegate(this));

        // This runs after updateVendorViews, so a displayed region name other than the mainland
        // string disables the vendor row even if the stored area_id enabled it.
        if (!getString(R.string.chinese_mainland).equals(regionText.getText().toString())) {
            findViewById(R.id.rl_select_vendor).setClickable(false);
            findViewById(R.id.im_vendor_arrow).setVisibility(View.INVISIBLE);
        }

        // The top-right server settings button is set up only when server IP setting is enabled;
        // otherwise init ends here.
        if (!AreaUtil.isServerIpSettingEnabled()) {
            return;
        }

        ImageView ivSetServer = findViewById(R.id.iv_top_right);
        ivSetServer.setImageResource(R.drawable.ic_setting_server_ip);
        ivSetServer.setVisibility(View.VISIBLE);
        ivSetServer.setOnClickListener(this::openServerSettings);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Without data there is nothing to read, so only the base class sees the result.
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, null);
            return;
        }

        // The branch is chosen by resultCode, not requestCode. The labels change only when the
        // list screen replies with REGION_REQUEST_CODE or VENDOR_REQUEST_CODE as its result code.
        if (resultCode == REGION_REQUEST_CODE) {
            selectedRegion = data.getParcelableExtra(EXTRA_REGION);
            if (selectedRegion == null) {
                return;
            }
            regionText.setText(selectedRegion.getName());
            // Area code "86" turns the vendor row on and starts a model load, while any other area
            // disables the row. In both cases the vendor label is reset, so the earlier vendor
            // name is no longer shown.
            if ("86".equals(selectedRegion.getAreaCode())) {
                showWaitingScreen(true);
                migrateLoader.loadMigrateModels();
                findViewById(R.id.rl_select_vendor).setClickable(true);
                findViewById(R.id.im_vendor_arrow).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rl_select_vendor).setClickable(false);
                findViewById(R.id.im_vendor_arrow).setVisibility(View.INVISIBLE);
            }
            vendorText.setText(getString(R.string.title_default));
        } else if (resultCode == VENDOR_REQUEST_CODE) {
            // A vendor reply also carries a RegionEntry. It replaces selectedRegion, and its
            // server name becomes the vendor label.
            selectedRegion = data.getParcelableExtra(EXTRA_REGION);
            if (selectedRegion == null) {
                return;
            }
            findViewById(R.id.rl_select_vendor).setClickable(true);
            findViewById(R.id.im_vendor_arrow).setVisibility(View.VISIBLE);
            vendorText.setText(selectedRegion.getServerName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        // Debounce example: with lastClickTime 5000, a click at 5800 leaves an 800 ms gap, which
        // is at most 1000, so the click is dropped. A click at 6100 is accepted and becomes the
        // new lastClickTime.
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime <= 1000L) {
            return;
        }
        lastClickTime = clickTime;

        if (v.getId() == R.id.rl_select_region) {
            openRegionList();
        } else if (v.getId() == R.id.rl_select_vendor) {
            openVendorList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.applyActivityStyle(this);
    }

    @Override
    public void onLoadFailed() {
        dismissWaitingScreen();
    }

    @Override
    public void onLoadFinished() {
        dismissWaitingScreen();
    }

    @Override
    protected void setStatusBar(int color, boolean isLight, boolean matchParent) {
        // Ignores the color and matchParent it is given and always uses bg_gray with matchParent
        // true; only isLight passes through.
        super.setStatusBar(R.color.bg_gray, isLight, true);
    }

    private void openNextStep() {
        // With the isNeedGoToRegister extra set, registration by user name opens and this screen
        // stays open beneath it. Otherwise this screen closes.
        if (getIntent().getBooleanExtra("isNeedGoToRegister", false)) {
            startActivity(new Intent(this, RegisterByUserNameActivityV6.class));
        } else {
            finish();
        }
    }

    private void confirmRegion(final RegionEntry entry) {
        // A confirmation dialog appears only when the entry is not the current region and its
        // server IP differs from the stored SERVERIP. Before the dialog, temp_area_type is stored:
        // from AREA_TYPE_MAP by country code when the entry has no server name, else "CH".
        if (!isCurrentRegion(entry) && !authDelegate.getServerIp(entry.getCountryCode()).equals(PreferenceStore.getString("SERVERIP"))) {
            PreferenceStore.putString("temp_area_type",
                    StringUtils.isEmpty(entry.getServerName()) ? AreaTypes.AREA_TYPE_MAP.get(entry.getCountryCode()) : "CH");

            DialogHelper.showConfirmDialog(this, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    PreferenceStore.putBoolean("need_sign_privacy", true);
                    saveRegionAndQuery(entry);
                }
            }, true, true);
        } else {
            saveRegionAndQuery(entry);
        }
    }

    private boolean isCurrentRegion(final RegionEntry entry) {
        // An entry is current when it has a server name and its area code equals the stored
        // area_id with "+" removed; for example, a stored "+44" matches area code "44".
        return !StringUtils.isEmpty(entry.getServerName())
                && entry.getAreaCode().equals(PreferenceStore.getString("area_id").replace("+", ""));
    }

    private void openRegionList() {
        startActivityForResult(new Intent(this, RegionListActivityV6.class), REGION_REQUEST_CODE);
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    private void openVendorList() {
        // Cached models open the list at once. Otherwise a load starts behind the waiting screen,
        // and onMigrateModelsLoaded opens the list when the models arrive. The cast requires the
        // list to be an ArrayList at runtime.
        if (migrateModels != null && !migrateModels.isEmpty()) {
            dismissWaitingScreen();
            Intent intent = new Intent(this, VendorListActivity.class);
            intent.putParcelableArrayListExtra(EXTRA_MIGRATE_MODELS, (ArrayList<? extends Parcelable>) migrateModels);
            startActivityForResult(intent, VENDOR_REQUEST_CODE);
            overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
            return;
        }
        showWaitingScreen(true);
        migrateLoader.loadMigrateModels();
    }

    private void onMigrateModelsLoaded(final List<HwMigrateModel> models) {
        dismissWaitingScreen();
        // An empty result shows a failure toast and leaves migrateModels unchanged, so the next
        // vendor tap loads again.
        if (models.isEmpty()) {
            ToastUtil.show(this, getString(R.string.query_server_fail_tip));
            return;
        }

        // Resetting lastClickTime makes onClick ignore row taps for the next 1000 ms after the
        // list opens automatically.
        lastClickTime = System.currentTimeMillis();
        this.migrateModels = models;
        Intent intent = new Intent(this, VendorListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MIGRATE_MODELS, (ArrayList<? extends Parcelable>) models);
        startActivityForResult(intent, VENDOR_REQUEST_CODE);
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    private void onBackClick(final View view) {
        finish();
    }

    /**
     * entry is the default region captured in init, not selectedRegion; submitRegion uses
     * selectedRegion first whenever it is set.
     */
    private void onSubmitClick(final RegionEntry entry, final View view) {
        submitRegion(entry);
    }

    private void openServerSettings(final View view) {
        Intent intent = new Intent(this, SettingServerIpActivity.class);
        // Forwards this screen's isNeedGoToRegister flag so the server settings screen receives
        // the same value.
        intent.putExtra("isNeedGoToRegister", getIntent().getBooleanExtra("isNeedGoToRegister", false));
        startActivity(intent);
    }

    /**
     * Auto-login is switched on before any branch. A chosen region with area code "86" and no
     * server name still needs a vendor, so the vendor list opens, and every other chosen region
     * goes to confirmRegion. With nothing chosen and nothing stored, the fallback entry decides:
     * area "86" opens the vendor list, an unknown name opens the region list, and anything else is
     * confirmed. With nothing chosen but values stored, the flow moves on without saving.
     */
    private void submitRegion(final RegionEntry fallbackEntry) {
        BaseApplication.getInstance().setAutoLogin(true);
        if (selectedRegion != null) {
            if ("86".equals(selectedRegion.getAreaCode()) && StringUtils.isEmpty(selectedRegion.getServerName())) {
                openVendorList();
            } else {
                confirmRegion(selectedRegion);
            }
        } else if (isRegionUnset) {
            if ("86".equals(fallbackEntry.getAreaCode())) {
                openVendorList();
            } else if (getString(R.string.str_unknown).equals(fallbackEntry.getName())) {
                openRegionList();
            } else {
                confirmRegion(fallbackEntry);
            }
        } else {
            openNextStep();
        }
    }

    private void saveRegionAndQuery(final RegionEntry entry) {
        showWaitingScreen(true);
        Logger.info(TAG, "save selected server");
        authDelegate.saveRegion(entry, new CallbackUtil.ResultCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult param) {
                // Cloud features are queried only after the region save calls back, and this path
                // does not read the auth result.
                CloudFeatureUtil.fetchCloudFeatureWithoutLogin(new GetCloudFeatureParam(), new Callback<Map<String, String>>() {
                    @Override
                    public void handle(Map<String, String> data) {
                        dismissWaitingScreen();
                        openNextStep();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "query cloud feature failed", exception);
                        // An untrusted-certificate error keeps the user on this screen; every
                        // other failure still moves on to the next step.
                        if ("Untrusted Certificates".equals(exception.getErrorCode())) {
                            return;
                        }
                        openNextStep();
                    }
                });
            }
        });
    }

    private void updateVendorViews() {
        // The vendor row is usable only when the stored area_id is exactly "+86". Otherwise the
        // row is disabled and the vendor label is reset to the default title.
        if ("+86".equals(PreferenceStore.getString("area_id"))) {
            findViewById(R.id.rl_select_vendor).setClickable(true);
            findViewById(R.id.im_vendor_arrow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_select_vendor).setClickable(false);
            findViewById(R.id.im_vendor_arrow).setVisibility(View.INVISIBLE);
            vendorText.setText(getString(R.string.title_default));
        }
    }
}
