/*
 * Shows optical power readings for the gateway: the uplink module's transmit and receive power,
 * fetched only when the launching intent sets isHaveOpticalData, and the LAN PON transmit power
 * for PON id 1. Each SDK callback fills its text, turns it red when
 * VersionCompareUtil.isValueOverRange returns true, sets a has... field and posts two messages to
 * the handler. MSG_LAN_READY reveals the rows at once only when LAN data and at least one uplink
 * value are present. The MSG_SHOW_DETAILS posted two seconds later reveals whatever has arrived by
 * then.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;

import java.util.Arrays;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * more detail
 *
 */
public class OntMoreDetailActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack {
    /**
     * MSG_LAN_READY reveals rows only when both sources have data; MSG_SHOW_DETAILS is the delayed
     * fallback that reveals whatever has arrived.
     */
    private static final int           MSG_LAN_READY           = 0;
    
    private static final int           MSG_SHOW_DETAILS        = 1;
    
    /**
     * Wait before the fallback reveal, which gives the other query time to answer so the rows can
     * appear together.
     */
    private static final int           DETAIL_REFRESH_DELAY_MS = 2000;
    
    private static final String        TAG                     = OntMoreDetailActivity.class.getSimpleName();
    
    private LinearLayout               txOpticalLayout, rxOpticalLayout, lanOpticalLayout;
    
    private TextView                   txOpticalValue, rxOpticalValue, lanOpticalValue;
    
    private View                       txLineView, rxLineView, lanLineView;
    
    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;
    
    /**
     * Set by the callbacks, except hasOpticalData, which comes from the intent and decides whether
     * the uplink query runs.
     */
    private boolean                    hasLanData, hasTxData, hasRxData, hasOpticalData;
    
    /**
     * Application resources, used only for the red warning color.
     */
    private Resources                  resources;
    
    private void initView() {
        ImageView backImg = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(getString(R.string.more_details));
        backImg.setOnClickListener(v -> onBackClick(v));
        txOpticalLayout = findViewById(R.id.tx_optical_layout);
        txOpticalValue = findViewById(R.id.tx_optical_content);
        
        rxOpticalLayout = (LinearLayout) findViewById(R.id.rx_optical_layout);
        rxOpticalValue = (TextView) findViewById(R.id.rx_optical_content);
        
        lanOpticalLayout = (LinearLayout) findViewById(R.id.lan_optical_layout);
        lanOpticalValue = (TextView) findViewById(R.id.lan_optical_content);
        
        txLineView = findViewById(R.id.tx_line_view);
        rxLineView = findViewById(R.id.rx_line_view);
        lanLineView = findViewById(R.id.lan_line_view);
    }
    
    /**
     * The LAN transmit power goes to VersionCompareUtil.isValueOverRange together with its
     * reported min and max and the fixed values -2.0 and 2.0.
     */
    private boolean isLanTxPowerAbnormal(LanPONPhysicalInfo lanPONPhysicalInfo) {
        return VersionCompareUtil.isValueOverRange(lanPONPhysicalInfo.getTxPower(), lanPONPhysicalInfo.getTxPowerMin(),
            -2.0, lanPONPhysicalInfo.getTxPowerMax(), 2.0);
    }
    
