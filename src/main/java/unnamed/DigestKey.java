package unnamed;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.Key;

import org.jetbrains.annotations.NotNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A class that implements the CacheKey interface to identify cached resources
 * using a combination of string identifier, timestamp, and flags.
 *
 * <p>This class generates a digest based on the following properties:
 * <ul>
 *   <li>A string identifier/ID</li>
 *   <li>A timestamp value</li>
 *   <li>Integer flags</li>
 * </ul>
 *
 * <p>The class is immutable and implements {@code equals()} and {@code hashCode()} over these properties.
 */
public class DigestKey implements Key {

    /** The string identifier/ID of the cached resource. Never null. */
    @NotNull
    private final String label;

    /** The timestamp value. */
    private final long timestamp;

    /** Integer flags. */
    private final int flags;

    /**
     * Creates a new DigestKey instance.
     *
     * @param label the string identifier for the cached resource, null is stored as empty
     * @param timestamp the timestamp value
     * @param flags integer flags
     */
    public DigestKey(@Nullable String label, long timestamp, int flags) {
        // Null is stored as "", so null and "" labels produce equal keys, equal hashes and the
        // same digest.
        this.label = label == null ? "" : label;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    /**
     * Updates the provided MessageDigest with this cache key's components.
     * The order of updates is:
     * <ol>
     *   <li>Combined timestamp and flags (as a ByteBuffer)</li>
     *   <li>The label string (encoded with the key charset)</li>
     * </ol>
     *
     * @param messageDigest the digest to update with this key's components
     */
    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        // Twelve bytes: the 8-byte timestamp, then the 4-byte flags, big-endian by ByteBuffer
        // default. The fixed-width part goes first so the variable-length label needs no
        // delimiter.
        messageDigest.update(ByteBuffer.allocate(Long.BYTES + Integer.BYTES)
            .putLong(timestamp)
            .putInt(flags)
            .array());
        messageDigest.update(label.getBytes(Key.CHARSET));
    }

    /**
     * Compares this DigestKey with another object for equality.
     *
     * @param o the object to compare with
     * @return true if the objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DigestKey digestKey = (DigestKey)o;

        if (timestamp != digestKey.timestamp) {
            return false;
        }
        if (flags != digestKey.flags) {
            return false;
        }
        // equals, hashCode and updateDigest cover the same three fields, so change them together.
        return label.equals(digestKey.label);
    }

    /**
     * Generates a hash code for this DigestKey.
     * The hash code is computed using the label's hash code and the timestamp/flags.
     *
     * @return the computed hash code
     */
    @Override
    public int hashCode() {
        int result = label.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves.
        result = 31 * result + (int)(timestamp ^ timestamp >>> 32);
        result = 31 * result + flags;
        return result;
    }
}
