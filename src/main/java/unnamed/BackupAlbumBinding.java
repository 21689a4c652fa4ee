package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the backup_album layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class BackupAlbumBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView albumRecyclerView;

    @NonNull
    public final View backButton;

    @NonNull
    public final CompoundButton selectAllCheckBox;

    @NonNull
    public final View titleBar;

    public BackupAlbumBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView albumRecyclerView, @NonNull View backButton, @NonNull CompoundButton selectAllCheckBox, @NonNull View titleBar) {
        this.rootView = rootView;
        this.albumRecyclerView = albumRecyclerView;
        this.backButton = backButton;
        this.selectAllCheckBox = selectAllCheckBox;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackupAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackupAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.backup_album, parent, false);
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
    public static BackupAlbumBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.album_recycler_view;
            RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (albumRecyclerView == null) {
                break missingId;
            }

            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.select_all_check_box;
            CompoundButton selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectAllCheckBox == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new BackupAlbumBinding((LinearLayout) rootView, albumRecyclerView, backButton, selectAllCheckBox, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
