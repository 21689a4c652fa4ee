/*
 * Shows a gateway's optical-module readings on one screen: the upstream PON module's Tx/Rx power,
 * voltage, current and temperature, and a list of LAN PON ports. Two asynchronous chains run side
 * by side. One goes from system info to uplink info and fills the upstream list. The other queries
 * LAN PON physical info and fills the per-port list. Each chain calls dismissLoading exactly once
 * when it ends; that method counts completions and refreshes the "not supported" view from two
 * shared flags. Every reading becomes an OpticalModule row with display text, label, a color code
 * (2 in range, 1 otherwise) and an icon.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.tools.OpticalModuleUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.PONPhysicalInfoPortStateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.module.ont.adapter.OpticalModuleAdapter;
import com.huawei.netopen.module.ont.adapter.PonModuleAdapter;
import com.huawei.netopen.module.ont.entry.OpticalModule;
import com.huawei.netopen.module.ont.entry.PonModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SensitiveLogger;

/**
 * Activity of OpticalModuleActivity
 *
 */
public class OpticalModuleActivity extends UIActivity {
    /**
     * Placeholder text shown in place of a reading that is empty or reported as STR_INF.
     */
    private static final String STR_LINE = "--";

    /**
     * A power value equal to this string is treated as missing and rendered as STR_LINE.
     */
    private static final String STR_INF = "-inf";

    private static final String TAG = "OpticalModuleActivity";

    /**
     * Number of request chains that have finished since requestOpticalModuleInfo last reset it;
     * the waiting screen is dismissed once it reaches 2.
     */
    private int mExecutionCount;

    private TextView mTvOpticalModule;

    private ListView mOptModule;

    private LinearLayout mTvNotSupport;

    private ListView mPonOptModule;

    /**
     * Both availability flags start true, so the "not supported" view stays hidden until each
     * chain has finished without data.
     */
    private boolean isHaveOpticalInfo = true;

    private boolean isHavePonOpticalInfo = true;

    /**
     * Gateway MAC read from preferences in init; every SDK query in this class is keyed by it.
     */
    private String mMac;

