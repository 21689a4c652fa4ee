/*
 * Lets the user pick a LAN device and put it under internet control, then opens that device's
 * control detail screen. Each time the screen resumes, loadControlDevices asks the SDK which
 * devices are already controlled, and refreshDeviceList lists only the LAN devices not among them.
 * The list and its DeviceAdapter share the lanDevices list. A tap sends addDeviceToInternetControl
 * for the chosen MAC. On success the activity starts ControlDetailActivity and finishes. On
 * failure it shows a toast picked by error code.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionCallbackHandler;
import unnamed.CopyDeviceItem;
import unnamed.DeviceAdapter;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.PreferenceStore;

public class AddControlActivity extends UIActivity {
    /**
     * Error codes from addDeviceToInternetControl that get their own toast: -5 when the gateway
     * reports no such device, -11 when the device is already under control.
     */
    public static final String PLUS_ERROR_CODE_NO_DEVICE = "-5";

    public static final String REPEATED_ADD_ERROR_CODE = "-11";

    private static final String TAG = AddControlActivity.class.getSimpleName();

    private ImageView backButton;

    private ListView deviceListView;

    /**
     * The same list object is handed to DeviceAdapter in initAdapter, so it is cleared and
     * refilled in place, never replaced, and the adapter is then notified.
     */
    private List<CopyDeviceItem> lanDevices;

    private DeviceAdapter deviceAdapter;

    /**
     * Adds the device at the tapped row to control. An empty MAC only shows a toast and sends no
     * request. The waiting screen opened here is closed by whichever callback the SDK calls.
     */
    private void addDeviceToControl(int position) {
        final String mac = deviceAdapter.getMac(position);
        if (TextUtils.isEmpty(mac)) {
            ToastUtil.show(this, R.string.select_equipment);
            return;
        }
        showWaitingScreen();
        // The cloud terminal is the MAC saved under the preference key "mac". The same key is used
        // when loading the list.
        String cloudTerminalMac = PreferenceStore.get("mac");
        ModuleFactory.getUserSDKService()
                .addDeviceToInternetControl(cloudTerminalMac,
                        mac,
                        new Callback<InternetControlConfig>() {
                            @Override
                            public void handle(InternetControlConfig internetControlConfig) {
                                dismissWaitingScreen();
                                // A null config closes the waiting screen but leaves the user on
                                // this screen, with no message.
                                if (internetControlConfig != null) {
                                    Intent intent = new Intent(AddControlActivity.this, ControlDetailActivity.class);
                                    intent.putExtra("mac", mac);
                                    intent.putExtra("name",
                                            getDeviceLabel(mac) + deviceAdapter.getName(position));
                                    intent.putExtra("isOnline", deviceAdapter.isOnline(position));
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void exception(ActionException actionException) {
                                dismissWaitingScreen();
                                // The two known codes map to fixed strings. Any other code is
                                // turned into a message by ErrorMessageUtil. Every failure is
                                // logged as well.
                                if (REPEATED_ADD_ERROR_CODE.equals(actionException.getErrorCode())) {
                                    ToastUtil.show(AddControlActivity.this, R.string.repeatedly_adding_control_device);
                                } else if (PLUS_ERROR_CODE_NO_DEVICE.equals(actionException.getErrorCode())) {
                                    ToastUtil.show(AddControlActivity.this, R.string.error_049);
                                } else {
                                    ToastUtil.show(AddControlActivity.this,
                                            ErrorMessageUtil.getMessage(actionException.getErrorCode()));
                                }
                                Logger.error(TAG, actionException.toString());
                            }
                        });
    }

    /**
     * Returns the "this device" string when a listed device has this MAC and its IP belongs to
     * this phone. Otherwise, or before initAdapter has created the list, it returns "".
     */
    private String getDeviceLabel(String mac) {
        if (lanDevices == null) {
            return "";
        }
        for (CopyDeviceItem lanDeviceItem : lanDevices) {
            if (lanDeviceItem.getDevice()
                    .getMac()
                    .equals(mac) && LanDeviceUtil.isThisPhone(lanDeviceItem.getDevice()
                    .getIp())) {
                return getString(R.string.this_device_);
            }
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_control;
    }

    /**
     * Views must be looked up first, because bindListeners and initAdapter both use backButton and
     * deviceListView found in initViews.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        initAdapter();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        final ImageView ivTopRight = findViewById(R.id.iv_top_right);
        ivTopRight.setVisibility(View.INVISIBLE);
        final TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.add_control);
        deviceListView = findViewById(R.id.lv_add_control_list);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDeviceItemClick(AdapterView<?> parent, View view, int position, long id) {
        addDeviceToControl(position);
    }

    /**
     * The list is rebuilt on every resume, so a device added from the detail screen drops out of
     * the list when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadControlDevices();
    }

    /**
     * Opens the waiting screen for the whole two-step load. On success it stays open until
     * refreshDeviceList's LAN query finishes. On failure it closes here and the list is left as it
     * was.
     */
    private void loadControlDevices() {
        showWaitingScreen();
        String cloudTerminalMac = PreferenceStore.get("mac");
        ModuleFactory.getUserSDKService()
                .getInternetControlDeviceList(cloudTerminalMac,
                        new Callback<List<BaseInternetControlConfig>>() {
                            @Override
                            public void handle(List<BaseInternetControlConfig> controlConfigs) {
                                refreshDeviceList(controlConfigs);
                            }

                            @Override
                            public void exception(ActionException actionException) {
                                dismissWaitingScreen();
                            }
                        });
    }

    /**
     * Builds a MAC-to-config map of the devices already controlled, then queries LAN devices and
     * keeps those whose MAC is not in the map. With a null or empty control list, every LAN device
     * is offered.
     */
    private void refreshDeviceList(List<BaseInternetControlConfig> controls) {
        final Map<String, BaseInternetControlConfig> ctls = new HashMap<>();
        if (controls != null && !controls.isEmpty()) {
            for (BaseInternetControlConfig item : controls) {
                // When the same MAC appears twice, the first config is kept. Only the keys are
                // used later, for membership tests.
                if (!ctls.containsKey(item.getMac())) {
                    ctls.put(item.getMac(), item);
                }
            }
        }
        LanDeviceManager.getInstance()
                .queryDevices(new ActionCallbackHandler.ResultCallback<LanDeviceWrap>(TAG) {
                    @Override
                    public void onSuccess(LanDeviceWrap lanDeviceWrap, boolean isError, boolean isFinish) {
                        // Clearing before refilling stops devices from an earlier resume from
                        // being listed twice.
                        lanDevices.clear();
                        // only offer devices that are not under control yet
                        for (LanDevice lanDevice : lanDeviceWrap.getDevices()) {
                            if (ctls.isEmpty() || !ctls.containsKey(lanDevice.getMac())) {
                                lanDevices.add(new CopyDeviceItem(lanDevice, false));
                            }
                        }
                        deviceAdapter.notifyDataSetChanged();
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        Logger.error(TAG, actionException.toString());
                        dismissWaitingScreen();
                    }
                });
    }

    /**
     * The adapter wraps the same list that refreshDeviceList later fills.
     */
    private void initAdapter() {
        lanDevices = new ArrayList<>();
        deviceAdapter = new DeviceAdapter(this, lanDevices);
        deviceListView.setAdapter(deviceAdapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        deviceListView.setOnItemClickListener(
                (parent, view, position, id) -> onDeviceItemClick(parent, view, position, id));
    }
}
