/*
 * Base for strategies that build a URL from a local URL and query pairs, each with a fixed
 * priority; isApplicable accepts every input unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.util.List;

public abstract class PrioritizedUrlBuilder {
    private int priority;

    public PrioritizedUrlBuilder(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isApplicable(Context context, String localUrl, List<KeyValuePair> qsList) {
        return true;
    }

    public abstract String buildUrl(Context context, String localUrl, List<KeyValuePair> qsList) throws MalformedURLException;
}
