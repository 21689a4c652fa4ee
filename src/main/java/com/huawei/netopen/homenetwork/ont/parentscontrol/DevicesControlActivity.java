/*
 * Lists the gateway's parent-control templates, each with the LAN devices it covers, and lets the
 * user switch a template on or off, open it, delete it or start creating one. Each onResume loads
 * the LAN device set first and then the template details for the gateway MAC kept in preferences.
 * refreshTemplateList then rebuilds controlTemplates from attachTemplates and lanDeviceWrap.
 * Switching and deleting index attachTemplates by list position, so they depend on
 * controlTemplates having been built from it in the same order. A waiting screen opened by a load,
 * save or delete is closed in refreshTemplateList or in the delete callbacks.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;
import com.huawei.netopen.module.ont.adapter.DevicesControlAdapter;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;

/**
 * 控制设备列表
 */

public class DevicesControlActivity extends UIActivity implements View.OnClickListener {
    /**
     * Request code for starting CreateGroupNameActivity from the add button; ForbidWebActivity
     * compares against the same value.
     */
    public static final int REQUEST_CODE_CREATE_GROUP = 2000;
    private static final String TAG = "DevicesControlActivity";

    /**
     * Devices known to the gateway, used to turn template MACs into full device rows; stays null
     * until the first successful device request.
     */
    private LanDeviceWrap lanDeviceWrap;

    private List<ControlTemplate> controlTemplates;

    private LinearLayout emptyLayout;

    private LinearLayout listLayout;

    private ListView listView;

    private DevicesControlAdapter templateAdapter;

    private ImageView backButton;

    private ImageView addButton;

    private Context context;

