/*
 * Shows a loaded resource in an ImageView: subclasses turn the resource into a Drawable through
 * toDrawable, and setResource installs it, sized to the view's layout when that size is known.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;

public abstract class ImageDrawableTarget<TResourceT> extends ImageTargetBase<TResourceT> {

    public ImageDrawableTarget(ImageView view) {

        super(view);

    }

    @Deprecated
    public ImageDrawableTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);

    }

    /**
     * Wraps the drawable to the layout size when both dimensions are positive
     *
     * @param resource resource to show
     */
    @Override
    protected void setResource(@Nullable TResourceT resource) {
        ViewGroup.LayoutParams params = ((ImageView) view).getLayoutParams();

        Drawable drawable = toDrawable(resource);

        Drawable newDrawable = drawable;
        // WRAP_CONTENT and MATCH_PARENT are negative, so only explicit sizes such as 200 by 100
        // pixels get the SizedDrawable wrapper; any other drawable is set unchanged.
        if (params != null && params.width > 0 && params.height > 0) {
            newDrawable = new SizedDrawable(drawable, params.width, params.height);
        }

        ((ImageView) view).setImageDrawable(newDrawable);
    }

    protected abstract Drawable toDrawable(TResourceT resource);
}
