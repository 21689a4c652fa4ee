/*
 * Dialog that shows a simulation operation guide whose single button closes it. onCreateView
 * styles the window as a white card pinned to the bottom, 90% of the screen width wide, with a 2%
 * vertical margin. onStart then sets the width on the window attributes to 94% of the default
 * display width before calling super.onStart.
 */
package com.huawei.netopen.module.tools.fragment;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.huawei.netopen.module.tools.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SimulationOperationGuideDialogFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the window size comes from the parameters set below rather
        // than from the layout's root attributes.
        View view = inflater.inflate(R.layout.simulation_operation_guide_dialog, null);
        view.findViewById(R.id.positive_btn).setOnClickListener(v -> dismiss());
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives (int)(0.9 × 1080) = 972.
        params.width = (int) (0.90f * getContext().getResources().getDisplayMetrics().widthPixels);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.verticalMargin = 0.02f;

        window.setBackgroundDrawableResource(com.huawei.netopen.common.R.drawable.bg_dialog_white);
        window.setAttributes(params);
        return view;
    }

    @Override
    public void onStart() {
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        int width = display.getWidth();
        // Division happens before multiplication, so the remainder is dropped. For example, 1080
        // gives 10 × 94 = 940 rather than 1015.
        lp.width = (width / 100) * 94;
        super.onStart();
    }
}
