/*
 * Configures an EditText so the input method does not open its full-screen extract editor, and
 * installs a custom selection action-mode callback. A null view is ignored.
 */
package com.huawei.netopen.common.utils.security;

import android.annotation.SuppressLint;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;

/**
 * View 相关安全性工具类
 *
 */
@SuppressLint("NewApi")
public final class SecurityViewHelper {
    private SecurityViewHelper() { }

    /**
     * 安全的处理对应的EditText控件
     *
     * @param editText editText
     */
    public static void applySecurityEditText(EditText editText) {
        if (editText == null) {
            return;
        }

        // setImeOptions replaces any IME options set earlier rather than adding to them.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }
}
