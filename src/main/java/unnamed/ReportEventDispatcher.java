package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities and tells its listeners each time the app goes to the background
 * (no activity started) or comes back to the foreground.
 */
public final class ReportEventDispatcher implements Application.ActivityLifecycleCallbacks {
    private static final ReportEventDispatcher INSTANCE = new ReportEventDispatcher();

    private final List<StateChangeListener> listeners = new CopyOnWriteArrayList<>();

    private Application application;

    private int startedActivities;

    private ReportEventDispatcher() {
    }

    public static ReportEventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Starts watching the app's activities (once per application).
     */
    public synchronized void register(Application app) {
        if (app == null || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(this);
    }

    public void init(Application app) {
        register(app);
    }

    public void register(StateChangeListener listener) {
        addListener(listener);
    }

    public void addListener(StateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(StateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return whether an activity of the app is started
     */
    public boolean isForeground() {
        return startedActivities > 0;
    }

    private void dispatch() {
        for (StateChangeListener listener : listeners) {
            listener.onStateChanged();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1) {
            dispatch();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
            if (startedActivities == 0) {
                dispatch();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
