package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;

import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import unnamed.StringListAdapter;

/**
 * Dialog with an input box
 */
public final class InputDialog extends AppMessageDialog {
    /**
     * Constructor
     @param context Context
     @param theme Theme resource id
     */
    protected InputDialog(Context context, int theme) {
        // Instances are created by InputDialogBuilder.initRootView.
        super(context, theme);
    }

    /**
     * Shows the dialog and pops up the keyboard
     */
    @Override
    public void show() {
        super.show();
        // The keyboard is requested after super.show() so the edit box is already attached to a
        // shown window.
        KeyboardUtil.delayShowKeyboard(findViewById(R.id.dialog_edit));
    }

    /**
     * Input box validator
     */
    public interface InputValidator {
        /**
         * Validation method
         @param text Input characters
         @return Description text shown under the input box
         */
        SubContentText validate(CharSequence text);
    }

    /**
     * Input box listener
     */
    public interface InputConfirmListener {
        /**
         * Method for confirming entry
         @param resultText Text of the selected pop-up option
         */
        void onConfirm(String resultText);
    }

    /**
     * Description title and text shown under the input box
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    public static class SubContentText {
        /**
         * Input box description title text
         */
        private String title;

        /**
         * Input box description text
         */
        private String text;

        @Override
        public String toString() {
            // The labels printed here differ from the field names title and text.
            return "AppInputDialog.SubContentText(subContentTitle=" + getTitle() + ", subContentText=" + getText()
                    + ")";
        }
    }

    /**
     * Input box builder
     */
    public static class InputDialogBuilder extends Builder {
        /**
         * Default empty text
         */
        private static final String DEFAULT_TEXT = "";

        /**
         * Value meaning not set
         */
        private static final int DEFAULT_VALUE = -1;

        /**
         * Dialog width relative to the screen width
         */
        private static final float DIALOG_WIDTH_RATIO = 0.9f;

        /**
         * Vertical margin of the dialog window
         */
        private static final float VERTICAL_MARGIN = 0.04f;

        /**
         * input box
         */
        protected EditTextWithRangeNumber editText;
        /**
         * -1 keeps the input type declared in the layout.
         */
        private int inputType = DEFAULT_VALUE;
        /**
         * Regex of the characters removed from the input
         */
        private String filterRegex;
        /**
         * Listener notified when the input is confirmed
         */
        private InputConfirmListener confirmListener;
        /**
         * Special verification
         */
        private InputValidator validator;
        /**
         * Description text view under the input box
         */
        private TextView subContentView;
        /**
         * Instruction text view under the input box
         */
        private TextView instructView;
        /**
         *Input box prompt property
         */
        private CharSequence hintText;
        /**
         * Input box description text
         */
        private CharSequence subContentText;

        /**
         * Input box description explanatory text
         */
        private CharSequence instructText;
        /**
         * Whether to mark with asterisks
         */
        private boolean requiredMark;
        /**
         * Maximum input length
         */
        private int maxLength;

        /**
         * Container for the extra layout
         */
        private LinearLayout containerLayout;
        /**
         * Extra layout inflated into the container
         */
        private int layoutResId;
        /**
         * Text view showing the selected pop-up option
         */
        private TextView lastTextView;
        /**
         * Whether an input range is set
         */
        private boolean rangeEnabled;
        /**
         * Minimum number in the input range
         */
        private int rangeMin;
        /**
         * Maximum number in the input range
         */
        private int rangeMax;
        /**
         * Arrays of input box pop-up options
         */
        private String[] popupItems;
        /**
         * Description texts of the pop-up options
         */
        private String[] popupSubContents;
        /**
         * Range maximums of the pop-up options
         */
        private int[] popupValues;
        /**
         * Clickable layout that opens the pop-up
         */
        private LinearLayout hotSelectLayout;
        /**
         * Icon of the pop-up trigger
         */
        private ImageView lastImageView;
        /**
         * Out-of-range toast setting passed to the input box
         */
        private int autoShowOutOfRangeToast;
        /**
         * Larger-than-end toast setting passed to the input box
         */
        private int autoShowLargeThanEndToast;
        /**
         * Text of the selected pop-up option
         */
        private String lastText;
        /**
         * Text of the input box
         */
        private String inputText;
        /**
         * Icon resource of the pop-up trigger
         */
        private int imageResId;
        /**
         * Index of the selected pop-up option
         */
        private int selectedIndex = DEFAULT_VALUE;

        /**
         * Construction method
         @param context Context
         */
        public InputDialogBuilder(Context context) {
            super(context);
        }

        /**
         * Construction method
         @param context Context
         @param theme theme
         */
        public InputDialogBuilder(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Set filtering parameters
         @param filterRegex Regex of the characters to remove
         @return Input Box Construction
         */
        public InputDialogBuilder setFilterRegex(String filterRegex) {
            this.filterRegex = filterRegex;
            return this;
        }

        /**
         * Setting the input prompt prompt
         @param input Prompt information
         @return Input Box Construction
         */
        public InputDialogBuilder setHintText(CharSequence input) {
            this.hintText = input;
            return this;
        }

        /**
         * Sets the input type of the input box
         @param inputType Input type
         @return Input Box Construction
         */
        public InputDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /**
         * Set confirm and listen
         @param confirmListener Listeners
         @return Input Box Construction
         */
        public InputDialogBuilder setConfirmListener(InputConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Sets the maximum input length
         @param input Maximum length
         @return Input Box Construction
         */
        public InputDialogBuilder setMaxLength(int input) {
            this.maxLength = input;
            return this;
        }

        /**
         * Setting Option Box Flags
         @param requiredMark Whether to mark with an asterisk
         @return Input Box Construction
         */
        public InputDialogBuilder setRequiredMark(boolean requiredMark) {
            this.requiredMark = requiredMark;
            return this;
        }

        /**
         * Setup-input ranges
         @param start Start value
         @param end termination value
         @return Input Box Construction
         */
        public InputDialogBuilder setRange(int start, int end) {
            this.rangeEnabled = true;
            this.rangeMin = start;
            this.rangeMax = end;

            return this;
        }

        /**
         * Set the pop-up window list
         @param popupItems List of left end options for the pop-up window
         @return Input Box Construction
         */
        public InputDialogBuilder setPopupItems(String[] popupItems) {
            this.popupItems = popupItems;
            return this;
        }

        /**
         * Set the lower case text of the input box
         @param text Descriptive text
         @return Input Box Construction
         */
        public InputDialogBuilder setSubContentText(CharSequence text) {
            this.subContentText = text;
            return this;
        }

        /**
         * Set the lower-case description explanatory text of the input box
         @param text Descriptive text
         @return Input Box Construction
         */
        public InputDialogBuilder setInstructText(CharSequence text) {
            this.instructText = text;
            return this;
        }

        /**
         * Setting up input box validators
         @param inputValidator Validator input
         @return Input Box Construction
         */
        public InputDialogBuilder setValidator(InputValidator inputValidator) {
            this.validator = inputValidator;
            return this;
        }

        /**
         * Sets the description texts of the pop-up options
         @param popupSubContents Description texts of the pop-up options
         @return Input Box Construction
         */
        public InputDialogBuilder setPopupSubContents(String[] popupSubContents) {
            this.popupSubContents = popupSubContents;
            return this;
        }

        /**
         * Initialize the custom view method
         */
        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            // Input box
            this.editText = mRootView.findViewById(R.id.dialog_edit);
            // The watcher is added only when there is something to filter or validate. Because it
            // is attached before setText below, the initial text also passes through the filter.
            // At that point the sub-content views are not found yet, so updateSubContent returns
            // early.
            if (this.filterRegex != null || this.validator != null) {
                this.editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        onInputTextChanged(s);
                    }
                });
            }
            // The filters are installed before the initial text is set. TextView.setText runs them
            // too, so an initial text longer than maxLength is cut to maxLength.
            applyLengthFilter();
            this.editText.setText(TextUtils.isEmpty(this.inputText) ? DEFAULT_TEXT : this.inputText);
            this.editText.setHint(TextUtils.isEmpty(this.hintText) ? DEFAULT_TEXT : this.hintText);
            if (this.inputType != -1) {
                this.editText.setInputType(this.inputType);
            }
            // The toast settings reach the edit box only when setRange was called.
            if (this.rangeEnabled) {
                this.editText.setAutoShowOutOfRangeToast(autoShowOutOfRangeToast);
                this.editText.setAutoShowLargeThanEndToast(autoShowLargeThanEndToast);
            }
            // Text explained under the input box
            this.subContentView = mRootView.findViewById(R.id.dialog_edit_sub_content);
            this.instructView = mRootView.findViewById(R.id.dialog_edit_sub_content_instruct);
            if (!TextUtils.isEmpty(this.instructText)) {
                this.instructView.setVisibility(View.VISIBLE);
                this.instructView.setText(this.instructText);
            }
            this.lastTextView = mRootView.findViewById(R.id.last_text_off);
            this.lastImageView = mRootView.findViewById(R.id.last_img_more);
            this.hotSelectLayout = mRootView.findViewById(R.id.ll_hot_select);
            // With imageResId 0 the icon is hidden and the trigger layout gets no click listener,
            // so the pop-up can never open.
            if (this.imageResId != 0) {
                this.lastImageView.setVisibility(View.VISIBLE);
                this.lastImageView.setImageResource(this.imageResId);
                this.hotSelectLayout
                        .setOnClickListener(view -> {
                            if (this.popupItems != null) {
                                showPopupMenu(view);
                            }
                        });
            } else {
                this.lastImageView.setVisibility(View.GONE);
            }
            // A preset index fills lastText, subContentText and rangeMax. This must happen before
            // refreshSubViews shows them.
            if (this.selectedIndex >= 0) {
                updateSelectedValues();
            }
            refreshSubViews();
            this.containerLayout = mRootView.findViewById(R.id.dialog_edit_container);
            if (this.layoutResId != 0) {
                // The extra layout is attached to the container, which is found on every build.
                LayoutInflater.from(mContext).inflate(layoutResId, this.containerLayout);
            }
        }

        /**
         * Initialize the root view, binding the view
         */
        @Override
        protected void initRootView() {
            super.initRootView();
            // super.initRootView() runs first, then the root view and dialog are replaced with the
            // input variants.
            this.mRootView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog, null);
            this.mAppDialog = new InputDialog(mContext, mThemeResId);
        }

        /**
         * Sets the callback that checks the input on confirm
         @param mOnClickInputCheckCallback Input check callback
         @return Input Box Construction
         */
        public InputDialogBuilder setOnClickInputCheckCallback(
                AppCommonDialog.OnClickInputCheckCallback mOnClickInputCheckCallback) {
            this.mOnClickInputCheckCallback = mOnClickInputCheckCallback;
            return this;
        }

        /**
         * Sets the callback that receives the input on confirm
         @param mOnClickInputResultCallback Input result callback
         @return Input Box Construction
         */
        public InputDialogBuilder setOnClickInputResultCallback(
                AppCommonDialog.OnClickInputResultCallback mOnClickInputResultCallback) {
            this.mOnClickInputResultCallback = mOnClickInputResultCallback;
            return this;
        }

        /**
         * Sets the out-of-range toast setting of the input box
         @param input Out-of-range toast setting
         @return Input Box Construction
         */
        public InputDialogBuilder setAutoShowOutOfRangeToast(int input) {
            this.autoShowOutOfRangeToast = input;
            return this;
        }

        /**
         * Sets the index of the selected pop-up option
         @param mSelectedIndex Index of the selected option
         @return Input Box Construction
         */
        public InputDialogBuilder setSelectedIndex(int mSelectedIndex) {
            this.selectedIndex = mSelectedIndex;
            return this;
        }

        /**
         * Sets the extra layout inflated under the input box
         @param layoutResId Layout resource id
         @return Input Box Construction
         */
        public InputDialogBuilder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Sets the larger-than-end toast setting of the input box
         @param input Larger-than-end toast setting
         @return Input Box Construction
         */
        public InputDialogBuilder setAutoShowLargeThanEndToast(int input) {
            this.autoShowLargeThanEndToast = input;
            return this;
        }

        /**
         * Set up the input box icon
         @param imageResId Icon resource id
         @return Input Box Construction
         */
        public InputDialogBuilder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        /**
         * Sets the text of the selected pop-up option
         @param lastText Option text
         @return Input Box Construction
         */
        public InputDialogBuilder setLastText(String lastText) {
            this.lastText = lastText;
            return this;
        }

        /**
         * Sets the initial text of the input box
         @param inputText Input text
         @return Input Box Construction
         */
        public InputDialogBuilder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        /**
         * Sets the range maximums of the pop-up options
         @param popupValues Range maximum of each option
         @return Input Box Construction
         */
        public InputDialogBuilder setPopupValues(int[] popupValues) {
            this.popupValues = popupValues;
            return this;
        }

        private void setPopupItemClickListener(ListPopupWindow listPopupWindow) {
            // Order matters here. The input is cleared before the new option's range maximum is
            // applied, then the views are refreshed so the edit box gets the new range.
            listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                // Clear the input box when an option is selected
                this.editText.setText(DEFAULT_TEXT);
                // index
                this.selectedIndex = position;
                // Operate on drop-down box values
                updateSelectedValues();
                // Refresh user input box
                refreshSubViews();
                // Close the pop-up window
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            });
        }

        /**
         * A new pop-up is built on each open. It is modal, so a touch outside closes it rather
         * than reaching the dialog.
         */
        private void showPopupMenu(View view) {
            // Display using the ListPopupWindow method
            final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);

            // Set the drop-down box adapter
            StringListAdapter adapter = new StringListAdapter(this.popupItems, mContext);
            listPopupWindow.setBackgroundDrawable(mContext.getDrawable(R.drawable.bg_main_card));
            listPopupWindow.setAdapter(adapter);
            // Setting the Size of the Display Box
            listPopupWindow
                    .setWidth((int) mContext.getResources().getDimension(R.dimen.speed_limit_pop_width));
            // Shift the pop-up to the left
            listPopupWindow.setHorizontalOffset(-(int) mContext.getResources().getDimension(R.dimen.
                    speed_limit_pop_right_space));
            listPopupWindow.setAnchorView(view);
            listPopupWindow.setModal(true);
            // The pop-up does not need the keyboard
            listPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
            setPopupItemClickListener(listPopupWindow);

            listPopupWindow.show();
        }

        private void applyLengthFilter() {
            // A maxLength of zero or less installs no filter and leaves the length unlimited.
            if (this.maxLength > 0) {
                this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // The toast fires when text is added while the box is already at the
                        // limit. For example, with maxLength 10 and 10 characters present, typing
                        // one more shows the toast and the parent filter drops the character.
                        if (source.length() > 0 && dest.length() >= maxLength) {
                            ToastUtil.show(mContext, mContext.getResources()
                                    .getString(R.string.input_exceeds_limit, String.valueOf(maxLength)));
                        }
                        return super.filter(source, start, end, dest, dstart, dend);
                    }
                }});
            }
        }

        private void updateSubContent(CharSequence s) {
            // Nothing happens without a validator, or before initCustomizeView has found both
            // views.
            if (this.validator == null || this.subContentView == null || this.instructView == null) {
                return;
            }
            SubContentText subContent = this.validator.validate(s);
            // A non-empty title replaces the description and hides the instruction. Otherwise the
            // description is restored, with a red asterisk when required, and the validator's text
            // is shown as the instruction.
            if (!StringUtils.isEmpty(subContent.getTitle())) {
                this.subContentView.setText(subContent.getTitle());
                this.instructView.setVisibility(View.GONE);
            } else {
                this.subContentView.setText(this.requiredMark
                        ? Html.fromHtml("<font color='#E84026'>*</font> " + this.subContentText)
                        : this.subContentText);
                this.instructView.setVisibility(View.VISIBLE);
                this.instructView.setText(subContent.getText());
            }
        }

        /**
         * The validator sees the text before filtering. Calling setText with the filtered result
         * fires the watcher again; that second pass has nothing left to remove, so it stops. For
         * example, filterRegex "[^0-9]" turns "12a3 " into "123" and moves the cursor to position
         * 3.
         */
        private void onInputTextChanged(CharSequence s) {
            updateSubContent(s);
            if (this.filterRegex != null) {
                String originInput = this.editText.getText().toString();
                String result = Pattern.compile(this.filterRegex).matcher(originInput).replaceAll("");
                if (!originInput.equals(result)) {
                    this.editText.setText(result);
                    this.editText.setSelection(result.length());
                }
            }
        }

        private void updateSelectedValues() {
            // Each array is read only if it is long enough for the index. A shorter array leaves
            // the previous value in place.
            if (this.popupItems != null && this.popupItems.length > this.selectedIndex) {
                this.lastText = this.popupItems[this.selectedIndex];
            }
            if (this.popupSubContents != null && this.popupSubContents.length > this.selectedIndex) {
                this.subContentText = this.popupSubContents[this.selectedIndex];
            }
            if (this.popupValues != null && this.popupValues.length > this.selectedIndex) {
                // The option's value replaces only the range maximum. The minimum set by setRange
                // is kept.
                this.rangeMax = this.popupValues[this.selectedIndex];
            }
        }

        private void refreshSubViews() {
            if (TextUtils.isEmpty(this.lastText)) {
                this.lastTextView.setVisibility(View.GONE);
            } else {
                this.lastTextView.setVisibility(View.VISIBLE);
                this.lastTextView.setText(this.lastText);
            }
            if (TextUtils.isEmpty(this.subContentText)) {
                this.subContentView.setVisibility(View.GONE);
            } else {
                this.subContentView.setVisibility(View.VISIBLE);

                this.subContentView.setText(this.requiredMark
                        ? Html.fromHtml("<font color='#E84026'>*</font> " + this.subContentText)
                        : this.subContentText);
            }
            if (this.rangeEnabled) {
                // The range is pushed on every refresh, so choosing another option updates the
                // maximum.
                this.editText.setRange(this.rangeMin, this.rangeMax);
            }
        }

        /**
         * Sets the size and position of the dialog window
         */
        @Override
        protected void setDialogAttributes() {
            Window window = mAppDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, a 1080px-wide screen gives a 972px dialog, placed at the bottom with a
            // gap of 4% of the screen height.
            params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels *
                    DIALOG_WIDTH_RATIO);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.verticalMargin = VERTICAL_MARGIN;
            params.gravity = Gravity.BOTTOM;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(params);
        }

        /**
         * Handles the confirm button
         */
        @Override
        protected void setListener() {
            super.setListener();
            // With a check callback, the dialog closes only when the check returns true, and
            // confirmListener receives the selected option text rather than the input. Without a
            // check callback, the dialog closes only for non-blank input, but the result callback
            // is called either way, even for blank input.
            this.btnConfirm.setOnClickListener(view -> {
                if (this.editText != null) {
                    this.inputText = this.editText.getText().toString();
                    if (this.mOnClickInputCheckCallback != null) {
                        // The dialog closes only when the check passes
                        if (this.mOnClickInputCheckCallback.confirm(this.inputText)) {
                            // Notify the listener with the selected option text
                            if (this.confirmListener != null) {
                                this.confirmListener.onConfirm(this.lastTextView.getText().toString());
                            }
                            mAppDialog.dismiss();
                        }
                    } else {
                        // Close when the input is not blank
                        if (!StringUtils.isBlank(this.inputText)) {
                            mAppDialog.dismiss();
                        }
                        if (this.mOnClickInputResultCallback != null) {
                            // Return to successful callback
                            this.mOnClickInputResultCallback.confirm(this.inputText);
                        }
                    }
                }
            });
        }
    }
}
