package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.utils.tools.NumberUtil;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;
import com.huawei.netopen.module.tools.activity.SimulationEntryActivity;
import com.huawei.netopen.module.tools.entry.SimulationTaskResultRecyclerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Wi-Fi simulation entry's list of the user's house solutions (name, area, rooms, devices),
 * loaded page by page; a tap hands the solution to the listener.
 */
public class HouseSolutionAdapter extends RecyclerView.Adapter<HouseSolutionAdapter.SolutionHolder> {
    /**
     * Records per page of the history query; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 5;

    private static final int ROW_PADDING_DP = 12;

    private final SimulationEntryActivity activity;

    private final List<SimulationTaskResultRecyclerItem> items = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    private boolean loadingMore;

    private boolean hasMore;

    public HouseSolutionAdapter(SimulationEntryActivity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A page of solutions: appended after a {@link #loadMore()}, otherwise it replaces the list.
     */
    public void setData(List<SimulationTaskResult> page) {
        if (!loadingMore) {
            items.clear();
        }
        loadingMore = false;
        for (SimulationTaskResult result : page) {
            items.add(new SimulationTaskResultRecyclerItem(result));
        }
        hasMore = page.size() >= PAGE_SIZE;
        notifyDataSetChanged();
    }

    /**
     * Asks for the page after the solutions shown, unless the last page was short or one is on its way.
     */
    public void loadMore() {
        if (loadingMore || !hasMore) {
            return;
        }
        loadingMore = true;
        activity.queryMoreHouseSolutions(items.size());
    }

    @NonNull
    @Override
    public SolutionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_PADDING_DP,
            parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView details = new TextView(parent.getContext());
        details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(name);
        row.addView(details);
        return new SolutionHolder(row, name, details);
    }

    @Override
    public void onBindViewHolder(@NonNull SolutionHolder holder, int position) {
        SimulationTaskResultRecyclerItem item = items.get(position);
        holder.name.setText(item.getName());
        // the platform gives the area in hundredths of a square metre
        holder.details.setText(String.format(Locale.ENGLISH, "%d m² · %d/%d · ONT %d · AP %d",
            NumberUtil.halfUp(item.getArea() / 100.0),
            item.getRoomNum(), item.getHallNum(), item.getOntNum(), item.getApNum()));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SimulationTaskResultRecyclerItem item);
    }

    static class SolutionHolder extends RecyclerView.ViewHolder {
        final TextView name;

        final TextView details;

        SolutionHolder(LinearLayout itemView, TextView name, TextView details) {
            super(itemView);
            this.name = name;
            this.details = details;
        }
    }
}
