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
 * Typed holder for the views of the file_copy_move layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class FileCopyMoveBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final View confirmButton;

    @NonNull
    public final View createFolderButton;

    @NonNull
    public final TextView currentFolderText;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final View fileSizeLayout;

    @NonNull
    public final TextView fileSizeText;

    @NonNull
    public final TextView operateText;

    @NonNull
    public final TextView operateToText;

    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View topLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public FileCopyMoveBinding(@NonNull LinearLayout rootView, @NonNull View closeButton, @NonNull View confirmButton, @NonNull View createFolderButton, @NonNull TextView currentFolderText, @NonNull ImageView fileIcon, @NonNull View fileSizeLayout, @NonNull TextView fileSizeText, @NonNull TextView operateText, @NonNull TextView operateToText, @NonNull TextView selectedCountText, @NonNull TabLayout tabLayout, @NonNull View topLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.createFolderButton = createFolderButton;
        this.currentFolderText = currentFolderText;
        this.fileIcon = fileIcon;
        this.fileSizeLayout = fileSizeLayout;
        this.fileSizeText = fileSizeText;
        this.operateText = operateText;
        this.operateToText = operateToText;
        this.selectedCountText = selectedCountText;
        this.tabLayout = tabLayout;
        this.topLayout = topLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileCopyMoveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileCopyMoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_copy_move, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static FileCopyMoveBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.close_button;
        View closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.confirm_button;
        View confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.create_folder_button;
        View createFolderButton = ViewBindings.findChildViewById(rootView, id);
        if (createFolderButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.current_folder_text;
        TextView currentFolderText = ViewBindings.findChildViewById(rootView, id);
        if (currentFolderText == null) {
            throw missing(rootView, id);
        }
        id = R.id.file_icon;
        ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
        if (fileIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.file_size_layout;
        View fileSizeLayout = ViewBindings.findChildViewById(rootView, id);
        if (fileSizeLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.file_size_text;
        TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
        if (fileSizeText == null) {
            throw missing(rootView, id);
        }
        id = R.id.operate_text;
        TextView operateText = ViewBindings.findChildViewById(rootView, id);
        if (operateText == null) {
            throw missing(rootView, id);
        }
        id = R.id.operate_to_text;
        TextView operateToText = ViewBindings.findChildViewById(rootView, id);
        if (operateToText == null) {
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
        id = R.id.top_layout;
        View topLayout = ViewBindings.findChildViewById(rootView, id);
        if (topLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw missing(rootView, id);
        }
        return new FileCopyMoveBinding((LinearLayout) rootView, closeButton, confirmButton, createFolderButton, currentFolderText, fileIcon, fileSizeLayout, fileSizeText, operateText, operateToText, selectedCountText, tabLayout, topLayout, viewPager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
