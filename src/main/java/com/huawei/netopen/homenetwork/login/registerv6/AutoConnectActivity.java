/*
 * Takes a gateway model from the intent extras, looks for its ssid5 or ssid1 network in the scan
 * results and asks WiFiControl to connect to it, reporting progress in the page's labels. The
 * connect outcome arrives later on connectHandler, which reads the stored scanResult to show the
 * signal icon and the next-step text, or a failure text. When the network is not found, the labels
 * show failure at once and no connection is tried.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.entity.GateWayModel;
import com.huawei.netopen.module.tools.util.WiFiControl;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 自动连接页面
 */
public class AutoConnectActivity extends UIActivity {
    /**
     * Key of the Parcelable gateway model that this page expects in its extras.
     */
    public static final String EXTRA_BARCODE_INFO = "barcode_info";

    private static final String TAG = AutoConnectActivity.class.getSimpleName();

    private TextView ssidText;

    private TextView statusText;

    private ImageView signalIcon;

    private TextView ssid5Text;

    private TextView status5Text;

    private LinearLayout wifiInfoLayout;

    private GateWayModel gateWayModel;

    private ScanResult scanResult;

    /**
     * Receives the result of WiFiControl.connect: what 0 counts as connected, any other value as
     * failed. It uses the scanResult field, which is set before connect is called.
     */
    @SuppressLint("HandlerLeak")
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showConnectResult(scanResult);
            } else {
                statusText.setText(R.string.network_fail);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_connect_wifi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        loadGatewayInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A missing bundle or model only logs a warning and leaves the layout's default texts in
     * place.
     */
    private void loadGatewayInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Logger.warn(TAG, "bundle is null");
            return;
        }
        gateWayModel = bundle.getParcelable(EXTRA_BARCODE_INFO);
        if (gateWayModel == null) {
            Logger.warn(TAG, "barcode_info is null");
            return;
        }
        ssidText.setText(gateWayModel.getSsid1());
        statusText.setText(R.string.business_wifi_connecting);
        // When ssid5 is present it is listed ahead of ssid1 in the names passed to findScanResult.
        List<String> wifiList;
        if (TextUtils.isEmpty(gateWayModel.getSsid5())) {
            wifiList = new LinkedList<>(Collections.singletonList(gateWayModel.getSsid1()));
        } else {
            wifiList = new LinkedList<>(Arrays.asList(gateWayModel.getSsid5(), gateWayModel.getSsid1()));
        }
        scanResult = WiFiControl.getInstance(this).findScanResult(wifiList);
        // Not found: the ssid5 row is shown only when an ssid5 name exists, and every shown row is
        // marked failed.
        if (scanResult == null) {
            // 网关不在附近
            if (TextUtils.isEmpty(gateWayModel.getSsid5())) {
                wifiInfoLayout.setVisibility(View.GONE);
            } else {
                wifiInfoLayout.setVisibility(View.VISIBLE);
                ssid5Text.setText(gateWayModel.getSsid5());
                status5Text.setText(R.string.business_wifi_connecting_failed);
            }
            ssidText.setText(gateWayModel.getSsid1());
            statusText.setText(R.string.business_wifi_connecting_failed);
            return;
        } else {
            // Shows the SSID that was actually found, which may be either network.
            ssidText.setText(scanResult.SSID);
            statusText.setText(R.string.business_wifi_connecting);
            // A null password becomes an empty char array instead of being passed on as null.
            char[] password = gateWayModel.getWifiPazz() == null ? new char[0] : gateWayModel.getWifiPazz().toCharArray();
            WiFiControl.getInstance(this).connect(scanResult, password, connectHandler);
        }
    }

    private void bindViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.register_second_connected_wireless_network);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);

        ssidText = findViewById(R.id.tv_wifi_ssid);
        statusText = findViewById(R.id.tv_wifi_status);
        signalIcon = findViewById(R.id.iv_wifi_icon);

        ssid5Text = findViewById(R.id.tv_wifi_ssid5);
        status5Text = findViewById(R.id.tv_wifi_status5);
        wifiInfoLayout = findViewById(R.id.ll_wifi_info5);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * The signal icon is updated only when a scan result exists, while the status text always
     * moves on to the go-to-gateway message.
     */
    private void showConnectResult(ScanResult result) {
        if (result != null) {
            int iconId = WiFiControl.getInstance(this).getSignalLevelIcon(result.level);
            signalIcon.setImageResource(iconId);
        }
        statusText.setText(R.string.business_wifi_goto_gateway);
    }
}
