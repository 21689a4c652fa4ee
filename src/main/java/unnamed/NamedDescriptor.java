/*
 * Declares a type that exposes a name and an associated OperationResult2 value.
 */
package unnamed;

public interface NamedDescriptor {

    public String getName();

    public OperationResult2 getThrowable();
}
