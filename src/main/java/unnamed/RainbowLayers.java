package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public class RainbowLayers
    implements CipherParameters
{
    /**
     * The defaults give 4 layers with range 33 - 6 = 27. The default constructor does not validate
     * them.
     */
    private final int[] DEFAULT_LAYERS = new int[]{6,12,17,22,33};
    private int[] layers;

    public RainbowLayers() {
        layers = DEFAULT_LAYERS;
    }

    /**
     * Creates an instance of {@link RainbowLayers}.
     *
     * @param layers An array of layer sizes.
     */
    public RainbowLayers(int[] layers) {
        this.layers = layers;

        validateLayers();
    }

    /**
     * Default validation for the layer array.
     */
    private void validateLayers() {
        if (layers == null) {
            throw new IllegalArgumentException("no layers defined.");
        }
        // At least two entries are needed, since a layer lies between two neighbouring entries.
        if (layers.length <= 1) {
            throw new IllegalArgumentException(
                    "Rainbow needs at least 1 layer, such that v1 < v2.");
        }
        // Entries must strictly increase, so {6, 6, 12} is rejected.
        for (int i = 0; i < layers.length - 1; i++) {
            if (layers[i] >= layers[i + 1]) {
                throw new IllegalArgumentException(
                        "v[i] has to be smaller than v[i+1]");
            }
        }
    }

    public int getRange() {
        return layers[layers.length - 1] - layers[0];
    }

    /**
     * Returns the number of layers, i.e. one layer less than number of entries.
     *
     * @return The number of layers.
     */
    public int getLayerCount() {
        return layers.length - 1;
    }

    /**
     * Returns the backing array. Changing it alters this instance and bypasses validation.
     */
    public int[] getLayers() {
        return this.layers;
    }
}
