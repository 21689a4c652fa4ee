package unnamed;

import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

/**
 * One unit of transfer work for a TransItem, run on the dispatcher's executors: execute() does the
 * work and onFinish() follows it, whether or not the work threw.
 */
public abstract class TransferTask implements Runnable {
    public final TransItem transItem;

    public TransferTask(TransItem transItem) {
        this.transItem = transItem;
    }

    public TransItem getItem() {
        return transItem;
    }

    public abstract void execute();

    public void onFinish() {
    }

    public abstract String getTag();

    @Override
    public void run() {
        try {
            execute();
        } finally {
            onFinish();
        }
    }
}