    /**
     * Maps a good/bad verdict to the color code stored in each row: 2 when the condition holds, 1
     * otherwise.
     */
    private int getValueColor(boolean conditionIsGood) {
        if (conditionIsGood) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Range check is inclusive at both ends, e.g. min -10, max 85: value 85 gives 2, 85.1 gives 1.
     */
    private int getValueColor(double min, double max, double value) {
        return getValueColor(value >= min && value <= max);
    }

    /**
     * Reveals the header and list that initViews hid, then binds five rows in a fixed order: Tx
     * power, Rx power, voltage, bias current, temperature.
     */
    private void addOpticalModuleInfo(final PonInformation ponInformation) {
        mTvOpticalModule.setVisibility(View.VISIBLE);
        mOptModule.setVisibility(View.VISIBLE);
        List<OpticalModule> moduleItems = new ArrayList<>();
        moduleItems.add(conversionTxPower(ponInformation.getTxPower(),
                ponInformation.getTxPowerMin(), ponInformation.getTxPowerMax()));

        moduleItems.add(conversionRxPower(ponInformation.getRxPower(),
                ponInformation.getRxPowerMin(), ponInformation.getRxPowerMax()));

        moduleItems.add(conversionSupplyVoltage(ponInformation.getVottage()));
        moduleItems.add(conversionBiasCurrent(ponInformation.getCurrent()));
        moduleItems.add(conversionTransceiverTemperature(ponInformation.getTemperature()));

        OpticalModuleAdapter opticalModuleAdapter = new OpticalModuleAdapter(this, moduleItems);
        mOptModule.setAdapter(opticalModuleAdapter);
    }

    /**
     * Builds one PonModule per returned port, each holding six rows in order: port state, laser
     * state, Tx power, voltage, current, temperature, plus the port index and mode.
     */
    private void addPonOpticalModuleInfo(final List<LanPONPhysicalInfo> lanPONPhysicalInfos) {
        mPonOptModule.setVisibility(View.VISIBLE);
        List<PonModule> moduleItems = new ArrayList<>();
        for (LanPONPhysicalInfo lanPONPhysicalInfo : lanPONPhysicalInfos) {
            List<OpticalModule> items = new ArrayList<>();
            PONPhysicalInfoPortStateType state = lanPONPhysicalInfo.getPortState();
            // A null port state becomes an empty string, which conversionPortStateString renders
            // as unknown with the bad color.
            String stateStr = state == null ? "" : state.name();

            items.add(conversionPortStateString(stateStr));
            items.add(conversionLaserStateString(lanPONPhysicalInfo.getLaserState()));
            items.add(conversionOnt866TxPower(lanPONPhysicalInfo.getTxPower(),
                    lanPONPhysicalInfo.getTxPowerMin(), lanPONPhysicalInfo.getTxPowerMax()));
            items.add(conversionSupplyVoltage(lanPONPhysicalInfo.getVottage()));
            items.add(conversionBiasCurrent(lanPONPhysicalInfo.getCurrent()));
            items.add(conversionTransceiverTemperature(lanPONPhysicalInfo.getTemperature()));
            PonModule ponModule = new PonModule(lanPONPhysicalInfo.getPortIndex(), items,
                    lanPONPhysicalInfo.getMode());

            moduleItems.add(ponModule);
        }
        PonModuleAdapter ponModuleAdapter = new PonModuleAdapter(this, moduleItems);
        mPonOptModule.setAdapter(ponModuleAdapter);
    }

    /**
     * Empty input shows STR_LINE with the bad color; otherwise the text is the raw value plus the
     * mA unit, colored by the 0 to 90 range, e.g. "95" gives 1.
     */
    private OpticalModule conversionBiasCurrent(String value) {
        if (TextUtils.isEmpty(value)) {
            return new OpticalModule(STR_LINE, getString(R.string.working_current), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.working_current));
        } else {
            return new OpticalModule(value + getString(R.string.flow_unit_mA), getString(R.string.working_current),
                    getValueColor(0, 90, Double.parseDouble(value)),
                    OpticalModuleUtils.getOptIcon(R.string.working_current));
        }
    }

