/*
 * Builds and shows a dialog with a single text field, anchored near the bottom of the screen. The
 * static show helpers chain Builder setters with confirm and cancel labels and a Callback2, then
 * call create() and show(). create() inflates the input_dialog layout, fills the title, edit
 * field, sub content, buttons and message from the Builder's fields, and hides the views whose
 * values are unset. The overridden show() resizes the window only after the superclass has shown
 * it. Each button click asks the Callback2 whether the dialog may close.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;

import java.util.regex.Pattern;

/**
 * Bottom-aligned dialog with one input field and optional confirm and cancel buttons.
 */
public class InputDialog extends Dialog {

    /**
     * Fraction of the display width the dialog takes, e.g. a 1080 px wide display gives a 972 px
     * wide dialog.
     */
    private static final float widthRatio = 0.9f;

    private static final float verticalMargin = 0.04f;

    /**
     * Private, so instances come only from Builder.create(), which applies the appBasicDialog
     * style.
     */
    private InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows both buttons with the confirm and cancel string resources; cancelable is left false,
     * so the back key and outside touches do not close the dialog and only the buttons can.
     */
    public static void showInputDialog(Context context, String title, String message, String text, Callback2 callback) {
        Builder builder = new Builder(context);
        builder.setTitle(title).setMessage(message).setText(text).setPositiveTextRes(R.string.confirm).setNegativeTextRes(R.string.cancel).setCallback(callback).create().show();
    }

    /**
     * Title and message come from showDialogParameter; pattern is a regex whose matches are
     * stripped from the field as the user types.
     */
    public static void showFilteredInputDialog(Context context, String pattern, ShowDialogParameter showDialogParameter, String text,
        Callback2 callback) {
        Builder builder = new Builder(context);
        builder.setTitle(showDialogParameter.getTitle()).setFilterPattern(pattern).setMessage(showDialogParameter.getMsg()).setText(text)
            .setPositiveTextRes(R.string.confirm).setNegativeTextRes(R.string.cancel).setCallback(callback).create().show();
    }

    /**
     * Same as showInputDialog but with a hint, which appears only while the field is empty and
     * unfocused.
     */
    public static void showInputDialogWithHint(Context context, ShowDialogParameter showDialogParameter, String text, String hint,
        Callback2 callback) {
        Builder builder = new Builder(context);
        builder.setTitle(showDialogParameter.getTitle()).setMessage(showDialogParameter.getMsg()).setText(text).setHint(hint)
            .setPositiveTextRes(R.string.confirm).setNegativeTextRes(R.string.cancel).setCallback(callback).create().show();
    }

    /**
     * Window attributes are changed after super.show(), so they apply to the window that is now
     * shown; height -2 is the value of WRAP_CONTENT, so the dialog is as tall as its content and
     * sits at the bottom with a small vertical margin.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * widthRatio);
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.BOTTOM;
        // 让Dialog稍微高于键盘一点
        layoutParams.verticalMargin = verticalMargin;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Collects dialog settings through chained setters that return this; nothing is built until
     * create(), and each create() call makes a new dialog from the current field values.
     */
    public static class Builder {

        /**
         * Sentinel for inputType meaning the layout's own input type is kept.
         */
        private static final int NO_VALUE = -1;
        private final Context context;

        /**
         * Assigned in create() before the bind methods run; they look up buttons in it, so they
         * must not be called before inflation.
         */
        private View contentView;

        private CharSequence title;

        private CharSequence message;

        /**
         * input alert with text
         */
        private String text;

        /**
         * filter chars by pattern when text change
         */
        private String filterPattern;

        private String positiveText;

        private String negativeText;

        /**
         * Default limit of 32 characters; a value of 0 or less installs no length filter.
         */
        private int maxLength = 32;

        private CharSequence subContent;

        private CharSequence hint = "";

        private int inputType = NO_VALUE;

        private boolean rangeEnabled;

        private int rangeMin;

        private int rangeMax;

        /**
         * Forwarded to the edit field only when setRange has been called.
         */
        private int autoShowOutOfRangeToast;

        /**
         * Defaults to false, so unless setCancelable(true) is used the back key and outside
         * touches leave the dialog open.
         */
        private boolean cancelable;

