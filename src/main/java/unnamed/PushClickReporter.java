/*
 * Reports what happened to a pushed message as a numeric result code. Each public entry point
 * picks its code (0 click, 1 arrived, 2 delete, 3 ignored, 4 open settings, 5 to 7 app state) and
 * passes it to one private sender on a lazily created singleton. The sender drops the report
 * unless the environment allows it, the message is a SendMessage item with its nested object
 * present, and the caller's flag is true. Otherwise it builds a request that carries the code
 * under the key "result" and hands it off.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.hh;
import com.xiaomi.push.hr;
import com.xiaomi.push.id;
import com.xiaomi.push.ig;

import java.util.HashMap;

public class PushClickReporter {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private volatile static PushClickReporter sInstance;
    private final Context mContext;

    private PushClickReporter(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    private static PushClickReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushClickReporter.class) {
                if (sInstance == null) {
                    sInstance = new PushClickReporter(context);
                }
            }
        }
        return sInstance;
    }

    public static void reportClick(Context context, id messageItem) {
        // Clicks pass true, so the flag check never drops them.
        getInstance(context).sendStartActivityResult(messageItem, 0, true);
    }

    public static void reportArrived(Context context, id messageItem, boolean updateStats) {
        getInstance(context).sendStartActivityResult(messageItem, 1, updateStats);
    }

    private void sendStartActivityResult(id messageItem, int result, boolean updateLastActiveTime) {
        // A false updateLastActiveTime skips the whole report, not just a statistics update.
        if (PushEnvironment.isRestricted(mContext) || !PushEnvironment.isSupported()
                || messageItem == null || messageItem.a != hh.SendMessage
                || messageItem.a_5() == null || !updateLastActiveTime) {
            return;
        }
        ErrorLog.log("click to start activity result:" + result);
        ig target = new ig(messageItem.a_5().a_7(), false);
        target.c(hr.SDK_START_ACTIVITY.a_5);
        target.b(messageItem.a_6());
        target.d(messageItem.b);
        target.a_8 = new HashMap<>();
        target.a_8.put("result", String.valueOf(result));
        com.xiaomi.mipush.sdk.a0.h(mContext).D(target, hh.Notification, false, false, null, true, messageItem.b, messageItem.a_7, true, false);
    }

    public static void reportDelete(Context context, id messageItem, boolean updateStats) {
        getInstance(context).sendStartActivityResult(messageItem, 2, updateStats);
    }

    public static void reportIgnored(Context context, id messageItem, boolean updateStats) {
        getInstance(context).sendStartActivityResult(messageItem, 3, updateStats);
    }

    public static void reportOpenSettings(Context context, id messageItem, boolean updateStats) {
        getInstance(context).sendStartActivityResult(messageItem, 4, updateStats);
    }

    // 5: registered but inactive, 6: not registered, 7: registered and active
    public static void reportWithAppState(Context context, id messageItem, boolean updateStats) {
        int msgArriveActiveState;
        com.xiaomi.mipush.sdk.i0 mPushConfig = com.xiaomi.mipush.sdk.i0.d(context);
        // An empty value from either call gives 6 before B() is consulted.
        if (TextUtils.isEmpty(mPushConfig.t()) || TextUtils.isEmpty(mPushConfig.w())) {
            msgArriveActiveState = 6;
        } else if (mPushConfig.B()) {
            msgArriveActiveState = 7;
        } else {
            msgArriveActiveState = 5;
        }
        getInstance(context).sendStartActivityResult(messageItem, msgArriveActiveState, updateStats);
    }
}
