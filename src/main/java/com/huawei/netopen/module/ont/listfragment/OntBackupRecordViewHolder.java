/*
 * Shows one ONT backup record row with its execution time, an optional backup-type label and a
 * recovery button. The constructor wires the button once to the activity's confirmation dialog.
 * That handler reads the ontBackupItem field, which each bind replaces, so a click acts on the
 * record currently shown in the row.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.activity.OntBackupAndRecoveryActivity;
import com.huawei.netopen.module.ont.util.OntBackRestoreUtil;

import java.util.Date;
import java.util.List;

import androidx.annotation.NonNull;

public class OntBackupRecordViewHolder extends ViewHolder<OntBackUpItem> {

    private final TextView mBackupTimeTextView;
    private final TextView mTvBackupType;
    private BackupRecordInfo ontBackupItem;

    public OntBackupRecordViewHolder(@NonNull View itemView, OntBackupAndRecoveryActivity activity) {
        super(itemView);
        mBackupTimeTextView = itemView.findViewById(R.id.item_backup_txtTime);
        mTvBackupType = itemView.findViewById(R.id.item_backup_type);
        Button recoveryButton = itemView.findViewById(R.id.bt_recovery);
        recoveryButton.setOnClickListener(v -> activity.showConfirmRecoveryDialog(ontBackupItem));
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        BackupRecordInfo recordInfo = mItem.getBackupInfo();
        // getExeTime is parsed as epoch milliseconds; a non-numeric string makes Long.parseLong
        // throw NumberFormatException.
        mBackupTimeTextView.setText(OntBackRestoreUtil.formatBackupTime(new Date(Long.parseLong(recordInfo.getExeTime()))));
        if (OntBackRestoreUtil.isSupportBackupPortal()) {
            mTvBackupType.setVisibility(View.VISIBLE);
            // An operation object of "1" is labelled as a portal backup; any other value,
            // including null, is labelled as an ONT backup.
            mTvBackupType.setText(TextUtils.equals("1", recordInfo.getOperationObject()) ? R.string.backup_record_portal : R.string.backup_record_ont);
        }
        // The recovery button's click handler reads this field.
        this.ontBackupItem = recordInfo;
    }
}
