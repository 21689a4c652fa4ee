/*
 * Binds the views of a file move/copy layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and passes its root to bind, which
 * looks up four required child views by ID in a fixed order and builds the binding only when all
 * are found, otherwise throwing with the name of the first missing ID.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

public final class FileMoveCopyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView fileAddress;

    @NonNull
    public final DecorRecyclerView fileList;

    @NonNull
    public final LinearLayout pathInfoLayout;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    public FileMoveCopyBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView fileAddress,
        @NonNull DecorRecyclerView fileList,
        @NonNull LinearLayout pathInfoLayout,
        @NonNull NasRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.fileAddress = fileAddress;
        this.fileList = fileList;
        this.pathInfoLayout = pathInfoLayout;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileMoveCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileMoveCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The layout is always inflated detached and added by hand afterwards; with attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_file_move_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileMoveCopyBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID before the null check, so breaking out of this labelled block
        // leaves id pointing at the view that was missing; for example, a missing file_list
        // reports that resource name even though file_address was found.
        missingId: {
            id = R.id.file_address;
            RecyclerView fileAddress = ViewBindings.findChildViewById(rootView, id);
            if (fileAddress == null) {
                break missingId;
            }

            id = R.id.file_list;
            DecorRecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
            if (fileList == null) {
                break missingId;
            }

            id = R.id.path_info_layout;
            LinearLayout pathInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (pathInfoLayout == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, otherwise this cast throws
            // ClassCastException after all four lookups succeed.
            return new FileMoveCopyBinding((LinearLayout) rootView, fileAddress, fileList, pathInfoLayout, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
