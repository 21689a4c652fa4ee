/*
 * Read-only access to a byte payload, a completion flag and integer flags.
 */
package unnamed;

public interface PayloadSource {
    public byte[] getPayload();
    public boolean isComplete();
    public int getFlags();
}
