package unnamed;

/**
 * An implementation of a parameter set.
 */
public class FixedParameterSet
        extends HashBasedParameters {
    /**
     * Construct parameters for a fixed parameter set.
     */
    public FixedParameterSet() {
        // The values are fixed, so every instance describes the same parameter set.
        super(677, 11, 32, 32, 32);
    }
}
