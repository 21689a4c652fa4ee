/*
 * A vm4 of R whose invoke method takes five typed arguments.
 */
package unnamed;

public interface FiveArgFunction<P1, P2, P3, P4, P5, R> extends vm4<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
