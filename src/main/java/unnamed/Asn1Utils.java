package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.DERSequence;

/**
 * General asn.1 utility methods.
 */
public class Asn1Utils {
    /**
     * Return a list of ASN.1 objects from an ASN.1 sequence.
     *
     * @param target   the class type of the generated elements.
     * @param sequence the sequence to be converted into a list.
     * @param <T>      the type of the Asn1 Encodable type held in the list.
     * @return a list of Asn1 Encodables.
     */
    @Deprecated
    public static <T> List<T> getInstanceList(final Class<T> target, final org.bouncycastle.asn1.ASN1Sequence sequence) {
        // Each element is converted by reflectively calling target's static getInstance(Object).
        return AccessController.doPrivileged(new PrivilegedAction<List<T>>() {
            @Override
            public List<T> run() {
                try {
                    List<T> rv = new ArrayList<T>();
                    Iterator iterator = sequence.iterator();
                    while (iterator.hasNext()) {
                        // The method is looked up once per element. An empty sequence gives an
                        // empty list without ever checking that target has getInstance.
                        Method m = target.getMethod("getInstance", Object.class);
                        rv.add(target.cast(m.invoke(null, iterator.next())));
                    }
                    return rv;
                } catch (Exception ex) {
                    throw new IllegalStateException("could not invoke getInstance on type " + ex.getMessage(), ex);
                }
            }
        });
    }

    /**
     * Check that an octet string is min 1 byte and max 32 bytes.
     *
     * @param octetString the candidate octet string.
     * @return the checked octet string.
     */
    public static byte[] checkOctetString(byte[] octetString) {
        // Lengths from 1 to 32 inclusive pass. An empty array is rejected.
        if (octetString.length < 1 || octetString.length > 32) {
            throw new IllegalArgumentException("octet string out of range");
        }
        // Returns the result of ByteArrayUtil.clone rather than the argument itself.
        return ByteArrayUtil.clone(octetString);
    }

    /**
     * Check that a fixed len byte array matches an expected len.
     *
     * @param octetString the candidate string.
     * @param len         the correct len.
     * @return the input string if it is the correct len.
     */
    public static byte[] checkFixedLength(byte[] octetString, int len) {
        if (octetString.length != len) {
            throw new IllegalArgumentException("octet string out of range");
        }

        // Unlike checkOctetString, the same array instance is returned.
        return octetString;
    }

    public static org.bouncycastle.asn1.ASN1Sequence toAsn1Sequence(List elements) {
        // Every list element must be an Asn1Value. Otherwise toArray throws ArrayStoreException.
        return new DERSequence((ASN1Encodable[])((ASN1Encodable[])elements.toArray(new ASN1Encodable[0])));
    }

    public static org.bouncycastle.asn1.ASN1Sequence sequenceOf(ASN1Encodable... elements) {
        return new DERSequence(elements);
    }
}
