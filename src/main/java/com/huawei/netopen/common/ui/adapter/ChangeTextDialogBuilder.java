/*
 * Bottom dialog builder for editing one line of text. The setters store options in fields with
 * confirm/cancel labels preset, and build reads them all at once, so every setter must be called
 * before build. build inflates the edit view, fills text and hint, installs one input filter,
 * shows the keyboard after a delay, adds an optional text watcher and attaches a confirm listener
 * that does not close the dialog. The commit callback gets the dialog and the text, trimmed unless
 * trimming was turned off, and is responsible for dismissing the dialog.
 */
package com.huawei.netopen.common.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;

import java.util.function.BiConsumer;

/**
 * 更改文本内容的通用Builder
 *
 */
public class ChangeTextDialogBuilder extends CustomViewDialog.Builder {
    /**
     * Replaces the default space filter when set.
     */
    InputFilter mInputFilter;

    /**
     * Gets the dialog and the committed text; the dialog stays open until the callback dismisses
     * it.
     */
    BiConsumer<CustomViewDialog, String> commitCallback;

    /**
     * Takes priority over textChangeFullParamCallback when both are set.
     */
    BiConsumer<EditText, String> textChangeCallback;

    BiConsumer<EditText, Object[]> textChangeFullParamCallback;

    String defText;

    String hint;

    /**
     * Defaults to true, so commits are trimmed unless setNeedTrim(false) is called.
     */
    boolean isNeedTrim = true;

    public ChangeTextDialogBuilder(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setTitleGravity(Gravity.START);
        setPositiveText(R.string.confirm);
        setNegativeText(R.string.cancel);
        // Tapping outside or pressing back does not close the dialog.
        setCancelable(false);
    }

    private InputFilter getFilter() {
        // Returning "" rejects an insertion that is exactly one space; returning null keeps other
        // input, so a pasted "a b" passes unchanged.
        return (source, start, end, dest, dstart, dend) -> {
            if (" ".equals(source)) {
                return "";
            }
            return null;
        };
    }

    @SuppressLint("InflateParams")
    @Override
    public CustomViewDialog build() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_change_name, null);
        EditTextWithClear et_name = view.findViewById(R.id.et_name);
        et_name.setText(defText);
        et_name.setHint(hint);
        // Only one filter is installed: a custom filter fully replaces the space filter, so spaces
        // are allowed unless the custom filter blocks them.
        et_name.setFilters(mInputFilter == null ? new InputFilter[] {getFilter()} : new InputFilter[] {mInputFilter});
        KeyboardUtil.delayShowKeyboard(et_name);

        if (textChangeCallback != null || textChangeFullParamCallback != null) {
            et_name.addTextChangedListener(new TextUtil.CommonTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only one callback runs per change; the full-parameter one gets the inner
                    // EditText and [text, start, before, count].
                    if (textChangeCallback != null) {
                        textChangeCallback.accept(et_name, s.toString());
                    } else {
                        textChangeFullParamCallback.accept(et_name.getMyEditText(),
                                new Object[] {s.toString(), start, before, count});
                    }
                }
            });
        }
        // The custom view must be set before super.build, which builds the dialog from it.
        setCustomView(view);

        if (commitCallback != null) {
            setPositiveClickWithoutDismissDialogListener(
                    dialog -> commitCallback.accept(dialog, isNeedTrim ? et_name.getText().toString().trim() : et_name.getText().toString()));
        }
        return super.build();
    }

    @Override
    public ChangeTextDialogBuilder setTitle(int title) {
        super.setTitle(title);
        return this;
    }

    public ChangeTextDialogBuilder setCommitCallback(BiConsumer<CustomViewDialog, String> commitCallback) {
        this.commitCallback = commitCallback;
        return this;
    }

    public ChangeTextDialogBuilder setTextChangeCallback(BiConsumer<EditText, String> textChangeCallback) {
        this.textChangeCallback = textChangeCallback;
        return this;
    }

    public ChangeTextDialogBuilder setTextChangeFullParamCallback(BiConsumer<EditText, Object[]> textChangeFullParamCallback) {
        this.textChangeFullParamCallback = textChangeFullParamCallback;
        return this;
    }

    public ChangeTextDialogBuilder setDefText(String defText) {
        this.defText = defText;
        return this;
    }

    public ChangeTextDialogBuilder setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * A null filter restores the default space filter at build time.
     */
    public ChangeTextDialogBuilder setFilter(InputFilter filter) {
        this.mInputFilter = filter;
        return this;
    }

    public ChangeTextDialogBuilder setNeedTrim(boolean isNeedTrim) {
        this.isNeedTrim = isNeedTrim;
        return this;
    }
}
