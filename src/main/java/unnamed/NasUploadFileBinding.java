package unnamed;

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

/**
 * Holds the views of activity_nas_upload_file. Every view is required, and bind throws if any is
 * absent. A new view needs a field, a constructor parameter and a lookup in bind.
 */
public final class NasUploadFileBinding implements rud {
    @fq8
    public final RelativeLayout rootView;

    @fq8
    public final TextView albumSpinneFileText;

    @fq8
    public final ImageView ivBack;

    @fq8
    public final ImageView ivEmptyImage;

    @fq8
    public final ImageView ivSelectAll;

    @fq8
    public final LinearLayout llBottom;

    @fq8
    public final LinearLayout llFile;

    @fq8
    public final LinearLayout llUploadLocation;

    @fq8
    public final RelativeLayout rlEmpty;

    @fq8
    public final RecyclerView rvAddress;

    @fq8
    public final DecorRecyclerView rvFileList;

    @fq8
    public final Spinner spinnerFile;

    @fq8
    public final TextView tvComplete;

    @fq8
    public final TextView tvEmptyTip;

    @fq8
    public final TextView tvUploadPath;

    @fq8
    public final TextView tvUploadTitle;

    @fq8
    public final View viewSpace;

    public NasUploadFileBinding(@fq8 RelativeLayout rootView, @fq8 TextView albumSpinneFileText,
                                 @fq8 ImageView ivBack, @fq8 ImageView ivEmptyImage, @fq8 ImageView ivSelectAll,
                                 @fq8 LinearLayout llBottom, @fq8 LinearLayout llFile,
                                 @fq8 LinearLayout llUploadLocation, @fq8 RelativeLayout rlEmpty,
                                 @fq8 RecyclerView rvAddress, @fq8 DecorRecyclerView rvFileList,@fq8 Spinner spinnerFile,
                                 @fq8 TextView tvComplete, @fq8 TextView tvEmptyTip,
                                 @fq8 TextView tvUploadPath, @fq8 TextView tvUploadTitle,
                                 @fq8 View viewSpace) {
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
    @fq8
    public RelativeLayout getRoot() {
        return rootView;
    }

    @fq8
    public static NasUploadFileBinding inflate(@fq8 LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @fq8
    public static NasUploadFileBinding inflate(@fq8 LayoutInflater inflater, @ps8 ViewGroup parent, boolean attachToParent) {
        // Inflates with attach=false, because inflate would otherwise return the parent rather
        // than this layout's root, and bind needs the root. The parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_nas_upload_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @fq8
    public static NasUploadFileBinding bind(@fq8 View rootView) {
        // id always holds the id of the most recent lookup, so the exception names the first
        // missing view in this order.
        int id;
        // Any break out of this block skips construction and falls through to the throw below.
        missingId: {
            id = R.id.album_spinne_file_text;
            TextView albumSpinneFileText = tud.a(rootView, id);
            if (albumSpinneFileText == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = tud.a(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_empty_image;
            ImageView ivEmptyImage = tud.a(rootView, id);
            if (ivEmptyImage == null) {
                break missingId;
            }

            id = R.id.iv_select_all;
            ImageView ivSelectAll = tud.a(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = tud.a(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_file;
            LinearLayout llFile = tud.a(rootView, id);
            if (llFile == null) {
                break missingId;
            }

            id = R.id.ll_upload_location;
            LinearLayout llUploadLocation = tud.a(rootView, id);
            if (llUploadLocation == null) {
                break missingId;
            }

            id = R.id.rl_empty;
            RelativeLayout rlEmpty = tud.a(rootView, id);
            if (rlEmpty == null) {
                break missingId;
            }

            id = R.id.rv_address;
            RecyclerView rvAddress = tud.a(rootView, id);
            if (rvAddress == null) {
                break missingId;
            }

            id = R.id.rv_file_list;
            DecorRecyclerView rvFileList = tud.a(rootView, id);
            if (rvFileList == null) {
                break missingId;
            }

            id = R.id.spinner_file;
            Spinner spinnerFile = tud.a(rootView, id);
            if (spinnerFile == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = tud.a(rootView, id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.tv_empty_tip;
            TextView tvEmptyTip = tud.a(rootView, id);
            if (tvEmptyTip == null) {
                break missingId;
            }

            id = R.id.tv_upload_path;
            TextView tvUploadPath = tud.a(rootView, id);
            if (tvUploadPath == null) {
                break missingId;
            }

            id = R.id.tv_upload_title;
            TextView tvUploadTitle = tud.a(rootView, id);
            if (tvUploadTitle == null) {
                break missingId;
            }

            id = R.id.view_space;
            View viewSpace = tud.a(rootView, id);
            if (viewSpace == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            return new NasUploadFileBinding((RelativeLayout) rootView, albumSpinneFileText, ivBack, ivEmptyImage,
                    ivSelectAll, llBottom, llFile, llUploadLocation, rlEmpty, rvAddress, rvFileList, spinnerFile, tvComplete,
                    tvEmptyTip, tvUploadPath, tvUploadTitle, viewSpace);
        }
        // getResourceName returns the full "package:type/name" form, so the message identifies the
        // missing view exactly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
