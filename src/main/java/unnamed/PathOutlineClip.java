/*
 * Clips a view to a path outline on API 33 and up by installing an outline provider that reads the
 * inherited outlinePath, while updateClip switches between outline clipping and a compat mode
 * chosen by forceCompatClip.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

@RequiresApi(33)
class PathOutlineClip extends OutlineStrategy {
    PathOutlineClip(@androidx.annotation.NonNull View view) {
        applyOutlineProvider(view);
    }

    @kx2
    private void applyOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // An empty path leaves the outline as the view system passed it, so no path is
                // set.
                if (!PathOutlineClip.this.outlinePath.isEmpty()) {
                    outline.setPath(PathOutlineClip.this.outlinePath);
                }
            }
        });
    }

    @Override
    void updateClip(@androidx.annotation.NonNull View view) {
        // Outline clipping is turned off while compat clipping is in use.
        view.setClipToOutline(!useCompatClip());
        // With outline clipping off, compat mode needs a full redraw rather than an outline
        // refresh.
        if (useCompatClip()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean useCompatClip() {
        return forceCompatClip;
    }
}
