/*
 * Shows a settings row with a title and the chosen value, and on tap opens a single-choice dialog
 * over valueList with valueIndex preselected. Picking an item updates valueIndex, redraws the
 * value text and then notifies the listener. Setting the index or list from code redraws the text
 * but never notifies. The list, index and dialog title are read only when the dialog is built, so
 * they can be set in any order before the first tap.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;

import unnamed.ValueConsumer;

public class SettingItemSelectorView extends LinearLayout {
    private TextView titleView;

    private TextView valueView;

    private String dialogTitle;

    private String[] valueList;

    private int valueIndex;

    private ValueConsumer<Integer> valueIndexChangedListener;

    public SettingItemSelectorView(Context context) {
        this(context, null);
    }

    public SettingItemSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so the layout is inflated once whichever constructor
     * the framework calls.
     */
    public SettingItemSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below search within it.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = findViewById(R.id.title);
        valueView = findViewById(R.id.value);
        setOnClickListener(this::showChoiceDialog);
    }

    private void showChoiceDialog(View view) {
        new AppItemDialog.Builder(getContext()).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int i) {
                // The row is redrawn before the listener runs, so a listener that reads this view
                // already sees the new value.
                setValueIndex(i);
                notifyValueIndexChanged(i);
            }
        })
                .setSingleChoiceItems(valueList, valueIndex)
                .setChoiceAsConfirm(true)
                .setTitle(dialogTitle)
                .setNegative(R.string.cancel)
                .setCancelable(true)
                .build()
                .show();
    }

    private void notifyValueIndexChanged(int index) {
        if (valueIndexChangedListener != null) {
            valueIndexChangedListener.accept(index);
        }
    }

    private void refreshValueText() {
        // An index outside the list clears the text instead of throwing: with three entries,
        // valueIndex 3 or -1 shows an empty value, as does a null list.
        if (valueList == null || valueIndex < 0 || valueIndex >= valueList.length) {
            valueView.setText("");
            return;
        }

        valueView.setText(valueList[valueIndex]);
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setValueIndex(int index) {
        valueIndex = index;
        refreshValueText();
    }

    public void setValueIndexChangedListener(ValueConsumer<Integer> valueIndexChangedListener) {
        this.valueIndexChangedListener = valueIndexChangedListener;
    }

    public void setValueList(String[] valueList) {
        this.valueList = valueList;
        refreshValueText();
    }

}
