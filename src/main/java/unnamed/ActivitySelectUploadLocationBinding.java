package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the activity_select_upload_location layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class ActivitySelectUploadLocationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View btnBack;

    @NonNull
    public final View btnConfirm;

    @NonNull
    public final View btnCreateFolder;

    @NonNull
    public final RecyclerView rvFiles;

    @NonNull
    public final RecyclerView rvRoute;

    @NonNull
    public final View titleBar;

    public ActivitySelectUploadLocationBinding(@NonNull LinearLayout rootView, @NonNull View btnBack, @NonNull View btnConfirm, @NonNull View btnCreateFolder, @NonNull RecyclerView rvFiles, @NonNull RecyclerView rvRoute, @NonNull View titleBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.btnCreateFolder = btnCreateFolder;
        this.rvFiles = rvFiles;
        this.rvRoute = rvRoute;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectUploadLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectUploadLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_select_upload_location, parent, false);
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
    public static ActivitySelectUploadLocationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_back;
            View btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_create_folder;
            View btnCreateFolder = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateFolder == null) {
                break missingId;
            }

            id = R.id.rv_files;
            RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
            if (rvFiles == null) {
                break missingId;
            }

            id = R.id.rv_route;
            RecyclerView rvRoute = ViewBindings.findChildViewById(rootView, id);
            if (rvRoute == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivitySelectUploadLocationBinding((LinearLayout) rootView, btnBack, btnConfirm, btnCreateFolder, rvFiles, rvRoute, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
