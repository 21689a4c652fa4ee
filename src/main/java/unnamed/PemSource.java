package unnamed;

import org.bouncycastle.util.io.pem.PemGenerationException;

/**
 * PEM object source interface.
 * <p>
 * One job: get pem object.
 * </p>
 */
public interface PemSource {

    /**
     * Get pem object.
     *
     * @return pem object
     * @throws PemGenerationException if pem object can't be generated
     */
    PemContent getPemSource()
        throws PemGenerationException;
}
