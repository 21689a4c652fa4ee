package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

/**
 * Typed holder for the views of the media_file_share layout: the shared albums tab and the shared
 * files tab.
 */
public final class MediaFileShareBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View albumContainer;

    @NonNull
    public final RecyclerView albumRecycler;

    @NonNull
    public final NasRefreshLayout albumRefreshLayout;

    @NonNull
    public final TextView albumTab;

    @NonNull
    public final TextView createButton;

    @NonNull
    public final View fileContainer;

    @NonNull
    public final RecyclerView fileRecycler;

    @NonNull
    public final NasRefreshLayout fileRefreshLayout;

    @NonNull
    public final TextView fileTab;

    @NonNull
    public final View searchView;

    public MediaFileShareBinding(@NonNull LinearLayout rootView, @NonNull View albumContainer,
        @NonNull RecyclerView albumRecycler, @NonNull NasRefreshLayout albumRefreshLayout, @NonNull TextView albumTab,
        @NonNull TextView createButton, @NonNull View fileContainer, @NonNull RecyclerView fileRecycler,
        @NonNull NasRefreshLayout fileRefreshLayout, @NonNull TextView fileTab, @NonNull View searchView) {
        this.rootView = rootView;
        this.albumContainer = albumContainer;
        this.albumRecycler = albumRecycler;
        this.albumRefreshLayout = albumRefreshLayout;
        this.albumTab = albumTab;
        this.createButton = createButton;
        this.fileContainer = fileContainer;
        this.fileRecycler = fileRecycler;
        this.fileRefreshLayout = fileRefreshLayout;
        this.fileTab = fileTab;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFileShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_file_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing throws NullPointerException naming
     * its id.
     */
    @NonNull
    public static MediaFileShareBinding bind(@NonNull View rootView) {
        int id = R.id.album_container;
        View albumContainer = ViewBindings.findChildViewById(rootView, id);
        if (albumContainer != null) {
            id = R.id.album_recycler;
            RecyclerView albumRecycler = ViewBindings.findChildViewById(rootView, id);
            if (albumRecycler != null) {
                id = R.id.album_refresh_layout;
                NasRefreshLayout albumRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (albumRefreshLayout != null) {
                    id = R.id.album_tab;
                    TextView albumTab = ViewBindings.findChildViewById(rootView, id);
                    if (albumTab != null) {
                        id = R.id.create_button;
                        TextView createButton = ViewBindings.findChildViewById(rootView, id);
                        if (createButton != null) {
                            id = R.id.file_container;
                            View fileContainer = ViewBindings.findChildViewById(rootView, id);
                            if (fileContainer != null) {
                                id = R.id.file_recycler;
                                RecyclerView fileRecycler = ViewBindings.findChildViewById(rootView, id);
                                if (fileRecycler != null) {
                                    id = R.id.file_refresh_layout;
                                    NasRefreshLayout fileRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (fileRefreshLayout != null) {
                                        id = R.id.file_tab;
                                        TextView fileTab = ViewBindings.findChildViewById(rootView, id);
                                        if (fileTab != null) {
                                            id = R.id.search_view;
                                            View searchView = ViewBindings.findChildViewById(rootView, id);
                                            if (searchView != null) {
                                                return new MediaFileShareBinding((LinearLayout) rootView,
                                                    albumContainer, albumRecycler, albumRefreshLayout, albumTab,
                                                    createButton, fileContainer, fileRecycler, fileRefreshLayout,
                                                    fileTab, searchView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
