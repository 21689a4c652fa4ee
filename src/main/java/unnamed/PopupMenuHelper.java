package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A short list of actions shown at a point of a view; picking one closes the list.
 */
public final class PopupMenuHelper {
    private static final int WIDTH_DP = 160;

    private PopupMenuHelper() {
    }

    public static ListPopupWindow showPopupMenu(View anchor, Point at, List<String> items,
            AdapterView.OnItemClickListener listener) {
        ListPopupWindow popup = new ListPopupWindow(anchor.getContext());
        popup.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, items));
        popup.setAnchorView(anchor);
        popup.setWidth((int) (WIDTH_DP * anchor.getResources().getDisplayMetrics().density));
        popup.setModal(true);
        if (at != null) {
            popup.setHorizontalOffset(at.x);
            popup.setVerticalOffset(at.y - anchor.getHeight());
        }
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        popup.show();
        return popup;
    }
}
