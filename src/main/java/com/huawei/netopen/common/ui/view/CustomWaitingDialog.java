/*
 * A dialog that can keep the status and navigation bars hidden while it shows, if
 * setHideStatusBar(true) is called before show().
 */
package com.huawei.netopen.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * A loading dialog view.
 *
 * @see Dialog
 */
public class CustomWaitingDialog extends Dialog {
    private boolean hideStatusBar;

    public CustomWaitingDialog(@NonNull Context context) {
        super(context);
    }

    public CustomWaitingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomWaitingDialog setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
        return this;
    }

    @Override
    public void show() {
        // The window is made not focusable before it is shown so that showing it does not bring
        // the system bars back, then the immersive flags go on its decor view, then focus is
        // allowed again so the dialog can take input.
        if (hideStatusBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            super.show();
        }
    }
}
