/*
 * Wraps an ASN.1 SEQUENCE of a version INTEGER followed by an AlgorithmIdentifier. Instances are
 * built either from an identifier, with version 0, or by parsing an encoded sequence through
 * getInstance.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;

public class IdentifierEntry extends ASN1Object {

    private final ASN1Integer version;
    private final AlgorithmIdentifier identifier;

    /**
     * 初始化
     *
     * @param identifier 算法
     */
    public IdentifierEntry(AlgorithmIdentifier identifier) {
        this.version = new ASN1Integer(0L);
        this.identifier = identifier;
    }

    /**
     * 初始化
     *
     * @param seq 序列
     */
    private IdentifierEntry(ASN1Sequence seq) {
        // Reads only elements 0 and 1 by position, so any further elements are ignored.
        this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        this.identifier = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
    }

    /**
     * Returns an existing IdentifierEntry unchanged and null for null. Any other argument is
     * parsed as a sequence.
     */
    public static final IdentifierEntry getInstance(Object o) {
        if (o instanceof IdentifierEntry) {
            return ((IdentifierEntry) o);
        }

        if (o != null) {
            return new IdentifierEntry(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Encodes the version before the identifier, the same order in which the parsing
        // constructor reads them back.
        ASN1EncodableVector vec = new ASN1EncodableVector();
        vec.add(this.version);
        vec.add(this.identifier);
        return new DERSequence(vec);
    }

    public AlgorithmIdentifier getIdentifier() {
        return this.identifier;
    }

}
