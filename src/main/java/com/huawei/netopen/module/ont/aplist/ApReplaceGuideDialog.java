/*
 * Bottom-anchored guide dialog about replacing an AP, built through its Builder and shown by
 * showApReplaceGuideDialog. build inflates the layout and wires the confirm button to dismiss the
 * dialog and then call the optional callback. It then sizes and places the window. Each call to
 * build creates a new dialog and stores it in the builder.
 */
package com.huawei.netopen.module.ont.aplist;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;

/**
 * Ap replacement guide dialog
 *
 */
public class ApReplaceGuideDialog extends Dialog {

    protected ApReplaceGuideDialog(Context context) {
        super(context);
    }

    public static void showApReplaceGuideDialog(Context context, AppCommonDialog.OnClickResultCallback callback) {
        // Builds and shows in one step; the callback may be null, in which case confirm only
        // dismisses.
        new ApReplaceGuideDialog.Builder(context).addOnClickResultCallback(callback).build().show();
    }

    public static class Builder {
        /**
         * Fractions of the screen: the width is 90% of the display, e.g. 972 of 1080 pixels, and
         * the bottom margin is 2% of the container height.
         */
        private static final float DIALOG_BOTTOM_MARGIN_PERCENT = 0.02f;
        private static final float DIALOG_WIDTH_PERCENT = 0.9f;
        private final Context mContext;
        private AppCommonDialog.OnClickResultCallback mOnClickResultCallback;
        private ApReplaceGuideDialog mAppDialog;

        public Builder(Context context) {
            mContext = context;
        }

        private void setDialogAttributes() {
            Window dialogWindow = mAppDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // The width comes from the builder's context display metrics. The height wraps the
            // content.
            layoutParams.width = (int) (DIALOG_WIDTH_PERCENT * mContext.getResources().getDisplayMetrics().widthPixels);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.verticalMargin = DIALOG_BOTTOM_MARGIN_PERCENT;
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            dialogWindow.setAttributes(layoutParams);
        }

        public Builder addOnClickResultCallback(AppCommonDialog.OnClickResultCallback onClickResultCallback) {
            mOnClickResultCallback = onClickResultCallback;
            return this;
        }

        /**
         * Creates the dialog that setDialogAttributes then reads, so that method only works once
         * build has assigned mAppDialog. The view is inflated with a null root, and its size comes
         * from the params given to addContentView.
         */
        public ApReplaceGuideDialog build() {
            View customView = LayoutInflater.from(mContext).inflate(com.huawei.netopen.module.ont.R.layout.dialog_replace_ap_guide, null);
            mAppDialog = new ApReplaceGuideDialog(mContext);
            mAppDialog.addContentView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvConfirm = customView.findViewById(com.huawei.netopen.module.ont.R.id.tv_confirm);
            // Dismisses first and then notifies. Cancelling by touching outside or pressing back
            // closes the dialog without calling confirm.
            tvConfirm.setOnClickListener(v -> {
                mAppDialog.dismiss();
                if (mOnClickResultCallback != null) {
                    mOnClickResultCallback.confirm();
                }
            });
            // Window attributes are applied after the content is added and before the caller shows
            // the dialog.
            setDialogAttributes();
            mAppDialog.setCanceledOnTouchOutside(true);
            mAppDialog.setCancelable(true);
            return mAppDialog;
        }
    }
}
