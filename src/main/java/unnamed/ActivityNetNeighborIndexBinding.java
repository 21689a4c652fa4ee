package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

/**
 * Typed holder for the views of the activity_net_neighbor_index layout. Every field is looked up once in
 * bind, so after construction none of them is null.
 */
public final class ActivityNetNeighborIndexBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View addButton;

    @NonNull
    public final View backButton;

    @NonNull
    public final View deleteButton;

    @NonNull
    public final View displayButton;

    @NonNull
    public final View editBar;

    @NonNull
    public final RecyclerView fileRecyclerView;

    @NonNull
    public final View moveButton;

    @NonNull
    public final RecyclerView pathRecyclerView;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    @NonNull
    public final ImageView selectAllButton;

    @NonNull
    public final View shareButton;

    @NonNull
    public final TextView taskCountText;

    @NonNull
    public final View tipLayout;

    @NonNull
    public final View titleExtraView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View transferButton;

    @NonNull
    public final View uploadButton;

    private ActivityNetNeighborIndexBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.addButton = views[0];
        this.backButton = views[1];
        this.deleteButton = views[2];
        this.displayButton = views[3];
        this.editBar = views[4];
        this.fileRecyclerView = (RecyclerView) views[5];
        this.moveButton = views[6];
        this.pathRecyclerView = (RecyclerView) views[7];
        this.refreshLayout = (NasRefreshLayout) views[8];
        this.selectAllButton = (ImageView) views[9];
        this.shareButton = views[10];
        this.taskCountText = (TextView) views[11];
        this.tipLayout = views[12];
        this.titleExtraView = views[13];
        this.titleText = (TextView) views[14];
        this.transferButton = views[15];
        this.uploadButton = views[16];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetNeighborIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_net_neighbor_index, parent, false);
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
    public static ActivityNetNeighborIndexBinding bind(@NonNull View rootView) {
        int[] ids = {
            R.id.add_button,
            R.id.back_button,
            R.id.delete_button,
            R.id.display_button,
            R.id.edit_bar,
            R.id.file_recycler_view,
            R.id.move_button,
            R.id.path_recycler_view,
            R.id.refresh_layout,
            R.id.select_all_button,
            R.id.share_button,
            R.id.task_count_text,
            R.id.tip_layout,
            R.id.title_extra_view,
            R.id.title_text,
            R.id.transfer_button,
            R.id.upload_button
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ActivityNetNeighborIndexBinding((LinearLayout) rootView, views);
    }
}
