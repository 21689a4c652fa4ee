package unnamed;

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
    Candidate transform(Candidate candidate);
}
