/*
 * Supplies fixed constructor arguments to HashBasedParameters and creates OperatorFactoryImpl
 * instances built from itself.
 */
package unnamed;

public class DefaultKeyParameters
        extends HashBasedParameters {

    public DefaultKeyParameters() {
        super(1229, 12, 32, 32, 32);
    }

    @Override
    public DensePoly createOperatorFactory() {
        return new OperatorFactoryImpl(this);
    }
}
