/*
 * Fills a grid with ToolItems, each shown with an icon, a title and, in type 1 (edit) mode, an
 * edit badge. When a tool cannot be used, an overlay covers it and the row is disabled. Row taps
 * go to OnPluginItemClickListener, which is read when the tap happens. Badge taps go to
 * OnAddClickListener, which is checked when the row is bound, so it must be set before the grid
 * draws its rows.
 */
package com.huawei.netopen.module.home.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.module.home.R;

import java.util.List;

/**
 * 插件管理列表适配器
 *
 */
public class PluginManageAdapter extends BaseAdapter {
    private final List<ToolItem> mList;

    private OnPluginItemClickListener itemClickListener;

    private OnAddClickListener itemAddClickListener;

    /**
     * 1 means edit mode and shows the edit badge. Any other value is treated as normal mode.
     */
    private int mType = 0;

    public PluginManageAdapter(List<ToolItem> list, int type) {
        this.mList = list;
        this.mType = type;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so getItem and getView are not reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PluginViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.net_manage_item_view, null);
            viewHolder = new PluginViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PluginViewHolder) view.getTag();
        }
        final ToolItem item = mList.get(position);
        // The icon loads from the plugin's file path when one is set, or else from a bundled
        // resource. If the file cannot be decoded, BitmapFactory returns null and the image is
        // left empty.
        if (item.getPluginIconPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.getPluginIconPath());
            viewHolder.iconView.setImageBitmap(bitmap);
        } else {
            viewHolder.iconView.setImageResource(item.getIconResourceId());
        }
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.editIconView.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        viewHolder.editIconView.setImageResource(R.drawable.icon_plugin_edit_add);
        // The tool is usable in the maintenance app, when it works offline, when the gateway is
        // online, or in edit mode. For example, with the gateway offline, a tool that is not
        // offline-capable and normal mode, the overlay shows and the row is disabled.
        boolean canPluginUse = AppIdUtil.isMaintenance() || item.isCanUseOffline()
                || BaseApplication.getInstance().isOntOnline() || mType == 1;
        viewHolder.offsiteWindowView.setVisibility(canPluginUse ? View.GONE : View.VISIBLE);
        viewHolder.itemLayout.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        // This must come after setOnClickListener, because setting a listener makes a view
        // clickable again. Disabling the row also stops the listener from firing.
        viewHolder.itemLayout.setClickable(canPluginUse);
        viewHolder.itemLayout.setEnabled(canPluginUse);

        // In edit mode the badge is wired only if the add listener was already set when this row
        // was bound.
        if (mType == 1 && itemAddClickListener != null) {
            viewHolder.editIconView.setOnClickListener(v -> {
                itemAddClickListener.onAddClick(item);
            });
        }
        return view;
    }

    public void setItemAddClickListener(OnAddClickListener listener) {
        this.itemAddClickListener = listener;
    }

    public void setItemClickListener(OnPluginItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 编辑模式下添加按钮点击监听
     *
     */
    public interface OnAddClickListener {
        /**
         * 添加点击事件
         *
         * @param item 工具对象
         */
        void onAddClick(ToolItem item);
    }

    /**
     * 插件点击监听
     *
     */
    public interface OnPluginItemClickListener {
        /**
         * 插件点击事件
         *
         * @param item 工具对象
         */
        void onItemClick(ToolItem item);
    }

    /**
     * 插件列表项ViewHolder
     *
     */
    protected static class PluginViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;

        private final ImageView editIconView;

        private final TextView titleView;

        private final ConstraintLayout itemLayout;

        private final View offsiteWindowView;

        public PluginViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.net_manage_icon);
            titleView = view.findViewById(R.id.net_manage_title);
            itemLayout = view.findViewById(R.id.manage_plugin_item);
            editIconView = view.findViewById(R.id.iv_edit);
            offsiteWindowView = view.findViewById(R.id.view_offsite_window);
        }
    }
}
