package unnamed;

public class EncodedValueHolder implements Validator<MapRule, byte[]> {
    public String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void load(String key, MapRule mapRule) {
        // Replaces any earlier value. The map rule and key decide the result.
        this.value = MessageFormatter.format(mapRule, key);
    }

    /**
     * @return true if the value is null or not empty
     */
    @Override
    public boolean isValid(byte[] value) {
        // Null counts as valid. Only a non-null array with zero length is rejected.
        return value == null || value.length > 0;
    }
}
