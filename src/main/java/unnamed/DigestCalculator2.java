package unnamed;

import java.io.OutputStream;

/**
 * Interface describing a calculator for calculating digest values.
 */
public interface DigestCalculator2
{
    /**
     * Return the identifier of the digest algorithm used by this calculator.
     *
     * @return the algorithm identifier for the digest algorithm in use.
     */
    DigestAlgorithmIdentifier getAlgorithm();

    /**
     * The output stream to write data to be processed to.
     *
     * @return the output stream for processing data to generate the digest.
     */
    OutputStream getOutputStream();

    /**
     * Return the digest calculated from the data written to the stream.
     *
     * @return a byte array representing the digest.
     */
    byte[] getDigest();
}
