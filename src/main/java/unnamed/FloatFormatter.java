/*
 * Formats a float as a two-decimal string and also holds a few unrelated shared constants.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatFormatter
{

    public static String formatToTwoDecimals(float value)
    {
        // Uses the float's exact binary value, so 2.675f rounds HALF_UP to 2.67.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        return bigDecimal.toPlainString();
    }

    public static final String  VISIBILITY       = "public";

    public static final String RECOVER_MODE = "recover";

    public static final int                       VERSION                 = 2;
    public static final int                                  BUFFER_SIZE             = 1024;

}
