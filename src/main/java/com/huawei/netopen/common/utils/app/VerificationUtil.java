/*
 * Checks user-typed names in an EditText against length limits and a set of forbidden characters,
 * and reports problems with toasts. The length check runs first. When it fails, it truncates the
 * text in the field and skips the character check.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.widget.EditText;

import com.huawei.netopen.common.R;

import java.util.regex.Pattern;

import unnamed.CustomToastUtils;

public final class VerificationUtil {
    private static final int MAX_REMARK_NAME_LEN_NO_CHINESE = 16;

    private static final int MAX_REMARK_NAME_LEN_CHINESE = 10;

    private static final int MAX_MEMBER_NAME_LEN = 32;

    private static final String CHINESE_REG = "[\\u4e00-\\u9fa5]";

    private VerificationUtil() {

    }

    public static boolean checkName(String name) {
        // Returns true when the name contains any forbidden character, for example "a/b" or "x<y";
        // a name without them returns false.
        if (Pattern.compile("[/.*\"|:\\[\\]&<>\\\\()]").matcher(name).find()) {
            return true;
        }

        return false;
    }

    private static boolean checkValidByLength(Context context, EditText editText, String name, int lengthLimit) {
        // If the name is too long, the field is cut to the limit, the cursor is moved to the end,
        // a toast is shown, and true is returned. For example, a 20-character name with a limit of
        // 16 is reduced to its first 16 characters.
        if (name.length() > lengthLimit) {
            editText.setText(name.substring(0, lengthLimit));
            editText.setSelection(lengthLimit);
            CustomToastUtils.showToast(context, context.getString(R.string.input_display_exceeds_limit));
            return true;
        }
        return false;
    }

    public static void remarkNameValidCheck(Context context, EditText editText, String name) {
        int maxRemarkNameLength = MAX_REMARK_NAME_LEN_NO_CHINESE;
        if (Pattern.compile("[\\u4e00-\\u9fa5]").matcher(name).find()) {
            maxRemarkNameLength = MAX_REMARK_NAME_LEN_CHINESE;
        }
        if (checkValidByLength(context, editText, name, maxRemarkNameLength)) {
            return;
        }

        if (checkName(name)) {
            ToastUtil.show(context, R.string.feedback_problem_desc_invalid);
        }
    }

    public static void validCheck(Context context, EditText editText, String name) {
        if (checkValidByLength(context, editText, name, MAX_MEMBER_NAME_LEN)) {
            return;
        }
        if (checkName(name)) {
            ToastUtil.show(context, R.string.feedback_problem_desc_invalid);
        }
    }
}
