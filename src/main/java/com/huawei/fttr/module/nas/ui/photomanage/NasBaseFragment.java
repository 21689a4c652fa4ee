/*
 * Base fragment that keeps its host FragmentActivity in hostActivity while attached and clears it
 * on detach.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;

public class NasBaseFragment extends Fragment {
    public FragmentActivity hostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, since the context is cast.
        hostActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so the field is null from detach onward.
        hostActivity = null;
        super.onDetach();
    }
}
