/*
 * Shows a notice dialog that asks the user to authorize log collection; its confirm button stays
 * disabled until the user ticks an agreement image. showAgreeLogCollectDialog builds the dialog
 * through the nested Builder. The Builder swaps in the dialog_log_collect layout in initRootView
 * and wires up the tick toggle and texts in initCustomizeView. Clicks on the start and cancel
 * buttons go to the supplied callback.
 */
package com.huawei.netopen.module.ont.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;

/**
 * 用户同意日志收集的提示框
 *
 */
public class AgreeLogCollectDialog extends AppMessageDialog {
    protected AgreeLogCollectDialog(final Context context, final int themeResId) {
        super(context, themeResId);
    }

    /**
     * 用户授权提示框
     *
     * @param context 作用上下文
     * @param onClickResultCallback 点击事件的响应：确认、取消
     */
    public static void showAgreeLogCollectDialog(final Context context,
        final AppCommonDialog.OnClickResultCallback onClickResultCallback) {
        Builder builder = new Builder(context);
        AppCommonDialog dialog = builder.setTitle(context.getString(R.string.notice))
            .setPositive(context.getString(R.string.start))
            .setNegative(context.getString(R.string.cancel))
            .addOnClickResultCallback(onClickResultCallback)
            .build();
        dialog.show();
    }

    public static class Builder extends AppMessageDialog.Builder {

        private TextView mTvDesc;

        private Context mContext;

        public Builder(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            ImageView imageAgreeChecked =
                    mRootView.findViewById(com.huawei.netopen.module.ont.R.id.agree_checked);
            // The handler reads the selected state before flipping it: if the image was selected,
            // the click unticks it and the button turns grey and disabled; otherwise it ticks it
            // and the button is enabled.
            imageAgreeChecked.setOnClickListener(view -> {
                if (btnConfirm != null) {
                    btnConfirm.setTextColor(
                            mContext.getColor(view.isSelected() ? R.color.button_color_disable_v3
                                    : R.color.button_color_v3));
                    btnConfirm.setEnabled(!view.isSelected());
                }
                view.setSelected(!view.isSelected());
            });
            // Confirm starts disabled because the image starts unticked, keeping the button in
            // step with the toggle above.
            btnConfirm.setTextColor(mContext.getColor(R.color.button_color_disable_v3));
            btnConfirm.setEnabled(false);
            mTvDesc = mRootView.findViewById(com.huawei.netopen.module.ont.R.id.tv_log_description);
            mTvDesc.setText(mContext.getString(R.string.log_collect_obtain_authorization));
            mTvMessage.setText(mContext.getString(R.string.log_collect_authorize));
            mTvMessage.setVisibility(View.VISIBLE);
        }

        @SuppressLint("InflateParams")
        @Override
        protected void initRootView() {
            super.initRootView();
            // Replaces whatever root view the base builder made with the log-collection layout;
            // the ids agree_checked and tv_log_description looked up in initCustomizeView come
            // from this layout.
            mRootView = LayoutInflater.from(mContext)
                    .inflate(com.huawei.netopen.module.ont.R.layout.dialog_log_collect, null);
        }
    }
}
