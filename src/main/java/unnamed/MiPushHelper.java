/*
 * Turns a push message into a PushMessageHandler. PushClassResolver supplies a package and class
 * name, and ClassLoaderUtils creates that class by name with the given Context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class MiPushHelper {
    /**
     * createMessageHandler
     *
     * @param context Context
     * @param message push message
     * @return the handler for the message, or null
     */
    public static PushMessageHandler createMessageHandler(Context context, com.xiaomi.mipush.sdk.e message) {
        return resolveMessageHandler(context, message);
    }

    private static PushMessageHandler resolveMessageHandler(Context context, com.xiaomi.mipush.sdk.e message) {
        PushClassResolver.ClassInfo mipushClass = PushClassResolver.resolve(message);
        // Both names must be non-empty; a null resolution or an empty name yields null, and no
        // class is loaded.
        if (mipushClass != null && !TextUtils.isEmpty(mipushClass.packageName)
            && !TextUtils.isEmpty(mipushClass.className)) {
            return (PushMessageHandler) ClassLoaderUtils.newInstance(mipushClass.packageName,
                mipushClass.className, context);
        }
        return null;
    }
}
