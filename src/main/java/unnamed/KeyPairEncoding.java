/*
 * Encodes a public/private key pair as a DER SEQUENCE of two OCTET STRINGs, optionally preceded by
 * an ij algorithm value. getInstance parses both forms back and tells them apart by the sequence
 * size. The nested VersionedAlgorithm pairs an ASN1Integer version with a zu4 identifier as a
 * two-element sequence, parsed with a strict size check.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class KeyPairEncoding
    extends ASN1Object {

    private final ASN1OctetString publicKey;
    private final ASN1OctetString privateKey;
    /**
     * Null when the pair was built without an algorithm; that makes the encoding two elements
     * long.
     */
    private final ij algorithm;

    public KeyPairEncoding(ij algorithm, byte[] publicKey, byte[] privateKey)
    {
        this.algorithm = algorithm;
        // The byte arrays are held as DER octet strings; the getters return their octets.
        this.publicKey = new DEROctetString(publicKey);
        this.privateKey = new DEROctetString(privateKey);
    }

    public KeyPairEncoding(byte[] publicKey, byte[] privateKey)
    {
        this(null, publicKey, privateKey);
    }


    private KeyPairEncoding(ASN1Sequence seq)
    {
        int offset = 0;

        // The algorithm is optional and only present in a three-element sequence.
        if (seq.size() == 3)
        {
            // The offset advances past the algorithm, so the keys are read from positions 1 and 2
            // here, or from 0 and 1 when there are only two elements.
            this.algorithm = ij.v(seq.getObjectAt(offset++));
        }
        else
        {
            this.algorithm = null;
        }

        this.publicKey = ASN1OctetString.getInstance(seq.getObjectAt(offset++));
        this.privateKey = ASN1OctetString.getInstance(seq.getObjectAt(offset++));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The algorithm is left out when null, so the output is two or three elements, matching
        // the size test in the parsing constructor.
        ASN1EncodableVector v = new ASN1EncodableVector(3);

        addOptional(v, algorithm);
        v.add(publicKey);
        v.add(privateKey);

        return new DERSequence(v);
    }

    private void addOptional(ASN1EncodableVector v, l0 obj)
    {
        if (obj != null)
        {
            v.add(obj);
        }
    }

    public byte[] getPrivateKey()
    {
        return privateKey.getOctets();
    }

    public byte[] getPublicKey()
    {
        return publicKey.getOctets();
    }

    public ij getAlgorithm()
    {
        return algorithm;
    }

    public static KeyPairEncoding getInstance(Object obj)
    {
        // An existing instance is returned as is, any other non-null object is parsed as a
        // sequence, and null yields null.
        if (obj instanceof KeyPairEncoding)
        {
            return (KeyPairEncoding)obj;
        }
        else if (obj != null)
        {
            return new KeyPairEncoding(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static class VersionedAlgorithm
        extends ASN1Object
    {
        private final ASN1Integer version;
        private final zu4 algorithmId;

        public VersionedAlgorithm(ASN1Integer version, zu4 algorithmId)
        {
            this.version = version;
            this.algorithmId = algorithmId;
        }

        public VersionedAlgorithm(ASN1Sequence seq)
        {
            // Unlike the outer structure, any size other than exactly 2 is rejected.
            if (seq.size() != 2)
            {
                throw new IllegalArgumentException("expected sequence size of 2");
            }

            this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
            this.algorithmId = zu4.v(seq.getObjectAt(1));
        }

        public static VersionedAlgorithm getInstance(Object o)
        {
            if (o instanceof VersionedAlgorithm)
            {
                return (VersionedAlgorithm)o;
            }
            else if (o != null)
            {
                return new VersionedAlgorithm(ASN1Sequence.getInstance(o));
            }

            return null;
        }

        @Override
        public ASN1Primitive toASN1Primitive()
        {
            // The version comes before the identifier, matching the positions 0 and 1 read by the
            // sequence constructor.
            l0[] v = new l0[]{
                version, algorithmId};

            return new DERSequence(v);
        }

        public ASN1Integer getVersion()
        {
            return version;
        }

        public zu4 getAlgorithmId()
        {
            return algorithmId;
        }

    }

}
