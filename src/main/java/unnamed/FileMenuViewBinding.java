/*
 * Wraps the views of the file_menu_view layout in typed final fields so callers reach each child
 * without their own lookups. inflate delegates to inflateAttach, which inflates the layout,
 * optionally adds it to a parent and hands the root to bind. bind resolves 21 child ids one after
 * another and builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the failing id. The root view must be a LinearLayout, because bind
 * casts it to one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.CircleImageView;

/**
 * Holds one reference per bound child plus the root; every field is final and is set exactly once,
 * by the constructor.
 */
public final class FileMenuViewBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextViewDrawable addToAlbum;

    @NonNull
    public final TextViewDrawable addToShareAlbum;

    @NonNull
    public final LinearLayout closeView;

    @NonNull
    public final TextViewDrawable fileAddNetDisk;

    @NonNull
    public final TextViewDrawable fileAddToNetwork;

    @NonNull
    public final TextViewDrawable fileClear;

    /**
     * Kept as a plain View, so callers get only View methods on it, such as visibility changes.
     */
    @NonNull
    public final View fileClearLine;

    @NonNull
    public final TextViewDrawable fileCopy;

    @NonNull
    public final TextView fileDate;

    /**
     * fileDelete, fileDownload and fileShare are LinearLayout containers rather than
     * TextViewDrawable items, so listeners or visibility changes apply to the whole container.
     */
    @NonNull
    public final LinearLayout fileDelete;

    @NonNull
    public final LinearLayout fileDownload;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final TextViewDrawable fileMove;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final TextViewDrawable fileRename;

    @NonNull
    public final LinearLayout fileShare;

    @NonNull
    public final TextView fileSize;

    @NonNull
    public final LinearLayout imageFileLayout;

    /**
     * Typed as the module's CircleImageView, so bind casts the found view to that class.
     */
    @NonNull
    public final CircleImageView ivClose;

    @NonNull
    public final TextViewDrawable mediaDetail;

    @NonNull
    public final TextView splitSignal;

    public FileMenuViewBinding(@NonNull LinearLayout rootView, @NonNull TextViewDrawable addToAlbum,
            @NonNull TextViewDrawable addToShareAlbum, @NonNull LinearLayout closeView,
            @NonNull TextViewDrawable fileAddNetDisk, @NonNull TextViewDrawable fileAddToNetwork,
            @NonNull TextViewDrawable fileClear, @NonNull View fileClearLine,
            @NonNull TextViewDrawable fileCopy, @NonNull TextView fileDate,
            @NonNull LinearLayout fileDelete, @NonNull LinearLayout fileDownload,
            @NonNull ImageView fileIcon, @NonNull TextViewDrawable fileMove,
            @NonNull TextView fileName, @NonNull TextViewDrawable fileRename,
            @NonNull LinearLayout fileShare, @NonNull TextView fileSize,
            @NonNull LinearLayout imageFileLayout, @NonNull CircleImageView ivClose,
            @NonNull TextViewDrawable mediaDetail, @NonNull TextView splitSignal) {
        this.rootView = rootView;
        this.addToAlbum = addToAlbum;
        this.addToShareAlbum = addToShareAlbum;
        this.closeView = closeView;
        this.fileAddNetDisk = fileAddNetDisk;
        this.fileAddToNetwork = fileAddToNetwork;
        this.fileClear = fileClear;
        this.fileClearLine = fileClearLine;
        this.fileCopy = fileCopy;
        this.fileDate = fileDate;
        this.fileDelete = fileDelete;
        this.fileDownload = fileDownload;
        this.fileIcon = fileIcon;
        this.fileMove = fileMove;
        this.fileName = fileName;
        this.fileRename = fileRename;
        this.fileShare = fileShare;
        this.fileSize = fileSize;
        this.imageFileLayout = imageFileLayout;
        this.ivClose = ivClose;
        this.mediaDetail = mediaDetail;
        this.splitSignal = splitSignal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. Layout parameters declared on the layout root therefore have no
     * parent to be resolved against, and the result is left unattached.
     */
    @NonNull
    public static FileMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    /**
     * The parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call throws a NullPointerException.
     */
    @NonNull
    public static FileMenuViewBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand afterwards, so the
        // returned root is the layout's own LinearLayout and not the parent. A non-null parent
        // still supplies layout parameters for the root.
        View root = inflater.inflate(R.layout.file_menu_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Besides the missing-id failure, a child whose id is present but whose class does not match
     * its cast throws ClassCastException, and so does a root that is not a LinearLayout when the
     * constructor call casts it.
     */
    @NonNull
    public static FileMenuViewBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first missing id is reported after the block.
        int id;
        missingId: {
            // id is updated before each lookup so that after any break it still holds the id that
            // failed. The lookup order decides which id is reported: if both file_copy and
            // file_date are missing, the message names file_copy, because its check comes first
            // and stops the block.
            id = R.id.add_to_album;
            TextViewDrawable addToAlbum = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (addToAlbum == null) {
                break missingId;
            }

            id = R.id.add_to_share_album;
            TextViewDrawable addToShareAlbum = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (addToShareAlbum == null) {
                break missingId;
            }

            id = R.id.close_view;
            LinearLayout closeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.file_add_net_disk;
            TextViewDrawable fileAddNetDisk = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (fileAddNetDisk == null) {
                break missingId;
            }

            id = R.id.file_add_to_network;
            TextViewDrawable fileAddToNetwork = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (fileAddToNetwork == null) {
                break missingId;
            }

            id = R.id.file_clear;
            TextViewDrawable fileClear = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (fileClear == null) {
                break missingId;
            }

            id = R.id.file_clear_line;
            // The only lookup without a cast, because the field type is View.
            View fileClearLine = ViewBindings.findChildViewById(rootView, id);
            if (fileClearLine == null) {
                break missingId;
            }

            id = R.id.file_copy;
            TextViewDrawable fileCopy = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (fileCopy == null) {
                break missingId;
            }

            id = R.id.file_date;
            TextView fileDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileDate == null) {
                break missingId;
            }

            id = R.id.file_delete;
            LinearLayout fileDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fileDelete == null) {
                break missingId;
            }

            id = R.id.file_download;
            LinearLayout fileDownload = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fileDownload == null) {
                break missingId;
            }

            id = R.id.file_icon;
            ImageView fileIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fileIcon == null) {
                break missingId;
            }

            id = R.id.file_move;
            TextViewDrawable fileMove = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (fileMove == null) {
                break missingId;
            }

            id = R.id.file_name;
            TextView fileName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.file_rename;
            TextViewDrawable fileRename = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (fileRename == null) {
                break missingId;
            }

            id = R.id.file_share;
            LinearLayout fileShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fileShare == null) {
                break missingId;
            }

            id = R.id.file_size;
            TextView fileSize = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) {
                break missingId;
            }

            id = R.id.image_file_layout;
            LinearLayout imageFileLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageFileLayout == null) {
                break missingId;
            }

            id = R.id.iv_close;
            CircleImageView ivClose = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.media_detail;
            TextViewDrawable mediaDetail = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
            if (mediaDetail == null) {
                break missingId;
            }

            id = R.id.split_signal;
            TextView splitSignal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (splitSignal == null) {
                break missingId;
            }

            // Reached only after all 21 lookups returned non-null views; the root cast here is
            // where a non-LinearLayout root fails.
            return new FileMenuViewBinding((LinearLayout) rootView, addToAlbum, addToShareAlbum,
                    closeView, fileAddNetDisk, fileAddToNetwork, fileClear, fileClearLine,
                    fileCopy, fileDate, fileDelete, fileDownload, fileIcon, fileMove, fileName,
                    fileRename, fileShare, fileSize, imageFileLayout, ivClose, mediaDetail,
                    splitSignal);
        }
        // getResourceName gives the full package:type/entry form of the id, so the message
        // identifies the exact resource rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
