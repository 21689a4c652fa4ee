package com.huawei.netopen.common.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.huawei.netopen.common.R;

/**
 * The number wheel of the time pickers. Its text field carries the id np_number_picker_input, so
 * the pickers can set its keyboard action.
 */
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
        tagInput();
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagInput();
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagInput();
    }

    private void tagInput() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                child.setId(R.id.np_number_picker_input);
                return;
            }
        }
    }
}
