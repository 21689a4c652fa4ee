/*
 * Draws its image clipped to a rounded rectangle whose corner size comes from
 * CachedDisplayUtil.dpToPx(context, 10f). onLayout caches the view size, and onDraw builds the
 * outline from straight edges and quadratic corners, clips the canvas, then lets ImageView draw
 * inside it.
 */
package com.huawei.fttr.module.nas.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.CachedDisplayUtil;

public class ClipPathRoundImageView extends AppCompatImageView {
    public int cornerRadius;

    public float viewWidth;

    public float viewHeight;

    public ClipPathRoundImageView(Context context) {
        this(context, null);
    }

    public ClipPathRoundImageView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipPathRoundImageView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = CachedDisplayUtil.dpToPx(context, 10f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clipping needs both sides longer than cornerRadius; otherwise, including before the
        // first layout when both are 0, the image is drawn unclipped.
        if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
            Path clipPath = new Path();
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(viewWidth - cornerRadius, 0);
            // Each corner is a quadratic curve whose control point is the rectangle's corner,
            // joining the two edges cornerRadius pixels away from it.
            clipPath.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            clipPath.lineTo(viewWidth, viewHeight - cornerRadius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            clipPath.lineTo(cornerRadius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            clipPath.lineTo(0, cornerRadius);
            clipPath.quadTo(0, 0, cornerRadius, 0);

            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
