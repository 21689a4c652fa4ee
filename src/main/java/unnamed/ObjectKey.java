/*
 * Wraps any non-null object as a cache key. Equality and hash come from that object, and the
 * digest is the bytes of its toString in CacheKey.CHARSET.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = ModelLoaderUtils.checkNotNull(object);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Objects that are equal must also have equal toString output. Otherwise keys that are
        // equal in memory produce different digests.
        messageDigest.update(object.toString()
            .getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
