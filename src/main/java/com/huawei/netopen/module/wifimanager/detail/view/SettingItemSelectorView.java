/*
 * A settings row with a title and the text of the current choice. Tapping it opens a single-choice
 * dialog built from valueList, with valueIndex preselected. A confirmed pick goes through
 * ValueChoiceCallback into notifyValueIndexChanged and on to the registered listener. The row does
 * not store the picked index itself, so the shown text changes only when the listener's owner
 * calls setValueIndex.
 */
package com.huawei.netopen.module.wifimanager.detail.view;

import androidx.core.util.Consumer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.module.wifimanager.R;

import androidx.annotation.Nullable;

/**
 * 设置项
 */
public class SettingItemSelectorView extends LinearLayout {
    /**
     * Options shown in the dialog; may be null, which updateValueText shows as empty text.
     */
    private String[] valueList;

    /**
     * Starts at 0; an index outside valueList leaves the value text empty rather than failing.
     */
    private int valueIndex;

    private TextView titleView;

    private TextView valueView;

    /**
     * Optional; while it is null, picks from the dialog are dropped.
     */
    private Consumer<Integer> valueIndexChangedListener;

    private String dialogTitle;

    public SettingItemSelectorView(final Context context) {
        this(context, null);
    }

    public SettingItemSelectorView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemSelectorView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SettingItemSelectorView(final Context context,
        final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs after super so the inflated children exist before any setter touches titleView or
        // valueView.
        initView(context);
    }

    private void initView(final Context context) {
        // Attaching to this view makes the layout's title and value children part of this row, so
        // both ids must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = findViewById(R.id.title);
        valueView = findViewById(R.id.value);

        // A new dialog is built on every tap, so it always uses the valueList, valueIndex and
        // dialogTitle set most recently.
        setOnClickListener(v -> new ChoiceDialog.ChoiceBuilder(getContext())
                        .setChoiceClickCallback(new ValueChoiceCallback(SettingItemSelectorView.this))
                        .setItems(valueList, valueIndex)
                        .setConfirmOnSelect(true)
                        .setTitle(dialogTitle)
                        .setNegative(com.huawei.netopen.common.R.string.cancel)
                        .setCancelable(true)
                        .build()
                        .show());
    }

    /**
     * Package-private entry for ValueChoiceCallback; the index is passed on unchanged and is not
     * stored here.
     */
    final void notifyValueIndexChanged(final int valueIndex) {
        if (valueIndexChangedListener != null) {
            valueIndexChangedListener.accept(valueIndex);
        }
    }

    private void updateValueText() {
        // With three values and index 3, the bounds check fails and the text becomes empty.
        if (valueList != null && valueIndex >= 0 && valueIndex < valueList.length) {
            valueView.setText(valueList[valueIndex]);
        } else {
            valueView.setText("");
        }
    }

    public void setDialogTitle(final String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setTitle(final String title) {
        titleView.setText(title);
    }

    /**
     * Only updates the display; it does not call the change listener.
     */
    public void setValueIndex(final int valueIndex) {
        this.valueIndex = valueIndex;
        updateValueText();
    }

    public void setValueIndexChangedListener(final Consumer<Integer> valueIndexChangedListener) {
        this.valueIndexChangedListener = valueIndexChangedListener;
    }

    /**
     * The current index is re-applied to the new list, so shrinking a list from four items to two
     * while the index is 3 blanks the text.
     */
    public void setValueList(final String[] text) {
        valueList = text;
        updateValueText();
    }
}