    /**
     * Raw templates from the last successful load; list positions from the adapter are used as
     * indexes into this list.
     */
    private List<AttachParentControlTemplate> attachTemplates;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_control;
    }

    /**
     * Views must be found before listeners and the adapter are attached to them; data is not
     * loaded here but in onResume.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        initAdapter();
    }

    private void loadLanDeviceWrap() {
        showWaitingScreen();
        // Both outcomes go on to loadTemplates, so a failed device request still shows the
        // templates, only with MAC-only device entries.
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap uf, boolean fromCache, boolean cacheExpired) {
                // Cached and fresh results are treated the same; the cache flags are ignored.
                lanDeviceWrap = uf;
                loadTemplates();
            }

            @Override
			public void exception(ActionException e) {
                loadTemplates();
                Logger.error(TAG, "getLanDeviceWrap,e = %s", e.toString());
            }
        });
    }

    private void loadTemplates() {
        // Gateway MAC stored under the preference key "mac"; saveTemplate and deleteTemplate read
        // the same key.
        final String mac = PreferenceStore.getString("mac");
        ModuleFactory.getUserSDKService()
                .getParentControlTemplateDetailList(mac,
                        new ArrayList<>(), new Callback<List<AttachParentControlTemplate>>() {

                    @Override
                    public void handle(List<AttachParentControlTemplate> attachParentControlTemplates) {
                        attachTemplates = attachParentControlTemplates;
                        refreshTemplateList();
                    }

                    @Override
                    public void exception(ActionException e) {
                        // Refreshes with whatever attachTemplates already holds, so the waiting
                        // screen is still closed after a failed load.
                        refreshTemplateList();
                        ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, "getParentControlTemplateDetailList,exception=%s", e.toString());
                    }
                });
    }

    private void refreshTemplateList() {
        dismissWaitingScreen();
        // With no templates only the empty layout is shown and the adapter is not notified.
        if (attachTemplates == null || attachTemplates.isEmpty()) {
            showEmptyLayout();
            return;
        }
        showListLayout();
        controlTemplates.clear();
        for (AttachParentControlTemplate attach : attachTemplates) {
            ControlTemplate old = new ControlTemplate();
            // The policy is forced to BLACK_LIST on the template object itself, so a later save of
            // this object sends that policy.
            attach.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            old.setTemplate(attach);
            List<LanDevice> devices = new ArrayList<>();
            // Example: a template with MACs A and B where only A is in lanDeviceWrap yields a full
            // LanDevice for A and a new LanDevice holding just B's MAC.
            for (String mac : attach.getMacList()) {
                LanDevice te;
                if (lanDeviceWrap != null && lanDeviceWrap.getLanDevice(mac) != null) {
                    te = lanDeviceWrap.getLanDevice(mac);
                } else {
                    // Device not known locally: show a placeholder carrying only its MAC
                    te = new LanDevice();
                    te.setMac(mac);
                }
                devices.add(te);
            }
            old.setControlDevices(devices);
            controlTemplates.add(old);
        }
        // The adapter reads controlTemplates, which was filled in place above, so notifying is
        // enough to redraw.
        templateAdapter.notifyDataSetChanged();
    }

    private void showListLayout() {
        listLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmptyLayout() {
        listLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // A tap opens the template detail; a long press asks to delete the template.
        listView.setOnItemClickListener((adapterView, view, position, l) -> DevicesControlActivity.this.onItemClicked(adapterView, view, position, l));
        listView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClicked(parent, view, position, id));
    }

    private void initViews() {
        ((TextView) this.findViewById(R.id.iv_top_title)).setText(R.string.parent_ctrl_try);
        backButton = this.findViewById(R.id.iv_top_left);
        addButton = this.findViewById(R.id.iv_top_right);
        addButton.setImageResource(R.drawable.ic_public_add);
        addButton.setVisibility(View.VISIBLE);
        emptyLayout = this.findViewById(R.id.ll_data_empty);
        listLayout = this.findViewById(R.id.ll_control_list);
        listView = this.findViewById(R.id.lv_control_list);
    }

    private void initAdapter() {
        controlTemplates = new ArrayList<>();
        // The adapter is given this list instance, and refreshTemplateList clears and refills it
        // in place rather than assigning a new list.
        templateAdapter = new DevicesControlAdapter(this, controlTemplates);
        listView.setAdapter(templateAdapter);
        // The rows take their own clicks, so they are passed on to the list's handlers.
        templateAdapter.setOnControlListener(new DevicesControlAdapter.OnControlListener() {
            @Override
            public void onSwitch(boolean checked, int position) {
                onTemplateEnableChanged(checked, position);
            }

            @Override
            public void onLongClickListener(int position) {
                // The view is passed as null because onItemLongClicked and onItemClicked do not
                // use it; the position doubles as the id.
                onItemLongClicked(listView, null, position, position);
            }

            @Override
            public void onClickListener(int position) {
                onItemClicked(listView, null, position, position);
            }
        });
    }

    private void openTemplateDetail(ControlTemplate controlTemplate) {
        Intent intent = new Intent(this, DeviceControlDetailActivity.class);
        // The detail screen gets the whole wrapped template with is_create set to false, so it
        // opens an existing template.
        intent.putExtra("template", controlTemplate);
        intent.putExtra("is_create", false);
        startActivity(intent);
    }

    private void onItemClicked(AdapterView<?> parent, View view, final int position, long id) {
        // Reads the row through the adapter, whereas switching and deleting read attachTemplates
        // by the same position.
        ControlTemplate controlTemplate = (ControlTemplate) parent.getAdapter().getItem(position);
        openTemplateDetail(controlTemplate);
    }

    private boolean onItemLongClicked(AdapterView<?> parent, View view, final int position, long id) {
        DialogUtil.showCommonDialog(context, R.string.notice, R.string.delete_parental_control_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        deleteTemplate(position);
                    }
                });
        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }

    private void onTemplateEnableChanged(boolean checked, int position) {
        setTemplateEnable(checked, position);
    }

    /**
     * Devices and templates are then reloaded so the list matches the gateway, also after a
     * non-success result or an exception, and the waiting screen stays up until that reload
     * reaches refreshTemplateList.
     */
    private void saveTemplate(AttachParentControlTemplate attach) {
        showWaitingScreen();
        final String mac = PreferenceStore.getString("mac");
        ModuleFactory.getUserSDKService()
                .setAttachParentControlTemplate(mac,
                        attach, new Callback<SetAttachParentControlTemplateResult>() {
                    @Override
                    public void handle(SetAttachParentControlTemplateResult setAttachParentControlTemplateResult) {
                        // The reload starts before the failure toast, so a failed save still puts
                        // the gateway's state back on screen.
                        loadLanDeviceWrap();
                        if (!setAttachParentControlTemplateResult.isSuccess()) {
                            ToastUtil.show(context, getString(R.string.request_failed));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setAttachParentControlTemplate = %s", e.toString());
                        ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        loadLanDeviceWrap();
                    }
                });
    }

    /**
     * Sets both the template's enable flag and its URL filter flag to the switch state on the
     * cached object, then sends that whole object to the gateway.
     */
    public void setTemplateEnable(boolean checked, int position) {
        AttachParentControlTemplate attach = attachTemplates.get(position);
        attach.setEnable(checked);
        attach.setUrlFilterEnable(checked);
        saveTemplate(attach);
    }

    public void deleteTemplate(final int position) {
        showWaitingScreen();
        final String mac = PreferenceStore.getString("mac");
        List<String> templateNames = new ArrayList<>();
        // Only the one template at this position is deleted, identified by its name.
        templateNames.add(attachTemplates.get(position).getTemplateName());
        ModuleFactory.getUserSDKService()
                .deleteParentControlTemplateList(mac, templateNames, new Callback<DeletParentControlTemplateListResult>() {
                    @Override
                    public void handle(DeletParentControlTemplateListResult deletParentControlTemplateListResult) {
                        dismissWaitingScreen();
                        // Success means the gateway's success list contains the requested name;
                        // example: asking to delete "A" and getting back an empty list shows the
                        // failure toast and leaves the list as it was.
                        if (!deletParentControlTemplateListResult.getSuccessList().containsAll(templateNames)) {
                            ToastUtil.show(context, getString(R.string.request_failed));
                            return;
                        }
                        // The entry is removed locally before any reload so the row disappears at
                        // once.
                        attachTemplates.remove(position);
                        templateAdapter.notifyDataSetChanged();
                        // With nothing left the empty layout is shown without another request;
                        // otherwise a full reload rebuilds the rows and reopens the waiting
                        // screen.
                        if (attachTemplates.isEmpty()) {
                            dismissWaitingScreen();
                            showEmptyLayout();
                        } else {
                            loadLanDeviceWrap();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "deleteParentControlTemplateList ActionException =%s", e.toString());
                        ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
	@Override
    public void onClick(View view) {
        int id = view.getId();
        // Back closes the screen; add starts group creation, and the list is brought up to date by
        // the reload in onResume when this screen returns.
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.iv_top_right) {
            startActivityForResult(new Intent(this, CreateGroupNameActivity.class), REQUEST_CODE_CREATE_GROUP);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLanDeviceWrap();
    }
}
