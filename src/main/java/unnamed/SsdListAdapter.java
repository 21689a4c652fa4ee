package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborIndexActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The disks shared to the net neighbourhood, as folders in a grid (display type 10, three
 * columns) or a list (11, one column), named after the device that holds them. Tapping a disk
 * opens its shared files. With no disks a single empty row shows a tip.
 */
public class SsdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DISPLAY_GRID = 10;

    public static final int DISPLAY_LIST = 11;

    private static final int VIEW_TYPE_EMPTY = 0;

    private static final int VIEW_TYPE_SSD_GRID = 1;

    private static final int VIEW_TYPE_SSD_LIST = 2;

    private static final int GRID_SPAN = 3;

    public final Activity activity;

    public final List<DeviceIdentity> ssds = new ArrayList<>();

    public int displayType;

    public boolean emptyShown;

    public int emptyTipRes;

    public GridLayoutMgr layoutManager;

    public SsdListAdapter(Activity activity) {
        this.activity = activity;
        this.displayType = FileManageUtil.getInstance().getShareDisplayType();
    }

    public void attachLayoutManager(RecyclerView recyclerView) {
        layoutManager = new GridLayoutMgr(activity, 1);
        recyclerView.setLayoutManager(layoutManager);
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int type) {
        displayType = type;
        notifyDataSetChanged();
    }

    public void updateSpanCount(int type) {
        if (layoutManager != null) {
            layoutManager.setSpanCount(emptyShown || type == DISPLAY_LIST ? 1 : GRID_SPAN);
        }
    }

    /**
     * Shows (or hides) the empty row with the given tip.
     */
    public void showEmptyView(boolean show, int tipRes) {
        emptyShown = show;
        emptyTipRes = tipRes;
    }

    public void setData(List<DeviceIdentity> data) {
        ssds.clear();
        if (data != null) {
            ssds.addAll(data);
        }
        updateSpanCount(displayType);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return emptyShown ? RecyclerView.NO_ID : ssds.get(position).sn.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyShown) {
            return VIEW_TYPE_EMPTY;
        }
        return displayType == DISPLAY_LIST ? VIEW_TYPE_SSD_LIST : VIEW_TYPE_SSD_GRID;
    }

    @Override
    public int getItemCount() {
        return emptyShown ? 1 : ssds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_EMPTY) {
            return new BindingViewHolder(inflater.inflate(R.layout.empty_data_view, parent, false));
        }
        int layout = viewType == VIEW_TYPE_SSD_LIST ? R.layout.file_item_view : R.layout.file_grid_item;
        return new BindingViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (emptyShown) {
            TextView tip = view.findViewById(R.id.empty_tip);
            if (tip != null && emptyTipRes != 0) {
                tip.setText(emptyTipRes);
            }
            View upload = view.findViewById(R.id.upload_btn);
            if (upload != null) {
                upload.setVisibility(View.GONE);
            }
            return;
        }
        DeviceIdentity ssd = ssds.get(position);
        String deviceName = DeviceInfoModel.getInstance().getDeviceNameByMac(ssd.getMac());
        TextView name = view.findViewById(R.id.file_name);
        name.setText(deviceName == null || deviceName.isEmpty() ? ssd.sn : deviceName);
        ImageView icon = view.findViewById(holder.getItemViewType() == VIEW_TYPE_SSD_LIST ? R.id.file_icon : R.id.photo);
        icon.setImageResource(R.drawable.ic_share_folder);
        hide(view, R.id.file_time);
        hide(view, R.id.file_size);
        hide(view, R.id.split_signal);
        hide(view, R.id.file_select);
        hide(view, R.id.file_menu);
        hide(view, R.id.cloud_backup_status);
        hide(view, R.id.file_no_source);
        hide(view, R.id.file_no_source_shadow);
        view.setOnClickListener(v -> NetNeighborIndexActivity.start(activity, ssd.sn));
    }

    private static void hide(View parent, int id) {
        View child = parent.findViewById(id);
        if (child != null) {
            child.setVisibility(View.GONE);
        }
    }
}
