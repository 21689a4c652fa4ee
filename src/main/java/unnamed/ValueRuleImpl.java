/*
 * Validator that accepts an Integer only when it appears in the intArr of its FieldMeta
 * annotation; null is always accepted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ValueRuleImpl implements Validator<FieldMeta, Integer> {
    public List<Integer> values;
    public String message;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void initFrom(String parameter, FieldMeta annotation) {
        values = new ArrayList<>();
        for (int v : annotation.intArr()) {
            values.add(v);
        }
        // The fallback text built here reads like this: parameter "mode" with intArr {1,2} gives
        // "mode must in intArr:[1, 2]".
        message = TextUtil.orDefault(annotation.message(), parameter + " must in intArr:" + Arrays.toString(annotation.intArr()));
    }

    @Override
    public boolean isAllowed(Integer value) {
        // Null passes the check. Any other value needs values to have been filled by initFrom
        // first, or contains throws NullPointerException.
        if (value == null) {
            return true;
        }
        return values.contains(value);
    }
}