    private void onBackClick(View view){
        finish();
    }
    
    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case MSG_LAN_READY:
                // If the LAN answer comes first with no uplink values, nothing is shown here and
                // the delayed message reveals the LAN row after two seconds; when the uplink
                // answer then arrives, this condition holds and all rows appear. With the uplink
                // query skipped it never holds.
                if (hasLanData && (hasRxData || hasTxData)) {
                    showDetails();
                }
                break;
            case MSG_SHOW_DETAILS:
                showDetails();
                break;
            default:
                break;
        }
    }
    
    /**
     * Only makes rows visible, never hides them, then cancels the pending fallback because its
     * work is done.
     */
    private void showDetails() {
        if (hasLanData) {
            lanOpticalLayout.setVisibility(View.VISIBLE);
            lanLineView.setVisibility(View.VISIBLE);
        }
        if (hasTxData) {
            txOpticalLayout.setVisibility(View.VISIBLE);
            txLineView.setVisibility(View.VISIBLE);
        }
        if (hasRxData) {
            rxOpticalLayout.setVisibility(View.VISIBLE);
            rxLineView.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(MSG_SHOW_DETAILS);
    }
    
    private void queryOpticalInfo() {
        String cloudmac = PreferenceStore.getString("last_cloud_mac");
        // Only PON id 1 is queried, and only the first entry of the answer is shown.
        List<Integer> ponIdList = Arrays.asList(1);
        if (hasOpticalData) {
            ModuleFactory.getSDKService().getUplinkInfo(cloudmac, new Callback<UpLinkInfo>() {
                @Override
                public void handle(UpLinkInfo v) {
                    // A missing answer or optical module is ignored and posts no message, so the
                    // Tx and Rx rows are never revealed.
                    if (v != null && v.getOpticalModule() != null) {
                        showUplinkInfo(v);
                    }
                }
                
                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG,"Failed to getUplinkInfo ", e);
                }
            });
        }
        ModuleFactory.getSDKService().queryLanPONPhysicalInfo(cloudmac, ponIdList,
            new Callback<List<LanPONPhysicalInfo>>() {
                @Override
                public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
                    // An empty answer returns before hasLanData is set, so the LAN row is never
                    // revealed and MSG_LAN_READY can no longer pass its check.
                    if (lanPONPhysicalInfoList == null || lanPONPhysicalInfoList.isEmpty()) {
                        return;
                    }
                    hasLanData = true;
                    // hasLanData is set before the messages are posted so that their handling sees
                    // it.
                    handler.sendEmptyMessage(MSG_LAN_READY);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_DETAILS, DETAIL_REFRESH_DELAY_MS);
                    LanPONPhysicalInfo lanPONPhysicalInfo = lanPONPhysicalInfoList.get(0);
                    // The value and the dBm unit are joined with no separator.
                    lanOpticalValue.setText(String.format("%s%s", lanPONPhysicalInfo.getTxPower(),
                    getString(R.string.unit_dBm)));
                    if (isLanTxPowerAbnormal(lanPONPhysicalInfo)) {
                        lanOpticalValue.setTextColor(resources.getColor(R.color.red));
                    }
                }
                
                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "Failed to getLanPONPhysicalInfo ", e);
                }
            });
    }
    
    /**
     * Transmit and receive are handled independently; a null power leaves its field false and its
     * row unrevealed.
     */
    private void showUplinkInfo(UpLinkInfo v) {
        if (v.getOpticalModule().getTxPower() != null) {
            hasTxData = true;
            txOpticalValue.setText(v.getOpticalModule().getTxPower() + getString(R.string.unit_dBm));
            // Transmit power is checked with the fixed values 0.5 and 5.0 alongside the reported
            // min and max.
            if (VersionCompareUtil.isValueOverRange(v.getOpticalModule().getTxPower(),
                v.getOpticalModule().getTxPowerMin(), 0.5, v.getOpticalModule().getTxPowerMax(), 5.0)) {
                txOpticalValue.setTextColor(resources.getColor(R.color.red));
            }
        }
        if (v.getOpticalModule().getRxPower() != null) {
            hasRxData = true;
            rxOpticalValue.setText(v.getOpticalModule().getRxPower() + getString(R.string.unit_dBm));
            // Receive power is checked with the fixed values -27.0 and -8.0.
            if (VersionCompareUtil.isValueOverRange(v.getOpticalModule().getRxPower(),
                v.getOpticalModule().getRxPowerMin(), -27.0, v.getOpticalModule().getRxPowerMax(), -8.0)) {
                rxOpticalValue.setTextColor(resources.getColor(R.color.red));
            }
        }
        // Posted even when neither power is present; in that case the delayed message can still
        // reveal the LAN row.
        handler.sendEmptyMessage(MSG_LAN_READY);
        handler.sendEmptyMessageDelayed(MSG_SHOW_DETAILS, DETAIL_REFRESH_DELAY_MS);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.ont_more_details;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        // The resources and the handler are set before the queries start, because the callbacks
        // use both.
        resources = CoreApplication.getInstance().getResources();
        // Defaults to false, so without the extra only the LAN PON query runs.
        hasOpticalData = getIntent().getBooleanExtra("isHaveOpticalData", false);
        handler = new BaseHandler<>(this);
        initView();
        queryOpticalInfo();
    }
}
