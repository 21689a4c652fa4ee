/*
 * Empty generic interface with type parameter R; it declares no methods.
 */
package unnamed;

public interface GenericMarker<R> {
}
