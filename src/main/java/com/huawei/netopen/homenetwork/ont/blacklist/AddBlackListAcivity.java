/*
 * Lets the user pick LAN devices and add them to the gateway blacklist. initView builds the list
 * over an initially empty device list shared with AddBlackListAdapter, then starts a
 * DevicePresenterImpl load whose onLanDevicesLoaded callback fills that list. Tapping a row
 * toggles its selection in the adapter. The top-right text button sends the selection through
 * playExitAnimation, which asks for confirmation first when NetworkUtils reports any selected IP
 * as local. A successful add sets RESULT_OK and finishes, and BlackListActivity then refreshes its
 * list.
 */
package com.huawei.netopen.homenetwork.ont.blacklist;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.dialog.ConfirmCallback;
import com.huawei.netopen.homenetwork.dataservice.bo.LanDeviceGroup;
import com.huawei.netopen.homenetwork.ont.contract.DeviceContract;
import com.huawei.netopen.homenetwork.ont.presenter.DevicePresenterImpl;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddBlackListAcivity extends UIActivity implements View.OnClickListener, DeviceContract.DeviceListener {
    private ImageView leftButton;

    private ListView deviceList;

    private List<LanDevice> devices;

    private AddBlackListAdapter adapter;

    private TextView rightTextButton;

    private DeviceContract.Presenter presenter;

    /**
     * Number of devices already blacklisted, read from the "BlackList" extra and handed to the
     * adapter; stays 0 when the intent or the extra is missing.
     */
    private int blackListCount;

    private ControllerProvider controllerService;

    /**
     * Becomes true only in the confirmation path for a selection containing a local device, and is
     * reset after every result or error; exception() checks it to decide whether the disconnect
     * error codes count as success.
     */
    private boolean addInProgress = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_blacklist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            blackListCount = intent.getIntExtra("BlackList", 0);
        }
        leftButton = (ImageView) findViewById(R.id.iv_top_leftbutton);
        rightTextButton = (TextView) findViewById(R.id.tv_topwhite_righttext);
        deviceList = (ListView) findViewById(R.id.lv_device_list);
        leftButton.setOnClickListener(this);
        rightTextButton.setOnClickListener(this);
        devices = new ArrayList<>();
        adapter = new AddBlackListAdapter(this, devices, blackListCount);
        playEnterAnimation();
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener((parent, view, position, id) -> AddBlackListAcivity.this.onItemClick(parent, view, position, id));
        controllerService = ModuleFactory.getSDKService();
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        adapter.toggleSelection(position);
    }

    private void playExitAnimation() {
        // An empty selection only shows a toast. Otherwise nothing happens when
        // SystemUtils.shouldBlockAction reports true, and that check runs before any dialog or
        // request.
        List<LanDevice> selectList = adapter.getSelectedDevices();
        if (selectList.isEmpty()) {
            ToastUtil.show(AddBlackListAcivity.this, getString(R.string.select_equipment));
        } else {
            if (SystemUtils.shouldBlockAction(this)) {
                return;
            }

            // 选中的设备包含本机时先弹窗确认
            if (containsLocalDevice(selectList)) {
                confirmAddBlackList(selectList);
            } else {
                addToBlackList(selectList);
            }
        }
    }

    private void confirmAddBlackList(List<LanDevice> list) {
        DialogUtils.showConfirmDialog(this, R.string.notice, R.string.tip_add_blacklist, new ConfirmCallback() {

            @Override
            public void onCancel() {
                // do nothing
            }

            @Override
            public void onConfirm() {
                // Set before the request starts so exception() can tell this path apart from an
                // add that did not include a local device.
                addInProgress = true;
                addToBlackList(list);
            }
        });
    }

    /**
     * Returns true at the first non-null device whose IP NetworkUtils reports as local; null
     * entries are skipped, and an empty list gives false.
     */
    private boolean containsLocalDevice(List<LanDevice> list) {
        for (LanDevice device : list) {
            if (device != null && NetworkUtils.isLocalIp(this, device.getIp())) {
                return true;
            }
        }
        return false;
    }

    private void addToBlackList(List<LanDevice> list) {
        showLoading();
        // The gateway is identified by the MAC stored under "last_cloud_mac", and the whole
        // selection goes in one request with the flag set to true.
        String currentAccessDeviceCloudMacInfo = PreferenceStore.getString("last_cloud_mac");
        controllerService.setLanDeviceToBlackList(currentAccessDeviceCloudMacInfo, list, true,
                new Callback<AddLanDeviceToBlackListResult>() {

                    @Override
                    public void handle(AddLanDeviceToBlackListResult paramAddLanDeviceToBlackListResult) {
                        addInProgress = false;
                        hideLoading();
                        // On success the caller gets RESULT_OK and this screen closes; a failed
                        // result keeps the screen open with the same selection, so the user can
                        // retry.
                        if (paramAddLanDeviceToBlackListResult.isSuccess()) {
                            ToastUtil.show(AddBlackListAcivity.this, getString(R.string.operate_sucess));
                            AddBlackListAcivity.this.setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(AddBlackListAcivity.this, getString(R.string.operate_falied));
                        }
                    }

                    @Override
                    public void exception(ActionException ex) {
                        CallbackLogger.error(TAG, "setLanDeviceToBlackList," + ex.toString());
                        // 拉黑本机后连接会断开，此时的错误码视为成功
                        if (addInProgress && ("-2".equals(ex.getErrorCode()) || "-3".equals(ex.getErrorCode()))) {
                            // Codes "-2" and "-3" count as success only when addInProgress is set,
                            // that is, when the request came through the confirmation dialog.
                            hideLoading();
                            ToastUtil.show(AddBlackListAcivity.this, getString(R.string.operate_sucess));
                            AddBlackListAcivity.this.setResult(RESULT_OK);
                            finish();
                        } else if ("BLACKLIST_UPPER_LIMIT".equalsIgnoreCase(ex.getErrorMessage())) {
                            ToastUtil.show(AddBlackListAcivity.this, getString(R.string.maximum_of_8_blacklist));
                            hideLoading();
                        } else {
                            ToastUtil.show(AddBlackListAcivity.this, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                            hideLoading();
                        }
                        addInProgress = false;
                    }
                });
    }

    private void playEnterAnimation() {
        // Each call creates and attaches a new presenter, shows the loading indicator and requests
        // LAN devices; onDestroy detaches it.
        presenter = new DevicePresenterImpl();
        presenter.attach(this, this);
        showLoading();
        presenter.loadData();
    }

    @Override
    public void onTrafficLoaded(Map<String, LanDeviceTraffic> paramString) {
        // do nothing
    }

    @Override
    public void onDeviceGroupsLoaded(List<LanDeviceGroup> paramList) {
        // do nothing
    }

    @Override
    public void onLanDevicesLoaded(String paramString, List<LanDevice> paramList) {
        hideLoading();
        // A null or empty result only hides the loading indicator. Access points and already
        // blacklisted devices are skipped, so a result of three devices with one AP and one
        // blacklisted entry adds one row. Rows are appended to the list the adapter already holds.
        if (paramList != null && !paramList.isEmpty()) {
            for (LanDevice device : paramList) {
                if (device.isAp() || device.isBlackList()) {
                    continue;
                }

                devices.add(device);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_leftbutton:
                finish();
                break;
            case R.id.tv_topwhite_righttext:
                playExitAnimation();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator in case a request is still pending when the screen closes.
        hideLoading();
        if (null != presenter) {
            presenter.detach();
        }
    }

}
