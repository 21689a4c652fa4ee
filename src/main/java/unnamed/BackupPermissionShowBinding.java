/*
 * View binding for a layout whose root is a RelativeLayout holding one required DecorRecyclerView.
 * Both inflate overloads inflate the layout without attaching it, optionally add it to the parent,
 * and hand the root to bind. bind looks up the list by id and wraps both views. If the list is
 * absent, bind throws NullPointerException naming the resource.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;

/**
 * The type Backup permission show binding.
 */
public final class BackupPermissionShowBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    /**
     * The Permission list.
     */
    @NonNull
    public final DecorRecyclerView permissionList;

    public BackupPermissionShowBinding(@NonNull RelativeLayout rootView,
        @NonNull DecorRecyclerView permissionList

    ) {
        this.rootView = rootView;
        this.permissionList = permissionList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackupPermissionShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackupPermissionShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // False is passed because inflating with attachToRoot true would return the parent instead
        // of the layout root, and bind needs the root. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_backup_permission_show, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackupPermissionShowBinding bind(@NonNull View rootView) {

        int id = R.id.permission_list;
        // findChildViewById searches the descendants of rootView for the id.
        DecorRecyclerView permissionList = (DecorRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (permissionList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // getResourceName gives the qualified resource name, so the message identifies exactly
            // which view is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        return new BackupPermissionShowBinding((RelativeLayout) rootView, permissionList);
    }
}
