package com.huawei.netopen.module.ont.search;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.utils.app.ToastUtil;

/**
 * 搜索框文本输入内容限制
 *
 */
public class SearchTextFilter implements InputFilter {

    /**
     * 搜索内容最大长度
     */
    private static final int MAX_LENGTH = 64;

    private final Context context;

    public SearchTextFilter(Context context) {
        this.context = context;
    }

    /**
     * 输入框的内容过滤器
     *
     * @param source Inserted 输入框输入的文本
     * @param start  起始
     * @param end    结束
     * @param dest   User 输入框显示的文本
     * @param dstart Start dest Spanned
     * @param dend   End dest Spanned
     * @return 过滤的文本
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Any emoji in the inserted text rejects the whole insertion.
        if (StringConstants.EMOJI.matcher(source).find()) {
            return "";
        }
        // Builds the text the field would hold after the edit: dest with [dstart, dend) replaced
        // by source.
        String oldText = dest.subSequence(0, dstart).toString();
        String newText = oldText + source + dest.subSequence(dend, dest.length());
        // If the result would exceed 64 characters, nothing is inserted rather than truncated. For
        // example, 63 existing characters plus a 2-character paste gives 65, so the paste is
        // dropped and a toast is shown.
        if (newText.length() > MAX_LENGTH) {
            ToastUtil.show(context, R.string.search_content_long);
            return "";
        }
        return source;
    }
}
