package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the fragment_file_manage layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class FragmentFileManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View searchBar;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final ImageView progressIcon;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView progressClose;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentFileManageBinding(@NonNull LinearLayout rootView, @NonNull View searchBar, @NonNull LinearLayout progressLayout, @NonNull ImageView progressIcon, @NonNull TextView progressText, @NonNull ProgressBar progressBar, @NonNull ImageView progressClose, @NonNull NasRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.progressLayout = progressLayout;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.progressClose = progressClose;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFileManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_file_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static FragmentFileManageBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.search_bar;
        View searchBar = ViewBindings.findChildViewById(rootView, id);
        if (searchBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress_layout;
        LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
        if (progressLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress_icon;
        ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
        if (progressIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress_text;
        TextView progressText = ViewBindings.findChildViewById(rootView, id);
        if (progressText == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress_close;
        ImageView progressClose = ViewBindings.findChildViewById(rootView, id);
        if (progressClose == null) {
            throw missing(rootView, id);
        }
        id = R.id.refresh_layout;
        NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missing(rootView, id);
        }
        return new FragmentFileManageBinding((LinearLayout) rootView, searchBar, progressLayout, progressIcon, progressText, progressBar, progressClose, refreshLayout, recyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
