/*
 * Implements yo3 with empty n and q bodies and a new bv2 returned from each b call.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public final class NoOpHandler implements yo3 {

    @Override
    public void n(ykb seekMap) {
    }

    @Override
    public w2d b(int id, int type) {
        return new bv2();
    }

    @Override
    public void q() {
    }

}
