/*
 * Lists the app-control rules passed in under the "data" extra and lets the user delete the
 * selected one. One row is selected at a time, starting with the first, and tapping a row moves
 * the selection. Delete asks for confirmation, then calls the user SDK service with the stored
 * "mac" preference and the rule's MAC address. On success the rule is dropped from the shown list,
 * and the screen closes once none remain. Failures are logged, and an exception also shows a toast
 * with the mapped error message.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.DeleteDeviceAppManageResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.PreferenceStore;

public class AppManageDeleteActivity extends UIActivity
{
    private static final String TAG = AppManageDeleteActivity.class.getSimpleName();

    private ListView listView;

    private AppDeleteAdapter adapter;

    private List<AppManageInfo> appManageInfos;

    private void deleteRule()
    {
        // Both callbacks dismiss the waiting screen, so it stays up until the SDK answers.
        showWaitingScreen();
        // The rule is captured before the request, so the callbacks remove and log the rule that
        // was sent even if the selection moves meanwhile.
        AppManageInfo info = adapter.getSelectedItem();
        ModuleFactory.getUserSDKService()
                .deleteDeviceAppManage(PreferenceStore.getString("mac"), info.getMacAddr(), new Callback<DeleteDeviceAppManageResult>()
                {
                    @Override
                    public void handle(DeleteDeviceAppManageResult result)
                    {
                        dismissWaitingScreen();
                        if (result.isSuccess())
                        {
                            appManageInfos.remove(info);
                            adapter.notifyDataSetChanged();
                            // Once the last rule is gone there is nothing left to delete, so the
                            // screen closes.
                            if (appManageInfos.isEmpty())
                            {
                                finish();
                            }
                        }
                        else
                        {
                            // A failed result is only logged; no message is shown to the user
                            // here.
                            Logger.error(TAG, "Failed to delete the app control rule: %s", info.getDescription());
                        }
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        dismissWaitingScreen();
                        Logger.error(TAG, "Failed to delete the app control rule: %s, ActionException =%s", info.getDescription(), e.toString());
                        ToastUtil.show(AppManageDeleteActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    private void initList()
    {
        appManageInfos = getIntent().getParcelableArrayListExtra("data");
        adapter = new AppDeleteAdapter(appManageInfos, true);
        // Preselects the first row so Delete has a target without the user tapping a row first.
        adapter.setSelectedPosition(0);
        listView.setAdapter(adapter);
    }

    private void initListeners()
    {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        findViewById(R.id.btn_delete).setOnClickListener(this::onDeleteClick);
        listView.setOnItemClickListener(this::onItemClick);
    }

    private void initViews()
    {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.app_manage_page_title);
        listView = findViewById(R.id.lv_delete_rule_list);
    }

    private void onBackClick(View view)
    {
        finish();
    }

    private void onDeleteClick(View view)
    {
        DialogUtil.showCommonDialog(this, R.string.delete, R.string.app_manage_delete_tip, new AppCommonDialog.OnClickResultCallback()
        {
            @Override
            public void confirm()
            {
                deleteRule();
            }
        });
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_app_manage_delete;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // Views come first so that listView exists for initList, and the list comes before the
        // listeners that attach to it.
        setSwipeBackEnable(false);
        initViews();
        initList();
        initListeners();
    }
}
