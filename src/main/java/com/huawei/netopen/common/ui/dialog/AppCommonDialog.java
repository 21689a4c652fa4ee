/*
 * Base for the app's dialogs: an abstract Dialog that can hide the system bars when shown, plus an
 * abstract builder that collects the title, button texts, cancelability and result callbacks and
 * then assembles the dialog. A subclass builder creates the root view and dialog instance in
 * initRootView, fills its own views in initCustomizeView and sizes the window in
 * setDialogAttributes. build runs these hooks in a fixed order around the shared title and button
 * binding. Button clicks and system cancels are reported through the nested callback classes,
 * whose default cancel methods only log.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.tools.Logger;

public abstract class AppCommonDialog extends Dialog {
    private static final String TAG = "AppCommonDialog";

    /**
     * Read only inside show(), so it must be set before show() is called to take effect for that
     * showing.
     */
    private boolean hideNavigationBar;

    protected AppCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置是否隐藏轻触按钮功能
     *
     * @param hide 是否隐藏
     */
    public void setHideNavigationBar(boolean hide) {
        this.hideNavigationBar = hide;
    }

    /**
     * With hideNavigationBar set, the window is non-focusable only while super.show() attaches it.
     * The immersive full-screen flags are then put on the decor view, which exists only after
     * show. Clearing the flag afterwards lets the dialog take focus and key input again.
     */
    @Override
    public void show() {
        if (hideNavigationBar) {
            // 显示前临时设置为不可获取焦点
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            // 设置dialog对话框的状态栏不显示以及底部全面屏黑条功能隐藏
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // 恢复成默认属性
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            super.show();
        }
    }

    /**
     * Holds the settings from the setters until build(). A subclass must create both mRootView and
     * mAppDialog in initRootView, because build touches both right after that hook returns.
     */
    public static abstract class BaseBuilder {
        /**
         * Fraction of display width used for the window, e.g. a 1080 px wide display gives 972 px.
         */
        protected static final float DIALOG_WIDTH_PERCENT = 0.9f;

        /**
         * Fractions of the container height, the unit WindowManager.LayoutParams.verticalMargin
         * uses; 0.02 on a 2400 px tall container is 48 px.
         */
        protected static final float DIALOG_BOTTOM_MARGIN_PERCENT = 0.02f;
        protected static final float DIALOG_BOTTOM_MARGIN_PERCENT_NEW = 0.01f;

        protected static final int INIT_VALUE = -1;
        /**
         * Defaults to false, so unless setCancelable(true) is called, neither a back press nor an
         * outside touch closes the dialog.
         */
        private boolean isCancelable;
        protected CharSequence mTitle;
        private CharSequence mNegativeText;
        private CharSequence mPositiveText;

        protected Context mContext;
        protected AppCommonDialog mAppDialog;
        protected View mRootView;
        private TextView mTvTitle;
        protected Button btnConfirm;
        private Button mBtnCancel;
        private View mLine;
        protected int mCheckedItem = INIT_VALUE;
        protected int mThemeResId;
        protected OnClickInputCheckCallback mOnClickInputCheckCallback;
        protected OnClickInputResultCallback mOnClickInputResultCallback;
        protected OnCheckChoiceCallback mOnCheckChoiceCallback;
        protected OnChoiceClickCallback mOnChoiceClickCallback;
        private OnClickResultCallback mOnClickResultCallback;

        public BaseBuilder(Context context) {
            this.mContext = context;
        }

        public BaseBuilder setNegative(CharSequence negativeText) {
            this.mNegativeText = negativeText;
            return this;
        }

        public BaseBuilder setPositive(CharSequence positiveText) {
            this.mPositiveText = positiveText;
            return this;
        }

        public BaseBuilder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public BaseBuilder setNegative(@StringRes int negativeText) {
            this.mNegativeText = mContext.getText(negativeText);
            return this;
        }

        public BaseBuilder setPositive(@StringRes int positiveText) {
            this.mPositiveText = mContext.getText(positiveText);
            return this;
        }

        public BaseBuilder setTitle(@StringRes int title) {
            this.mTitle = mContext.getText(title);
            return this;
        }

        public BaseBuilder(Context context, int themeResId) {
            this.mContext = context;
            this.mThemeResId = themeResId;
        }


        /**
         * Tells each registered callback about a cancel, in this fixed order; the default cancel
         * implementations only write a log line. It runs from the cancel listener set in build,
         * and from the negative button when no input check callback is set.
         */
        private void notifyCancel() {
            if (mOnClickResultCallback != null) {
                mOnClickResultCallback.cancel();
            }
            if (mOnChoiceClickCallback != null) {
                mOnChoiceClickCallback.cancel();
            }
            if (mOnClickInputResultCallback != null) {
                mOnClickInputResultCallback.cancel();
            }
            if (mOnCheckChoiceCallback != null) {
                mOnCheckChoiceCallback.cancel2();
            }
        }

        /**
         * Needs mRootView to contain tv_title, positive_btn, negative_btn and line_view. A null
         * title or button text hides that view. The divider is hidden as soon as either button
         * text is null, so it shows only when both buttons are present.
         */
        private void bindViews() {
            mTvTitle = mRootView.findViewById(R.id.tv_title);
            btnConfirm = mRootView.findViewById(R.id.positive_btn);
            mBtnCancel = mRootView.findViewById(R.id.negative_btn);
            mLine = mRootView.findViewById(R.id.line_view);
            if (mTitle != null) {
                mTvTitle.setText(mTitle);
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            if (mNegativeText != null) {
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnCancel.setText(mNegativeText);
            } else {
                mLine.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
            }
            if (mPositiveText != null) {
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setText(mPositiveText);
            } else {
                mLine.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
            }
        }

        public BaseBuilder addOnCheckChoiceCallback(OnCheckChoiceCallback onCheckChoiceCallback) {
            this.mOnCheckChoiceCallback = onCheckChoiceCallback;
            return this;
        }

        public BaseBuilder addOnClickResultCallback(OnClickResultCallback onClickResultCallback) {
            this.mOnClickResultCallback = onClickResultCallback;
            return this;
        }

        protected abstract void initRootView();

        protected abstract void initCustomizeView();

        /**
         * initRootView must run first because the next line uses mRootView and mAppDialog.
         * bindViews must fill btnConfirm and mBtnCancel before setListener attaches clicks to
         * them. The content gets an explicit match-parent width and wrap-content height.
         */
        public AppCommonDialog build() {
            initRootView();
            mAppDialog.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            bindViews();
            initCustomizeView();
            setDialogAttributes();
            setListener();
            mAppDialog.setCanceledOnTouchOutside(isCancelable);
            mAppDialog.setCancelable(isCancelable);
            // Dialog.cancel(), which back presses and outside touches trigger when the dialog is
            // cancelable, reaches this listener. A plain dismiss() does not, which is why the
            // negative button calls notifyCancel itself.
            mAppDialog.setOnCancelListener(dialog -> notifyCancel());
            return mAppDialog;
        }


        public BaseBuilder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        protected abstract void setDialogAttributes();

        /**
         * On the cancel button, a set OnClickInputCheckCallback alone decides through its cancel()
         * result whether the dialog closes, and notifyCancel is not called. Otherwise the dialog
         * is dismissed and all registered cancel callbacks are told.
         */
        protected void setListener() {
            mBtnCancel.setOnClickListener(v -> {
                if (mOnClickInputCheckCallback != null) {
                    if (mOnClickInputCheckCallback.cancel()) {
                        mAppDialog.dismiss();
                    }
                } else {
                    mAppDialog.dismiss();
                    notifyCancel();
                }
            });
            // The dialog is dismissed before confirm() runs, and this listener informs only
            // mOnClickResultCallback.
            btnConfirm.setOnClickListener(v -> {
                mAppDialog.dismiss();
                if (mOnClickResultCallback != null) {
                    mOnClickResultCallback.confirm();
                }
            });
        }
    }

    public abstract static class OnCheckChoiceCallback {
        public abstract void confirm2(boolean checked);

        public void cancel2() {
            Logger.info(TAG, "OnCheckChoiceCallback cancel");
        }
    }

    public abstract static class OnChoiceClickCallback {
        public abstract void confirm(int select);

        public void cancel() {
            Logger.info(TAG, "OnChoiceClickCallback cancel");
        }
    }

    public abstract static class OnClickResultCallback {
        public abstract void confirm();

        public void cancel() {
            Logger.info(TAG, "OnClickResultCallback cancel");
        }
    }

    public abstract static class OnClickInputResultCallback {
        public abstract void confirm(String inputContent);

        public void cancel() {
            Logger.info(TAG, "OnClickInputResultCallback cancel");
        }
    }

    /**
     * These methods return a flag; the cancel result decides whether the negative button dismisses
     * the dialog, and it defaults to true.
     */
    public abstract static class OnClickInputCheckCallback {
        public abstract boolean confirm(String inputContent);

        public boolean cancel() {
            return true;
        }
    }
}
