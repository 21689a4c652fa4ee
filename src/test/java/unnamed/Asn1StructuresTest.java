package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.x509.CRLReason;
import org.junit.Test;

/**
 * The key, signature and certificate structures encode and parse the way the served library
 * does, and reject what it rejects.
 */
public class Asn1StructuresTest {
    private static final BigInteger[] RSA = {
            BigInteger.valueOf(3233), BigInteger.valueOf(17), BigInteger.valueOf(413),
            BigInteger.valueOf(61), BigInteger.valueOf(53), BigInteger.valueOf(53),
            BigInteger.valueOf(49), BigInteger.valueOf(38)};

    @Test
    public void rsaPrivateKeyEncodesLikeLibraryAndParsesBack() throws Exception {
        RsaPrivateKeyStructure key = new RsaPrivateKeyStructure(
                RSA[0], RSA[1], RSA[2], RSA[3], RSA[4], RSA[5], RSA[6], RSA[7]);
        byte[] der = key.getEncoded();

        RSAPrivateKey library = new RSAPrivateKey(
                RSA[0], RSA[1], RSA[2], RSA[3], RSA[4], RSA[5], RSA[6], RSA[7]);
        assertArrayEquals(library.getEncoded(), der);

        RsaPrivateKeyStructure parsed = RsaPrivateKeyStructure.getInstance(ASN1Primitive.fromByteArray(der));
        assertEquals(RSA[0], parsed.getModulus());
        assertEquals(RSA[7], parsed.getCoefficient());
        assertEquals(BigInteger.ZERO, parsed.getVersion());
    }

    @Test
    public void rsaPrivateKeyWithUnknownVersionIsRejected() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(2));
        for (BigInteger n : RSA) {
            v.add(new ASN1Integer(n));
        }
        DERSequence seq = new DERSequence(v);

        assertThrows(IllegalArgumentException.class, () -> RsaPrivateKeyStructure.getInstance(seq));
    }

    @Test
    public void dsaSignatureKeepsROrderAndNeedsTwoElements() throws Exception {
        Asn1DsaSignature sig = new Asn1DsaSignature(new ASN1Integer(7), new ASN1Integer(11));

        Asn1DsaSignature parsed = Asn1DsaSignature.getInstance(ASN1Primitive.fromByteArray(sig.getEncoded()));
        assertEquals(BigInteger.valueOf(7), parsed.getR().getValue());
        assertEquals(BigInteger.valueOf(11), parsed.getS().getValue());

        DERSequence one = new DERSequence(new ASN1Integer(7));
        assertThrows(IllegalArgumentException.class, () -> Asn1DsaSignature.getInstance(one));
    }

    @Test
    public void crlReasonCodeChecksRangeAndEncodesAsEnumerated() throws Exception {
        assertArrayEquals(CRLReason.lookup(CRLReason.keyCompromise).getEncoded(),
                CrlReasonCode.getInstance(new ASN1Enumerated(1)).getEncoded());

        assertThrows(IllegalArgumentException.class, () -> new CrlReasonCode(15));
        assertThrows(IllegalArgumentException.class, () -> CrlReasonCode.getInstance(new ASN1Enumerated(-1)));
    }

    @Test
    public void keyUsageBitsEncodeLikeLibrary() throws Exception {
        int bits = KeyUsage.BIT_128 | KeyUsage.BIT_4;

        assertArrayEquals(new org.bouncycastle.asn1.x509.KeyUsage(bits).getEncoded(),
                new KeyUsage(bits).getEncoded());
    }

    @Test
    public void algorithmAndKeyWrapsKeyInTagZeroAndReadsItBack() throws Exception {
        ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier("1.2.840.113549.1.1.1");
        AlgorithmAndKey pair = new AlgorithmAndKey(oid, new DEROctetString(new byte[] {1, 2, 3}));

        ASN1Sequence seq = ASN1Sequence.getInstance(pair.getEncoded());
        assertEquals(2, seq.size());

        AlgorithmAndKey parsed = AlgorithmAndKey.fromObject(seq);
        assertEquals(oid, parsed.getAlgorithm());
        assertArrayEquals(new byte[] {1, 2, 3}, DEROctetString.getInstance(parsed.getKey()).getOctets());
    }
}
