/*
 * A numeric field with a clear button that rejects values outside an inclusive range set by
 * setRange. A rejected edit restores the last accepted text and can show a toast. The superclass
 * constructor runs first, so its watcher is registered before the range watcher added here, and
 * both see every edit. Checking stays off until setRange is called; before that the watcher
 * returns at once.
 */
package com.huawei.netopen.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;

/**
 * 右侧带清空按钮，且可限定输入范围为数字的文本输入框
 *
 */
@SuppressLint("AppCompatCustomView")
public class EditTextWithRangeNumber extends EditTextWithClear {
    private static final String TAG = EditTextWithRangeNumber.class.getName();

    private boolean rangeEnabled;

    private int minValue;

    private int maxValue;

    /**
     * String resource ids for the two toasts; 0 means that toast is never shown.
     */
    private int outOfRangeToastRes;

    private int largerThanEndToastRes;

    /**
     * 用来记录前一次的合法值，当用户输入值小于开始值时会被清空
     */
    private String lastValidText;

    public EditTextWithRangeNumber(Context context) {
        super(context);
        init();
    }

    public EditTextWithRangeNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithRangeNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        lastValidText = "";
        addTextChangedListener(new TextUtil.CommonTextWatcher() {
            // Set while the watcher itself calls setText, so the nested change event is skipped
            // instead of being checked again.
            boolean updatingText;

            @Override
            public void afterTextChanged(Editable editable) {

                if (!rangeEnabled || updatingText) {
                    return;
                }

                /* 如果输入为空，则暂不提示 */
                if (TextUtils.isEmpty(editable)) {
                    // An empty field is accepted and recorded, so later rejections can revert to
                    // empty.
                    lastValidText = editable.toString();
                    return;
                }

                try {
                    int value = Integer.parseInt(editable.toString());
                    // Both bounds are inclusive: with setRange(1, 100), both 1 and 100 are kept.
                    if (value >= minValue && value <= maxValue) {
                        lastValidText = editable.toString();
                        return;
                    }

                    /* 当用户输入小于开始值时，此时需回复到原值，首先消除前一次最小值 */
                    if (value < minValue) {
                        // Below the minimum the restore target becomes empty, so the field is
                        // cleared instead of reverted; for example typing 3 into an empty field
                        // with a minimum of 5.
                        lastValidText = "";
                    }

                    /* 记录修改前光标的位置 */
                    int previousStart = getSelectionStart();
                    int previousEnd = getSelectionEnd();

                    /* 记录回复之前的长度 */
                    int length = lastValidText.length();
                    // The caret moves back one place, clamped to 0..length of the restored text.
                    // With range 1..100, last valid "10" and "105" typed with the caret at 3, the
                    // text reverts to "10" with the caret at 2.
                    updatingText = true;
                    /* 还原为用户上一次输入的值 */
                    setText(lastValidText);

                    /* 恢复修改前光标的位置 */
                    setSelection(Math.max(0, Math.min(previousStart - 1, length)),
                            Math.max(0, Math.min(previousEnd - 1, length)));
                    updatingText = false;

                    /* 显示提示 */
                    if (value > maxValue && largerThanEndToastRes != 0) {
                        // Above the maximum this message is used when set, formatted with
                        // maxValue; otherwise the out-of-range message, formatted with min and
                        // max, is shown.
                        ToastUtil.show(getContext(),
                                getContext().getString(largerThanEndToastRes, maxValue));
                    } else if (outOfRangeToastRes != 0) {
                        ToastUtil.show(getContext(),
                                getContext().getString(outOfRangeToastRes, minValue, maxValue));
                    }
                } catch (NumberFormatException e) {
                    // Text that Integer.parseInt rejects, such as a number beyond the int range,
                    // reverts to the last valid text with the caret at its end.
                    Logger.error(TAG, "NumberFormatException");
                    updatingText = true;
                    setText(lastValidText);
                    setSelection(lastValidText.length());
                    updatingText = false;
                    if (outOfRangeToastRes != 0) {
                        ToastUtil.show(getContext(),
                                getContext().getString(outOfRangeToastRes, minValue, maxValue));
                    }
                }
            }
        });
    }

    public void setAutoShowLargeThanEndToast(int autoShowLargeThanEndToast) {
        largerThanEndToastRes = autoShowLargeThanEndToast;
    }

    public void setAutoShowOutOfRangeToast(int autoShowOutOfRangeToast) {
        outOfRangeToastRes = autoShowOutOfRangeToast;
    }

    /**
     * Enables checking and switches to numeric input, which also passes through the superclass's
     * typeface reset. Text already present is checked only at its next edit.
     */
    public void setRange(int min, int max) {
        rangeEnabled = true;
        minValue = min;
        maxValue = max;
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
