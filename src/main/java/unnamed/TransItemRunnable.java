package unnamed;

import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

/**
 * Runs a whole upload or download of one item through the dispatcher's controller. When it ends,
 * the item leaves the running set so the dispatcher can start the next one.
 */
public class TransItemRunnable extends TransferTask {
    public TransItemRunnable(TransItem transItem) {
        super(transItem);
    }

    @Override
    public void execute() {
        if (transItem.isUploadTask()) {
            TransferTaskDispatcher.getInstance().getTaskController().upload(this);
        } else {
            TransferTaskDispatcher.getInstance().getTaskController().download(this);
        }
    }

    @Override
    public void onFinish() {
        TransferTaskDispatcher.getInstance().removeTask(transItem);
    }

    @Override
    public String getTag() {
        return (transItem.isUploadTask() ? "upload" : "download") + ":" + transItem.fileName;
    }
}
