package unnamed;

/**
 * Marks the entities AbstractMarshallableEntity stands for; it asks nothing of them.
 */
public interface Marshallable {
}
