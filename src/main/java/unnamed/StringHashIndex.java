/*
 * Maps a fixed set of strings to 1-based positions and 64-bit hashes in both directions. The
 * constructor drops duplicate keys, sorts them, and hashes each with StringHasher. It then builds
 * a sorted copy of the hashes with a parallel table back to key positions, so lookups by key or by
 * hash are binary searches. A digest folds all hashes together to fingerprint the whole key set.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public final class StringHashIndex {
    private final String[] keys;
    private final long[] hashes;
    /**
     * Kept in ascending order; sortedIndices[j] holds the position of the key whose hash sits at
     * sortedHashes[j]. Stored as shorts, these positions fit up to 32767 keys.
     */
    private final long[] sortedHashes;
    private final short[] sortedIndices;
    private final long digest;

    public StringHashIndex(String... keys) {
        // TreeSet removes duplicates and orders keys naturally, so new StringHashIndex("b", "a",
        // "b") holds [a, b].
        Set<String> set = new TreeSet<>(Arrays.asList(keys));
        this.keys = new String[set.size()];
        Iterator<String> itr = set.iterator();
        for (int i = 0; i < this.keys.length; i++) {
            if (itr.hasNext()) {
                this.keys[i] = itr.next();
            }
        }
        int size = this.keys.length;
        hashes = new long[size];
        for (int i = 0; i < this.keys.length; i++) {
            hashes[i] = StringHasher.hash(this.keys[i]);
        }
        sortedHashes = Arrays.copyOf(hashes, size);
        Arrays.sort(sortedHashes);
        sortedIndices = new short[sortedHashes.length];
        for (int i = 0; i < size; i++) {
            // binarySearch finds each hash's slot in the sorted copy; with distinct hashes this
            // fills every slot exactly once.
            sortedIndices[Arrays.binarySearch(sortedHashes, hashes[i])] = (short) i;
        }
        // The digest starts from a fixed seed. For each hash, in key order, it xors the hash in
        // and multiplies by a fixed constant, wrapping on overflow.
        long sum = -3750763034362895579L;
        for (int i = 0; i < size; i++) {
            sum = (sum ^ hashes[i]) * 1099511628211L;
        }
        digest = sum;
    }

    /**
     * Positions are 1-based: getHash(1) is the first sorted key's hash, and 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public long getHash(int i) {
        return hashes[i - 1];
    }

    public String getKey(int i) {
        return keys[i - 1];
    }

    /**
     * Returns null when the hash is not in the index.
     */
    public String getKeyByHash(long hash) {
        int idx = Arrays.binarySearch(sortedHashes, hash);
        if (idx < 0) {
            return null;
        }
        return keys[sortedIndices[idx]];
    }

    /**
     * Matches by hash only, so -1 means the string's hash is absent. A found hash yields the
     * 1-based position: "b" in [a, b] gives 2.
     */
    public int indexOfKey(String s) {
        int idx = Arrays.binarySearch(sortedHashes, StringHasher.hash(s));
        if (idx < 0) {
            return -1;
        }
        return sortedIndices[idx] + 1;
    }

    public int indexOfHash(long hash) {
        int idx = Arrays.binarySearch(sortedHashes, hash);
        if (idx < 0) {
            return -1;
        }
        return sortedIndices[idx] + 1;
    }

    public long getDigest() {
        return digest;
    }

    public int size() {
        return keys.length;
    }
}
