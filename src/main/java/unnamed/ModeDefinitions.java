package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Mode annotation definitions
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface ModeDefinitions {
    /**
     * Mode
     */
    int MODE_ONE = 1;

    /**
     * Mode
     */
    @Deprecated
    int MODE_TWO = 2;

    /**
     * Mode
     */
    int MODE_THREE = 3;

    /**
     * Mode
     */
    @Deprecated
    int MODE_FOUR = 4;

    /**
     * Mode
     */
    int MODE_FIVE = 5;
}
