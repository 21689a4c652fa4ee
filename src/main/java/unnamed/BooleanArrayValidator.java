/*
 * Rejects an empty boolean array but lets a null one pass; init only builds the message key that
 * getKey returns, from the MapRule and the field name.
 */
package unnamed;

/**
 * Boolean数组校验器（非空校验）
 *
 */
public class BooleanArrayValidator implements Validator<MapRule, boolean[]> {
    public String key;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void init(String field, MapRule config) {
        key = MessageFormatter.formatMapRuleMessage(config, field);
    }

    @Override
    public boolean validate(boolean[] value) {
        if (value == null) {
            return true;
        }
        return value.length > 0;
    }
}
