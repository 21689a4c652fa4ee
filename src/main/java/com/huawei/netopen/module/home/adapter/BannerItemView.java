/*
 * Draws one rounded bar in the theme colour as a banner indicator. The bar always spans the full
 * view height, with a corner radius of half the height, while its horizontal span comes from
 * location and rectWidth. setRectWidth redraws at once; setLocation waits for the next draw.
 */
package com.huawei.netopen.module.home.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.netopen.common.R;

/**
 * banner 的指示点
 */
public class BannerItemView extends View {
    /**
     * 选中点 居中
     */
    public static final int LOCATION_CENTER = 0;
    /**
     * 选中点 居右
     */
    public static final int LOCATION_RIGHT = 1;
    /**
     * 选中点 居左
     */
    public static final int LOCATION_LEFT = 2;

    /**
     * 默认居左
     */
    private static final int DEFAULT_LOCATION = LOCATION_LEFT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int location = DEFAULT_LOCATION;
    /**
     * Extra width: at the centre it widens the bar on both sides, on the right it extends the bar
     * leftwards, and on the left it is subtracted from the right edge.
     */
    private float rectWidth;

    public BannerItemView(Context context) {
        this(context, null);
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.theme_color_v3));
    }

    public BannerItemView(Context context, int location) {
        this(context);
        this.location = location;
    }

    public int getLocation() {
        return location;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (location) {
            case LOCATION_CENTER:
                // Example with width 100, height 10 and rectWidth 5: centre gives 50-5-5=40 to
                // 5+50+5=60, right gives 85 to 100, and left gives 0 to 5; width/2 and height/2
                // are integer divisions.
                rect.left = getWidth() / 2 - getHeight() / 2 - rectWidth;
                rect.right = getHeight() / 2 + getWidth() / 2 + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
            case LOCATION_RIGHT:
                rect.left = getWidth() - getHeight() - rectWidth;
                rect.right = getWidth();
                rect.top = 0;
                rect.bottom = getHeight();
                break;
            case LOCATION_LEFT:
                rect.left = 0;
                rect.right = getHeight() - rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
            // An unknown location leaves rect as it was from the last draw, all zero at first, so
            // nothing visible is drawn.
            default:
                break;
        }
        // The radius uses integer division, so a height of 11 gives a radius of 5.
        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2,  paint);
    }

    /**
     * set Location
     *
     * @param location 菜单位置
     */
    public void setLocation(int location) {
        // No invalidate here; the new location shows on the next draw, for example after
        // setRectWidth.
        this.location = location;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }
}
