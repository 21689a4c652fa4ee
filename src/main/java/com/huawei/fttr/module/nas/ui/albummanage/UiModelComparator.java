/*
 * DiffUtil callback for a list that mixes file items and date values: an item matches only an
 * equal item of the same kind, and contents are compared by equals.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;

import com.huawei.fttr.module.nas.model.NasFile;

import unnamed.DateHolder;
import androidx.annotation.NonNull;

class UiModelComparator extends DiffUtil.ItemCallback<DateHolder> {
    @Override
    public boolean areItemsTheSame(@NonNull DateHolder oldItem, @NonNull DateHolder newItem) {
        if (oldItem == null || newItem == null) {
            return false;
        }
        // Mixed kinds, e.g. a file against a date value, are never treated as the same item, even
        // when equals would say so.
        boolean oldFileUiModel = oldItem instanceof NasFile && newItem instanceof NasFile;
        boolean oldDateUiModel = oldItem instanceof DateHolder.DateValue && newItem instanceof DateHolder.DateValue;
        if (oldFileUiModel && oldItem.equals(newItem)) {
            return true;
        }
        if (oldDateUiModel && oldItem.equals(newItem)) {
            return true;
        }
        return false;
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(@NonNull DateHolder oldItem, @NonNull DateHolder newItem) {
        return oldItem.equals(newItem);
    }
}
