/*
 * Opens the tools module's activity once the camera permission is accepted, launching it through
 * the fragment's launcher so the scanned MAC returns to SearchOntFragment. If the module is not
 * loaded, it only logs a warning.
 */
package com.huawei.netopen.module.home.fragment;

import android.content.Intent;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.ToolsProvider;

class ToolsLaunchPermissionCallback extends PermissionPresenter.CommonPermissionCallback {
    final SearchOntFragment fragment;
    final ActivityResultLauncher launcher;

    ToolsLaunchPermissionCallback(final SearchOntFragment fragment, final ActivityResultLauncher launcher) {
        this.fragment = fragment;
        this.launcher = launcher;
    }

    @Override
    public void accept() {
        final ToolsProvider toolsProvider = ModuleFactory.getToolsProvider();
        if (toolsProvider == null) {
            Logger.warn(SearchOntFragment.LOG_TAG, "Tool module is not loaded.");
            return;
        }
        final Intent intent = new Intent(fragment.getActivity(), toolsProvider.getToolsActivityClass());
        // The extra key matches SearchOntFragment's EXTRA_IS_FINISH value.
        intent.putExtra("isFinish", true);
        launcher.launch(intent);
    }
}
