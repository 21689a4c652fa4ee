/*
 * Lets the user pick which LAN devices a parental-control template covers, then either returns the
 * picks to the caller in edit mode or hands a new template on to the time-settings screen. The
 * intent extras are read first because the button label and the preselection depend on them. Each
 * resume clears the list and fires two parallel queries, one for LAN devices and one for existing
 * templates. Both callbacks funnel into parseData, which waits for both answers and then builds
 * the selectable list inside the list shared with DevicesAdapter. An OK result from the downstream
 * screen closes this one as well.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.DevicesAdapter;
import com.huawei.netopen.module.ont.entry.ControlTemplate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.annotation.Nullable;

/**
 * 选择家长控制设备
 *
 */
public class SelectDevicesActivity extends UIActivity {

    /**
     * Extra key used both for the incoming preselected devices and for the result returned in edit
     * mode.
     */
    public static final String SELECT_DEVICES = "select_devices";

    /**
     * Extra key under which the ControlTemplate is handed to the next screen; SettingsTimeActivity
     * reads the same key.
     */
    public static final String TEMPLATE = "template";

    /**
     * Extra key for edit mode; when true, Next returns devices to the caller instead of starting
     * the time screen.
     */
    public static final String IS_EDIT = "is_edit";

    private static final String TAG = "SelectDevicesActivity";

    /**
     * Number of async queries initData starts; parseData builds the list only once this many
     * callbacks, success or failure, have been counted.
     */
    private static final int REQUEST_COUNT = 2;

    private ImageView mIvTopLeft;

    private ListView mDevicesListView;

    /**
     * Backing list shared with mDevicesAdapter, so parseData edits it in place and then notifies
     * the adapter.
     */
    private List<LanDevice> mDevices;

    private Button mBtnNext;

    /**
     * Devices passed in through SELECT_DEVICES; they are preselected in edit mode and merged into
     * the list even when the fresh query does not report them.
     */
    private final List<LanDevice> mSelectDevices = new ArrayList<>();

    private DevicesAdapter mDevicesAdapter;

    /**
     * Callbacks received in the current load; reset to 0 at the start of each load and again once
     * the list is built.
     */
    private int mRequestCount;

    /**
     * Incremented on every load; callbacks compare their captured value with it so answers from an
     * earlier resume are dropped. Example: a generation 1 load is still pending when a second
     * resume starts generation 2; its late callback sees 1 != 2 and returns without touching
     * mRequestCount.
     */
    private int mLoadGeneration;

    /**
     * Result of the LAN device query; a failed query leaves whatever value it already held.
     */
    private LanDeviceWrap mLanDeviceWrap;

    private List<AttachParentControlTemplate> mTemplateList;

    /**
     * Name of the template being edited; its own MAC list is skipped when devices claimed by other
     * templates are removed.
     */
    private String mTemplateName;

    /**
     * Alias given to a newly built template.
     */
    private String mGroupName;

    private boolean isEdit;

    /**
     * Creates the empty device list and adapter; in edit mode the adapter starts with the MACs of
     * the passed-in devices checked. Must run after setIntentData, which sets isEdit and
     * mSelectDevices.
     */
    private void iniAdapter() {
        mDevices = new ArrayList<>();
        List<String> selectedMacList = new ArrayList<>();
        mDevicesAdapter = new DevicesAdapter(this, mDevices);
        if (isEdit) {
            if (mSelectDevices != null && !mSelectDevices.isEmpty()) {
                for (LanDevice lanDevice : mSelectDevices) {
                    selectedMacList.add(lanDevice.getMac());
                }
            }
            mDevicesAdapter.setSelectedDeviceMacList(selectedMacList);
        }
        mDevicesListView.setAdapter(mDevicesAdapter);
    }

    private void initData() {
        showWaitingScreen();
        mRequestCount = 0;
        // Each callback below keeps this load's generation so it can tell whether a newer load has
        // started.
        final int generation = ++mLoadGeneration;
        // Every callback counts itself, even on failure, so parseData is reached once both queries
        // have answered.
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                if (generation != mLoadGeneration) {
                    return;
                }
                mLanDeviceWrap = lanDeviceWrap;
                mRequestCount++;
                parseData();
            }

