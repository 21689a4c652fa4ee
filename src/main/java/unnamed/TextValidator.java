package unnamed;

/**
 * 文本提示验证类
 */
public class TextValidator implements Validator<MapRule, CharSequence> {

    public String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value, MapRule item) {
        // Replaces any earlier value with the message built from item and value.
        this.value = MessageFormatter.format(item, value);
    }

    @Override
    public boolean isNotEmpty(CharSequence value) {
        return value == null || value.length() > 0;
    }
}
