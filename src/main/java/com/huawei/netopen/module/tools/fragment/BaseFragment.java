/*
 * Base fragment that remembers the Activity it is attached to and manages one loading dialog per
 * fragment. The dialog is created lazily on the first showLoading call and reused afterwards. It
 * cannot be cancelled by the user, so it goes away only through dismissLoading, which onStop also
 * calls.
 */
package com.huawei.netopen.module.tools.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BaseApplication;

import com.huawei.netopen.common.activity.UIActivity;

/**
 * fragment的基类
 *
 */

public class BaseFragment extends Fragment {
    /**
     * hostActivity
     */
    private Activity hostActivity;

    /**
     * 加载进程对话框
     */
    private Dialog loadingDialog;

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    public void onPrepare() {
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoading() {
        if ((null != loadingDialog) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        // The first call builds and configures the dialog. Later calls only re-show the same
        // instance if it is hidden.
        if (loadingDialog == null) {
            loadingDialog = UIActivity.createLoadingDialog(getContext(), getString(R.string.loading));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public Context getContext() {
        // Before onAttach, or when the host is not an Activity, the application instance is used
        // instead, so callers get a non-null context.
        return hostActivity == null ? BaseApplication.getInstance() : hostActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any loading dialog still showing while the fragment is no longer visible.
        dismissLoading();
    }
}
