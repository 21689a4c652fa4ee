package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A drawable resource as a bitmap of the given size.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static Bitmap getScaledBitmap(Context context, int drawableRes, int width, int height) {
        return BitmapUtils.loadBitmap(context, drawableRes, width, height);
    }
}
