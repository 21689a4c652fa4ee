/*
 * Holds one Payload given at construction and hands it back unchanged.
 */
package unnamed;

public class DelegateHolder {

    final Payload delegate;

    public DelegateHolder(Payload delegate) {
        this.delegate = delegate;
    }

    public Payload getDelegate() {
        return this.delegate;
    }

}
