/*
 * Forwards boolean and boolean-array values into a PersistableBundle through static methods. The
 * class is marked as requiring API level 22, the level at which PersistableBundle gained these put
 * methods.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.JvmStatic;

import androidx.annotation.RequiresApi;

import android.os.PersistableBundle;
import org.jetbrains.annotations.NotNull;

@RequiresApi(22)
final class PersistableBundleCompat {
    @NotNull
    public static final PersistableBundleCompat INSTANCE = new PersistableBundleCompat();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private PersistableBundleCompat() {
    }

    @JvmStatic
    @RequiresApiMarker
    public static final void setBoolean(@NotNull PersistableBundle persistableBundle, @Nullable String key, boolean value) {
        persistableBundle.putBoolean(key, value);
    }

    @JvmStatic
    @RequiresApiMarker
    public static final void setBooleanArray(@NotNull PersistableBundle persistableBundle, @Nullable String key, @NotNull boolean[] value) {
        persistableBundle.putBooleanArray(key, value);
    }
}
