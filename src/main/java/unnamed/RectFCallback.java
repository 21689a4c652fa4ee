package unnamed;

import android.graphics.RectF;

public interface RectFCallback {
    /**
     * Called with a non-null rectangle once it is available.
     */
    void onRectAvailable(@NonNull3 RectF rectF);
}
