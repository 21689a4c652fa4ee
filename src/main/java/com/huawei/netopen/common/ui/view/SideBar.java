/*
 * Vertical letter index that draws a column of letters and reports the letter under the finger.
 * calcCoordinates runs on layout and on every draw, and picks an item height and text size that
 * fit the view's height. dispatchTouchEvent turns the touch y into an index with the same startY
 * and item height, notifies the listener and shows the optional dialog text. onDraw highlights the
 * chosen index. The letter array is static, so every SideBar shares it.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.R;

/**
 * 自定义字母索引控件
 */
public class SideBar extends View {
    private static final int QUARTER = 4;

    /**
     * 触摸事件
     */
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    /**
     * Shared by all instances and replaced only through setLetterValue. An "&" entry is drawn as ▼
     * and shown in the dialog as the current_position string.
     */
    private static String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
        "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private int choose = -1;// 选中

    private final Paint paint = new Paint();

    private TextView mTextDialog;

    private int startY; // 第一个字母坐标

    private int mItemHeight; // 每一项之间的高度

    private static final int SINGLE_HEIGHT = 60;

    private static final int SINGLE_HEIGHT_SUB = 50;

    private static final int SINGLE_HEIGHT_LITTLE = 40;

    private int mTextSize;

    private static final int TEXT_SIZE_NORMAL = 12;

    private static final int TEXT_SIZE_LITTLE = 10;

    private static final int TEXT_SIZE_BIG = 14;

    private static final int INIT_VALUE = -1;

    private static final int HALF_VALUE = 2;

    /**
     * 为SideBar设置显示的letter,默认是A~Z，#
     *
     * @param letters letters
     */
    public static void setLetterValue(String[] letters) {
        if (letters != null && letters.length > 0) {
            SideBar.letter = letters.clone();
        }
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    /**
     * Tries 60, then 50, then 40 px per item, and keeps the first whose total leaves at least 2 px
     * spare, putting startY at a quarter of the spare. With 27 letters and height 1500, 1620 does
     * not fit and 1350 leaves 150, so startY is 37, item height 50 and text 12 sp. If even 40 does
     * not fit, startY turns negative.
     */
    private void calcCoordinates() {
        int height = getHeight();

        if ((height - letter.length * SINGLE_HEIGHT) / HALF_VALUE > 0) {
            startY = (height - letter.length * SINGLE_HEIGHT) / QUARTER;
            mItemHeight = SINGLE_HEIGHT;
            mTextSize = TEXT_SIZE_BIG;
        } else if ((height - letter.length * SINGLE_HEIGHT_SUB) / HALF_VALUE > 0) {
            startY = (height - letter.length * SINGLE_HEIGHT_SUB) / QUARTER;
            mItemHeight = SINGLE_HEIGHT_SUB;
            mTextSize = TEXT_SIZE_NORMAL;
        } else {
            startY = (height - letter.length * SINGLE_HEIGHT_LITTLE) / QUARTER;
            mItemHeight = SINGLE_HEIGHT_LITTLE;
            mTextSize = TEXT_SIZE_LITTLE;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = this.choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Equals (y - startY) / mItemHeight truncated toward zero: startY 37, item height 50 and y
        // 140 give 2, "C". Because of the truncation, a point up to one item above startY still
        // maps to 0.
        final int curChoose = (int) ((y - startY) / (mItemHeight * letter.length) * letter.length);

        // Lifting the finger, or a cancelled gesture, hides the dialog but keeps choose, so the
        // last letter stays highlighted.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackground(new ColorDrawable(0x00000000));
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (oldChoose != curChoose) {
            if (curChoose >= 0 && curChoose < letter.length) {
                if (listener != null) {
                    listener.onTouchingLetterChanged(letter[curChoose]);
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(
                            "&".equals(letter[curChoose]) ? getContext().getString(R.string.current_position)
                                    : letter[curChoose]);
                    mTextDialog.setVisibility(View.VISIBLE);
                }
                choose = curChoose;

                invalidate();
            }
        }
        // Every event is consumed and super is never called, so onTouchEvent and any touch
        // listener on this view never see them.
        return true;
    }

    public int getChoose() {
        return choose;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calcCoordinates();
        for (int i = 0; i < letter.length; i++) {
            paint.setColor(getResources().getColor(R.color.text_gray_v3, null));
            paint.setAntiAlias(true);
            paint.setTextSize(TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics()));
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.text_color_v3, null));
                paint.setFakeBoldText(true);
            }
            if ("&".equals(letter[i])) {
                float posX = getWidth() / 2f - paint.measureText("▼") / 2;
                // The baseline sits at the bottom of slot i: startY 37 and item height 50 put
                // letter 0 at y 87.
                canvas.drawText("▼", posX, startY + mItemHeight * i + mItemHeight, paint);
            } else {
                float posX = getWidth() / 2f - paint.measureText(letter[i]) / 2;
                canvas.drawText(letter[i], posX, startY + mItemHeight * i + mItemHeight, paint);
            }
            // Reset so the chosen letter's color and bold do not carry into the next letter; every
            // attribute is set again at the start of the loop.
            paint.reset();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        calcCoordinates();
    }

    /**
     * No redraw is requested; the new choice shows on the next draw.
     */
    public void setChoose(int choose) {
        this.choose = choose;
    }

    public void setLetter(String[] allLetter) {
        setLetterValue(allLetter);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setTextDialog(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    /**
     * 向外公开的接口
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * onTouchingLetterChanged
         *
         * @param word word
         */
        void onTouchingLetterChanged(String word);
    }
}
