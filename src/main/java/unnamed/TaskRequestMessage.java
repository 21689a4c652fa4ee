/*
 * Builds a BaseDigestEngine over the given HashDigest, with the first constructor argument fixed
 * at 0.
 */
package unnamed;

public class TaskRequestMessage extends BaseDigestEngine {
    public TaskRequestMessage(HashDigest digest) {
        super(0, digest);
    }
}
