/*
 * Base for the app's dialogs, built through the nested abstract Builder, with nested callback
 * classes carrying the reactions to the buttons. Builder.create runs a fixed order: the subclass's
 * initContentView must set both contentView and dialog, then bindViews finds the title, the two
 * buttons and the divider and shows or hides them according to the texts set. Next come the hooks
 * applyContent and initOtherViews, then setListeners wires the buttons, and last cancelable is
 * applied. Most callback classes have onCancel defaults that only log under TAG; the negative
 * button reaches them through notifyCallbacks.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.AnyRes;

import com.huawei.fttr.module.nas.R;

public abstract class NasCommonDialog extends Dialog {
    public static final String TAG = "NasAppCommonDialog";

    /**
     * onCancel is reached from notifyCallbacks when the negative button closes the dialog with no
     * input check set.
     */
    public abstract static class OnCheckChoiceCallback {
        public abstract void onCheckChanged(boolean isChecked);

        public void onCancel() {
            LogUtils.logVerbose(getTag(), "OnCheckChoiceCallback cancel");
        }
    }

    public abstract static class OnChoiceClickCallback {
        public abstract void onChoiceClick(int itemSelected);

        public void onCancel() {
            LogUtils.logVerbose(getTag(), "OnChoiceClickCallback cancel");
        }
    }

    /**
     * The positive button calls onPositiveClick after dismissing; the negative button calls
     * onCancel when no input check is set.
     */
    public abstract static class OnClickResultCallback {
        /**
         * The positive button; callbacks written against onConfirm get it there.
         */
        public void onPositiveClick() {
            onConfirm();
        }

        public void onConfirm() {
            LogUtils.logVerbose(getTag(), "OnClickResultCallback confirm");
        }

        public void onCancel() {
            LogUtils.logVerbose(getTag(), "OnClickResultCallback cancel");
        }
    }

    /**
     * Makes onConfirm mandatory, and the default onPositiveClick forwards to it.
     */
    public abstract static class OnConfirmListener extends OnClickResultCallback {
        @Override
        public abstract void onConfirm();
    }

    /**
     * A two-button dialog whose buttons either go on with the cancelling (onCancel) or put the
     * previous state back (onRestore).
     */
    public abstract static class OnButtonClickListener {
        public void onCancel() {
            LogUtils.logVerbose(getTag(), "OnButtonClickListener cancel");
        }

        public void onRestore() {
            LogUtils.logVerbose(getTag(), "OnButtonClickListener restore");
        }
    }

    public abstract static class OnClickInputResultCallback {
        public abstract void onInputResult(String inputResult);

        public void onCancel() {
            LogUtils.logVerbose(getTag(), "OnClickInputResultCallback cancel");
        }
    }

    /**
     * When set in the builder, it changes the negative button: the dialog closes only if
     * isInputAllowed returns true, and no cancel callbacks run.
     */
    public abstract static class OnInputCheckCallback {
        public abstract boolean validateInput(String inputText);

        public boolean isInputAllowed() {
            return true;
        }
    }

    public NasCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract static class Builder {
        public static final int NO_VALUE = -1;
        public static final float PRESSED_SCALE = 0.95F;
        public static final float PRESSED_ALPHA = 0.02F;
        public Context context;
        public int themeResId;
        public int gravity = 0;
        public boolean cancelable;
        public CharSequence titleText;
        public CharSequence positiveText;
        public CharSequence negativeText;
        /**
         * Zero keeps the text color from the layout; any other value is taken as a color resource
         * id and resolved in bindViews.
         */
        public int positiveColor = 0;
        public int negativeColor = 0;
        public OnClickResultCallback clickResultCallback;
        public OnChoiceClickCallback choiceCallback;
        public OnCheckChoiceCallback checkChoiceCallback;
        public OnClickInputResultCallback inputCallback;
        public OnInputCheckCallback inputCheckCallback;
        public Button negativeButton;
        public Button positiveButton;
        public TextView titleView;
        public View lineView;
        public NasCommonDialog dialog;
        public View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The other constructor leaves themeResId at 0.
         */
        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setCancelable(boolean canceled) {
            this.cancelable = canceled;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.titleText = title;
            return this;
        }

        /**
         * The text is resolved from context right away, so context must be non-null when this is
         * called.
         */
        public Builder setTitleId(@AnyRes int titleId) {
            this.titleText = context.getText(titleId);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveTextId(@AnyRes int positiveTextId) {
            this.positiveText = context.getText(positiveTextId);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeTextId(@AnyRes int negativeTextId) {
            this.negativeText = context.getText(negativeTextId);
            return this;
        }

        /**
         * Stores the resource id only; bindViews turns it into a color.
         */
        public Builder setPositiveColor(@AnyRes int positiveColorId) {
            this.positiveColor = positiveColorId;
            return this;
        }

        public Builder setNegativeColor(@AnyRes int negativeColorId) {
            this.negativeColor = negativeColorId;
            return this;
        }

        public Builder setClickResultCallback(OnClickResultCallback callback) {
            this.clickResultCallback = callback;
            return this;
        }

        /**
         * initContentView must leave contentView and dialog non-null, and contentView must contain
         * the title, button and divider ids that bindViews looks up.
         */
        public NasCommonDialog create() {
            initContentView();
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bindViews();
            applyContent();
            initOtherViews();
            setListeners();
            // Touching outside and the back key both follow cancelable, which defaults to false.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(this.cancelable);
            return dialog;
        }

        /**
         * The divider is hidden when either button has no text, so it shows only with two buttons;
         * with only positive text set, the negative button and divider are GONE and the title
         * shows only if a title was set.
         */
        public final void bindViews() {
            titleView = contentView.findViewById(R.id.tv_title);
            positiveButton = contentView.findViewById(R.id.nas_positive_btn);
            negativeButton = contentView.findViewById(R.id.nas_negative_btn);
            lineView = contentView.findViewById(R.id.line_view);
            if (titleText != null) {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (negativeText != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                if (negativeColor != 0) {
                    // Reads the stored value as a color resource id.
                    negativeButton.setTextColor(context.getResources().getColor(negativeColor));
                }
            } else {
                lineView.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
            }
            if (positiveText != null) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                if (positiveColor != 0) {
                    positiveButton.setTextColor(context.getResources().getColor(positiveColor));
                }
            } else {
                lineView.setVisibility(View.GONE);
                positiveButton.setVisibility(View.GONE);
            }
        }

        public abstract void initContentView();

        public abstract void applyContent();

        public abstract void initOtherViews();

        public void setListeners() {
            // The positive button does not consult inputCheckCallback; only the negative path
            // does.
            negativeButton.setOnClickListener(v -> onNegativeClick(v));
            positiveButton.setOnClickListener(new SimpleClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The dialog is dismissed before the callback runs, so the callback sees it
                    // already closed.
                    dialog.dismiss();
                    if (Builder.this.clickResultCallback != null) {
                        Builder.this.clickResultCallback.onPositiveClick();
                    }
                }
            });
        }

        /**
         * With an input check set, the dialog may close or stay open, but notifyCallbacks never
         * runs; without one, it always closes and then notifies.
         */
        private void onNegativeClick(View v) {
            if (inputCheckCallback != null) {
                if (inputCheckCallback.isInputAllowed()) {
                    dialog.dismiss();
                }
                return;
            }
            dialog.dismiss();
            notifyCallbacks();
        }

        /**
         * Every callback that is set receives onCancel, in this order: result, choice, input,
         * check choice.
         */
        public final void notifyCallbacks() {
            if (clickResultCallback != null) {
                clickResultCallback.onCancel();
            }
            if (choiceCallback != null) {
                choiceCallback.onCancel();
            }
            if (inputCallback != null) {
                inputCallback.onCancel();
            }
            if (checkChoiceCallback != null) {
                checkChoiceCallback.onCancel();
            }
        }
    }

    /**
     * The nested callbacks' default methods log under this tag.
     */
    public static String getTag() {
        return TAG;
    }
}
