/*
 * Shows and edits the global upload and download limit. onCreateView builds a pull-to-refresh
 * wrapper around the form, limits both inputs to 1..10240, then binds to the ApSpeedLimitViewModel
 * held by the host activity. Each global config that arrives sets the switch and the inputs, and
 * caches the loaded speeds in currentUpSpeed and currentDownSpeed. isModifyGlobalSpeed compares
 * the inputs against that cache, and setGlobalLimitSpeedConfig updates the cache and sends the new
 * setting through the view model. Whenever the switch state is set, it is also posted as a
 * CONTROL_GLOBAL_ICON event.
 */
package com.huawei.netopen.module.ont.apspeedlimit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;

import unnamed.MainThreadEventBus;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * GlobalSpeedLimitFragment
 *
 */
public class GlobalSpeedLimitFragment extends Fragment {
    private static final String TAG = "GlobalSpeedLimitFragment";

    /**
     * speed limit config view
     */
    private LinearLayout lLEditLayout;

    /**
     * global speed limit switch
     */
    private SwitchCompat globalSwitch;

    /**
     * upload input
     */
    private EditTextWithRangeNumber uploadInput;

    /**
     * download input
     */
    private EditTextWithRangeNumber downloadInput;

    /**
     * viewModel
     */
    private ApSpeedLimitViewModel viewModel;

    /**
     * current upstream speed
     */
    private int currentUpSpeed;

    /**
     * current downstream speed
     */
    private int currentDownSpeed;

    /**
     * refreshScrollView
     */
    private RefreshScrollView globalRefresh;

    /**
     * isGlobalSpeedEmpty
     *
     * @return whether the upload or download input is empty
     */
    public boolean isGlobalSpeedEmpty() {
        // Needs onCreateView to have run, since the input views are only assigned there; true if
        // either field is blank.
        String upSpeed = uploadInput.getInputText();
        String downSpeed = downloadInput.getInputText();
        return TextUtils.isEmpty(upSpeed) || TextUtils.isEmpty(downSpeed);
    }

    /**
     * isModifyGlobalSpeed
     *
     * @return Boolean
     */
    public boolean isModifyGlobalSpeed() {
        // A hidden edit area means the switch is off, so typed values are not treated as pending
        // changes.
        if (lLEditLayout.getVisibility() == View.GONE) {
            return false;
        }
        String upSpeed = uploadInput.getInputText();
        String downSpeed = downloadInput.getInputText();
        // Blank text counts as 0, so a cleared field matches a cached 0. Example: cache 100 with
        // field "200" is modified; cache 0 with an empty field is not.
        boolean isModifyUploadSpeed = currentUpSpeed != (TextUtils.isEmpty(upSpeed) ? 0 : StringUtils.stringToInt(upSpeed, 0));
        boolean isModifyDownloadSpeed = currentDownSpeed != (TextUtils.isEmpty(downSpeed) ? 0 : StringUtils.stringToInt(downSpeed, 0));
        return isModifyUploadSpeed || isModifyDownloadSpeed;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.huawei.netopen.module.ont.R.layout.global_limit_refresh, container, false);
        globalRefresh = view.findViewById(com.huawei.netopen.module.ont.R.id.global_refresh);
        // The form is inflated on its own and then added into the refresh view, so the whole form
        // scrolls and refreshes as one child.
        View childView = inflater.inflate(com.huawei.netopen.module.ont.R.layout.fragment_global_speed_limit, container, false);
        globalSwitch = childView.findViewById(com.huawei.netopen.module.ont.R.id.global_set_switch);
        lLEditLayout = childView.findViewById(com.huawei.netopen.module.ont.R.id.ll_edit_speed);
        uploadInput = childView.findViewById(com.huawei.netopen.module.ont.R.id.upload_input);
        downloadInput = childView.findViewById(com.huawei.netopen.module.ont.R.id.download_input);
        initEdittextConfig();

        globalRefresh.addChildView(childView);

