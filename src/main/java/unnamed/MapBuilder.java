/*
 * Builds an unmodifiable map through chained put and putAll calls on a map created by MapFactory
 * with a size hint.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class MapBuilder<K, V> {
    private final Map<K, V> map;

    private MapBuilder(int expectedSize) {
        map = MapFactory.newMap(expectedSize);
    }

    public static <K, V> MapBuilder<K, V> of(int expectedSize) {
        return new MapBuilder<>(expectedSize);
    }

    /**
     * Returns an unmodifiable map.
     *
     * @return the unmodifiable map.
     */
    public Map<K, V> build() {
        // An empty builder returns the shared empty map instead of a wrapper.
        if (map.isEmpty()) {
            return Collections.emptyMap();
        }
        // This is a read-only view of the builder's map, so later put calls on the builder show up
        // in maps already returned.
        return Collections.unmodifiableMap(map);
    }

    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    public MapBuilder<K, V> putAll(Map<K, V> map) {
        this.map.putAll(map);
        return this;
    }
}
