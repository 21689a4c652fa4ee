/*
 * View binding for the media_more_dialog layout: inflate creates the view tree, and bind looks up
 * fifteen child views by resource ID and keeps them in public final fields alongside the
 * LinearLayout root. bind checks every ID in a fixed order and fails with a NullPointerException
 * naming the first one it cannot find. A binding object therefore only exists when every view is
 * present.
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
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * {@link ViewBinding} for {@code media_more_dialog.xml}
 */
public final class MediaMoreDialogBinding implements ViewBinding {

    @NonNull
    public final TextView addAlbum;

    /**
     * The *Line fields are typed as plain View, so only View methods are available on them without
     * a cast.
     */
    @NonNull
    public final View addAlbumLine;

    @NonNull
    public final View addDiskLine;

    @NonNull
    public final TextView addShareAlbum;

    @NonNull
    public final View addShareAlbumLine;

    @NonNull
    public final TextView addToFile;

    @NonNull
    public final View addToFileLine;

    @NonNull
    public final TextView addToNetwork;

    @NonNull
    public final View addToNetworkLine;

    @NonNull
    public final TextView fileAddNetDisk;

    @NonNull
    public final TextView mediaDetail;

    @NonNull
    public final TextView removeFromAlbum;

    @NonNull
    public final View removeFromAlbumLine;

    @NonNull
    public final TextView renamePhoto;

    @NonNull
    public final View renamePhotoLine;

    /**
     * The root view passed to the constructor; getRoot returns it.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Stores the views as given and looks nothing up itself; bind is the path that checks the
     * views exist before calling it.
     */
    public MediaMoreDialogBinding(@NonNull LinearLayout rootView,
        @NonNull TextView addAlbum,
        @NonNull View addAlbumLine,
        @NonNull View addDiskLine,
        @NonNull TextView addShareAlbum,
        @NonNull View addShareAlbumLine,
        @NonNull TextView addToFile,
        @NonNull View addToFileLine,
        @NonNull TextView addToNetwork,
        @NonNull View addToNetworkLine,
        @NonNull TextView fileAddNetDisk,
        @NonNull TextView mediaDetail,
        @NonNull TextView removeFromAlbum,
        @NonNull View removeFromAlbumLine,
        @NonNull TextView renamePhoto,
        @NonNull View renamePhotoLine) {
        this.root = rootView;
        this.addAlbum = addAlbum;
        this.addAlbumLine = addAlbumLine;
        this.addDiskLine = addDiskLine;
        this.addShareAlbum = addShareAlbum;
        this.addShareAlbumLine = addShareAlbumLine;
        this.addToFile = addToFile;
        this.addToFileLine = addToFileLine;
        this.addToNetwork = addToNetwork;
        this.addToNetworkLine = addToNetworkLine;
        this.fileAddNetDisk = fileAddNetDisk;
        this.mediaDetail = mediaDetail;
        this.removeFromAlbum = removeFromAlbum;
        this.removeFromAlbumLine = removeFromAlbumLine;
        this.renamePhoto = renamePhoto;
        this.renamePhotoLine = renamePhotoLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediaMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout parameters;
        // attaching is done separately below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.media_more_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so when a view is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static MediaMoreDialogBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup; when the block is left early, it is the ID that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the return and falls
        // through to the error below; lookups stop at the first missing view.
        missingId: {
            id = R.id.add_album;
            // The lookup result is generic, so a view with this ID but of another class fails at
            // this assignment with ClassCastException rather than yielding null.
            TextView addAlbum = ViewBindings.findChildViewById(rootView, id);
            if (addAlbum == null) {
                break missingId;
            }

            id = R.id.add_album_line;
            View addAlbumLine = ViewBindings.findChildViewById(rootView, id);
            if (addAlbumLine == null) {
                break missingId;
            }

            id = R.id.add_disk_line;
            View addDiskLine = ViewBindings.findChildViewById(rootView, id);
            if (addDiskLine == null) {
                break missingId;
            }

            id = R.id.add_share_album;
            TextView addShareAlbum = ViewBindings.findChildViewById(rootView, id);
            if (addShareAlbum == null) {
                break missingId;
            }

            id = R.id.add_share_album_line;
            View addShareAlbumLine = ViewBindings.findChildViewById(rootView, id);
            if (addShareAlbumLine == null) {
                break missingId;
            }

            id = R.id.add_to_file;
            TextView addToFile = ViewBindings.findChildViewById(rootView, id);
            if (addToFile == null) {
                break missingId;
            }

            id = R.id.add_to_file_line;
            View addToFileLine = ViewBindings.findChildViewById(rootView, id);
            if (addToFileLine == null) {
                break missingId;
            }

            id = R.id.add_to_network;
            TextView addToNetwork = ViewBindings.findChildViewById(rootView, id);
            if (addToNetwork == null) {
                break missingId;
            }

            id = R.id.add_to_network_line;
            View addToNetworkLine = ViewBindings.findChildViewById(rootView, id);
            if (addToNetworkLine == null) {
                break missingId;
            }

            id = R.id.file_add_net_disk;
            TextView fileAddNetDisk = ViewBindings.findChildViewById(rootView, id);
            if (fileAddNetDisk == null) {
                break missingId;
            }

            id = R.id.media_detail;
            TextView mediaDetail = ViewBindings.findChildViewById(rootView, id);
            if (mediaDetail == null) {
                break missingId;
            }

            id = R.id.remove_from_album;
            TextView removeFromAlbum = ViewBindings.findChildViewById(rootView, id);
            if (removeFromAlbum == null) {
                break missingId;
            }

            id = R.id.remove_from_album_line;
            View removeFromAlbumLine = ViewBindings.findChildViewById(rootView, id);
            if (removeFromAlbumLine == null) {
                break missingId;
            }

            id = R.id.rename_photo;
            TextView renamePhoto = ViewBindings.findChildViewById(rootView, id);
            if (renamePhoto == null) {
                break missingId;
            }

            id = R.id.rename_photo_line;
            View renamePhotoLine = ViewBindings.findChildViewById(rootView, id);
            if (renamePhotoLine == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so binding a root of another type throws
            // ClassCastException even when every child is found.
            return new MediaMoreDialogBinding((LinearLayout) rootView, addAlbum, addAlbumLine,
                addDiskLine, addShareAlbum, addShareAlbumLine, addToFile, addToFileLine,
                addToNetwork, addToNetworkLine, fileAddNetDisk, mediaDetail, removeFromAlbum,
                removeFromAlbumLine, renamePhoto, renamePhotoLine);
        }
        // Converts the numeric ID to its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, which keeps the @NonNull
        // contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
