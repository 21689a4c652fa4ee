package unnamed;

import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;

/**
 * Adds one file of the association cache to the storage again (FileManageModel.retryAddFile),
 * then releases the row's pending mark.
 */
public class FileAddTask extends AssociateTask {
    private final FileInfo fileInfo;

    public FileAddTask(FileInfo fileInfo, long associateId) {
        super(associateId);
        this.fileInfo = fileInfo;
    }

    @Override
    public void run() {
        try {
            FileManageModel.getInstance().retryAddFile(fileInfo, getAssociateId());
        } finally {
            FileManageModel.getInstance().removePendingAssociateId(getAssociateId());
        }
    }
}
