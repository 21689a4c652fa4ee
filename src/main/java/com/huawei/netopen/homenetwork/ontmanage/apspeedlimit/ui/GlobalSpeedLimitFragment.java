/*
 * Shows and edits the global speed limit held in the activity-scoped SpeedLimitViewModel, using an
 * on/off switch and upload and download inputs limited to 1–10240. showLimit fills the views from
 * each emission and caches the values in uploadLimit and downloadLimit. hasChanges compares the
 * inputs against these cached values, and save overwrites them. Turning the switch off saves at
 * once with zero limits. Turning it on only reveals the inputs, and the values are saved when the
 * activity calls save(false, ...). Each switch state is broadcast as CONTROL_GLOBAL_ICON so the
 * activity can show or hide its confirm button.
 */
package com.huawei.netopen.homenetwork.ontmanage.apspeedlimit.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.eventnotify.EventNotifyManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

/**
 * Global speed limit fragment with switch and upload/download input
 */
public class GlobalSpeedLimitFragment extends Fragment {
    private static final String TAG = GlobalSpeedLimitFragment.class.getSimpleName();

    /**
     * Last limit loaded or sent. A value of 0 stands for no value.
     */
    private int downloadLimit;

    private int uploadLimit;

    private RefreshScrollView refreshScrollView;

    private SpeedLimitViewModel viewModel;

    private SwitchButton globalSwitch;

    private LinearLayout editSpeedLayout;

    private EditTextWithRangeNumber uploadInput;

    private EditTextWithRangeNumber downloadInput;

    private void initInputRanges() {
        // 1024 * 10 = 10240 is the upper bound for both fields. Values outside 1–10240 trigger the
        // range toast automatically.
        uploadInput.setRange(1, 1024 * 10);
        uploadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);

        downloadInput.setRange(1, 1024 * 10);
        downloadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);

        // The hint reuses the out-of-range message formatted with the same bounds.
        uploadInput.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, 1024 * 10));
        downloadInput.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, 1024 * 10));
    }

    private void observeData() {
        viewModel = new ViewModelProvider(requireActivity()).get(SpeedLimitViewModel.class);
        // Observing through the view lifecycle owner drops these observers when the view is
        // destroyed and re-adds them when it is recreated.
        viewModel.getGlobalSpeedLimit().observe(getViewLifecycleOwner(), this::showLimit);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::showLoading);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showError);
    }

    private void showLimit(GlobalSpeedLimit limit) {
        globalSwitch.setChecked(limit.isGlobalLimit());
        // Broadcast after the switch is set, so the activity's confirm button follows the loaded
        // state.
        EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_GLOBAL_ICON, globalSwitch.isChecked());
        editSpeedLayout.setVisibility(globalSwitch.isChecked() ? View.VISIBLE : View.GONE);

        uploadLimit = limit.getUploadLimit();
        downloadLimit = limit.getDownloadLimit();

        // A zero or negative value leaves the field's current text as it is. For example, an
        // upload limit of 0 keeps whatever the field already showed.
        if (uploadLimit > 0) {
            uploadInput.setText(String.valueOf(uploadLimit));
        }

        if (downloadLimit > 0) {
            downloadInput.setText(String.valueOf(downloadLimit));
        }

        // Ends the pull-to-refresh animation whether this emission came from a refresh or from the
        // first load.
        refreshScrollView.onRefreshComplete();
    }

    private void showLoading(Boolean show) {
        // Guards against the fragment being detached. The cast assumes the host is a UIActivity.
        if (getActivity() == null) {
            return;
        }

        if (show) {
            ((UIActivity) getActivity()).showWaitingScreen();
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    private void showError(String errorMsg) {
        ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(errorMsg));
    }

    private void onSwitchClick(View v) {
        // The switch is toggled before save runs, because save reads globalSwitch.isChecked().
        // Turning the switch off therefore sends a disabled limit with zeros.
        globalSwitch.setChecked(!globalSwitch.isChecked());

        if (!globalSwitch.isChecked()) {
            save(true, null);
        }

        editSpeedLayout.setVisibility(globalSwitch.isChecked() ? View.VISIBLE : View.GONE);
        EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_GLOBAL_ICON, globalSwitch.isChecked());
    }

    private void onRefresh() {
        viewModel.refreshGlobalSpeedLimit(true);
    }

    private void bindListeners() {
        globalSwitch.setOnClickListener(this::onSwitchClick);
        refreshScrollView.setOnRefreshListener(TAG, this::onRefresh);
    }

    public boolean isInputEmpty() {
        String upload = uploadInput.getInputText();
        String download = downloadInput.getInputText();
        // True if either field is blank.
        return TextUtils.isEmpty(upload) || TextUtils.isEmpty(download);
    }

    public boolean hasChanges() {
        // With the inputs hidden (switch off), nothing counts as an unsaved change.
        if (editSpeedLayout.getVisibility() == View.GONE) {
            return false;
        }

        String upload = uploadInput.getInputText();
        String download = downloadInput.getInputText();

        // Blank or unparsable text counts as 0. With 100 cached and "200" typed, the upload is
        // changed. With 0 cached and a blank field, it is not.
        boolean uploadChanged = uploadLimit != (TextUtils.isEmpty(upload) ? 0 : StringUtils.stringToInt(upload, 0));
        boolean downloadChanged = downloadLimit != (TextUtils.isEmpty(download) ? 0 : StringUtils.stringToInt(download, 0));

        return uploadChanged || downloadChanged;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.global_limit_refresh, container, false);
        refreshScrollView = rootView.findViewById(R.id.global_refresh);

        // Inflated on its own and added into the refresh view. The views are assigned before
        // observeData, because showLimit writes to them.
        View contentView = inflater.inflate(R.layout.fragment_global_speed_limit, container, false);
        globalSwitch = contentView.findViewById(R.id.global_set_switch);
        editSpeedLayout = contentView.findViewById(R.id.ll_edit_speed);
        uploadInput = contentView.findViewById(R.id.upload_input);
        downloadInput = contentView.findViewById(R.id.download_input);

        initInputRanges();
        refreshScrollView.addChildView(contentView);
        observeData();
        bindListeners();

        return rootView;
    }

    /**
     * Save global speed limit config
     */
    public void save(boolean closeSwitch, @Nullable ApSpeedLimitActivity.ResultCallback callback) {
        // Closing zeroes the cached limits without reading the fields. Otherwise each field is
        // parsed, with blank or unparsable text becoming 0.
        if (closeSwitch) {
            uploadLimit = 0;
            downloadLimit = 0;
        } else {
            String upload = uploadInput.getInputText();
            String download = downloadInput.getInputText();

            uploadLimit = TextUtils.isEmpty(upload) ? 0 : StringUtils.stringToInt(upload, 0);
            downloadLimit = TextUtils.isEmpty(download) ? 0 : StringUtils.stringToInt(download, 0);
        }

        GlobalSpeedLimit limit = new GlobalSpeedLimit();
        // The enabled flag comes from the switch's current state. The cached limits are updated
        // before the request, whatever its outcome, and callback may be null.
        limit.setGlobalLimit(globalSwitch.isChecked());
        limit.setUploadLimit(uploadLimit);
        limit.setDownloadLimit(downloadLimit);
        viewModel.setGlobalSpeedLimit(limit, callback);
    }
}
