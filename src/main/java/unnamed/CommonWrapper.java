package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parts of the requests the SDK's platform services build.
 */
public class CommonWrapper {
    /**
     * A new map for one request's own headers, which the caller fills; the transport adds the
     * session's.
     */
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }
}
