/*
 * Shows tools in a RecyclerView with an optional trailing "more" cell. The showMore and editMode
 * flags together decide the item count, the view type of each position, and which tool a position
 * shows. Every view type uses the same layout. onBindViewHolder either fills the "more" cell,
 * whose enabled state comes from shouldShowMore, or fills a tool cell and wires its listeners
 * through bindItemListeners. Whether a tool can be used depends on app type, login mode, gateway
 * state and each tool's offline flag.
 */
package com.huawei.netopen.module.home.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.module.home.tools.MenuToolsUtils;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 工具列表适配器
 *
 */
public class WefttrToolAdapter extends RecyclerView.Adapter<WefttrToolAdapter.WefttrToolViewHolder> {
    private static final int TYPE_NORMAL = 0;

    private static final int TYPE_EDIT = 1;

    private static final int TYPE_MORE = 2;

    private final List<ToolItem> tools;

    private OnToolItemClickListener clickListener;

    private OnToolItemLongClickListener longClickListener;

    private OnMoreClickListener moreClickListener;

    /**
     * When true, one position becomes the "more" cell. Which position that is depends on editMode.
     */
    private boolean showMore = false;

    private boolean editMode = false;

    public WefttrToolAdapter(List<ToolItem> tools) {
        this.tools = tools;
    }

    /**
     * Sets showMore and the "more" listener up front. The plain constructor leaves both off.
     */
    public WefttrToolAdapter(List<ToolItem> tools, boolean showMore, OnMoreClickListener moreClickListener) {
        this.tools = tools;
        this.showMore = showMore;
        this.moreClickListener = moreClickListener;
    }

