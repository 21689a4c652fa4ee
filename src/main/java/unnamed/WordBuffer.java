/*
 * Exposes an int array of words together with a length.
 */
package unnamed;

public interface WordBuffer {

    public int[] getWords();

    public int getLength();
}
