package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the activity_operation_log layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class ActivityOperationLogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View ivBack;

    @NonNull
    public final View ivTip;

    @NonNull
    public final RecyclerView rvOperationLog;

    @NonNull
    public final Spinner spinnerDevice;

    @NonNull
    public final TabLayout tabLayout;

    public ActivityOperationLogBinding(@NonNull LinearLayout rootView, @NonNull View ivBack, @NonNull View ivTip, @NonNull RecyclerView rvOperationLog, @NonNull Spinner spinnerDevice, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivTip = ivTip;
        this.rvOperationLog = rvOperationLog;
        this.spinnerDevice = spinnerDevice;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOperationLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOperationLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_operation_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing throws NullPointerException naming
     * its id.
     */
    @NonNull
    public static ActivityOperationLogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_tip;
            View ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.rv_operation_log;
            RecyclerView rvOperationLog = ViewBindings.findChildViewById(rootView, id);
            if (rvOperationLog == null) {
                break missingId;
            }

            id = R.id.spinner_device;
            Spinner spinnerDevice = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDevice == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            return new ActivityOperationLogBinding((LinearLayout) rootView, ivBack, ivTip, rvOperationLog, spinnerDevice, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
