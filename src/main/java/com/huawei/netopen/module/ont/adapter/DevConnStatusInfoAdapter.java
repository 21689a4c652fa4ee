/*
 * Shows a row of connection-status tabs, each with a status title, a device count and an underline
 * indicator on the selected tab. The adapter owns its list and refills it in setDataList, and
 * every ViewHolder keeps a reference to that same list, so bind reads current data. selectedPos
 * starts at 0, so the first tab is highlighted until a tap or setSelectedPos changes it, and both
 * redraw all tabs.
 */
package com.huawei.netopen.module.ont.adapter;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.ConnStatusEntity;

import java.util.ArrayList;
import java.util.List;


/**
 * Tab adapter for device connection status
 */
public class DevConnStatusInfoAdapter extends RecyclerView.Adapter<DevConnStatusInfoAdapter.ViewHolder> {
    private final Context context;

    /**
     * Created empty in the constructor and only changed in place, so the reference shared with
     * view holders stays valid.
     */
    private final List<ConnStatusEntity> entityList;

    private ItemOnClick itemClick;

    /**
     * Index of the highlighted tab, compared against each bound position in setSelectedColor.
     */
    private int selectedPos;

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ap_device_conn_tab_info, parent, false);
        return new ViewHolder(view, entityList);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        holder.bind(position);
        setSelectedColor(holder, position);
        // The callback gets the position captured at bind time. selectedPos then takes the
        // holder's layout position, and the whole list is redrawn so the old tab loses its
        // highlight.
        holder.tab.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.itemClick(position);
            }
            selectedPos = holder.getLayoutPosition();
            notifyDataSetChanged();
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final List<ConnStatusEntity> data;

        private final LinearLayout tab;

        private final TextView title;

        private final TextView number;

        private final View indicator;

        public ViewHolder(@NotNull View itemView, List<ConnStatusEntity> entityList) {
            super(itemView);
            tab = itemView.findViewById(R.id.ll_device_status_title);
            title = itemView.findViewById(R.id.tv_device_status_tab_title);
            number = itemView.findViewById(R.id.tv_device_number_tab_subtitle);
            indicator = itemView.findViewById(R.id.pti_pager_indicator_line);
            // The adapter's own list, shared rather than copied.
            data = entityList;
        }

        private void bind(int position) {
            title.setText(data.get(position).getStatus());
            // The count is shown as plain decimal text, so 3 becomes "3".
            number.setText(String.valueOf(data.get(position).getNum()));
        }

    }

    public DevConnStatusInfoAdapter(Context context) {
        this.context = context;
        this.entityList = new ArrayList<>();
    }

    /**
     * The selected tab gets the theme color on its title and count and a visible, theme-colored
     * indicator. Other tabs get gray text and a hidden indicator.
     */
    private void setSelectedColor(ViewHolder holder, int position) {
        boolean selected = position == selectedPos;
        int color = context.getColor(com.huawei.netopen.common.R.color.text_gray_v3);
        if (selected) {
            color = context.getColor(com.huawei.netopen.common.R.color.theme_color_v3);
            holder.indicator.setBackgroundColor(color);
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }
        holder.title.setTextColor(color);
        holder.number.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    /**
     * Copies the items into the owned list, so later changes to the caller's list don't show.
     * selectedPos is kept, so after a shorter list it can point past the end, leaving no tab
     * highlighted.
     */
    public void setDataList(List<ConnStatusEntity> list) {
        this.entityList.clear();
        this.entityList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * tabs点击事件
     */
    public interface ItemOnClick {
        void itemClick(int position);
    }

    public void setItemClick(ItemOnClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Lets the caller move the highlight without a tap; the itemClick callback is not invoked
     * here.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }
}
