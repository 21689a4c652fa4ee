/*
 * Inflates the fragment_simulation_help_preset layout as this fragment's whole view; the container
 * supplies layout parameters only, with attachToRoot false, because the fragment host attaches the
 * returned view itself.
 */
package com.huawei.netopen.module.tools.wificonveragesimulation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.fragment.BaseFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 预设房屋帮助页
 */
public class PresetHouseHelpFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simulation_help_preset, container, false);
    }
}
