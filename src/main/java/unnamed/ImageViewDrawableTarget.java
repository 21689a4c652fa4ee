package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image view target that shows drawables as they are.
 */
public class ImageViewDrawableTarget extends ImageDrawableTarget<Drawable> {
  /**
   * Creates a target for the given view.
   *
   * @param view view to wrap
   */
  public ImageViewDrawableTarget(ImageView view) {
    super(view);
  }

  /**
   * Creates a target for the given view; {@code waitForLayout} is passed on to the base target.
   */
  @Deprecated
  public ImageViewDrawableTarget(ImageView view, boolean waitForLayout) {
    // Deprecated, and kept only to pass waitForLayout on to the base target.
    super(view, waitForLayout);
  }

  /**
   * No conversion is needed, so the drawable is passed through unchanged.
   */
  @Override
  protected Drawable toDrawable(Drawable resource) {
    return resource;
  }
}
