/*
 * Validator that rejects an empty Map and accepts null or a map with at least one entry; its
 * message is built from the constraint and the property name.
 */
package unnamed;

import java.util.Map;

/**
 * 校验Map类型对象是否为空
 *
 */
public class MapSizeValidator implements Validator<MapRule, Map> {
    public String message;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void configure(String property, MapRule constraint) {
        message = MessageFormatter.format(constraint, property);
    }

    @Override
    public boolean isValid(Map validObject) {
        if (validObject == null) {
            return true;
        }
        return validObject.size() > 0;
    }
}
