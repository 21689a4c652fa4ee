package unnamed;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.QuantizerResult;
import com.google.android.material.color.utilities.QuantizerWu;

import java.util.Map;
import java.util.Set;

/**
 * Helper class to map the pixels of a bitmap to its most prominent colors.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PaletteMapper {

    private PaletteMapper() {
    }

    /**
     * Maps pixels of {@code pixels} to its most prominent colors up to {@code maxColors}.
     *
     * @param pixels The pixel array of a bitmap.
     * @param maxColors The maximum number of colors to quantize {@code pixels} into.
     * @return A map, the keys are the most prominent colors in the bitmap, and the values are the
     *     colors from the bitmap that map to the key.
     */
    public static Map<Integer, Integer> mapToQuantizedColors(int[] pixels, int maxColors) {
        // A new quantizer per call, so calls share no state.
        QuantizerWu quantizer = new QuantizerWu();

        QuantizerResult result =
                        quantizer.quantize(pixels, maxColors);
        // Keys are the quantized colors. There may be fewer than maxColors, and the array below is
        // sized to the actual count.
        Set<Integer> originalColors = result.colorToCount.keySet();
        int size = originalColors.size();
        int iterIndex = 0;
        // Array order follows the map's iteration order.
        int[] prominentColorsArray = new int[size];
        for (int color : originalColors) {
            prominentColorsArray[iterIndex] = color;
            iterIndex++;
        }

        return ColorRemapper.remap(pixels, prominentColorsArray, maxColors);
    }
}
