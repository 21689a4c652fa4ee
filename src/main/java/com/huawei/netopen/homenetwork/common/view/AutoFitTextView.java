package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 根据视图大小调整文字并自适应显示的TextView
 *
 *
 */
public class AutoFitTextView extends TextView implements AutofitHelper.OnTextSizeChangeListener {

    /**
     * 文本自适应设置
     */
    private AutofitHelper autofitHelper;

    /**
     * 设置文本是否自动调节字号
     */
    private boolean autoFit;

    /**
     * 初始化
     */
    public AutoFitTextView(Context context) {
        super(context);
        initAutofit(context, null, 0);
    }

    /**
     * 初始化
     */
    public AutoFitTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context, attrs, 0);
    }

    /**
     * 初始化
     */
    public AutoFitTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAutofit(context, attrs, defStyle);
    }

    private void initAutofit(final Context context, final AttributeSet attrs, final int defStyle) {
        // This view registers as listener, but its onTextSizeChanged ignores the callback.
        autofitHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener(this);
    }

    /**
     * Required by the listener interface; this view needs no extra work when the size changes.
     */
    @Override
    public void onTextSizeChanged(final float textSize, final float oldTextSize) {
        // Do nothing
    }

    /**
     * 是否自动调整字体大小
     *
     * @return true 自动调整，false 不自动调整
     */
    public boolean isAutoFitEnabled() {
        // The getters, setAutoFit and the size setters have no null guard; they must not be called
        // before construction finishes.
        return autofitHelper.isEnabled();
    }

    public AutofitHelper getAutofitHelper() {
        return autofitHelper;
    }

    /**
     * 最大字号
     *
     * @return 最大字号
     */
    public float getMaxTextSize() {
        return autofitHelper.getMaxTextSize();
    }

    /**
     * 最小字号
     *
     * @return 最小字号
     */
    public float getMinTextSize() {
        return autofitHelper.getMinTextSize();
    }

    /**
     * 最小自适应精度
     *
     * @return 精度
     */
    public float getPrecision() {
        return autofitHelper.getPrecision();
    }

    /**
     * 设置是否自动调整
     *
     * @param enabled true 自动调整，false 不自动调整
     */
    public void setAutoFit(final boolean enabled) {
        autofitHelper.setEnabled(enabled);
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);

        // The TextView constructor runs before initAutofit, so a call made from it finds
        // autofitHelper still null. The guard skips the helper then.
        if (autofitHelper != null) {
            // Keeps the helper's line limit equal to the view's. setLines and setMaxLines both
            // feed the same setter.
            autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);

        if (autofitHelper != null) {
            autofitHelper.setMaxLines(maxLines);
        }
    }

    /**
     * 设置最大字号
     *
     * @param size 最大字号
     */
    public void setMaxTextSize(final float size) {
        autofitHelper.setMaxTextSize(size);
    }

    /**
     * 设置最大字号
     *
     * @param unit 字号单位
     * @param size 最大字号
     */
    public void setMaxTextSize(final int unit, final float size) {
        autofitHelper.setMaxTextSize(unit, size);
    }

    /**
     * 设置最小字号
     *
     * @param minTextSize 最小字号
     */
    public void setMinTextSize(final int minTextSize) {
        // This overload always reads the value as sp, so 12 means 12sp. Use the two-argument form
        // for other units.
        autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    /**
     * Set the minimum text size to a given unit and value. See TypedValue for the possible dimension units.
     *
     * @param unit Unit for size
     * @param size Size in terms of given unit
     */
    public void setMinTextSize(final int unit, final float size) {
        autofitHelper.setMinTextSize(unit, size);
    }

    /**
     * Set the amount of precision used to calculate the correct text size to fit within its bounds. Lower precision is more precise and takes more time.
     *
     * @param precision Amount of precision
     */
    public void setPrecision(final float precision) {
        autofitHelper.setPrecision(precision);
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        // TextView gets the size first; the helper gets it only once it exists, for the same
        // reason as in setLines.
        super.setTextSize(unit, size);

        if (autofitHelper != null) {
            autofitHelper.setTextSize(unit, size);
        }
    }
}
