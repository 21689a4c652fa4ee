package unnamed;

import kotlin.jvm.JvmField;
import org.jetbrains.annotations.NotNull;

final class DoublePrecisionConstants {
    @NotNull
    public static final DoublePrecisionConstants INSTANCE;
    @JvmField
    public static final double LN_2;
    @JvmField
    public static final double EPSILON;
    @JvmField
    public static final double SQRT_EPSILON;
    @JvmField
    public static final double SQRT_SQRT_EPSILON;
    @JvmField
    public static final double INV_SQRT_EPSILON;
    @JvmField
    public static final double INV_SQRT_SQRT_EPSILON;

    static {
        DoublePrecisionConstants instance = new DoublePrecisionConstants();
        INSTANCE = instance;
        LN_2 = Math.log(2.0D);
        // The ulp of 1.0 is 2^-52, about 2.22e-16. Each following value derives from the one
        // before, so this order must stay.
        double value = Math.ulp(1.0D);
        EPSILON = value;
        value = Math.sqrt(EPSILON);
        SQRT_EPSILON = value;
        value = Math.sqrt(SQRT_EPSILON);
        SQRT_SQRT_EPSILON = value;
        double one = 1;
        // 1/2^-26 = 2^26 = 67108864; the next line gives 1/2^-13 = 8192.
        INV_SQRT_EPSILON = one / SQRT_EPSILON;
        INV_SQRT_SQRT_EPSILON = one / SQRT_SQRT_EPSILON;
    }

    private DoublePrecisionConstants() {
    }
}
