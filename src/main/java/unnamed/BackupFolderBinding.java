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
 * Typed holder for the views of the backup_folder layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class BackupFolderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View addButton;

    @NonNull
    public final View backButton;

    @NonNull
    public final View cancelButton;

    @NonNull
    public final View deleteButton;

    @NonNull
    public final View emptyLayout;

    @NonNull
    public final RecyclerView folderRecyclerView;

    @NonNull
    public final View normalLayout;

    @NonNull
    public final ImageView selectAllImage;

    @NonNull
    public final View selectButton;

    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final View selectionLayout;

    @NonNull
    public final View titleBar;

    @NonNull
    public final TextView titleText;

    public BackupFolderBinding(@NonNull LinearLayout rootView, @NonNull View addButton, @NonNull View backButton, @NonNull View cancelButton, @NonNull View deleteButton, @NonNull View emptyLayout, @NonNull RecyclerView folderRecyclerView, @NonNull View normalLayout, @NonNull ImageView selectAllImage, @NonNull View selectButton, @NonNull TextView selectedCountText, @NonNull View selectionLayout, @NonNull View titleBar, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.emptyLayout = emptyLayout;
        this.folderRecyclerView = folderRecyclerView;
        this.normalLayout = normalLayout;
        this.selectAllImage = selectAllImage;
        this.selectButton = selectButton;
        this.selectedCountText = selectedCountText;
        this.selectionLayout = selectionLayout;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackupFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackupFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.backup_folder, parent, false);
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
    public static BackupFolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.add_button;
            View addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.delete_button;
            View deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.folder_recycler_view;
            RecyclerView folderRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (folderRecyclerView == null) {
                break missingId;
            }

            id = R.id.normal_layout;
            View normalLayout = ViewBindings.findChildViewById(rootView, id);
            if (normalLayout == null) {
                break missingId;
            }

            id = R.id.select_all_image;
            ImageView selectAllImage = ViewBindings.findChildViewById(rootView, id);
            if (selectAllImage == null) {
                break missingId;
            }

            id = R.id.select_button;
            View selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }

            id = R.id.selected_count_text;
            TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
            if (selectedCountText == null) {
                break missingId;
            }

            id = R.id.selection_layout;
            View selectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectionLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new BackupFolderBinding((LinearLayout) rootView, addButton, backButton, cancelButton, deleteButton, emptyLayout, folderRecyclerView, normalLayout, selectAllImage, selectButton, selectedCountText, selectionLayout, titleBar, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
