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
 * Typed holder for the views of the activity_recycle_bin_main layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class ActivityRecycleBinMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final ImageView changeEditMode;

    @NonNull
    public final ImageView changeFileEditMode;

    @NonNull
    public final ImageView fileIvBack;

    @NonNull
    public final ImageView fileIvSelectAll;

    @NonNull
    public final View fileSelectTopBar;

    @NonNull
    public final TextView fileTvSelectCount;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final View ivTopBar;

    @NonNull
    public final View selectTopBar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View titleBar;

    @NonNull
    public final TextView tvSelectCount;

    @NonNull
    public final ViewPager2 viewPager;

    public ActivityRecycleBinMainBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull ImageView changeEditMode, @NonNull ImageView changeFileEditMode, @NonNull ImageView fileIvBack, @NonNull ImageView fileIvSelectAll, @NonNull View fileSelectTopBar, @NonNull TextView fileTvSelectCount, @NonNull ImageView ivBack, @NonNull ImageView ivSelectAll, @NonNull View ivTopBar, @NonNull View selectTopBar, @NonNull TabLayout tabLayout, @NonNull View titleBar, @NonNull TextView tvSelectCount, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.changeEditMode = changeEditMode;
        this.changeFileEditMode = changeFileEditMode;
        this.fileIvBack = fileIvBack;
        this.fileIvSelectAll = fileIvSelectAll;
        this.fileSelectTopBar = fileSelectTopBar;
        this.fileTvSelectCount = fileTvSelectCount;
        this.ivBack = ivBack;
        this.ivSelectAll = ivSelectAll;
        this.ivTopBar = ivTopBar;
        this.selectTopBar = selectTopBar;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.tvSelectCount = tvSelectCount;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecycleBinMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecycleBinMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recycle_bin_main, parent, false);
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
    public static ActivityRecycleBinMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.change_edit_mode;
            ImageView changeEditMode = ViewBindings.findChildViewById(rootView, id);
            if (changeEditMode == null) {
                break missingId;
            }

            id = R.id.change_file_edit_mode;
            ImageView changeFileEditMode = ViewBindings.findChildViewById(rootView, id);
            if (changeFileEditMode == null) {
                break missingId;
            }

            id = R.id.file_iv_back;
            ImageView fileIvBack = ViewBindings.findChildViewById(rootView, id);
            if (fileIvBack == null) {
                break missingId;
            }

            id = R.id.file_iv_select_all;
            ImageView fileIvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (fileIvSelectAll == null) {
                break missingId;
            }

            id = R.id.file_select_top_bar;
            View fileSelectTopBar = ViewBindings.findChildViewById(rootView, id);
            if (fileSelectTopBar == null) {
                break missingId;
            }

            id = R.id.file_tv_select_count;
            TextView fileTvSelectCount = ViewBindings.findChildViewById(rootView, id);
            if (fileTvSelectCount == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.iv_top_bar;
            View ivTopBar = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBar == null) {
                break missingId;
            }

            id = R.id.select_top_bar;
            View selectTopBar = ViewBindings.findChildViewById(rootView, id);
            if (selectTopBar == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_select_count;
            TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCount == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityRecycleBinMainBinding((LinearLayout) rootView, backButton, changeEditMode, changeFileEditMode, fileIvBack, fileIvSelectAll, fileSelectTopBar, fileTvSelectCount, ivBack, ivSelectAll, ivTopBar, selectTopBar, tabLayout, titleBar, tvSelectCount, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
