/*
 * Builds PKCS#8 PrivateKeyInfo and X.509 SubjectPublicKeyInfo structures from algorithm
 * identifiers, ASN.1 values, raw key bytes or Bouncy Castle key parameters, and serializes them to
 * DER byte arrays. Each builder hands the final step to encodeToDer or csrEncodeToDer, which call
 * getEncoded("DER"). Any exception thrown inside a try block, including a NullPointerException
 * from a null argument there, is caught and turns into a null result, so callers must check for
 * null. The key-kind checks in privateKeyToDer and publicKeyToDer run before their try blocks and
 * throw IllegalArgumentException to the caller.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;

import org.bouncycastle.crypto.util.PrivateKeyInfoFactory;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Encodable;

/*
Encodes private key infos and subject public key infos to DER byte arrays.
Encoding failures yield null.
*/
public class DerEncoder {
    public static byte[] certificateToDer(AlgorithmIdentifier algorithmIdentifier, ASN1Encodable certificate) {
        byte[] derBytes = null;
        try {
            // The encodable's ASN.1 primitive becomes the private-key content of a PrivateKeyInfo
            // tagged with the given algorithm; a null certificate fails inside the try and yields
            // null.
            derBytes = encodeToDer(new PrivateKeyInfo(algorithmIdentifier, certificate.toASN1Primitive()));
        } catch (Exception ignored) {
        }
        return derBytes;
    }

    public static byte[] privateKeyToDer(AsymmetricKeyParameter privateKey, org.bouncycastle.asn1.ASN1Set asn1Params) {
        // This check sits outside the try, so a public key parameter raises
        // IllegalArgumentException instead of yielding null; asn1Params becomes the attribute set
        // of the PrivateKeyInfo.
        if (!privateKey.isPrivate()) {
            throw new IllegalArgumentException("public key found");
        }
        byte[] derBytes = null;
        try {
            derBytes = encodeToDer(PrivateKeyInfoFactory.createPrivateKeyInfo(privateKey, asn1Params));
        } catch (Exception ignored) {
        }
        return derBytes;
    }

    public static byte[] encodeToDer(PrivateKeyInfo privateKeyInfo) {
        byte[] derBytes = null;
        try {
            derBytes = privateKeyInfo.getEncoded("DER");
        } catch (Exception ignored) {
        }
        return derBytes;
    }

    public static byte[] csrToDer(AlgorithmIdentifier signingAlgorithm, ASN1Encodable certificationRequestInfo) {
        byte[] derEncoded = null;
        try {
            // Pairs the algorithm with the encodable as the key part of a SubjectPublicKeyInfo,
            // then encodes it through csrEncodeToDer.
            derEncoded = csrEncodeToDer(new SubjectPublicKeyInfo(signingAlgorithm, certificationRequestInfo));
        } catch (Exception ignored) {
        }
        return derEncoded;
    }

    public static byte[] csrFromBytesToDer(AlgorithmIdentifier algorithmIdentifier, byte[] publicKey) {
        byte[] derBytes = null;
        try {
            // The raw bytes become the public-key bit string of the SubjectPublicKeyInfo.
            derBytes = csrEncodeToDer(new SubjectPublicKeyInfo(algorithmIdentifier, publicKey));
        } catch (Exception ignored) {
        }
        return derBytes;
    }

    public static byte[] publicKeyToDer(AsymmetricKeyParameter publicKey) {
        // Mirrors the check in privateKeyToDer: a private key parameter throws rather than
        // producing null.
        if (publicKey.isPrivate()) {
            throw new IllegalArgumentException("private key found");
        }

        byte[] derBytes = null;
        try {
            derBytes = csrEncodeToDer(SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(publicKey));
        } catch (Exception ignored) {
        }
        return derBytes;
    }

    public static byte[] csrEncodeToDer(SubjectPublicKeyInfo certificationRequest) {
        byte[] derBytes = null;
        try {
            derBytes = certificationRequest.getEncoded("DER");
        } catch (Exception ignored) {
        }
        return derBytes;
    }
}
