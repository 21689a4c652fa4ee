package unnamed;

import android.view.View;

/**
 * Binds a view tree to the screen that inflated it. The screens that call it look their views up
 * by id themselves, so binding only checks that there is a tree to bind.
 */
public final class ViewInjector {
    private ViewInjector() {
    }

    /**
     * @throws IllegalArgumentException for a null view
     */
    public static View bind(View view) {
        if (view == null) {
            throw new IllegalArgumentException("no view to bind");
        }
        return view;
    }
}
