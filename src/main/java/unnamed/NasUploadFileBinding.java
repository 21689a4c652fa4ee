/*
 * Binds the views of the activity_nas_upload_file layout to typed final fields. inflate creates
 * the layout and hands its root to bind, which looks up sixteen child views by id in a fixed
 * order. The constructor then stores them with the root, so callers reach each view without
 * further lookups. A required view that bind cannot find stops binding with an exception naming
 * its resource.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;

public final class NasUploadFileBinding implements ViewBinding {
    /**
     * The layout root, stored as the RelativeLayout that bind casts it to; getRoot returns it.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final TextView albumSpinneFileText;

    @androidx.annotation.NonNull
    public final ImageView ivBack;

    @androidx.annotation.NonNull
    public final ImageView ivEmptyImage;

    @androidx.annotation.NonNull
    public final ImageView ivSelectAll;

    @androidx.annotation.NonNull
    public final LinearLayout llBottom;

    @androidx.annotation.NonNull
    public final LinearLayout llFile;

    @androidx.annotation.NonNull
    public final LinearLayout llUploadLocation;

    @androidx.annotation.NonNull
    public final RelativeLayout rlEmpty;

    @androidx.annotation.NonNull
    public final RecyclerView rvAddress;

    /**
     * Typed as DecorRecyclerView rather than RecyclerView, so the view at rv_file_list must be
     * that class or its assignment in bind throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final DecorRecyclerView rvFileList;

    @androidx.annotation.NonNull
    public final Spinner spinnerFile;

    @androidx.annotation.NonNull
    public final TextView tvComplete;

    @androidx.annotation.NonNull
    public final TextView tvEmptyTip;

    @androidx.annotation.NonNull
    public final TextView tvUploadPath;

    @androidx.annotation.NonNull
    public final TextView tvUploadTitle;

    /**
     * A plain View, so any view class at view_space binds.
     */
    @androidx.annotation.NonNull
    public final View viewSpace;

    /**
     * Only stores the given views and checks nothing itself. From bind they always arrive
     * non-null, because bind stops before this call if any lookup fails.
     */
    public NasUploadFileBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull TextView albumSpinneFileText,
                                 @androidx.annotation.NonNull ImageView ivBack, @androidx.annotation.NonNull ImageView ivEmptyImage, @androidx.annotation.NonNull ImageView ivSelectAll,
                                 @androidx.annotation.NonNull LinearLayout llBottom, @androidx.annotation.NonNull LinearLayout llFile,
                                 @androidx.annotation.NonNull LinearLayout llUploadLocation, @androidx.annotation.NonNull RelativeLayout rlEmpty,
                                 @androidx.annotation.NonNull RecyclerView rvAddress, @androidx.annotation.NonNull DecorRecyclerView rvFileList,@androidx.annotation.NonNull Spinner spinnerFile,
                                 @androidx.annotation.NonNull TextView tvComplete, @androidx.annotation.NonNull TextView tvEmptyTip,
                                 @androidx.annotation.NonNull TextView tvUploadPath, @androidx.annotation.NonNull TextView tvUploadTitle,
                                 @androidx.annotation.NonNull View viewSpace) {
        this.rootView = rootView;
        this.albumSpinneFileText = albumSpinneFileText;
        this.ivBack = ivBack;
        this.ivEmptyImage = ivEmptyImage;
        this.ivSelectAll = ivSelectAll;
        this.llBottom = llBottom;
        this.llFile = llFile;
        this.llUploadLocation = llUploadLocation;
        this.rlEmpty = rlEmpty;
        this.rvAddress = rvAddress;
        this.rvFileList = rvFileList;
        this.spinnerFile = spinnerFile;
        this.tvComplete = tvComplete;
        this.tvEmptyTip = tvEmptyTip;
        this.tvUploadPath = tvUploadPath;
        this.tvUploadTitle = tvUploadTitle;
        this.viewSpace = viewSpace;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the returned root is not attached to any view hierarchy.
     */
    @androidx.annotation.NonNull
    public static NasUploadFileBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static NasUploadFileBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root rather than
        // the parent. bind needs that root, both to search in and to cast to RelativeLayout.
        View root = inflater.inflate(R.layout.activity_nas_upload_file, parent, false);
        // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent
        // is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns id before searching, so when a search returns null and the block is
     * left, id still holds the id of the missing view.
     */
    @androidx.annotation.NonNull
    public static NasUploadFileBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the shared error path below; reaching
        // the return inside it means all sixteen views were found. Lookups run in declaration
        // order, so when several views are absent only the first in that order is reported.
        missingId: {
            id = R.id.album_spinne_file_text;
            TextView albumSpinneFileText = ViewBindings.findChildViewById(rootView, id);
            if (albumSpinneFileText == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_empty_image;
            ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyImage == null) {
                break missingId;
            }

            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_file;
            LinearLayout llFile = ViewBindings.findChildViewById(rootView, id);
            if (llFile == null) {
                break missingId;
            }

            id = R.id.ll_upload_location;
            LinearLayout llUploadLocation = ViewBindings.findChildViewById(rootView, id);
            if (llUploadLocation == null) {
                break missingId;
            }

            id = R.id.rl_empty;
            RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
            if (rlEmpty == null) {
                break missingId;
            }

            id = R.id.rv_address;
            RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
            if (rvAddress == null) {
                break missingId;
            }

            id = R.id.rv_file_list;
            DecorRecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
            if (rvFileList == null) {
                break missingId;
            }

            id = R.id.spinner_file;
            Spinner spinnerFile = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFile == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.tv_empty_tip;
            TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTip == null) {
                break missingId;
            }

            id = R.id.tv_upload_path;
            TextView tvUploadPath = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadPath == null) {
                break missingId;
            }

            id = R.id.tv_upload_title;
            TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadTitle == null) {
                break missingId;
            }

            id = R.id.view_space;
            View viewSpace = ViewBindings.findChildViewById(rootView, id);
            if (viewSpace == null) {
                break missingId;
            }

            // rootView is cast here, so the layout root must be a RelativeLayout or this throws
            // ClassCastException.
            return new NasUploadFileBinding((RelativeLayout) rootView, albumSpinneFileText, ivBack, ivEmptyImage,
                    ivSelectAll, llBottom, llFile, llUploadLocation, rlEmpty, rvAddress, rvFileList, spinnerFile, tvComplete,
                    tvEmptyTip, tvUploadPath, tvUploadTitle, viewSpace);
        }
        // getResourceName turns the numeric id into its package-qualified name, for example one
        // ending in id/tv_complete when tv_complete was the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so bind either returns a complete binding or fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
