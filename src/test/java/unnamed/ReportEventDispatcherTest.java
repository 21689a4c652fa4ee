package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The app tells its listeners each time it goes to the background and comes back (reports of used
 * functions and the temporary Wi-Fi binding hang on this), and not on moves between its own
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportEventDispatcherTest {
    private static final class CountingListener extends StateChangeListener {
        int changes;

        @Override
        public void onStateChanged() {
            changes++;
        }
    }

    @Test
    public void listenersHearBackgroundAndForegroundButNotScreenChanges() {
        ReportEventDispatcher dispatcher = ReportEventDispatcher.getInstance();
        dispatcher.register(RuntimeEnvironment.getApplication());
        CountingListener listener = new CountingListener();
        dispatcher.addListener(listener);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start().resume();
            assertTrue(dispatcher.isForeground());
            assertEquals(1, listener.changes);

            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start().resume();
            first.pause().stop();
            assertEquals(1, listener.changes);

            second.pause().stop();
            assertFalse(dispatcher.isForeground());
            assertEquals(2, listener.changes);

            dispatcher.unregister(listener);
            first.start();
            assertEquals(2, listener.changes);
            first.stop();
        } finally {
            dispatcher.unregister(listener);
        }
    }
}
