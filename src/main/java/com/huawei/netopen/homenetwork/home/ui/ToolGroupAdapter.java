/*
 * Builds the plugin edit page as a vertical run of sections, one for each entry in the group list.
 * Position 0 shows the homepage tools in a two-column RecyclerView with drag-to-reorder, position
 * 1 is labelled as replaceable plugins, and later positions are unlabelled groups; every section
 * other than 0 shows its group's tools in a grid with an add action. The homepage tool list is
 * shared by reference with the inner ToolAdapter and ToolItemTouchCallback, so a drag reorders the
 * very list getTools returns. Add, delete and reorder events go out through the
 * GroupActionListener that setListener supplies.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.entity.NetToolGroupContent;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.ui.adapter.LineGridView;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.module.home.adapter.PluginManageAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * Adapter for the plugin edit page: homepage plugins followed by the plugin groups
 **/
public class ToolGroupAdapter extends RecyclerView.Adapter<ToolGroupAdapter.GroupViewHolder> {
    /**
     * ItemView Type: Homepage Plugins
     **/
    private static final int VIEW_TYPE_EDIT_TOOLS = 1002;

    /**
     * ItemView Type: replaceable plugins
     **/
    private static final int VIEW_TYPE_REPLACE_TOOLS = 1003;

    /**
     * ItemView Type: plugin group
     **/
    private static final int VIEW_TYPE_GROUP = 1004;

    private final Activity activity;

    private final List<NetToolGroupContent> groups;

    /**
     * Recreated each time the homepage section is bound, wired to that bind's ToolAdapter and the
     * shared tools list.
     */
    private ToolItemTouchCallback touchCallback;

    private GroupActionListener listener;

    private List<ToolItem> tools;

    public ToolGroupAdapter(
            Activity activity, List<NetToolGroupContent> groups, List<ToolItem> tools) {
        this.activity = activity;
        this.groups = groups;
        if (tools == null || tools.size() == 0) {
            this.tools = new ArrayList<>();
        } else {
            this.tools = tools;
        }
    }

    /**
     * One section per group, so the group list needs entries at positions 0 and 1 to get the
     * homepage and replaceable sections.
     */
    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Index 0 is fixed as Homepage Plugins
        if (position == 0) {
            return VIEW_TYPE_EDIT_TOOLS;
        }else if (position == 1) {
            // Index 1 is fixed as replaceable plugins
            return VIEW_TYPE_REPLACE_TOOLS;
        } else {
            return VIEW_TYPE_GROUP;
        }
    }

    public List<ToolItem> getTools() {
        return tools;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_EDIT_TOOLS) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText(activity.getString(R.string.homepage_tools_edit_first_title));
        } else if (getItemViewType(position) == VIEW_TYPE_REPLACE_TOOLS) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText(activity.getString(R.string.edit_plugin_card_replace));
        } else {
            holder.typeLabel.setVisibility(View.GONE);
        }

        // Every section, including position 0, takes its name from the group at the same index.
        NetToolGroupContent group = groups.get(position);
        holder.groupName.setText(group.getGroupName());

        // Sections from position 1 up get a fresh PluginManageAdapter over the group's tools; its
        // second argument is 1 while the homepage holds fewer than 6 tools and 0 from 6 upward, so
        // 5 tools gives 1 and 6 gives 0.
        if (getItemViewType(position) != VIEW_TYPE_EDIT_TOOLS) {
            // binding the plugin group list
            PluginManageAdapter pluginAdapter =
                    new PluginManageAdapter(group.getToolList(), getTools().size() < 6 ? 1 : 0);
            holder.groupGrid.setAdapter(pluginAdapter);
            pluginAdapter.setItemAddClickListener(item -> listener.onToolAdd(item));
        } else {
            // A new ToolAdapter over the shared tools list is made on each bind, so drag changes
            // land in the same list this adapter holds.
            ToolAdapter adapter = new ToolAdapter(activity, tools);
            // 2 columns
            holder.toolList.setLayoutManager(new GridLayoutManager(activity, 2));
            holder.toolList.setAdapter(adapter);
            touchCallback = new ToolItemTouchCallback(adapter, tools, () ->
            {
                if (null != listener) {
                    listener.onToolsReordered();
                }
            });
            // A recycled holder may still carry the helper from an earlier bind; detaching it
            // first leaves a single helper driving the list.
            if (holder.touchHelper != null) {
                holder.touchHelper.attachToRecyclerView(null);
            }
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
            itemTouchHelper.attachToRecyclerView(holder.toolList);
            holder.touchHelper = itemTouchHelper;
            // Long-press drag is disabled in the callback, so this listener is the only way a drag
            // begins, and the row at selectedPosition is never started.
            adapter.setLongClickListener(
                    viewHolder -> {
                        if (viewHolder.getAdapterPosition() != adapter.selectedPosition) {
                            itemTouchHelper.startDrag(viewHolder);
                        }
                    });
            adapter.setDeleteListener(item -> listener.onToolDelete(item));
        }
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 0 inflates the homepage layout and the other types share the group layout; the
        // holder then looks up views to match.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                viewType == VIEW_TYPE_EDIT_TOOLS
                                        ? R.layout.main_net_tool_group_content
                                        : com.huawei.netopen.module.home.R.layout.net_tool_group_content,
                                parent,
                                false);
        return new GroupViewHolder(view, viewType);
    }

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    public interface GroupActionListener {
        void onToolAdd(ToolItem tool);

        void onToolDelete(ToolItem tool);

        /**
         * Callback notification: The order of the plugins has been changed
         */
        void onToolsReordered();
    }

    /**
     * GroupViewHolder
     */
    protected static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView typeLabel;

        TextView groupName;

        RecyclerView toolList;

        LineGridView groupGrid;

        ItemTouchHelper touchHelper;

        /**
         * Only the view matching the type is looked up, so toolList is null outside position 0 and
         * groupGrid is null at it; onBindViewHolder reads each only in its matching branch.
         */
        public GroupViewHolder(View v, int viewType) {
            super(v);
            typeLabel = v.findViewById(R.id.tv_group_type);
            groupName = v.findViewById(R.id.group_name);
            if (viewType == VIEW_TYPE_EDIT_TOOLS) {
                toolList = v.findViewById(R.id.list_mainpage_plugin);
            } else {
                groupGrid = v.findViewById(com.huawei.netopen.module.home.R.id.net_group_list);
            }
        }
    }
}
