/*
 * TextView that can swap its normal drawing for a spinner of eight dots arranged on a circle.
 * startLoading disables clicks and starts a Timer whose FrameTask advances frameIndex every 100 ms
 * and triggers a redraw through a handler message. stopLoading, a setText call during loading, or
 * detaching from the window cancel the timer; after detaching, onAttachedToWindow starts a new one
 * while isLoading is still set.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 这是一个有进度条 效果的TextView
 */
public class LoadingButton extends TextView {
    /**
     * One dp converted to pixels; it is the unit for both the dot stroke widths and the inset of
     * the spinner circle.
     */
    private float minstrokeWidth;

    private RectF arcRect;

    private Timer timer;

    /**
     * Rotation step from 0 to 7; each step turns the dot pattern by 45 degrees.
     */
    private int frameIndex = 0;

    private boolean isLoading = false;

    /**
     * Replaced in init by the linkhome_blue resource color.
     */
    private int color = 0xFF00B4E6;

    Paint paint;

    public LoadingButton(Context context) {
        super(context);
        init(context);
    }

    public LoadingButton(Context context, AttributeSet attrs ) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        // The getColor overload taking a theme needs API 23, which the NewApi suppression above
        // covers.
        color = context.getResources().getColor(R.color.linkhome_blue, null);

        minstrokeWidth = SystemUtils.dipToPx(context, 1.0F);

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    public void startLoading() {
        isLoading = true;
        frameIndex = 0;
        setClickable(false);
        // Cancelling the old timer first keeps two FrameTasks from both advancing frameIndex; at
        // 100 ms per frame one full turn of eight frames takes 800 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new FrameTask(), 0, 100);

    }

    public void stopLoading() {
        isLoading = false;
        setClickable(true);
        // Redrawing with isLoading false makes draw fall back to normal TextView drawing.
        invalidate();

        if (timer != null) {
            timer.cancel();
        }

        frameIndex = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is nulled only by onDetachedFromWindow, so this resumes the animation for a
        // view that was detached while loading.
        if (isLoading && timer == null) {
            timer = new Timer();
            timer.schedule(new FrameTask(), 0, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void draw(Canvas canvas) {
        // While loading, super.draw is skipped entirely, so neither the text nor the background is
        // drawn, only the dots.
        if (isLoading) {
            // The circle is centered horizontally with diameter equal to the height, inset by 4
            // stroke units so the thickest dot fits. For width 300, height 100 and a 3 px unit the
            // rect is 112, 12, 188, 88.
            arcRect = new RectF(getWidth() / 2 - getHeight() / 2 + 8 * minstrokeWidth / 2, 8 * minstrokeWidth / 2, getWidth() / 2 + getHeight() / 2 - 8 * minstrokeWidth / 2, getHeight() - 8
                    * minstrokeWidth / 2);
            for (int i = 0; i < 8; i++) {
                paint.setStrokeWidth((i + 1) * minstrokeWidth);

                // Each arc sweeps 1 degree with a round cap, so it draws as a dot whose size grows
                // with i. Start angles step by 45 degrees from the top, and the whole pattern
                // shifts 45 degrees per frame.
                canvas.drawArc(arcRect, 45 * frameIndex - 90 + i * 45, 1, false, paint);
            }
        } else {
            super.draw(canvas);
        }
    }

    public int getColor() {
        return color;
    }

    public float getMinstrokeWidth() {
        return minstrokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
        // The paint is updated immediately, but nothing is redrawn until the next invalidate.
        paint.setColor(color);
    }

    public void setLoading(boolean isloading) {
        // Only flips the flag; no timer is started or cancelled here, so the dots stay still
        // unless startLoading runs.
        this.isLoading = isloading;
    }

    public void setMinstrokeWidth(float minstrokeWidth) {
        // Affects both the dot sizes and the circle inset at the next draw.
        this.minstrokeWidth = minstrokeWidth;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any text change while loading ends the animation and re-enables clicks, so setting a
        // result text also stops the spinner.
        if (isLoading) {
            isLoading = false;
            if (timer != null) {
                timer.cancel();
            }
            frameIndex = 0;
            setClickable(true);
            CallbackLogger.info("loadingbutton", "cancle");
        }
        super.setText(text, type);
    }

    /**
     * run() executes on the Timer thread. The redraw is requested through a BaseHandler created
     * when startLoading builds the task, rather than by calling invalidate from the timer.
     */
    class FrameTask extends TimerTask implements BaseHandler.BaseHandlerCallBack {
        /**
         * Created in the constructor, so a new handler comes with every FrameTask.
         */
        private final BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

        @Override
        public void callBack(Message msg) {
            // Only requests a redraw; frameIndex has already been advanced in run.
            invalidate();
        }

        FrameTask() {
            handler = new BaseHandler<BaseHandler.BaseHandlerCallBack>(this);
        }

        @Override
        public void run() {
            // The modulo keeps the index in 0 to 7, for example 7 wraps to 0.
            frameIndex = (frameIndex + 1) % 8;
            handler.sendEmptyMessage(1);

        }

    }
}
