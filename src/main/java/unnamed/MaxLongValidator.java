/*
 * Checks that a Long does not exceed the limit taken from its annotation; initialize must run
 * first to set message and maxValue.
 */
package unnamed;

/**
 * 校验Long值不超过注解给定的上限，null视为通过
 */
public class MaxLongValidator implements Validator<FieldAnnotation, Long> {

    public String message;

    public long maxValue;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void initialize(String field, FieldAnnotation limit) {
        message = MessageFormatter.buildMessage(limit, field);
        maxValue = limit.value();
    }

    @Override
    public boolean isWithinRange(Long value) {
        if (value == null) {
            return true;
        }
        // The bound is inclusive: a value equal to maxValue passes.
        return (value.compareTo(maxValue) <= 0);
    }
}
