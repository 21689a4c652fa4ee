/*
 * Receives long arrays through separate input and output callbacks.
 */
package unnamed;

public interface LongArrayCallback {
    void onInputLongs(long[] values);

    void onOutputLongs(long[] values);
}
