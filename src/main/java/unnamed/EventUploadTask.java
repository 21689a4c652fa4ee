/*
 * Scheduled job that uploads stored events through the EventDispatcher for its context, and
 * returns early when the event store reports nothing pending.
 */
package unnamed;

import android.content.Context;

public class EventUploadTask extends JobScheduler.Job {
    private Context context;

    public EventUploadTask(Context context) {
        this.context = context;
    }

    private boolean hasPendingEvents() {
        return EventDispatcher.getInstance(context).getEventStore().hasPendingEvents();
    }

    @Override
    public String getJobId() {
        return "100886";
    }

    @Override
    public void run() {
        try {
            if(!hasPendingEvents()) {
                return;
            }
            ErrorLog.info(context.getPackageName() + " begin upload event");
            EventDispatcher.getInstance(context).uploadEvents();
        } catch(Exception e) {
            // A failing check or upload is logged here rather than thrown out of run().
            ErrorLog.error(e);
        }
    }
}
