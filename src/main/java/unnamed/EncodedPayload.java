/*
 * Holds a three-part ASN.1 structure (a set of names, an algorithm identifier and a byte payload)
 * and converts it to and from a DER SEQUENCE. getInstance parses sequence input in that order
 * through the private constructor. toASN1Primitive writes the three parts back in the same order.
 * The public constructor and getEncodedBytes pass the payload through ByteArrayUtil.clone.
 */
package unnamed;

import org.bouncycastle.asn1.x509.GeneralNames;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class EncodedPayload extends ASN1Object {
    private final AlgorithmIdentifier identifier;
    private final byte[] encoded;
    private final GeneralNames entries;

    public EncodedPayload(DirectoryName directoryName, AlgorithmIdentifier identifier, byte[] encoded) {
        // Wraps the single given name, so an object built this way has exactly one entry.
        this.entries = new GeneralNames(directoryName);
        this.identifier = identifier;
        this.encoded = ByteArrayUtil.clone(encoded);
    }

    private EncodedPayload(ASN1Sequence sequence) {
        // Any element count other than three is rejected before any part is read.
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("unknown sequence");
        }
        this.entries = GeneralNames.getInstance(sequence.getObjectAt(0));
        this.identifier = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        // A BIT STRING payload is accepted as well as an OCTET STRING, but toASN1Primitive always
        // writes an OCTET STRING, so a parse-and-encode round trip can change the payload's tag.
        if (sequence.getObjectAt(2) instanceof ASN1BitString) {
            this.encoded = ASN1BitString.getInstance(sequence.getObjectAt(2)).getOctets();
        } else {
            this.encoded = ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets();
        }
    }

    /**
     * Returns an existing instance unchanged, maps null to null, and parses anything else through
     * ASN1Sequence.getInstance, which throws for input that is not a sequence.
     */
    public static EncodedPayload getInstance(Object o) {
        if (o instanceof EncodedPayload) {
            return (EncodedPayload) o;
        } else if (o != null) {
            return new EncodedPayload(ASN1Sequence.getInstance(o));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(entries);
        v.add(identifier);
        v.add(new DEROctetString(encoded));
        return new DERSequence(v);
    }

    public AlgorithmIdentifier getIdentifier() {
        return identifier;
    }

    /**
     * Uses a DER BIT STRING with no pad bits, unlike the OCTET STRING used by toASN1Primitive.
     */
    public ASN1BitString getEncodedOctets() {
        return new DERBitString(encoded);
    }

    public byte[] getEncodedBytes() {
        return ByteArrayUtil.clone(encoded);
    }

    /**
     * For the public constructor this is the one name it was given.
     */
    public DirectoryName getFirstEntry() {
        return entries.getNames()[0];
    }

    public DirectoryName[] getEntries() {
        return entries.getNames();
    }

}
