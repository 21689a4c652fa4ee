/*
 * Models an ASN.1 SEQUENCE of two OCTET STRINGs with BouncyCastle: getInstance parses an encoded
 * sequence into the two byte arrays, and toASN1Primitive writes them back in DER, first then
 * second.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class BytePairSequence2
        extends ASN1Object {

    private byte[] firstBytes;
    private byte[] secondBytes;

    /**
     * Reads only the first two elements and passes their octets through ByteArrayUtil.copy; any
     * further elements are ignored.
     */
    private BytePairSequence2(ASN1Sequence sequence) {
        this.firstBytes = ByteArrayUtil.copy(ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
        this.secondBytes = ByteArrayUtil.copy(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
    }

    /**
     * Assigns the given arrays directly, and the getters return the stored fields, so later
     * changes to these arrays show up in the encoding.
     */
    public BytePairSequence2(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    /**
     * An existing instance is returned as is, and null gives null.
     */
    public static BytePairSequence2 getInstance(Object object) {
        if (object instanceof BytePairSequence2) {
            return (BytePairSequence2) object;
        }
        if (object != null) {
            return new BytePairSequence2(ASN1Sequence.getInstance(object));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(new DEROctetString(this.firstBytes));
        vector.add(new DEROctetString(this.secondBytes));
        return new DERSequence(vector);
    }

    public byte[] getSecondBytes() {
        return this.secondBytes;
    }

    public byte[] getFirstBytes() {
        return this.firstBytes;
    }
}
