/*
 * Abstract pooled resource carrying an optional thumbnail Bitmap for subclasses.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public abstract class ThumbnailBaseAbility extends PooledResource {

    @Nullable
    public Bitmap thumbnail;
}
