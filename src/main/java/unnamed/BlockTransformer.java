/*
 * Processes bytes from an offset with a TransformState and reports an output size.
 */
package unnamed;

public interface BlockTransformer {
    void init(TransformState state);

    void processBytes(TransformState state, byte[] data, int offset);

    int getOutputSize();
}
