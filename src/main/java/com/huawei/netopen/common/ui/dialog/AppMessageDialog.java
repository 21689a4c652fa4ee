/*
 * Message dialog built on AppCommonDialog. Its Builder inflates app_common_dialog and shows an
 * optional message, with adjustable line spacing and button text colors. It places the window at
 * the bottom of the screen at 90% of the display width. The two static helpers build the dialog
 * from a ShowDialogParameter; one returns it unshown, the other shows it at once.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;

public class AppMessageDialog extends AppCommonDialog {

    /**
     * 0 keeps the layout's own button color; because 0 is also fully transparent, a transparent
     * text color cannot be requested.
     */
    private static final int NOT_SET_COLOR = 0;
    /**
     * A line spacing multiplier of 1 means normal spacing, and setLineSpacing adds no extra on
     * top.
     */
    private static final float NOT_SET_LINE_SPACE = 1f;

    protected AppMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static AppCommonDialog getMessageDialog(Context context, ShowDialogParameter params,
                                                   OnClickResultCallback callback) {
        // setMessage comes first in the chain because setTitle and the other inherited setters
        // return BaseBuilder, which has no setMessage.
        return new AppMessageDialog.Builder(context).setMessage(params.getMsg()).setTitle(params.getTitle())
                .setPositive(params.getStrYes()).setNegative(params.getStrNo()).addOnClickResultCallback(callback)
                .build();
    }
    public static void showMessageDialog(Context context, ShowDialogParameter params, OnClickResultCallback callback) {
        new AppMessageDialog.Builder(context).setMessage(params.getMsg()).setTitle(params.getTitle())
                .setPositive(params.getStrYes()).setNegative(params.getStrNo()).addOnClickResultCallback(callback)
                .build()
                .show();
    }

    public static class Builder extends BaseBuilder {
        protected CharSequence mMessage;
        protected float mMessageLineSpacing = NOT_SET_LINE_SPACE;
        protected Button mPositive;
        private int mNegativeTextColor;
        protected int mPositiveTextColor;
        protected Button mNegative;
        protected TextView mTvMessage;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * Runs after bindViews, so the title and buttons are already filled. The message is
         * centered only when the title is null or empty; otherwise the layout's gravity applies.
         * mPositive and mNegative look up the same ids as the base builder's buttons, so the
         * colors land on those views.
         */
        @Override
        protected void initCustomizeView() {
            mTvMessage = mRootView.findViewById(R.id.tv_message);
            if (mMessage != null) {
                mTvMessage.setText(mMessage);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setLineSpacing(0f, mMessageLineSpacing);
                if (mTitle == null || mTitle.length() == 0) {
                    mTvMessage.setGravity(Gravity.CENTER);
                }
            } else {
                mTvMessage.setVisibility(View.GONE);
            }
            mPositive = mRootView.findViewById(R.id.positive_btn);
            if (mPositiveTextColor != NOT_SET_COLOR) {
                mPositive.setTextColor(mPositiveTextColor);
            }

            mNegative = mRootView.findViewById(R.id.negative_btn);
            if (mNegativeTextColor != NOT_SET_COLOR) {
                mNegative.setTextColor(mNegativeTextColor);
            }
        }

        /**
         * Inflated without a parent, so build's addContentView supplies the size. With the
         * one-argument Builder constructor, mThemeResId stays 0.
         */
        @Override
        protected void initRootView() {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.app_common_dialog, null);
            mAppDialog = new AppMessageDialog(mContext, mThemeResId);
        }

        /**
         * Height wraps the content and gravity is bottom with a 2% vertical margin. The dim behind
         * the dialog is 0.2 on the 0 to 1 scale, and elevation is removed.
         */
        @Override
        protected void setDialogAttributes() {
            Window window = mAppDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * DIALOG_WIDTH_PERCENT);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.verticalMargin = DIALOG_BOTTOM_MARGIN_PERCENT;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setDimAmount(0.2f);//背景暗的程度
            window.setElevation(0);
            window.setAttributes(params);
        }

        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public Builder setMessageLineSpacing(float lineSpacing) {
            this.mMessageLineSpacing = lineSpacing;
            return this;
        }


        public Builder setNegativeTextColor(@ColorInt int color) {
            this.mNegativeTextColor = color;
            return this;
        }

        public Builder setPositiveTextColor(@ColorInt int color) {
            this.mPositiveTextColor = color;
            return this;
        }
    }
}
