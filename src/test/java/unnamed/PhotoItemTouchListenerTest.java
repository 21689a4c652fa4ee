package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag selection in the photo grids: after a long press, every item that enters or leaves the run
 * between the pressed item and the finger is reported once, so toggling them keeps the run
 * selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoItemTouchListenerTest {
    private final List<String> events = new ArrayList<>();

    private final PhotoItemTouchListener listener = new PhotoItemTouchListener(
        new PhotoItemTouchListener.SelectListener() {
            @Override
            public void onItemSelected(int index) {
                events.add("item " + index);
            }

            @Override
            public void onRangeSelected(int start, int end) {
                events.add(start + "-" + end);
            }
        });

    @Test
    public void draggingAwayAndBackReportsEachItemOnce() {
        listener.onLongPress(3);
        listener.reportMove(5);
        listener.reportMove(4);
        assertEquals(List.of("item 3", "4-5", "5-5"), events);
    }

    @Test
    public void crossingThePressedItemReportsBothSides() {
        listener.onLongPress(3);
        listener.reportMove(4);
        listener.reportMove(1);
        // 1 and 2 join the run on the left, 4 leaves it on the right.
        assertEquals(List.of("item 3", "4-4", "1-2", "4-4"), events);
    }

    @Test
    public void noDragWithoutALongPress() {
        listener.onLongPress(androidx.recyclerview.widget.RecyclerView.NO_POSITION);
        assertEquals(0, events.size());
        assertEquals(false, listener.active);
    }
}
