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
 * Typed holder for the views of the media_add_to_album layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class MediaAddToAlbumBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView albumList;

    @NonNull
    public final View backButton;

    @NonNull
    public final View createAlbumButton;

    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView titleText;

    public MediaAddToAlbumBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView albumList, @NonNull View backButton, @NonNull View createAlbumButton, @NonNull TextView selectedCountText, @NonNull ImageView thumbnailImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.albumList = albumList;
        this.backButton = backButton;
        this.createAlbumButton = createAlbumButton;
        this.selectedCountText = selectedCountText;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaAddToAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaAddToAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_add_to_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static MediaAddToAlbumBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.album_list;
        RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
        if (albumList == null) {
            throw missing(rootView, id);
        }
        id = R.id.back_button;
        View backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.create_album_button;
        View createAlbumButton = ViewBindings.findChildViewById(rootView, id);
        if (createAlbumButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.selected_count_text;
        TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
        if (selectedCountText == null) {
            throw missing(rootView, id);
        }
        id = R.id.thumbnail_image;
        ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missing(rootView, id);
        }
        return new MediaAddToAlbumBinding((LinearLayout) rootView, albumList, backButton, createAlbumButton, selectedCountText, thumbnailImage, titleText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
