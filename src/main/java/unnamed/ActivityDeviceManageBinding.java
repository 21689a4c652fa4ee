package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the activity_device_manage layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class ActivityDeviceManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View ivBack;

    @NonNull
    public final View ivStateTip;

    @NonNull
    public final View layoutDeleteAll;

    @NonNull
    public final View layoutDeletePersonal;

    @NonNull
    public final View layoutLocalOnly;

    @NonNull
    public final View layoutOperationLog;

    @NonNull
    public final View titleBar;

    public ActivityDeviceManageBinding(@NonNull LinearLayout rootView, @NonNull View ivBack, @NonNull View ivStateTip, @NonNull View layoutDeleteAll, @NonNull View layoutDeletePersonal, @NonNull View layoutLocalOnly, @NonNull View layoutOperationLog, @NonNull View titleBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivStateTip = ivStateTip;
        this.layoutDeleteAll = layoutDeleteAll;
        this.layoutDeletePersonal = layoutDeletePersonal;
        this.layoutLocalOnly = layoutLocalOnly;
        this.layoutOperationLog = layoutOperationLog;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device_manage, parent, false);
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
    public static ActivityDeviceManageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_state_tip;
            View ivStateTip = ViewBindings.findChildViewById(rootView, id);
            if (ivStateTip == null) {
                break missingId;
            }

            id = R.id.layout_delete_all;
            View layoutDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (layoutDeleteAll == null) {
                break missingId;
            }

            id = R.id.layout_delete_personal;
            View layoutDeletePersonal = ViewBindings.findChildViewById(rootView, id);
            if (layoutDeletePersonal == null) {
                break missingId;
            }

            id = R.id.layout_local_only;
            View layoutLocalOnly = ViewBindings.findChildViewById(rootView, id);
            if (layoutLocalOnly == null) {
                break missingId;
            }

            id = R.id.layout_operation_log;
            View layoutOperationLog = ViewBindings.findChildViewById(rootView, id);
            if (layoutOperationLog == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivityDeviceManageBinding((LinearLayout) rootView, ivBack, ivStateTip, layoutDeleteAll, layoutDeletePersonal, layoutLocalOnly, layoutOperationLog, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
