/*
 * Reads click-effect attributes from a theme into a StyleConfig and builds an animated gradient
 * drawable from such a config. createGradientDrawableFromStyle chains the two steps: it resolves a
 * style with no layout attributes, then copies the six values onto a new drawable. Each
 * StyleConfig slot is filled from an attribute whose name differs from the slot. For instance, the
 * alpha attribute lands in scaleX and is then handed to m, so trace values by slot, not by name.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import com.huawei.uikit.hwcommon.R;
import com.huawei.uikit.hwcommon.drawable.HwAnimatedGradientDrawable;

/**
 * 点击效果样式背景的创建
 */
public class ClickEffectDrawables {
    /**
     * Private constructor; only the static methods are used.
     */
    private ClickEffectDrawables() {
    }

    /**
     * 根据样式读取点击效果配置
     * @param context 上下文
     * @param style 样式
     * @return 点击效果配置
     */
    public static StyleConfig createClickEffectConfig(@NonNull Context context, int style) {
        // A null attribute set means values come only from the given style and the fallback style.
        return readClickEffectConfig(context, null, style);
    }

    /**
     * 根据布局文件的属性读取点击效果配置
     *
     * @param context 上下文
     * @param attribute 布局文件的属性
     * @param defStyle 默认样式属性
     * @return 点击效果配置
     */
    public static StyleConfig readClickEffectConfig(@NonNull Context context, AttributeSet attribute, int defStyle) {
        StyleConfig data = new StyleConfig();
        Resources.Theme theme = context.getTheme();
        // Without a theme nothing is read, and the config keeps its own defaults.
        if (theme == null) {
            return data;
        }

        // The light click-effect style is the last fallback when neither the attributes nor
        // defStyle set a value.
        TypedArray typedArray = theme.obtainStyledAttributes(attribute, R.styleable.HwClickEffect, defStyle,
            R.style.Widget_Emui_HwClickEffectStyle_Light);
        // Each read falls back to the config's current value, so an attribute missing everywhere
        // leaves that default untouched.
        data.setColor(typedArray.getColor(R.styleable.HwClickEffect_hwClickEffectColor, data.getColor()));
        data.setScaleX(typedArray.getFloat(R.styleable.HwClickEffect_hwClickEffectAlpha, data.getScaleX()));
        data.setAlpha(typedArray.getFloat(R.styleable.HwClickEffect_hwClickEffectMinRecScale, data.getAlpha()));
        data.setScaleY(typedArray.getFloat(R.styleable.HwClickEffect_hwClickEffectMaxRecScale, data.getScaleY()));
        data.setTextSize(typedArray.getDimension(R.styleable.HwClickEffect_hwClickEffectCornerRadius, data.getTextSize()));
        data.setEnabled(typedArray.getBoolean(R.styleable.HwClickEffect_hwClickEffectForceDoScaleAnim, data.isEnabled()));
        // Recycle only after all reads; the array must not be used afterwards.
        typedArray.recycle();
        return data;
    }

    /**
     * 根据样式创建一个点击效果背景
     * @param context 上下文
     * @param style 样式
     * @return 点击效果背景
     */
    public static HwAnimatedGradientDrawable createGradientDrawableFromStyle(
        @NonNull Context context, int style) {
        StyleConfig data = ClickEffectDrawables.createClickEffectConfig(context, style);

        return createGradientDrawable(context, data);
    }

    /**
     * 根据指定的点击效果属性创建一个点击效果背景
     * @param context 上下文
     * @param styleConfig 点击效果属性
     * @return 点击效果背景
     */
    @NullableResult
    public static HwAnimatedGradientDrawable createGradientDrawable(Context context, StyleConfig styleConfig) {
        // Null input yields null rather than a drawable with default values.
        if (context == null || styleConfig == null) {
            return null;
        }
        HwAnimatedGradientDrawable res = new HwAnimatedGradientDrawable(context);
        res.setColor(styleConfig.getColor());
        // Slots go to setters in this pairing: scaleX to m, alpha to o, scaleY to n, enabled to l,
        // and textSize becomes the corner radius, matching how readClickEffectConfig filled them.
        res.m(styleConfig.getScaleX());
        res.o(styleConfig.getAlpha());
        res.n(styleConfig.getScaleY());
        res.l(styleConfig.isEnabled());
        res.setCornerRadius(styleConfig.getTextSize());
        return res;
    }
}
