package unnamed;

import androidx.annotation.NonNull;

/**
 * Format to a string value.
 *
 */
public interface ValueFormatter {

    /**
     * Mode values. The format method itself does not read them.
     */
    int MODE_0 = 0;
    int MODE_1 = 1;
    int MODE_2 = 2;
    int MODE_3 = 3;

    /**
     * Converts float data to relevant string with format.
     *
     * @param value to be formatted
     * @return string value formatted with format
     */
    @NonNull
    String format(float value);
}
