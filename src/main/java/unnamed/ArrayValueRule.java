/*
 * A validator rule that accepts a null int array or a non-empty one, rejecting only zero-length
 * arrays; setValue stores a string built by StringBuilderUtils.
 */
package unnamed;

/**
 * className ArrayValueRule
 */
public class ArrayValueRule implements Validator<MapRule, int[]> {
    public String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String formalParameter, MapRule value) {
        this.value = StringBuilderUtils.buildValue(value, formalParameter);
    }

    @Override
    public boolean isValid(int[] object) {
        if (null == object) {
            return true;
        }
        return object.length > 0;
    }
}
