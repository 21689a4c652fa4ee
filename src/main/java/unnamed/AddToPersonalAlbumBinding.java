package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the add_to_personal_album layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class AddToPersonalAlbumBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View createAlbumButton;

    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ViewPager2 viewPager;

    public AddToPersonalAlbumBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull View createAlbumButton, @NonNull TextView selectedCountText, @NonNull TabLayout tabLayout, @NonNull ImageView thumbnailImage, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.createAlbumButton = createAlbumButton;
        this.selectedCountText = selectedCountText;
        this.tabLayout = tabLayout;
        this.thumbnailImage = thumbnailImage;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddToPersonalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddToPersonalAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.add_to_personal_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static AddToPersonalAlbumBinding bind(@NonNull View rootView) {
        int id;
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
        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.thumbnail_image;
        ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw missing(rootView, id);
        }
        return new AddToPersonalAlbumBinding((LinearLayout) rootView, backButton, createAlbumButton, selectedCountText, tabLayout, thumbnailImage, viewPager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
