/*
 * Base class for the module's dialogs that gives each one a common width and places it at the
 * bottom of the screen. Subclass builders override inflateView to supply contentView; create then
 * builds the dialog once, attaches the view, applies the window style and caches the dialog, so
 * later calls return the same instance.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.netopen.common.R;

/**
 * 内容摘要：对话框的基类。统一对话框的宽度
 */

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public static class BaseDialogBuilder {
        // 对话框的宽度在屏幕的比例，为屏幕的0.95
        private static final float WIDTH_RATIO = 0.95F;

        // 竖直方向上的margin，为0.02
        private static final float VERTICAL_MARGIN = 0.02F;

        protected final Activity activity;

        protected BaseDialog dialog;

        protected View contentView;

        public BaseDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 创建对话框，并设置布局样式
         */
        public BaseDialog create() {
            if (null == dialog) {
                inflateView();
                dialog = new BaseDialog(activity);
                dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                applyWindowStyle(dialog);
                // A touch outside the dialog does not close it, but the back key still cancels it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
            }
            return dialog;
        }

        /**
         * The default does nothing; subclasses must set contentView here so that create has a view
         * to add.
         */
        public void inflateView() {
        }

        /**
         * 设置对话框的大小,位于底部,并指定背景图
         *
         * @param targetDialog targetDialog
         */
        private void applyWindowStyle(BaseDialog targetDialog) {
            Window window = targetDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // For example, a screen 1080 px wide gives (int) (1080 × 0.95) = 1026 px; the cast
            // drops the fraction.
            attributes.width = (int) (screenWidth * WIDTH_RATIO);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            // verticalMargin is a fraction of the container height, so 0.02 lifts the dialog by
            // about 2% of the screen height above the bottom edge.
            attributes.verticalMargin = VERTICAL_MARGIN;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(attributes);
        }
    }
}
