package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.u;

/**
 * Wraps a single value, and toASN1Primitive returns that stored object itself.
 */
public class Utf8StringContainer
        extends Asn1Object {
    private r value;

    private Utf8StringContainer(r value) {
        this.value = value;
    }

    /**
     * Null in gives null out; an existing instance is returned unchanged.
     */
    public static Utf8StringContainer getInstance(Object obj) {
        if (obj instanceof Utf8StringContainer) {
            return (Utf8StringContainer) obj;
        }
        if (obj != null) {
            return new Utf8StringContainer(r.J(obj));
        }
        return null;
    }

    @Override
    public u toASN1Primitive() {
        return this.value;
    }

    public String getStringValue() {
        return this.value.I();
    }
}
