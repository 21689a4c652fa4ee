package unnamed;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link GroupOverlay} implementation based on a {@link ViewGroup}.
 */
class ViewContainer extends OverlayBase implements GroupOverlay {

    ViewContainer(Context context, ViewGroup container, View contentView) {
        super(context, container, contentView);
    }

    /**
     * Returns the overlay created for the given {@link ViewGroup} as a {@link ViewContainer}.
     *
     * @param viewGroup the view group the overlay belongs to
     * @return the overlay as a {@link ViewContainer}
     */
    static ViewContainer create(ViewGroup viewGroup) {
        // Throws ClassCastException if the overlay created for this group is a different
        // OverlayBase type.
        return (ViewContainer) OverlayBase.createFrom(viewGroup);
    }

    @Override
    public void add(@NotNull View view) {
        // Views go into the overlay's view group, not into the container itself.
        overlayViewGroup.add(view);
    }

    @Override
    public void remove(@NotNull View view) {
        overlayViewGroup.remove(view);
    }
}