        // Runs after every view is found, because the observers write to the switch, layout and
        // inputs.
        initViewModel();
        setListener();
        return view;
    }

    /**
     * setGlobalLimitSpeedConfig
     *
     * @param isClose                 isClose
     * @param globalLimitSpeedListener globalLimitSpeedListener
     */
    public void setGlobalLimitSpeedConfig(boolean isClose, @Nullable ApSpeedLimitActivity.GlobalLimitSpeedListener globalLimitSpeedListener) {
        // Closing sends 0/0 whatever the inputs hold. Either way the cache is updated before any
        // reply arrives, so isModifyGlobalSpeed reports no change right after sending.
        if (isClose) {
            currentUpSpeed = 0;
            currentDownSpeed = 0;
        } else {
            String upSpeed = uploadInput.getInputText();
            String downSpeed = downloadInput.getInputText();
            currentUpSpeed = TextUtils.isEmpty(upSpeed) ? 0 : StringUtils.stringToInt(upSpeed, 0);
            currentDownSpeed = TextUtils.isEmpty(downSpeed) ? 0 : StringUtils.stringToInt(downSpeed, 0);
        }
        GlobalSpeedLimit lsd = new GlobalSpeedLimit();
        // The on/off flag comes from the switch's current state, not from isClose.
        lsd.setGlobalLimit(globalSwitch.isChecked());
        lsd.setUploadLimit(currentUpSpeed);
        lsd.setDownloadLimit(currentDownSpeed);
        // The view model shows the waiting screen, and its set-global observer hides it when the
        // result event arrives.
        viewModel.setGlobalSwitch(lsd, globalLimitSpeedListener);
    }

    private void initEdittextConfig() {
        // Both inputs share the same 1..10240 range, and the hints format the range message with
        // those same bounds.
        uploadInput.setRange(1, 10240);
        uploadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);
        uploadInput.setAutoShowLargeThanEndToast(R.string.limit_max_tip);
        downloadInput.setRange(1, 10240);
        downloadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);
        downloadInput.setAutoShowLargeThanEndToast(R.string.limit_max_tip);
        uploadInput.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, 10240));
        downloadInput.setHint(String.format(getString(R.string.please_input_number_range_toast), 1, 10240));
    }

    private void initViewModel() {
        //Init view-model
        viewModel = new ViewModelProvider(requireActivity()).get(ApSpeedLimitViewModel.class);
        viewModel.getGlobalConfigLiveData().observe(getViewLifecycleOwner(), globalSpeedLimit -> {
            globalSwitch.setChecked(globalSpeedLimit.isGlobalLimit());
            MainThreadEventBus.getInstance().post(EventId.CONTROL_GLOBAL_ICON, globalSwitch.isChecked());
            lLEditLayout.setVisibility(globalSwitch.isChecked() ? View.VISIBLE : View.GONE);
            currentUpSpeed = globalSpeedLimit.getUploadLimit();
            currentDownSpeed = globalSpeedLimit.getDownloadLimit();
            // Only positive speeds are written, so a 0 leaves the field's previous text or hint in
            // place.
            if (currentUpSpeed > 0) {
                uploadInput.setText(String.valueOf(currentUpSpeed));
            }
            if (currentDownSpeed > 0) {
                downloadInput.setText(String.valueOf(currentDownSpeed));
            }
            // Ends the pull-to-refresh indicator started by the silent query below.
            globalRefresh.onRefreshComplete();
        });
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            // The fragment may be detached when the value is delivered. The cast assumes the host
            // is a UIActivity.
            if (getActivity() == null) {
                return;
            }
            if (aBoolean) {
                ((UIActivity) getActivity()).showWaitingScreen();
            } else {
                ((UIActivity) getActivity()).dismissWaitingScreen();
            }
        });
        viewModel.getSetConfigFailed().observe(getViewLifecycleOwner(), s ->
                ToastUtil.show(getContext(), ErrorCode.getErrorMsg(s)));
    }

    private void setListener() {
        // The click fires after the toggle, so isChecked is the new state. Turning it off sends a
        // closed config at once. Turning it on only reveals the inputs, and values are sent later
        // through setGlobalLimitSpeedConfig.
        globalSwitch.setOnClickListener(view -> {
            if (!globalSwitch.isChecked()) {
                setGlobalLimitSpeedConfig(true, null);
            }
            lLEditLayout.setVisibility(globalSwitch.isChecked() ? View.VISIBLE : View.GONE);
            MainThreadEventBus.getInstance().post(EventId.CONTROL_GLOBAL_ICON, globalSwitch.isChecked());
        });
        globalRefresh.setOnRefreshListener(TAG, () -> {
            // A silent query leaves the waiting screen alone, because the refresh view shows its
            // own progress.
            viewModel.queryGlobalConfig(true);
        });
    }
}
