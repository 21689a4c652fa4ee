/*
 * SplitFieldParams preset built from fixed constructor values, with no other behavior.
 */
package unnamed;

public class DefaultConfig extends SplitFieldParams {
    public DefaultConfig() {
        super(701, 13, 32, 32, 32);
    }
}
