package com.huawei.netopen.common.ui.view.chartcircleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: each item takes a share of the ring in its colour (a colour resource), in proportion
 * to its value out of the total; what the items leave of the total is drawn in the background colour.
 */
public class ChartCircleView extends View {
    private static final int DEFAULT_SIZE_DP = 160;

    private static final float DEFAULT_RATE = 0.8F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF outer = new RectF();

    private final List<ChartCircleItem> items = new ArrayList<>();

    private float total;

    private int backgroundColorRes;

    private float startAngle = 270F;

    private float circleRate = DEFAULT_RATE;

    private long duration = 1000L;

    private float progress = 1F;

    private ValueAnimator animator;

    public ChartCircleView(Context context) {
        this(context, null);
    }

    public ChartCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDuration(long duration) {
        this.duration = Math.max(0L, duration);
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /** The inner radius as a share of the outer one: 0.8 gives a ring a fifth of the radius wide. */
    public void setCircleRate(float circleRate) {
        this.circleRate = Math.max(0F, Math.min(1F, circleRate));
        invalidate();
    }

    public void setItems(boolean animate, List<ChartCircleItem> newItems) {
        setItems(animate, newItems, sum(newItems), 0);
    }

    public void setItems(boolean animate, List<ChartCircleItem> newItems, float total) {
        setItems(animate, newItems, total, 0);
    }

    public void setItems(boolean animate, List<ChartCircleItem> newItems, float total, int backgroundColorRes) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        this.total = total;
        this.backgroundColorRes = backgroundColorRes;
        if (animator != null) {
            animator.cancel();
        }
        if (animate && duration > 0) {
            animator = ValueAnimator.ofFloat(0F, 1F).setDuration(duration);
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = 1F;
            invalidate();
        }
    }

    public List<ChartCircleItem> getItems() {
        return new ArrayList<>(items);
    }

    private static float sum(List<ChartCircleItem> list) {
        float sum = 0F;
        if (list != null) {
            for (ChartCircleItem item : list) {
                sum += Math.max(0F, item.getAmount());
            }
        }
        return sum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2F;
        if (radius <= 0F) {
            return;
        }
        float stroke = Math.max(1F, radius * (1F - circleRate));
        float ringRadius = radius - stroke / 2F;
        float cx = getPaddingLeft() + width / 2F;
        float cy = getPaddingTop() + height / 2F;
        outer.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        paint.setStrokeWidth(stroke);
        if (backgroundColorRes != 0) {
            paint.setColor(ContextCompat.getColor(getContext(), backgroundColorRes));
            canvas.drawArc(outer, 0F, 360F, false, paint);
        }
        float whole = total > 0F ? total : sum(items);
        if (whole <= 0F) {
            return;
        }
        float angle = startAngle;
        for (ChartCircleItem item : items) {
            float sweep = 360F * Math.max(0F, item.getAmount()) / whole * progress;
            if (sweep <= 0F) {
                continue;
            }
            paint.setColor(ContextCompat.getColor(getContext(), item.getColor()));
            canvas.drawArc(outer, angle, Math.min(sweep, 360F), false, paint);
            angle += sweep;
        }
    }
}