            @Override
            public void exception(ActionException e) {
                if (generation != mLoadGeneration) {
                    return;
                }
                mRequestCount++;
                parseData();
                Logger.error(TAG, "getLanDeviceWrap, e = %s", e.toString());
            }
        });
        // Template details are requested for the MAC stored under the "mac" preference key,
        // passing an empty list as the second argument.
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getUserSDKService()
                .getParentControlTemplateDetailList(mac, new ArrayList<>(),
                        new Callback<List<AttachParentControlTemplate>>() {
                            @Override
                            public void handle(List<AttachParentControlTemplate> attachParentControlTemplates) {
                                if (generation != mLoadGeneration) {
                                    return;
                                }
                                mRequestCount++;
                                mTemplateList = attachParentControlTemplates;
                                parseData();
                            }

                            @Override
                            public void exception(ActionException e) {
                                if (generation != mLoadGeneration) {
                                    return;
                                }
                                mRequestCount++;
                                parseData();
                                ToastUtil.show(SelectDevicesActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                                Logger.error(TAG, "getParentControlTemplateDetailList,exception= %s", e.toString());
                            }
                        });
    }

    private void initListener() {
        mIvTopLeft.setOnClickListener(v -> finish());
        // Tapping a row toggles selection in the adapter; a false return means the adapter refused
        // the change, and the limit message is shown.
        mDevicesListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!mDevicesAdapter.setSelectedDevices(position)) {
                ToastUtil.show(CoreApplication.getInstance().getApplicationContext(),
                        getString(R.string.maximum_of_8_devices));
            }
        });
        mBtnNext.setOnClickListener(v -> {
            List<String> selectedDeviceMacList = mDevicesAdapter.getSelectedDeviceMacList();
            // A null or empty selection blocks both the edit and the new-template path.
            if (null == selectedDeviceMacList || selectedDeviceMacList.isEmpty()) {
                ToastUtil.show(SelectDevicesActivity.this, getString(R.string.select_equipment));
                return;
            }
            // Edit mode maps the selected MACs back to devices in the current list and returns
            // them as the activity result.
            if (isEdit) {
                List<LanDevice> selectedDeviceList = new ArrayList<>();
                for (LanDevice lanDevice : mDevices) {
                    if (selectedDeviceMacList.contains(lanDevice.getMac())) {
                        selectedDeviceList.add(lanDevice);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra(SELECT_DEVICES, (ArrayList<? extends Parcelable>) selectedDeviceList);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // New-template path: the selected MACs and devices plus the group alias go into a
            // ControlTemplate, which SettingsTimeActivity then fills with time segments.
            ControlTemplate controlTemplateMap = new ControlTemplate();

            AttachParentControlTemplate template = new AttachParentControlTemplate();
            template.setMacList(mDevicesAdapter.getSelectedDeviceMacList());
            template.setAliasName(mGroupName);
            List<LanDevice> selectedDevices = mDevicesAdapter.getSelectedDevices();
            controlTemplateMap.setTemplate(template);
            controlTemplateMap.setControlDevices(selectedDevices);

            Intent intent = new Intent(SelectDevicesActivity.this, SettingsTimeActivity.class);

            controlTemplateMap.getTemplate().setEnable(true);
            intent.putExtra(SelectDevicesActivity.TEMPLATE, controlTemplateMap);
            // Request code 2000 is matched in onActivityResult to close this screen when the chain
            // completes.
            startActivityForResult(intent, 2000);
        });
    }

    private void initView() {
        TextView tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTitle.setText(R.string.parent_control_selected_device_under_control);
        mIvTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mDevicesListView = findViewById(R.id.devices_list);
        mBtnNext = findViewById(R.id.btn_next);
        // The label depends on isEdit, so setIntentData must run before this.
        mBtnNext.setText(isEdit ? getString(com.huawei.netopen.common.R.string.confirm)
                : getString(com.huawei.netopen.common.R.string.next));
    }

    /**
     * Builds the selectable list once both queries have answered.
     */
    private void parseData() {
        // Only the second callback gets past here; with REQUEST_COUNT 2, the first callback sees 1
        // and returns.
        if (mRequestCount != REQUEST_COUNT) {
            return;
        }
        dismissWaitingScreen();
        mRequestCount = 0;
        // When no LAN device result is held, the waiting screen is still dismissed but the list
        // stays empty.
        if (mLanDeviceWrap == null) {
            return;
        }
        mDevices.addAll(mLanDeviceWrap.getStaList());
        // Access points are not offered as selectable devices.
        for (Iterator<LanDevice> apIterator = mDevices.iterator(); apIterator.hasNext(); ) {
            if (apIterator.next().isAp()) {
                apIterator.remove();
            }
        }
        // Passed-in devices missing from the query are appended, deduplicated by MAC, so an edited
        // template keeps showing its devices. Example: the query returns A and B and the passed-in
        // list holds B and C; the list becomes A, B, C.
        Set<String> alreadyHaveMac = new HashSet<>();
        for (LanDevice device : mDevices) {
            if (device != null && device.getMac() != null) {
                alreadyHaveMac.add(device.getMac());
            }
        }
        for (LanDevice selectDevice : mSelectDevices) {
            if (selectDevice != null && selectDevice.getMac() != null) {
                String mac = selectDevice.getMac();
                if (!alreadyHaveMac.contains(mac)) {
                    mDevices.add(selectDevice);
                    alreadyHaveMac.add(mac);
                }
            }
        }
        // Devices whose MAC appears in any other template are removed, and APs again, so the list
        // keeps only devices not claimed elsewhere; the template named mTemplateName is skipped so
        // its own devices stay.
        if (mTemplateList != null && !mTemplateList.isEmpty()) {
            for (AttachParentControlTemplate template : mTemplateList) {
                if (StringUtils.equals(mTemplateName, template.getTemplateName())) {
                    continue;
                }
                List<String> macList = template.getMacList();
                Iterator<LanDevice> it = mDevices.iterator();
                while (it.hasNext()) {
                    LanDevice item = it.next();
                    if (macList.contains(item.getMac()) || item.isAp()) {
                        it.remove();
                    }
                }
            }
        }
        mDevicesAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the caller's extras; entries in the device list that are not LanDevice are ignored.
     */
    private void setIntentData() {
        ArrayList<Parcelable> list = getIntent().getParcelableArrayListExtra(SELECT_DEVICES);
        if (list != null) {
            for (Parcelable device : list) {
                if (device instanceof LanDevice) {
                    mSelectDevices.add((LanDevice) device);
                }
            }
        }
        mGroupName = getIntent().getStringExtra("group_name");
        mTemplateName = getIntent().getStringExtra("template_name");
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_devices;
    }

    /**
     * Order matters: extras first, then views, then the adapter, then the listeners that use both.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setIntentData();
        initView();
        iniAdapter();
        initListener();
    }

    /**
     * When the chain started from Next finishes with RESULT_OK, this screen reports OK and closes
     * too, unwinding to its caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2000) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reloads on every resume; clearing first stops parseData, which only appends, from
     * duplicating rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDevices.clear();
        initData();
    }
}
