package unnamed;

import android.content.Context;

/**
 * <p>
 *     cache cleaner
 *</p>
 */
public class CacheCleaner {

    /**
     * clear cache
     *
     * @param context context
     */
    public static void clearCache(Context context){

        // Clears everything CacheStore holds for this context.
        CacheStore.get(context).clear();

    }

}
