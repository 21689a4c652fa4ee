package com.huawei.netopen.homenetwork.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.ui.dialog.TwoOptInputDialog;

/**
 * The choice of how long a guest network stays open: 5 hours, 24 hours, always, or a custom time.
 * The option chosen is handed to the callback by its position (3, 4, 5, 6; 2 stands for a time
 * none of the options names, so none is shown checked).
 */
public class OptionPopup {
    public static final int OPTION_5_HOURS = 3;

    public static final int OPTION_1_DAY = 4;

    public static final int OPTION_UNLIMITED = 5;

    public static final int OPTION_CUSTOM = 6;

    private final Context context;

    private final int checkedPosition;

    private Dialog dialog;

    private TwoOptInputDialog.Callback callback;

    public OptionPopup(Context context, int checkedPosition) {
        this.context = context;
        this.checkedPosition = checkedPosition;
    }

    /**
     * Builds the popup with its options.
     */
    public OptionPopup init() {
        dialog = new Dialog(context);
        RadioGroup options = new RadioGroup(context);
        options.setOrientation(LinearLayout.VERTICAL);
        addOption(options, OPTION_5_HOURS, R.string.visitor_network_5_hours);
        addOption(options, OPTION_1_DAY, R.string.visitor_network_24_hours);
        addOption(options, OPTION_UNLIMITED, R.string.visitor_network_all);
        addOption(options, OPTION_CUSTOM, R.string.custom);
        dialog.setContentView(options);
        return this;
    }

    private void addOption(RadioGroup options, int position, int textId) {
        RadioButton option = new RadioButton(context);
        option.setId(position);
        option.setText(textId);
        option.setChecked(position == checkedPosition);
        option.setOnClickListener(v -> {
            if (callback == null || callback.notice(position, null)) {
                dismiss();
            }
        });
        options.addView(option);
    }

    public OptionPopup setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public OptionPopup setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setCallback(TwoOptInputDialog.Callback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
