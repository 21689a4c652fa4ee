package unnamed;

interface RectFactory {
    /**
     * Builds a ColorValue from four floats, taken in x, y, z, w order.
     */
    ColorValue create(float x, float y, float z, float w);
}
