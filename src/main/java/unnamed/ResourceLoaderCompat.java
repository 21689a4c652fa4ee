package unnamed;

import androidx.annotation.RequiresApi;

import android.content.Context;
import android.content.res.loader.ResourcesLoader;
import android.os.Build;

import java.util.Map;

/**
 * Only for API 30 (R) and above, where ResourcesLoader and addLoaders exist.
 */
@RequiresApi(api = Build.VERSION_CODES.R)
final class ResourceLoaderCompat {

    private ResourceLoaderCompat() {
    }

    /**
     * Applies the {@link android.content.res.loader.ResourcesLoader} for the provided {@link Context resources}.
     *
     * @param context context
     * @param map map
     * @return true if success
     */
    static boolean applyResourceLoader(Context context, Map<Integer, Integer> map) {
        ResourcesLoader loader = ResourcesLoaderFactory.create(context, map);

        // When the factory returns null, resources are left untouched and the method returns
        // false.
        if (loader != null) {
            context.getResources().addLoaders(loader);
            return true;
        }

        return false;
    }

    /**
     * check current android api is in range
     *
     * @param currentApi current android api
     * @return true if the api is within the range
     */
    static boolean isInApiRange(int currentApi) {
        // Inclusive range from P (28) to S (31).
        return Build.VERSION_CODES.P <= currentApi && currentApi <= Build.VERSION_CODES.S;
    }
}
