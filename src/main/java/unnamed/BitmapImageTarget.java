/*
 * Passes each Bitmap given to u to setImageBitmap on the inherited field b; both constructors only
 * forward their arguments to mj5.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageTarget extends mj5<Bitmap> {

    public BitmapImageTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public BitmapImageTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    protected void u(Bitmap resource) {
        b.setImageBitmap(resource);
    }
}
