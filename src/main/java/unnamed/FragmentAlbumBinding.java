package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the fragment_album layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class FragmentAlbumBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View addBabyAlbum;

    @NonNull
    public final RecyclerView aiAlbumList;

    @NonNull
    public final View albumContainer;

    @NonNull
    public final RecyclerView albumList;

    @NonNull
    public final View allAlbumsEntry;

    @NonNull
    public final View babyAlbumEmptyClose;

    @NonNull
    public final View babyAlbumEmptyLayout;

    @NonNull
    public final View babyAlbumLayout;

    @NonNull
    public final RecyclerView personalAlbumList;

    @NonNull
    public final View personalAlbumsEntry;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    @NonNull
    public final View searchBar;

    public FragmentAlbumBinding(@NonNull LinearLayout rootView, @NonNull View addBabyAlbum, @NonNull RecyclerView aiAlbumList, @NonNull View albumContainer, @NonNull RecyclerView albumList, @NonNull View allAlbumsEntry, @NonNull View babyAlbumEmptyClose, @NonNull View babyAlbumEmptyLayout, @NonNull View babyAlbumLayout, @NonNull RecyclerView personalAlbumList, @NonNull View personalAlbumsEntry, @NonNull NasRefreshLayout refreshLayout, @NonNull View searchBar) {
        this.rootView = rootView;
        this.addBabyAlbum = addBabyAlbum;
        this.aiAlbumList = aiAlbumList;
        this.albumContainer = albumContainer;
        this.albumList = albumList;
        this.allAlbumsEntry = allAlbumsEntry;
        this.babyAlbumEmptyClose = babyAlbumEmptyClose;
        this.babyAlbumEmptyLayout = babyAlbumEmptyLayout;
        this.babyAlbumLayout = babyAlbumLayout;
        this.personalAlbumList = personalAlbumList;
        this.personalAlbumsEntry = personalAlbumsEntry;
        this.refreshLayout = refreshLayout;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static FragmentAlbumBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.add_baby_album;
        View addBabyAlbum = ViewBindings.findChildViewById(rootView, id);
        if (addBabyAlbum == null) {
            throw missing(rootView, id);
        }
        id = R.id.ai_album_list;
        RecyclerView aiAlbumList = ViewBindings.findChildViewById(rootView, id);
        if (aiAlbumList == null) {
            throw missing(rootView, id);
        }
        id = R.id.album_container;
        View albumContainer = ViewBindings.findChildViewById(rootView, id);
        if (albumContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.album_list;
        RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
        if (albumList == null) {
            throw missing(rootView, id);
        }
        id = R.id.all_albums_entry;
        View allAlbumsEntry = ViewBindings.findChildViewById(rootView, id);
        if (allAlbumsEntry == null) {
            throw missing(rootView, id);
        }
        id = R.id.baby_album_empty_close;
        View babyAlbumEmptyClose = ViewBindings.findChildViewById(rootView, id);
        if (babyAlbumEmptyClose == null) {
            throw missing(rootView, id);
        }
        id = R.id.baby_album_empty_layout;
        View babyAlbumEmptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (babyAlbumEmptyLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.baby_album_layout;
        View babyAlbumLayout = ViewBindings.findChildViewById(rootView, id);
        if (babyAlbumLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.personal_album_list;
        RecyclerView personalAlbumList = ViewBindings.findChildViewById(rootView, id);
        if (personalAlbumList == null) {
            throw missing(rootView, id);
        }
        id = R.id.personal_albums_entry;
        View personalAlbumsEntry = ViewBindings.findChildViewById(rootView, id);
        if (personalAlbumsEntry == null) {
            throw missing(rootView, id);
        }
        id = R.id.refresh_layout;
        NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.search_bar;
        View searchBar = ViewBindings.findChildViewById(rootView, id);
        if (searchBar == null) {
            throw missing(rootView, id);
        }
        return new FragmentAlbumBinding((LinearLayout) rootView, addBabyAlbum, aiAlbumList, albumContainer, albumList, allAlbumsEntry, babyAlbumEmptyClose, babyAlbumEmptyLayout, babyAlbumLayout, personalAlbumList, personalAlbumsEntry, refreshLayout, searchBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
