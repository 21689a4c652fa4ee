package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.function.Consumer;

/**
 * Each time a fragment's view comes back to the foreground, tells the action whether there is
 * search history to show in the idle panels (true) or not (false).
 */
public class VisibilityCheckTask {
    private Consumer<Boolean> action;

    public VisibilityCheckTask setAction(Consumer<Boolean> action) {
        this.action = action;
        return this;
    }

    /**
     * Runs the action on every resume of the fragment's view, until the view is destroyed.
     */
    public void bind(Fragment fragment) {
        fragment.getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME && action != null) {
                action.accept(!SearchHistoryCache.getInstance().isEmpty());
            }
        });
    }
}
