/*
 * Shows the gateway's parental-control templates as a list and lets the user switch each one on or
 * off, open it, delete it, or start creating a new one. Every onResume calls initData, which
 * fetches the LAN device cache and then, whether or not that worked, queries the template list.
 * parseData joins each template's MAC list with the cached devices to build the adapter rows in
 * mControlTemplateList, in the same order as the raw templates in mTemplateList, so an adapter
 * position indexes both lists. Switching and deleting send SDK requests keyed by the gateway
 * serial stored in shared preferences under "mac", and both then reload the list.
 */
package com.huawei.netopen.module.ont.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.DevicesControlAdapter;
import com.huawei.netopen.module.ont.entry.ControlTemplate;

import java.util.ArrayList;
import java.util.List;

public class DevicesControlActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = "DevicesControlActivity";

    /**
     * Request code for starting the create-group screen; ForbidWebActivity also uses it when it
     * forwards to the detail screen and checks its result.
     */
    public static final int TO_CREATE_CONTROL = 2000;

    /**
     * top bar left and right ImageView
     */
    private ImageView ivTopLeft;

    private ImageView ivTopRight;

    /**
     * empty view layout
     */
    private LinearLayout llDataEmpty;

    /**
     * data view control list layout
     */
    private LinearLayout llControlList;

    /**
     * data view list view
     */
    private ListView lvControlList;

    private Context mContext;

    /**
     * data view list view adapter
     */
    private DevicesControlAdapter mAdapter;

    /**
     * mControlTemplateList for list
     */
    private List<ControlTemplate> mControlTemplateList;

    /**
     * Raw templates from the last successful query, in the order the SDK returned them. Null until
     * the first query succeeds, and a failed query leaves the previous value in place.
     */
    private List<AttachParentControlTemplate> mTemplateList;

    /**
     * LAN device cache from LanDeviceManager. It stays null if that request fails, and parseData
     * then builds placeholder devices that carry only a MAC.
     */
    private LanDeviceWrap mLanDeviceWrap;

    /**
     * True only for the first onResume, so only the first load passes true as the refresh flag to
     * LanDeviceManager; later resumes pass false.
     */
    private boolean isFirstTimeGetData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_control;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mContext = this;
        isFirstTimeGetData = true;
        setSwipeBackEnable(false);
        initView();
        initListener();
        // Must run after initView, because it attaches the adapter to lvControlList, which
        // initView looks up.
        intAdapter();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.huawei.netopen.common.R.id.iv_top_left) {
            finish();
        } else if (id == com.huawei.netopen.common.R.id.iv_top_right) {
            Intent intent = new Intent(this, CreateGroupNameActivity.class);
            // This class does not read the result; the list is reloaded by onResume when this
            // screen comes back to the foreground.
            startActivityForResult(intent, TO_CREATE_CONTROL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the create or detail screens shows the gateway's
        // current templates.
        initData(isFirstTimeGetData);
        isFirstTimeGetData = false;
    }

    /**
     * Opens the waiting screen, which parseData closes at the end of the device-then-template
     * request chain, on both the success and the failure paths.
     */
    private void initData(boolean refresh) {
        showWaitingScreen();

        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap wrap, boolean isCancel, boolean outTime) {
                mLanDeviceWrap = wrap;
                // The template query runs on both the success and the failure path, so the list
                // still loads when the device cache is unavailable, just without device details.
                queryParentControlList();
            }

            @Override
            public void exception(ActionException e) {
                queryParentControlList();
                Logger.error(TAG, "getLanDeviceWrap failed", e);
            }
        }, refresh);
    }

    private void initListener() {
        ivTopLeft.setOnClickListener(this);
        ivTopRight.setOnClickListener(this);
    }

    private void initView() {
        TextView tvTopTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTopTitle.setText(R.string.parent_ctrl_try);

        ivTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        ivTopRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        ivTopRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_add);
        ivTopRight.setVisibility(View.VISIBLE);

        llDataEmpty = findViewById(R.id.ll_data_empty);
        llControlList = findViewById(R.id.ll_control_list);

        lvControlList = findViewById(R.id.lv_control_list);
    }

    private void intAdapter() {
        mControlTemplateList = new ArrayList<>();
        mAdapter = new DevicesControlAdapter(this, mControlTemplateList);
        lvControlList.setAdapter(mAdapter);
        mAdapter.setOnControlListener(new DevicesControlAdapter.OnControlListener() {

            @Override
            public void onSwitch(boolean isCheck, int position) {
                // The position comes from the adapter and is used as an index into mTemplateList,
                // which relies on both lists keeping the same order.
                switchControl(isCheck, position);
            }

            @Override
            public void onClickListener(int position) {
                // Opens the detail screen in view/edit mode ("is_create" false) with the row's
                // ControlTemplate.
                ControlTemplate controlTemplate = mControlTemplateList.get(position);
                jumpDeviceControlDetailActivity(controlTemplate);
            }

            @Override
            public void onLongClickListener(int position) {
                DialogUtil.showCommonDialog(mContext, com.huawei.netopen.common.R.string.notice,
                        R.string.delete_parental_control_tip,
                        new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void confirm() {
                                // The template is deleted on the gateway only after the user
                                // confirms the dialog.
                                deleteParentCtrlFromNet(position);
                            }

                            @Override
                            public void cancel() {
                                // no implement
                            }
                        });
            }
        });
    }

    private void jumpDeviceControlDetailActivity(ControlTemplate controlTemplate) {
        Intent intent = new Intent(this, DeviceControlDetailActivity.class);
        intent.putExtra("template", controlTemplate);
        intent.putExtra("is_create", false);
        startActivity(intent);
    }

    /**
     * Changes the cached template object in place, setting the template flag and the URL-filter
     * flag to the same value, then sends the whole template. For example, switching off sends
     * enable=false and urlFilterEnable=false.
     */
    public void switchControl(boolean isCheck, int position) {
        AttachParentControlTemplate template = mTemplateList.get(position);
        template.setEnable(isCheck);
        template.setUrlFilterEnable(isCheck);
        modifyTemplate(template);
    }

    private void modifyTemplate(AttachParentControlTemplate template) {
        showWaitingScreen();
        // The gateway serial that every parental-control SDK call here is keyed by.
        String gatewaySn = AppSharedPreferences.getString("mac");

        Callback<SetAttachParentControlTemplateResult> callBack = new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult setParentControlTemplateResult) {
                // Success or not, the list is reloaded without forcing a device refresh. parseData
                // then closes the waiting screen.
                initData(false);
                if (!setParentControlTemplateResult.isSuccess()) {
                    ToastUtil.show(mContext, getString(com.huawei.netopen.common.R.string.request_failed));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setAttachParentControlTemplate = %s", e.toString());
                String errorInfo;
                // Error code "-5" gets its own message; every other code is mapped through
                // ErrorCode.
                if (TextUtils.equals("-5", e.getErrorCode())) {
                    errorInfo = getString(com.huawei.netopen.common.R.string.error_049);
                } else {
                    errorInfo = ErrorCode.getErrorMsg(e.getErrorCode());
                }
                ToastUtil.show(mContext, errorInfo);
                // Reloads after a failure too, because the local template was already changed
                // before the request and the list has to show the gateway's state again.
                initData(false);
            }
        };

        ModuleFactory.getUserSDKService().setAttachParentControlTemplate(gatewaySn, template, callBack);
    }

    /**
     * Always closes the waiting screen first. A null or empty template list shows the empty view.
     * Otherwise the adapter rows are rebuilt from scratch in mTemplateList order.
     */
    private void parseData() {
        dismissWaitingScreen();
        if (mTemplateList == null || mTemplateList.isEmpty()) {
            showNoDataView();
            return;
        }
        showDataView();
        mControlTemplateList.clear();
        for (AttachParentControlTemplate template : mTemplateList) {
            List<LanDevice> devices = new ArrayList<>();
            ControlTemplate controlTemplate = new ControlTemplate();
            // Every template object is set to the BLACK_LIST URL-filter policy before it is
            // wrapped, and that object is the one later sent by switchControl.
            template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            controlTemplate.setTemplate(template);

            for (String macString : template.getMacList()) {

                LanDevice device;
                // A MAC that the cache doesn't know, or any MAC when there is no cache, becomes a
                // new LanDevice with only that MAC set, so every MAC in a template still appears
                // as a device.
                if (mLanDeviceWrap == null || mLanDeviceWrap.getLanDevice(macString) == null) {
                    device = new LanDevice();
                    device.setMac(macString);
                } else {
                    device = mLanDeviceWrap.getLanDevice(macString);
                }

                devices.add(device);
            }
            controlTemplate.setControlDevices(devices);
            mControlTemplateList.add(controlTemplate);
        }

        // notify data list to refresh
        mAdapter.notifyDataSetChanged();
    }

    private void queryParentControlList() {
        String gatewaySn = AppSharedPreferences.getString("mac");
        List<String> templateNames = new ArrayList<>();
        Callback<List<AttachParentControlTemplate>> callback = new Callback<List<AttachParentControlTemplate>>() {

            @Override
            public void handle(List<AttachParentControlTemplate> attachParentControlTemplates) {
                mTemplateList = attachParentControlTemplates;
                parseData();
            }

            @Override
            public void exception(ActionException actionException) {
                // parseData still runs so the waiting screen closes and the list re-renders from
                // whatever mTemplateList already held.
                parseData();
                ToastUtil.show(mContext, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                Logger.error(TAG, "getParentControlTemplateDetailList,exception=%s", actionException.toString());
            }
        };

        ModuleFactory.getUserSDKService().getParentControlTemplateDetailList(gatewaySn, templateNames, callback);
    }

    /**
     * Deletes a single template by name. The position must be valid in mTemplateList, because the
     * name is read from there before the request is sent.
     */
    public void deleteParentCtrlFromNet(final int position) {
        showWaitingScreen();
        // 1.get the template name from the template list
        String gatewaySn = AppSharedPreferences.getString("mac");
        List<String> templateNames = new ArrayList<>();
        String templateName = mTemplateList.get(position).getTemplateName();
        templateNames.add(templateName);

        // 2. delete the template by name
        ModuleFactory.getUserSDKService().deleteParentControlTemplateList(gatewaySn, templateNames,
                new Callback<DeletParentControlTemplateListResult>() {
                    @Override
                    public void handle(DeletParentControlTemplateListResult result) {
                        dismissWaitingScreen();
                        // Deletion only counts as successful when the returned success list
                        // contains the requested name; otherwise nothing changes locally and a
                        // failure toast is shown.
                        if (!result.getSuccessList().containsAll(templateNames)) {
                            ToastUtil.show(mContext, getString(com.huawei.netopen.common.R.string.request_failed));
                            return;
                        }
                        // The raw entry is removed right away. If any templates remain, the list
                        // is reloaded from the gateway; if none remain, the empty view is shown
                        // without a reload.
                        mTemplateList.remove(position);
                        mAdapter.notifyDataSetChanged();

                        ToastUtil.show(DevicesControlActivity.this, com.huawei.netopen.common.R.string.delete_success);
                        if (mTemplateList.isEmpty()) {
                            dismissWaitingScreen();
                            showNoDataView();
                        } else {
                            initData(false);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "deleteParentControlTemplateList ActionException =%s", e.toString());
                        ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    private void showNoDataView() {
        llControlList.setVisibility(View.GONE);
        llDataEmpty.setVisibility(View.VISIBLE);
    }

    private void showDataView() {
        llControlList.setVisibility(View.VISIBLE);
        llDataEmpty.setVisibility(View.GONE);
    }

}
