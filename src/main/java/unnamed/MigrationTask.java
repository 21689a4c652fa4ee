/*
 * Runnable that drives one MigrationTransItem through its MigrationTransferManager. run hands the
 * task to the manager's controller via scheduleNext, then always reports the item back through
 * dispatchResult.
 */
package unnamed;

/**
 * 迁移任务
 *
 */
public class MigrationTask implements Runnable {
    public static final String TAG = "MigrationTask";

    // 当前任务所属的任务项
    public MigrationTransItem item;

    // 当前任务所属的传输管理器
    public MigrationTransferManager client;

    public MigrationTask(MigrationTransItem item, MigrationTransferManager client) {
        this.item = item;
        this.client = client;
    }

    // 预留扩展
    public final void prepare() {
    }

    public void scheduleNext() {
        client.getController().handleTask(this);
    }

    @Override
    public void run() {
        try {
            // A status of 4 skips scheduling, but the finally block still reports the item.
            if (item.getStatus() == 4) {
                return;
            }
            prepare();
            scheduleNext();
        } catch (Exception e) {
            String message = "execute error ! ";
            // The exception is logged and not rethrown, so whatever runs this task sees a normal
            // return.
            LogUtils.logInfoThrowable(TAG, message, e);
        } finally {
            dispatchResult();
        }
    }

    // 根据任务状态通知传输管理器
    public final void dispatchResult() {
        // Status 1 goes to updateItem; any other status, including 4, goes to syncItem.
        if (item.getStatus() != 1) {
            client.syncItem(item);
        } else {
            client.updateItem(item);
        }
    }

    public MigrationTransferManager getClient() {
        return client;
    }

    public MigrationTransItem getItem() {
        return item;
    }
}
