/*
 * Lets the user pick which LAN devices a parental-control template will cover, either while
 * creating a new template or while editing an existing one. Each time the screen resumes, loadData
 * fires two asynchronous requests, one for the device list and one for all existing templates.
 * onRequestFinished waits until both have answered, then fills the shared list, leaving out access
 * points and any device already bound to a different template. In create mode the Next button
 * builds a ControlTemplate and passes it on to SettingsTimeActivity. In edit mode the chosen
 * LanDevice objects are returned to the caller instead.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.huawei.netopen.module.ont.adapter.DevicesAdapter;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

public class SelectDevicesActivity extends UIActivity {

    /**
     * The same key carries data in both directions: the incoming extra is a string list of MACs to
     * preselect in edit mode, and the edit-mode result is an ArrayList of LanDevice.
     */
    public static final String SELECT_DEVICES_EXTRA = "select_devices";

    private static final String TAG = SelectDevicesActivity.class.getSimpleName();

    /**
     * One device request plus one template request; onRequestFinished does nothing until
     * completedRequests reaches this count.
     */
    private static final int TOTAL_REQUESTS = 2;

    private List<LanDevice> lanDevices;

    private ListView deviceListView;

    private DevicesAdapter deviceAdapter;

    private HwButton nextButton;

    private List<String> selectedMacs;

    private String groupName;

    private String templateName;

    private List<AttachParentControlTemplate> parentControlTemplates;

    /**
     * Counts callbacks of the current load, whether they succeed or fail; it is reset by loadData
     * and again once both have arrived.
     */
    private int completedRequests;

    /**
     * Bumped by every loadData call. Each callback captures the value it started with and returns
     * early on a mismatch, so replies to an earlier load never touch the counter or the lists.
     */
    private int loadGeneration;

    /**
     * Keeps the last successful device snapshot, so a later failed device request reuses the
     * previous wrap.
     */
    private LanDeviceWrap lanDeviceWrap;

    private ImageView backButton;

    private boolean isEdit;

    /**
     * The adapter holds the same lanDevices instance that onResume clears and onRequestFinished
     * refills, so those changes only need notifyDataSetChanged. MACs are preselected only in edit
     * mode; in create mode the adapter starts with no selection.
     */
    private void setupAdapter() {
        lanDevices = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        deviceAdapter = new DevicesAdapter(this, lanDevices);
        if (isEdit) {
            if (selectedMacs != null && !selectedMacs.isEmpty()) {
                for (String deviceId : selectedMacs) {
                    idList.add(deviceId);
                }
            }
            deviceAdapter.setSelectedDeviceMacList(idList);
        }
        deviceListView.setAdapter(deviceAdapter);
    }

    /**
     * Shows the waiting screen and starts both requests in parallel; either one may finish first,
     * so only onRequestFinished acts on the combined result.
     */
    private void loadData() {
        showWaitingScreen();
        completedRequests = 0;
        final int generation = ++loadGeneration;
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap deviceWrap, boolean fromCache, boolean cacheExpired) {
                if (generation != loadGeneration) {
                    return;
                }
                lanDeviceWrap = deviceWrap;
                // Increment only after the wrap is stored, so onRequestFinished sees the data once
                // the count reaches two.
                completedRequests++;
                onRequestFinished();
            }

            @Override
            public void exception(ActionException e) {
                if (generation != loadGeneration) {
                    return;
                }
                // A failure still counts toward the total; otherwise the waiting screen would
                // never be dismissed.
                completedRequests++;
                onRequestFinished();
                Logger.error(TAG, "getLanDeviceWrap, e = %s", e.toString());
            }
        });

        // The template query is keyed by the MAC stored under "mac" in preferences.
        String mac = PreferenceStore.getString("mac");
        List<String> systemNames = new ArrayList<>();
        ModuleFactory.getUserSDKService()
                .getParentControlTemplateDetailList(mac, systemNames, new Callback<List<AttachParentControlTemplate>>() {
                    @Override
                    public void handle(List<AttachParentControlTemplate> templateList) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        completedRequests++;
                        // This list may stay null if the request fails, in which case no template
                        // filtering happens.
                        parentControlTemplates = templateList;
                        onRequestFinished();
                    }

                    @Override
                    public void exception(ActionException e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        completedRequests++;
                        onRequestFinished();
                        ToastUtil.show(SelectDevicesActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, "getParentControlTemplateDetailList,exception= %s", e.toString());
                    }
                });

    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        deviceListView.setOnItemClickListener(this::onItemClick);
        nextButton.setOnClickListener(this::onNextClick);

    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.parent_control_selected_device_under_control);
        backButton = findViewById(R.id.iv_top_left);
        deviceListView = findViewById(R.id.devices_list);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setText(getString(isEdit ? R.string.confirm : R.string.next));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter returns false when it refuses to add the tapped device; the user is then
        // shown the maximum-devices toast.
        if (!deviceAdapter.setSelectedDevices(position)) {
            ToastUtil.show(CoreApplication.getInstance().getApplicationContext(),
                    getString(R.string.maximum_of_8_devices));
        }
    }

    /**
     * In edit mode the result keeps the order of lanDevices and may be empty. In create mode at
     * least one device is required before the template is built and sent to the time-setting step
     * with request code 2000.
     */
    private void onNextClick(View view) {
        List<String> selectedDevicesIdList = deviceAdapter.getSelectedDeviceMacList();
        if (isEdit) {
            ArrayList<LanDevice> devices = new ArrayList<>();
            for (LanDevice device : lanDevices) {
                if (selectedDevicesIdList.contains(device.getMac())) {
                    devices.add(device);
                }
            }
            Intent intent = new Intent();
            intent.putExtra(SELECT_DEVICES_EXTRA, devices);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (selectedDevicesIdList == null || selectedDevicesIdList.isEmpty()) {
                ToastUtil.show(SelectDevicesActivity.this, getString(R.string.select_equipment));
                return;
            }

            ControlTemplate template = new ControlTemplate();
            AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
            // The MAC list and alias go into the inner template; the full LanDevice objects are
            // carried separately on the ControlTemplate.
            attachParentControlTemplate.setMacList(deviceAdapter.getSelectedDeviceMacList());
            attachParentControlTemplate.setAliasName(groupName);
            List<LanDevice> selectedDevices = deviceAdapter.getSelectedDevices();
            template.setTemplate(attachParentControlTemplate);
            template.setControlDevices(selectedDevices);

            Intent intent = new Intent(this, SettingsTimeActivity.class);
            template.getTemplate().setEnable(true);
            intent.putExtra("template", template);
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Runs only on the second callback of a load, and resets the counter so the next load starts
     * from zero.
     */
    private void onRequestFinished() {
        if (completedRequests != TOTAL_REQUESTS) {
            return;
        }
        dismissWaitingScreen();
        completedRequests = 0;

        // Reached when the device request failed and no earlier snapshot exists; the list stays
        // empty.
        if (lanDeviceWrap == null) {
            return;
        }
        //获取全部设备
        lanDevices.addAll(lanDeviceWrap.getStaList());
        // Access points are removed, so only stations can be chosen.
        for (Iterator<LanDevice> apIterator = lanDevices.iterator(); apIterator.hasNext(); ) {
            if (apIterator.next().isAp()) {
                apIterator.remove();
            }
        }

        // Example: the current templateName is A, template B holds [m1], and the devices are m1
        // and m2. A is skipped, m1 is removed because of B, and only m2 remains selectable.
        if (parentControlTemplates != null && !parentControlTemplates.isEmpty()) {
            //过滤掉已属于其他模板的设备
            for (AttachParentControlTemplate template1 : parentControlTemplates) {
                if (StringUtils.equals(templateName, template1.getTemplateName())) {
                    continue;
                }
                List<String> deviceMacList = template1.getMacList();
                for (Iterator<LanDevice> deviceIterator = lanDevices.iterator(); deviceIterator.hasNext(); ) {
                    LanDevice onlineDevice = deviceIterator.next();
                    // Removes devices already bound to another template. This runs only when at
                    // least one other template exists.
                    if (deviceMacList.contains(onlineDevice.getMac())) {
                        deviceIterator.remove();
                    }
                }
            }

        }

        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * The template_name extra marks the template being edited so its own devices stay in the list.
     */
    private void readIntentExtras() {
        selectedMacs = getIntent().getStringArrayListExtra(SELECT_DEVICES_EXTRA);
        groupName = getIntent().getStringExtra("group_name");
        templateName = getIntent().getStringExtra("template_name");
        isEdit = getIntent().getBooleanExtra("is_edit", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_devices;
    }

    /**
     * The order matters: initViews reads isEdit, and setupAdapter needs deviceListView and the
     * edit-mode MACs.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        readIntentExtras();
        initViews();
        setupAdapter();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success from SettingsTimeActivity means the flow finished further on, so this screen
        // reports RESULT_OK upward and closes.
        if (resultCode == RESULT_OK && requestCode == 2000) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Runs on every resume, including the return from the next step. Clearing first stops addAll
     * from adding the same devices twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lanDevices.clear();
        loadData();
    }
}
