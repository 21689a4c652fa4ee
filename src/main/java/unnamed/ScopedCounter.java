/*
 * Pairs the required flag passed to FlagBase with a count that never changes.
 */
package unnamed;

public class ScopedCounter extends FlagBase {
    private int count;

    public ScopedCounter(boolean required, int count) {
        super(required);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
