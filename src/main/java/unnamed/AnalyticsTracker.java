/*
 * Analytics backend contract: set up with a Context, record plugin opens and named events carrying
 * Bundle parameters, and stop.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface AnalyticsTracker {
    void init(Context context);

    void recordOpenPlugin(String pluginName);

    void recordEvent(String eventName, Bundle eventParams);

    void stopAnalyzer();
}
