package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.NasRefreshScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the app_service_fragment layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class AppServiceFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NasRefreshScrollView refreshScrollView;

    public AppServiceFragmentBinding(@NonNull LinearLayout rootView, @NonNull NasRefreshScrollView refreshScrollView) {
        this.rootView = rootView;
        this.refreshScrollView = refreshScrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppServiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppServiceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_service_fragment, parent, false);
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
    public static AppServiceFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refresh_scroll_view;
            NasRefreshScrollView refreshScrollView = ViewBindings.findChildViewById(rootView, id);
            if (refreshScrollView == null) {
                break missingId;
            }

            return new AppServiceFragmentBinding((LinearLayout) rootView, refreshScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
