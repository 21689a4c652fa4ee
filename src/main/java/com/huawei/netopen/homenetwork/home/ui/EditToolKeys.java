/*
 * Holds one saved tool order: a mac and the ordered tool names. Equality and hash use the mac
 * only, so list operations such as contains and remove find an entry by mac regardless of its
 * keys. getToolItems turns the saved names back into an ordered list of tool objects.
 */
package com.huawei.netopen.homenetwork.home.ui;

import com.huawei.netopen.common.entity.ToolItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.annotation.Nullable;

/**
 * 存储编辑页的工具信息 key 顺序
 **/
public class EditToolKeys implements Serializable {
    private static final long serialVersionUID = 4828525215330217592L;

    private String mac;

    private List<String> keys;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EditToolKeys that = (EditToolKeys) obj;
        // keys are not compared.
        return Objects.equals(mac, that.mac);
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getMac() {
        return mac;
    }

    /**
     * get editToolItems according to keys
     *
     * @param oldToolItems tool set
     * @return items
     */
    public List<ToolItem> getToolItems(List<ToolItem> oldToolItems) {
        // For each key in order, takes the first tool with that name; keys with no match are
        // skipped. Matched tools are removed from oldToolItems, so the caller's list changes, and
        // the tools left over are appended in their original order. Example: keys [B, X] and tools
        // [A, B, C] give [B, A, C], leaving oldToolItems as [A, C].
        List<ToolItem> visibleTools = new ArrayList<>();
        // With no saved keys the result is empty, not the given tools.
        if (keys == null) {
            return visibleTools;
        }
        for (String key : keys) {
            int selected = -1;
            for (int i = 0; i < oldToolItems.size(); i++) {
                if (key.equals(oldToolItems.get(i).getName())) {
                    selected = i;
                    break;
                }
            }
            if (selected >= 0) {
                visibleTools.add(oldToolItems.get(selected));
                oldToolItems.remove(selected);
            }
        }
        visibleTools.addAll(oldToolItems);
        return visibleTools;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mac);
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
