/*
 * Holds one backup record together with the factory that creates its row view; the record is set
 * once at construction and read back by OntBackupRecordViewHolder through getBackupInfo.
 */
package com.huawei.netopen.module.ont.listfragment;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;

public class OntBackUpItem extends ListItem {

    private final BackupRecordInfo backupRecordInfo;

    public OntBackUpItem(BackupRecordInfo backupRecordInfo, RecyclerViewAdapter.ViewHolderFactory itemViewHolderFactory) {
        super(itemViewHolderFactory);
        this.backupRecordInfo = backupRecordInfo;
    }

    public BackupRecordInfo getBackupInfo() {
        return backupRecordInfo;
    }
}
