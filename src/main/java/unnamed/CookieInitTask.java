/*
 * Reads the stored cookie string and, when it is non-empty, builds a new holder from it into
 * CookieManager2's shared static field; any exception is logged and swallowed.
 */
package unnamed;

import android.text.TextUtils;

import anet.channel.util.ALog;

final class CookieInitTask implements Runnable {

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(CookieManager2.loadCookieString())) {
                CookieManager2.cookieHolder = new CookieManager2.CookieHolder(CookieManager2.loadCookieString());
            }
        } catch (Exception e) {
            ALog.e("anet.CookieManager", "", null, e, new Object[0]);
        }
    }
}
