package unnamed;

/**
 * AbstractMarshallableEntity
 */
public abstract class AbstractMarshallableEntity extends ErrorHandler implements Marshallable {
}
