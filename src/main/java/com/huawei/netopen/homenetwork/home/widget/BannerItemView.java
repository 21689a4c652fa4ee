/*
 * One rounded bar of the indicator, drawn in the theme color. Its location decides whether it is
 * anchored left, right or centered. rectWidth, set by the indicator's animators through
 * setRectWidth, is how far it extends beyond a circle the size of the view's height.
 */
package com.huawei.netopen.homenetwork.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.netopen.R;

public class BannerItemView extends View {
    public static final int LOCATION_LEFT = 2;

    public static final int LOCATION_RIGHT = 1;

    public static final int LOCATION_CENTER = 0;

    /**
     * Instances built without a location draw anchored left.
     */
    private static final int DEFAULT_LOCATION = LOCATION_LEFT;

    private int location = DEFAULT_LOCATION;

    private final Paint paint;

    private final RectF rect;

    /**
     * Extra length beyond the height-sized end circle; 0 draws just a round dot.
     */
    private float rectWidth;

    public BannerItemView(Context context) {
        this(context, null);
    }

    public BannerItemView(Context context, int location) {
        this(context);
        this.location = location;
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        paint.setColor(getResources().getColor(R.color.theme_color_v3));
    }

    public int getLocation() {
        return location;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (location) {
            case LOCATION_CENTER:
                // The base circle sits in the middle and rectWidth is added on both sides, so the
                // drawn width is height plus twice rectWidth.
                rect.left = getWidth() / 2 - getHeight() / 2 - rectWidth;
                rect.right = getHeight() / 2 + getWidth() / 2 + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
                break;
            case LOCATION_LEFT:
                rect.left = 0;
                // Anchored at the left edge and extends to the right.
                rect.right = getHeight() + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
                break;
            case LOCATION_RIGHT:
                // Anchored at the right edge and extends to the left.
                rect.left = getWidth() - getHeight() - rectWidth;
                rect.right = getWidth();
                rect.top = 0;
                rect.bottom = getHeight();
                canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
                break;
            default:
                // Other values draw whatever rect last held, which starts empty.
                canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
        }
    }

    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * Found by ObjectAnimator through the "rectWidth" property name, so renaming it stops the
     * indicator animations; invalidate schedules the redraw.
     */
    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }
}
