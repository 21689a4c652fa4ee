/*
 * Shows one parental-control template, its controlled devices, allowed time segments and blocked
 * websites, and saves changes back to the gateway. The template arrives as a parcelable extra, and
 * its three lists are shared by reference with the list adapters. Each row opens an editor page
 * for a result; returned data refills the shared list in place and the adapter is notified.
 * Renaming changes only the title text, which later becomes the alias. The save button starts
 * hidden for existing templates and appears after any edit. Saving builds a new template object
 * from the current state and sends it to the gateway; on success it posts a refresh event, returns
 * OK and closes.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import com.huawei.netopen.module.ont.adapter.ControlDeviceAdapter;
import unnamed.EventBus;
import com.huawei.netopen.common.entity.EventMessage;
import unnamed.PreferenceStore;
import com.huawei.netopen.module.ont.adapter.ControlTimeAdapter;
import com.huawei.netopen.module.ont.adapter.EditForbidWebAdapter;

/**
 * 设备管控详情
 */
public class DeviceControlDetailActivity extends UIActivity implements View.OnClickListener {
    /**
     * 是否新建
     */
    public static final String EXTRA_IS_CREATE = "is_create";

    /**
     * 是否编辑
     */
    public static final String EXTRA_IS_EDIT = "is_edit";

    /**
     * 模板
     */
    public static final String EXTRA_TEMPLATE = "template";

    private static final String TAG = DeviceControlDetailActivity.class.getSimpleName();

    /**
     * These three codes tell `onActivityResult` which editor page is returning.
     */
    private static final int REQUEST_SELECT_DEVICES = 101;

    private static final int REQUEST_TIME_LIST = 102;

    private static final int REQUEST_FORBID_WEB = 103;

    private TextView titleView;

    private TextView controlDeviceView;

    private TextView connectTimeView;

    private TextView websiteBlacklistView;

    private HwButton saveButton;

    private ImageView editIcon;

    private ListViewForScrollView deviceListView;

    private ListViewForScrollView timeListView;

    private ListViewForScrollView websiteListView;

    private Context context;

    private ControlDeviceAdapter deviceAdapter;

    private ControlTimeAdapter timeAdapter;

    private EditForbidWebAdapter websiteAdapter;

    /**
     * Overwritten from the intent; it decides whether the save button starts visible and whether a
     * new template name is generated on save.
     */
    private boolean isCreate = true;

    private ControlTemplate controlTemplate;

    /**
     * These three lists are taken directly from the parcelled template, given to the adapters and
     * edited in place, so the adapters and `saveTemplate` always see the same data.
     */
    private List<LanDevice> selectedDevices;

    private List<ControlSegment> timeSegments;

