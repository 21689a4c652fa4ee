/*
 * Draws a rounded focus outline around the switch's drawable while the view is focused and its
 * window has focus. Each constructor chains to the three-argument one, which calls
 * initFocusHighlight after the parent is built. initFocusHighlight sets up the stroke paint, reads
 * the vertical inset and stroke width, and has computeFocusOffset derive the horizontal inset.
 * onDraw then uses these fields to draw the outline over the parent's drawing.
 */
package com.huawei.uikit.phone.hwswitch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.huawei.uikit.hwswitch.R;

import androidx.annotation.NonNull;

/**
 * 获得焦点时在开关外围绘制圆角焦点框的HwSwitch
 *
 */
public class HwSwitch extends com.huawei.uikit.hwswitch.widget.HwSwitch {
    private static final int MIN_WIDTH_DIVISOR = 24;
    private static final int HALF_FACTOR = 2;
    private Paint focusPaint;
    private int focusVerticalInset;
    private int focusHorizontalInset;
    private int focusStrokeWidth = 0;
    public HwSwitch(@NonNull Context context) {
        this(context, null);
    }

    public HwSwitch(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, com.huawei.uikit.hwswitch.R.attr.hwSwitchStyle);
    }

    public HwSwitch(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super because it reads resources and the parent's focused path color.
        initFocusHighlight();
    }

    private void initFocusHighlight() {
        // Turns off the platform's default highlight so only the custom outline shows when
        // focused.
        setDefaultFocusHighlightEnabled(false);
        focusPaint = new Paint();
        focusPaint.setAntiAlias(true);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setColor(getFocusedPathColor());
        focusVerticalInset = (int) getResources().getDimension(
                R.dimen.hwswitch_focus_status_vertical);
        focusStrokeWidth = (int) getResources().getDimension(
                R.dimen.hwswitch_focus_status_stroke_width);
        computeFocusOffset();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The parent draws first so the outline lands on top of the switch.
        super.onDraw(canvas);
        if (isFocused() && switchDrawable != null && hasWindowFocus()) {
            Rect rect = switchDrawable.getBounds();
            focusPaint.setStrokeWidth(focusStrokeWidth);
            RectF roundRect = new RectF(
                    rect.left - focusHorizontalInset,
                    rect.top - focusVerticalInset,
                    rect.right + focusHorizontalInset,
                    rect.bottom + focusVerticalInset
            );
            // The corner radius is the vertical inset plus half the drawable height, which is half
            // the outline's height, so the ends are fully round: with top 10, bottom 34 and inset
            // 4, the radius is 4 + 12 = 16 for an outline 32 tall.
            float rx = focusVerticalInset + ((rect.bottom - rect.top) / HALF_FACTOR);
            float ry = focusVerticalInset + ((rect.bottom - rect.top) / HALF_FACTOR);
            canvas.drawRoundRect(roundRect, rx, ry, focusPaint);
        }
    }

    protected void computeFocusOffset() {
        // Division binds before subtraction, so this is the horizontal dimension minus a 24th of
        // the minimum width: 8 - 48 / 24 = 6, truncated to an int.
        focusHorizontalInset = (int) (getResources().getDimension(R.dimen
                .hwswitch_focus_status_horizontal)
                - getResources().getDimension(R.dimen.hwswitch_min_width)
                / MIN_WIDTH_DIVISOR);
    }
}
