/*
 * A named group of tool items whose list is created lazily on the first non-null add.
 */
package com.huawei.netopen.common.entity;

import java.util.ArrayList;
import java.util.List;

public class NetToolGroupContent {
    private String groupName;

    /**
     * Package-private, and null until the first addItemTool or setToolList, so getToolList returns
     * null for an empty group.
     */
    List<ToolItem> toolList;

    public NetToolGroupContent(String groupName) {
        this.groupName = groupName;
    }

    public void addItemTool(ToolItem item) {
        // Null items are dropped silently and do not create the list.
        if (item == null) {
            return;
        }

        if (toolList == null) {
            toolList = new ArrayList<>();
        }
        toolList.add(item);
    }

    public String getGroupName() {
        return groupName;
    }

    public List<ToolItem> getToolList() {
        return toolList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setToolList(List<ToolItem> toolList) {
        this.toolList = toolList;
    }
}
