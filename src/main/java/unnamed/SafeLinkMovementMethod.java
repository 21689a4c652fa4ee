/*
 * Extends LinkMovementMethod so that touches landing outside the laid-out text clear the selection
 * and go to plain touch handling instead of reaching a link. Touches outside means above or below
 * the layout, or beyond either end of the touched line. getInstance hands out one lazily created
 * shared instance. When SdkVersion.isAtLeastPreview returns true, every event goes straight to the
 * parent handler.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SafeLinkMovementMethod extends LinkMovementMethod {

    private static SafeLinkMovementMethod instance;

    private SafeLinkMovementMethod() {

    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    @NonNull
    public static SafeLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }
        return instance;
    }

    @Override
    @OptIn(markerClass = SdkVersion.PreviewCheck.class)
    public boolean onTouchEvent(@Nullable TextView widget,
                                @Nullable Spannable buffer,
                                @Nullable MotionEvent event) {
        if (SdkVersion.isAtLeastPreview()) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Only up and down actions are checked against the text bounds; every other action passes
        // to the parent unchanged.
        int actionEvent = event.getAction();
        if (actionEvent == MotionEvent.ACTION_UP
                || actionEvent == MotionEvent.ACTION_DOWN) {

            // Converts the touch point from view coordinates to layout coordinates: subtract the
            // total padding, then add the scroll offset. For example, a tap at y 50 with top
            // padding 10 and scroll 100 maps to layout y 140.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            // touches outside the laid-out text clear the selection instead of hitting a link
            Layout layout = widget.getLayout();
            int line;
            if (y < 0 || y > layout.getHeight()) {
                Selection.removeSelection(buffer);
                return Touch.onTouchEvent(widget, buffer, event);
            } else {
                line = layout.getLineForVertical(y);
            }

            // Inside the line's vertical band, an x left of getLineLeft or right of getLineRight
            // means the touch hit blank space beside the text.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                Selection.removeSelection(buffer);
                return Touch.onTouchEvent(widget, buffer, event);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
