/*
 * Draws a full-size tinted mask with one rounded transparent cutout, and swallows every touch.
 * setHole stores the cutout rectangle and forces a redraw. onDraw paints the mask into an
 * offscreen layer and then erases the cutout from that layer. onTouchEvent consumes all events and
 * turns each finger lift into a click, which is routed to the listener kept in clickListener.
 */
package com.huawei.fttr.module.nas.NasUtil.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.fttr.module.nas.R;


/**
 * 遮罩方法
 *
 */
public class MaskOverlayView extends View {
    /**
     * Fill colour comes from nas_mask_empty, set in initPaint during construction.
     */
    public Paint maskPaint = new Paint();

    /**
     * Starts empty, so nothing is cut out until setHole is called. It is in this view's own pixel
     * coordinates.
     */
    public RectF holeRect = new RectF();

    public OnClickListener clickListener;

    public MaskOverlayView(Context context) {
        this(context, null);
    }

    public MaskOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        maskPaint.setColor(getResources().getColor(R.color.nas_mask_empty));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 创建图层保存目标
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 绘制遮罩背景
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        // 使用CLEAR模式挖孔
        if (!holeRect.isEmpty()) {
            // CLEAR erases whatever has been drawn into the current target. Because the mask was
            // drawn into the layer saved above, only the mask pixels become transparent, and
            // restoreToCount then composites the holed mask over the views underneath.
            Paint clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Corner radii are 32 raw pixels on both axes and are not scaled for screen density.
            canvas.drawRoundRect(holeRect, 32, 32, clearPaint);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        }

        // 恢复画布状态
        canvas.restoreToCount(saveCount);
    }

    // 设置挖孔坐标
    public void setHole(float left, float top, float right, float bottom) {
        holeRect.set(left, top, right, bottom);
        // The new hole only shows after onDraw runs again.
        invalidate(); // 触发重绘
    }

    // 拦截所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, even inside the hole, so views below never receive touches.
        // super.onTouchEvent is never called, so a finger lift calls performClick directly.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        // Our listener fires first. Because setOnClickListener is overridden, View's own listener
        // slot stays unset, and super now mainly does View's accessibility and sound handling.
        return super.performClick();
    }

    @Override
    public void setOnClickListener(@androidx.annotation.Nullable OnClickListener l) {
        // Stored only here and invoked from performClick.
        clickListener = l;
    }
}
