/*
 * Shows the app control rules passed in through the launching intent, lets the user pick one, and
 * deletes it through the user SDK service after a confirm dialog. The first row starts selected,
 * and tapping a row moves the selection. The delete button opens a dialog whose confirm step
 * reaches deleteSelectedRule through DeleteConfirmCallback. On a successful result the rule is
 * removed from the shared list and the adapter is redrawn, and the screen closes once no rules
 * remain. Failures are logged, and exceptions also show a toast.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.DeleteDeviceAppManageResult;
import com.huawei.netopen.module.home.R;

import java.util.List;

import unnamed.AppManageAdapter;

/**
 * Activity for deleting app control rules
 *
 */
public class AppManageDeleteActivity extends UIActivity {
    private static final String TAG = "AppManageDeleteActivity";

    private ListView listView;

    /**
     * The same list object is held by the adapter, so removing an entry here and notifying the
     * adapter updates the visible rows.
     */
    private List<AppManageInfo> appManageInfos;

    private AppManageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage_delete;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initView();
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        // The rules arrive as a parcelable list under the "data" extra from whoever started this
        // screen.
        appManageInfos = getIntent().getParcelableArrayListExtra("data");
        adapter = new AppManageAdapter(appManageInfos, true);
        // Preselecting row 0 means the delete button has a target before the user taps any row.
        adapter.setSelectedPosition(0);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());
        findViewById(R.id.btn_delete).setOnClickListener(
                view -> DialogUtil
                        .showCommonDialog(AppManageDeleteActivity.this, com.huawei.netopen.common.R.string.delete,
                                R.string.app_manage_delete_tip, new DeleteConfirmCallback(this)));
        // The adapter must be notified after the selection changes so the selected-row marker is
        // redrawn.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        });
    }

    private void initView() {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(com.huawei.netopen.common.R.string.app_manage_page_title);
        listView = findViewById(R.id.lv_delete_rule_list);
    }

    /**
     * Package-private so DeleteConfirmCallback can call it from the dialog's confirm step.
     */
    final void deleteSelectedRule() {
        showWaitingScreen();
        final AppManageInfo appManageInfo = adapter.getSelectedItem();
        // The gateway MAC is read from preferences under "mac", and the rule is identified by its
        // own device MAC.
        ModuleFactory.getUserSDKService()
                .deleteDeviceAppManage(AppSharedPreferences.getString("mac"), appManageInfo.getMacAddr(),
                        new Callback<DeleteDeviceAppManageResult>() {
                            @Override
                            public void handle(DeleteDeviceAppManageResult deleteDeviceAppManageResult) {
                                // The waiting screen is dismissed on both the result and the
                                // exception path so it never stays up.
                                dismissWaitingScreen();
                                // An unsuccessful result is only logged, with no toast, and the
                                // list is left unchanged.
                                if (!deleteDeviceAppManageResult.isSuccess()) {
                                    Logger.error(TAG, "Failed to delete the app control rule: %s",
                                            appManageInfo.getDescription());
                                    return;
                                }

                                // The local list is changed only after the server confirms, so the
                                // list and the gateway stay in step.
                                appManageInfos.remove(appManageInfo);
                                adapter.notifyDataSetChanged();
                                // With nothing left to delete, the screen closes instead of
                                // showing an empty list.
                                if (appManageInfos.isEmpty()) {
                                    finish();
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                dismissWaitingScreen();
                                Logger.error(TAG, "Failed to delete the app control rule: %s, ActionException =%s",
                                        appManageInfo.getDescription(), e.toString());
                                // The SDK error code is mapped to a user-facing message for the
                                // toast.
                                ToastUtil.show(AppManageDeleteActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                            }
                        });
    }
}
