/*
 * Builds a message dialog with extra text, set through setMessage2, shown in red in the
 * tv_message_red view of the warning_dialog layout. The view is hidden when no such text was
 * given. initRootView skips the parent's version: it inflates the layout itself and creates the
 * WarningDialog with the builder's theme id.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.R;

/**
 * Dialog widget showing a warning message in red.
 */

public class WarningDialog extends AppMessageDialog {
    protected WarningDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class WarningDialogBuilder extends AppMessageDialog.Builder {

        private TextView messageView;
        private CharSequence message;

        public WarningDialogBuilder(Context context) {
            super(context);
        }

        public WarningDialogBuilder(Context context, int themeId) {
            super(context, themeId);
        }

        public WarningDialogBuilder setMessage2(CharSequence message) {
            // The text is only stored here; it reaches the view when initCustomizeView runs.
            this.message = message;
            return this;
        }

        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            messageView = mRootView.findViewById(R.id.tv_message_red);

            // Only null hides the view; an empty message still makes it visible.
            if (message != null) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.RED);
            }
            else {
                messageView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void initRootView() {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.warning_dialog, null);
            mAppDialog = new WarningDialog(mContext, mThemeResId);
        }
    }
}
