/*
 * Text helpers for views: colored HTML fragments and spans, HTML-to-Spanned conversion, and
 * highlighting the first match of a search string inside a larger text. getSearchHighlightText
 * finds the match either case-insensitively or after normalizing MAC addresses through DeviceUtil.
 * It then hands the exact matched slice to getHighlightText, which wraps it in a font template
 * whose color is read from BaseApplication resources when TextUtil is initialized.
 * isContainChinese tests for Han characters or full-width punctuation, and CommonTextWatcher is an
 * empty TextWatcher base.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.annotation.NonNull;

/**
 * textUtil static函数类
 *
 */
public final class TextUtil {
    /**
     * 正则查询中文字符串
     */
    private static final String CHINESE_PATTERN = "[\u4e00-\u9fa5\\！\\，\\。\\（\\）\\《\\》\\“\\”\\？\\：\\；\\【\\】]";

    /**
     * 中文版字符mac地址
     */
    public static final String MAC = "MAC：";

    private static final String TAG = "TextUtil";

    private TextUtil() {
        // private Constructor
    }

    /**
     * 获取string文本颜色
     *
     * @param color 16进制颜色编码字符串
     * @param text 文本内容
     * @return 包含颜色的文本字符串
     */
    public static String getColorTxtString(String color, String text) {
        // Inserts the color and text without escaping, so markup in text is parsed once the result
        // goes through Html.fromHtml. For example ("#FF0000", "ok") gives "&ensp;<font
        // color='#FF0000'>ok</font>", starting with an en space.
        return String.format(Locale.ENGLISH, "&ensp;<font color='%s'>%s</font>", color, text);
    }

    /**
     * 给指定位置文字染色
     *
     * @param preString 前文
     * @param mainString 染色的文字
     * @param colorArray 染色字段的开始位置及结束位置
     * @return SpannableString
     */
    public static SpannableString getHighLightText(String preString, String mainString, int[] colorArray,
        Context context) {
        // colorArray offsets are relative to mainString and are shifted by preString's length. For
        // example, pre "Name: " (6 chars), main "router" and {0, 3} give a span over 6..9,
        // coloring "rou". setSpan throws IndexOutOfBoundsException if the shifted range falls
        // outside the text.
        SpannableString spannableString = new SpannableString(preString + mainString);
        // Without a context the theme color can't be resolved, so the text is returned with no
        // span.
        if (context != null) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.theme_color_v3));
            // With fewer than two entries there is no range, and the text stays uncolored.
            if (colorArray != null && colorArray.length > 1) {
                int start = colorArray[0] + preString.length();
                int end = colorArray[1] + preString.length();
                spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 在指定的文本中高亮显示搜索的文本
     *
     * @param searchText 指定的文本
     * @param resultText 需要在指定的文本中高亮显示的文本
     * @return String
     */
    @NonNull
    private static String getHighlightText(String searchText, String resultText) {
        // Requires resultText to occur in searchText: indexOf would return -1 and substring would
        // then throw. Both call sites in getSearchHighlightText check for a match first. Only the
        // first occurrence is wrapped; for example ("AA:BB:CC", "BB") gives "AA:" + the
        // font-wrapped "BB" + ":CC".
        int resultTextStartPos;
        resultTextStartPos = searchText.indexOf(resultText);
        String beforeText = searchText.substring(0, resultTextStartPos);
        beforeText = beforeText.concat(
            String.format(Locale.getDefault(), SEARCH_TEXT_HIGHLIGHT_HTML_USER, searchText.substring(
                resultTextStartPos, resultTextStartPos + resultText.length())));
        beforeText = beforeText.concat(searchText.substring(resultTextStartPos + resultText.length()));
        return beforeText;
    }

    /**
     * 做html标签解析
     *
     * @param htmlString htmlString
     * @return fromHtml
     */
    public static Spanned getHtmlString(String htmlString) {
        return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * 在指定的文本中高亮显示搜索的文本
     *
     * @param searchText 文本
     * @param resultText 需要搜索的文本
     * @param isTransMacFormat 文本是否是Mac地址
     * @return String
     */
    public static String getSearchHighlightText(String searchText, String resultText, boolean isTransMacFormat) {
        // An empty or null searchText is returned as is, with no formatting.
        if (!TextUtils.isEmpty(searchText)) {
            if (!TextUtils.isEmpty(resultText)) {
                if (isTransMacFormat) {
                    searchText = DeviceUtil.formatMacAddress(searchText);
                    // Colons are stripped from resultText before formatting, so "aa:bb" and "aabb"
                    // normalize to the same form as searchText.
                    String formatResultText = DeviceUtil.formatMacAddress(resultText.replace(":", ""));
                    if (searchText.contains(formatResultText)) {
                        return getHighlightText(searchText, formatResultText);
                    } else {
                        // If the first format is not found, a second DeviceUtil format variant is
                        // tried. If neither occurs, the formatted searchText is returned without
                        // highlight.
                        formatResultText = DeviceUtil.formatMacAddress(resultText.replace(":", ""), 1);
                        if (searchText.contains(formatResultText)) {
                            return getHighlightText(searchText, formatResultText);
                        }
                    }
                } else {
                    // Matching uses Locale.ROOT lower-casing so the result does not depend on the
                    // device language. The slice passed on comes from the original searchText, so
                    // its casing is kept; for example "Living Room" searched with "room"
                    // highlights "Room".
                    Locale locale = Locale.ROOT;
                    int resultTextStartPos =
                        searchText.toLowerCase(locale).indexOf(resultText.toLowerCase(locale));
                    if (resultTextStartPos >= 0) {
                        return getHighlightText(searchText,
                            searchText.substring(resultTextStartPos, resultTextStartPos + resultText.length()));
                    }
                }
            } else if (isTransMacFormat) {
                // With no search term, a MAC text is still formatted so the display matches the
                // highlighted case.
                searchText = DeviceUtil.formatMacAddress(searchText);
            }
        }
        // Reached when there is no match. searchText may already have been reformatted in the MAC
        // branch.
        return searchText;
    }

    /**
     * 判断是否含有中文，仅适合中国汉字（不包括其他国家），判断中文字符是否是汉字
     *
     * @param str 需要解析的字符串
     * @return 是否含有中文
     */
    public static boolean isContainChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            Logger.error(TAG, "str is null or isEmpty");
            return false;
        }
        // find() succeeds on any single character in the class. For example, TextUtil.MAC returns
        // true because its full-width colon is in the list, even though it has no Han characters.
        Pattern pattern = Pattern.compile(CHINESE_PATTERN);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * TextWatcher的简单实现，防止子类重写了无关的方法。
     */
    public static class CommonTextWatcher implements TextWatcher {
        /**
         * All three callbacks are empty, so a subclass overrides only the one it needs.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // do nothing
        }
    }

    /**
     * 搜索高亮的HTML格式
     */
    private static final String SEARCH_TEXT_HIGHLIGHT_HTML_USER = "<font color='"
        + BaseApplication.getInstance().getResources().getString(R.string.search_highlight_color_value) + "'>%s</font>";
}
