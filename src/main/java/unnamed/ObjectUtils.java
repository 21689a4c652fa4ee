/*
 * Thin wrappers over java.util.Objects for equality, hashing, null checks and string conversion,
 * in a class that cannot be instantiated.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Objects;

public class ObjectUtils
{
    private ObjectUtils() {
    }
    
    public static boolean areEqual(@Nullable final Object o, @Nullable final Object o2) {
        return Objects.equals(o, o2);
    }
    
    /**
     * The varargs are hashed as an array, so hashOf(x) gives 31 plus x's hash rather than
     * hashCodeOf(x); a null array yields 0.
     */
    public static int hashOf(@Nullable final Object... array) {
        return Objects.hash(array);
    }
    
    /**
     * Null maps to 0; otherwise the object's own hashCode is returned.
     */
    public static int hashCodeOf(@Nullable final Object o) {
        int hashCode;
        if (o != null) {
            hashCode = o.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }
    
    @NonNull
    public static <T> T requireNonNull(@Nullable final T t) {
        Objects.requireNonNull(t);
        return t;
    }
    
    @NonNull
    public static <T> T requireNonNullWithMessage(@Nullable final T t, @NonNull final String s) {
        return Objects.requireNonNull(t, s);
    }
    
    /**
     * The fallback is used only for a null object; a non-null object's toString result is returned
     * as it is.
     */
    @Nullable
    public static String toStringOrDefault(@Nullable final Object o, @Nullable final String s) {
        String s2;
        if (o != null) {
            s2 = o.toString();
        }
        else {
            s2 = s;
        }
        return s2;
    }
}
