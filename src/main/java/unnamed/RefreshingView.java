/*
 * An outline strategy whose shouldRefresh is always true, so a view is invalidated whenever an
 * outline and non-empty bounds exist.
 */
package unnamed;

import android.view.View;

class RefreshingView extends OutlineStrategy {
    @Override
    boolean shouldRefresh() {
        return true;
    }

    @Override
    void refreshIfVisible(@NotNullParam View view) {
        if (null == outline || bounds.isEmpty() || !shouldRefresh()) {
            return;
        }
        view.invalidate();
    }
}
