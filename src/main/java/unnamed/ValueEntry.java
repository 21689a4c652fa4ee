/*
 * Holds a string formatted from input using a MapRule, and counts a float array as valid unless it
 * is non-null and empty.
 */
package unnamed;

public class ValueEntry implements Validator<MapRule, float[]> {
    public String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValueFrom(String str, MapRule reg) {
        this.value = MessageFormatter.format(reg, str);
    }

    @Override
    public boolean isValid(float[] arr) {
        if (arr != null) {
            return arr.length > 0;
        }
        return true;
    }
}
