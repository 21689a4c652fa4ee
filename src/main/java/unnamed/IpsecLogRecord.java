package unnamed;

import android.util.Log;

/**
 * Keeps the IPsec VPN's lines in the platform log, under the tag "IPSec" and the line's own tag.
 */
public class IpsecLogRecord implements CallbackLogger.LogRecord {
    private static final String TAG = "IPSec";

    @Override
    public void record(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }
}
