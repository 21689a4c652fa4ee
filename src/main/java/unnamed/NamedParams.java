/*
 * Holds a name and a parameter map, defaulting to an empty name and an empty LinkedHashMap;
 * toValueArray returns the map's values in the map's iteration order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class NamedParams {
    private String name = "";

    private Map<String, ?> params = new LinkedHashMap<>();

    public NamedParams() {
    }

    public NamedParams(String name) {
        this.name = name;
    }

    public NamedParams(String jsonName, Map<String, ?> jsonParams) {
        this.name = jsonName;
        // The given map is stored as is, so later changes to it show through getParams, and a null
        // map makes toValueArray throw.
        this.params = jsonParams;
    }

    public String getName() {
        return name;
    }

    public Map<String, ?> getParams() {
        return params;
    }

    /**
     * 从参数中获取值数组
     *
     * @return 值数组
     */
    public Object[] toValueArray() {
        return params.values().toArray();
    }
}