        /**
         * When null, both buttons close the dialog unconditionally.
         */
        private Callback2 callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The dialog closes only if there is no callback or canDismissNegative returns true.
         */
        private void bindNegativeButton(final InputDialog dialog) {
            Button negativeButton = contentView.findViewById(com.huawei.netopen.module.tools.R.id.negative_btn);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(v -> {
                if (callback == null || callback.canDismissNegative()) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * The text is read at click time, so the callback sees whatever the user typed, after any
         * pattern filtering.
         */
        private void bindPositiveButton(final InputDialog dialog, final EditText editText) {
            Button positiveButton = contentView.findViewById(com.huawei.netopen.module.tools.R.id.positive_btn);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(v -> {
                if (callback == null || callback.canDismissPositive(editText.getText().toString())) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * The watcher is added before setText(text), so the initial text also passes through the
         * pattern filter; setFilters replaces any input filters the layout declared.
         */
        private void setupInputField(final EditTextWithRangeNumber editText) {
            if (inputType != NO_VALUE) {
                editText.setInputType(inputType);
            }

            if (rangeEnabled) {
                editText.setRange(rangeMin, rangeMax);
                editText.setAutoShowOutOfRangeToast(autoShowOutOfRangeToast);
            }

            if (filterPattern != null) {
                // Example with pattern "[^0-9]": typing into "a1b2" leaves "12" and moves the
                // cursor to the end. The setText inside the watcher fires it again, but that pass
                // finds nothing to strip and stops.
                editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The pattern is compiled again on every change. Matches are removed.
                        String _text = editText.getText().toString();
                        Pattern p = Pattern.compile(filterPattern);
                        String temp = p.matcher(_text).replaceAll("");
                        if (!_text.equals(temp)) {
                            editText.setText(temp);
                            editText.setSelection(temp.length());
                        }
                    }
                });
            }
            editText.setText(text);
            // A null or empty hint is shown as an empty string.
            editText.setHint(TextUtils.isEmpty(hint) ? "" : hint);
            // The hint is hidden while the field has focus and restored from the Builder's hint
            // when focus leaves.
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    editText.setHint("");
                } else {
                    editText.setHint(hint);
                }
            });

            // e.g. maxLength 10 caps the field at 10 characters.
            if (maxLength > 0) {
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
            }
        }

        /**
         * Create the custom dialog
         */
        @SuppressWarnings("deprecation")
        public InputDialog create() {
            // setCancelable and setCanceledOnTouchOutside are applied both before and after
            // setContentView, each time with the same cancelable value.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom style
            final InputDialog dialog = new InputDialog(context, R.style.appBasicDialog);

            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            // Inflated without a parent, so the root's XML layout params are ignored; that is why
            // addContentView passes MATCH_PARENT width and WRAP_CONTENT height explicitly.
            contentView = inflater.inflate(R.layout.input_dialog, null);

            dialog.addContentView(contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView titleView = contentView.findViewById(com.huawei.netopen.module.tools.R.id.tv_title);
            titleView.setText(title);
            // A null or empty title removes the title view from the layout.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

            EditTextWithRangeNumber editText = contentView.findViewById(R.id.dialog_edit);

            // 展示dialog时显示键盘
            KeyboardUtil.delayShowKeyboard(editText);

            // Runs after the delayed keyboard request is queued, so the field is fully configured
            // by the time it is focused.
            setupInputField(editText);

            TextView subContentView = contentView.findViewById(R.id.dialog_edit_sub_content);
            // Empty or null sub content hides its view; otherwise the text is set and the view
            // keeps its layout visibility.
            if (TextUtils.isEmpty(subContent)) {
                subContentView.setVisibility(View.GONE);
            } else {
                subContentView.setText(subContent);
            }

            // set the confirm button
            if (positiveText != null) {
                // Binding happens only when a label was set; either button missing also hides
                // line_view, the divider between them.
                bindPositiveButton(dialog, editText);
            } else {
                contentView.findViewById(com.huawei.netopen.module.tools.R.id.positive_btn).setVisibility(View.GONE);
                contentView.findViewById(com.huawei.netopen.module.tools.R.id.line_view).setVisibility(View.GONE);
            }

            // set the cancel button
            if (negativeText != null) {
                bindNegativeButton(dialog);
            } else {
                contentView.findViewById(com.huawei.netopen.module.tools.R.id.negative_btn).setVisibility(View.GONE);
                contentView.findViewById(com.huawei.netopen.module.tools.R.id.line_view).setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                // The message view is shown for any non-null message, including an empty string; a
                // null message leaves the layout's visibility unchanged.
                TextView messageView = contentView.findViewById(com.huawei.netopen.module.tools.R.id.tv_message);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }

            // Makes contentView the dialog's only content, replacing what addContentView added.
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        public Builder setAutoShowOutOfRangeToast(int autoShowOutOfRangeToast) {
            this.autoShowOutOfRangeToast = autoShowOutOfRangeToast;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setFilterPattern(String filterPattern) {
            this.filterPattern = filterPattern;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Set the Dialog message from a string resource
         */
        public Builder setMessageRes(int message) {
            // getText keeps any styling from the resource, since message is a CharSequence.
            this.message = context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        Builder setNegativeTextRes(int negativeTextRes) {
            // Package-private; used by the static helpers with the confirm and cancel resources,
            // casting the CharSequence from getText to String.
            this.negativeText = (String) context.getText(negativeTextRes);
            return this;
        }

        /**
         * Set the negative button text
         */
        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Range checking applies only after this call; setupInputField passes min and max to the
         * edit field.
         */
        public Builder setRange(int min, int max) {
            this.rangeEnabled = true;
            this.rangeMin = min;
            this.rangeMax = max;
            return this;
        }

        Builder setPositiveTextRes(int positiveTextRes) {
            this.positiveText = (String) context.getText(positiveTextRes);
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setSubContent(CharSequence subContent) {
            this.subContent = subContent;
            return this;
        }

        public Builder setTitleRes(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Both methods default to true, so a subclass overrides only the button whose closing it wants
     * to veto.
     */
    public abstract static class Callback2 {

        /**
         * @param text the entered text
         * @return true to close the dialog
         */
        public boolean canDismissPositive(String text) {
            return true;
        }

        /**
         * @return 返回true就关闭对话框，返回false不关
         */
        public boolean canDismissNegative() {
            return true;
        }
    }

}
