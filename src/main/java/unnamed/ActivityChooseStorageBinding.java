package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the activity_choose_storage layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class ActivityChooseStorageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View btnNext;

    @NonNull
    public final View ivBack;

    @NonNull
    public final RecyclerView rvSsd;

    @NonNull
    public final TabLayout tabLayout;

    public ActivityChooseStorageBinding(@NonNull LinearLayout rootView, @NonNull View btnNext, @NonNull View ivBack, @NonNull RecyclerView rvSsd, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivBack = ivBack;
        this.rvSsd = rvSsd;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_choose_storage, parent, false);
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
    public static ActivityChooseStorageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_next;
            View btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.iv_back;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rv_ssd;
            RecyclerView rvSsd = ViewBindings.findChildViewById(rootView, id);
            if (rvSsd == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            return new ActivityChooseStorageBinding((LinearLayout) rootView, btnNext, ivBack, rvSsd, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
