package unnamed;

import java.io.IOException;
import java.math.BigInteger;

/**
 * sign yields the signature as integers; encodeSignature packs three integers into a byte form.
 */
public interface SignatureOperations {
    /**
     * Sign data.
     *
     * @param secretKey the secret key
     * @param data      the data
     * @return the big integer [ ]
     * @throws IOException the io exception
     */
    BigInteger[] sign(BigInteger secretKey, byte[] data)
            throws IOException;

    /**
     * Encodesig byte [ ].
     *
     * @param s   the s
     * @param rS  the r s
     * @param sS  the s s
     * @return the byte [ ]
     * @throws IOException the io exception
     */
    byte[] encodeSignature(BigInteger s, BigInteger rS, BigInteger sS)
            throws IOException;
}
