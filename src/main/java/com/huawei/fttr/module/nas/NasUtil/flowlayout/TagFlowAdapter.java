package com.huawei.fttr.module.nas.NasUtil.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tags of a {@link CustomFlowLayout}: one view per item.
 */
public abstract class TagFlowAdapter<T> {
    public final List<T> data = new ArrayList<>();

    public CustomFlowLayout flowLayout;

    /**
     * At most this many tags are shown; 0 or less shows all.
     */
    public int maxCount;

    public TagFlowAdapter(List<T> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public abstract View getView(CustomFlowLayout parent, int position, T t);

    public int getCount() {
        return maxCount > 0 ? Math.min(maxCount, data.size()) : data.size();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the tags and redraws the layout showing them.
     */
    public void setData(List<T> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (flowLayout != null) {
            flowLayout.refreshTags();
        }
    }
}
