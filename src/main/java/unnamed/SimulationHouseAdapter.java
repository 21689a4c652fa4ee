package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The grid of preset house types (rooms, halls and area of each); a tap hands the house to the
 * listener.
 */
public class SimulationHouseAdapter extends RecyclerView.Adapter<SimulationHouseAdapter.HouseHolder> {
    private static final int CELL_PADDING_DP = 16;

    private final Context context;

    private final List<WiFiSimulationHouseInfo> data = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    public SimulationHouseAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<WiFiSimulationHouseInfo> houses) {
        data.clear();
        data.addAll(houses);
        notifyDataSetChanged();
    }

    public void addData(List<WiFiSimulationHouseInfo> houses) {
        int start = data.size();
        data.addAll(houses);
        notifyItemRangeInserted(start, houses.size());
    }

    public List<WiFiSimulationHouseInfo> getData() {
        return data;
    }

    @NonNull
    @Override
    public HouseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CELL_PADDING_DP,
            context.getResources().getDisplayMetrics());
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HouseHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseHolder holder, int position) {
        WiFiSimulationHouseInfo house = data.get(position);
        holder.text.setText(String.format(Locale.ENGLISH, "%d/%d  %.1f m\u00B2", house.getRoomNum(),
            house.getHallNum(), house.getArea()));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(house);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(WiFiSimulationHouseInfo house);
    }

    static class HouseHolder extends RecyclerView.ViewHolder {
        final TextView text;

        HouseHolder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
