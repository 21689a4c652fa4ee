package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the net_neighbor_ssd layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class NetNeighborSsdBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View displayTypeButton;

    @NonNull
    public final View extraActionView;

    @NonNull
    public final View extraMenuView;

    @NonNull
    public final View ivBack;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView routeRecyclerView;

    @NonNull
    public final RecyclerView ssdRecyclerView;

    @NonNull
    public final View transferButton;

    @NonNull
    public final TextView tvTaskCount;

    @NonNull
    public final TextView tvTitle;

    public NetNeighborSsdBinding(@NonNull LinearLayout rootView, @NonNull View displayTypeButton, @NonNull View extraActionView, @NonNull View extraMenuView, @NonNull View ivBack, @NonNull NasRefreshLayout refreshLayout, @NonNull RecyclerView routeRecyclerView, @NonNull RecyclerView ssdRecyclerView, @NonNull View transferButton, @NonNull TextView tvTaskCount, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.displayTypeButton = displayTypeButton;
        this.extraActionView = extraActionView;
        this.extraMenuView = extraMenuView;
        this.ivBack = ivBack;
        this.refreshLayout = refreshLayout;
        this.routeRecyclerView = routeRecyclerView;
        this.ssdRecyclerView = ssdRecyclerView;
        this.transferButton = transferButton;
        this.tvTaskCount = tvTaskCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetNeighborSsdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetNeighborSsdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.net_neighbor_ssd, parent, false);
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
    public static NetNeighborSsdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.display_type_button;
            View displayTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (displayTypeButton == null) {
                break missingId;
            }

            id = R.id.extra_action_view;
            View extraActionView = ViewBindings.findChildViewById(rootView, id);
            if (extraActionView == null) {
                break missingId;
            }

            id = R.id.extra_menu_view;
            View extraMenuView = ViewBindings.findChildViewById(rootView, id);
            if (extraMenuView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.route_recycler_view;
            RecyclerView routeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (routeRecyclerView == null) {
                break missingId;
            }

            id = R.id.ssd_recycler_view;
            RecyclerView ssdRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ssdRecyclerView == null) {
                break missingId;
            }

            id = R.id.transfer_button;
            View transferButton = ViewBindings.findChildViewById(rootView, id);
            if (transferButton == null) {
                break missingId;
            }

            id = R.id.tv_task_count;
            TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskCount == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new NetNeighborSsdBinding((LinearLayout) rootView, displayTypeButton, extraActionView, extraMenuView, ivBack, refreshLayout, routeRecyclerView, ssdRecyclerView, transferButton, tvTaskCount, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
