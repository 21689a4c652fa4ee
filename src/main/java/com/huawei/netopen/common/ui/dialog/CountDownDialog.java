/*
 * Builds a bottom, full-width dialog showing a message and a count text, which the caller updates
 * through refreshCount while the dialog is open. The Builder collects the count and message, and
 * build() inflates the layout, fills both texts and keeps the count view on the dialog.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.netopen.common.R;

/**
 * 带倒计时控件的 Dialog
 */
public class CountDownDialog extends Dialog {
    /**
     * Assigned only in Builder.build, so refreshCount needs a dialog made by build.
     */
    private TextView countTextView;

    public CountDownDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void refreshCount(String count) {
        countTextView.setText(count);
    }

    /**
     * Builder
     */
    public static class Builder {
        private final Context mContext;

        private String mCount;

        private CharSequence mMessage;

        /**
         * Stays 0 with the one-argument constructor, in which case Dialog picks the context's
         * default dialog theme.
         */
        private int mThemeResId;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder(Context context, int themeResId) {
            this.mContext = context;
            this.mThemeResId = themeResId;
        }

        /**
         * build CountDownDialog
         *
         * @return CountDownDialog
         */
        public CountDownDialog build() {
            View mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_countdown_load, null);
            CountDownDialog dialog = new CountDownDialog(mContext, mThemeResId);
            dialog.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvMsg = mRootView.findViewById(R.id.tv_message);
            dialog.countTextView = mRootView.findViewById(R.id.tv_count);
            dialog.countTextView.setText(mCount);
            tvMsg.setText(mMessage);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            // Removing the decor padding lets the MATCH_PARENT width reach the screen edges, and
            // the transparent background leaves the look to the inflated layout.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        }

        public Builder setCount(String count) {
            this.mCount = count;
            return this;
        }

        /**
         * The text is resolved when this is called, using the builder's context.
         */
        public Builder setMessage(@StringRes int resId) {
            this.mMessage = mContext.getText(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }
    }
}
