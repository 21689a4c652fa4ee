/*
 * A task that asks EventDispatcher to upload performance data, but only when the dispatcher's
 * config has perf enabled. Any exception, including one from the config check, is logged and not
 * rethrown.
 */
package unnamed;

import android.content.Context;

public class PerfUploadRunnable extends TaskExecutor.Task {

    private Context context;

    public PerfUploadRunnable(Context context) {
        this.context = context;
    }

    @Override
    public String getTaskId() {
        // A fixed task ID, returned the same for every instance.
        return "100887";
    }

    @Override
    public void run() {
        try {
            if (shouldUpload()) {
                EventDispatcher.getInstance(context).uploadPerfData();
                ErrorLog.logInfo(context.getPackageName() + " perf begin upload");
            }
        } catch (Exception e) {
            ErrorLog.logError("fail to send perf data. " + e);
        }
    }

    private boolean shouldUpload() {
        EventDispatcher instance = EventDispatcher.getInstance(context);
        return instance.getConfig().isPerfEnabled();
    }
}
