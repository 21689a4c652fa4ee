/*
 * Static helpers for displaying text: font scaling in pad mode, parsing HTML, building colored
 * HTML snippets, a settings title chosen by mode, and a TextWatcher that does nothing.
 */
package com.huawei.fttr.module.nas.NasUtil.UiUtil;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;

import com.huawei.fttr.module.nas.R;

import java.util.Locale;

import unnamed.ApModeChecker;
import unnamed.ExtendedStringUtils;

public final class ViewHelper {
    /**
     * Factor used by scaleFont in pad mode: a size of 14 becomes 19.6.
     */
    public static final float FONT_SCALE = 1.4f;

    /**
     * 按需放大字号
     *
     * @param size 字号
     * @return 放大后的字号
     */
    public static float scaleFont(float size) {
        return ApModeChecker.isPadMode() ? (size * FONT_SCALE) : size;
    }

    /**
     * Flag 0 is Html.FROM_HTML_MODE_LEGACY; the strings from formatColorText are meant to be
     * passed here.
     */
    public static Spanned parseHtml(String str) {
        return Html.fromHtml(str, 0);
    }

    /**
     * 标题
     *
     * @return string
     */
    public static String getSettingTitle() {
        // The string resource is chosen by isApMode, and ExtendedStringUtils resolves it.
        return ExtendedStringUtils
            .getStringResource(ApModeChecker.isApMode() ? R.string.more_application : R.string.nas_my_setting);
    }

    /**
     * 带颜色的文字
     */
    public static String formatColorText(String color, String str) {
        // The result is for parseHtml: ("#FF0000", "5") gives "&ensp;<font
        // color='#FF0000'>5</font>". Locale.ENGLISH keeps the output the same in any locale.
        return String.format(Locale.ENGLISH, "&ensp;<font color='%s'>%s</font>", color, str);
    }

    /**
     * 空观察者
     */
    public static class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
