/*
 * RecyclerView adapter over a list of ListItem rows, where each row's factory both defines its
 * view type and creates its holder. Data is replaced whole by setDataList, which puts the empty
 * tip in place of an empty list. Factories are collected lazily from the current rows when an
 * unknown view type is asked for. Binding is passed to the holder's bindViewHolder with this
 * adapter, and holders read their item back through getDataItem.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

public class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "RecyclerViewAdapter";
    private static final int INVALID_INDEX = -1;
    private final SparseArray<ViewHolderFactory> mFactories = new SparseArray<>();
    protected final List<ListItem> mDataList = new ArrayList<>();

    // 数据为空时显示的提示项
    protected EmptyTipItem emptyTip;

    // Binding is done in the payload overload.
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    /**
     * Replaces all rows. The caller's list is sorted in place only when every item shares one
     * type; the shown compareTo then gives 0 for each pair, so the stable sort keeps the given
     * order.
     */
    public void setDataList(List<? extends ListItem> dataList) {
        mDataList.clear();
        if (dataList.isEmpty()) {
            mDataList.add(emptyTip);
        } else if (isSortable(dataList)) {
            Collections.sort(dataList);
            mDataList.addAll(dataList);
        } else {
            mDataList.addAll(dataList);
        }
    }

    public RecyclerViewAdapter() {
        this(EmptyTipItem.NO_DATA);
    }

    public RecyclerViewAdapter(EmptyTipItem emptyTip) {
        this.emptyTip = emptyTip;
    }

    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolderFactory factory = mFactories.get(viewType);

        // A type not yet cached rebuilds the cache from the current rows; the type must belong to
        // a row in mDataList or one seen earlier, or factory stays null.
        if (factory == null) {
            for (ListItem item : mDataList) {
                mFactories.put(item.getType(), item.getViewHolderFactory());
            }
            Logger.info(TAG, "Parse %s factory(ies) from %s item(s).", mFactories.size(), mDataList.size());
            factory = mFactories.get(viewType);
        }

        return factory.createViewHolder(inflater, parent);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        holder.onViewRecycled();
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        holder.bindViewHolder(this, position, payloads);
    }

    /**
     * With isSorted true this delegates to the overridable one-argument setDataList; with false
     * the given order is kept and no sort runs.
     */
    public void setDataList(List<? extends ListItem> dataList, boolean isSorted) {
        if (isSorted) {
            setDataList(dataList);
        } else {
            mDataList.clear();
            if (dataList.isEmpty()) {
                mDataList.add(emptyTip);
            } else {
                mDataList.addAll(dataList);
            }
        }

    }

    private boolean isSortable(List<? extends ListItem> dataList) {
        // An empty list yields true; e.g. types 7, 7 are sortable, 7, 9 are not.
        int targetType = dataList.isEmpty() ? Integer.MIN_VALUE : dataList.get(0).getType();
        for (ListItem item : dataList) {
            if (targetType != item.getType()) {
                return false;
            }
        }
        return true;
    }

    public ListItem getDataItem(int index) {
        return mDataList.get(index);
    }

    protected List<ListItem> getDataList() {
        return mDataList;
    }

    @Override
    public final int getItemCount() {
        return mDataList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    public void notifyItemChanged(ListItem listItem) {
        int index = INVALID_INDEX;
        // indexOf returns the first equal row, so that position is notified; no match means no
        // notification.
        for (ListItem item : mDataList) {
            if (item.equals(listItem)) {
                index = mDataList.indexOf(item);
            }
        }

        if (index >= 0) {
            super.notifyItemChanged(index);
        }
    }

    public void setEmptyTip(EmptyTipItem emptyTip) {
        this.emptyTip = emptyTip;
    }

    public abstract static class ViewHolderFactory {

        public int getType() {
            // By default each factory instance gets its own type from hashCode; items must share a
            // factory instance to share a view type.
            return hashCode();
        }

        public abstract ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);
    }

    public void visitAllItem(ItemVisitor visitor) {
        if (visitor != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                // Only positions whose visit returns true are notified as changed.
                boolean isChange = visitor.visit(mDataList.get(i), i);
                if (isChange) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    public interface ItemVisitor {
        boolean visit(ListItem item, int position);
    }
}
