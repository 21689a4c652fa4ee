/*
 * Shows one parental-control template and lets the user rename it, change its controlled devices,
 * time segments and blocked websites, then save or delete it through the user SDK service. The
 * template arrives as an intent extra, and its three lists are held as shared state that the list
 * adapters display directly. Devices, times and websites are each edited in a child activity
 * started for a result, and onActivityResult refills the matching list in place. The rename
 * dialog, the segment switches and each accepted result only change local state and reveal the
 * save button. Nothing reaches the device until submitTemplate or deleteParentCtrl runs.
 */
package com.huawei.netopen.module.ont.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.datacache.EventObservable;
import com.huawei.netopen.common.entity.EventMessage;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.ControlDeviceAdapter;
import com.huawei.netopen.module.ont.adapter.ControlTimeAdapter;
import com.huawei.netopen.module.ont.adapter.EditForbidWebAdapter;
import com.huawei.netopen.module.ont.entry.ControlTemplate;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;

public class DeviceControlDetailActivity extends UIActivity implements View.OnClickListener {

    /**
     * Intent extra key read in queryIntentData; it defaults to true, and false means an existing
     * template is being edited, which shows the delete icon and hides save until something
     * changes.
     */
    public static final String IS_CREATE = "is_create";

    /**
     * Intent extra key for the Parcelable ControlTemplate; queryIntentData reads it, and the view,
     * adapter and submit code all dereference that template afterwards.
     */
    public static final String TEMPLATE = "template";

    /**
     * Extra key passed to ForbidWebActivity; the other child screens get the same literal
     * "is_edit" key.
     */
    public static final String IS_EDIT = "is_edit";

    private static final String TAG = DeviceControlDetailActivity.class.getSimpleName();

    /**
     * Request codes let onActivityResult tell which child screen returned, so each result refills
     * only its own list.
     */
    private static final int EDIT_DEVICES = 101;

    private static final int EDIT_TIME = 102;

    private static final int EDIT_FORBID_WEBSITE = 103;

    private TextView mTvTopTitle;

    private Button mBtnSave;

    private ImageView mIvTopRight;

    private TextView mTvControlDevice;

    private TextView mTvConnectTime;

    private TextView mTvWebsiteBlacklist;

    private ListViewForScrollView mLvControlDevices;

    private ListViewForScrollView mLvTime;

    private ListViewForScrollView mLvWebsite;

    /**
     * These three lists are the template's own list objects, shared with the adapters, so edits
     * are made with clear and addAll on the same object rather than by reassigning the field.
     */
    private List<LanDevice> mControlDevices;

    private ControlDeviceAdapter mControlDeviceAdapter;

    private List<String> mWebsiteList;

    private ControlTemplate mTemplate;

    private List<ControlSegment> mControlSegment;

    private ControlTimeAdapter mControlTimesAdapter;

    private EditForbidWebAdapter mAdapter;

    private ImageView ivDelete;

    private Context mContext;