    private List<String> forbidWebList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_control_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // `initData` must run first because `initViews` reads `controlTemplate`; adapters are
        // created after the views because they are attached to the list views found there.
        initData();
        initViews();
        initAdapters();
        setListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any accepted result reveals the save button, even if the returned content is unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_SELECT_DEVICES:
                    // The list is cleared and refilled rather than replaced, so the adapter keeps
                    // pointing at the list it was given.
                    selectedDevices.clear();
                    selectedDevices.addAll(data.getParcelableArrayListExtra("select_devices"));
                    deviceAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_TIME_LIST:
                    timeSegments.clear();
                    timeSegments.addAll(data.getParcelableArrayListExtra("time_list"));
                    timeAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_FORBID_WEB:
                    // A null or empty returned list leaves the blacklist empty.
                    List<String> list = data.getStringArrayListExtra("forbid_web");
                    forbidWebList.clear();
                    if (list != null && !list.isEmpty()) {
                        forbidWebList.addAll(list);
                    }
                    websiteAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // `intent` stays null for ids not handled below, so nothing is started for them.
        Intent intent = null;
        int requestCode = 0;
        int viewId = v.getId();
        if (viewId == R.id.btn_save) {
            saveTemplate();
            return;
        }
        if (viewId == R.id.iv_top_right) {
            // The dialog is prefilled with the current title, which is the alias or, if there is
            // none, the template name.
            showRenameDialog(titleView.getText().toString().trim());
            return;
        }
        if (viewId == R.id.tv_control_device) {
            intent = new Intent(DeviceControlDetailActivity.this, SelectDevicesActivity.class);
            ArrayList<String> macList = new ArrayList<>();
            for (LanDevice landDevice : selectedDevices) {
                macList.add(landDevice.getMac());
            }
            // Marks the opened page as editing and passes the MACs of the current devices plus the
            // template name.
            intent.putExtra(EXTRA_IS_EDIT, true);
            intent.putStringArrayListExtra("select_devices", macList);
            intent.putExtra("template_name", controlTemplate.getTemplate().getTemplateName());
            requestCode = REQUEST_SELECT_DEVICES;
        } else if (viewId == R.id.tv_connect_time) {
            intent = new Intent(DeviceControlDetailActivity.this, SettingsTimeActivity.class);
            intent.putExtra(EXTRA_IS_EDIT, true);
            // Copied into a new `ArrayList` because `putParcelableArrayListExtra` requires that
            // type, while the field is only declared as `List`.
            ArrayList<ControlSegment> timeList = new ArrayList<>();
            for (ControlSegment segment : timeSegments) {
                timeList.add(segment);
            }
            intent.putParcelableArrayListExtra("time_list", timeList);
            requestCode = REQUEST_TIME_LIST;
        } else if (viewId == R.id.tv_website_blacklist) {
            intent = new Intent(DeviceControlDetailActivity.this, ForbidWebActivity.class);
            intent.putExtra(EXTRA_IS_EDIT, true);
            ArrayList<String> forbidWebs = new ArrayList<>();
            // The null check makes a missing blacklist go out as an empty list.
            if (forbidWebList != null && !forbidWebList.isEmpty()) {
                forbidWebs.addAll(forbidWebList);
            }
            intent.putStringArrayListExtra("forbid_web", forbidWebs);
            requestCode = REQUEST_FORBID_WEB;
        }

        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    private void initData() {
        context = DeviceControlDetailActivity.this;
        parseIntentExtras();
    }

    private void initAdapters() {
        deviceAdapter = new ControlDeviceAdapter(DeviceControlDetailActivity.this, selectedDevices);
        timeAdapter = new ControlTimeAdapter(DeviceControlDetailActivity.this, timeSegments, false);
        websiteAdapter = new EditForbidWebAdapter(DeviceControlDetailActivity.this, forbidWebList, false);
        websiteListView.setAdapter(websiteAdapter);
        deviceListView.setAdapter(deviceAdapter);
        timeListView.setAdapter(timeAdapter);
        // Toggling a row's switch updates that segment's enable flag through `setSegmentEnabled`.
        timeAdapter.setOnSwitchClickListener((isOpen, position) -> setSegmentEnabled(isOpen, position));
    }

