/*
 * Builds dialogs on the dialog_custom_base layout, with an optional title, message, custom content
 * view, delete icon and up to two buttons. The Builder stores settings and callbacks. build
 * inflates the layout, creates the dialog, binds and fills the views and wires the click
 * listeners. It then sizes the window to 90% of the display width, at the bottom unless setGravity
 * says otherwise. After build, refreshMessage changes the message text through the tvMessage view
 * bound during build.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.netopen.common.R;

public class CustomViewDialog extends Dialog {
    /**
     * Bound by the Builder in initCommonDialog, so refreshMessage works only on a dialog produced
     * by build.
     */
    private TextView tvMessage;

    protected CustomViewDialog(Context context) {
        super(context);
    }

    protected CustomViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void refreshMessage(String message) {
        tvMessage.setText(message);
    }

    public static class Builder {
        private static final float DIALOG_WIDTH_PERCENT = 0.9f;
        private static final float DIALOG_BOTTOM_MARGIN_PERCENT = 0.02f;
        protected final Context mContext;
        private View mRootView;
        private CharSequence mCustomViewTitle;
        private CharSequence mNegativeText;
        private CharSequence mPositiveText;
        private CharSequence mMessage;
        private Button mBtnCancel;
        private Button mBtnConfirm;
        private View mCustomView;
        private PositiveCallback mPosCallback;
        private DeleteCallback deleteCallback;
        private NegativeCallback mNegativeCallback;
        private DialogClickCallback mPosCallbackWithoutDismissDialog;
        private DismissCheckCallback mPosCallbackWithDismissDialogOrNot;
        /**
         * Stays 0 with the one-argument constructor, which Dialog treats as the default dialog
         * theme.
         */
        private int mThemeResId;
        /**
         * Defaults: cancelable by back press and outside touch, positive button dismisses, window
         * at the bottom, title centered.
         */
        private boolean isCancelable = true;
        private boolean isDismissDialog = true;
        private int mGravity = Gravity.BOTTOM;
        private int mTitleGravity = Gravity.CENTER;
        private boolean isShowDeleteIcon;
        private ImageView deleteIcon;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }


        public Builder setNegativeText(CharSequence negativeText) {
            this.mNegativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.mPositiveText = positiveText;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.mCustomViewTitle = title;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            this.mMessage = mContext.getText(messageId);
            return this;
        }

        public Builder setNegativeText(int negativeText) {
            this.mNegativeText = mContext.getText(negativeText);
            return this;
        }

        public Builder setPositiveText(int positiveText) {
            this.mPositiveText = mContext.getText(positiveText);
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.mCustomViewTitle = mContext.getText(title);
            return this;
        }

        public Builder(Context context, int themeResId) {
            this.mContext = context;
            this.mThemeResId = themeResId;
        }


        /**
         * Positive button trace: with mPosCallback set, it runs first. Then, if the dialog is
         * showing and isDismissDialog is true, a DismissCheckCallback returning false returns
         * early, which also skips the DialogClickCallback; otherwise the dialog is dismissed. With
         * mPosCallback null, nothing here dismisses the dialog and the DismissCheckCallback is
         * never asked. The DialogClickCallback still receives the dialog and can close it itself.
         */
        private void setBtnListener(CustomViewDialog dialog) {
            mBtnConfirm.setOnClickListener(v -> {
                if (mPosCallback != null) {
                    mPosCallback.callback();
                    if (dialog.isShowing() && isDismissDialog) {
                        if (mPosCallbackWithDismissDialogOrNot != null) {
                            if (!mPosCallbackWithDismissDialogOrNot.shouldDismiss()) {
                                return;
                            }
                        }

                        dialog.dismiss();
                    }
                }
                if (mPosCallbackWithoutDismissDialog != null) {
                    mPosCallbackWithoutDismissDialog.confirm(dialog);
                }
            });
            // The negative button and the delete icon both run their callback first and then
            // dismiss only if the dialog is still showing, e.g. when the callback has not already
            // closed it.
            mBtnCancel.setOnClickListener(v -> {
                if (mNegativeCallback != null) {
                    mNegativeCallback.callback();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
            if (deleteIcon != null) {
                deleteIcon.setOnClickListener(view -> {
                    if (deleteCallback != null) {
                        deleteCallback.callback();
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
            }
        }

        /**
         * 90% of the display width and wrap-content height. The 2% vertical margin is a fraction
         * of the container height, and gravity comes from setGravity.
         */
        private void setDialogAttributes(CustomViewDialog dialog) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * DIALOG_WIDTH_PERCENT);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = mGravity;
            params.verticalMargin = DIALOG_BOTTOM_MARGIN_PERCENT;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(params);
        }

        private void setTvTitleValue(TextView tvTitle) {
            if (mCustomViewTitle != null) {
                tvTitle.setText(mCustomViewTitle);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }


        /**
         * A layout is inflated when none exists or when the existing one already has a parent,
         * since a view can sit in only one parent. Cancelability is applied last, after the views
         * and window are set up.
         */
        public CustomViewDialog build() {
            if (mRootView == null || mRootView.getParent() != null) {
                mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_base, null);
            }

            CustomViewDialog customViewDialog = new CustomViewDialog(mContext, mThemeResId);
            customViewDialog.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            initCommonDialog(customViewDialog);
            setDialogAttributes(customViewDialog);
            customViewDialog.setCanceledOnTouchOutside(isCancelable);
            customViewDialog.setCancelable(isCancelable);
            return customViewDialog;
        }

        /**
         * Binds views by id and fills the title, buttons, delete icon, custom content and message,
         * then wires the listeners. A null text hides its view, and the button divider shows only
         * when both button texts are set.
         */
        protected void initCommonDialog(CustomViewDialog dialog) {

            if (mRootView == null) {
                return;
            }

            TextView tvTitle = mRootView.findViewById(R.id.dialog_title);
            deleteIcon = mRootView.findViewById(R.id.ic_delete_icon);
            mBtnConfirm = mRootView.findViewById(R.id.positive_btn);
            mBtnCancel = mRootView.findViewById(R.id.negative_btn);
            View btnLine = mRootView.findViewById(R.id.btn_vertical_line);
            FrameLayout flContent = mRootView.findViewById(R.id.content_layout);
            dialog.tvMessage = mRootView.findViewById(R.id.tv_message);


            setTvTitleValue(tvTitle);
            if (mNegativeText != null) {
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnCancel.setText(mNegativeText);
            } else {
                btnLine.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
            }
            if (mPositiveText != null) {
                mBtnConfirm.setVisibility(View.VISIBLE);
                mBtnConfirm.setText(mPositiveText);
            } else {
                btnLine.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.GONE);
            }

            // The delete icon's visibility is set only when the layout has that view.
            if (deleteIcon != null) {
                deleteIcon.setVisibility(isShowDeleteIcon ? View.VISIBLE : View.GONE);
            }

            // Precondition: mCustomView must have no parent, because ViewGroup.addView rejects a
            // view that already has one.
            if (mCustomView != null) {
                flContent.addView(mCustomView);
                flContent.setVisibility(View.VISIBLE);
            } else {
                flContent.setVisibility(View.GONE);
            }
            tvTitle.setGravity(mTitleGravity);

            if (mMessage != null) {
                // A SpannableString message gets LinkMovementMethod so its ClickableSpans respond
                // to taps, and a transparent highlight so a tapped link shows no colored
                // background. Other CharSequence types are set without this link handling.
                if (mMessage instanceof SpannableString) {
                    dialog.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                    dialog.tvMessage.setHighlightColor(Color.TRANSPARENT);
                }
                dialog.tvMessage.setText(mMessage);
                dialog.tvMessage.setVisibility(View.VISIBLE);
            } else {
                dialog.tvMessage.setVisibility(View.GONE);
            }

            setBtnListener(dialog);
        }


        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View contentView) {
            this.mCustomView = contentView;
            return this;
        }

        public Builder setDeleteClickListener(DeleteCallback deleteCallback) {
            this.deleteCallback = deleteCallback;
            return this;
        }

        public Builder setDeleteIconVisible(boolean visible) {
            this.isShowDeleteIcon = visible;
            return this;
        }

        /**
         * When false, the positive button never dismisses the dialog on its own, and the
         * DismissCheckCallback is not asked.
         */
        public Builder setDialogDismissFlag(boolean dismissFlag) {
            this.isDismissDialog = dismissFlag;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public Builder setNegativeClinkListener(NegativeCallback callback) {
            this.mNegativeCallback = callback;
            return this;
        }

        /**
         * Consulted only when a PositiveCallback is set, the dialog is showing and isDismissDialog
         * is true; returning false keeps the dialog open.
         */
        public Builder setPositiveClickWithDismissDialogOrNotListener(DismissCheckCallback callback) {
            mPosCallbackWithDismissDialogOrNot = callback;
            return this;
        }

        /**
         * Runs after the positive button's dismiss logic and receives the dialog, so the caller
         * decides whether to close it.
         */
        public Builder setPositiveClickWithoutDismissDialogListener(DialogClickCallback callback) {
            mPosCallbackWithoutDismissDialog = callback;
            return this;
        }


        public Builder setPositiveClinkListener(PositiveCallback callback) {
            this.mPosCallback = callback;
            return this;
        }

        public Builder setTitleGravity(int titleGravity) {
            this.mTitleGravity = titleGravity;
            return this;
        }

    }

    /**
     * Returning true lets the positive button go on to dismiss the dialog.
     */
    public interface DismissCheckCallback {
        boolean shouldDismiss();
    }

    public interface DeleteCallback {
        void callback();
    }

    public interface PositiveCallback {
        void callback();
    }

    public interface DialogClickCallback {
        void confirm(CustomViewDialog dialog);
    }


    public interface NegativeCallback {
        void callback();
    }
}