    /**
     * Counts the tools flagged as usable offline. An empty list gives 0.
     */
    private int countOfflineTools(List<ToolItem> items) {
        int count = 0;
        for (ToolItem item : items) {
            if (item.isCanUseOffline()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The "more" cell is enabled whenever the gateway is online or the login is local. Otherwise
     * it is enabled only when the count of offline-capable tools here differs from that of the
     * full main menu list. For example, 2 here against 3 in the menu gives true.
     */
    private boolean shouldShowMore() {
        if (BaseApplication.getInstance().isOntOnline() || LoginUtil.isLocalLogin()) {
            return true;
        }
        List<ToolItem> allTools = MenuToolsUtils.getMainMenuTools(false);
        return countOfflineTools(tools) != countOfflineTools(allTools);
    }

    /**
     * A tool is usable in the WeFttr or maintenance app, when it works offline, or while the
     * gateway is online.
     */
    private boolean canUseItem(ToolItem item) {
        return AppIdUtil.isWeFttr() || AppIdUtil.isMaintenance() || item.isCanUseOffline()
            || BaseApplication.getInstance().isOntOnline();
    }

    private void bindItemListeners(@NonNull final WefttrToolViewHolder viewHolder, ToolItem item) {
        // When the language is "ru", the rows get the taller list_height_78 height. The cast
        // requires itemLayout's parent to be a LinearLayout.
        if ("ru".equals(AppSharedPreferences.getString("LanguageType"))) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
            params.height = (int) CoreApplication.getInstance().getResources().getDimension(R.dimen.list_height_78);
            viewHolder.itemLayout.setLayoutParams(params);
        }
        viewHolder.itemLayout.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        });
        // Returning true consumes the long press even with no listener set, so no click follows
        // it.
        viewHolder.itemLayout.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick();
            }
            return true;
        });

        // This must run after setOnClickListener, which would otherwise make the row clickable
        // again. A disabled row does not fire its click listener.
        viewHolder.itemLayout.setClickable(canUseItem(item));
        viewHolder.itemLayout.setEnabled(canUseItem(item));
    }

    @Override
    public int getItemCount() {
        // Only normal mode with showMore adds a row for the "more" cell. In edit mode the "more"
        // cell takes the last tool position instead.
        if (!showMore || editMode) {
            return this.tools.size();
        }
        return this.tools.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 tools, showMore and editMode, the count is 4: positions 0 to 2 are edit cells and
        // 3 is "more". With editMode off, the count is 5: positions 0 to 3 are normal and 4 is
        // "more".
        if (showMore && editMode && position < this.tools.size() - 1) {
            return TYPE_EDIT;
        } else if (showMore && editMode && position == this.tools.size() - 1) {
            return TYPE_MORE;
        } else if (showMore && !editMode && position == this.tools.size()) {
            return TYPE_MORE;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final WefttrToolViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            viewHolder.iconView.setImageResource(com.huawei.netopen.module.home.R.drawable.icon_plugin_more);
            viewHolder.titleView.setText(com.huawei.netopen.module.home.R.string.network_more_apps);
            viewHolder.itemLayout.setOnClickListener(view -> {
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick();
                }
            });
            // shouldShowMore is evaluated separately for the clickable state, the enabled state
            // and the overlay. Each call can reread the menu tools when the gateway is offline.
            viewHolder.itemLayout.setClickable(shouldShowMore());
            viewHolder.itemLayout.setEnabled(shouldShowMore());
            viewHolder.offsiteWindowView.setVisibility(shouldShowMore() ? View.GONE : View.VISIBLE);
            return;
        }
        // Edit cells read one index ahead. In the 4-tool example above, positions 0 to 2 show
        // tools 1 to 3.
        final ToolItem item = getItemViewType(position) == TYPE_EDIT ? tools.get(position + 1) : tools.get(position);
        if (item.getPluginIconPath() != null) {
            final Bitmap bitmap = BitmapFactory.decodeFile(item.getPluginIconPath());
            viewHolder.iconView.setImageBitmap(bitmap);
        } else {
            viewHolder.iconView.setImageResource(item.getIconResourceId());
        }
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.offsiteWindowView.setVisibility(canUseItem(item) ? View.GONE : View.VISIBLE);

        // Binding the segment speed test tool stores its title in the application object as a side
        // effect.
        if ("segmentTestSpeed".equals(item.getName())) {
            BaseApplication.getInstance().setSegmentSpeedTestName(item.getTitle());
        }

        bindItemListeners(viewHolder, item);
    }

    @Override
    @NonNull
    public WefttrToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.huawei.netopen.module.home.R.layout.net_manage_wefttr_item_view, parent, false);
        return new WefttrToolViewHolder(view);
    }

    /**
     * Changing edit mode changes both the count and the view types, so the whole list is
     * refreshed.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnToolItemClickListener(OnToolItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnToolItemLongClickListener(OnToolItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setShowMore(boolean showMore) {
        // Unlike setEditMode, this does not refresh the list, so the caller must notify the
        // adapter after changing it.
        this.showMore = showMore;
    }

    /**
     * 工具点击监听接口
     *
     */
    public interface OnToolItemClickListener {
        /**
         * 点击事件
         *
         * @param item 工具信息
         */
        void onItemClick(ToolItem item);
    }

    /**
     * 工具长按事件
     *
     */
    public interface OnToolItemLongClickListener {
        /**
         * 长按事件
         */
        void onItemLongClick();
    }

    /**
     * 点击更多
     *
     */
    public interface OnMoreClickListener {
        /**
         * 更多点击事件
         */
        void onMoreClick();
    }

    /**
     * 工具列表项ViewHolder
     *
     */
    protected static class WefttrToolViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;

        private final TextView titleView;

        private final ConstraintLayout itemLayout;

        private final View offsiteWindowView;

        public WefttrToolViewHolder(View view) {
            super(view);
            iconView = view.findViewById(com.huawei.netopen.module.home.R.id.net_manage_icon);
            titleView = view.findViewById(com.huawei.netopen.module.home.R.id.net_manage_title);
            itemLayout = view.findViewById(com.huawei.netopen.module.home.R.id.manage_plugin_item);
            offsiteWindowView = view.findViewById(com.huawei.netopen.module.home.R.id.view_offsite_window);
        }
    }
}
