/*
 * Soft-keyboard helpers built on InputMethodManager: a delayed show that focuses an EditText, hide
 * and toggle calls, and an estimate of the keyboard height taken from the window's visible frame.
 * The height estimate relies on a static baseline, sDecorViewDelta, shared by every call.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.netopen.common.dsbridge.WebViewActivity;

/**
 * 键盘工具类
 *
 */
public final class KeyboardUtil {
    private static final int REQ_FOCUS_DELAY_TIME = 200;

    private static int sDecorViewDelta = 0;

    private KeyboardUtil() {
    }

    /**
     * 延迟显示键盘
     *
     * @param edit 对应的EditText
     */
    public static void delayShowKeyboard(final EditText edit) {
        if (edit == null) {
            return;
        }
        // Runs after 200 ms on the view's message queue. It focuses the field, shows the keyboard,
        // and moves the caret to the end of any existing text.
        edit.postDelayed(() -> {
            edit.requestFocus();
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, 0);
            String input = edit.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                edit.setSelection(input.length());
            }
        }, REQ_FOCUS_DELAY_TIME);
    }

    /**
     * 获取软键盘不可见区域的高度
     *
     * @param activity Activity
     * @return 软键盘不可见区域的高度
     */
    public static int getDecorViewInvisibleHeight(WebViewActivity activity) {
        final View decorView = activity.getWindow().getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);

        // delta is the gap between the decor view's bottom and the bottom of the visible frame,
        // covering whatever hides the lower part of the window.
        int displayHeight = outRect.bottom;
        int height = decorView.getBottom();
        int delta = Math.abs(height - displayHeight);

        // The 200 delay constant is reused here as a pixel threshold. A delta more than 200 above
        // the baseline is returned as the keyboard height and the baseline is left unchanged; a
        // smaller gap becomes the new baseline and 0 is returned. Example: baseline 120 and delta
        // 900 with the keyboard open give 780.
        if (delta > 0 && delta - sDecorViewDelta > REQ_FOCUS_DELAY_TIME) {
            return delta - sDecorViewDelta;
        }
        sDecorViewDelta = delta;
        return 0;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
        }
    }

    public static void toggleKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput with SHOW_FORCED shows the keyboard if it is hidden and hides it if
            // it is shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
