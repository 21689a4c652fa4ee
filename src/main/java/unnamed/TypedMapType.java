/*
 * Describes a map type as a java.lang.reflect.Type: a concrete map class plus the value type
 * expected for each named key. Static factories build it from one key or a whole map, and the
 * JSONObject variants fix the class.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TypedMapType<T extends Map> implements Type {
    private final Class<T> mapClass;
    /**
     * Filled only in the constructors; the map-based constructor copies its argument, so later
     * changes to the caller's map do not affect this one.
     */
    private final Map<String, Type> types = new HashMap<>();

    TypedMapType(Class<T> mapClass, String key, Type argumentType) {
        this.mapClass = mapClass;
        this.types.put(key, argumentType);
    }

    TypedMapType(Class<T> mapClass, Map<String, Type> types) {
        this.mapClass = mapClass;
        this.types.putAll(types);
    }

    public static <T extends Map> TypedMapType<T> forKey(Class<T> mapClass, String key, Type argumentType) {
        return new TypedMapType<>(mapClass, key, argumentType);
    }

    public static <T extends Map> TypedMapType<T> forMap(Class<T> mapClass, Map<String, Type> argumentTypes) {
        return new TypedMapType<>(mapClass, argumentTypes);
    }

    public static TypedMapType<JSONObject> forJsonObjectKey(String key, Type argumentType) {
        return new TypedMapType<>(JSONObject.class, key, argumentType);
    }

    public static TypedMapType<JSONObject> forJsonObjectMap(Map<String, Type> argumentTypes) {
        return new TypedMapType<>(JSONObject.class, argumentTypes);
    }

    public Class<T> getMapClass() {
        return mapClass;
    }

    /**
     * Returns null for a key with no registered type.
     */
    public Type getArgumentType(String key) {
        return types.get(key);
    }
}
