/*
 * Passes a response through, given its connection source; may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface EstResponseFilter<T, I> {
    org.bouncycastle.est.b process(ConnectionSource<T> source, org.bouncycastle.est.b response) throws IOException;
}
