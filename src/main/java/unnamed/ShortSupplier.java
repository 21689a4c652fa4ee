/*
 * Functional interface that yields a primitive short, avoiding boxing into Short.
 */
package unnamed;

@FunctionalInterface
public interface ShortSupplier {
    short getShort();
}
