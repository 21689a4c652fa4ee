/*
 * Binds the views of the media-file display layout: a LinearLayout root holding a title bar with a
 * top-left image and title text, a zoomable image view and a frame for play content. inflate
 * builds the view tree and passes it to bind, which looks up each required child by id. bind
 * either returns a binding that holds all of them or throws, naming the first id it could not
 * find.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.ZoomImgView;

/**
 * A view binding for layout {@code R.layout.activity_media_file_show_h5}.
 */
public final class MediaFileShowH5Binding implements ViewBinding {

    /**
     * The root view.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * The identifier {@code iv_top_left}.
     */
    @NonNull
    public final ImageView ivTopLeft;

    /**
     * The identifier {@code photo_view}.
     */
    @NonNull
    public final ZoomImgView photoView;

    /**
     * The identifier {@code play_content}.
     */
    @NonNull
    public final FrameLayout playContent;

    /**
     * The identifier {@code title_bar}.
     */
    @NonNull
    public final LinearLayout titleBar;

    /**
     * The identifier {@code tv_title}.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the views as given without checking them; bind is what makes sure none of them is
     * null before this is called.
     */
    public MediaFileShowH5Binding(@NonNull final LinearLayout rootView,
        @NonNull final ImageView ivTopLeft,
        @NonNull final ZoomImgView photoView, @NonNull final FrameLayout playContent,
        @NonNull final LinearLayout titleBar,
        @NonNull final TextView tvTitle) {
        this.root = rootView;
        this.ivTopLeft = ivTopLeft;
        this.photoView = photoView;
        this.playContent = playContent;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediaFileShowH5Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFileShowH5Binding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToParent false and adds to the parent afterwards, so the view handed
        // to bind is the layout root itself rather than the parent; when attachToParent is true,
        // parent must be non-null.
        final View root = inflater.inflate(R.layout.activity_media_file_show_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFileShowH5Binding bind(@NonNull final View rootView) {
        int id;
        // id always holds the last id looked up, so on any break it names the first missing view;
        // e.g. if photo_view is absent, the lookups stop there, id is R.id.photo_view, and the
        // exception message carries that resource's full name.
        missingId:
        {
            id = R.id.iv_top_left;
            final ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.photo_view;
            final ZoomImgView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.play_content;
            final FrameLayout playContent = ViewBindings.findChildViewById(rootView, id);
            if (playContent == null) {
                break missingId;
            }

            id = R.id.title_bar;
            final LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a LinearLayout; a root of any
            // other view type throws ClassCastException here.
            return new MediaFileShowH5Binding((LinearLayout) rootView, ivTopLeft,
                photoView, playContent, titleBar, tvTitle);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
