/*
 * Wraps an ASN.1 sequence whose elements are each converted through i02.v. getInstance returns an
 * existing wrapper unchanged, wraps any other non-null object by way of ASN1Sequence.getInstance,
 * and returns null for null. The private constructor converts every element before it stores the
 * sequence. getItems converts the elements again each time it is called.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class Asn1ItemSequence extends ASN1Object {
    private ASN1Sequence sequence;

    public static Asn1ItemSequence getInstance(
            Object obj) {
        if (obj instanceof Asn1ItemSequence) {
            return (Asn1ItemSequence) obj;
        } else if (obj != null) {
            return new Asn1ItemSequence(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    private Asn1ItemSequence(
            ASN1Sequence seq) {
        // Each element goes through i02.v here, before the sequence is assigned, so a wrapper is
        // only built once every element has been converted.
        Enumeration en = seq.getObjects();

        // Every element must convert to an item.
        while (en.hasMoreElements()) {
            i02.v(en.nextElement());
        }

        this.sequence = seq;
    }

    public Asn1ItemSequence(
            i02[] items) {
        this.sequence = new DERSequence(items);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }

    public i02[] getItems() {
        // The result array has the same size as the sequence, and element i of the sequence
        // becomes item i.
        i02[] infos = new i02[sequence.size()];

        for (int i = 0; i != infos.length; i++) {
            infos[i] = i02.v(sequence.getObjectAt(i));
        }

        return infos;
    }
}
