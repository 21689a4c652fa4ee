/*
 * Binds the editable list of homepage tools, each row showing an icon, a title and a minus button,
 * and passes user gestures to two optional listeners. A long press on a row hands its holder to
 * the drag-start listener, and the minus button hands the row's ToolItem to the delete listener.
 * The adapter itself neither reorders nor removes items. A non-empty list is kept as given, so
 * changes made to it elsewhere, such as by a drag callback, show up here once the adapter is
 * notified.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * Adapter for the editable homepage tool list
 **/
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
    private Context context;

    /**
     * Position that may not be dragged: callers check it before starting or accepting a move. It
     * starts at NO_POSITION (-1), which matches no row, so no row is exempt until a caller assigns
     * it.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    private List<ToolItem> tools;

    private OnDragStartListener longClickListener;

    private OnDeleteClickListener deleteListener;

    /**
     * Null or empty input is replaced by a fresh list, so getItemCount and binding never see null;
     * otherwise the caller's list is kept by reference.
     */
    public ToolAdapter(Context context, List<ToolItem> tools) {
        this.context = context;
        if (tools == null || tools.size() == 0) {
            this.tools = new ArrayList<>();
        } else {
            this.tools = tools;
        }
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        ToolItem tool = tools.get(position);
        String pluginIcon = tool.getPluginIconPath();
        // A non-null plugin icon path is decoded from file; otherwise the tool's bundled drawable
        // resource is shown.
        if (null != pluginIcon) {
            Bitmap bitmap = BitmapFactory.decodeFile(pluginIcon);
            holder.icon.setImageBitmap(bitmap);
        } else {
            holder.icon.setImageResource(tool.getIconResourceId());
        }
        // the number of plug-ins is at least one
        holder.editButton.setVisibility(getItemCount() > 1 ? View.VISIBLE : View.GONE);
        holder.editButton.setImageResource(R.drawable.icon_plugin_edit_minus);
        holder.title.setText(tool.getTitle());
        // Listeners are set again on every bind because holders are recycled and the captured tool
        // must match the current position; returning true consumes the long press.
        holder.pluginItem.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onDragStart(holder);
            }
            return true;
        });
        holder.editButton.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDeleteClick(tool);
            }
        });
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.net_manage_item_view, parent, false);
        return new ToolViewHolder(view);
    }

    public void setLongClickListener(OnDragStartListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    static class ToolViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        private TextView title;

        private ConstraintLayout pluginItem;

        private ImageView editButton;

        public ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.net_manage_icon);
            title = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.net_manage_title);
            pluginItem = itemView.findViewById(com.huawei.netopen.homenetwork.R.id.manage_plugin_item);
            editButton = itemView.findViewById(R.id.iv_edit);
        }
    }

    interface OnDragStartListener {
        /**
         * long click to start sorting
         */
        void onDragStart(ToolViewHolder holder);
    }

    interface OnDeleteClickListener {
        /**
         * Delete a plugin
         */
        void onDeleteClick(ToolItem item);
    }
}
