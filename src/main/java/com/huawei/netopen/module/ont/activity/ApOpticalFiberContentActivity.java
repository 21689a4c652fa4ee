/*
 * Shows a detail list for the optical link of one AP attached to a gateway PON port. The intent
 * supplies the AP MAC and a connect type made of "PON" followed by a port number. init builds the
 * title bar and then requests edge ONT info for that single port, choosing the SDK call by two
 * capability checks. The shared callback either picks the entry whose MAC and port index match or
 * falls back to an empty LanEdgeOntInfo. loadData turns the chosen entry into label/value rows via
 * dealData and fillOpticalData and binds them through CommonDetailAdapter.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.OpticalModuleUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.CommonDetailAdapter;
import com.huawei.netopen.module.ont.entry.DetailContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ApOpticalFiberContentActivity extends UIActivity
{
    private static final String TAG = ApOpticalFiberContentActivity.class.getSimpleName();

    /**
     * Only the length of this prefix is used, to cut it off mConnectType before parsing the port
     * number.
     */
    private static final String STR_PON = "PON";

    private ListView lvOpticalFiberContentView;

    /**
     * Rows shown by the list view; loadData appends to it and nothing clears it, so it is filled
     * once per request.
     */
    private final List<DetailContent> opticalContentLists = new ArrayList<>();

    private CommonDetailAdapter mAdapter;

    /** mac 地址 */
    private String mApMac;

    /** 上联端口 */
    private String mConnectType;

    /**
     * Assigned just before the SDK request is issued, so the callback can tell whether the data
     * came from the optimized call and needs OpticalModuleUtils post-processing.
     */
    private boolean isLoadEdgeInfoOptimze;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_ap_optical_fiber_content;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // initData returns early when this extra is null; mConnectType is used without a null
        // check.
        mApMac = getIntent().getStringExtra("apMac");
        mConnectType = getIntent().getStringExtra("connectType");
        // Views must exist first, because initData's callbacks call loadData, which sets the
        // adapter on lvOpticalFiberContentView.
        initViews();
        initData();
    }

    /**
     * Maps a config state string to a string resource id, e.g. "failed" gives the failed text; any
     * other value, null included, gives the unknown text because equals is called on the literal.
     */
    private int conversionConfigString(String configString)
    {
        if ("initial".equals(configString))
        {
            return R.string.initial_state;
        }
        else if ("config".equals(configString))
        {
            return com.huawei.netopen.common.R.string.configuring;
        }
        else if ("normal".equals(configString))
        {
            return com.huawei.netopen.common.R.string.normal;
        }
        else if ("failed".equals(configString))
        {
            return com.huawei.netopen.common.R.string.failed;
        }
        else
        {
            return com.huawei.netopen.common.R.string.str_unknown;
        }
    }

    /**
     * Same mapping for the match state: "initial", "mismatch" and "match" are exact matches, and
     * anything else or null gives the unknown text.
     */
    private int conversionMatchString(String matchString)
    {
        if ("initial".equals(matchString))
        {
            return R.string.initial_state;
        }
        else if ("mismatch".equals(matchString))
        {
            return R.string.mismatch;
        }
        else if ("match".equals(matchString))
        {
            return R.string.match;
        }
        else
        {
            return com.huawei.netopen.common.R.string.str_unknown;
        }
    }

    /**
     * Appends rows in display order: identity fields, run/config/match states, distances, last
     * down cause and times, memory and CPU usage, CPU temperature, then the two optical power
     * rows. A missing state object shows "--"; numbers are joined with their unit, so a distance
     * of 1200 shows "1200m".
     */
    private void dealData(LanEdgeOntInfo itemContent)
    {
        opticalContentLists.add(
                new DetailContent(getString(R.string.ap_more_info_port_index), itemContent.getPortIndex()));
        opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_ONT_ID), itemContent.getOntId()));
        opticalContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.ap_more_info_SN),
                itemContent.getSn()));
        if (itemContent.getRunState() == null)
        {
            opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_run_state), "--"));
        }
        else
        {
            // The value is lowercased with the English locale, so "Online" or "ONLINE" shows the
            // online text; every other value shows offline.
            opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_run_state),
                    "online".equals(itemContent.getRunState().getValue().toLowerCase(Locale.ENGLISH)) ? getString(
                            com.huawei.netopen.common.R.string.online)
                            : getString(com.huawei.netopen.common.R.string.offline)));
        }
        if (itemContent.getConfigState() == null)
        {
            opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_config_state), "--"));
        }
        else
        {
            opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_config_state),
                    getString(conversionConfigString(itemContent.getConfigState().getValue()))));
        }

        if (itemContent.getMatchState() == null)
        {
            opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_match_state), "--"));
        }
        else
        {
            opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_match_state),
                    getString(conversionMatchString(itemContent.getMatchState().getValue()))));
        }
        opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_ONT_distance),
                itemContent.getOntDistance() + "m"));
        opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_ONT_last_distance),
                itemContent.getOntLastDistance() + "m"));
        opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_last_down_cause),
                getLastDownCauseString(itemContent.getLastDownCause())));
        opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_last_up_time),
                FormatTimeUtil.utcToLocalTime(itemContent.getLastUpTime())));
        opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_last_down_time),
                FormatTimeUtil.utcToLocalTime(itemContent.getLastDownTime())));
        opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_last_dying_gasp_time),
                FormatTimeUtil.utcToLocalTime(itemContent.getLastDyingGaspTime())));
        opticalContentLists.add(new DetailContent(getString(R.string.memory_usage),
                itemContent.getMemoryOccupation() + "%"));
        opticalContentLists.add(new DetailContent(getString(R.string.cpu_usage),
                itemContent.getCpuOccupation() + "%"));
        opticalContentLists.add(new DetailContent(getString(R.string.ap_more_info_CPU_temperature),
                itemContent.getCpuTemperature() + "℃"));
        fillOpticalData(itemContent);
    }

    /**
     * Each power row gets a third value from VersionCompareUtil.isValueOverRange, built from the
     * reading, the device's min and max and fixed fallback bounds: 0.5 and 5.0 for transmit, -27.0
     * and -8.0 for receive. Both rows are labelled in dBm.
     */
    private void fillOpticalData(LanEdgeOntInfo itemContent)
    {
        opticalContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.tx_optical_power),
                itemContent.getTxPower() + getString(com.huawei.netopen.common.R.string.unit_dBm),
                VersionCompareUtil.isValueOverRange(
                itemContent.getTxPower(), itemContent.getTxPowerMin(), 0.5, itemContent.getTxPowerMax(),
                5.0)));
        opticalContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.dx_optical_power),
                itemContent.getRxPower() + getString(com.huawei.netopen.common.R.string.unit_dBm),
                VersionCompareUtil.isValueOverRange(
                itemContent.getRxPower(), itemContent.getRxPowerMin(), -27.0,
                itemContent.getRxPowerMax(), -8.0)));
    }

    /**
     * Looks up a string resource named "last_down_" plus the cause; getIdentifier returns 0 when
     * no such resource exists, and res2str then shows the raw cause instead. A null or empty cause
     * shows "--".
     */
    private String getLastDownCauseString(String cause)
    {
        if (TextUtils.isEmpty(cause))
        {
            return "--";
        }

        String lastDownCause = "last_down_" + cause;
        int last = getResources().getIdentifier(lastDownCause, "string", getPackageName());

        // 判断是否存在资源信息，不在则直接返回
        return res2str(last, cause);
    }

    /**
     * Id 0 is what getIdentifier returns for a missing resource, so it selects the fallback text.
     */
    private String res2str(int resid, String defaultStr)
    {
        if (resid == 0)
        {
            return defaultStr;
        }
        else
        {
            return getString(resid);
        }
    }

    private void initData()
    {
        if (mApMac == null)
        {
            return;
        }
        // The gateway MAC from OntService is the device the query is addressed to.
        String deviceMac = OntService.getInstance().getOntMac();

        Logger.debug(TAG, " mConnectType = %s", mConnectType);
        // Drops the first three characters ("PON") and parses the rest, so "PON2" gives port 2; 1
        // is passed as the fallback. mConnectType must be non-null and at least three characters
        // long or substring throws.
        int portIndex = StringUtils.stringToInt(mConnectType.substring(STR_PON.length()), 1);
        // The SDK calls take a list of port indexes, so the single port is wrapped in one.
        List<Integer> portIndexs = new ArrayList<>(Collections.singletonList(portIndex));
        // The waiting screen stays up until a callback branch dismisses it; onDestroy also
        // dismisses it.
        showWaitingScreen();
        Callback<List<LanEdgeOntInfo>> callback = new Callback<List<LanEdgeOntInfo>>()
        {
            @Override
            public void handle(List<LanEdgeOntInfo> data)
            {
                // No data still renders the page, with every row built from an empty
                // LanEdgeOntInfo.
                if (data == null || data.isEmpty())
                {
                    loadData(new LanEdgeOntInfo());
                    dismissWaitingScreen();
                    return;
                }
                // The flag is assigned before either request is sent, so here it reflects which
                // call produced this data.
                if (isLoadEdgeInfoOptimze)
                {
                    OpticalModuleUtils.handleOptimzeData(data);
                }


                loadDataFilter(portIndex, data);
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e)
            {
                // On failure the page still shows empty rows, and the error code is turned into a
                // toast message.
                loadData(new LanEdgeOntInfo());
                dismissWaitingScreen();
                ToastUtil.show(ApOpticalFiberContentActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        };

        // The per-AP optimized call needs both the gateway feature capability and cloud command
        // support. Otherwise the older call queries by port only, and loadDataFilter picks out
        // this AP by MAC.
        if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_GET_SINGLE_EDGE_ONT_OPTION")
                && CloudFeatureUtil.isCloudSupportCmd("GET_LAN_EDGE_ONT_INFO_OPTION"))
        {
            isLoadEdgeInfoOptimze = true;
            ModuleFactory.getSDKService()
                    .getLanEdgeOntInfoOptimize(deviceMac, mApMac, portIndexs, callback);
        }
        else
        {
            isLoadEdgeInfoOptimze = false;
            ModuleFactory.getSDKService()
                    .getLanEdgeOntInfo(deviceMac, portIndexs, callback);
        }

    }

    /**
     * Shows the first non-null entry whose MAC equals mApMac exactly (case-sensitive) and whose
     * port index parses to portIndex; if none match, an empty entry is shown instead.
     */
    private void loadDataFilter(int portIndex, List<LanEdgeOntInfo> data)
    {
        for (LanEdgeOntInfo itemContent : data)
        {
            if (itemContent != null && mApMac.equals(itemContent.getMac()) && portIndex == StringUtils.stringToInt(
                    itemContent.getPortIndex()))
            {
                loadData(itemContent);
                return;
            }
        }
        loadData(new LanEdgeOntInfo());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismissing here keeps the waiting screen from staying up if the activity is destroyed
        // before a callback arrives.
        dismissWaitingScreen();
    }

    private void initViews()
    {
        lvOpticalFiberContentView = findViewById(R.id.lv_optical_fiber_access_content);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left)
                .setOnClickListener(v -> ApOpticalFiberContentActivity.this.finish());
        TextView tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTitle.setText(R.string.more_details);
    }

    /**
     * Builds a new adapter on each call over the shared row list.
     */
    private void loadData(LanEdgeOntInfo itemInfo)
    {
        dealData(itemInfo);
        mAdapter = new CommonDetailAdapter(this, opticalContentLists);
        lvOpticalFiberContentView.setAdapter(mAdapter);
    }
}
