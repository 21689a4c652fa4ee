/*
 * Draws an on/off switch as a rounded track with a circular thumb at its left or right end,
 * toggled by clicking. onMeasure suggests a 46dp wide view whose height is 0.6 of its width.
 * onSizeChanged fits a track of that ratio, centered inside the padded area, and stores its edges.
 * onDraw then paints from those edges and the checked flag. Colors come from styled attributes
 * with fixed defaults, and the checked flag survives view recreation through SavedState.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.netopen.R;

public class SwitchButton extends View implements View.OnClickListener {
    private static final int COLOR_CHECKED_DEFAULT = 0xFF5CCBB1;
    private static final int COLOR_THUMB_DEFAULT = 0xFFFFFFFF;
    private static final int COLOR_UNCHECKED_DEFAULT = 0xFFBFBFBF;

    private static final int COLOR_WHITE = 0xFFFFFF;
    /**
     * The thumb fill is inset by this many pixels from the ring drawn around it.
     */
    private static final int RING_WIDTH = 8;
    /**
     * Track height as a fraction of track width.
     */
    private static final float HEIGHT_RATIO = 0.6f;

    private int viewWidth;            //view的宽度
    private int viewHeight;        //view的高度

    private int contentWidth;    //内容宽度
    private int contentHeight;    //内容高度

    private int centerX;    //中心点x坐标
    private int centerY;    //中心点y坐标
    private int circleX;    //小球中心点的X坐标
    private int circleY;
    private int radius;    //控制视图的圆角半径大小
    private int left;        //视图坐标
    private int right;
    private int top;
    private int bottom;

    private int checkedColor;    //打开状态颜色
    private int uncheckedColor;    //关闭状态颜色
    private int thumbColor;        //小球的颜色
    private Paint backgroundPaint;
    private Paint thumbPaint;
    private Paint strokePaint;
    private boolean checked;    //保存系统默认打开
    /**
     * Set by onSizeChanged when the size exceeds the padding; the track edges are computed only
     * then.
     */
    private boolean isDrawable = false;    //当前空间的宽高是否满足绘制最小宽高

    private OnStateChangeListener onStateChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
        // Assigned after the attribute read, so this constructor starts unchecked.
        checked = false;
    }

    public SwitchButton(Context context, boolean checked) {
        this(context, null);
        // Overrides whatever the attribute read produced.
        this.checked = checked;
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Attributes are read by index: 0 for checked, 1 for the checked color, 2 for the thumb
        // color and 3 for the unchecked color. The SwitchButton styleable must keep that order.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checked = array.getBoolean(0, false);

        checkedColor = array.getColor(1, COLOR_CHECKED_DEFAULT);
        thumbColor = array.getColor(2, COLOR_THUMB_DEFAULT);
        uncheckedColor = array.getColor(3, COLOR_UNCHECKED_DEFAULT);
        array.recycle();
        initPaints();
    }

    /**
     * Besides setting up the paints, registers this view as its own click listener, which also
     * makes it clickable.
     */
    private void initPaints() {
        backgroundPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        setOnClickListener(this);

        strokePaint.setColor(COLOR_WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
    }

    /**
     * Flips the flag and redraws without notifying the listener.
     */
    public void toggle() {
        checked = !isChecked();
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The listener gets !checked, the value about to be set, and runs before toggle. Inside the
     * callback, isChecked() therefore still returns the old value.
     */
    @Override
    public void onClick(View v) {
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(this, !checked);
        }
        toggle();
    }

    /**
     * The thumb sits at the right end when checked and at the left when not. Its radius is half
     * the track height, so it touches both long edges, and the track corners use the same radius
     * for round ends. The ring is drawn first, then the fill, which is RING_WIDTH pixels smaller.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (checked) {
            backgroundPaint.setColor(checkedColor);
            circleX = right - contentHeight / 2;
            circleY = bottom - contentHeight / 2;
        } else {
            backgroundPaint.setColor(uncheckedColor);
            circleX = left + contentHeight / 2;
            circleY = top + contentHeight / 2;
        }
        radius = contentHeight / 2;    //圆角半径

        RectF rect = new RectF();
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);

        canvas.drawCircle(circleX, circleY, radius, strokePaint);
        canvas.drawCircle(circleX, circleY, radius - RING_WIDTH, thumbPaint);
    }

    /**
     * Width is the spec size when EXACTLY; otherwise it is 46dp plus horizontal padding, capped by
     * the spec under AT_MOST. At density 3 that is 138 px. Height follows the same pattern using
     * width * 0.6 plus vertical padding, which is 82 px for that width with no padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = widthSpecSize;
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            //不是精确模式,使用推荐宽度
            //(46dp)
            int recommendWidth = ((int) (getResources().getDisplayMetrics().density * 46 + 0.5f))
                    + getPaddingLeft() + getPaddingRight();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                //限制最大值,选择最小的（至少要保证高度能够显示）
                width = Math.min(recommendWidth, widthSpecSize);
            } else {
                //不限制大小，使用默认尺寸(46dp)
                width = recommendWidth;
            }
        }

        //-------分界线-------
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = heightSpecSize;
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            //非精确模式,使用wrap_content
            //(比例为0.6)
            int recommendHeight = ((int) (width * HEIGHT_RATIO))
                    + getPaddingTop() + getPaddingBottom();
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(recommendHeight, heightSpecSize);
            } else {
                height = recommendHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Only a SavedState restores the flag, calls super and redraws; any other Parcelable passes
     * through without effect.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            checked = savedState.isChecked();
            invalidate();
        }
    }

    /**
     * Wraps the superclass state and adds the checked flag.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.setChecked(checked);
        return ss;
    }

    /**
     * Fits a track whose height is 0.6 of its width into the padded area. A 200 x 200 view with no
     * padding is too tall, so the track spans the full width, is inset 40 at top and bottom, and
     * is 120 high. A 200 x 100 view is too wide: 100 / 0.6 is 166.67, the leftover 33 halves to
     * 16, giving left 16 and right 184 at full height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        isDrawable = viewWidth > getPaddingLeft() + getPaddingRight()
                && viewHeight > getPaddingBottom() + getPaddingTop();

        if (isDrawable) {
            contentWidth = viewWidth - getPaddingLeft() - getPaddingRight();
            contentHeight = viewHeight - getPaddingTop() - getPaddingBottom();
            //view默认坐标
            if (contentWidth * HEIGHT_RATIO < contentHeight) {
                left = getPaddingLeft();
                right = viewWidth - getPaddingRight();
                top = getPaddingTop() + (int) (contentHeight - contentWidth * HEIGHT_RATIO) / 2;
                bottom = viewHeight - getPaddingBottom() - (int) (contentHeight - contentWidth * HEIGHT_RATIO) / 2;
            }
            else{
                left = getPaddingLeft() + (int) (contentWidth - contentHeight / HEIGHT_RATIO) / 2;
                right = viewWidth - getPaddingRight() - (int) (contentWidth - contentHeight / HEIGHT_RATIO) / 2;
                top = getPaddingTop();
                bottom = viewHeight - getPaddingBottom();
            }

            // contentWidth and contentHeight become the track size, which onDraw uses for the
            // thumb radius and position.
            contentWidth = right - left;
            contentHeight = bottom - top;

            centerX = (left + right) / 2;
            centerY = (top + bottom) / 2;
        }
    }

    /**
     * Sets the flag and redraws; the listener is not called.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnStateChangeListener changeListener) {
        onStateChangeListener = changeListener;
    }

    public interface OnStateChangeListener {

        /**
         * 当打开的状态改变的时候
         * 点击以后进行回调的事件
         *
         * @param view 被点击的开关
         * @param isChecked 是否打开
         */
        void onStateChange(SwitchButton view, boolean isChecked);

    }

    /**
     * Saved state of the switch: its checked value.
     */
    static class SavedState extends BaseSavedState {
        /**
         * Lets the framework rebuild this state from a parcel, reading fields in the same order
         * writeToParcel writes them.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(android.os.Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(android.os.Parcel in) {
            super(in);
            // Reads the int written after the superclass fields; any nonzero value means checked.
            checked = in.readInt() != 0;
        }

        boolean isChecked() {
            return checked;
        }

        void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(checked ? 1 : 0);
        }
    }
}
