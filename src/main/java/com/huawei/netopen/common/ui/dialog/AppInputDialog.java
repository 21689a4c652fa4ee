/*
 * Builds a bottom-anchored dialog with one text field and confirm handling. The Builder collects
 * settings through chained setters into its fields. initRootView swaps in the input layout and
 * creates the AppInputDialog. initCustomizeView then reads those fields and applies them to views
 * found in that layout, so it depends on initRootView having set mRootView first. setListener
 * routes the confirm tap through an optional check callback or result callback, and show() raises
 * the keyboard for the same edit field once the dialog is up.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;

import java.util.regex.Pattern;

/**
 * 对话框Dialog.主要应用于需要用户输入信息的场景
 */
public final class AppInputDialog extends AppMessageDialog {
    protected AppInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The edit field is looked up and the keyboard requested only after super.show() has put
        // the dialog on screen.
        super.show();
        EditText editText = findViewById(R.id.dialog_edit);
        KeyboardUtil.delayShowKeyboard(editText);
    }

    /**
     * AppInputDialog Builder
     */
    public static class Builder extends AppMessageDialog.Builder {
        private static final float DIALOG_BOTTOM_MARGIN_PERCENT = 0.04f;

        private static final float INPUT_DIALOG_WIDTH_PERCENT = 0.9f;

        private static final String STR_NULL = "";

        protected EditTextWithRangeNumber mInputText;

        private int mEndDecorViewResId;

        private String mEditText;

        private CharSequence mHintText;

        /**
         * -1 means no input type was set, so the layout's own input type is left in place.
         */
        private int mInitValue = -1;

        private CharSequence mSubContentText;

        private boolean isNumberRangeSet;

        private int mStart;

        private int mEnd;

        /**
         * Maximum text length; 0 or below adds no length filter.
         */
        private int mEditLen;

        private int mOutOfRangeTipsId;

        private LinearLayout mLlEditContainer;

        private TextView lastTextView;

        private String lastText;

        private String mFilter;

        private TextView mTvSubContent;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * add Callback method
         *
         * @param onClickInputCheckCallback OnClickInputCheckCallback
         * @return Builder
         */
        public AppInputDialog.Builder addOnInputCheckClickCallback(
                AppCommonDialog.OnClickInputCheckCallback onClickInputCheckCallback) {
            mOnClickInputCheckCallback = onClickInputCheckCallback;
            return this;
        }

        public AppInputDialog.Builder addOnInputClickCallback(AppCommonDialog.OnClickInputResultCallback onClickInputResultCallback) {
            this.mOnClickInputResultCallback = onClickInputResultCallback;
            return this;
        }

        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            mInputText = mRootView.findViewById(R.id.dialog_edit);
            // mFilter is a regular expression. Every match is removed while the user types; null
            // leaves input unfiltered.
            if (mFilter != null) {
                mInputText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Setting the cleaned text below fires this watcher again; on that pass
                        // nothing matches, so the two strings are equal and the recursion stops.
                        // Example: with filter "[^0-9]", typing "a" after "12" gives "12a", which
                        // is cut back to "12", and the cursor moves to the end.
                        String text = mInputText.getText().toString();
                        String compile = Pattern.compile(mFilter).matcher(text).replaceAll("");
                        if (!text.equals(compile)) {
                            mInputText.setText(compile);
                            mInputText.setSelection(compile.length());
                        }
                    }
                });
            }
            if (mEditLen > 0) {
                // setFilters replaces any filters already on the view with this single length
                // filter.
                mInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEditLen) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The toast appears only when text is added while the field is already
                        // full. For example, with mEditLen 10 and 10 characters present, typing
                        // one more shows the toast, and the length filter then drops the
                        // character. A paste that only partly exceeds the limit is cut short
                        // without a toast.
                        if (source.length() > 0 && dest.length() >= mEditLen) {
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.input_exceeds_limit, String.valueOf(mEditLen)));
                        }
                        return super.filter(source, start, end, dest, dstart, dend);
                    }
                }});
            }
            // This runs after the watcher and filter are attached, so the initial value also
            // passes through them.
            mInputText.setText(TextUtils.isEmpty(mEditText) ? STR_NULL : mEditText);
            mInputText.setHint(TextUtils.isEmpty(mHintText) ? STR_NULL : mHintText);
            if (mInitValue != -1) {
                mInputText.setInputType(mInitValue);
            }
            // Range and out-of-range tip are applied only when setNumberRange was called; the tip
            // id is passed on as given, even 0.
            if (isNumberRangeSet) {
                mInputText.setRange(mStart, mEnd);
                mInputText.setAutoShowOutOfRangeToast(mOutOfRangeTipsId);
            }

            mTvSubContent = mRootView.findViewById(R.id.dialog_edit_sub_content);
            // Empty or null text hides the row with GONE, so it takes no space.
            if (TextUtils.isEmpty(mSubContentText)) {
                mTvSubContent.setVisibility(View.GONE);
            } else {
                mTvSubContent.setText(mSubContentText);
            }
            lastTextView = mRootView.findViewById(R.id.last_text_off);
            if (TextUtils.isEmpty(lastText)) {
                lastTextView.setVisibility(View.GONE);
            } else {
                lastTextView.setText(lastText);
            }

            mLlEditContainer = mRootView.findViewById(R.id.dialog_edit_container);
            if (mEndDecorViewResId != 0) {
                // Because the decor layout is inflated into the container, it is appended after
                // the views already there; resId 0 means no decor view.
                LayoutInflater.from(mContext).inflate(mEndDecorViewResId, mLlEditContainer);
            }
        }

        @Override
        protected void initRootView() {
            super.initRootView();
            // Replaces whatever root the base set, and creates the dialog as AppInputDialog so
            // that its show() override runs.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog, null);
            mAppDialog = new AppInputDialog(mContext, mThemeResId);
        }

        public AppInputDialog.Builder setAutoShowOutOfRangeToast(int stringId) {
            mOutOfRangeTipsId = stringId;
            return this;
        }

        @Override
        protected void setDialogAttributes() {
            Window window = mAppDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 90% of screen width, e.g. 1080 px gives 972 px. The vertical margin is a
            // fraction of screen height, e.g. 4% of 2400 px leaves 96 px above the bottom edge.
            params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * INPUT_DIALOG_WIDTH_PERCENT);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.verticalMargin = DIALOG_BOTTOM_MARGIN_PERCENT;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(params);
        }

        public AppInputDialog.Builder setEditEndDecorViewResId(int resId) {
            mEndDecorViewResId = resId;
            return this;
        }

        public AppInputDialog.Builder setEditEndLastText(String text) {
            lastText = text;
            return this;
        }

        /**
         * define the edittext value of the dialog
         *
         * @param editText String
         * @return AppInputDialog.Builder
         */
        public AppInputDialog.Builder setEditValue(String editText) {
            mEditText = editText;
            return this;
        }

        public AppInputDialog.Builder setFilter(String mFilter) {
            this.mFilter = mFilter;
            return this;
        }

        public AppInputDialog.Builder setHintText(CharSequence text) {
            this.mHintText = text;
            return this;
        }

        /**
         * define the edittext inputType of the dialog
         *
         * @param type int
         * @return AppInputDialog.Builder
         */
        public AppInputDialog.Builder setInputType(int type) {
            mInitValue = type;
            return this;
        }

        @Override
        protected void setListener() {
            super.setListener();
            // Set after super.setListener() so this listener replaces any confirm listener set
            // there.
            btnConfirm.setOnClickListener(v -> {
                if (mInputText == null) {
                    return;
                }
                // The current text is stored back into mEditText before any callback sees it.
                mEditText = mInputText.getText().toString();
                if (mOnClickInputCheckCallback != null) {
                    // With a check callback, the dialog closes only when it returns true, and the
                    // result callback is not called.
                    if (mOnClickInputCheckCallback.confirm(mEditText)) {
                        mAppDialog.dismiss();
                    }
                } else {
                    // Without a check callback, blank text keeps the dialog open, yet the result
                    // callback still receives that text.
                    if (!StringUtils.isBlank(mEditText)) {
                        mAppDialog.dismiss();
                    }
                    if (mOnClickInputResultCallback != null) {
                        mOnClickInputResultCallback.confirm(mEditText);
                    }
                }
            });
        }

        public AppInputDialog.Builder setMaxLen(int maxLen) {
            mEditLen = maxLen;
            return this;
        }

        /**
         * start and end are not checked against each other and go to setRange exactly as given.
         */
        public AppInputDialog.Builder setNumberRange(int start, int end) {
            isNumberRangeSet = true;
            mStart = start;
            mEnd = end;
            return this;
        }

        public AppInputDialog.Builder setSubContentText(CharSequence subContentText) {
            this.mSubContentText = subContentText;
            return this;
        }

    }
}
