package com.huawei.netopen.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The floating assistant button of the home screen. The user can drag it up and down within the
 * drag area (between a top and a bottom offset of its parent); a touch that does not move is a
 * click. Where the assistant is not supported the button is not shown.
 */
public class CopilotDragView extends AppCompatImageView {
    private final int touchSlop;

    private boolean copilotSupported;

    private int dragTop;

    private int dragBottom;

    private float downRawY;

    private float downY;

    private boolean dragging;

    public CopilotDragView(Context context) {
        this(context, null);
    }

    public CopilotDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopilotDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCopilotSupported(boolean supported) {
        copilotSupported = supported;
        if (!supported) {
            setVisibility(View.GONE);
        }
    }

    public boolean isCopilotSupported() {
        return copilotSupported;
    }

    /**
     * @param top    the highest position of the button's top, in pixels of the parent
     * @param bottom the lowest position of the button's bottom, in pixels of the parent; 0 or less
     *               leaves the bottom at the parent's height
     */
    public void setDragArea(int top, int bottom) {
        dragTop = top;
        dragBottom = bottom;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(copilotSupported ? visibility : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setY(clamp(downY + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float clamp(float y) {
        int bottomLimit = dragBottom > 0 ? dragBottom : (getParent() instanceof View ? ((View) getParent()).getHeight() : 0);
        float max = bottomLimit - getHeight();
        if (max < dragTop) {
            return dragTop;
        }
        return Math.max(dragTop, Math.min(y, max));
    }
}
