/*
 * Declares an algorithm identifier getter, an output stream, and a boolean check on signature
 * bytes.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.OutputStream;

public interface SignedStreamVerifier {
    AlgorithmIdentifier getSigner();

    OutputStream getOutputStream();

    boolean verify(byte[] sig);
}
