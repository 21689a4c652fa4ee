/*
 * Keeps a TextView's font fitted to its width and line limit, building on AutoFitHelperBase. Once
 * enabled, it refits on every text change and layout change. The line-limit, minimum-size and
 * precision setters refit only when the value really changes. originalTextSize holds the size set
 * from outside and is restored when fitting is turned off. isUpdating stops the helper's own size
 * changes from overwriting it. Listeners are told about each fit that changed the size.
 */
package com.huawei.netopen.common.ui.view.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.utils.app.TextUtil;

import java.util.ArrayList;
import java.util.List;

final class AutoFitTextHelper extends AutoFitHelperBase {
    /**
     * 默认精度
     */
    private static final float DEFAULT_PRECISION = 0.5f;

    /**
     * Float sizes closer than this count as equal, so tiny rounding differences neither refit nor
     * notify.
     */
    private static final float TEXT_SIZE_EPSILON = 0.0000001f;

    private final TextView textView;

    /**
     * Size in pixels last set from outside the fit; disabling fitting returns the view to it.
     */
    private float originalTextSize;

    /**
     * True only while autofitText runs, so the view's setTextSize override calling onTextSizeSet
     * does not record a fitted size as the original.
     */
    private boolean isUpdating;

    /**
     * Starts false, so the factory's setEnabled(true) call attaches the watchers.
     */
    private boolean enabled;

    private List<AutoFitListener> listeners;

    private final TextWatcher textWatcher = new TextChangeWatcher();

    private final View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();

    AutoFitTextHelper(TextView textView) {
        super(textView);
        this.textView = textView;
        setOriginalTextSize(textView.getTextSize());
        this.maxLines = AutoFitHelperFactory.getEffectiveMaxLines(textView);
        // The starting font size is the ceiling for every fit.
        this.maxTextSize = originalTextSize;
        this.precision = DEFAULT_PRECISION;
    }

    public AutoFitTextHelper addListener(AutoFitListener listener) {
        if (listeners == null) {
            // Created on first use; a listener added twice is notified twice.
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    /**
     * 返回最大行数
     *
     * @return 最大行数
     */
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * 返回字体最小值
     *
     * @return 字体最小值
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * 返回精度
     *
     * @return 精度
     */
    public float getPrecision() {
        return precision;
    }

    /**
     * 获取控件的字体大小
     *
     * @return 字体大小
     */
    public float getOriginalTextSize() {
        return originalTextSize;
    }

    /**
     * 设置是否启用自动调整字体大小，关闭时恢复原始字体大小
     *
     * @param enabled 是否启用自动调整
     */
    public void setEnabled(boolean enabled) {
        // Acts only on a real change, so repeated calls never register the watchers twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                applyAutoFit(textView, textPaint);
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
    }

    /**
     * 设置最大行数
     *
     * @param maxLines 最大行数
     * @return 自动调整助手
     */
    public AutoFitTextHelper setMaxLines(int maxLines) {
        // applyAutoFit does not look at enabled, so a changed limit refits whether or not fitting
        // is on.
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            applyAutoFit(textView, textPaint);
        }
        return this;
    }

    /**
     * 字体尺寸最小值
     *
     * @param unit     字体尺寸的单位
     * @param minValue For the text size.
     * @return 自动调整助手
     * @see TypedValue
     */
    public AutoFitTextHelper setMinTextSizeDimension(int unit, float minValue) {
        Context context = textView.getContext();
        Resources resources = Resources.getSystem();
        if (context != null) {
            resources = context.getResources();
        }
        // Converts the value to pixels, for example 8 sp at scaled density 2 becomes 16 px. The
        // system resources are the fallback without a context.
        float size = TypedValue.applyDimension(unit, minValue,
                resources.getDisplayMetrics());
        setMinTextSize(size);
        return this;
    }

    /**
     * 设置精度
     *
     * @param precision 二分查找字体大小时的精度
     * @return 自动调整助手
     */
    public AutoFitTextHelper setPrecision(float precision) {
        if (Math.abs(this.precision - precision) > TEXT_SIZE_EPSILON) {
            this.precision = precision;
            applyAutoFit(textView, textPaint);
        }
        return this;
    }

    /**
     * 设置字体大小
     *
     * @param size 字体sp值
     */
    public void setTextSizeSp(float size) {
        // Records the original size first, then applies it to the view.
        onTextSizeSet(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置原始字体大小
     *
     * @param textUnit 单位
     * @param size     字体大小
     */
    public void onTextSizeSet(int textUnit, float size) {
        // Ignores sizes set by the fit itself.
        if (isUpdating) {
            return;
        }

        Context context = textView.getContext();
        Resources resources = Resources.getSystem();
        if (context != null) {
            resources = context.getResources();
        }
        float sizePixel = TypedValue
                .applyDimension(textUnit, size,
                        resources.getDisplayMetrics());
        setOriginalTextSize(sizePixel);
    }

    private void applyAutoFit(TextView textView, TextPaint textPaint) {
        isUpdating = true;
        // Compares the sizes before and after the fit, so listeners fire only on an actual change.
        float oldTextSize = textView.getTextSize();
        autofitText(textView, textPaint);
        isUpdating = false;
        float newTextSize = textView.getTextSize();
        if (Math.abs(oldTextSize - newTextSize) > TEXT_SIZE_EPSILON) {
            notifyListeners(oldTextSize, newTextSize);
        }
    }

    private void notifyListeners(float oldTextSize, float newTextSize) {
        if (listeners != null) {
            for (AutoFitListener listener : listeners) {
                listener.onAutoFitSizeChanged(oldTextSize, newTextSize);
            }
        }
    }

    private void setMinTextSize(float minTextSize) {
        if (Math.abs(minTextSize - this.minTextSize) > TEXT_SIZE_EPSILON) {
            this.minTextSize = minTextSize;
            applyAutoFit(textView, textPaint);
        }
    }

    private void setOriginalTextSize(float originalTextSize) {
        if (Math.abs(this.originalTextSize - originalTextSize) > TEXT_SIZE_EPSILON) {
            this.originalTextSize = originalTextSize;
        }
    }

    /**
     * 字体自动调整监听器接口
     */
    public interface AutoFitListener {
        /**
         * 当字体大小被自动调整时回调该方法
         *
         * @param oldSize 调整前字体大小
         * @param newSize 调整后字体大小
         */
        void onAutoFitSizeChanged(float oldSize, float newSize);
    }

    private class TextChangeWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            applyAutoFit(textView, textPaint);
        }
    }

    /**
     * Refits after each layout, which also supplies the width that an earlier fit may have lacked.
     */
    private class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View view, int l, int t, int r, int b, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            applyAutoFit(textView, textPaint);
        }
    }
}
