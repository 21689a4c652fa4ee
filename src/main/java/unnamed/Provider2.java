package unnamed;

public interface Provider2
{
    /**
     * Supplies a Digest to callers that obtain one on demand.
     */
    Digest get();
}
