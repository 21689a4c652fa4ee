/*
 * Callback told when a TransItem transfer starts and when it ends.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

public interface TransferItemListener {
    void onTransferStart(TransItem item);
    
    void onTransferEnd(TransItem item);
}
