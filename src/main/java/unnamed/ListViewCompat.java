package unnamed;

import android.widget.ListView;
import androidx.annotation.NonNull;

/**
 * Deprecated forwarders. Each method calls the ListView method directly, with no version check or
 * extra handling.
 */
@Deprecated
public final class ListViewCompat {

    private ListViewCompat() {}

    /**
     * @param direction the direction to look
     * @return whether the list can scroll in that direction
     * @deprecated Use {@link ListView#canScrollList(int)} directly.
     */
    @Deprecated
    public static boolean canScrollListCompat(@NonNull ListView listView, int direction) {
        // A negative direction checks upward scrolling and a positive one checks downward.
        return listView.canScrollList(direction);
    }

    /**
     * @param deltaY the distance in pixels to scroll
     * @deprecated Use {@link ListView#scrollListBy(int)} directly.
     */
    @Deprecated
    public static void scrollListByCompat(@NonNull ListView listView, int deltaY) {
        listView.scrollListBy(deltaY);
    }
}
