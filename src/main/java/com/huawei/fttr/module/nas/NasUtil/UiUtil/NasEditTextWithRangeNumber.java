/*
 * A numeric input with a clear icon that rejects out-of-range values by reverting to the last
 * accepted text. A second text watcher is added after the superclass one, and it stays inactive
 * until setRange turns range checking on. The watcher and lastValidText work together: each
 * accepted edit is stored, and each rejected edit is replaced by the stored text, optionally
 * followed by a toast built from the bounds.
 */
package com.huawei.fttr.module.nas.NasUtil.UiUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.LogUtils;
import unnamed.NasToastUtil;

/**
 * 范围内数字EditText控件
 */
@SuppressLint("AppCompatCustomView")
public class NasEditTextWithRangeNumber extends NasEditTextWithClear {
    public static final String CLASS_NAME = NasEditTextWithRangeNumber.class.getName();

    /**
     * False until setRange is called, so a freshly built field accepts any text.
     */
    public boolean rangeEnabled;
    public int minValue;
    public int maxValue;
    public int outOfRangeToastResId;
    /**
     * Text restored when an edit goes out of range; the empty string is accepted, so it starts as
     * "".
     */
    public String lastValidText = "";

    public NasEditTextWithRangeNumber(Context context) {
        super(context);
        // This initView is this class's own and not an override, because the superclass one is
        // private; both watchers end up registered.
        initView();
    }

    public NasEditTextWithRangeNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NasEditTextWithRangeNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public static String getClassName() {
        return CLASS_NAME;
    }

    public static int getMinValue(NasEditTextWithRangeNumber editText) {
        return editText.minValue;
    }

    public static int getMaxValue(NasEditTextWithRangeNumber editText) {
        return editText.maxValue;
    }

    public static String getLastValidText(NasEditTextWithRangeNumber editText) {
        return editText.lastValidText;
    }

    public static int getOutOfRangeToastResId(NasEditTextWithRangeNumber editText) {
        return editText.outOfRangeToastResId;
    }

    public static String setLastValidText(NasEditTextWithRangeNumber editText, String lastValidStr) {
        editText.lastValidText = lastValidStr;
        return editText.lastValidText;
    }

    public static boolean isRangeEnabled(NasEditTextWithRangeNumber editText) {
        return editText.rangeEnabled;
    }

    public final void initView() {
        addTextChangedListener(new ViewHelper.EmptyTextWatcher() {
            // setText below re-enters afterTextChanged, and this flag makes that nested call skip
            // the range check.
            private boolean isUpdating;

            @Override
            public void afterTextChanged(final Editable editable) {
                if (isRangeEnabled(NasEditTextWithRangeNumber.this) && !isUpdating) {
                    // An empty field is always accepted, so a user can delete everything before
                    // typing a new number.
                    if (TextUtils.isEmpty(editable)) {
                        setLastValidText(NasEditTextWithRangeNumber.this, editable.toString());
                        return;
                    }

                    try {
                        // If min is greater than max, every non-empty number falls outside and is
                        // rejected.
                        int tempValue = Integer.parseInt(editable.toString());
                        if (tempValue < getMinValue(NasEditTextWithRangeNumber.this)
                                || tempValue > getMaxValue(NasEditTextWithRangeNumber.this)) {
                            // Save the cursor selection range before modification, and adjust the
                            // range after modification to ensure that the cursor does not change
                            // position as the number changes
                            int start = getSelectionStart();
                            int end = getSelectionEnd();
                            int lastValidTextLength = getLastValidText(NasEditTextWithRangeNumber.this).length();

                            isUpdating = true;
                            // For example, with range 1..99 and last valid text "12", typing 5 at
                            // the end gives "125" with the cursor at 3. The text becomes "12" and
                            // the cursor goes to min(3-1, 2) = 2.
                            setText(getLastValidText(NasEditTextWithRangeNumber.this));
                            setSelection(
                                    Math.max(0, Math.min(start - 1, lastValidTextLength)),
                                    Math.max(0, Math.min(end - 1, lastValidTextLength)));
                            isUpdating = false;

                            if (getOutOfRangeToastResId(NasEditTextWithRangeNumber.this) != 0) {
                                // The string resource is formatted with min and max as its two
                                // arguments.
                                NasToastUtil.showToast(getContext().getString(getOutOfRangeToastResId(NasEditTextWithRangeNumber.this),
                                        getMinValue(NasEditTextWithRangeNumber.this), getMaxValue(NasEditTextWithRangeNumber.this)));
                            }
                            return;
                        }
                        // 如果在范围内，更新上次有效的文本
                        setLastValidText(NasEditTextWithRangeNumber.this, editable.toString());
                    } catch (NumberFormatException e) {
                        // Reached for digits too large for an int, for example "99999999999". The
                        // text stays as typed and lastValidText is not updated.
                        LogUtils.error(getClassName(), "NumberFormatException");
                    }
                }
            }
        });
    }

    /**
     * Set the range to restrict input
     * @param min min range number
     * @param max the max range number
     */
    public void setRange(int min, int max) {
        this.rangeEnabled = true;
        this.minValue = min;
        this.maxValue = max;
        // Restricts the keyboard to digits; through the superclass override this also resets the
        // typeface.
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Set the toast resId
     * @param resId the resId of toast
     */
    public void setAutoShowOutOfRangeToast(int resId) {
        this.outOfRangeToastResId = resId;
    }

}
