/*
 * Draws one dot of a pattern-lock style grid as a square view, picking its look from a state field
 * that the AnimatedView callbacks set. start draws a dark dot inside a gray ring, cancel a plain
 * gray dot, complete a red dot with a red ring, and reset the same as start. Each callback only
 * changes the state and posts a redraw; onDraw recomputes the radii from the width and calls the
 * matching draw method.
 */
package com.huawei.netopen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.tools.DisplayUtil;

import unnamed.AnimatedView;
import androidx.annotation.Nullable;

/**
 * HwLockView
 *
 */

public class HwLockView extends View implements AnimatedView {
    /**
     * Shared by all draw methods, so each one sets style and color itself before drawing.
     */
    private Paint paint;

    private int state = STATE_NORMAL;

    private final int grayColor = Color.parseColor("#979797");

    private static final int STATE_NORMAL = 0;

    private static final int STATE_SELECTED = 1;

    private static final int STATE_PRESSED = 2;

    private static final int STATE_ERROR = 3;

    private float innerRadius;

    private float outerRadius;

    public HwLockView(Context context) {
        this(context, null);
    }

    public HwLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void drawNormal(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(grayColor);     //灰色
        canvas.drawCircle((float) 0, (float) 0, innerRadius, paint);
    }

    private void drawSelected(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getColor(R.color.text_little_black_color));    //黑色
        canvas.drawCircle((float) 0, (float) 0, innerRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(grayColor);     //灰色
        paint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 1));
        canvas.drawCircle((float) 0, (float) 0, outerRadius, paint);
    }

    /**
     * Pressed looks exactly like selected.
     */
    private void drawPressed(Canvas canvas) {
        drawSelected(canvas);
    }

    private void drawError(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);    // 红色
        canvas.drawCircle((float) 0, (float) 0, innerRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke keeps the red set above, so both the ring and the dot are red.
        paint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 1));
        canvas.drawCircle((float) 0, (float) 0, outerRadius, paint);
    }

    @Override
    public void start() {
        state = STATE_SELECTED;
        postInvalidate();
    }

    @Override
    public void cancel() {
        state = STATE_NORMAL;
        postInvalidate();
    }

    @Override
    public void complete() {
        state = STATE_ERROR;
        postInvalidate();
    }

    @Override
    public void reset() {
        state = STATE_PRESSED;
        postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Starts over with a new anti-aliased Paint, dropping the stroke width left by earlier draws.
     */
    public void resetPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 以控件中心为原点，计算外圆和内圆半径
        float dressHeight = getHeight() / 2f;
        float dressWidth = getWidth() / 2f;
        // Moving the origin to the center lets every draw method use (0, 0) as the circle center.
        canvas.translate(dressWidth, dressHeight);
        // The 50 is in pixels: a 300 px wide view gives an outer radius of 100 and an inner one of
        // about 33.3.
        outerRadius = dressWidth - 50;
        innerRadius = outerRadius / 3f;

        switch (state) {
            case STATE_NORMAL:
                drawNormal(canvas);
                break;

            case STATE_SELECTED:
                drawSelected(canvas);
                break;

            case STATE_PRESSED:
                drawPressed(canvas);
                break;

            case STATE_ERROR:
                drawError(canvas);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = Math.min(widthSize, heightSize);
        // Both sides take the smaller spec size, whatever the mode: specs of 200 by 120 give a 120
        // by 120 view.
        setMeasuredDimension(width, width);
    }
}
