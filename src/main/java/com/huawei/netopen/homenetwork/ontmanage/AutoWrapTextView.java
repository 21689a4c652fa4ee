/*
 * Draws text itself, one character at a time. Every wrapped line except a paragraph's last is
 * stretched to the full width, and the last line is placed left, center or right. When setText has
 * flagged a rewrap, onLayout splits the text at newlines and wraps each paragraph into lines,
 * recording each paragraph's final line in justifiedLines. It then compares the result with the
 * line count of a plain TextView and adds bottom padding for the extra lines, so the view is tall
 * enough. setPadding keeps the caller's bottom padding apart from that added amount.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapTextView extends AppCompatTextView {
    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    /**
     * When getGravity() has this bit clear, onDraw moves the baseline toward the vertical middle
     * of each line.
     */
    private static final int GRAVITY_FLAG = 4096;

    /**
     * Value of the align attribute that selects right alignment; 1 selects center and anything
     * else leaves left.
     */
    private static final int ALIGN_RIGHT_VALUE = 2;

    private final List<String> lines = new ArrayList<>();

    // Indices of the last wrapped line of each paragraph; these lines are aligned instead of stretched.
    private final List<Integer> justifiedLines = new ArrayList<>();

    private int viewWidth;

    private float lineHeight;

    private Align align = Align.ALIGN_LEFT;

    /**
     * Set at construction and by setText. onLayout rebuilds lines only while this is true, then
     * clears it.
     */
    private boolean needsRewrap = true;

    private float lineSpacingMultiplier = 1.0f;

    private float lineSpacingExtra;

    /**
     * Extra pixels between lines, derived in onLayout from lineHeight and the spacing attributes.
     */
    private float lineSpacing;

    /**
     * Bottom padding requested by callers, without the space added for extra wrapped lines.
     */
    private int basePaddingBottom;

    /**
     * Tells the next setPadding call that it comes from onLayout, so basePaddingBottom is left
     * unchanged.
     */
    private boolean paddingSetInternally;

    /**
     * Line count and height reported by a plain TextView for the same text, set by measureLines.
     */
    private int lineCount;

    private int measuredHeight;

    public AutoWrapTextView(Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);
        // The attributes are read by their position in this array: index 0 is the extra spacing,
        // index 1 the multiplier.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier});
        lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1.0f);
        basePaddingBottom = getPaddingBottom();
        a.recycle();
        // Right-to-left languages force right alignment and ignore the align attribute.
        if (LocaleUtils.isRtlLanguage()) {
            align = Align.ALIGN_RIGHT;
        } else {
            a = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
            int align = a.getInt(R.styleable.AlignTextView_align, 0);
            if (align == 1) {
                this.align = Align.ALIGN_CENTER;
            } else if (align == ALIGN_RIGHT_VALUE) {
                this.align = Align.ALIGN_RIGHT;
            }
            a.recycle();
        }
    }

    private void wrapLine(Paint paint, String text) {
        // An empty paragraph, as between two consecutive newlines, becomes a "\n" line and gets no
        // justifiedLines entry.
        if (text.length() == 0) {
            lines.add("\n");
        } else {
            // The width of a sample string is used to estimate how many characters fit in one line.
            String str = PropertyUtil.getPropertiesValue(BaseApplication.getInstance().getApplicationContext(), "TEXT_FLOUT");
            float perFloutSize = paint.measureText(str);
            // Estimated characters per line, at least one, e.g. width 300 over a sample width of 20
            // gives 15.
            // The first line is seeded with one more character and then grown character by
            // character until the measured slice overflows.
            int floutInLine = Math.max(1, (int) (viewWidth / perFloutSize));
            int fromIndex = 0;
            int lastIndex = floutInLine + 1;
            StringBuilder stringBuilder = new StringBuilder(text.substring(0, Math.min(lastIndex, text.length())));
            while (lastIndex < text.length()) {
                // Measures the current line plus the next candidate character. If that overflows
                // viewWidth, the built line is closed.
                if (paint.measureText(text.substring(fromIndex, lastIndex + 1)) > viewWidth) {
                    lines.add(stringBuilder.toString());
                    stringBuilder = new StringBuilder();
                    // If the rest of the text is no longer than the per-line estimate, it becomes
                    // the final line whole.
                    if (text.length() - lastIndex <= floutInLine) {
                        lines.add(text.substring(lastIndex));
                        break;
                    }
                    // Seeds the next line with an estimate's worth of characters. For example,
                    // with lastIndex 16 and an estimate of 15, characters 16 to 30 are added and
                    // lastIndex ends at 31 after the increment below.
                    stringBuilder.append(text.substring(lastIndex, lastIndex + floutInLine));
                    fromIndex = lastIndex;
                    lastIndex += floutInLine - 1;
                } else {
                    stringBuilder.append(text.charAt(lastIndex));
                }
                lastIndex++;
            }
            if (stringBuilder.length() > 0) {
                lines.add(stringBuilder.toString());
            }
            // Marks the paragraph's last line so that onDraw aligns it instead of stretching it.
            justifiedLines.add(lines.size() - 1);
        }
    }

    /**
     * Lays out a throwaway TextView at the same text size and width to learn how many lines and
     * how much height ordinary wrapping needs.
     */
    private void measureLines(String text, float textSize, int measuredWidth) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        lineCount = textView.getLineCount();
        measuredHeight = textView.getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontPadding = fm.bottom - fm.descent + fm.ascent - fm.top;
        float offset = getTextSize() - fontPadding;
        if ((getGravity() & GRAVITY_FLAG) == 0) {
            offset += (lineHeight - offset) / 2.0f;
        }
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = getPaddingRight();
        // From here on viewWidth is the content width inside the horizontal padding.
        viewWidth -= left + right;
        for (int i = 0; i < lines.size(); i++) {
            float y = i * lineHeight + offset;
            String line = lines.get(i);
            float x = left;
            float freeSpace = viewWidth - paint.measureText(line);
            // Spreads the leftover width over the gaps between characters. For example, 30 px free
            // on an 11-character line gives 3 px per gap.
            float space = freeSpace / (line.length() - 1);
            if (justifiedLines.contains(i)) {
                space = 0.0f;
                if (align == Align.ALIGN_CENTER) {
                    x = left + freeSpace / 2;
                } else if (align == Align.ALIGN_RIGHT) {
                    x = left + freeSpace;
                }
            }
            for (int j = 0; j < line.length(); j++) {
                // Each character is placed after the measured width of the characters before it
                // plus j gaps. Each earlier line also adds one lineSpacing to y.
                canvas.drawText(line.substring(j, j + 1), x + paint.measureText(line.substring(0, j)) + j * space, top + y + lineSpacing * i, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needsRewrap) {
            viewWidth = getMeasuredWidth();
            String textString = getText().toString();
            TextPaint textPaint = getPaint();
            lines.clear();
            justifiedLines.clear();
            for (String oneLine : textString.split("\\n")) {
                wrapLine(textPaint, oneLine);
            }
            measureLines(textString, textPaint.getTextSize(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            // Average height per line from the plain measurement, e.g. 160 px over 4 lines gives
            // 40.
            lineHeight = measuredHeight * 1.0f / lineCount;
            // For example, a lineHeight of 40, multiplier 1.5 and extra 4 give a spacing of 24.
            lineSpacing = lineHeight * (lineSpacingMultiplier - 1.0f) + lineSpacingExtra;
            // Adds one line's height plus spacing for each wrapped line beyond the plain count.
            // For example, 5 lines against 4 adds 64 px with the numbers above.
            int addpadding = (int) ((lineHeight + lineSpacing) * (lines.size() - lineCount));
            paddingSetInternally = true;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), basePaddingBottom + addpadding);
            needsRewrap = false;
        }
    }

    /**
     * Only triggers a redraw; the wrapped lines are not rebuilt.
     */
    public void setAlign(Align align) {
        this.align = align;
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Calls from outside update the base bottom padding; the internal call from onLayout keeps
        // it, then the flag resets.
        if (!paddingSetInternally) {
            basePaddingBottom = bottom;
        }
        paddingSetInternally = false;
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Flags a rewrap so the next onLayout rebuilds lines and padding for the new text.
        needsRewrap = true;
        super.setText(text, type);
    }
}
