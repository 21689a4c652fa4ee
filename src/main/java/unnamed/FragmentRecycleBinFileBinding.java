package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the fragment_recycle_bin_file layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class FragmentRecycleBinFileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View bottomOperationBar;

    @NonNull
    public final View clearAllButton;

    @NonNull
    public final View deleteButton;

    @NonNull
    public final RecyclerView personalRecyclerView;

    @NonNull
    public final View personalTabIndicator;

    @NonNull
    public final TextView personalTabText;

    @NonNull
    public final View restoreButton;

    @NonNull
    public final RecyclerView sharedRecyclerView;

    @NonNull
    public final View sharedTabIndicator;

    @NonNull
    public final TextView sharedTabText;

    @NonNull
    public final View tabContainer;

    public FragmentRecycleBinFileBinding(@NonNull LinearLayout rootView, @NonNull View bottomOperationBar, @NonNull View clearAllButton, @NonNull View deleteButton, @NonNull RecyclerView personalRecyclerView, @NonNull View personalTabIndicator, @NonNull TextView personalTabText, @NonNull View restoreButton, @NonNull RecyclerView sharedRecyclerView, @NonNull View sharedTabIndicator, @NonNull TextView sharedTabText, @NonNull View tabContainer) {
        this.rootView = rootView;
        this.bottomOperationBar = bottomOperationBar;
        this.clearAllButton = clearAllButton;
        this.deleteButton = deleteButton;
        this.personalRecyclerView = personalRecyclerView;
        this.personalTabIndicator = personalTabIndicator;
        this.personalTabText = personalTabText;
        this.restoreButton = restoreButton;
        this.sharedRecyclerView = sharedRecyclerView;
        this.sharedTabIndicator = sharedTabIndicator;
        this.sharedTabText = sharedTabText;
        this.tabContainer = tabContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecycleBinFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecycleBinFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recycle_bin_file, parent, false);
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
    public static FragmentRecycleBinFileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_operation_bar;
            View bottomOperationBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomOperationBar == null) {
                break missingId;
            }

            id = R.id.clear_all_button;
            View clearAllButton = ViewBindings.findChildViewById(rootView, id);
            if (clearAllButton == null) {
                break missingId;
            }

            id = R.id.delete_button;
            View deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.personal_recycler_view;
            RecyclerView personalRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (personalRecyclerView == null) {
                break missingId;
            }

            id = R.id.personal_tab_indicator;
            View personalTabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (personalTabIndicator == null) {
                break missingId;
            }

            id = R.id.personal_tab_text;
            TextView personalTabText = ViewBindings.findChildViewById(rootView, id);
            if (personalTabText == null) {
                break missingId;
            }

            id = R.id.restore_button;
            View restoreButton = ViewBindings.findChildViewById(rootView, id);
            if (restoreButton == null) {
                break missingId;
            }

            id = R.id.shared_recycler_view;
            RecyclerView sharedRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (sharedRecyclerView == null) {
                break missingId;
            }

            id = R.id.shared_tab_indicator;
            View sharedTabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (sharedTabIndicator == null) {
                break missingId;
            }

            id = R.id.shared_tab_text;
            TextView sharedTabText = ViewBindings.findChildViewById(rootView, id);
            if (sharedTabText == null) {
                break missingId;
            }

            id = R.id.tab_container;
            View tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            return new FragmentRecycleBinFileBinding((LinearLayout) rootView, bottomOperationBar, clearAllButton, deleteButton, personalRecyclerView, personalTabIndicator, personalTabText, restoreButton, sharedRecyclerView, sharedTabIndicator, sharedTabText, tabContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
