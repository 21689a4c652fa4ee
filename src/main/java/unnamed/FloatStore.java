package unnamed;

/**
 * Store of float values keyed by string; getKeys lists the keys that get can look up.
 */
public interface FloatStore {
    /**
     * putFloat
     * */
    void putFloat(String key, float value);

    /**
     * get all keys
     * */
    String[] getKeys();

    /**
     * get value by key
     * */
    float get(String key);
}
