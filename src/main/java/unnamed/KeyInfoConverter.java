/*
 * Turns a public-key parameter object into a SubjectPublicKeyInfo by testing its type in turn:
 * RSA, DSA, elliptic-curve (GOST, named and explicit curves), X448, X25519, Ed448 and Ed25519.
 * Each branch chooses an algorithm identifier with optional parameters and encodes the key itself.
 * A type that matches no branch raises an IOException. KNOWN_OIDS and copyUnsigned serve only the
 * GOST branch, which lays out the point coordinates byte-reversed.
 */
package unnamed;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class KeyInfoConverter {

    /**
     * Holds the five GOST 2001 parameter-set identifiers; keys on any of them are labelled GOST
     * 3410-2001 with a 64-byte body, whatever the coordinate size.
     */
    private static Set KNOWN_OIDS = new HashSet(5);

    static {
        KNOWN_OIDS.add(GostOids.GOST_2001_PARAM_SET_1);
        KNOWN_OIDS.add(GostOids.GOST_2001_PARAM_SET_2);
        KNOWN_OIDS.add(GostOids.GOST_2001_PARAM_SET_3);
        KNOWN_OIDS.add(GostOids.GOST_2001_PARAM_SET_4);
        KNOWN_OIDS.add(GostOids.GOST_2001_PARAM_SET_5);
    }

    private KeyInfoConverter() {
    }

    public static SubjectPublicKeyInfo toKeyInfo(AsymmetricKeyParameter keyParameter) throws IOException {
        if (keyParameter instanceof RsaKeyParameters) {
            RsaKeyParameters params = (RsaKeyParameters) keyParameter;
            // The modulus and exponent go into a DsaSignature object, which serves as the key
            // body.
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(PkcsOids.RSA_ENCRYPTION, org.bouncycastle.asn1.l1.b), new DsaSignature(params.getModulus(), params.getExponent()));
        } else if (keyParameter instanceof DsaPublicKeyParams) {
            DsaPublicKeyParams params = (DsaPublicKeyParams) keyParameter;

            TripleIntegerSequence gostParams = null;

            DsaDomainParams ecSpec = params.getParameters();
            // Without domain parameters the algorithm identifier carries null parameters; the
            // public key body is the value Y as an ASN.1 integer.
            if (ecSpec != null) {
                gostParams = new TripleIntegerSequence(ecSpec.getP(),
                        ecSpec.getQ(),
                        ecSpec.getG());
            }

            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(OidConstants3.ID_DSA, gostParams), new org.bouncycastle.asn1.ASN1Integer(params.getY()));
        } else if (keyParameter instanceof ECPublicKeyParameters) {
            ECPublicKeyParameters params = (ECPublicKeyParameters) keyParameter;
            EcParametersAsn1 algId;
            EcDomainParams ecP = params.getParameters();
            if (ecP == null) {
                algId = new EcParametersAsn1(org.bouncycastle.asn1.l1.b);
            } else if (ecP instanceof GostEcDomainParams) {
                GostEcDomainParams ecSpec = (GostEcDomainParams) ecP;
                BigInteger x = params.getQ().getAffineXCoord().toBigInteger();
                BigInteger y = params.getQ().getAffineYCoord().toBigInteger();

                GostPublicKeyParams X9Params = new GostPublicKeyParams(ecSpec.getPublicKeyParamSet(), ecSpec.getDigestParamSet());
                ASN1ObjectIdentifier algOid;
                byte[] keyBytes;
                // Unknown parameter sets are sized by x: an x longer than 256 bits selects the
                // 2012 512-bit identifier and a 128-byte body, and anything else gets the 2012
                // 256-bit identifier and 64 bytes.
                if (KNOWN_OIDS.contains(ecSpec.getPublicKeyParamSet())) {
                    algOid = GostOids.GOST_3410_2001;
                    keyBytes = new byte[64];
                } else if (x.bitLength() > 256) {
                    algOid = Gost2012Oids.GOST_3410_2012_512;
                    keyBytes = new byte[128];
                } else {
                    algOid = Gost2012Oids.GOST_3410_2012_256;
                    keyBytes = new byte[64];
                }

                // x fills the first half and y the second, each byte-reversed; with a 64-byte
                // body, x goes to bytes 0 to 31 and y to bytes 32 to 63.
                copyUnsigned(keyBytes, keyBytes.length / 2, 0, x);
                copyUnsigned(keyBytes, keyBytes.length / 2, keyBytes.length / 2, y);
                try {
                    return new SubjectPublicKeyInfo(new AlgorithmIdentifier(algOid, X9Params), new org.bouncycastle.asn1.DEROctetString(keyBytes));
                } catch (IOException e) {
                    return null;
                }
            } else if (ecP instanceof NamedEcDomainParams) {
                NamedEcDomainParams ecImplP = (NamedEcDomainParams) ecP;
                algId = new EcParametersAsn1(ecImplP.getName());
            } else {
                // Curves with neither a GOST nor a name wrapper are described by explicit domain
                // values, with the base point G uncompressed.
                EcDomainParametersAsn1 implKey = new EcDomainParametersAsn1(ecP.getCurve(),
                        new EcPointAsn1(ecP.getG(), false),
                        ecP.getN(),
                        ecP.getH(),
                        ecP.getSeed());
                algId = new EcParametersAsn1(implKey);
            }
            // The key body for every non-GOST curve is the uncompressed encoding of Q.
            byte[] keyBytes = params.getQ().getEncoded(false);
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(OidConstants3.ID_EC_PUBLIC_KEY, algId), keyBytes);
        } else if (keyParameter instanceof X448PublicKeyParams) {
            X448PublicKeyParams params = (X448PublicKeyParams) keyParameter;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(AsnOidConstants.OID_C), params.getEncoded());
        } else if (keyParameter instanceof X25519PublicKeyParams) {
            X25519PublicKeyParams params = (X25519PublicKeyParams) keyParameter;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(AsnOidConstants.OID_B), params.getEncoded());
        } else if (keyParameter instanceof Ed448PublicKeyParams) {
            Ed448PublicKeyParams params = (Ed448PublicKeyParams) keyParameter;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(AsnOidConstants.OID_E), params.getEncoded());
        } else if (keyParameter instanceof Ed25519PublicKeyParams) {
            Ed25519PublicKeyParams params = (Ed25519PublicKeyParams) keyParameter;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(AsnOidConstants.OID_D), params.getEncoded());
        }

        throw new IOException("key parameters not recognized");
    }

    // writes the low len bytes of value into keyBytes at off in little-endian order
    private static void copyUnsigned(byte[] keyBytes, int len, int off, BigInteger value) {
        // toByteArray is big-endian and may carry a leading zero sign byte; shorter arrays are
        // left-padded with zeros to len, and only the last len bytes are read, so a sign byte is
        // dropped. Example: value 0x0102 with len 4 pads to 00 00 01 02 and is written as 02 01 00
        // 00.
        byte[] b = value.toByteArray();
        if (b.length < len) {
            byte[] tmp = new byte[len];

            System.arraycopy(b, 0, tmp, tmp.length - b.length, b.length);

            b = tmp;
        }

        for (int i = 0; i != len; i++) {
            keyBytes[off + i] = b[b.length - 1 - i];
        }
    }
}
