package unnamed;

import android.os.Environment;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.File;

/**
 * Static utility wrapper for {@link Environment#getExternalStorageState(File)}.
 */
public final class StorageStateUtil {
    /**
     * @see Environment#getExternalStorageState(File)
     */
    @Deprecated
    public static final String UNKNOWN_STATE = "unknown";

    private StorageStateUtil() {
    }

    /**
     * 查询指定路径所在外部存储的状态。
     *
     * @param path the external storage.
     * @return the state returned by {@link Environment#getExternalStorageState(File)}.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    public static String getExternalStorageState(@NonNull final File path) {

        // Calls the API 21 overload directly with no version check, so callers must run on API 21
        // or later.
        return Api21Helper.queryStorageState(path);
    }

    /**
     * Inner helper class holding the API 21 call.
     */
    @RequiresApi(21)
    static class Api21Helper {
        private Api21Helper() {
        }

        /**
         * Keeps the newer-API call in its own class so it is not inlined into callers.
         */
        @DoNotInline
        static String queryStorageState(final File path) {

            return Environment.getExternalStorageState(path);
        }
    }
}
