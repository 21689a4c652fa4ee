/*
 * Fills a ListView in which each row is a group name above a LineGridView of that group's tools,
 * and each grid gets its own PluginManageAdapter. The mode passed to the constructor decides what
 * a tap on a tool does. In TYPE_NORMAL, a tool with child tools opens ToolsListActivity and any
 * other tool goes to ModeItemUtil.jumpToPluginActivity. In TYPE_EDIT, the tool goes to the
 * OnToolItemClickListener instead. The same mode value is also passed to each inner adapter, which
 * treats 1 as edit mode.
 */
package com.huawei.netopen.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.common.entity.NetToolGroupContent;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.ui.adapter.LineGridView;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.activity.ToolsListActivity;

import java.util.List;

/**
 * App列表二级适配器
 *
 */
public class NetToolGroupAdapter extends BaseAdapter {
    /**
     * 普通类型
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * 编辑类型
     */
    public static final int TYPE_EDIT = 1;

    private static final String TAG = NetToolGroupAdapter.class.getSimpleName();

    private final List<NetToolGroupContent> mDataList;

    private final SystemInfo mSystemInfo;

    private final Activity mContext;

    private OnToolItemClickListener onItemClickListener;

    /**
     * Set only through the constructor. With any value other than TYPE_NORMAL or TYPE_EDIT, taps
     * on tools do nothing.
     */
    private int mType = TYPE_NORMAL;

    public NetToolGroupAdapter(Activity context, List<NetToolGroupContent> dataList, SystemInfo systemInfo) {
        this.mContext = context;
        mDataList = dataList;
        mSystemInfo = systemInfo;
    }

    public NetToolGroupAdapter(Activity context, List<NetToolGroupContent> dataList, SystemInfo systemInfo, int type) {
        this.mContext = context;
        mDataList = dataList;
        mSystemInfo = systemInfo;
        this.mType = type;
    }

    /**
     * A tool with at least one child opens the list screen, with the item passed under the
     * "toolItem" extra, and returns early. Only leaf tools reach the plugin jump below.
     */
    private void jumpToPluginActivity(ToolItem item) {
        if (!item.getChildToolItems().isEmpty()) {
            Intent intent = new Intent(mContext, ToolsListActivity.class);
            intent.putExtra("toolItem", item);
            mContext.startActivity(intent);
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ModeItemUtil.jumpToPluginActivity(mContext, item);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A recycled row keeps its holder in its tag, which saves repeating the findViewById
        // lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(com.huawei.netopen.module.home.R.layout.net_tool_group_content, null);
            viewHolder.groupNameView = view.findViewById(R.id.group_name);
            viewHolder.gridView = view.findViewById(R.id.net_group_list);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        NetToolGroupContent groupContent = mDataList.get(position);
        viewHolder.groupNameView.setText(groupContent.getGroupName());
        // A new inner adapter is built on every getView, recycled rows included, so the grid
        // always shows the tools of the group now at this position.
        PluginManageAdapter manageAdapter = new PluginManageAdapter(groupContent.getToolList(), mType);
        // The handler reads mType and onItemClickListener when the tap happens, so a listener set
        // after binding still gets edit-mode taps. Without one, edit-mode taps are dropped.
        manageAdapter.setItemClickListener(toolItem -> {
            if (mType == TYPE_NORMAL) {
                jumpToPluginActivity(toolItem);
            } else if (mType == TYPE_EDIT && onItemClickListener != null) {
                onItemClickListener.onItemClick(toolItem);
            }
        });
        viewHolder.gridView.setAdapter(manageAdapter);
        return view;
    }

    public void setOnItemClickListener(OnToolItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private static class ViewHolder {
        TextView groupNameView;

        LineGridView gridView;
    }

    /**
     * 点击接口
     *
     */
    public interface OnToolItemClickListener {

        /**
         * 点击监听
         *
         * @param toolItem 工具对象
         */
        void onItemClick(ToolItem toolItem);
    }
}
