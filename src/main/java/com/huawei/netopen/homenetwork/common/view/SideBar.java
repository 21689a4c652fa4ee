/*
 * Draws a vertical column of index letters and reports which letter the finger is over. onLayout
 * picks the largest of three item heights whose column fits the view and centers the column with
 * topOffset. onDraw and dispatchTouchEvent use the same item height and offset, so the drawing and
 * the hit testing line up. The letter array is static, so setLetter on one instance changes what
 * every SideBar shows once it redraws. An optional TextView shows the current letter while the
 * finger is down.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.R;

/**
 * 侧边导航条
 * <p>
 */
public class SideBar extends View {
    /**
     * 2 is TypedValue.COMPLEX_UNIT_SP, so the text sizes below are in scaled pixels.
     */
    private static final int UNIT_SP = 2;
    private static final int TEXT_SIZE_LARGE = 12;
    private static final int TEXT_SIZE_MEDIUM = 11;
    private static final int TEXT_SIZE_SMALL = 10;
    private static final int ITEM_HEIGHT_LARGE = 60;
    private static final int ITEM_HEIGHT_MEDIUM = 50;
    private static final int ITEM_HEIGHT_SMALL = 40;
    private static final int NO_POSITION = -1;
    /**
     * 触摸事件
     */
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Static and shared by all instances; it is replaced only through setLetterValue.
     */
    private static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter, or NO_POSITION when no finger is down.
     */
    private int currentIndex = -1;
    private final Paint paint = new Paint();
    private TextView textDialog;
    private int textSize;
    private int itemHeight;
    private int topOffset = 0;


    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    /**
     * Copies the array so that later changes by the caller do not reach the bar. Null or empty
     * input keeps the current letters, and no view is redrawn here.
     */
    public static void setLetterValue(String[] letters) {
        if (letters != null && letters.length > 0) {
            LETTERS = letters.clone();
        }
    }

    /**
     * 重写这个事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldCurrentIndex = currentIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Reduces to (y - topOffset) / itemHeight, truncated. With topOffset 40 and itemHeight 60,
        // a y of 175 gives 2.25, so index 2, which is C in the default set.
        final int tmpIndex = (int) (((y - topOffset) / (itemHeight * LETTERS.length)) * LETTERS.length);
        // Lifting or cancelling clears the highlight, makes the background transparent and hides
        // the dialog.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackground(new ColorDrawable(0x00000000));
            currentIndex = NO_POSITION;
            invalidate();
            if (textDialog != null) {
                textDialog.setVisibility(INVISIBLE);
            }
        } else if (oldCurrentIndex != tmpIndex) {
            // The listener and the dialog are updated only when the finger enters a different
            // letter that is in range, so moving within one letter sends no repeat callbacks.
            // Positions outside the column keep the old highlight.
            if (tmpIndex >= 0 && tmpIndex < LETTERS.length) {
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[tmpIndex]);
                }

                if (textDialog != null) {
                    textDialog.setText(LETTERS[tmpIndex]);
                    textDialog.setVisibility(VISIBLE);
                }

                currentIndex = tmpIndex;
                // 该方法触发onDraw这个方法
                invalidate();
            }
        }

        // Consuming every event keeps the whole gesture on this view.
        return true;
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is reset after each letter because the selected letter switches color and fake
        // bold. Color, bold typeface, antialiasing and size are therefore set again on each pass.
        for (int i = 0; i < LETTERS.length; i++) {
            // 设置字体颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                paint.setColor(getResources().getColor(R.color.linkhome_blue, null));
            } else {
                paint.setColor(getResources().getColor(R.color.linkhome_blue));
            }
            // 字体样式
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // 设置字体抗锯齿
            paint.setAntiAlias(true);
            // 设置字体大小
            paint.setTextSize(TypedValue.applyDimension(UNIT_SP, textSize, this.getResources().getDisplayMetrics()));
            // 选中的状态
            if (i == currentIndex) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    paint.setColor(getResources().getColor(R.color.black, null));
                } else {
                    paint.setColor(getResources().getColor(R.color.black));
                }
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = (getWidth() / 2.0f) - (paint.measureText(LETTERS[i]) / 2);
            // 因为每个字母的高度是一样的
            float yPos = (topOffset + (i * itemHeight)) + itemHeight;
            // The baseline sits at the bottom of slot i, at topOffset + (i + 1) * itemHeight, and
            // the text is centered horizontally by half its measured width.
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }
    }

    /**
     * Tries 60, then 50, then 40 pixels per letter. For 27 letters and a view 1700 high, 1620
     * fits, giving topOffset 40. At 1500 high, 60 fails and 50 gives 1350, so topOffset is 75. The
     * smallest size is the fallback with no fit test, so topOffset can come out negative on short
     * views.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = getHeight();
        if ((height - ITEM_HEIGHT_LARGE * LETTERS.length) / 2 > 0) {
            topOffset = (height - ITEM_HEIGHT_LARGE * LETTERS.length) / 2;
            this.itemHeight = ITEM_HEIGHT_LARGE;
            this.textSize = TEXT_SIZE_LARGE;
        } else if ((height - ITEM_HEIGHT_MEDIUM * LETTERS.length) / 2 > 0) {
            topOffset = (height - ITEM_HEIGHT_MEDIUM * LETTERS.length) / 2;
            this.itemHeight = ITEM_HEIGHT_MEDIUM;
            this.textSize = TEXT_SIZE_MEDIUM;
        } else {
            topOffset = (height - ITEM_HEIGHT_SMALL * LETTERS.length) / 2;
            this.itemHeight = ITEM_HEIGHT_SMALL;
            this.textSize = TEXT_SIZE_SMALL;
        }

    }

    public void setLetter(String[] letter) {
        setLetterValue(letter);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setTextDialog(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * 根据首字母设置不同的文本.
         *
         * @param s 返回字符串.
         */
        void onTouchingLetterChanged(String s);
    }

}
