package unnamed;

/**
 * A function that takes 12 arguments.
 *
 */
public interface Function12<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> extends GenericMarker<R> {
    /**
     * Returns the result of invoking the function with the given {@code p1}, {@code p2}, {@code p3}, {@code p4}, {@code p5}, {@code p6}, {@code p7}, {@code p8}, {@code p9}, {@code p10}, {@code p11} and {@code p12} as arguments.
     */
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6, P7 p7, P8 p8, P9 p9, P10 p10, P11 p11, P12 p12);
}
