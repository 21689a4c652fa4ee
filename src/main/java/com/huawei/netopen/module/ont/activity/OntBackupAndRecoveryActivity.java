/*
 * Shows the gateway's backup records in a pull-to-refresh list and lets the user start a new
 * backup or restore from a record. queryOntBackupDataList asks the maintenance SDK service for
 * records keyed by the "mac" value in shared preferences. displayData turns the result into list
 * items and switches between the list views and the empty layout. The list is loaded at init
 * behind a waiting screen, again in every onResume, and on each pull-down refresh. The backup
 * buttons open a dialog that starts OntBackupActivity, and the public showConfirmRecoveryDialog
 * asks for confirmation before starting OntRecoveryActivity.
 */
package com.huawei.netopen.module.ont.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.listfragment.OntBackUpItem;
import com.huawei.netopen.module.ont.listfragment.OntBackupRecordViewHolder;
import com.huawei.netopen.module.ont.util.OntBackRestoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.SensitiveLogger;

public class OntBackupAndRecoveryActivity extends UIActivity {
    private static final String TAG = OntBackupAndRecoveryActivity.class.getSimpleName();

    private RefreshRecyclerView mOntRecoveryRecyclerView;

    private PullRefreshAdapter  mOntRecoveryDataAdapter;

    private LinearLayout        mBackupRecordLinearLayout;

    private LinearLayout        mEmptyLinearLayout;

    private View                mSideBar;

    private Button              mBtBackup;

    private Button              mBtEmptyBackup; // 空页面时用

