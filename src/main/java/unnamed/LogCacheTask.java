/*
 * In the background step, exports logs for a date range into a .logcache folder in the app's
 * external files directory. In onFinished, it records that file as a new entry in the collector
 * and schedules the collector again. cacheFile carries the result from the first step to the
 * second.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.Date;

class LogCacheTask extends LogCollector.Task {
    final LogCollector outer;
    final int logType;
    final Date startDate;
    final Date endDate;
    final String title;
    final String summary;
    final boolean flag;
    File cacheFile;

    LogCacheTask(final LogCollector outer, final int logType, final Date startDate, final Date endDate, final String title, final String summary, final boolean flag) {
        outer.super();
        this.outer = outer;
        this.logType = logType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.summary = summary;
        this.flag = flag;
    }
    
    @Override
    public void runInBackground() {
        // When logging is disabled the export is skipped, so cacheFile stays null. onFinished then
        // adds no entry but still reschedules.
        if (!LogConfig.isEnabled()) {
            return;
        }
        try {
            final File file = new File(this.outer.context.getExternalFilesDir((String)null) + "/.logcache");
            file.mkdirs();
            // The mkdirs result is not checked. The isDirectory test catches both a failed
            // creation and an existing non-directory file.
            if (!file.isDirectory()) {
                return;
            }
            final LogExporter exporter = new LogExporter();
            exporter.setType(this.logType);
            this.cacheFile = exporter.export(outer.context, this.startDate, this.endDate, file);
        }
        catch (NullPointerException ex) {
            Log.w("LogCacheTask", "Log cache export failed", ex);
        }
    }
    
    @Override
    public void onFinished() {
        final File file = this.cacheFile;
        if (file != null && file.exists()) {
            this.outer.entries.add(this.outer.new LogEntry(this.title, this.summary, this.cacheFile, this.flag));
        }
        this.outer.schedule(0L);
    }
}
