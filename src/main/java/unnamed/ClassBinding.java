/*
 * Declares an Identifiable binding that exposes a name and a Class.
 */
package unnamed;

public interface ClassBinding extends Identifiable {
    String getName();

    Class getType();
}
