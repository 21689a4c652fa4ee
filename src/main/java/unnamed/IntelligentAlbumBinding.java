/*
 * View binding for the intelligent_album_template layout. inflate creates the tree and passes its
 * root to bind. bind finds each required child by id, stops at the first one absent and throws a
 * NullPointerException carrying that view's resource name. The FrameLayout root fills both
 * rootView and photoAlbum.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.huawei.fttr.module.nas.R;

public final class IntelligentAlbumBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView albumIcon;
    @NonNull
    public final TextView albumName;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final CardView cardview;
    @NonNull
    public final FrameLayout photoAlbum;
    @NonNull
    public final TextView photoCount;

    public IntelligentAlbumBinding(@NonNull FrameLayout rootView, @NonNull ImageView albumIcon,
                                   @NonNull TextView albumName, @NonNull ImageView appIcon, @NonNull CardView cardview,
                                   @NonNull FrameLayout photoAlbum, @NonNull TextView photoCount) {
        this.rootView = rootView;
        this.albumIcon = albumIcon;
        this.albumName = albumName;
        this.appIcon = appIcon;
        this.cardview = cardview;
        this.photoAlbum = photoAlbum;
        this.photoCount = photoCount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IntelligentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntelligentAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false so the returned view is the template root rather than parent; when
        // attachToParent is true the root is added to parent only after inflation.
        View root = inflater.inflate(R.layout.intelligent_album_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntelligentAlbumBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the error path names exactly the view that came back
        // null; if cardview is missing, the message carries the name of R.id.cardview.
        int id = R.id.album_icon;
        ImageView albumIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (albumIcon != null) {
            id = R.id.album_name;
            TextView albumName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (albumName != null) {
                id = R.id.app_icon;
                ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (appIcon != null) {
                    id = R.id.cardview;
                    CardView cardview = (CardView) ViewBindings.findChildViewById(rootView, id);
                    if (cardview != null) {
                        // photoAlbum has no lookup of its own; the root view is cast to
                        // FrameLayout and used for it, which throws ClassCastException if the
                        // layout root is another type.
                        FrameLayout root = (FrameLayout) rootView;
                        id = R.id.photo_count;
                        TextView photoCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (photoCount != null) {
                            return new IntelligentAlbumBinding(root, albumIcon, albumName, appIcon, cardview, root,
                                    photoCount);
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric id into its package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