    /**
     * Overwritten only when the intent carries a template with an inner template; otherwise it
     * stays in create mode.
     */
    private boolean isCreate = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_control_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // queryIntentData must run first, because intiView and initAdapter read the template and
        // the lists it sets.
        setSwipeBackEnable(false);
        mContext = this;
        queryIntentData();
        intiView();
        initAdapter();
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one that returns no data, leaves every list unchanged and
        // the save button as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case EDIT_DEVICES:
                    mControlDevices.clear();
                    // Clearing and refilling keeps the adapter bound to the same list object, so
                    // notifyDataSetChanged shows the new selection.
                    mControlDevices.addAll(data.getParcelableArrayListExtra("select_devices"));
                    mControlDeviceAdapter.notifyDataSetChanged();
                    break;
                case EDIT_TIME:
                    mControlSegment.clear();
                    mControlSegment.addAll(data.getParcelableArrayListExtra("time_list"));
                    mControlTimesAdapter.notifyDataSetChanged();
                    break;
                case EDIT_FORBID_WEBSITE:
                    List<String> forbidWeb = data.getStringArrayListExtra("forbid_web");
                    mWebsiteList.clear();
                    // A null or empty result still clears the blacklist, so returning an empty
                    // list removes every blocked site.
                    if (forbidWeb != null && !forbidWeb.isEmpty()) {
                        mWebsiteList.addAll(forbidWeb);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            // Any accepted result reveals save, even when the returned contents equal the old
            // ones.
            mBtnSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The edit icon opens the rename dialog, prefilled with the title now on screen, which may
        // already be an unsaved new name.
        if (id == com.huawei.netopen.common.R.id.iv_top_right) {
            showDialog(mTvTopTitle.getText().toString().trim());
        } else if (id == R.id.tv_control_device) {
            Intent intent = new Intent(this, SelectDevicesActivity.class);
            intent.putExtra("is_edit", true);
            // A new ArrayList is sent because the extra needs an ArrayList, and the selection
            // comes back only through the result.
            intent.putParcelableArrayListExtra("select_devices", new ArrayList<>(mControlDevices));
            intent.putExtra("template_name", mTemplate.getTemplate().getTemplateName());
            startActivityForResult(intent, EDIT_DEVICES);
        } else if (id == R.id.tv_connect_time) {
            Intent timeIntent = new Intent(this, SettingsTimeActivity.class);
            timeIntent.putExtra("is_edit", true);
            // Segments are copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type.
            ArrayList<ControlSegment> list = new ArrayList<>();
            for (ControlSegment segment : mControlSegment) {
                list.add(segment);
            }
            timeIntent.putParcelableArrayListExtra("time_list", list);
            startActivityForResult(timeIntent, EDIT_TIME);
        } else if (id == R.id.tv_website_blacklist) {
            Intent websiteIntent = new Intent(this, ForbidWebActivity.class);
            websiteIntent.putExtra(IS_EDIT, true);
            ArrayList<String> forbidWeb = new ArrayList<>();
            if (mWebsiteList != null && !mWebsiteList.isEmpty()) {
                forbidWeb.addAll(mWebsiteList);
            }
            websiteIntent.putStringArrayListExtra("forbid_web", forbidWeb);
            startActivityForResult(websiteIntent, EDIT_FORBID_WEBSITE);
        } else if (id == R.id.btn_save) {
            submitTemplate();
        } else if (id == R.id.iv_delete) {
            showDeleteTemplateDialog();
        }
    }

    private void queryIntentData() {
        mTemplate = getIntent().getParcelableExtra(TEMPLATE);
        // The device, segment and website lists and the create flag are set only when both the
        // template and its inner template are present.
        if (mTemplate != null && mTemplate.getTemplate() != null) {
            mControlDevices = mTemplate.getControlDevices();
            mControlSegment = mTemplate.getTemplate().getControlList();
            mWebsiteList = mTemplate.getTemplate().getUrlFilterList();
            isCreate = getIntent().getBooleanExtra(IS_CREATE, true);
        }
    }

