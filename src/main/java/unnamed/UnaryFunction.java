/*
 * One-argument function type returning R, extending GenericMarker over the same result type.
 */
package unnamed;

public interface UnaryFunction<P1, R> extends GenericMarker<R> {
    R invoke(P1 p1) ;
}
