/*
 * Converts a DER SEQUENCE of two INTEGERs into an EncodedKey and back. parseKey maps the curve
 * identifier to id 0 or 1 with 32-byte values, or to id 2 with 48-byte values, and stores the two
 * integers as octet strings. encodeKey reads those octets back according to the id and rebuilds
 * the integer sequence. The two methods share no state.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;

public class CurveKeyCodec
{
    public static EncodedKey parseKey(ASN1ObjectIdentifier oid, byte[] key)
    {
        // key must hold an ASN.1 SEQUENCE whose first two elements are INTEGERs; any further
        // elements are ignored, and a shorter sequence fails in getObjectAt.
        org.bouncycastle.asn1.ASN1Sequence seq = org.bouncycastle.asn1.ASN1Sequence.getInstance(key);

        // The branches are tried in order, and the first identifier for which oid.z returns true
        // decides both the curve id and the byte width.
        if (oid.z(CurveIdentifiers.CURVE_256))
        {
            return new EncodedKey(0, new KeyInfoSequence3(new AlgorithmId(0, new org.bouncycastle.asn1.DEROctetString(UnsignedBigIntegers.toFixedLengthBytes(32, org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0)).getValue()))), new org.bouncycastle.asn1.DEROctetString(UnsignedBigIntegers.toFixedLengthBytes(32, org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(1)).getValue()))));
        }
        else if (oid.z(EllipticCurveIdentifiers.CURVE_256))
        {
            return new EncodedKey(1, new KeyInfoSequence3(new AlgorithmId(0, new org.bouncycastle.asn1.DEROctetString(UnsignedBigIntegers.toFixedLengthBytes(32, org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0)).getValue()))), new org.bouncycastle.asn1.DEROctetString(UnsignedBigIntegers.toFixedLengthBytes(32, org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(1)).getValue()))));
        }
        else if (oid.z(EllipticCurveIdentifiers.CURVE_384))
        {
            return new EncodedKey(2, new PairSequence3(new WideAlgorithmId(0, new org.bouncycastle.asn1.DEROctetString(UnsignedBigIntegers.toFixedLengthBytes(48, org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0)).getValue()))), new org.bouncycastle.asn1.DEROctetString(UnsignedBigIntegers.toFixedLengthBytes(48, org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(1)).getValue()))));
        }

        throw new IllegalArgumentException("unknown curveID");
    }

    public static byte[] encodeKey(EncodedKey ecKeyInfo)
    {
        byte[] a;
        byte[] b;

        // Ids 0 and 1 share the 32-byte KeyInfoSequence3 layout; every other id, not only 2, is
        // read as PairSequence3.
        if (ecKeyInfo.getCurveId() == 0 || ecKeyInfo.getCurveId() == 1)
        {
            KeyInfoSequence3 keyInfo = KeyInfoSequence3.fromObject(ecKeyInfo.getKeyInfo());

            a = ASN1OctetString.E(keyInfo.getAlgorithm().getValue()).G();
            b = keyInfo.getPayload().getOctets();
        }
        else
        {
            PairSequence3 keyInfo = PairSequence3.getInstance(ecKeyInfo.getKeyInfo());

            a = ASN1OctetString.E(keyInfo.getAlgorithm().getValue()).G();
            b = keyInfo.getPayload().getOctets();
        }

        // From here on the local named ASN1OctetString shadows the imported class, so the class
        // cannot be referred to by that name later in this method.
        BigInteger r, ASN1OctetString;

        try
        {
            r = UnsignedBigIntegers.fromUnsignedBytes(a);
            org.bouncycastle.asn1.ASN1Integer rInteger = new org.bouncycastle.asn1.ASN1Integer(r);
            ASN1OctetString = UnsignedBigIntegers.fromUnsignedBytes(b);
            l0[] seq = {rInteger, new org.bouncycastle.asn1.ASN1Integer(ASN1OctetString)};
            // The integers are written in the order r then s, the same order parseKey reads at
            // indexes 0 and 1.
            return new DERSequence(seq).getEncoded();
        }
        catch (IOException e)
        {
            throw new RuntimeException("der encoding r & s");
        }
    }
}
