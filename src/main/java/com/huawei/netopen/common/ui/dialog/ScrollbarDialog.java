/*
 * Reuses the choice-list builder but shows it in the scrollbar_dialog layout. Its initRootView
 * runs the parent's version first and then overwrites the root view that the parent inflated.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.huawei.netopen.common.R;

/**
 * 带滚动条对话框
 */
public class ScrollbarDialog extends ChoiceDialog {

    protected ScrollbarDialog(Context context, int style) {
        super(context, style);
    }

    public static class ScrollbarDialogBuilder extends ChoiceBuilder {

        public ScrollbarDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected void initRootView() {
            super.initRootView();
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.scrollbar_dialog, null);
        }
    }
}
