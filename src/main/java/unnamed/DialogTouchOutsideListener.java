package unnamed;

import org.jetbrains.annotations.NotNull;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.RestrictTo;

/**
 * Sends any touch events outside bounds of the dialog to itself.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogTouchOutsideListener implements View.OnTouchListener {
    @NotNull
    private final Dialog dialog;
    /**
     * Only the top-left of the bounds is kept; the size comes from the content view on each touch.
     */
    private final int left;
    private final int top;
    private final int touchSlop;

    public DialogTouchOutsideListener(@NotNull Dialog dialog, @NotNull Rect dialogBounds) {
        this.dialog = dialog;
        this.left = dialogBounds.left;
        this.top = dialogBounds.top;
        // The synthetic down event is placed beyond this margin so it counts as outside the
        // window.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NotNull View v, @NotNull MotionEvent event) {
        // The content view's position is relative to the window, so it is offset by the
        // left and top of the dialog bounds.
        View dialogContentView = v.findViewById(android.R.id.content);
        int dialogLeft = left + dialogContentView.getLeft();
        int dialogRight = dialogLeft + dialogContentView.getWidth();
        int dialogTop = top + dialogContentView.getTop();
        int dialogBottom = dialogTop + dialogContentView.getHeight();

        RectF dialogBounds = new RectF(dialogLeft, dialogTop, dialogRight, dialogBottom);
        // Touches inside the content are not consumed, so normal handling continues.
        if (dialogBounds.contains(event.getX(), event.getY())) {
            return false;
        }

        // A copy is sent, leaving the original event unchanged.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Convert the up event to an outside event.
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before API 28 this replaces any action set above, ACTION_OUTSIDE included.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Send a down event located just outside the window instead.
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            // For example, a slop of 16 px puts the event at (-17, -17).
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();

        return dialog.onTouchEvent(outsideEvent);
    }
}
