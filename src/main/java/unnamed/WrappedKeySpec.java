/*
 * KeySpec that carries a DomainParameters3 object and returns it unchanged from getKey.
 */
package unnamed;

import java.security.spec.KeySpec;

public class WrappedKeySpec implements KeySpec {
    private DomainParameters3 key;

    protected WrappedKeySpec(DomainParameters3 key) {
        this.key = key;
    }

    public DomainParameters3 getKey() {
        return this.key;
    }
}
