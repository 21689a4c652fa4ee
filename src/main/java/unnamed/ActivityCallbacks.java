/*
 * Contract for code told when an activity is shown or hidden, which reports WindowLayoutData for
 * an activity to the ResultListener given through setResultListener.
 */
package unnamed;

import android.app.Activity;
import org.jetbrains.annotations.NotNull;

public interface ActivityCallbacks {
    void onActivityShown(@NotNull Activity activity);

    void onActivityHidden(@NotNull Activity activity);

    void setResultListener(@NotNull ActivityCallbacks.ResultListener listener);

    boolean isEnabled();

    public interface ResultListener {
        void onResult(@NotNull Activity activity, @NotNull WindowLayoutData layoutData);
    }


}
