package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * A dialog asking for a number and one of two options (e.g. hours or days). Confirming hands the
 * chosen option (1 for the first, 2 for the second) and the text to the callback; the dialog
 * closes when the callback accepts them.
 */
public class TwoOptInputDialog {
    private final Dialog dialog;

    private final TextView titleView;

    private final RadioButton firstOption;

    private final RadioButton secondOption;

    private final EditText editBox;

    private Callback callback;

    /**
     * What the dialog reports.
     */
    public interface Callback {
        /**
         * The chosen option and the entered text, or an option of another chooser using this
         * callback; returns whether they are accepted.
         */
        boolean notice(int position, String value);

        /**
         * The dialog was cancelled.
         */
        void cancel();
    }

    private TwoOptInputDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        content.addView(titleView);
        RadioGroup options = new RadioGroup(context);
        options.setOrientation(RadioGroup.HORIZONTAL);
        firstOption = new RadioButton(context);
        firstOption.setId(View.generateViewId());
        secondOption = new RadioButton(context);
        secondOption.setId(View.generateViewId());
        options.addView(firstOption);
        options.addView(secondOption);
        options.check(firstOption.getId());
        content.addView(options);
        editBox = new EditText(context);
        editBox.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(editBox);
        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setId(android.R.id.button2);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
        Button okButton = new Button(context);
        okButton.setId(android.R.id.button1);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> {
            int position = firstOption.isChecked() ? 1 : 2;
            if (callback == null || callback.notice(position, editBox.getText().toString())) {
                dialog.dismiss();
            }
        });
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        content.addView(buttons);
        dialog.setContentView(content);
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public static TwoOptInputDialog build(Context context) {
        return new TwoOptInputDialog(context);
    }

    public TwoOptInputDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TwoOptInputDialog setOptionText(String first, String second) {
        firstOption.setText(first);
        secondOption.setText(second);
        return this;
    }

    /**
     * The hint of the input box and how many characters it takes.
     */
    public TwoOptInputDialog setEditBoxTip(String tip, int maxLength) {
        editBox.setHint(tip);
        editBox.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public TwoOptInputDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TwoOptInputDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        editBox.setText("");
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
