package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A speech bubble around its children: a rounded box with a small arrow (the "look") on its top
 * edge, pointing up at whatever the bubble explains. The arrow's left edge sits at the look
 * position, in pixels from the bubble's left edge.
 */
public class ArrowBubbleLayout extends FrameLayout {
    private static final float LOOK_WIDTH_DP = 16f;

    private static final float LOOK_HEIGHT_DP = 8f;

    private static final float CORNER_DP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    private final RectF box = new RectF();

    private final int lookWidth;

    private final int lookHeight;

    private final float corner;

    private int lookPosition;

    public ArrowBubbleLayout(Context context) {
        this(context, null);
    }

    public ArrowBubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        lookWidth = Math.round(LOOK_WIDTH_DP * density);
        lookHeight = Math.round(LOOK_HEIGHT_DP * density);
        corner = CORNER_DP * density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + lookHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    /**
     * Puts the arrow back at the left end, before the bubble is placed again.
     */
    public void reset() {
        setLookPosition(0);
    }

    public int getLookPosition() {
        return lookPosition;
    }

    public int getLookWidth() {
        return lookWidth;
    }

    /**
     * Called for a tap on the bubble itself (its edge or background), one no child has taken.
     */
    public void setOnClickEdgeListener(OnClickEdgeListener listener) {
        setOnClickListener(listener == null ? null : view -> listener.onClickEdge());
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The arrow stays inside the straight part of the top edge.
        float left = Math.max(corner, Math.min(lookPosition, width - corner - lookWidth));
        box.set(0, lookHeight, width, height);
        path.reset();
        path.addRoundRect(box, corner, corner, Path.Direction.CW);
        path.moveTo(left, lookHeight);
        path.lineTo(left + lookWidth / 2f, 0);
        path.lineTo(left + lookWidth, lookHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    /**
     * A tap on the bubble outside its children.
     */
    public interface OnClickEdgeListener {
        void onClickEdge();
    }
}
