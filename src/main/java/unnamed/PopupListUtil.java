package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A pick list shown under a view.
 */
public final class PopupListUtil {
    private PopupListUtil() {
    }

    public static ListPopupWindow showPopupList(View anchor, Point at, List<String> items,
            AdapterView.OnItemClickListener listener) {
        return PopupMenuHelper.showPopupMenu(anchor, at, items, listener);
    }
}
