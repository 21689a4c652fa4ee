/*
 * Receives a non-null RectF once it becomes available.
 */
package unnamed;

import android.graphics.RectF;
import androidx.annotation.NonNull;

public interface RectFCallback {
    void onRectAvailable(@NonNull RectF rectF);
}
