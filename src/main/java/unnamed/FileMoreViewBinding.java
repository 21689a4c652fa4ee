/*
 * Binds the views of layout file_more_view to typed final fields. inflate creates the layout
 * detached, adds it to the given parent if asked, and passes the root to bind. bind finds each of
 * the nine child views by id and constructs the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id. Six fields use the TextViewDrawable
 * type, so those ids must be declared with that class in the layout.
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

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;

public final class FileMoreViewBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; bind requires the root it receives to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextViewDrawable addToAlbum;

    @NonNull
    public final TextViewDrawable addToNetwork;

    @NonNull
    public final TextViewDrawable addToShareAlbum;

    @NonNull
    public final TextView fileAddNetDisk;

    @NonNull
    public final TextView fileDownload;

    @NonNull
    public final TextViewDrawable fileRename;

    @NonNull
    public final TextViewDrawable mediaDetail;

    @NonNull
    public final LinearLayout mediaFileLayout;

    @NonNull
    public final LinearLayout singleFileLayout;

    /**
     * Only bind supplies these, after checking that each view is non-null.
     */
    public FileMoreViewBinding(@NonNull LinearLayout rootView, @NonNull TextViewDrawable addToAlbum, @NonNull TextViewDrawable addToNetwork, @NonNull TextViewDrawable addToShareAlbum, @NonNull TextView fileAddNetDisk, @NonNull TextView fileDownload, @NonNull TextViewDrawable fileRename, @NonNull TextViewDrawable mediaDetail, @NonNull LinearLayout mediaFileLayout, @NonNull LinearLayout singleFileLayout) {
        this.rootView = rootView;
        this.addToAlbum = addToAlbum;
        this.addToNetwork = addToNetwork;
        this.addToShareAlbum = addToShareAlbum;
        this.fileAddNetDisk = fileAddNetDisk;
        this.fileDownload = fileDownload;
        this.fileRename = fileRename;
        this.mediaDetail = mediaDetail;
        this.mediaFileLayout = mediaFileLayout;
        this.singleFileLayout = singleFileLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root that gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileMoreViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the inflated root rather than the parent. A given
        // parent only supplies layout params here.
        View root = inflater.inflate(R.layout.file_more_view, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileMoreViewBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the error after the block reports it.
        int id;
        // A failed lookup breaks out of the labeled block and skips the remaining ones. E.g. if
        // add_to_album and add_to_network are found but add_to_share_album is not, the message
        // names add_to_share_album.
        missingId: {
            id = R.id.add_to_album;
            // The found view is cast to TextViewDrawable; a view of another class under this id
            // throws ClassCastException.
            TextViewDrawable addToAlbum = ViewBindings.findChildViewById(rootView, id);
            if (addToAlbum == null) {
                break missingId;
            }
            id = R.id.add_to_network;
            TextViewDrawable addToNetwork = ViewBindings.findChildViewById(rootView, id);
            if (addToNetwork == null) {
                break missingId;
            }
            id = R.id.add_to_share_album;
            TextViewDrawable addToShareAlbum = ViewBindings.findChildViewById(rootView, id);
            if (addToShareAlbum == null) {
                break missingId;
            }
            id = R.id.file_add_net_disk;
            TextView fileAddNetDisk = ViewBindings.findChildViewById(rootView, id);
            if (fileAddNetDisk == null) {
                break missingId;
            }
            id = R.id.file_download;
            TextView fileDownload = ViewBindings.findChildViewById(rootView, id);
            if (fileDownload == null) {
                break missingId;
            }
            id = R.id.file_rename;
            TextViewDrawable fileRename = ViewBindings.findChildViewById(rootView, id);
            if (fileRename == null) {
                break missingId;
            }
            id = R.id.media_detail;
            TextViewDrawable mediaDetail = ViewBindings.findChildViewById(rootView, id);
            if (mediaDetail == null) {
                break missingId;
            }
            id = R.id.media_file_layout;
            LinearLayout mediaFileLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediaFileLayout == null) {
                break missingId;
            }
            id = R.id.single_file_layout;
            LinearLayout singleFileLayout = ViewBindings.findChildViewById(rootView, id);
            if (singleFileLayout == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FileMoreViewBinding((LinearLayout) rootView, addToAlbum, addToNetwork, addToShareAlbum, fileAddNetDisk, fileDownload, fileRename, mediaDetail, mediaFileLayout, singleFileLayout);
        }
        // Resolves the numeric id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
