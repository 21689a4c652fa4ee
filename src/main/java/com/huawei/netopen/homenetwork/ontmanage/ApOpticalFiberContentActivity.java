/*
 * Shows a read-only list of optical link details for one access point port. init reads the "apMac"
 * and "connectType" extras, binds the list view and title bar, then asks the SDK service for
 * details of the port number parsed from connectType. On success the callback picks the entry
 * whose port index matches, fills the shared details list through populateDetails and
 * addPowerDetails, and attaches a CommonDetailAdapter. On failure it shows a toast. The waiting
 * screen shown before the request is dismissed in both callbacks and again in onDestroy.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.ont.entry.DetailContent;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.huawei.netopen.module.ont.adapter.CommonDetailAdapter;
import unnamed.SessionManager;

public class ApOpticalFiberContentActivity extends UIActivity {
    private static final String logTag = ApOpticalFiberContentActivity.class.getSimpleName();

    private static final String ponType = "PON";

    private String apMac;

    private String connectType;

    private CommonDetailAdapter adapter;

    /**
     * Rows for the list view, filled by populateDetails and handed to the adapter in the success
     * callback.
     */
    private final List<DetailContent> details = new ArrayList<>();

    private ListView listView;

    /**
     * Maps the config-state value to a label resource by exact, case-sensitive match. Null or any
     * other value, such as "Config", falls through to str_unknown.
     */
    private int getConfigStateRes(String configState) {
        if ("initial".equals(configState)) {
            return R.string.initial_state;
        } else if ("config".equals(configState)) {
            return R.string.configuring;
        } else if ("normal".equals(configState)) {
            return R.string.normal;
        } else if ("failed".equals(configState)) {
            return R.string.failed;
        }
        return R.string.str_unknown;
    }

    /**
     * Same scheme as getConfigStateRes. Only "initial", "mismatch" and "match" map to labels; null
     * or anything else gives str_unknown.
     */
    private int getMatchStateRes(String matchState) {
        if ("initial".equals(matchState)) {
            return R.string.initial_state;
        } else if ("mismatch".equals(matchState)) {
            return R.string.mismatch;
        } else if ("match".equals(matchState)) {
            return R.string.match;
        }
        return R.string.str_unknown;
    }

    /**
     * Appends rows in display order, so the order of these calls is the order on screen. Each
     * state row shows empty text when its state object is null.
     */
    private void populateDetails(LanEdgeOntInfo ontInfo) {
        details.add(new DetailContent(getString(R.string.ap_more_info_port_index), ontInfo.getPortIndex()));
        details.add(new DetailContent(getString(R.string.ap_more_info_ONT_ID), ontInfo.getOntId()));
        details.add(new DetailContent(getString(R.string.ap_more_info_SN), ontInfo.getSn()));
        if (ontInfo.getRunState() == null) {
            details.add(new DetailContent(getString(R.string.ap_more_info_run_state), ""));
        } else {
            // The run state is lower-cased with an English locale, so "ONLINE" and "Online" both
            // show online. Any other value shows offline.
            details.add(new DetailContent(getString(R.string.ap_more_info_run_state),
                getString("online".equals(ontInfo.getRunState().getValue().toLowerCase(Locale.ENGLISH))
                    ? R.string.online : R.string.offline)));
        }

        if (ontInfo.getConfigState() == null) {
            details.add(new DetailContent(getString(R.string.ap_more_info_config_state), ""));
        } else {
            details.add(new DetailContent(getString(R.string.ap_more_info_config_state),
                getString(getConfigStateRes(ontInfo.getConfigState().getValue()))));
        }
        if (ontInfo.getMatchState() == null) {
            details.add(new DetailContent(getString(R.string.ap_more_info_match_state), ""));
        } else {
            details.add(new DetailContent(getString(R.string.ap_more_info_match_state),
                getString(getMatchStateRes(ontInfo.getMatchState().getValue()))));
        }
        // Distances are shown as the raw getter value with "m" appended, and usages with "%"
        // appended.
        details.add(new DetailContent(getString(R.string.ap_more_info_ONT_distance), ontInfo.getOntDistance() + "m"));
        details.add(
            new DetailContent(getString(R.string.ap_more_info_ONT_last_distance), ontInfo.getOntLastDistance() + "m"));
        details.add(new DetailContent(getString(R.string.ap_more_info_last_down_cause),
                getLastDownCauseText(ontInfo.getLastDownCause())));
        // Timestamps are converted from UTC to local time by FormatTimeUtil before display.
        details.add(
            new DetailContent(getString(R.string.ap_more_info_last_up_time), FormatTimeUtil.utcToLocalTime(ontInfo.getLastUpTime())));
        details.add(new DetailContent(getString(R.string.ap_more_info_last_down_time),
            FormatTimeUtil.utcToLocalTime(ontInfo.getLastDownTime())));
        details.add(new DetailContent(getString(R.string.ap_more_info_last_dying_gasp_time),
            FormatTimeUtil.utcToLocalTime(ontInfo.getLastDyingGaspTime())));
        details.add(new DetailContent(getString(R.string.memory_usage), ontInfo.getMemoryOccupation() + "%"));
        details.add(new DetailContent(getString(R.string.cpu_usage), ontInfo.getCpuOccupation() + "%"));
        details.add(new DetailContent(getString(R.string.ap_more_info_CPU_temperature), ontInfo.getCpuTemperature() + "℃"));
        addPowerDetails(ontInfo);
    }

    /**
     * Each power row gets a third flag from VersionCompareUtil.isValueOverRange. It is given the
     * reading, the device's min and max, and fixed bounds: 0.5 and 5.0 for transmit, -27.0 and
     * -8.0 dBm for receive.
     */
    private void addPowerDetails(LanEdgeOntInfo ontInfo) {
        details.add(new DetailContent(getString(R.string.tx_optical_power), ontInfo.getTxPower() + getString(R.string.unit_dBm),
            VersionCompareUtil.isValueOverRange(ontInfo.getTxPower(), ontInfo.getTxPowerMin(), 0.5, ontInfo.getTxPowerMax(), 5.0)));
        details.add(new DetailContent(getString(R.string.dx_optical_power), ontInfo.getRxPower() + getString(R.string.unit_dBm),
            VersionCompareUtil.isValueOverRange(ontInfo.getRxPower(), ontInfo.getRxPowerMin(), -27.0, ontInfo.getRxPowerMax(), -8.0)));
    }

    /**
     * Resolves the cause through a string resource named at runtime. For example, cause "LOS"
     * looks up last_down_LOS. If no such resource exists, the raw value is shown; an empty or null
     * cause shows "--".
     */
    private String getLastDownCauseText(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        String resName = "last_down_" + value;
        int resId = getResources().getIdentifier(resName, "string", getPackageName());
        return resId != 0 ? getString(resId) : value;
    }

    private void requestOntInfo() {
        // Without an apMac no request is made, so the list stays empty.
        if (apMac == null) {
            return;
        }
        String sessionId = SessionManager.getInstance().getSessionId();
        Logger.debug(logTag, " mConnectType = %s", connectType);
        // Everything after the first three characters of connectType is parsed as the port index,
        // so "PON2" gives 2. connectType must therefore have at least three characters.
        int portIndex = StringUtils.stringToInt(connectType.substring(3));
        // The SDK call takes an ArrayList of port indices, here holding just the one port.
        ArrayList<Integer> portIndexList = new ArrayList<>(Collections.singletonList(portIndex));
        showWaitingScreen();
        ModuleFactory.getSDKService().getLanEdgeOntInfo(sessionId, portIndexList, new Callback<List<LanEdgeOntInfo>>() {
            @Override
            public void handle(List<LanEdgeOntInfo> result) {
                // Only the first entry whose port index matches is shown. With no match or an
                // empty result the list stays empty, but the waiting screen is still dismissed.
                if (null != result && !result.isEmpty()) {
                    for (LanEdgeOntInfo each : result) {
                        if (null != each && portIndex == StringUtils.stringToInt(each.getPortIndex())) {
                            populateDetails(each);
                            // The adapter is built after populateDetails so that it sees the
                            // filled list.
                            adapter = new CommonDetailAdapter(ApOpticalFiberContentActivity.this, details);
                            listView.setAdapter(adapter);
                            break;
                        }
                    }
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                // The toast text is looked up from the exception's error code.
                ToastUtil.show(ApOpticalFiberContentActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    private void initViews() {
        listView = findViewById(R.id.lv_optical_fiber_access_content);
        // The top-left button closes the screen.
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.more_details);
    }

    private void onTopLeftClick(View v) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_optical_fiber_content;
    }

    @Override
    protected void init(Bundle bundle) {
        // The extras must be read and the views bound before requestOntInfo, because the request
        // parses connectType and its callback uses listView.
        apMac = getIntent().getStringExtra("apMac");
        connectType = getIntent().getStringExtra("connectType");
        initViews();
        requestOntInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the waiting screen again in case the activity closes while the request is
        // still pending.
        dismissWaitingScreen();
    }
}