    private void initViews() {
        titleView = findViewById(R.id.iv_top_title);
        ImageView backIcon = findViewById(R.id.iv_top_left);
        backIcon.setOnClickListener(v -> onBackClicked(v));

        editIcon = findViewById(R.id.iv_top_right);
        editIcon.setImageResource(R.drawable.ic_app_public_edit);
        editIcon.setVisibility(View.VISIBLE);

        saveButton = findViewById(R.id.btn_save);

        controlDeviceView = findViewById(R.id.tv_control_device);
        connectTimeView = findViewById(R.id.tv_connect_time);
        websiteBlacklistView = findViewById(R.id.tv_website_blacklist);

        deviceListView = findViewById(R.id.lv_control_devices);
        timeListView = findViewById(R.id.lv_time);
        websiteListView = findViewById(R.id.lv_website);

        // `TextUtils.isEmpty` covers both null and "", so in either case the title falls back to
        // the template name.
        String fileName = TextUtils.isEmpty(controlTemplate.getTemplate().getAliasName())
                ? controlTemplate.getTemplate().getTemplateName()
                : controlTemplate.getTemplate().getAliasName();
        titleView.setText(fileName);
        // Existing templates hide the save button until something changes; new ones show it right
        // away.
        saveButton.setVisibility(isCreate ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        saveButton.setOnClickListener(this);

        editIcon.setOnClickListener(this);
        controlDeviceView.setOnClickListener(this);
        connectTimeView.setOnClickListener(this);
        websiteBlacklistView.setOnClickListener(this);
    }

    private void setSegmentEnabled(boolean enable, int position) {
        // `position` indexes `timeSegments` directly; the change is made in place, so the next
        // save sends the new flag.
        timeSegments.get(position).setEnable(enable);
        timeAdapter.notifyDataSetChanged();
        saveButton.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * 应用新的名称
     *
     * @param newGroupName 新名称
     * @param name         组名
     * @param dialog       dialog
     */
    private void applyNewName(EditText newGroupName, String name, CustomViewDialog dialog) {
        String newName = newGroupName.getText().toString().trim();
        // An empty name after trimming shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show(context, getString(R.string.new_device_name_not_null));
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // An unchanged name closes the dialog without revealing the save button.
        if (name.equals(newName)) {
            return;
        }
        titleView.setText(newName);
        saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * parse intent Extras
     */
    private void parseIntentExtras() {
        // Later steps dereference `controlTemplate.getTemplate()` and the three lists, so callers
        // must pass a template whose inner template is non-null.
        controlTemplate = getIntent().getParcelableExtra(EXTRA_TEMPLATE);
        if (controlTemplate == null || controlTemplate.getTemplate() == null) {
            return;
        }
        selectedDevices = controlTemplate.getControlDevices();
        timeSegments = controlTemplate.getTemplate().getControlList();
        forbidWebList = controlTemplate.getTemplate().getUrlFilterList();
        // `isCreate` is only read from the intent when a valid template was supplied; otherwise it
        // keeps its default of true.
        isCreate = getIntent().getBooleanExtra(EXTRA_IS_CREATE, true);
    }

    private void showRenameDialog(String name) {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dailog_change_group_name, null);
        EditText newGroupName = dialogView.findViewById(R.id.et_name);
        newGroupName.setText(name);
        KeyboardUtil.delayShowKeyboard(newGroupName);
        DialogUtil.showCustomizationDialog(context, dialogView, R.string.change_group_name,
                dialog -> applyNewName(newGroupName, name, dialog));
    }

    private void saveTemplate() {
        showWaitingScreen();
        String deviceId = PreferenceStore.get("mac");
        AttachParentControlTemplate template = new AttachParentControlTemplate();
        template.setControlList(timeSegments);
        // The alias is read from the title, so a rename made in the dialog is saved even though no
        // other field holds it.
        template.setAliasName(titleView.getText().toString().trim());

        // URL filtering is enabled only when the blacklist has entries. The policy is black list
        // in both branches, and an empty list is sent rather than null.
        if (forbidWebList == null || forbidWebList.isEmpty()) {
            template.setUrlFilterEnable(false);
            template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            template.setUrlFilterList(new ArrayList<>());
        } else {
            template.setUrlFilterEnable(true);
            template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            template.setUrlFilterList(forbidWebList);
        }

        List<String> macList = new ArrayList<>();
        // Only device MACs are sent; for example, two selected devices produce a two-entry list.
        for (LanDevice device : selectedDevices) {
            macList.add(device.getMac());
        }
        template.setMacList(macList);
        // The enable flag is copied unchanged because this page does not toggle it.
        template.setEnable(controlTemplate.getTemplate().isEnable());
        // A new template gets the current epoch milliseconds as a digit string for its name; an
        // existing one keeps its name, so the call updates that same template.
        template.setTemplateName(
                isCreate ? String.valueOf(System.currentTimeMillis()) : controlTemplate.getTemplate().getTemplateName());

        ModuleFactory.getUserSDKService().setAttachParentControlTemplate(deviceId, template,
                new Callback<SetAttachParentControlTemplateResult>() {
                    @Override
                    public void exception(ActionException e) {
                        // On an exception, the page stays open with its edits, so the user can try
                        // saving again.
                        Logger.error(TAG, "setAttachParentControlTemplate,e = %s", e.toString());
                        dismissWaitingScreen();
                        ToastUtil.show(CoreApplication.getInstance(),
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }

                    @Override
                    public void handle(SetAttachParentControlTemplateResult data) {
                        dismissWaitingScreen();
                        // On success, other screens listening for "device_control" are told to
                        // refresh, the caller receives RESULT_OK and the page closes; otherwise a
                        // failure toast appears and the edits remain.
                        if (data.isSuccess()) {
                            EventMessage eventMessage = new EventMessage<>();
                            eventMessage.setEvent("device_control");
                            eventMessage.setData("update_list");
                            EventBus.getDefault().post(eventMessage);

                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(CoreApplication.getInstance(),
                                    getString(R.string.pppoe_setting_fail));
                        }
                    }
                });
    }
}
