package unnamed;

/**
 * Non-instantiable class.
 */
public final class UtilityHolder2 {

    /**
     * The private constructor blocks instantiation, and because the class is final no subclass can
     * reach it.
     */
    private UtilityHolder2() {
        // Hidden constructor
    }

}
