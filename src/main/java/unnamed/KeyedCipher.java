/*
 * Runs data through a cipher and exposes the key and IV it uses.
 */
package unnamed;

public interface KeyedCipher {

    byte[] getIv();

    byte[] getKey();

    byte[] process(byte[] data);
}