    /**
     * "Normal" is the only state colored good; "Fail" and any other text, including null, get the
     * bad color, with different labels.
     */
    private OpticalModule conversionLaserStateString(String state) {
        if ("Normal".equals(state)) {
            return new OpticalModule(getString(R.string.normal), getString(R.string.pon_laser_state), getValueColor(true),
                    OpticalModuleUtils.getOptIcon(R.string.pon_laser_state));
        } else if ("Fail".equals(state)) {
            return new OpticalModule(getString(R.string.failed), getString(R.string.pon_laser_state), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.pon_laser_state));
        } else {
            return new OpticalModule(getString(R.string.str_unknown), getString(R.string.pon_laser_state), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.pon_laser_state));
        }
    }

    /**
     * Same shape as conversionTxPower, but the limits and value fall back to the ONT866 constants
     * from OpticalModuleUtils rather than fixed literals.
     */
    private OpticalModule conversionOnt866TxPower(String value, String lowLimit, String upLimit) {
        if (STR_INF.equals(value) || TextUtils.isEmpty(value)) {
            return new OpticalModule(STR_LINE, getString(R.string.tx_optical_power), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.tx_optical_power));
        } else {
            int optionalPowerColor = getValueColor(
                    OpticalModuleUtils.getSafeFormatData(lowLimit, OpticalModuleUtils.ONT866_TX_POWER_MIN_VALUE),
                    OpticalModuleUtils.getSafeFormatData(upLimit, OpticalModuleUtils.ONT866_TX_POWER_MAX_VALUE),
                    OpticalModuleUtils.getSafeFormatData(value, OpticalModuleUtils.ONT866_TX_POWER_DEF_VALUE));
            return new OpticalModule(value + getString(R.string.unit_dBm), getString(R.string.tx_optical_power),
                    optionalPowerColor, OpticalModuleUtils.getOptIcon(R.string.tx_optical_power));
        }
    }

    /**
     * Only "ON" counts as good; "OFF" shows offline, and anything else, including the empty string
     * for a null state, shows unknown; both use the bad color.
     */
    private OpticalModule conversionPortStateString(String state) {
        if ("ON".equals(state)) {
            return new OpticalModule(getString(R.string.online), getString(R.string.pon_port_state), getValueColor(true),
                    OpticalModuleUtils.getOptIcon(R.string.pon_port_state));
        } else if ("OFF".equals(state)) {
            return new OpticalModule(getString(R.string.offline), getString(R.string.pon_port_state), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.pon_port_state));
        } else {
            return new OpticalModule(getString(R.string.str_unknown), getString(R.string.pon_port_state), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.pon_port_state));
        }
    }

    /**
     * The displayed text keeps the raw string; only the color uses parsed numbers, with -27.0 and
     * -8.0 passed as defaults for the limits and 0.0 for the value. If the limits resolve to -27
     * and -8, "-20" gives 2 and "-30" gives 1.
     */
    private OpticalModule conversionRxPower(String value, String lowLimit, String upLimit) {
        if (STR_INF.equals(value) || TextUtils.isEmpty(value)) {
            return new OpticalModule(STR_LINE, getString(R.string.dx_optical_power), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.dx_optical_power));
        } else {
            int optionalPowerColor = getValueColor(
                    OpticalModuleUtils.getSafeFormatData(lowLimit, -27.0),
                    OpticalModuleUtils.getSafeFormatData(upLimit, -8.0),
                    OpticalModuleUtils.getSafeFormatData(value, 0.0));
            return new OpticalModule(value + getString(R.string.unit_dBm), getString(R.string.dx_optical_power),
                    optionalPowerColor, OpticalModuleUtils.getOptIcon(R.string.dx_optical_power));
        }
    }

    /**
     * The input is scaled by 1000 before display and range check, so the unit shown is mV; the
     * double concatenation keeps a decimal, e.g. "3.3" shows "3300.0" plus the unit and gets color
     * 2 within 3100 to 3500.
     */
    private OpticalModule conversionSupplyVoltage(String worvoltage) {
        if (TextUtils.isEmpty(worvoltage)) {
            return new OpticalModule(STR_LINE, getString(R.string.operating_voltage), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.operating_voltage));
        } else {
            double voltageValue = Double.parseDouble(worvoltage) * 1000;
            return new OpticalModule(voltageValue + getString(R.string.flow_unit_mV), getString(R.string.operating_voltage),
                    getValueColor(3100, 3500, voltageValue),
                    OpticalModuleUtils.getOptIcon(R.string.operating_voltage));
        }
    }

    /**
     * Colored against -10 to 85 inclusive, e.g. "40" gives 2 and "90" gives 1; empty input shows
     * STR_LINE with the bad color.
     */
    private OpticalModule conversionTransceiverTemperature(String temperature) {
        if (TextUtils.isEmpty(temperature)) {
            return new OpticalModule(STR_LINE, getString(R.string.temperature), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.temperature));
        } else {
            return new OpticalModule(temperature + getString(R.string.flow_speed_temperature), getString(R.string.temperature),
                    getValueColor(-10, 85, Double.valueOf(temperature)),
                    OpticalModuleUtils.getOptIcon(R.string.temperature));
        }
    }

    /**
     * "-inf" or empty shows STR_LINE with the bad color; otherwise the color is checked against
     * limits with 0.5 and 5.0 passed as defaults, so "2.1" against those gives 2.
     */
    private OpticalModule conversionTxPower(String value, String lowLimit, String upLimit) {
        if (STR_INF.equals(value) || TextUtils.isEmpty(value)) {
            return new OpticalModule(STR_LINE, getString(R.string.tx_optical_power), getValueColor(false),
                    OpticalModuleUtils.getOptIcon(R.string.tx_optical_power));
        } else {
            int optionalPowerColor = getValueColor(
                    OpticalModuleUtils.getSafeFormatData(lowLimit, 0.5),
                    OpticalModuleUtils.getSafeFormatData(upLimit, 5.0),
                    OpticalModuleUtils.getSafeFormatData(value, OpticalModuleUtils.TX_POWER_DEF_VALUE));
            return new OpticalModule(value + getString(R.string.unit_dBm), getString(R.string.tx_optical_power), optionalPowerColor,
                    OpticalModuleUtils.getOptIcon(R.string.tx_optical_power));
        }
    }

    /**
     * Synchronized with requestOpticalModuleInfo because both chains' callbacks reach this method
     * and share the counter.
     */
    private synchronized void dismissLoading() {
        mExecutionCount++;
        // Uses >= rather than == so any later call still dismisses rather than leaving the screen
        // up.
        if (mExecutionCount >= 2) {
            dismissWaitingScreen();
        }
        // Runs on every completion, not only the last, so the view reflects whichever flags are
        // final so far; a still-pending chain keeps its flag true and the view hidden.
        setNoSupport();
    }

    /**
     * The layout must be bound before requestOpticalModuleInfo, because the callbacks write into
     * these views.
     */
    private void initViews() {
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(com.huawei.netopen.module.ont.R.string.optical_module_information);
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());

        mTvOpticalModule = findViewById(com.huawei.netopen.module.ont.R.id.tv_optical_module);
        mOptModule = findViewById(com.huawei.netopen.module.ont.R.id.gv_optocal_module);
        mPonOptModule = findViewById(com.huawei.netopen.module.ont.R.id.pon_module);
        // The three data views stay hidden until their data arrives, so a failed chain leaves its
        // section invisible.
        mTvOpticalModule.setVisibility(View.GONE);
        mOptModule.setVisibility(View.GONE);
        mPonOptModule.setVisibility(View.GONE);
        mTvNotSupport = findViewById(com.huawei.netopen.module.ont.R.id.tv_ont_support);

        // Shown before the requests start; it is removed only after both chains report through
        // dismissLoading.
        showWaitingScreen();
        requestOpticalModuleInfo();
    }

    /**
     * Accepts the module if at least one of the five readings is non-null. Empty strings still
     * pass here and are later shown as STR_LINE.
     */
    private boolean isValidData(PonInformation ponInforms) {
        if (ponInforms == null) {
            return false;
        }
        String[] params = new String[]{ponInforms.getCurrent(), ponInforms.getRxPower(), ponInforms.getTemperature(),
                ponInforms.getTxPower(), ponInforms.getVottage()};

        // 如果全为空 则返回错误
        for (String param : params) {
            if (param != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Extended query with an empty port list; its handling matches the basic query in
     * queryLanPonPhysicalInfo apart from the log message.
     */
    private void queryLanPONEx() {
        ModuleFactory.getSDKService().queryLanPONPhysicalInfoEx(mMac,
                Collections.emptyList(), new Callback<List<LanPONPhysicalInfo>>() {
                    @Override
                    public void handle(List<LanPONPhysicalInfo> lanPonInfo) {
                        // A null or empty list marks PON info as absent, so no list is bound and
                        // the section stays hidden.
                        if (lanPonInfo == null || lanPonInfo.isEmpty()) {
                            isHavePonOpticalInfo = false;
                        } else {
                            isHavePonOpticalInfo = true;
                            addPonOpticalModuleInfo(lanPonInfo);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void exception(ActionException e) {
                        isHavePonOpticalInfo = false;
                        dismissLoading();
                        SensitiveLogger.errorWithThrowable(TAG, "queryLanPONPhysicalInfoEx failed=%s", e);
                    }
                });
    }

    /**
     * Uses the extended query only when all three checks pass: device feature capability,
     * AppIdUtil.isWefttrApp(), and cloud support for the extended command. Otherwise it falls back
     * to the basic query.
     */
    private void queryLanPonPhysicalInfo() {
        if (FeatureCapability.getInstance()
                .isSupportFeatureCapability("SUPPORT_COMBO_DOWN_PON")
                && AppIdUtil.isWefttrApp()
                && CloudFeatureUtil.isCloudSupportCmd("GET_LAN_PON_PHYSICAL_INFO_EX")) {
            queryLanPONEx();
            return;
        }
        // The basic query asks for port 1 only.
        List<Integer> ponPortIds = new ArrayList<>(Collections.singletonList(1));
        ModuleFactory.getSDKService()
                .queryLanPONPhysicalInfo(mMac, ponPortIds, new Callback<List<LanPONPhysicalInfo>>() {
                    @Override
                    public void handle(List<LanPONPhysicalInfo> lanPonInfo) {
                        if (lanPonInfo == null || lanPonInfo.isEmpty()) {
                            isHavePonOpticalInfo = false;
                        } else {
                            isHavePonOpticalInfo = true;
                            addPonOpticalModuleInfo(lanPonInfo);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void exception(ActionException e) {
                        isHavePonOpticalInfo = false;
                        dismissLoading();
                        SensitiveLogger.errorWithThrowable(TAG, "getLanPONPhysicalInfo failed=%s", e);
                    }
                });
    }

    /**
     * First step of the uplink chain; it either hands off to requestUplinkInfo or ends the chain
     * itself, so dismissLoading is called once either way.
     */
    private void querySystemInfo() {
        ModuleFactory.getSDKService().getSystemInfo(mMac, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                // Only fiber-access devices have an uplink optical module; their product class is
                // saved before the uplink query, and other devices mark upstream info absent.
                if (DeviceUtil.isFiberAccess(systemInfo)) {
                    DeviceUtil.saveOntInfo(mMac, systemInfo.getProductClass());
                    requestUplinkInfo();
                } else {
                    isHaveOpticalInfo = false;
                    dismissLoading();
                }
            }

            @Override
            public void exception(ActionException e) {
                isHaveOpticalInfo = false;
                dismissLoading();
                SensitiveLogger.errorWithThrowable(TAG, "Failed to getSystemInfo=%s ", e);
            }
        });
    }

    /**
     * Starts both chains; their callbacks arrive asynchronously and each ends in one
     * dismissLoading call.
     */
    private synchronized void requestOpticalModuleInfo() {
        // Reset before launching so this round's two completions are counted from zero.
        mExecutionCount = 0;

        querySystemInfo();
        queryLanPonPhysicalInfo();
    }

    /**
     * Last step of the uplink chain; each outcome sets isHaveOpticalInfo and then calls
     * dismissLoading once.
     */
    private void requestUplinkInfo() {
        ModuleFactory.getSDKService().getUplinkInfo(mMac, new Callback<UpLinkInfo>() {
            @Override
            public void handle(UpLinkInfo upLinkInfo) {
                // Treated as no data when the response is null or isValidData rejects its optical
                // module.
                if (upLinkInfo == null || !isValidData(upLinkInfo.getOpticalModule())) {
                    isHaveOpticalInfo = false;
                } else {
                    isHaveOpticalInfo = true;
                    addOpticalModuleInfo(upLinkInfo.getOpticalModule());
                }
                dismissLoading();
            }

            @Override
            public void exception(ActionException e) {
                isHaveOpticalInfo = false;
                dismissLoading();
                SensitiveLogger.errorWithThrowable(TAG, "getUplinkInfo failed=%s", e);
            }
        });
    }

    /**
     * Posted to the UI thread because it changes a view and is reached from SDK callbacks.
     */
    private void setNoSupport() {
        runOnUiThread(() -> {
            // The view appears only when both sources reported no data; one source with data is
            // enough to hide it.
            if (!isHaveOpticalInfo && !isHavePonOpticalInfo) {
                mTvNotSupport.setVisibility(View.VISIBLE);
            } else {
                mTvNotSupport.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.ont.R.layout.activity_optical_module;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read before initViews because initViews starts the requests that use mMac.
        mMac = AppSharedPreferences.getString("mac");
        initViews();
    }

    /**
     * Ignores the passed color and window-fit flag, always using the gray gateway background and
     * fitting system windows.
     */
    @Override
    protected void setStatusBar(int color, boolean isInverse, boolean isFitsSystemWindows) {
        super.setStatusBar(R.color.bg_gray_gateway, isInverse, true);
    }

}