    private void intiView() {
        mTvTopTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        mIvTopRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        mIvTopRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_app_public_edit);
        mIvTopRight.setVisibility(View.VISIBLE);
        mBtnSave = findViewById(R.id.btn_save);
        mTvControlDevice = findViewById(R.id.tv_control_device);
        mTvConnectTime = findViewById(R.id.tv_connect_time);
        mTvWebsiteBlacklist = findViewById(R.id.tv_website_blacklist);
        mLvControlDevices = findViewById(R.id.lv_control_devices);
        mLvTime = findViewById(R.id.lv_time);
        mLvWebsite = findViewById(R.id.lv_website);
        // The alias is preferred; with an empty alias and template name "1700000000000", the title
        // shows "1700000000000".
        String title = TextUtils.isEmpty(mTemplate.getTemplate().getAliasName()) ? mTemplate.getTemplate().getTemplateName() : mTemplate.getTemplate().getAliasName();
        mTvTopTitle.setText(title);
        // In create mode save is visible at once and delete is hidden; in edit mode it is the
        // other way round.
        mBtnSave.setVisibility(isCreate ? View.VISIBLE : View.GONE);
        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setVisibility(isCreate ? View.GONE : View.VISIBLE);
    }

    private void initAdapter() {
        mControlDeviceAdapter = new ControlDeviceAdapter(this, mControlDevices);
        mControlTimesAdapter = new ControlTimeAdapter(this, mControlSegment, false);
        mAdapter = new EditForbidWebAdapter(this, mWebsiteList, false);
        mLvWebsite.setAdapter(mAdapter);
        mLvControlDevices.setAdapter(mControlDeviceAdapter);
        mLvTime.setAdapter(mControlTimesAdapter);
        // Toggling a segment switch changes that segment in the shared list and only marks the
        // screen as changed; nothing is sent until save.
        mControlTimesAdapter.setOnSwitchClickListener((isOn, position) -> {
            mControlSegment.get(position).setEnable(isOn);
            mControlTimesAdapter.notifyDataSetChanged();
            mBtnSave.setVisibility(View.VISIBLE);
        });
    }

    private void initListener() {
        mBtnSave.setOnClickListener(this);
        mIvTopRight.setOnClickListener(this);
        mTvControlDevice.setOnClickListener(this);
        mTvConnectTime.setOnClickListener(this);
        mTvWebsiteBlacklist.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    private void showDialog(final String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_change_group_name, null);
        EditText nameEdt = view.findViewById(R.id.et_name);
        nameEdt.setText(title);
        KeyboardUtil.delayShowKeyboard(nameEdt);
        // The callback runs when the dialog is confirmed; an empty name shows a toast and returns
        // before dismissing, so the dialog stays open.
        DialogUtil.showCustomizationDialog(mContext, view, com.huawei.netopen.common.R.string.change_group_name, dialog -> {
            String newName = nameEdt.getText().toString().trim();

            if (TextUtils.isEmpty(newName)) {
                ToastUtil.show(mContext, getString(R.string.new_device_name_not_null));
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // An unchanged name closes the dialog without revealing save.
            if (title.equals(newName)) {
                return;
            }
            // The title view is the only place the new name is kept; submitTemplate reads it as
            // the alias.
            mTvTopTitle.setText(newName);
            mBtnSave.setVisibility(View.VISIBLE);
        });
    }

    private void showDeleteTemplateDialog() {
        // Cancel does nothing; only confirm triggers the delete request.
        DialogUtil.showCommonDialog(mContext, com.huawei.netopen.common.R.string.notice, R.string.delete_parental_control_tip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                deleteParentCtrl();
            }
        });
    }

    private void submitTemplate() {
        showWaitingScreen();

        // The MAC stored under the "mac" preference key is sent as the first argument of the SDK
        // call, next to the template.
        String mac = AppSharedPreferences.getString("mac");
        AttachParentControlTemplate template = new AttachParentControlTemplate();
        template.setControlList(mControlSegment);
        template.setAliasName(mTvTopTitle.getText().toString().trim());
        // URL filtering is switched on only when the blacklist has entries; otherwise it is
        // switched off and an empty list is sent, with the policy BLACK_LIST in both cases.
        if (mWebsiteList != null && !mWebsiteList.isEmpty()) {
            template.setUrlFilterEnable(true);
            template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            template.setUrlFilterList(mWebsiteList);
        } else {
            template.setUrlFilterEnable(false);
            template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            template.setUrlFilterList(new ArrayList<>());
        }
        List<String> macList = new ArrayList<>();
        // The controlled devices are sent only as their MAC strings.
        for (LanDevice device : mControlDevices) {
            macList.add(device.getMac());
        }

        template.setMacList(macList);
        // The template's enable flag is carried over unchanged; this screen offers no toggle for
        // it.
        template.setEnable(mTemplate.getTemplate().isEnable());
        // A new template is named after the current epoch milliseconds, for example 1700000000000
        // becomes "1700000000000"; an edited template keeps its existing name.
        template.setTemplateName(isCreate ? String.valueOf(System.currentTimeMillis()) : mTemplate.getTemplate().getTemplateName());
        // Worked out before the request so the exception path judges the device set that was
        // actually submitted.
        final boolean isContainsLocalDevice = isContainsLocalDevice();
        ModuleFactory.getUserSDKService().setAttachParentControlTemplate(mac, template, new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult result) {
                dismissWaitingScreen();
                // On success the list screen is notified and this one finishes; on failure the
                // user gets a toast and can stay and retry.
                if (result.isSuccess()) {
                    successHandle();
                } else {
                    ToastUtil.show(BaseApplication.getInstance(), getString(com.huawei.netopen.common.R.string.setting_fail));
                }

            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setAttachParentControlTemplate,e = %s", e.toString());
                dismissWaitingScreen();
                exceptionHandle(e, isContainsLocalDevice);
            }
        });
    }

    /**
     * @return boolean
     * @description 判断受控设备中是否包含本机
     */
    private boolean isContainsLocalDevice() {
        // With no controlled devices the phone cannot be among them, so the special error handling
        // below never applies.
        if ((mControlDevices == null) || mControlDevices.isEmpty()) {
            Logger.info(TAG, "isContainsLocalDevice mControlDevices is null");
            return false;
        }
        // True if any controlled device's IP belongs to the phone running the app.
        boolean result = mControlDevices.stream().anyMatch(e -> LanDeviceUtil.isThisPhone(e.getIp()));
        Logger.info(TAG, "isContainsLocalDevice return ----> %s", result);
        return result;
    }

    private void successHandle() {
        ToastUtil.show(BaseApplication.getInstance(), com.huawei.netopen.common.R.string.setting_succeed);
        // Posts event "device_control" with data "update_list" so observers reload their template
        // list, then returns RESULT_OK to the caller.
        EventMessage message = new EventMessage();
        message.setEvent("device_control");
        message.setData("update_list");
        EventObservable.getInstance().notifyMessage(message);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void exceptionHandle(ActionException e, boolean isContainsLocalDevice) {
        if ((TextUtils.equals("-3", e.getErrorCode()) || TextUtils.equals("-2", e.getErrorCode())) && isContainsLocalDevice) {
            // 受控设备包含本机时，-2/-3 错误按设置成功处理
            successHandle();
        } else {
            // Other failures show a toast: code "-5" maps to error_049, and every other code goes
            // through ErrorCode.getErrorMsg.
            ToastUtil.show(BaseApplication.getInstance(), TextUtils.equals("-5", e.getErrorCode()) ?
                    getString(com.huawei.netopen.common.R.string.error_049) : ErrorCode.getErrorMsg(e.getErrorCode()));
        }
    }

    private void deleteParentCtrl() {
        showWaitingScreen();
        String mac = AppSharedPreferences.getString("mac");
        List<String> list = new ArrayList<>();
        // Only this template's name is sent, so the result must confirm exactly this one name.
        list.add(mTemplate.getTemplate().getTemplateName());
        ModuleFactory.getUserSDKService().deleteParentControlTemplateList(mac, list, new Callback<DeletParentControlTemplateListResult>() {
            @Override
            public void handle(DeletParentControlTemplateListResult result) {
                dismissWaitingScreen();
                // Success means every requested name appears in the success list; here that is the
                // single template name.
                if (!result.getSuccessList().containsAll(list)) {
                    ToastUtil.show(BaseApplication.getInstance(), getString(com.huawei.netopen.common.R.string.request_failed));
                    return;
                }
                // Unlike successHandle, this path sets no result and posts no event before
                // finishing.
                ToastUtil.show(DeviceControlDetailActivity.this, com.huawei.netopen.common.R.string.delete_success);
                finish();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "deleteParentControlTemplateList ActionException", e);
                // On an exception the screen stays open, with the mapped error message shown.
                ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

}