    /**
     * One factory is shared by every OntBackUpItem built in displayData; each holder inflates the
     * backup row layout and is given this activity.
     */
    private final RecyclerViewAdapter.ViewHolderFactory ontBackupViewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @NonNull
        @Override
        public ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            View itemView = layoutInflater.inflate(R.layout.item_gateway_backup_list_layout, parent, false);
            return new OntBackupRecordViewHolder(itemView, OntBackupAndRecoveryActivity.this);
        }
    };

    /**
     * An empty list, which is also what the failure path passes, hides the record container, side
     * bar and top backup button and shows the empty layout; a non-empty list does the reverse. The
     * items are rebuilt on every call and replace the adapter's whole list rather than being
     * appended to it.
     */
    private void displayData(List<BackupRecordInfo> backupRecordList, boolean isFromPullRefresh) {
        mBackupRecordLinearLayout.setVisibility(backupRecordList.isEmpty() ? View.GONE : View.VISIBLE);
        mSideBar.setVisibility(backupRecordList.isEmpty() ? View.GONE : View.VISIBLE);
        mBtBackup.setVisibility(backupRecordList.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyLinearLayout.setVisibility(backupRecordList.isEmpty() ? View.VISIBLE : View.GONE);
        List<OntBackUpItem> ontBackupItemList = new ArrayList<>();
        for (BackupRecordInfo backRecord : backupRecordList) {
            ontBackupItemList.add(new OntBackUpItem(backRecord, ontBackupViewHolderFactory));
        }
        mOntRecoveryDataAdapter.setDataList(ontBackupItemList);
        mOntRecoveryDataAdapter.notifyDataSetChanged();
        // Only a pull-down refresh ends the refresh indicator; calls from init or onResume pass
        // false and skip it.
        if (isFromPullRefresh) {
            mOntRecoveryRecyclerView.onRefreshComplete();
        }
    }

    /**
     * The waiting screen is shown only here, but both query callbacks dismiss it, including on the
     * onResume and pull-refresh paths where it was never shown.
     */
    private void initData() {
        showWaitingScreen();
        queryOntBackupDataList(false);
    }

    private void initViews() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getString(R.string.backup_and_recovery));
        mBackupRecordLinearLayout = findViewById(R.id.backup_record);
        mEmptyLinearLayout = findViewById(R.id.empty_layout);
        mSideBar = findViewById(R.id.side_bar);
        mBtBackup = findViewById(R.id.bt_backup);
        mBtEmptyBackup = findViewById(R.id.bt_empty_backup_add);
        mOntRecoveryRecyclerView = findViewById(R.id.rv_ont_recovery_list);
        mOntRecoveryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The EmptyTipItem supplies the no-data text and image the adapter uses when its list is
        // empty.
        mOntRecoveryDataAdapter = new PullRefreshAdapter(new EmptyTipItem(R.string.backup_no_data, com.huawei.netopen.common.R.drawable.no_record));
        mOntRecoveryRecyclerView.setAdapter(mOntRecoveryDataAdapter);
        // Pull-down passes true so that displayData ends the refresh animation.
        mOntRecoveryRecyclerView.setOnRefreshListener(TAG, () -> queryOntBackupDataList(true));
    }

    private void queryOntBackupDataList(boolean isFromPullRefresh) {
        String mac = AppSharedPreferences.getString("mac");
        // This is the same portal flag that showBackupSelectDialog uses to decide which backup
        // dialog to show.
        boolean isSupportPortal = OntBackRestoreUtil.isSupportBackupPortal();
        ModuleFactory.getMaintenanceSDKService().queryBackupRecordList(mac, isSupportPortal, new Callback<List<BackupRecordInfo>>() {
            @Override
            public void handle(List<BackupRecordInfo> backupRecordList) {
                SensitiveLogger.infoFormat(TAG, "query ont backup data success, list size %d", backupRecordList.size());
                displayData(backupRecordList, isFromPullRefresh);
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException actionException) {
                SensitiveLogger.errorFormat(TAG, "query ont backup data failed, %s", actionException.getErrorMessage());
                // On failure the error is logged and an empty list is shown, so any records
                // displayed earlier are cleared and the empty layout appears.
                displayData(Collections.emptyList(), isFromPullRefresh);
                dismissWaitingScreen();
            }
        });
    }

    private void setListeners() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());

        mBtBackup.setOnClickListener(v -> showBackupSelectDialog());

        // 空页面备份按钮
        mBtEmptyBackup.setOnClickListener(v -> showBackupSelectDialog());
    }

    /**
     * With portal support, a single-choice dialog preselects index 0, and the chosen index is sent
     * as the "operationObject" extra: 0 for the first option and 1 for the second. Without portal
     * support, a plain confirm dialog starts OntBackupActivity with no extra.
     */
    private void showBackupSelectDialog() {
        boolean isSupportPortal = OntBackRestoreUtil.isSupportBackupPortal();
        if (isSupportPortal) {
            ShowDialogParameter dialogParameter = new ShowDialogParameter();
            dialogParameter.setTitle(getString(R.string.backup_title));
            dialogParameter.setStrYes(getString(com.huawei.netopen.common.R.string.confirm));
            dialogParameter.setStrNo(getString(com.huawei.netopen.common.R.string.cancel));

            DialogUtil.showSingleChoiceDialog(this, dialogParameter, 0,
                new String[] {getString(R.string.backup_select_ont_info), getString(R.string.backup_select_portal_info)},
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        Intent intent = new Intent(OntBackupAndRecoveryActivity.this, OntBackupActivity.class);
                        intent.putExtra("operationObject", which);
                        startActivity(intent);
                    }
                });
        } else {
            DialogUtil.showCommonDialog(this, R.string.backup_title, R.string.backup_confirm_msg,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(OntBackupAndRecoveryActivity.this, OntBackupActivity.class);
                        startActivity(intent);
                    }
                });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_backup_and_recovery;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first, because initData and setListeners use the views and adapter it
        // sets up.
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the activity returns to the foreground, for example after
        // OntBackupActivity closes, without showing the waiting screen.
        queryOntBackupDataList(false);
    }

    /**
     * An operationObject of "1" selects the portal restore message. Any other value, including
     * null, builds the message from exeTime, which is parsed as epoch milliseconds with 0L given
     * as the default and then formatted as the backup time.
     */
    @SuppressLint("StringFormatInvalid")
    public void showConfirmRecoveryDialog(BackupRecordInfo backupRecordInfo) {
        String alertMessage;
        if (TextUtils.equals("1", backupRecordInfo.getOperationObject())) {
            alertMessage = getString(R.string.recovery_portal_confirm);
        } else {
            alertMessage = getString(R.string.recovery_confirm_msg,
                OntBackRestoreUtil.formatBackupTime(new Date(StringUtils.silentParseLong(backupRecordInfo.getExeTime(), 0L))));
        }

        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), alertMessage, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                Intent intent = new Intent(OntBackupAndRecoveryActivity.this, OntRecoveryActivity.class);
                // exeTime serves as the record's id for the restore screen.
                intent.putExtra("backUpId", backupRecordInfo.getExeTime());
                // The string operationObject is converted to an int with a default of 0; for
                // example, "1" becomes 1.
                intent.putExtra("operationObject", StringUtils.stringToInt(backupRecordInfo.getOperationObject(), 0));
                startActivity(intent);
            }
        });
    }
}
