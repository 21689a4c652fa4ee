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
 * Typed holder for the views of the add_to_album layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class AddToAlbumBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView albumRecyclerView;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    public AddToAlbumBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView albumRecyclerView, @NonNull NasRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.albumRecyclerView = albumRecyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddToAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddToAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.add_to_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static AddToAlbumBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.album_recycler_view;
        RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (albumRecyclerView == null) {
            throw missing(rootView, id);
        }
        id = R.id.refresh_layout;
        NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw missing(rootView, id);
        }
        return new AddToAlbumBinding((LinearLayout) rootView, albumRecyclerView, refreshLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
