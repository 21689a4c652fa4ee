/*
 * Inflates the fragment_simulation_help_manual layout as this fragment's whole view; the container
 * is passed only for layout parameters with attachToRoot false, because the fragment host attaches
 * the returned view itself.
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
 * 手动绘制房屋帮助页
 */
public class ManualDrawHelpFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simulation_help_manual, container, false);
    }
}
