package unnamed;

import org.bouncycastle.math.ec.ECPoint;

/**
 * Interface for transforming candidates.
 */
public interface Transformer {
    /**
     * Transform the given candidate.
     *
     * @param candidate Candidate to transform.
     * @return The transformed candidate.
     */
    ECPoint transform(ECPoint candidate);
}
