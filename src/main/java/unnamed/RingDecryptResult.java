/*
 * Pairs two byte arrays; final fields fix the references, not contents.
 */
package unnamed;

class RingDecryptResult {
    public final byte[] first;
    public final byte[] second;

    public RingDecryptResult(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
