package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the file_level2 layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class FileLevel2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View btnCopy;

    @NonNull
    public final View btnDelete;

    @NonNull
    public final View btnDetail;

    @NonNull
    public final View btnMore;

    @NonNull
    public final View btnMove;

    @NonNull
    public final View btnMoveOut;

    @NonNull
    public final View btnRename;

    @NonNull
    public final View btnSecretDelete;

    @NonNull
    public final View btnSecretMove;

    @NonNull
    public final View btnUpload;

    @NonNull
    public final ImageView ivAddIcon;

    @NonNull
    public final View ivBack;

    @NonNull
    public final View ivCancel;

    @NonNull
    public final View ivDisplayType;

    @NonNull
    public final View ivSearch;

    @NonNull
    public final View ivSecretMore;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final View ivTransfer;

    @NonNull
    public final View ivUpload;

    @NonNull
    public final View layoutBottom;

    @NonNull
    public final View layoutHeader;

    @NonNull
    public final View layoutSecretBottom;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvFiles;

    @NonNull
    public final RecyclerView rvPath;

    @NonNull
    public final TextView tvTaskCount;

    @NonNull
    public final TextView tvTitle;

    public FileLevel2Binding(@NonNull LinearLayout rootView, @NonNull View btnCopy, @NonNull View btnDelete, @NonNull View btnDetail, @NonNull View btnMore, @NonNull View btnMove, @NonNull View btnMoveOut, @NonNull View btnRename, @NonNull View btnSecretDelete, @NonNull View btnSecretMove, @NonNull View btnUpload, @NonNull ImageView ivAddIcon, @NonNull View ivBack, @NonNull View ivCancel, @NonNull View ivDisplayType, @NonNull View ivSearch, @NonNull View ivSecretMore, @NonNull ImageView ivSelectAll, @NonNull View ivTransfer, @NonNull View ivUpload, @NonNull View layoutBottom, @NonNull View layoutHeader, @NonNull View layoutSecretBottom, @NonNull NasRefreshLayout refreshLayout, @NonNull RecyclerView rvFiles, @NonNull RecyclerView rvPath, @NonNull TextView tvTaskCount, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnDelete = btnDelete;
        this.btnDetail = btnDetail;
        this.btnMore = btnMore;
        this.btnMove = btnMove;
        this.btnMoveOut = btnMoveOut;
        this.btnRename = btnRename;
        this.btnSecretDelete = btnSecretDelete;
        this.btnSecretMove = btnSecretMove;
        this.btnUpload = btnUpload;
        this.ivAddIcon = ivAddIcon;
        this.ivBack = ivBack;
        this.ivCancel = ivCancel;
        this.ivDisplayType = ivDisplayType;
        this.ivSearch = ivSearch;
        this.ivSecretMore = ivSecretMore;
        this.ivSelectAll = ivSelectAll;
        this.ivTransfer = ivTransfer;
        this.ivUpload = ivUpload;
        this.layoutBottom = layoutBottom;
        this.layoutHeader = layoutHeader;
        this.layoutSecretBottom = layoutSecretBottom;
        this.refreshLayout = refreshLayout;
        this.rvFiles = rvFiles;
        this.rvPath = rvPath;
        this.tvTaskCount = tvTaskCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileLevel2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileLevel2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_level2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static FileLevel2Binding bind(@NonNull View rootView) {
        int id;
        id = R.id.btn_copy;
        View btnCopy = ViewBindings.findChildViewById(rootView, id);
        if (btnCopy == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_delete;
        View btnDelete = ViewBindings.findChildViewById(rootView, id);
        if (btnDelete == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_detail;
        View btnDetail = ViewBindings.findChildViewById(rootView, id);
        if (btnDetail == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_more;
        View btnMore = ViewBindings.findChildViewById(rootView, id);
        if (btnMore == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_move;
        View btnMove = ViewBindings.findChildViewById(rootView, id);
        if (btnMove == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_move_out;
        View btnMoveOut = ViewBindings.findChildViewById(rootView, id);
        if (btnMoveOut == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_rename;
        View btnRename = ViewBindings.findChildViewById(rootView, id);
        if (btnRename == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_secret_delete;
        View btnSecretDelete = ViewBindings.findChildViewById(rootView, id);
        if (btnSecretDelete == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_secret_move;
        View btnSecretMove = ViewBindings.findChildViewById(rootView, id);
        if (btnSecretMove == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_upload;
        View btnUpload = ViewBindings.findChildViewById(rootView, id);
        if (btnUpload == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_add_icon;
        ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivAddIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_back;
        View ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_cancel;
        View ivCancel = ViewBindings.findChildViewById(rootView, id);
        if (ivCancel == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_display_type;
        View ivDisplayType = ViewBindings.findChildViewById(rootView, id);
        if (ivDisplayType == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_search;
        View ivSearch = ViewBindings.findChildViewById(rootView, id);
        if (ivSearch == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_secret_more;
        View ivSecretMore = ViewBindings.findChildViewById(rootView, id);
        if (ivSecretMore == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_select_all;
        ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
        if (ivSelectAll == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_transfer;
        View ivTransfer = ViewBindings.findChildViewById(rootView, id);
        if (ivTransfer == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_upload;
        View ivUpload = ViewBindings.findChildViewById(rootView, id);
        if (ivUpload == null) {
            throw missing(rootView, id);
        }
        id = R.id.layout_bottom;
        View layoutBottom = ViewBindings.findChildViewById(rootView, id);
        if (layoutBottom == null) {
            throw missing(rootView, id);
        }
        id = R.id.layout_header;
        View layoutHeader = ViewBindings.findChildViewById(rootView, id);
        if (layoutHeader == null) {
            throw missing(rootView, id);
        }
        id = R.id.layout_secret_bottom;
        View layoutSecretBottom = ViewBindings.findChildViewById(rootView, id);
        if (layoutSecretBottom == null) {
            throw missing(rootView, id);
        }
        id = R.id.refresh_layout;
        NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.rv_files;
        RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
        if (rvFiles == null) {
            throw missing(rootView, id);
        }
        id = R.id.rv_path;
        RecyclerView rvPath = ViewBindings.findChildViewById(rootView, id);
        if (rvPath == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_task_count;
        TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
        if (tvTaskCount == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw missing(rootView, id);
        }
        return new FileLevel2Binding((LinearLayout) rootView, btnCopy, btnDelete, btnDetail, btnMore, btnMove, btnMoveOut, btnRename, btnSecretDelete, btnSecretMove, btnUpload, ivAddIcon, ivBack, ivCancel, ivDisplayType, ivSearch, ivSecretMore, ivSelectAll, ivTransfer, ivUpload, layoutBottom, layoutHeader, layoutSecretBottom, refreshLayout, rvFiles, rvPath, tvTaskCount, tvTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
