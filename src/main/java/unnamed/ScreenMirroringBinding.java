package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

/**
 * Binding for the nas_screen_mirroring layout. It holds the root and four child views, all of
 * which must exist.
 */
public final class ScreenMirroringBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView cancelTvDeviceSearch;
    @NonNull
    public final NasProgressBar topProgressBar;
    @NonNull
    public final TextView tvDeviceSearching;
    @NonNull
    public final ListView tvDeviceSelectItems;

    public ScreenMirroringBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTvDeviceSearch,
        @NonNull NasProgressBar topProgressBar, @NonNull TextView tvDeviceSearching,
        @NonNull ListView tvDeviceSelectItems) {
        this.rootView = rootView;
        this.cancelTvDeviceSearch = cancelTvDeviceSearch;
        this.topProgressBar = topProgressBar;
        this.tvDeviceSearching = tvDeviceSearching;
        this.tvDeviceSelectItems = tvDeviceSelectItems;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenMirroringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenMirroringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The layout is always inflated unattached, so the returned view is the layout root rather
        // than the parent. Attaching happens separately below.
        View root = inflater.inflate(R.layout.nas_screen_mirroring, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenMirroringBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so the first missing view leaves id naming it for
        // the error message below.
        missingId: {
            id = R.id.cancel_tv_device_search;
            TextView cancelTvDeviceSearch = ViewBindings.findChildViewById(rootView, id);
            if (cancelTvDeviceSearch == null) {
                break missingId;
            }

            id = R.id.top_progressBar;
            NasProgressBar topProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (topProgressBar == null) {
                break missingId;
            }

            id = R.id.tv_device_searching;
            TextView tvDeviceSearching = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceSearching == null) {
                break missingId;
            }

            id = R.id.tv_device_select_items;
            ListView tvDeviceSelectItems = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceSelectItems == null) {
                break missingId;
            }

            // Assumes the layout root is a LinearLayout. Any other root type throws
            // ClassCastException.
            return new ScreenMirroringBinding((LinearLayout) rootView, cancelTvDeviceSearch, topProgressBar,
                tvDeviceSearching, tvDeviceSelectItems);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
