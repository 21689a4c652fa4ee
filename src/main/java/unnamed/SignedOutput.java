package unnamed;

import java.io.OutputStream;

/**
 * Interface for streams containing signed objects.
 *
 */
public interface SignedOutput {
    /**
     * Get the signature algorithm.
     *
     * @return the signature algorithm.
     */
    ij getSignatureKey();

    /**
     * Get the signature on the stream bytes.
     *
     * @return the signature bytes.
     */
    byte[] getSignature();

    /**
     * The output stream for signed data.
     *
     * @return an OutputStream for data to be signed.
     */
    OutputStream openOutputStream();
}
