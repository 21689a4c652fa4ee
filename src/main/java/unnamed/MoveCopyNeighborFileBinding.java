package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the move_copy_neighbor_file layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class MoveCopyNeighborFileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View btnConfirm;

    @NonNull
    public final View btnNewFolder;

    @NonNull
    public final View ivBack;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final View layoutFileSize;

    @NonNull
    public final RecyclerView rvFileList;

    @NonNull
    public final RecyclerView rvRoute;

    @NonNull
    public final TextView tvCurrentFolder;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvOperateType;

    @NonNull
    public final TextView tvSelectedCount;

    @NonNull
    public final View tvTitle;

    public MoveCopyNeighborFileBinding(@NonNull LinearLayout rootView, @NonNull View btnConfirm, @NonNull View btnNewFolder, @NonNull View ivBack, @NonNull ImageView ivPreview, @NonNull View layoutFileSize, @NonNull RecyclerView rvFileList, @NonNull RecyclerView rvRoute, @NonNull TextView tvCurrentFolder, @NonNull TextView tvFileSize, @NonNull TextView tvOperateType, @NonNull TextView tvSelectedCount, @NonNull View tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnNewFolder = btnNewFolder;
        this.ivBack = ivBack;
        this.ivPreview = ivPreview;
        this.layoutFileSize = layoutFileSize;
        this.rvFileList = rvFileList;
        this.rvRoute = rvRoute;
        this.tvCurrentFolder = tvCurrentFolder;
        this.tvFileSize = tvFileSize;
        this.tvOperateType = tvOperateType;
        this.tvSelectedCount = tvSelectedCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoveCopyNeighborFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoveCopyNeighborFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.move_copy_neighbor_file, parent, false);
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
    public static MoveCopyNeighborFileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_confirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_new_folder;
            View btnNewFolder = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFolder == null) {
                break missingId;
            }

            id = R.id.iv_back;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.layout_file_size;
            View layoutFileSize = ViewBindings.findChildViewById(rootView, id);
            if (layoutFileSize == null) {
                break missingId;
            }

            id = R.id.rv_file_list;
            RecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
            if (rvFileList == null) {
                break missingId;
            }

            id = R.id.rv_route;
            RecyclerView rvRoute = ViewBindings.findChildViewById(rootView, id);
            if (rvRoute == null) {
                break missingId;
            }

            id = R.id.tv_current_folder;
            TextView tvCurrentFolder = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentFolder == null) {
                break missingId;
            }

            id = R.id.tv_file_size;
            TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            id = R.id.tv_operate_type;
            TextView tvOperateType = ViewBindings.findChildViewById(rootView, id);
            if (tvOperateType == null) {
                break missingId;
            }

            id = R.id.tv_selected_count;
            TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            id = R.id.tv_title;
            View tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new MoveCopyNeighborFileBinding((LinearLayout) rootView, btnConfirm, btnNewFolder, ivBack, ivPreview, layoutFileSize, rvFileList, rvRoute, tvCurrentFolder, tvFileSize, tvOperateType, tvSelectedCount, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
